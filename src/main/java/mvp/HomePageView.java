/*
 * Callbacks by which the home page learns that products loaded or that loading failed.
 */
package mvp;

public interface HomePageView {
    void showLoadError();

    void onProductsLoaded();
}
