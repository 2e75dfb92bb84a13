/*
 * Replays on a newly attached LifecycleCallback the lifecycle steps the owning activity has
 * already passed, judged from its numeric state. A state above 0 brings onCreate, 2 or more
 * onStart, 3 or more onResume, 4 or more onStop and 5 or more onDestroy. For example, state 3
 * gives onCreate, onStart and onResume in that order.
 */
package gms.api;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class ActivityStateRunnable implements Runnable {
   final ActivityLifecycle owner;
   final LifecycleCallback callback;
   final String key;

   ActivityStateRunnable(ActivityLifecycle owner, LifecycleCallback callback, String key) {
      this.owner = owner;
      this.callback = callback;
      this.key = key;
   }

   @Override
   public final void run() {
      if(ActivityLifecycle.getState(this.owner) > 0) {
         LifecycleCallback lifecycleCallback = this.callback;
         Bundle bundle;
         // Each callback reads its own sub-Bundle stored under its key; no saved state, or no
         // entry for the key, gives onCreate(null).
         if(ActivityLifecycle.getSavedInstanceState(this.owner) != null) {
            bundle = ActivityLifecycle.getSavedInstanceState(this.owner).getBundle(this.key);
         } else {
            bundle = null;
         }

         lifecycleCallback.onCreate(bundle);
      }

      if(ActivityLifecycle.getState(this.owner) >= 2) {
         this.callback.onStart();
      }

      if(ActivityLifecycle.getState(this.owner) >= 3) {
         this.callback.onResume();
      }

      if(ActivityLifecycle.getState(this.owner) >= 4) {
         this.callback.onStop();
      }

      if(ActivityLifecycle.getState(this.owner) >= 5) {
         this.callback.onDestroy();
      }
   }
}
