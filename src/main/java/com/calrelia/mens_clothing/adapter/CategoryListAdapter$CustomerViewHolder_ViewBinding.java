/*
 * Connects the three view fields of a CategoryListAdapter.CustomerViewHolder to the views with
 * matching ids inside a row, and detaches them again. The constructor does every lookup at once,
 * and unbind may run only once.
 */
package com.calrelia.mens_clothing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelia.mens_clothing.R;

public class CategoryListAdapter$CustomerViewHolder_ViewBinding implements Unbinder {
  private CategoryListAdapter.CustomerViewHolder target;

  public CategoryListAdapter$CustomerViewHolder_ViewBinding(CategoryListAdapter.CustomerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the row layout lacks the id, so
    // a layout change fails at bind time rather than later as a null field.
    target.cv = Utils.findRequiredView(source, R.id.cv, "field 'cv'");
    target.roundedImage = Utils.findRequiredViewAsType(source, R.id.rounded_image, "field 'roundedImage'", ImageView.class);
    target.catTitle = Utils.findRequiredViewAsType(source, R.id.sub_cat_title, "field 'catTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryListAdapter.CustomerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv = null;
    target.roundedImage = null;
    target.catTitle = null;
  }
}
