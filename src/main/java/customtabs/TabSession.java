/*
 * Wraps a custom-tabs service, the session's callback and an optional PendingIntent, so that each
 * call to the remote service carries this session's callback and, when there is one, the
 * PendingIntent as the session id extra. postMessage and mayLaunchUrl build their extras through
 * copyWithSessionId, which fills a new Bundle, so the caller's Bundle never gets the session id.
 * Both turn a RemoteException into a fallback value. Only postMessage holds the lock while it
 * calls the service, so posts run one at a time while mayLaunchUrl calls can overlap.
 */
package customtabs;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

public final class TabSession {
   private final ICustomTabsCallback callback;
   private final ComponentName componentName;
   /**
    * Guards only the postMessage call to the service.
    */
   private final Object lock = new Object();
   private final PendingIntent pendingIntent;
   private final ICustomTabsService service;

   TabSession(ICustomTabsService service1, ICustomTabsCallback callback, ComponentName componentName, PendingIntent pendingIntent) {
      this.service = service1;
      this.callback = callback;
      this.componentName = componentName;
      this.pendingIntent = pendingIntent;
   }

   /**
    * Puts the PendingIntent under the session id key; with no PendingIntent the bundle is left as
    * it was.
    */
   private void attachSessionId(Bundle bundle) {
      PendingIntent pendingIntent = this.pendingIntent;
      if(pendingIntent != null) {
         bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingIntent);
      }
   }

   /**
    * Null input gives a Bundle that holds only the session id, or an empty Bundle when there is no
    * PendingIntent.
    */
   private Bundle copyWithSessionId(Bundle bundle) {
      Bundle bundle1 = new Bundle();
      if(bundle != null) {
         bundle1.putAll(bundle);
      }

      this.attachSessionId(bundle1);
      return bundle1;
   }

   IBinder getBinder() {
      return this.callback.asBinder();
   }

   ComponentName getComponentName() {
      return this.componentName;
   }

   PendingIntent getPendingIntent() {
      return this.pendingIntent;
   }

   // Returns -2 when the remote service call fails.
   public int postMessage(String message, Bundle extras) {
      // extras may be null; the copy passed to the service is never null.
      Bundle bundle = this.copyWithSessionId(extras);

      int result;
      synchronized(this.lock) {
         try {
            result = this.service.postMessage(this.callback, message, bundle);
         } catch (RemoteException e) {
            // -2 is returned from inside the synchronized block, and the lock is released as the
            // method exits.
            return -2;
         }
      }

      return result;
   }

   public boolean mayLaunchUrl(Uri uri) {
      try {
         boolean result;
         // With no PendingIntent, null extras are passed rather than an empty Bundle; the fourth
         // argument is null on both paths.
         if(this.pendingIntent != null) {
            ICustomTabsService service = this.service;
            ICustomTabsCallback callback = this.callback;
            Bundle bundle = this.copyWithSessionId(null);
            result = service.mayLaunchUrl(callback, uri, bundle, null);
         } else {
            result = this.service.mayLaunchUrl(this.callback, uri, null, null);
         }

         return result;
      } catch (RemoteException e) {
         // A failed remote call reads the same as the service returning false.
         return false;
      }
   }
}
