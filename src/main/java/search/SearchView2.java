/*
 * Calls the search presenter makes on its view: numeric status codes (0, 2, 3), filtered products,
 * and a loading flag.
 */
package search;

import mvp.MvpView;

import com.calrelia.mens_clothing.data.model.Product;

import java.util.List;

public interface SearchView2 extends MvpView<SearchPresenterContract> {
    void showStatus(int status);

    void showProducts(List<Product> products);

    void setLoading(boolean loading);
}
