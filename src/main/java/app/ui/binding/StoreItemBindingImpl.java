/*
 * Binds a Store to a store tile, writing only the store name into subCatTitle. The constructor
 * maps a 5-slot array whose slot 0 is the root MaterialCardView and slot 1 the title, clears those
 * two tags and invalidates everything. setStore stores the model, sets bit 0 of mDirtyFlags and
 * requests a rebind. executeBindings consumes the flags under the lock and writes the name.
 */
package app.ui.binding;

import android.view.View;

import com.calrelia.mens_clothing.R;

public class StoreItemBindingImpl extends StoreItemBinding  {

    /**
     * Slots 0 and 1 are missing here: they are the root card and the title text, filled from their
     * binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shape_layout, 2);
        sViewsWithIds.put(R.id.cv, 3);
        sViewsWithIds.put(R.id.rounded_image, 4);
    }

    public StoreItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private StoreItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.roundedImage.setTag(null);
        this.subCatTitle.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the title is written on the first pass even without a store.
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
        // No observable field is tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // True only for id 4; a value of another type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 4 is the id of the store variable
        if (4 == variableId) {
            setStore((com.calrelia.mens_clothing.data.model.Store) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStore(com.calrelia.mens_clothing.data.model.Store Store) {
        this.mStore = Store;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and zeroed under the lock so a concurrent setStore marks a new bit for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String storeName = null;
        com.calrelia.mens_clothing.data.model.Store Store = mStore;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null store the name stays null and is still written to the title.
            if (Store != null) {
                // read store.name
                storeName = Store.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subCatTitle, storeName);
        }
    }
    // bit 0 (0x1L): store changed, bit 1 (0x2L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
