/*
 * Builds its rows from the cached init data before setting the adapter. Each category becomes a
 * SubCategory with its name stripped of line breaks, its picture URL and a count of 0. With no
 * cached data or no category list, the screen shows an empty list instead of failing.
 */
package com.calrelia.mens_clothing.ui.subcategory;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.adapter.SubCategoryListAdapter;
import com.calrelia.mens_clothing.data.model.Category;
import com.calrelia.mens_clothing.data.model.SubCategory;

import app.helper.AppCache;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the categories of the loaded init data as sub-category rows; a row opens the product list.
 */
public class SubCategoryListActivity extends AppCompatActivity {
    @Inject
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_category_list_activity);
        ((ConApplication) getApplication()).getAppComponent().injectSubCategoryListActivity(this);
        setTitle(R.string.sub_categories);
        List<SubCategory> subCategories = new ArrayList<>();
        if (AppCache.getProductData() != null && AppCache.getProductData().getListCategory() != null) {
            for (Category category : AppCache.getProductData().getListCategory()) {
                // Line breaks are removed from the name, so a name split over two lines as Casual
                // and Shirts becomes CasualShirts. No space is inserted.
                subCategories.add(new SubCategory(category.getName().replace("\n", ""), category.getCategoryPictureUrl(), 0));
            }
        }
        RecyclerView rv = findViewById(R.id.rv_sub_category);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new SubCategoryListAdapter(this, subCategories));
    }
}
