/*
 * Holds a non-null Activity and reports whether it is a FragmentActivity, with getters that cast
 * it to either type.
 */
package gms.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import util.Checks;

public class LifecycleTarget {
   private final Object target;

   public LifecycleTarget(Activity activity) {
      Checks.checkNotNull(activity, "Activity must not be null");
      this.target = activity;
   }

   public final Activity getActivity() {
      return (Activity)this.target;
   }

   /**
    * The cast throws ClassCastException unless isFragment is true, so check that first.
    */
   public final FragmentActivity getFragment() {
      return (FragmentActivity)this.target;
   }

   public final boolean isActivity() {
      boolean result;
      if(this.target instanceof Activity) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * FragmentActivity extends Activity, so for a FragmentActivity both isActivity and isFragment
    * return true.
    */
   public final boolean isFragment() {
      boolean result;
      if(this.target instanceof FragmentActivity) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
