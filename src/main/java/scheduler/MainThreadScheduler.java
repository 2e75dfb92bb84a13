/*
 * Supplies one process-wide RxJava Scheduler for main-thread work through getScheduler. The first
 * call creates it lazily: the RxAndroid plugin hook's scheduler if set, otherwise
 * MainThreadScheduler2 on the main Looper. The choice stays fixed, so later changes to the hook
 * are ignored.
 */
package scheduler;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;

public final class MainThreadScheduler {

  private static final AtomicReference<MainThreadScheduler> instanceRef = new AtomicReference<>();

  private final Scheduler scheduler;

  private MainThreadScheduler() {
    // Prefer the scheduler supplied by the plugin hook, otherwise run on the main looper.
    Scheduler original = RxAndroidPlugins.getInstance().getSchedulersHook().getMainThreadScheduler();
    scheduler = original != null ? original : new MainThreadScheduler2(Looper.getMainLooper());
  }

  private static MainThreadScheduler getInstance() {
    for (;;) {
      MainThreadScheduler minstance = instanceRef.get();
      if (minstance != null) {
        return minstance;
      }
      minstance = new MainThreadScheduler();
      // If another thread stored an instance first, the loop rereads and returns that one, so all
      // callers share a single instance even if extra constructors run.
      if (instanceRef.compareAndSet(null, minstance)) {
        return minstance;
      }
    }
  }

  public static Scheduler getScheduler() {
    return getInstance().scheduler;
  }
}
