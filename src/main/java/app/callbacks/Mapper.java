/*
 * A one-argument function that turns a value of one type into a result of another.
 */
package app.callbacks;

public interface Mapper<T, R> {
	R apply(T value);
}
