// Stand-in for play-services-tasks TaskCompletionSource (Google's Maven, not reachable): holds the
// outcome, a result or an exception, set by the producer.
package tasks;

public class CompletionSource<T> {
    private T result;
    private Exception exception;

    /**
     * A later call overwrites the outcome here, whereas Play services' TaskCompletionSource throws
     * once its task is complete.
     */
    public void setResult(T result) {
        this.result = result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
