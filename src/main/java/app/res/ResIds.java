/*
 * Holds one integer constant, resId, set from R.id.ad_view_container.
 */
package app.res;

import com.calrelia.mens_clothing.R;

public final class ResIds {

    public static final int resId = R.id.ad_view_container;
}
