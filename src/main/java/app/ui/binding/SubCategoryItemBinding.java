/*
 * Declares the abstract base for a sub-category item binding. It keeps public final references to
 * the count text, the card, the image, the shape layout, the title text and the inner linear
 * layout, plus a protected mSubCategory for the model. The constructor only stores the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SubCategoryItemBinding extends ViewDataBinding {
    public final android.widget.TextView count;
    public final androidx.cardview.widget.CardView cv;
    public final android.widget.ImageView roundedImage;
    public final android.widget.RelativeLayout shapeLayout;
    public final android.widget.TextView subCatTitle;
    public final android.widget.LinearLayout subCategory;

    /**
     * Written by setSubCategory in SubCategoryItemBindingImpl and read during its binding pass;
     * null until set.
     */
    protected com.calrelia.mens_clothing.data.model.SubCategory mSubCategory;

    protected SubCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView count
        , androidx.cardview.widget.CardView cv
        , android.widget.ImageView roundedImage
        , android.widget.RelativeLayout shapeLayout
        , android.widget.TextView subCatTitle
        , android.widget.LinearLayout subCategory
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.cv = cv;
        this.roundedImage = roundedImage;
        this.shapeLayout = shapeLayout;
        this.subCatTitle = subCatTitle;
        this.subCategory = subCategory;
    }
}
