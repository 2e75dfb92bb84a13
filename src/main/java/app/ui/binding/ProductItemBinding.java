/*
 * Declares the abstract base for a product card binding. It holds one public final reference for
 * each view the card exposes, and a protected mProduct slot for the bound model. The constructor
 * only stores the views it is given. ProductItemBindingImpl picks those views from its mapped
 * array, sets mProduct through setProduct and reads it in executeBindings.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProductItemBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    public final com.google.android.material.card.MaterialCardView cardView;
    public final android.widget.ImageView favoriteIcon;
    public final android.widget.TextView goToStore;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final android.widget.ImageView imageView3;
    public final android.widget.ImageView ivPhoto;
    public final android.widget.LinearLayout linearLayout;
    public final androidx.appcompat.widget.AppCompatRatingBar ratingBar;
    public final android.widget.TextView ratingCount;
    public final android.widget.ImageView store;
    public final android.widget.TextView tvDiscount;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvOldPrice;
    public final android.widget.TextView tvPrice;

    /**
     * Null until setProduct is called; executeBindings falls back to defaults when it is null.
     */
    protected com.calrelia.mens_clothing.data.model.Product mProduct;

    /**
     * The local field count goes to ViewDataBinding; ProductItemBindingImpl passes 0 because it
     * observes no fields.
     */
    protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintRoot
        , com.google.android.material.card.MaterialCardView cardView
        , android.widget.ImageView favoriteIcon
        , android.widget.TextView goToStore
        , androidx.constraintlayout.widget.Guideline guideline
        , android.widget.ImageView imageView3
        , android.widget.ImageView ivPhoto
        , android.widget.LinearLayout linearLayout
        , androidx.appcompat.widget.AppCompatRatingBar ratingBar
        , android.widget.TextView ratingCount
        , android.widget.ImageView store
        , android.widget.TextView tvDiscount
        , android.widget.TextView tvName
        , android.widget.TextView tvOldPrice
        , android.widget.TextView tvPrice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintRoot = constraintRoot;
        this.cardView = cardView;
        this.favoriteIcon = favoriteIcon;
        this.goToStore = goToStore;
        this.guideline = guideline;
        this.imageView3 = imageView3;
        this.ivPhoto = ivPhoto;
        this.linearLayout = linearLayout;
        this.ratingBar = ratingBar;
        this.ratingCount = ratingCount;
        this.store = store;
        this.tvDiscount = tvDiscount;
        this.tvName = tvName;
        this.tvOldPrice = tvOldPrice;
        this.tvPrice = tvPrice;
    }
}
