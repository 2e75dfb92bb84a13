/*
 * Kotlin-compatible function type; invoke maps one P1 argument to R.
 */
package functional;

import kotlin.Function;

public interface Function1<P1, R> extends Function<R> {

    R invoke(P1 p1);
}
