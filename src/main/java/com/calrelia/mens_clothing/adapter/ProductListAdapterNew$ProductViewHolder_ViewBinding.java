/*
 * Connects a ProductListAdapterNew.ProductViewHolder to the views of one product row, and later
 * releases them. The constructor looks up each id inside the given source view and stores the
 * result in the holder's matching field. unbind clears those same fields, so the holder stops
 * referencing the row's views.
 */
package com.calrelia.mens_clothing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelia.mens_clothing.R;

public class ProductListAdapterNew$ProductViewHolder_ViewBinding implements Unbinder {
  private ProductListAdapterNew.ProductViewHolder target;

  public ProductListAdapterNew$ProductViewHolder_ViewBinding(
      ProductListAdapterNew.ProductViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class; the quoted field name appears in that error message.
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.store = Utils.findRequiredViewAsType(source, R.id.store, "field 'store'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.ratingProduct = Utils.findRequiredViewAsType(source, R.id.ratingProduct, "field 'ratingProduct'", AppCompatRatingBar.class);
    target.retingCount = Utils.findRequiredViewAsType(source, R.id.retingCount, "field 'retingCount'", TextView.class);
    // goToStore is declared as a plain View, so this lookup needs no type check or cast.
    target.goToStore = Utils.findRequiredView(source, R.id.go_to_store, "field 'goToStore'");
    target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favorite'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductListAdapterNew.ProductViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing, because the first call
    // already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv = null;
    target.ivPhoto = null;
    target.tvDiscount = null;
    target.tvName = null;
    target.store = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.ratingProduct = null;
    target.retingCount = null;
    target.goToStore = null;
    target.favorite = null;
  }
}
