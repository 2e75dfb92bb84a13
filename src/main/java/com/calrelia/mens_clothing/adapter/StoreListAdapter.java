/*
 * Shows one store card per product in a RecyclerView. Each bind looks up the product's store by
 * name in the injected preferences, hands it to the data binding, loads its logo with Glide and
 * makes the card open the product's link. The preferences must be injected before any bind, and
 * the constructor does that through the application's component.
 */
package com.calrelia.mens_clothing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.helper.AppCache;
import app.helper.AppHelper;
import app.ui.binding.StoreItemBinding;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.Store;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import javax.inject.Inject;

/**
 * One store card per product: the store's name (bound through store_item) and logo. Tapping a
 * card opens that product in its store.
 */
public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.CustomerViewHolder> {
    private final Context context;
    private final List<Product> products;
    @Inject
    SharedPreferences prefs;
    @Inject
    SharedPreferences.Editor editor;

    /**
     * The context must be an Activity whose application is a ConApplication, or the casts below
     * fail.
     */
    public StoreListAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
        ((ConApplication) ((Activity) context).getApplication()).getAppComponent().injectStoreListAdapter(this);
    }

    private void openStore(Product product, View v) {
        // The affiliate link comes first and the plain product URL is the fallback; for example, a
        // product with no affiliate link opens its product URL. The plain URL is passed on as a
        // separate argument either way.
        String url = product.getProductAffUrl() != null ? product.getProductAffUrl() : product.getProductUrl();
        AppHelper.openUrlWithOptions(context, url, product.getProductUrl(), "store_list", product.getStore(), AppCache.getSettings().getUseNavigator());
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        Product product = products.get(position);
        Store store = AppHelper.findStoreByName(product.getStore(), prefs);
        // 4 is the store variable of store_item.
        holder.binding.setVariable(4, store);
        // Applies the new store to the views now instead of on the next frame, so a recycled card
        // does not briefly show its previous store.
        holder.binding.executePendingBindings();
        // Glide loads a logo only when the lookup found a store.
        if (store != null) {
            Glide.with(context).load(store.getStoreLogoUrl()).into(holder.binding.subCategory);
        }
        // The listener is set again on every bind, so a recycled card opens the product it now
        // shows.
        holder.cvStore.setOnClickListener(v -> openStore(product, v));
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StoreItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.store_item, parent, false);
        return new CustomerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    /**
     * cvStore is filled by ButterKnife from the binding root.
     */
    public static class CustomerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_store)
        MaterialCardView cvStore;
        private final StoreItemBinding binding;

        CustomerViewHolder(StoreItemBinding binding) {
            super(binding.getRoot());
            // ButterKnife fills cvStore from the same root view that the binding inflated.
            ButterKnife.bind(this, binding.getRoot());
            this.binding = binding;
        }
    }
}
