/*
 * A one-argument consumer: it takes a value and returns nothing.
 */
package app.callbacks;

public interface Callback<T> {
	void accept(T value);
}
