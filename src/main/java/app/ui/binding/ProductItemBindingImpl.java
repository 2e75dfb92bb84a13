/*
 * Fills a product card from a Product. It shows the view count, the star rating, the rating count
 * and the discount. The constructor maps 16 view slots, keeps slot 3 privately as ratingText and
 * invalidates everything. setProduct marks bit 0 of mDirtyFlags and requests a rebind.
 * executeBindings snapshots the flags, reads four product fields and sets extra bits on its local
 * copy to choose which display strings to build before writing all four views.
 */
package app.ui.binding;

import android.view.View;

import com.calrelia.mens_clothing.R;

public class ProductItemBindingImpl extends ProductItemBinding  {

    /**
     * Slots 1 to 4 are absent here; they hold the four views that take bound text or rating, and
     * their tags are cleared in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView2, 5);
        sViewsWithIds.put(R.id.guideline16, 6);
        sViewsWithIds.put(R.id.iv_photo, 7);
        sViewsWithIds.put(R.id.store, 8);
        sViewsWithIds.put(R.id.favorite, 9);
        sViewsWithIds.put(R.id.tvName, 10);
        sViewsWithIds.put(R.id.tv_price, 11);
        sViewsWithIds.put(R.id.tvOldPrice, 12);
        sViewsWithIds.put(R.id.linearLayout, 13);
        sViewsWithIds.put(R.id.imageView3, 14);
        sViewsWithIds.put(R.id.go_to_store, 15);
    }
    /**
     * Slot 3 of the bindings array, which the superclass does not expose; it receives the views
     * text.
     */
    private final android.widget.TextView ratingText;

    public ProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private ProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        this.cardView.setTag(null);
        this.ratingText = (android.widget.TextView) bindings[3];
        this.ratingText.setTag(null);
        this.ratingBar.setTag(null);
        this.ratingCount.setTag(null);
        this.tvDiscount.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first pass fill all four views even with no product set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable field is registered (local field count 0).
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than 2; a non-Product value throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        // 2 is the id of the product variable
        if (2 == variableId) {
            setProduct((com.calrelia.mens_clothing.data.model.Product) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProduct(com.calrelia.mens_clothing.data.model.Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock; the bits added below touch only this local copy,
        // never mDirtyFlags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int productNbrUserClick = 0;
        java.lang.String productRatingCount = null;
        java.lang.String productDiscount = null;
        java.lang.Float productRating = null;
        com.calrelia.mens_clothing.data.model.Product product = mProduct;

        boolean discountEmpty = false;
        boolean ratingCountEmpty = false;
        float ratingValue = 0f;
        java.lang.String viewsText = null;
        java.lang.String ratingCountText = null;
        java.lang.String discountText = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null product, the click count stays 0 and the discount, rating and rating
            // count stay null.
            if (product != null) {
                productDiscount = product.getDiscount();
                productNbrUserClick = product.getNbrUserClick();
                productRating = product.getRating();
                productRatingCount = product.getRatingCount();
            }

            // Only an exact empty string counts as empty; null does not.
            discountEmpty = productDiscount != null ? productDiscount.equals("") : false;
            // safeUnbox turns a null rating into 0f, so the bar shows zero stars rather than
            // failing.
            ratingValue = safeUnbox(productRating);
            ratingCountEmpty = productRatingCount != null ? productRatingCount.equals("") : false;

            // Picks the discount branch: 0x8L builds the "(-…)" text, 0x4L means show an empty
            // string.
            if((dirtyFlags & 0x3L) != 0) {
                if(!discountEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Picks the rating-count branch the same way, with 0x20L to build text and 0x10L for
            // empty.
            if((dirtyFlags & 0x3L) != 0) {
                if(!ratingCountEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // "(<clicks> <views>)"
            viewsText = "(" + productNbrUserClick + " " + ratingText.getResources().getString(R.string.views) + ")";
        }
        // Example: a rating count of "1,234 ratings" becomes "(1234)" after the commas, spaces and
        // letters are removed.
        if ((dirtyFlags & 0x20L) != 0) {
                // keeps only digits and dots of the rating count
                ratingCountText = "(" + (productRatingCount != null ? productRatingCount.replaceAll("[^\\d.]", "") : null) + ")";
        }
        // Example: a discount of "20%" gives "(-20%)".
        if ((dirtyFlags & 0x8L) != 0) {
                discountText = "(-" + productDiscount + ")";
        }
        java.lang.String ratingCountDisplay = null;
        java.lang.String discountDisplay = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // An empty rating count or discount shows as "" rather than as "()" or "(-)".
            ratingCountDisplay = ratingCountEmpty ? "" : ratingCountText;
            discountDisplay = !discountEmpty ? discountText : "";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, viewsText);
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, ratingValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratingCount, ratingCountDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscount, discountDisplay);
        }
    }
    // bit 0 (0x1L): product changed, bit 1 (0x2L): full rebind,
    // 0x4L/0x8L: discount empty/present, 0x10L/0x20L: rating count empty/present
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
