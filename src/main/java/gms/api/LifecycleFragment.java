/*
 * A host that stores LifecycleCallbacks under string keys, returns one by key and class, and
 * exposes its Activity and startActivityForResult.
 */
package gms.api;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
   void addCallback(String key, LifecycleCallback callback);

   Activity getActivity();

   <T extends LifecycleCallback> T getCallback(String key, Class<T> callbackClass);

   void startActivityForResult(Intent intent, int requestCode);
}
