/*
 * Shows a single-choice dialog for sorting a product list by price or discount, ascending or
 * descending. showSortDialog stores the list, and the chosen option sorts that same list in place.
 * The chosen option's index is kept in sortMode so the next dialog opens with it checked. When the
 * dialog's context is a ProductListActivity, the sorted rows are copied into a new list and handed
 * to that activity.
 */
package app.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.data.model.ProductAndStore;
import com.calrelia.mens_clothing.ui.productlist.ProductListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductSortHelper {

    /**
     * List set by showSortDialog and sorted in place by the four sort methods; each of them leaves
     * it untouched while it is null.
     */
    private List<ProductAndStore> products;
    // Index of the checked option in the sort dialog, -1 while nothing is chosen.
    private int sortMode = -1;

    /**
     * Matches the tapped label against the four string resources, runs the matching sort,
     * refreshes the activity and closes the dialog.
     */
    private void onSortOptionSelected(CharSequence[] items,
                                      Context context,
                                      List<ProductAndStore> products,
                                      DialogInterface dialogInterface,
                                      int which) {
        if (items[which].equals(context.getString(R.string.ascending_price))) {
            // On failure the exception is only logged and sortMode keeps its previous value, but
            // the list is still rebuilt and the dialog still closes.
            try {
                sortMode = sortByPriceAscending();
            } catch (Exception exception) {
                Log.i("myDebug", "Exception: sortAscendingPrice");
            }
        }
        else if (items[which].equals(context.getString(R.string.descending_price))) {
            try {
                sortMode = sortByPriceDescending();
            } catch (Exception exception) {
                Log.i("myDebug", "Exception: sortDescendingPrice");
            }
        }
        else if (items[which].equals(context.getString(R.string.ascending_percentage))) {
            try {
                sortMode = sortByDiscountAscending();
            } catch (Exception exception) {
                Log.i("myDebug", "Exception: sortAscendingPercentage");
            }
        }
        else if (items[which].equals(context.getString(R.string.descending_percentage))) {
            try {
                sortMode = sortByDiscountDescending();
            } catch (Exception exception) {
                Log.i("myDebug", "Exception: sortDescendingPercentage");
            }
        }
        // Copying into a fresh list gives the activity new row objects in the sorted order, rather
        // than the list this helper keeps sorting.
        if (context instanceof ProductListActivity) {
            List<ProductAndStore> customProductList = new ArrayList<>();
            for (ProductAndStore item : products) {

                // Rows keep their view type: 0 carries the product, 2 the store title and 1 the
                // store. Rows with any other view type are left out of the copy.
                if (item.getViewType() == 0) {
                    customProductList.add(
                            new ProductAndStore(
                                    0,
                                    item.getProduct()));
                }
                if (item.getViewType() == 2) {
                    customProductList.add(
                            new ProductAndStore(
                                    2,
                                    item.getStoreTitle()));
                }
                if (item.getViewType() == 1) {
                    customProductList.add(
                            new ProductAndStore(
                                    1,
                                    item.getStore()));
                }
            }
            ((ProductListActivity) context).updateProductList(context, customProductList);
        }

        // Runs in every case, even when no sort ran or the context is not a ProductListActivity.
        dialogInterface.dismiss();
    }

    public void showSortDialog(Context context, List<ProductAndStore> products) {
        this.products = products;
        CharSequence[] items = new CharSequence[]{
                context.getString(R.string.ascending_price),
                context.getString(R.string.descending_price),
                context.getString(R.string.ascending_percentage),
                context.getString(R.string.descending_percentage)
        };
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.sorting_products));
        // sortMode works as the checked index because each sort method returns its option's
        // position in items (0 to 3), and -1 leaves nothing checked.
        builder.setSingleChoiceItems(items, sortMode,
                (dialogInterface, which) -> onSortOptionSelected(items, context, products,
                        dialogInterface, which)
        );
        builder.create().show();
    }

    /**
     * Strips "%" and treats an empty discount as 0, so "15%" against "" compares 15 with 0 and
     * returns a positive value.
     */
    private static int compareDiscount(ProductAndStore a, ProductAndStore b) {
        String discount1 = a.getProduct().getDiscount().replace("%", "");
        String discount2 = b.getProduct().getDiscount().replace("%", "");
        if (discount1.equals("")) {
            discount1 = "0";
        }
        if (discount2.equals("")) {
            discount2 = "0";
        }
        return Integer.valueOf(discount1).compareTo(Integer.valueOf(discount2));
    }

    /**
     * Collections.sort is stable, so rows with equal discounts keep their relative order. Returns
     * 2, the index of the ascending-percentage option.
     */
    public int sortByDiscountAscending() {
        if (products != null) {
            Collections.sort(products, (ProductAndStore a, ProductAndStore b) ->
                    compareDiscount(a, b)
            );
        }
        return 2;
    }

    private static int comparePrice(ProductAndStore a, ProductAndStore b) {
        // Removes every run of characters outside the class, so "$1,299.50" becomes "1299.50" and
        // compares as 1299.5.
        String price1 = a.getProduct().getPrice().replaceAll("[^.-?0-9]+", "");
        String price2 = b.getProduct().getPrice().replaceAll("[^.-?0-9]+", "");
        return Double.valueOf(price1).compareTo(Double.valueOf(price2));
    }

    /**
     * Returns 0, the index of the ascending-price option.
     */
    public int sortByPriceAscending() {
        if (products != null) {
            Collections.sort(products, (ProductAndStore a, ProductAndStore b) ->
                    comparePrice(a, b)
            );
        }
        return 0;
    }

    /**
     * Compares in ascending order; sortByDiscountDescending gets the descending order by wrapping
     * it in Collections.reverseOrder.
     */
    private static int compareDiscountForDescending(ProductAndStore a, ProductAndStore b) {
        String discount1 = a.getProduct().getDiscount().replace("%", "");
        String discount2 = b.getProduct().getDiscount().replace("%", "");
        if (discount1.equals("")) {
            discount1 = "0";
        }
        if (discount2.equals("")) {
            discount2 = "0";
        }
        return Integer.valueOf(discount1).compareTo(Integer.valueOf(discount2));
    }

    /**
     * Returns 3, the index of the descending-percentage option.
     */
    public int sortByDiscountDescending() {
        if (products != null) {
            Collections.sort(products,
                    Collections.reverseOrder((ProductAndStore a, ProductAndStore b) ->
                            compareDiscountForDescending(a, b)
            ));
        }
        return 3;
    }

    /**
     * Compares in ascending order; sortByPriceDescending reverses it with
     * Collections.reverseOrder.
     */
    private static int comparePriceForDescending(ProductAndStore a, ProductAndStore b) {
        String price1 = a.getProduct().getPrice().replaceAll("[^.-?0-9]+", "");
        String price2 = b.getProduct().getPrice().replaceAll("[^.-?0-9]+", "");
        return Double.valueOf(price1).compareTo(Double.valueOf(price2));
    }

    /**
     * Returns 1, the index of the descending-price option.
     */
    public int sortByPriceDescending() {
        if (products != null) {
            Collections.sort(products,
                    Collections.reverseOrder((ProductAndStore a, ProductAndStore b) ->
                            comparePriceForDescending(a, b)
            ));
        }
        return 1;
    }

}
