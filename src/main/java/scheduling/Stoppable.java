/*
 * Declares one method, shutdown, which takes no arguments and returns nothing.
 */
package scheduling;

public interface Stoppable {
    public void shutdown();
}
