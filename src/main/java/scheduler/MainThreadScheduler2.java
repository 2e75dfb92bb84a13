package scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import jd.d_2;

import vc.e_2;
import vc.i_2;

import wc.b_2;

import yc.f_2;

/**
 * Scheduler that posts every action to one Handler on the Looper it was given.
 */
class MainThreadScheduler2 extends e_2 {
    private final Handler handler;

    MainThreadScheduler2(Looper m_Looper) {
        handler = new Handler(m_Looper);
    }

    @Override
    public e_2.a_2 a() {
        // Each call returns a new worker, and all workers share this scheduler's handler.
        return new HandlerWorker(handler);
    }

    static class HandlerWorker extends e_2.a_2 {
        private final Handler handler;
        private final b_2 hooks;
        private volatile boolean disposed;

        HandlerWorker(Handler m_Handler) {
            handler = m_Handler;
            // Hooks are read once, when the worker is created.
            hooks = wc.a_2.a().b();
        }

        @Override
        public i_2 a(zc.a_2 aAction) {
            return scheduleActual(aAction, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public boolean b() {
            return disposed;
        }

        @Override
        public void c() {
            // The flag is set before removal, so a racing scheduleActual sees it at its second
            // check. Removal drops every message whose obj is this worker.
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        public i_2 scheduleActual(zc.a_2 action, long delay, TimeUnit unit) {
            // Once disposed, nothing is posted and d_2.b() is returned.
            if (disposed) {
                return d_2.b();
            }
            // Hooks wrap each action before it is posted, so the handler runs the decorated
            // action.
            zc.a_2 decotatedAction = hooks.c(action);
            ScheduledRunnable scheduledAction = new ScheduledRunnable(decotatedAction, handler);
            Message message = Message.obtain(handler, scheduledAction);
            message.obj = this; // Will help for clearing all messages from this subscriber.

            // toMillis truncates, so a 500-microsecond delay is posted with 0 ms.
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // This covers a c() that ran between the first check and the post, whose removal may
            // have come before this message was queued.
            if (disposed) {
                handler.removeCallbacks(scheduledAction);
                return d_2.b();
            }

            return scheduledAction;
        }
    }

    /**
     * A single posted action. c() cancels it only while the handler has not yet dequeued it.
     */
    static final class ScheduledRunnable implements Runnable, i_2 {
        private final Handler handler;
        private final zc.a_2 action;
        private volatile boolean disposed; // Only reported through b().

        ScheduledRunnable(zc.a_2 action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public boolean b() {
            return disposed;
        }

        @Override
        public void c() {
            disposed = true;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            try {
                action.call();
            } catch (Throwable e) {
                // Failures that had no error handler get a hint to add one.
                IllegalStateException ie;
                if (e instanceof f_2) {
                    ie = new IllegalStateException(
                            "Exception thrown on Scheduler.Worker thread. Add `onError`"
                                    + " handling.",
                            e);
                } else {
                    ie = new IllegalStateException(
                            "Fatal Exception thrown on Scheduler.Worker thread.", e);
                }
                // The wrapped error goes to hd.f_2.c().b().a first and then to the thread's
                // handler. It is never rethrown.
                hd.f_2.c().b().a(ie);

                final Thread thread = Thread.currentThread();
                final Thread.UncaughtExceptionHandler ueh = thread.getUncaughtExceptionHandler();

                // Thread falls back to its thread group when no handler is set, so ueh is not null
                // on a live thread.
                ueh.uncaughtException(thread, ie);
            }
        }
    }

}
