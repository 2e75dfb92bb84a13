/*
 * Copies three view ids from the generated R class into constants in this package.
 */
package app.ids;

public final class ViewIds {
    public static final int marketsImgProg = com.calrelia.mens_clothing.R.id.markets_imgProg;

    public static final int marketsRv = com.calrelia.mens_clothing.R.id.markets_rv;

    public static final int marketsContinueProgBar = com.calrelia.mens_clothing.R.id.markets_continueProgBar;
}
