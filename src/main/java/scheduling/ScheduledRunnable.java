/*
 * Wraps an Action so a scheduler can run it as a Runnable and cancel it as a Subscription. The
 * task's own SubscriptionList collects everything that must be undone: removal from a parent list
 * or CompositeSubscription, and cancellation of the Future it was submitted as. run executes the
 * action once, reports failures to RxJavaHooks and the thread's uncaught exception handler, and
 * always unsubscribes that list when it returns or throws.
 */
package scheduling;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.callbacks.Action;
import rx.exceptions.OnErrorNotImplementedException;
import rx.subscriptions.CompositeSubscription;
import rx.plugins.RxJavaHooks;
import rx.Subscription;
import rx.internal.util.SubscriptionList;

/**
 * The inherited Thread value is the thread that ran the action. FutureDisposable reads it to
 * decide whether cancelling may interrupt.
 */
public final class ScheduledRunnable
extends AtomicReference<Thread>
implements Runnable, Subscription
{
    final Action action;
    final SubscriptionList disposables;

    public ScheduledRunnable(Action action) {
        this.action = action;
        this.disposables = new SubscriptionList();
    }

    public ScheduledRunnable(Action action, SubscriptionList parentList) {
        this.action = action;
        // The ParentDisposable is the list's first entry, so unsubscribing this task also removes
        // it from the parent list.
        this.disposables = new SubscriptionList(new ParentDisposable(this, parentList));
    }

    /**
     * This should be called with the Future the executor returned, so that unsubscribe cancels the
     * pending or running work.
     */
    public void addFuture(Future<?> future) {
        this.disposables.add(new FutureDisposable(future));
    }

    @Override
    public boolean isUnsubscribed() {
        return this.disposables.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        // The check stops a second unsubscribe from reaching the list again.
        if (!this.disposables.isUnsubscribed()) {
            this.disposables.unsubscribe();
        }
    }

    public void addSubscription(CompositeSubscription group) {
        this.disposables.add(new SubscriptionDisposable(this, group));
    }

    /**
     * The error is passed to RxJavaHooks first, then to the current thread's uncaught exception
     * handler.
     */
    void handleFatal(Throwable throwable) {
        RxJavaHooks.onError(throwable);
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }

    // Runs the action once; failures go to the thread's uncaught exception handler, and the task is disposed afterwards in every case.
    @Override
    public void run() {
        try {
            // The thread is recorded before the action starts, so an unsubscribe from inside the
            // action sees its own thread and does not interrupt itself.
            this.lazySet(Thread.currentThread());
            this.action.call();
        }
        catch (OnErrorNotImplementedException exception) {
            // If handling the error throws, the task is unsubscribed before rethrowing, so cleanup
            // is not skipped on that path.
            try {
                IllegalStateException illegalStateException = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", exception);
                this.handleFatal(illegalStateException);
            }
            catch (Throwable throwable) {
                this.unsubscribe();
                throw throwable;
            }
        }
        catch (Throwable throwable) {
            try {
                IllegalStateException illegalStateException = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", throwable);
                this.handleFatal(illegalStateException);
            }
            catch (Throwable throwable2) {
                this.unsubscribe();
                throw throwable2;
            }
        }
        this.unsubscribe();
    }

    static final class ParentDisposable
    extends AtomicBoolean
    implements Subscription {
        final ScheduledRunnable parent;
        final SubscriptionList disposables;

        public ParentDisposable(ScheduledRunnable scheduledRunnable, SubscriptionList list) {
            this.parent = scheduledRunnable;
            this.disposables = list;
        }

        @Override
        public boolean isUnsubscribed() {
            return this.parent.isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            // compareAndSet makes the removal happen at most once, even if unsubscribe is called
            // repeatedly or from several threads.
            if (this.compareAndSet(false, true)) {
                this.disposables.remove(this.parent);
            }
        }
    }

    static final class SubscriptionDisposable
    extends AtomicBoolean
    implements Subscription {
        final ScheduledRunnable parent;
        final CompositeSubscription subscription;

        public SubscriptionDisposable(ScheduledRunnable scheduledRunnable, CompositeSubscription group) {
            this.parent = scheduledRunnable;
            this.subscription = group;
        }

        @Override
        public boolean isUnsubscribed() {
            return this.parent.isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            // The same once-only guard applies here, this time for removal from the
            // CompositeSubscription.
            if (this.compareAndSet(false, true)) {
                this.subscription.remove(this.parent);
            }
        }
    }

    final class FutureDisposable
    implements Subscription {
        private final Future<?> future;

        FutureDisposable(Future<?> future) {
            this.future = future;
        }

        @Override
        public boolean isUnsubscribed() {
            return this.future.isCancelled();
        }

        @Override
        public void unsubscribe() {
            // Interrupts only when called from a thread other than the runner. Before run starts,
            // get() is null, so cancelling then passes true.
            this.future.cancel(ScheduledRunnable.this.get() != Thread.currentThread());
        }
    }
}
