package scheduling;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.callbacks.Action;
import errors.MissingErrorHandlerException;
import grouping.DisposableGroup;
import hooks.ErrorHooks;
import reactive.Disposable;
import tracking.DisposableList;

/**
 * Holds the thread running the action, set at the start of run(). FutureDisposable compares it
 * with the calling thread to decide whether cancelling may interrupt.
 */
public final class ScheduledRunnable
extends AtomicReference<Thread>
implements Runnable, Disposable
{
    final Action action;
    final DisposableList disposables;

    public ScheduledRunnable(Action action) {
        this.action = action;
        this.disposables = new DisposableList();
    }

    /**
     * With a parent list, disposing this task also removes it from that list, through the
     * ParentDisposable kept in its own list.
     */
    public ScheduledRunnable(Action action, DisposableList parentList) {
        this.action = action;
        this.disposables = new DisposableList(new ParentDisposable(this, parentList));
    }

    public void addFuture(Future<?> future) {
        this.disposables.add(new FutureDisposable(future));
    }

    @Override
    public boolean isDisposed() {
        return this.disposables.isDisposed();
    }

    @Override
    public void dispose() {
        // After the first dispose, later calls skip the list entirely.
        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }

    public void addSubscription(DisposableGroup group) {
        this.disposables.add(new SubscriptionDisposable(this, group));
    }

    void handleFatal(Throwable throwable) {
        ErrorHooks.report(throwable);
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }

    // Runs the action once; failures go to the thread's uncaught exception handler, and the task is disposed afterwards in every case.
    @Override
    public void run() {
        try {
            // Recorded before the action runs, so a dispose made from inside the action cancels
            // its own future without interrupting the thread running it.
            this.lazySet(Thread.currentThread());
            this.action.call();
        }
        catch (MissingErrorHandlerException exception) {
            try {
                IllegalStateException illegalStateException = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", exception);
                this.handleFatal(illegalStateException);
            }
            catch (Throwable throwable) {
                // If the handler itself throws, the task is still disposed before the error
                // propagates.
                this.dispose();
                throw throwable;
            }
        }
        catch (Throwable throwable) {
            try {
                IllegalStateException illegalStateException = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", throwable);
                this.handleFatal(illegalStateException);
            }
            catch (Throwable throwable2) {
                this.dispose();
                throw throwable2;
            }
        }
        // Reached when the action succeeded or the handler returned normally.
        this.dispose();
    }

    static final class ParentDisposable
    extends AtomicBoolean
    implements Disposable {
        final ScheduledRunnable parent;
        final DisposableList disposables;

        public ParentDisposable(ScheduledRunnable scheduledRunnable, DisposableList list) {
            this.parent = scheduledRunnable;
            this.disposables = list;
        }

        @Override
        public boolean isDisposed() {
            return this.parent.isDisposed();
        }

        @Override
        public void dispose() {
            // compareAndSet keeps removal from the parent list to at most once, even with
            // concurrent dispose calls.
            if (this.compareAndSet(false, true)) {
                this.disposables.remove(this.parent);
            }
        }
    }

    static final class SubscriptionDisposable
    extends AtomicBoolean
    implements Disposable {
        final ScheduledRunnable parent;
        final DisposableGroup subscription;

        public SubscriptionDisposable(ScheduledRunnable scheduledRunnable, DisposableGroup group) {
            this.parent = scheduledRunnable;
            this.subscription = group;
        }

        @Override
        public boolean isDisposed() {
            return this.parent.isDisposed();
        }

        @Override
        public void dispose() {
            // Removal from the group happens at most once, as in ParentDisposable.
            if (this.compareAndSet(false, true)) {
                this.subscription.remove(this.parent);
            }
        }
    }

    final class FutureDisposable
    implements Disposable {
        private final Future<?> future;

        FutureDisposable(Future<?> future) {
            this.future = future;
        }

        @Override
        public boolean isDisposed() {
            // Only cancellation counts as disposed; a future that completed normally reports
            // false.
            return this.future.isCancelled();
        }

        @Override
        public void dispose() {
            // Interrupts only when called from another thread. Before run() starts, get() is null,
            // so cancelling then always interrupts.
            this.future.cancel(ScheduledRunnable.this.get() != Thread.currentThread());
        }
    }
}
