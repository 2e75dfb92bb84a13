/*
 * A callback that takes no argument and returns nothing, so it is run only for its effects.
 */
package app.callbacks;

public interface Action {
	void call();
}
