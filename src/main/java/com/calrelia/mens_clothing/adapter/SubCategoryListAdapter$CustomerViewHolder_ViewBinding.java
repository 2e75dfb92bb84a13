/*
 * Ties the four views of a sub-category row to a SubCategoryListAdapter.CustomerViewHolder on
 * construction, and releases them in unbind. After unbind the holder keeps no references to the
 * row's views.
 */
package com.calrelia.mens_clothing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelia.mens_clothing.R;

public class SubCategoryListAdapter$CustomerViewHolder_ViewBinding implements Unbinder {
  private SubCategoryListAdapter.CustomerViewHolder target;

  public SubCategoryListAdapter$CustomerViewHolder_ViewBinding(
      SubCategoryListAdapter.CustomerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has the wrong class, so the
    // row layout must provide all four.
    target.subCategory = Utils.findRequiredViewAsType(source, R.id.sub_category, "field 'subCategory'", LinearLayout.class);
    target.roundedImage = Utils.findRequiredViewAsType(source, R.id.rounded_image, "field 'roundedImage'", ImageView.class);
    target.subCatTitle = Utils.findRequiredViewAsType(source, R.id.sub_cat_title, "field 'subCatTitle'", TextView.class);
    target.countSubCat = Utils.findRequiredViewAsType(source, R.id.count_sub_cat, "field 'countSubCat'", TextView.class);
  }

  @Override
  public void unbind() {
    SubCategoryListAdapter.CustomerViewHolder target = this.target;
    // Calling unbind twice fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subCategory = null;
    target.roundedImage = null;
    target.subCatTitle = null;
    target.countSubCat = null;
  }
}
