/*
 * Holds a single int constant named as a view id.
 */
package resources;

public final class ResourceIds {
   public static final int VIEW_ID = 2131362568;
}
