package scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Action0;
import rx.plugins.RxJavaPlugins;
import rx.subscriptions.Subscriptions;

/**
 * Scheduler that posts every action to one Handler on the Looper it was given.
 */
class MainThreadScheduler2 extends Scheduler {
    private final Handler handler;

    MainThreadScheduler2(Looper m_Looper) {
        handler = new Handler(m_Looper);
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Each call returns a new worker, and all workers share this scheduler's handler.
        return new HandlerWorker(handler);
    }

    static class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;
        private final RxAndroidSchedulersHook hooks;
        private volatile boolean disposed;

        HandlerWorker(Handler m_Handler) {
            handler = m_Handler;
            // Hooks are read once, when the worker is created.
            hooks = RxAndroidPlugins.getInstance().getSchedulersHook();
        }

        @Override
        public Subscription schedule(Action0 aAction) {
            return schedule(aAction, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public boolean isUnsubscribed() {
            return disposed;
        }

        @Override
        public void unsubscribe() {
            // The flag is set before removal, so a racing scheduleActual sees it at its second
            // check. Removal drops every message whose obj is this worker.
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
            // Once disposed, nothing is posted and an unsubscribed Subscription is returned.
            if (disposed) {
                return Subscriptions.unsubscribed();
            }
            // Hooks wrap each action before it is posted, so the handler runs the decorated
            // action.
            Action0 decotatedAction = hooks.onSchedule(action);
            ScheduledRunnable scheduledAction = new ScheduledRunnable(decotatedAction, handler);
            Message message = Message.obtain(handler, scheduledAction);
            message.obj = this; // Will help for clearing all messages from this subscriber.

            // toMillis truncates, so a 500-microsecond delay is posted with 0 ms.
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // This covers an unsubscribe() that ran between the first check and the post, whose removal may
            // have come before this message was queued.
            if (disposed) {
                handler.removeCallbacks(scheduledAction);
                return Subscriptions.unsubscribed();
            }

            return scheduledAction;
        }
    }

    /**
     * A single posted action. unsubscribe() cancels it only while the handler has not yet dequeued it.
     */
    static final class ScheduledRunnable implements Runnable, Subscription {
        private final Handler handler;
        private final Action0 action;
        private volatile boolean disposed; // Only reported through isUnsubscribed().

        ScheduledRunnable(Action0 action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public boolean isUnsubscribed() {
            return disposed;
        }

        @Override
        public void unsubscribe() {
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
                if (e instanceof OnErrorNotImplementedException) {
                    ie = new IllegalStateException(
                            "Exception thrown on Scheduler.Worker thread. Add `onError`"
                                    + " handling.",
                            e);
                } else {
                    ie = new IllegalStateException(
                            "Fatal Exception thrown on Scheduler.Worker thread.", e);
                }
                // The wrapped error goes to the RxJava plugins' error handler first and then to the thread's
                // handler. It is never rethrown.
                RxJavaPlugins.getInstance().getErrorHandler().handleError(ie);

                final Thread thread = Thread.currentThread();
                final Thread.UncaughtExceptionHandler ueh = thread.getUncaughtExceptionHandler();

                // Thread falls back to its thread group when no handler is set, so ueh is not null
                // on a live thread.
                ueh.uncaughtException(thread, ie);
            }
        }
    }

}
