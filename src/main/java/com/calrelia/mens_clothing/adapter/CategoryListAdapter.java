/*
 * Shows a list of categories as RecyclerView rows, each with a picture and a title; tapping a
 * row's card opens the product list for that category. onCreateViewHolder inflates each row, the
 * holder finds the row's views with ButterKnife, and onBindViewHolder fills them. onBindViewHolder
 * also installs the click handler that launches ProductListActivity and records the chosen
 * category name in the injected preferences.
 */
package com.calrelia.mens_clothing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.data.model.Category;
import com.calrelia.mens_clothing.ui.productlist.ProductListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;


public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CustomerViewHolder> {
    /**
     * Receives the root view of every row as it is bound; a recycled row that is bound again is
     * appended again, so the list can hold the same view more than once.
     */
    private List<View> itemViews;
    private final List<Category> categories;
    private final Context context;
    @Inject
    SharedPreferences prefs;
    @Inject
    SharedPreferences.Editor editor;
    /**
     * context must be an Activity whose application is a ConApplication, otherwise the casts
     * throw; injection fills prefs and editor, which openProductList needs.
     */
    public CategoryListAdapter(Context context,List<Category> categories) {
        this.context = context;
        this.categories = categories;
        itemViews = new ArrayList<>();
        ((ConApplication) ((Activity) context).getApplication()).getAppComponent().injectCategoryListAdapter(this);
    }
    private void openProductList(Category category, View v) {
        // Line breaks in the display name are dropped before use, so "Casual\nShirts" becomes the
        // query "CasualShirts".
        String categoryName=category.getName().replace("\n","");
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("from", "jsoup");
        intent.putExtra("query",categoryName);
        context.startActivity(intent);
        // The saved name matches the query sent; apply writes it asynchronously, after the
        // activity has already been asked to start.
        editor.putString("category_name",categoryName);
        editor.apply();
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        Category category = categories.get(position);
        Glide.with(context)
                .load(category.getCategoryPictureUrl())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.roundedImage);

        holder.cv.setOnClickListener(v -> openProductList(category, v));
        holder.catTitle.setText(category.getName());
        itemViews.add(holder.rootView);
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item,
                        parent, false);

        return new CustomerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return categories != null ? categories.size() : 0;
    }

    public static class CustomerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rounded_image)
        ImageView roundedImage;

        @BindView(R.id.sub_cat_title)
        TextView catTitle;

        @BindView(R.id.cv)
        View cv;
        View rootView;


        CustomerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView =itemView;
        }
    }
}
