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
 * Members injection only: each method fills fields of an object the caller already built. Every
 * parameter has the same name, so the type shows the target.
 */
@Singleton
public interface AppComponent {

    void injectCategoryListAdapter(CategoryListAdapter searchPresenter);

    /**
     * Takes a StoreListAdapter despite the method name.
     */
    void injectFeatureView(StoreListAdapter searchPresenter);

    /**
     * DaggerAppComponent leaves FeatureHelper and GoToStoreActivity unchanged.
     */
    void injectFeatureHelper(FeatureHelper searchPresenter);

    void injectFeatureHandler(FeatureHandler searchPresenter);

    void injectDialogPresenter(DialogPresenter searchPresenter);

    /**
     * Takes a SearchPresenter despite the method name.
     */
    void injectFeatureFragment(SearchPresenter searchPresenter);

    void injectHomePageActivity(HomePageActivity searchPresenter);

    void injectDisplayOffer(DisplayOffer searchPresenter);

    void injectDisplayOfferWithoutJsoupDetails(DisplayOfferWithoutJsoupDetails searchPresenter);

    void injectProductListActivity(ProductListActivity searchPresenter);

    void injectProductListAdapterNew(ProductListAdapterNew searchPresenter);

    void injectMyFireBaseMessagingService(MyFireBaseMessagingService searchPresenter);

    void injectSplashActivity(SplashActivity searchPresenter);

    void injectSubCategoryListActivity(SubCategoryListActivity searchPresenter);

    void injectFavoriteListActivity(FavoriteListActivity searchPresenter);

    void injectFavoriteProductListAdapter(FavoriteProductListAdapter searchPresenter);

    void injectGoToStoreActivity(GoToStoreActivity searchPresenter);


}
