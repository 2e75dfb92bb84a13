/*
 * Fills a RecyclerView from a list of ProductAndStore rows, each carrying its own view type: 0 is
 * a product card, 1 a store comparison card, 2 a store title header and 3 an ad container.
 * getItemViewType passes the row's type through, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the holder by the row's type and fills it. Product cards read a
 * currency code and rate from the injected preferences to format prices. Their click handlers open
 * the offer screen, open the store's site, or save the product as a favorite on a background
 * thread.
 */
package com.calrelia.mens_clothing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.helper.AppCache;
import app.helper.AppHelper;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.data.dao.ProductDao;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.data.model.ProductAndStore;
import com.calrelia.mens_clothing.data.model.Store;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOffer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;

import settings.SettingsHolder;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;


public class ProductListAdapterNew extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Kept by reference, and getProductList hands out this same list; RecyclerView only shows
     * changes to it after the caller notifies the adapter.
     */
    private List<ProductAndStore> productList;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    SharedPreferences.Editor preferencesEditor;
    @Inject
    SettingsHolder dataManager;

    /**
     * Injection runs here, so the injected fields are set before RecyclerView can bind any row.
     * context must be an Activity whose Application is ConApplication; any other context fails the
     * casts with ClassCastException.
     */
    public ProductListAdapterNew(Context context, List<ProductAndStore> productList) {
        this.context = context;
        this.productList = productList;



        ((ConApplication) ((Activity) context).getApplication()).getAppComponent().injectProductListAdapterNew(this);

    }

    /**
     * When the current screen is already DisplayOffer, its own intent is reused. The product and a
     * false from_notification extra are put on it, the activity finishes and is started again with
     * that intent, and AppCache records that no new screen was opened. Otherwise a fresh
     * DisplayOffer is started with CLEAR_TOP, and the flag is set to true.
     */
    private void openProductDetail(ProductAndStore productAndStore, View v) {

        Product product = productAndStore.getProduct();
        if (context instanceof DisplayOffer) {

            ((DisplayOffer) context).getIntent().putExtra("product", product);
            ((DisplayOffer) context).getIntent().putExtra("from_notification", false);
            ((Activity) context).finish();
            // finish() only schedules the current instance to close, so this call still launches a
            // new instance carrying the updated extras.
            context.startActivity(((Activity) context).getIntent());
            AppCache.setOpenedNewScreen(false);

        } else {
            Intent intent = new Intent(context, DisplayOffer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("product", product);
            context.startActivity(intent);
            AppCache.setOpenedNewScreen(true);
        }
        String productName = product.getName();
        // substring throws for names shorter than 30 characters, and the catch keeps the full
        // name. A 12-character name is stored whole; a 45-character one is cut to its first 30.
        try {
            productName = product.getName().substring(0, 30);
        } catch (Exception ex) {
        }
        preferencesEditor.putString("product_list_item_click", productName);
        preferencesEditor.apply();
    }

    /**
     * Chooses how the outgoing URL is built from the store name. Every branch still passes the raw
     * product URL, the label go_to_store_product_list, the store name and the navigator setting.
     * The product's store must be non-null, because toUpperCase is called on it directly.
     */
    private void openProductStore(Product product, View v) {
        // Locale.US keeps the uppercase mapping fixed, so under a Turkish locale aliexpress still
        // becomes ALIEXPRESS rather than a dotted-I form that no case would match.
        switch (product.getStore().toUpperCase(Locale.US)) {
            case "GEARBEST":
                AppHelper.openUrlWithOptions(context, AppHelper.passThroughLabel(product.getProductUrl()),
                        product.getProductUrl(), "go_to_store_product_list",
                        product.getStore(), AppCache.getSettings().getUseNavigator());
                break;
            case "BANGGOOD":
                AppHelper.openUrlWithOptions(context, AppHelper.passThroughTitle(product.getProductUrl()),
                        product.getProductUrl(), "go_to_store_product_list",
                        product.getStore(), AppCache.getSettings().getUseNavigator());
                break;

            case "ALIEXPRESS":
                AppHelper.openUrlWithOptions(context,AppHelper.buildAffiliateUrl(context, sharedPreferences, product.getProductUrl(), product.getStore()),
                        product.getProductUrl(), "go_to_store_product_list",
                        product.getStore(), AppCache.getSettings().getUseNavigator());
                break;

            case "EBAY":
                AppHelper.openUrlWithOptions(context, AppHelper.appendCampaignParams(context,sharedPreferences, product.getProductUrl(), product.getStore() ),
                        product.getProductUrl(), "go_to_store_product_list",
                        product.getStore(), AppCache.getSettings().getUseNavigator());
                break;

            case "AMAZON":
                AppHelper.openUrlWithOptions(context,AppHelper.passThroughUrl(product.getProductUrl()),
                        product.getProductUrl(), "go_to_store_product_list",
                        product.getStore(), AppCache.getSettings().getUseNavigator());
                break;


            // Stores without a case use the product's affiliate URL when one is set, and its plain
            // URL otherwise.
            default:
                AppHelper.openUrlWithOptions(context, (product.getProductAffUrl() != null ? product.getProductAffUrl() : product.getProductUrl()),
                        product.getProductUrl(), "go_to_store_product_list",
                        product.getStore(), AppCache.getSettings().getUseNavigator());
        }
    }


    /**
     * Runs on a background thread through AsyncTask.execute, so the DAO insert stays off the main
     * thread. Nothing is saved unless AppCache.isDatabaseReady() allows it.
     */
    private void saveFavoriteProduct(Product product, ProductDao productDao) {

        if (AppCache.isDatabaseReady()) {
            product.setIsFavorite(1);
            productDao.insertFavoriteProduct(product);
            String productName = product.getName();
            try {
                // Same truncation as in openProductDetail, but to 20 characters; shorter names
                // stay whole.
                productName = product.getName().substring(0, 20);
            } catch (Exception ex) {
            }

            preferencesEditor.putString("favorite_product", productName);
            preferencesEditor.apply();
        }
    }

    /**
     * The DAO is fetched on the calling thread, and only the insert runs in the background. The
     * favorite flag, the toast and the rate-dialog scheduling happen at once, without waiting for
     * saveFavoriteProduct. They occur even when the database is not ready and the insert is
     * skipped.
     */
    private void addToFavorites(Product product, View view) {
        AppCache.setFavoriteSaved(true);
        ProductDao productDao = AppCache.getDatabase(context).productDao();
        product.setIsFavorite(1);
        AsyncTask.execute(() -> saveFavoriteProduct(product, productDao));
        Toast.makeText(context, context.getString(R.string.product_saved), Toast.LENGTH_SHORT).show();
        AppHelper.scheduleRateDialog(context, false);
    }

    private void openStoreLink(Store store, View view) {
        if (store != null) {
            // Prefers the sub-category affiliate link and falls back to the store's search
            // affiliate link when that is null.
            String storeLink = store.getAffLinkBySubCat() != null ? store.getAffLinkBySubCat() : store.getSearchAffLink();

            AppHelper.openUrlWithOptions(context, storeLink, storeLink, "store_list", store.getName(), AppCache.getSettings().getUseNavigator());

        } else
            AppHelper.showSnackbar((Activity) context, R.string.error_connexion_check_and_try, 3, false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return productList != null ? productList.size() : 0;
    }

    /**
     * Returns the row's own type for 0 to 3 and -1 for anything else. An exception while reading
     * the row, such as a null list, a null row or a bad index, is logged and also yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        int productItem = 0;
        int compareStoreItem = 1;
        int storeTitleItem = 2;
        int adItem = 3;

        try {
            switch (productList.get(position).getViewType()) {
                case 0:
                    return productItem;

                case 1:
                    return compareStoreItem;

                case 2:
                    return storeTitleItem;

                case 3:
                    return adItem;

                default:
                    return -1;
            }
        } catch (Exception ex) {
            Log.e("exception: ", ex.getMessage());
        }
        return -1;
    }

    public List<ProductAndStore> getProductList() {
        return productList;
    }

    /**
     * The holder is cast by the row's own view type. This is safe only because getItemViewType
     * created the holder from the same value. A null row leaves the recycled holder showing its
     * previous content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductAndStore productAndStore = productList.get(position);
        if (productAndStore != null) {
            int viewType = productAndStore.getViewType();
            switch (viewType) {
                case 0:
                    Product product = productAndStore.getProduct();
                    if (product != null) {


                        // Read on every bind, so a currency change in preferences shows on the
                        // next rebind; missing keys fall back to USD and a rate of 1.
                        String currencyCode = sharedPreferences.getString("currency","USD");
                        float currencyRate = sharedPreferences.getFloat("currency_rate",1);



                        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
                        productViewHolder.binding.setVariable(2, product);
                        // Applies the data-binding variable now instead of on the next frame, so
                        // the binding has run before the direct view updates below and before the
                        // row is drawn.
                        productViewHolder.binding.executePendingBindings();


                        productViewHolder.tvName.setText((product.getName() != null) ? product.getName() : "");
                        if (product.getPictureListUrl() != null) {
                            // Picture URLs are joined with ;; and only the first one is shown, so
                            // a;;b loads a. DiskCacheStrategy.NONE keeps these images out of
                            // Glide's disk cache.
                            String[] urls = product.getPictureListUrl().split(";;");
                            String urlPic = urls[0];
                            Glide.with(context)
                                    .load(urlPic)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(productViewHolder.ivPhoto);
                        }

                        // When no store matches the name, the logo view is left as it was.
                        Store store = AppHelper.findStoreByName(product.getStore(), sharedPreferences);
                        if (store != null) {
                            Glide.with(context)
                                    .load(store.getStoreLogoUrl())
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(productViewHolder.store);
                        }

                        // Only prices already written in dollars are reformatted. That means text
                        // starting with US $, such as US $12.99, or an eBay price like $12.99 that
                        // has a dollar sign and no space. Any other format, such as 12,99 €, is
                        // shown exactly as stored.
                        if ((product.getPrice() != null && product.getPrice().length() > 4 && product.getPrice().substring(0, 4).equals("US $")) ||
                                (product.getStore().equalsIgnoreCase("EBAY") && product.getPrice().contains("$") && !product.getPrice().contains(" "))) {

                            String prix, autreprix;
                            if(currencyCode.equals("USD")){
                                prix = product.getPrice();
                                autreprix = product.getOldPrice() == null ? "" : product.getOldPrice();
                            }else{
                                prix = AppHelper.convertPrice(product.getPrice(), currencyCode,currencyRate);
                                autreprix = AppHelper.convertPrice(product.getOldPrice(), currencyCode, currencyRate);
                            }
                            productViewHolder.tvPrice.setText(prix);
                            productViewHolder.tvOldPrice.setText(autreprix);
                            // The shown strings are written back into the Product. The offer
                            // screen and favorites receive this same object, so they see the
                            // formatted prices too. In USD mode a null old price becomes an empty
                            // string here.
                            product.setPrice(prix);product.setOldPrice(autreprix);
                        } else {
                            productViewHolder.tvPrice.setText("" + product.getPrice());
                            productViewHolder.tvOldPrice.setText(product.getOldPrice() == null ? "" : product.getOldPrice());
                        }

                        // Strike-through is OR-ed into the existing paint flags only when the old
                        // price is non-empty.
                        if(product.getOldPrice() == null || product.getOldPrice().equals("")) {}
                        else productViewHolder.tvOldPrice.setPaintFlags(productViewHolder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);




                        // Listeners are replaced on every bind, so a recycled holder acts on its
                        // current row; each lambda captures that row's objects.
                        productViewHolder.cv.setOnClickListener(view -> {
                            openProductDetail(productAndStore, view);
                        });


                        productViewHolder.goToStore.setOnClickListener(view -> {
                            openProductStore(product, view);
                        });


                        productViewHolder.favorite.setOnClickListener(v -> {
                            addToFavorites(product, v);
                        });


                    }
                    break;


                // The row holds one ready-made ad View, which may still be attached to another
                // parent from an earlier bind. Android allows a view only one parent. So the
                // container is emptied and the ad detached before addView, which would otherwise
                // throw IllegalStateException.
                case 3:
                    CardView adLayout = ((AdViewHolder) holder).adCardView;
                    View ad = productAndStore.getAd();
                    if (adLayout.getChildCount() > 0)
                        adLayout.removeAllViews();
                    if (ad.getParent() != null) {
                        ((ViewGroup) ad.getParent()).removeView(ad);
                    }
                    // Width fills the card and height follows the ad's content, replacing any
                    // params left from a previous parent.
                    ad.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, // Width
                            ViewGroup.LayoutParams.WRAP_CONTENT // Height
                    ));
                    ad.setVisibility(View.VISIBLE);
                    adLayout.addView(ad);
                    break;


                case 2:
                    String storeTitle = productAndStore.getStoreTitle();
                    StoreTitleViewHolder titleViewHolder = (StoreTitleViewHolder) holder;

                    titleViewHolder.storeTitle.setText(storeTitle);
                    break;


                // Shows the logo and a localized description with the store's name, and makes the
                // card open the store link; a null store leaves the holder unchanged.
                case 1:
                    Store store = productAndStore.getStore();
                    if (store != null) {
                        Glide.with(context)
                                .load(store.getStoreLogoUrl())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(((CompareStoreViewHolder) holder).storeLogo);


                        CompareStoreViewHolder compareStoreViewHolder = (CompareStoreViewHolder) holder;

                        compareStoreViewHolder.storeDescription.setText(context.getString(R.string.best_deals_in_store, store.getName()));
                        compareStoreViewHolder.storeCard.setOnClickListener(v -> openStoreLink(store, v));
                    }

                    break;


            }
        }
    }

    /**
     * The four constants must equal the values getItemViewType returns; they are final locals so
     * Java accepts them as case labels. Only product rows use data binding, and the other layouts
     * are inflated plainly. An unlisted type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        final int productItem = 0;
        final int compareStoreItem = 1;
        final int storeTitleItem = 2;
        final int adItem = 3;

        switch (viewType) {

            case productItem:
                ViewDataBinding productViewBinding = DataBindingUtil.inflate(inflater, R.layout.product_item_new, parent, false);
                return new ProductListAdapterNew.ProductViewHolder(productViewBinding);


            case compareStoreItem:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_store_item, parent, false);
                return new CompareStoreViewHolder(view);


            case storeTitleItem:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_title_item, parent, false);
                return new StoreTitleViewHolder(view);


            case adItem:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false);
                return new AdViewHolder(view);


            default:
                return null;
        }

    }


    public static class ProductViewHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.cv)
        CardView cv;
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tvDiscount)
        TextView tvDiscount;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.store)
        ImageView store;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tvOldPrice)
        TextView tvOldPrice;
        @BindView(R.id.ratingProduct)
        AppCompatRatingBar ratingProduct;
        @BindView(R.id.retingCount)
        TextView retingCount;
        @BindView(R.id.go_to_store)
        View goToStore;
        @BindView(R.id.favorite)
        ImageView favorite;
        private ViewDataBinding binding;

        ProductViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            ButterKnife.bind(this, binding.getRoot());
            this.binding = binding;


        }
    }

    /**
     * Fields are looked up with plain findViewById, so a missing id leaves the field null instead
     * of throwing.
     */
    public static class CompareStoreViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView storeCard;
        TextView storeDescription;
        ImageView storeLogo;

        CompareStoreViewHolder(View itemView) {
            super(itemView);
            storeCard = itemView.findViewById(R.id.cv_store);
            storeLogo = itemView.findViewById(R.id.iv_source);
            storeDescription = itemView.findViewById(R.id.description);
        }
    }


    public static class StoreTitleViewHolder extends RecyclerView.ViewHolder {
        TextView storeTitle;

        StoreTitleViewHolder(View itemView) {
            super(itemView);
            storeTitle = itemView.findViewById(R.id.store_title);
        }
    }

    /**
     * adCardView is the container into which onBindViewHolder moves each row's ad view.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        CardView adCardView;

        AdViewHolder(View itemView) {
            super(itemView);
            adCardView = itemView.findViewById(R.id.layout_ad);
        }
    }



}
