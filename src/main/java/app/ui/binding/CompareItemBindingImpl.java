/*
 * Binds a ProductCompare to a compare-list item, writing its name into tvName and nothing else.
 * The constructor maps the layout into a 7-slot array, hands the slots to the superclass and calls
 * invalidateAll so a first pass runs. setCompare stores the model, sets bit 0 of mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the flags under the object's lock and
 * writes the name.
 */
package app.ui.binding;

import android.view.View;

import com.calrelia.mens_clothing.R;

public class CompareItemBindingImpl extends CompareItemBinding  {

    /**
     * Views with these ids go into the given slots of the bindings array; slots 0 and 1 are not
     * listed and hold the card and the name text, whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_photo, 2);
        sViewsWithIds.put(R.id.tv_brand, 3);
        sViewsWithIds.put(R.id.btn_compare_specs, 4);
        sViewsWithIds.put(R.id.btn_compare_price, 5);
        sViewsWithIds.put(R.id.guideline7, 6);
    }

    public CompareItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is one more than the highest slot in sViewsWithIds (6, the guideline).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private CompareItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.cardView.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the name is written once even if setCompare is never
        // called.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the compare variable
        if (3 == variableId) {
            setCompare((com.calrelia.mens_clothing.data.model.ProductCompare) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCompare(com.calrelia.mens_clothing.data.model.ProductCompare Compare) {
        this.mCompare = Compare;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a setter call during this pass sets a
        // fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productCompareName = null;
        com.calrelia.mens_clothing.data.model.ProductCompare Compare = mCompare;

        // 0x3L matches either the model bit or the full-rebind bit; with a null model the name
        // stays null and is still written.
        if ((dirtyFlags & 0x3L) != 0) {


            if (Compare != null) {
                // read compare.name
                productCompareName = Compare.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, productCompareName);
        }
    }
    // bit 0 (0x1L): compare changed, bit 1 (0x2L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
