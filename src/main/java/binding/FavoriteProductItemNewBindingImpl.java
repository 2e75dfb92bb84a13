/*
 * A binding that writes one Product into favorite_product_item_new: the discount text, the rating
 * and the rating count. Changes are recorded as bits in mDirtyFlags under the binding's lock, and
 * requestRebind() schedules executeBindings(). That method takes the flags, clears them and sets
 * all three views from the current product.
 */
package binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds a favorite product (variable 2) into favorite_product_item_new: slot 0 is the root card,
 * slots 1 to 3 the views tagged binding_1 (tvDiscount), binding_2 (ratingProduct) and binding_3
 * (retingCount).
 */
public class FavoriteProductItemNewBindingImpl extends ViewDataBinding {

    private final android.widget.TextView tvDiscount;
    private final androidx.appcompat.widget.AppCompatRatingBar ratingProduct;
    private final android.widget.TextView retingCount;
    private com.calrelia.mens_clothing.data.model.Product mProduct;

    public FavoriteProductItemNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects four views, the root and the three tagged views, into the array
        // that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private FavoriteProductItemNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        // Each tag is cleared after its view has been found, so the tag is no longer set on the
        // view.
        this.tvDiscount = (android.widget.TextView) bindings[1];
        this.tvDiscount.setTag(null);
        this.ratingProduct = (androidx.appcompat.widget.AppCompatRatingBar) bindings[2];
        this.ratingProduct.setTag(null);
        this.retingCount = (android.widget.TextView) bindings[3];
        this.retingCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with the full-rebind bit, so the first
                // executeBindings() writes all views even before a product is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (2 == variableId) {
            setProduct((com.calrelia.mens_clothing.data.model.Product) variable);
            return true;
        }
        return false;
    }

    /**
     * Marks the product bit, tells listeners of property id 2, then schedules executeBindings(); a
     * null product is accepted.
     */
    public void setProduct(com.calrelia.mens_clothing.data.model.Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a change made while the views are
            // written sets a new bit and causes a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no product or full-rebind bit set (0x3 mask), the views are left as they are.
        if ((dirtyFlags & 0x3L) == 0) {
            return;
        }
        com.calrelia.mens_clothing.data.model.Product product = mProduct;
        java.lang.String productDiscount = product != null ? product.getDiscount() : null;
        java.lang.String productRatingCount = product != null ? product.getRatingCount() : null;
        // A null product gives null for all three values; safeUnbox then turns the null rating
        // into 0.
        java.lang.Float productRating = product != null ? product.getRating() : null;
        // Same texts as product_item_new: "(-20%)" and "(123)", or "" for an empty value.
        boolean discountEmpty = productDiscount != null && productDiscount.equals("");
        boolean ratingCountEmpty = productRatingCount != null && productRatingCount.equals("");
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscount,
                discountEmpty ? "" : "(-" + productDiscount + ")");
        androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingProduct, safeUnbox(productRating));
        // All but digits and dots are stripped from the count: "1,234 ratings" is shown as
        // "(1234)", while an empty count gives "".
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.retingCount, ratingCountEmpty ? ""
                : "(" + (productRatingCount != null ? productRatingCount.replaceAll("[^\\d.]", "") : null) + ")");
    }
    // bit 0 (0x1L): product changed, bit 1 (0x2L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
