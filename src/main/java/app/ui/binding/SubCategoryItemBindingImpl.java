/*
 * Binds a SubCategory to a list item, writing only an item-count label into the count text. The
 * constructor maps 7 slots, keeps slot 0, the root MaterialCardView, privately as cardRoot, clears
 * the tags of the root and the count view and invalidates everything. setSubCategory stores the
 * model, sets bit 0 of mDirtyFlags and requests a rebind. executeBindings clears the flags under
 * the lock, builds the label from the count and a string resource, and sets it.
 */
package app.ui.binding;

import android.view.View;

import com.calrelia.mens_clothing.R;

public class SubCategoryItemBindingImpl extends SubCategoryItemBinding  {

    /**
     * Slots 0 and 1, the root card and the count text, are not in this table and come from their
     * binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sub_category, 2);
        sViewsWithIds.put(R.id.shape_layout, 3);
        sViewsWithIds.put(R.id.cv, 4);
        sViewsWithIds.put(R.id.rounded_image, 5);
        sViewsWithIds.put(R.id.sub_cat_title, 6);
    }
    /**
     * The root card, which the base class does not expose as a field.
     */
    private final com.google.android.material.card.MaterialCardView cardRoot;

    public SubCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots: 0 and 1 from tags, 2 to 6 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private SubCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.count.setTag(null);
        this.cardRoot = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardRoot.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first pass write the count label even before a sub
        // category is set.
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
        // Returns false: the superclass was given 0 local fields, so no observable field is ever
        // watched.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 5 is accepted; any other id returns false, and a non-SubCategory value throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 5 is the id of the sub category variable
        if (5 == variableId) {
            setSubCategory((com.calrelia.mens_clothing.data.model.SubCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubCategory(com.calrelia.mens_clothing.data.model.SubCategory SubCategory) {
        this.mSubCategory = SubCategory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copied and cleared under the lock, so a setter running during this pass still leaves a
        // bit for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int subCategoryCountItem = 0;
        com.calrelia.mens_clothing.data.model.SubCategory SubCategory = mSubCategory;
        java.lang.String countJavaLangObjectSubCategoryCountItemCountResourcesGetStringRIDCountItemSubCat = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null sub category leaves the count at 0, so the label still shows "0 " followed by
            // the resource text.
            if (SubCategory != null) {
                // read SubCategory.countItem
                subCategoryCountItem = SubCategory.getCountItem();
            }


            // read ((subCategory.countItem) + (" ")) + (count.getResources().getString(R.string.count_item_sub_cat))
            countJavaLangObjectSubCategoryCountItemCountResourcesGetStringRIDCountItemSubCat = ((subCategoryCountItem) + (" ")) + (count.getResources().getString(R.string.count_item_sub_cat));
        }
        // Example: a countItem of 12 sets the count view to "12 " followed by the
        // count_item_sub_cat string.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.count, countJavaLangObjectSubCategoryCountItemCountResourcesGetStringRIDCountItemSubCat);
        }
    }
    // bit 0 (0x1L): sub category changed, bit 1 (0x2L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
