/*
 * Declares the injection entry points of the app's dependency graph. Each void method takes an
 * object the caller has already created, such as an activity, adapter, presenter, service or
 * helper, and has the component set its dependencies. DaggerAppComponent implements it, and
 * callers get one through DaggerAppComponent.builder() with an AppModule. Because nothing is
 * returned and fields are set in place, the caller must inject before it first reads any injected
 * field.
 */
package di;

import com.calrelia.mens_clothing.MyFireBaseMessagingService;
import com.calrelia.mens_clothing.adapter.CategoryListAdapter;
import com.calrelia.mens_clothing.adapter.FavoriteProductListAdapter;
import com.calrelia.mens_clothing.adapter.ProductListAdapterNew;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOffer;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOfferWithoutJsoupDetails;
import com.calrelia.mens_clothing.ui.favorite.FavoriteListActivity;
import com.calrelia.mens_clothing.ui.homepage.HomePageActivity;
import com.calrelia.mens_clothing.ui.launch.splash.SplashActivity;
import com.calrelia.mens_clothing.ui.notification.GoToStoreActivity;
import com.calrelia.mens_clothing.ui.productlist.ProductListActivity;
import com.calrelia.mens_clothing.ui.subcategory.SubCategoryListActivity;

import dialog.DialogPresenter;

import feature.FeatureHandler;

import javax.inject.Singleton;

import search.SearchPresenter;

import store.FeatureHelper;
import com.calrelia.mens_clothing.adapter.StoreListAdapter;

/**
 * Members injection only: each method fills fields of an object the caller already built.
 */
@Singleton
public interface AppComponent {

    /**
     * Each method added here must also be overridden in DaggerAppComponent, since that class
     * implements this interface and would otherwise fail to compile.
     */
    void injectCategoryListAdapter(CategoryListAdapter categoryListAdapter);

    void injectStoreListAdapter(StoreListAdapter storeListAdapter);

    void injectFeatureHelper(FeatureHelper featureHelper);

    void injectFeatureHandler(FeatureHandler featureHandler);

    void injectDialogPresenter(DialogPresenter dialogPresenter);

    void injectSearchPresenter(SearchPresenter searchPresenter);

    void injectHomePageActivity(HomePageActivity homePageActivity);

    void injectDisplayOffer(DisplayOffer displayOffer);

    void injectDisplayOfferWithoutJsoupDetails(DisplayOfferWithoutJsoupDetails displayOfferWithoutJsoupDetails);

    void injectProductListActivity(ProductListActivity productListActivity);

    void injectProductListAdapterNew(ProductListAdapterNew productListAdapterNew);

    /**
     * The messaging service is injected the same way as the UI classes: it passes itself in after
     * the system has created it.
     */
    void injectMyFireBaseMessagingService(MyFireBaseMessagingService myFireBaseMessagingService);

    void injectSplashActivity(SplashActivity splashActivity);

    void injectSubCategoryListActivity(SubCategoryListActivity subCategoryListActivity);

    void injectFavoriteListActivity(FavoriteListActivity favoriteListActivity);

    void injectFavoriteProductListAdapter(FavoriteProductListAdapter favoriteProductListAdapter);

    void injectGoToStoreActivity(GoToStoreActivity goToStoreActivity);


}
