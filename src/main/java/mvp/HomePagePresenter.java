/*
 * Home page actions: fetch the product data, and report the notification state for a device token.
 */
package mvp;

public interface HomePagePresenter {
    void loadProducts();

    void updateNotificationState(String token, int state);
}
