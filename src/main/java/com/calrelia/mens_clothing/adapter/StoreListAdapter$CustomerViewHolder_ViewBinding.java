/*
 * Looks up the card view for a store row on construction, and clears the holder's reference again
 * in unbind.
 */
package com.calrelia.mens_clothing.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelia.mens_clothing.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding counterpart for StoreListAdapter.CustomerViewHolder. The source must contain a
 * MaterialCardView with id cv_store.
 */
public class StoreListAdapter$CustomerViewHolder_ViewBinding implements Unbinder {
  private StoreListAdapter.CustomerViewHolder target;

  public StoreListAdapter$CustomerViewHolder_ViewBinding(StoreListAdapter.CustomerViewHolder target,
      View source) {
    this.target = target;

    // Throws if source has no cv_store view, or if that view is not a MaterialCardView.
    target.cvStore = Utils.findRequiredViewAsType(source, R.id.cv_store, "field 'cvStore'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    StoreListAdapter.CustomerViewHolder target = this.target;
    // unbind works only once; a second call fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvStore = null;
  }
}
