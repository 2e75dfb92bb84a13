/*
 * Holds three compile-time int constants, inlined wherever other code reads them.
 */
package dimens;

public final class DimenIds {

    public static final int firstId = 2131165397;

    public static final int secondId = 2131165398;

    public static final int thirdId = 2131165399;

}
