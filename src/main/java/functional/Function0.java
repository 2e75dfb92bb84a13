/*
 * Kotlin-compatible function type with no parameters; invoke returns an R.
 */
package functional;

import kotlin.Function;

public interface Function0<R> extends Function<R> {

    R invoke();
}
