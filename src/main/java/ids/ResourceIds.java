/*
 * Holds one compile-time int constant, inlined into each class that reads it.
 */
package ids;

public final class ResourceIds {
    public static final int resourceId = 2131952709;
}
