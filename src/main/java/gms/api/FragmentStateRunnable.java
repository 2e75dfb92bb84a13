/*
 * Brings a LifecycleCallback that is added late up to date with the owning fragment host's numeric
 * state, calling the lifecycle steps in order up to that state. For example, state 5 runs
 * onCreate, onStart, onResume, onStop and onDestroy, while state 0 runs none of them.
 */
package gms.api;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class FragmentStateRunnable implements Runnable {
   final FragmentLifecycle owner;
   final LifecycleCallback callback;
   final String key;

   FragmentStateRunnable(FragmentLifecycle owner, LifecycleCallback callback, String key) {
      this.owner = owner;
      this.callback = callback;
      this.key = key;
   }

   @Override
   public final void run() {
      if(FragmentLifecycle.getState(this.owner) > 0) {
         LifecycleCallback lifecycleCallback = this.callback;
         Bundle bundle;
         // The callback's saved Bundle is found under its key; with no saved state, onCreate
         // receives null.
         if(FragmentLifecycle.getSavedInstanceState(this.owner) != null) {
            bundle = FragmentLifecycle.getSavedInstanceState(this.owner).getBundle(this.key);
         } else {
            bundle = null;
         }

         lifecycleCallback.onCreate(bundle);
      }

      if(FragmentLifecycle.getState(this.owner) >= 2) {
         this.callback.onStart();
      }

      if(FragmentLifecycle.getState(this.owner) >= 3) {
         this.callback.onResume();
      }

      if(FragmentLifecycle.getState(this.owner) >= 4) {
         this.callback.onStop();
      }

      if(FragmentLifecycle.getState(this.owner) >= 5) {
         this.callback.onDestroy();
      }
   }
}
