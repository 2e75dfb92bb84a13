/*
 * Shows the user's favorite products as RecyclerView rows and handles the three actions each row
 * offers. onCreateViewHolder inflates a data-binding layout, and the holder also looks up its
 * views with ButterKnife. onBindViewHolder passes the product to the binding, fills in the name,
 * prices, photo and store logo, and installs the click handlers. Tapping the card opens
 * DisplayOffer for the product, the store button opens the product page through a store-specific
 * URL, and the delete button asks for confirmation before removing the favorite from the database
 * and from productList.
 */
package com.calrelia.mens_clothing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.data.dao.ProductDao;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.Store;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOffer;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import app.helper.AppCache;
import app.helper.AppHelper;

import settings.SettingsHolder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import javax.inject.Inject;

public class FavoriteProductListAdapter extends RecyclerView.Adapter<FavoriteProductListAdapter.CustomerViewHolder> {

    /**
     * Holds the caller's list itself, not a copy; removeFromFavorites deletes from it, so the
     * caller sees removals too.
     */
    private List<Product> productList;
    private final Context context;
    @Inject
    SharedPreferences prefs;
    @Inject
    SettingsHolder apiService;

    /**
     * context must be an Activity whose application is a ConApplication, or the casts throw.
     * Injection supplies prefs and apiService.
     */
    public FavoriteProductListAdapter(Context context,List<Product> productList) {
        this.context = context;
        this.productList = productList;

        ((ConApplication) ((Activity) context).getApplication()).getAppComponent().injectFavoriteProductListAdapter(this);

    }


    /**
     * When already inside DisplayOffer, the current screen is replaced: the product is put on that
     * activity's own intent, then the activity finishes and is started again with it. From
     * anywhere else a new DisplayOffer is started with CLEAR_TOP, so if one is already in the task
     * the activities above it are closed instead of a new copy being stacked on top.
     */
    private void openProductDetail(int position, View v) {
        Product product =productList.get(position);
        Intent intent;
        if (context instanceof DisplayOffer) {
            intent=((DisplayOffer)context).getIntent();
            intent.putExtra("product", product);
            ((Activity)context).finish();
            // getIntent returns the same object that received the extra above, so the restarted
            // activity gets the new product.
            context.startActivity(((Activity)context).getIntent());
        }else {
            intent = new Intent(context, DisplayOffer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("product", product);
            context.startActivity(intent);
        }
    }

    private void openStore(Product p, View v){
        // A null store takes the default branch. Upper-casing makes the match case-insensitive, so
        // "AliExpress" matches "ALIEXPRESS".
        String storeName = AppHelper.storeKey(p.getStore())  ;

        // Every branch passes the original product URL, the event label
        // "go_to_store_product_favorite_list", the store name and the navigator setting; only the
        // first URL argument differs per store.
        switch (storeName) {
            case "GEARBEST":
                AppHelper.openUrlWithOptions(context,AppHelper.passThroughLabel(p.getProductUrl()), p.getProductUrl(),"go_to_store_product_favorite_list",p.getStore(),AppCache.getSettings().getUseNavigator());
                return;
            case "ALIEXPRESS":
                String uri = AppHelper.buildAffiliateUrl(context, prefs, p.getProductUrl(), p.getStore());
                AppHelper.openUrlWithOptions(context,uri, p.getProductUrl(), "go_to_store_product_favorite_list",p.getStore(),AppCache.getSettings().getUseNavigator());
                return;
            case "BANGGOOD":
                AppHelper.openUrlWithOptions(context,AppHelper.passThroughTitle(p.getProductUrl()), p.getProductUrl(),"go_to_store_product_favorite_list",p.getStore(),AppCache.getSettings().getUseNavigator());
                return;
            case "EBAY":
                uri = AppHelper.appendCampaignParams(context,prefs,p.getProductUrl(),p.getStore());
                AppHelper.openUrlWithOptions(context,uri, p.getProductUrl(),"go_to_store_product_favorite_list",p.getStore(),AppCache.getSettings().getUseNavigator());
                return;
            case "AMAZON":
                uri = AppHelper.passThroughUrl(p.getProductUrl());
                AppHelper.openUrlWithOptions(context,uri, p.getProductUrl(),"go_to_store_product_favorite_list",p.getStore(),AppCache.getSettings().getUseNavigator());
                return;
            default:
            // Stores without their own case use the product's affiliate URL when it is set,
            // otherwise its plain URL.
            AppHelper.openUrlWithOptions(context,p.getProductAffUrl()!=null?p.getProductAffUrl():p.getProductUrl(), p.getProductUrl(),"go_to_store_product_favorite_list",p.getStore(),AppCache.getSettings().getUseNavigator());
                return;
        }

    }

    /**
     * Removal happens only when online: the favorite is deleted in the database by product URL,
     * dropped from the list, and the rows are refreshed. Offline, nothing changes and a connection
     * error is shown instead; either way a long toast reports the outcome.
     */
    private void removeFromFavorites(Product p,DialogInterface dialog, int which){
        ProductDao productDao = AppCache.getDatabase(context).productDao();

        int msgId;
        if (AppCache.isOnline() ) {
            productDao.deleteFavoriteProduct(p.getProductUrl());
            productList.remove(p);
            // notifyDataSetChanged rebinds every visible row, so the positions captured by the
            // card click handlers follow the shorter list.
            notifyDataSetChanged();
            msgId = R.string.product_removed;
        }else {
            msgId=R.string.error_connexion_check_and_try;
        }

        Toast.makeText(context, context.getString(msgId), Toast.LENGTH_LONG).show();
    }
    /**
     * Only the positive button removes; the negative button has no listener and just closes the
     * dialog.
     */
    private void confirmRemove(Product p, View v){
        new AlertDialog.Builder(context)
                .setMessage(R.string.dialog_removefavorite)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.yes, (dialog, which) -> removeFromFavorites(p,dialog, which))
                .setNegativeButton(R.string.no, null).show();
    }

    @Override
    public int getItemCount() {
        return productList != null ? productList.size() : 0;
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        Product product = productList.get(position);


        // The product goes to the layout's binding under variable id 2; executePendingBindings
        // then applies it at once instead of on the next frame, so a recycled row never briefly
        // shows the previous product.
        holder.binding.setVariable(2, product);
        holder.binding.executePendingBindings();
        String picture;
        // The first of the ";;"-separated picture URLs is shown, so "a.jpg;;b.jpg" gives "a.jpg".
        // A null list makes split throw and the catch leaves picture null; a value made only of
        // separators, such as ";;", splits to an empty array, so the catch keeps the whole string.
        try {
           picture= product.getPictureListUrl().split(";;")[0];
        } catch (Exception e) {
            picture=product.getPictureListUrl();
        }

        holder.tvName.setText(product.getName());
        holder.tvPrice.setText(product.getPrice());
        // The old price is struck through only when present; otherwise its text is emptied, so a
        // recycled row drops the previous old price.
        if (product.getOldPrice()!=null && !product.getOldPrice().equals(""))
        {
            holder.tvOldPrice.setText(product.getOldPrice());
            holder.tvOldPrice.setPaintFlags(holder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvOldPrice.setText("");
        }
        // A recycled row shows neither the photo nor the store logo of the product bound before.
        Glide.with(context).clear(holder.ivPhoto);
        Glide.with(context).clear(holder.store);
        if (product.getPictureListUrl() != null)  {
            Glide.with(context)
                    .load(picture != null ? picture : R.drawable.ic_loading)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.ivPhoto);
        }

        // The logo comes from the store record found by name through prefs; with no store name or
        // no match, the store view stays cleared.
        if(product.getStore()!=null) {
            Store s = AppHelper.findStoreByName(product.getStore(), prefs);
            if(s!=null) {
                Glide.with(context)
                        .load(s.getStoreLogoUrl())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(holder.store);
            }
        }

        // position is the adapter position at bind time; when the card is tapped,
        // openProductDetail reads the product from productList again at that index.
        holder.cardView2.setOnClickListener(view -> openProductDetail(position, view));

        holder.goToStore.setOnClickListener(view -> openStore(product, view));
        holder.delete.setOnClickListener(view -> confirmRemove(product, view));
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ViewDataBinding viewBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.favorite_product_item_new, parent, false);


        return new CustomerViewHolder(viewBinding);
    }


    public static class CustomerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindViewHolder can set the product variable on each rebind.
         */
        private final ViewDataBinding binding;
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;

        @BindView(R.id.cv)
        MaterialCardView cv;
        @BindView(R.id.cardView2)
        View cardView2;

        @BindView(R.id.tvDiscount)
        TextView tvDiscount;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        @BindView(R.id.store)
        ImageView store;

        @BindView(R.id.tvOldPrice)
        TextView tvOldPrice;
        @BindView(R.id.ratingProduct)
        AppCompatRatingBar ratingProduct;
        @BindView(R.id.retingCount)
        TextView retingCount;



        @BindView(R.id.go_to_store)
        View goToStore;

        @BindView(R.id.delete)
        ImageView delete;

        CustomerViewHolder(ViewDataBinding viewBinding) {
            super(viewBinding.getRoot());
            // ButterKnife reads its fields from the same root the data binding owns, so both work
            // on one view tree; this must run before the first bind uses the fields.
            ButterKnife.bind(this,viewBinding.getRoot() );
            binding=viewBinding;
        }
    }
}
