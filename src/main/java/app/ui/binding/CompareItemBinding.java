/*
 * Abstract binding for one product_by_brand_item card. It keeps the card's views as public final
 * fields for adapters to use, and holds the bound ProductCompare in mCompare for the concrete
 * subclass to read.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of one product_by_brand_item card. The subclass fills every final field from the
 * inflated layout.
 */
public abstract class CompareItemBinding extends ViewDataBinding {
    public final android.widget.ImageView btnComparePrice;
    public final android.widget.ImageView btnCompareSpecs;
    public final com.google.android.material.card.MaterialCardView cardView;
    public final androidx.constraintlayout.widget.Guideline guideline7;
    public final android.widget.ImageView ivPhoto;
    public final android.widget.LinearLayout tvBrand;
    public final android.widget.TextView tvName;

    /**
     * The compare variable of the layout; null until the subclass sets it.
     */
    protected com.calrelia.mens_clothing.data.model.ProductCompare mCompare;

    protected CompareItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnComparePrice
        , android.widget.ImageView btnCompareSpecs
        , com.google.android.material.card.MaterialCardView cardView
        , androidx.constraintlayout.widget.Guideline guideline7
        , android.widget.ImageView ivPhoto
        , android.widget.LinearLayout tvBrand
        , android.widget.TextView tvName
    ) {
        // _localFieldCount is the number of observable fields the subclass watches; the view
        // fields are set after it, once the base binding is built.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComparePrice = btnComparePrice;
        this.btnCompareSpecs = btnCompareSpecs;
        this.cardView = cardView;
        this.guideline7 = guideline7;
        this.ivPhoto = ivPhoto;
        this.tvBrand = tvBrand;
        this.tvName = tvName;
    }
}
