/*
 * One integer id constant, which javac copies into each class that reads it.
 */
package resources.ids;

public final class ImageIds {
    public static final int imageId=2131362570;
}
