/*
 * A function of two arguments, possibly of different types, that yields one result.
 */
package app.callbacks;

public interface BiMapper<T1, T2, R> {
	R apply(T1 v1, T2 v2);
}
