/*
 * Connects the twelve view fields of a FavoriteProductListAdapter.CustomerViewHolder to views
 * found by id in a row, and clears them on unbind. All lookups happen in the constructor, so the
 * holder's fields are usable as soon as it returns; unbind may run once, and a second call throws
 * IllegalStateException.
 */
package com.calrelia.mens_clothing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelia.mens_clothing.R;
import com.google.android.material.card.MaterialCardView;

public class FavoriteProductListAdapter$CustomerViewHolder_ViewBinding implements Unbinder {
  private FavoriteProductListAdapter.CustomerViewHolder target;

  public FavoriteProductListAdapter$CustomerViewHolder_ViewBinding(
      FavoriteProductListAdapter.CustomerViewHolder target, View source) {
    this.target = target;

    // Typed lookups check the found view against the given class and throw IllegalStateException
    // naming the field if the id is missing or the view has another type.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", MaterialCardView.class);
    // cardView2 and goToStore only receive click listeners in the adapter, so they are looked up
    // as plain View with no type check.
    target.cardView2 = Utils.findRequiredView(source, R.id.cardView2, "field 'cardView2'");
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.store = Utils.findRequiredViewAsType(source, R.id.store, "field 'store'", ImageView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.ratingProduct = Utils.findRequiredViewAsType(source, R.id.ratingProduct, "field 'ratingProduct'", AppCompatRatingBar.class);
    target.retingCount = Utils.findRequiredViewAsType(source, R.id.retingCount, "field 'retingCount'", TextView.class);
    target.goToStore = Utils.findRequiredView(source, R.id.go_to_store, "field 'goToStore'");
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavoriteProductListAdapter.CustomerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind reach the guard above and
    // throw.
    this.target = null;

    target.ivPhoto = null;
    target.cv = null;
    target.cardView2 = null;
    target.tvDiscount = null;
    target.tvName = null;
    target.tvPrice = null;
    target.store = null;
    target.tvOldPrice = null;
    target.ratingProduct = null;
    target.retingCount = null;
    target.goToStore = null;
    target.delete = null;
  }
}
