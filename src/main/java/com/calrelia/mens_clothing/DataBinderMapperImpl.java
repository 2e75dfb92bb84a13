/*
 * Resolves data-binding layouts for seven item layouts. A static table maps each layout resource
 * ID to a local constant from 1 to 7. LAYOUT_NAMES, indexed by the same constant, turns that
 * constant back into the layout's name. getLayoutId matches a view tag against the names.
 * getDataBinder checks the root view's tag before it builds the matching binding class. Variable
 * IDs are resolved through BR_NAMES, and other mappers are supplied by collectDependencies.
 */
package com.calrelia.mens_clothing;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import binding.BrandItemBindingImpl;
import app.ui.binding.CompareItemBindingImpl;
import binding.CompareSearchProductItemBindingImpl;
import binding.FavoriteProductItemNewBindingImpl;
import app.ui.binding.ProductItemBindingImpl;
import app.ui.binding.StoreItemBindingImpl;
import app.ui.binding.SubCategoryItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The constants start at 1 because SparseIntArray.get returns 0 for a missing key. A value of
     * 0 therefore means "not one of these layouts" in getDataBinder.
     */
    private static final int LAYOUT_BRANDITEM = 1;

    private static final int LAYOUT_COMPARESEARCHPRODUCTITEM = 2;

    private static final int LAYOUT_FAVORITEPRODUCTITEMNEW = 3;

    private static final int LAYOUT_PRODUCTBYBRANDITEM = 4;

    private static final int LAYOUT_PRODUCTITEMNEW = 5;

    private static final int LAYOUT_STOREITEM = 6;

    private static final int LAYOUT_SUBCATEGORYITEM = 7;

    /**
     * Its keys are R.layout IDs and its values are the constants above. The capacity of 7 matches
     * the seven entries put in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    /**
     * Index 0 is null, so each constant indexes its own layout name directly. For example,
     * LAYOUT_STOREITEM (6) gives "store_item".
     */
    private static final String[] LAYOUT_NAMES = {null, "brand_item", "compare_search_product_item",
            "favorite_product_item_new", "product_by_brand_item", "product_item_new", "store_item", "sub_category_item"};

    /**
     * This table is indexed by binding variable ID. Index 1 has no name, and convertBrIdToString
     * returns null for it, for negative IDs, and for IDs of 6 or more.
     */
    private static final String[] BR_NAMES = {"_all", null, "product", "compare", "store", "subCategory"};

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brand_item, LAYOUT_BRANDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compare_search_product_item, LAYOUT_COMPARESEARCHPRODUCTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_product_item_new, LAYOUT_FAVORITEPRODUCTITEMNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_by_brand_item, LAYOUT_PRODUCTBYBRANDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_item_new, LAYOUT_PRODUCTITEMNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_item, LAYOUT_STOREITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_category_item, LAYOUT_SUBCATEGORYITEM);
    }

    /**
     * It walks every table entry and rebuilds the tag that entry's layout would carry, then
     * returns the resource ID whose tag equals the given one. A null tag, or one with no match,
     * gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag != null) {
            for (int i = 0; i < INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
                int layoutId = INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
                // Worked example: for tag "layout/store_item_0", the entry whose value is 6 builds
                // "layout/" + "store_item" + "_0". That matches the tag, so the entry's key,
                // R.layout.store_item, is returned.
                if (tag.equals("layout/" + LAYOUT_NAMES[INTERNAL_LAYOUT_ID_LOOKUP.valueAt(i)] + "_0")) {
                    return layoutId;
                }
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The only dependency is the library's base-adapters mapper, which is consulted for
        // layouts this class does not know.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int internalId) {
        // Unknown layout IDs yield 0 here, skip the switch, and make the method return null rather
        // than throw.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // For a known layout, the root must carry a tag. A missing tag is a RuntimeException,
            // and a tag for a different layout is an IllegalArgumentException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_BRANDITEM: {
                    if ("layout/brand_item_0".equals(tag)) {
                        return new BrandItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for brand_item is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPARESEARCHPRODUCTITEM: {
                    if ("layout/compare_search_product_item_0".equals(tag)) {
                        return new CompareSearchProductItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for compare_search_product_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FAVORITEPRODUCTITEMNEW: {
                    if ("layout/favorite_product_item_new_0".equals(tag)) {
                        return new FavoriteProductItemNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for favorite_product_item_new is invalid. Received: " + tag);
                }
                // The product_by_brand_item layout is bound with CompareItemBindingImpl, not a
                // class named after the layout.
                case  LAYOUT_PRODUCTBYBRANDITEM: {
                    if ("layout/product_by_brand_item_0".equals(tag)) {
                        return new CompareItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for product_by_brand_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PRODUCTITEMNEW: {
                    if ("layout/product_item_new_0".equals(tag)) {
                        return new ProductItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for product_item_new is invalid. Received: " + tag);
                }
                case  LAYOUT_STOREITEM: {
                    if ("layout/store_item_0".equals(tag)) {
                        return new StoreItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for store_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SUBCATEGORYITEM: {
                    if ("layout/sub_category_item_0".equals(tag)) {
                        return new SubCategoryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sub_category_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * This overload only reads the first view's tag. For a known layout it throws when that tag is
     * null, and in every other case it returns null. A null or empty array returns null at once.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int internalId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
