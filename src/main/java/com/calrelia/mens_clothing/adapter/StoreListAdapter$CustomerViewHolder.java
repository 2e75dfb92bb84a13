package com.calrelia.mens_clothing.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * No fields of its own; the only constructor is protected.
 */
public class StoreListAdapter$CustomerViewHolder extends RecyclerView.ViewHolder {
  protected StoreListAdapter$CustomerViewHolder() {
    super(null);
  }
}
