/*
 * Three integer layout id constants, each copied by javac into the classes that read it.
 */
package resources.layouts;

public final class LayoutIds {
    public static final int layoutOne=2131427330;
    public static final int layoutThree=2131427386;
    public static final int layoutTwo=2131427360;
}
