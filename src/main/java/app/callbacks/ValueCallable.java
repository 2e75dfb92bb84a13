/*
 * A Callable with no added members, so its inherited call() can still throw checked exceptions.
 */
package app.callbacks;

import java.util.concurrent.Callable;

public interface ValueCallable<R> extends Callable<R> {

}
