/*
 * Declares the abstract base for a store item binding. It holds public final references to the
 * card, the rounded image card, the title text, the image and the shape layout, plus a protected
 * mStore for the bound model. The constructor only stores the views it is given.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StoreItemBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView cv;
    public final com.google.android.material.card.MaterialCardView roundedImage;
    public final android.widget.TextView subCatTitle;
    public final android.widget.ImageView subCategory;
    public final android.widget.RelativeLayout shapeLayout;

    /**
     * Set by setStore in StoreItemBindingImpl and read there when binding; null until set.
     */
    protected com.calrelia.mens_clothing.data.model.Store mStore;

    protected StoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cv
        , com.google.android.material.card.MaterialCardView roundedImage
        , android.widget.TextView subCatTitle
        , android.widget.ImageView subCategory
        , android.widget.RelativeLayout shapeLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cv = cv;
        this.roundedImage = roundedImage;
        this.subCatTitle = subCatTitle;
        this.subCategory = subCategory;
        this.shapeLayout = shapeLayout;
    }
}
