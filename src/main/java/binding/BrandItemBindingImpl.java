/*
 * A binding for the brand_item layout, which has no variables. It only ties the binding to the
 * root view, so setVariable() accepts nothing and executeBindings() has nothing to write.
 */
package binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the brand_item layout, which declares no variables: it binds the root view only.
 */
public class BrandItemBindingImpl extends ViewDataBinding {

    public BrandItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Clears the layout tag once it has been read, then stores the binding on the root with
        // setRootTag.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; executeBindings() does nothing, so no dirty state is kept.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
