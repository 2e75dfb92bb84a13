/*
 * One integer theme id constant, which javac copies into the classes that read it.
 */
package resources2;

public final class ThemeIds {
    public static final int themeId=2131951889;
}
