/*
 * Callbacks of the favorites screen: show a product list, or show an empty state.
 */
package mvp;

import com.calrelia.mens_clothing.data.model.Product;

import java.util.List;

public interface FavoriteView {
    void showProducts(List<Product> products);

    void showEmptyState();
}
