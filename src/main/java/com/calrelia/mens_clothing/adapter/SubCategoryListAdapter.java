/*
 * Shows a list of SubCategory items as tappable rows with a picture and a localized title; tapping
 * a row opens ProductListActivity for that sub-category. Each holder is created from a
 * data-binding layout, and ButterKnife then fills its view fields from the same root.
 * onBindViewHolder sets both the binding variable and the views directly.
 */
package com.calrelia.mens_clothing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.helper.AppHelper;

import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.data.model.SubCategory;
import com.calrelia.mens_clothing.ui.productlist.ProductListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;


public class SubCategoryListAdapter extends RecyclerView.Adapter<SubCategoryListAdapter.CustomerViewHolder> {
    private List<SubCategory> subCategories;
    private final Context context;

    public SubCategoryListAdapter(Context context, List<SubCategory> subCategories) {
        this.context = context;
        this.subCategories = subCategories;
    }

    /**
     * The query extra carries the raw sub-category name, not the localized title shown in the row,
     * and from is always jsoup.
     */
    private void openSubCategory(SubCategory subCategory, View view) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("from", "jsoup");
        intent.putExtra("query", subCategory.getSubCat());
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        SubCategory subCategory = subCategories.get(position);
        holder.binding.setVariable(5, subCategory);
        // Applies the variable now, so the recycled row shows the new item before it is drawn.
        holder.binding.executePendingBindings();
        Glide.with(context)
                .load(subCategory.getSubCatPictureUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.roundedImage);
        holder.subCatTitle.setText(AppHelper.localizeCategory(context, subCategory.getSubCat()));

        // The listener is replaced on each bind, so a recycled row opens its current sub-category.
        holder.subCategory.setOnClickListener(view -> {
            openSubCategory(subCategory, view);
        });

    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.sub_category_item, parent, false);

        return new CustomerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return subCategories != null ? subCategories.size() : 0;
    }

    public static class CustomerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sub_category)
        LinearLayout subCategory;
        @BindView(R.id.rounded_image)
        ImageView roundedImage;
        @BindView(R.id.sub_cat_title)
        TextView subCatTitle;
        @BindView(R.id.count_sub_cat)
        TextView countSubCat;
        private ViewDataBinding binding;

        CustomerViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            // ButterKnife.bind uses SubCategoryListAdapter$CustomerViewHolder_ViewBinding, and
            // throws if the sub_category_item layout lacks any of the four ids.
            ButterKnife.bind(this, binding.getRoot());
            this.binding = binding;
        }
    }


}
