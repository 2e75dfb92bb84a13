/*
 * Implements AppComponent by holding one AppModule and a set of providers, then copying their
 * values into each object passed to an inject method. Builder takes the module, rejects a missing
 * one and calls the constructor, which runs initialize to wire the providers in dependency order.
 * Application, shared preferences, editor, resources, Gson and the cache are each wrapped in
 * DoubleCheck, so each is created once per component and reused by every injection. The repository
 * chain (cache and application to OkHttpClient, plus Gson to Retrofit, then SettingsHolder) is not
 * cached here: each provideFeatureRepository call asks all three factories again.
 */
package di;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.MyFireBaseMessagingService;
import com.calrelia.mens_clothing.ServiceMembersInjector;
import com.calrelia.mens_clothing.adapter.CategoryListAdapter;
import com.calrelia.mens_clothing.adapter.CategoryListAdapterInjector;
import com.calrelia.mens_clothing.adapter.FavoriteProductListAdapter;
import com.calrelia.mens_clothing.adapter.FavoriteProductListAdapterInjector;
import com.calrelia.mens_clothing.adapter.ProductListAdapterNew;
import com.calrelia.mens_clothing.adapter.ProductListAdapterNewInjector;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOffer;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOfferInjector;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOfferWithoutJsoupDetails;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOfferWithoutJsoupDetailsInjector;
import com.calrelia.mens_clothing.ui.favorite.FavoriteListActivity;
import com.calrelia.mens_clothing.ui.favorite.FavoriteListInjector;
import com.calrelia.mens_clothing.ui.homepage.HomePageActivity;
import com.calrelia.mens_clothing.ui.homepage.HomePageInjector;
import com.calrelia.mens_clothing.ui.launch.splash.SplashActivity;
import com.calrelia.mens_clothing.ui.launch.splash.SplashActivityInjector;
import com.calrelia.mens_clothing.ui.notification.GoToStoreActivity;
import com.calrelia.mens_clothing.ui.productlist.ProductListActivity;
import com.calrelia.mens_clothing.ui.productlist.ProductListInjector;
import com.calrelia.mens_clothing.ui.subcategory.SubCategoryListActivity;
import com.calrelia.mens_clothing.ui.subcategory.SubCategoryListInjector;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import dialog.DialogPresenter;
import dialog.DialogPresenterInjector;

import feature.FeatureController_MembersInjector;
import feature.FeatureHandler;

import javax.inject.Provider;

import module.AppModule;
import module.ApplicationFactory;
import module.EditorFactory;
import module.FeatureClientFactory;
import module.FeatureFactory;
import module.FeatureRepositoryFactory;
import module.FeatureServiceFactory;
import module.GsonFactory;
import module.ResourcesFactory;
import module.SharedPreferencesFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import settings.SettingsHolder;

import search.SearchPresenter;
import search.SearchPresenterInjector;

import store.FeatureHelper;
import com.calrelia.mens_clothing.adapter.StoreListAdapter;
import com.calrelia.mens_clothing.adapter.StoreListAdapterInjector;

public final class DaggerAppComponent implements AppComponent {
  private Provider<ConApplication> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<SharedPreferences.Editor> editorProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Supplies the OkHttp Cache that provideFeatureClient passes to FeatureClientFactory; it is
   * built from the application provider.
   */
  private Provider<Cache> featureProvider;

  /**
   * Kept after initialize because the provide helpers below pass it to the factories on every
   * injection, not only at construction.
   */
  private final AppModule appModule;

  /**
   * Only Builder.build calls this, and only after checking that the module is non-null.
   */
  private DaggerAppComponent(AppModule appModule) {
    this.appModule = appModule;
    initialize(appModule);
  }

  /**
   * The returned Builder must be given an AppModule before build, or build fails its requirement
   * check.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: every factory receives provider fields that must already be assigned. Shared
   * preferences, resources and the cache provider need applicationProvider, and the editor needs
   * sharedPreferencesProvider. Moving a line earlier would pass a null provider to its factory.
   */
  private void initialize(AppModule builder) {
    // DoubleCheck memoizes the factory: the first get() creates the value, and every later get()
    // returns that same object.
    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(builder));
    this.sharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesFactory.create(builder, applicationProvider));
    this.editorProvider =
        DoubleCheck.provider(EditorFactory.create(builder, sharedPreferencesProvider));
    this.resourcesProvider =
        DoubleCheck.provider(ResourcesFactory.create(builder, applicationProvider));
    // Gson depends only on the module, so this line can sit anywhere in initialize.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder));
    // Must follow applicationProvider, which the cache factory receives.
    this.featureProvider =
        DoubleCheck.provider(FeatureFactory.create(builder, applicationProvider));
  }

  @Override
  public void injectGoToStoreActivity(GoToStoreActivity goToStoreActivity) {}

  /**
   * Each override delegates to a populate method; its returned instance is discarded because the
   * fields are already set on the caller's object.
   */
  @Override
  public void injectFavoriteProductListAdapter(
      FavoriteProductListAdapter favoriteProductListAdapter) {
    populateFavoriteProductListAdapter(favoriteProductListAdapter);
  }

  @Override
  public void injectDisplayOfferWithoutJsoupDetails(
      DisplayOfferWithoutJsoupDetails displayOfferWithoutJsoupDetails) {
    populateDisplayOfferWithoutJsoupDetails(displayOfferWithoutJsoupDetails);
  }

  @Override
  public void injectDialogPresenter(DialogPresenter dialogPresenter) {
    populateDialogPresenter(dialogPresenter);
  }

  @Override
  public void injectFeatureHandler(FeatureHandler featureHandler) {
    populateFeatureHandler(featureHandler);
  }

  @Override
  public void injectFeatureHelper(FeatureHelper featureHelper) {}

  @Override
  public void injectSearchPresenter(SearchPresenter searchPresenter) {
    populateSearchPresenter(searchPresenter);
  }

  @Override
  public void injectSubCategoryListActivity(
      SubCategoryListActivity subCategoryListActivity) {
    populateSubCategoryListActivity(subCategoryListActivity);
  }

  @Override
  public void injectMyFireBaseMessagingService(
      MyFireBaseMessagingService myFireBaseMessagingService) {
    populateMyFireBaseMessagingService(myFireBaseMessagingService);
  }

  @Override
  public void injectHomePageActivity(HomePageActivity homePageActivity) {
    populateHomePageActivity(homePageActivity);
  }

  @Override
  public void injectCategoryListAdapter(CategoryListAdapter categoryListAdapter) {
    populateCategoryListAdapter(categoryListAdapter);
  }

  @Override
  public void injectProductListActivity(ProductListActivity productListActivity) {
    populateProductListActivity(productListActivity);
  }

  @Override
  public void injectStoreListAdapter(StoreListAdapter storeListAdapter) {
    populateStoreListAdapter(storeListAdapter);
  }

  @Override
  public void injectDisplayOffer(DisplayOffer displayOffer) {
    populateDisplayOffer(displayOffer);
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    populateSplashActivity(splashActivity);
  }

  @Override
  public void injectProductListAdapterNew(
      ProductListAdapterNew productListAdapterNew) {
    populateProductListAdapterNew(productListAdapterNew);
  }

  @Override
  public void injectFavoriteListActivity(FavoriteListActivity favoriteListActivity) {
    populateFavoriteListActivity(favoriteListActivity);
  }

  /**
   * Both values come from memoized providers, so every adapter receives the same SharedPreferences
   * and Editor objects as the other injected classes.
   */
  private CategoryListAdapter populateCategoryListAdapter(
      CategoryListAdapter instance) {
    CategoryListAdapterInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    CategoryListAdapterInjector.injectEditor(instance, editorProvider.get());
    return instance;
  }

  /**
   * Filled through FeatureController_MembersInjector rather than an injector named after
   * FeatureHandler; the value is the SettingsHolder from provideFeatureRepository.
   */
  private FeatureHandler populateFeatureHandler(FeatureHandler instance) {
    FeatureController_MembersInjector.injectFeatureService(instance, provideFeatureRepository());
    return instance;
  }

  /**
   * The cache and application are memoized and therefore shared, but FeatureClientFactory is asked
   * for a client on every call.
   */
  private OkHttpClient provideFeatureClient() {
    return FeatureClientFactory.provide(appModule, featureProvider.get(), applicationProvider.get());
  }

  /**
   * Calls provideFeatureClient each time, so each Retrofit request here also runs the client step.
   */
  private Retrofit provideFeatureService() {
    return FeatureServiceFactory.provide(appModule, gsonProvider.get(), provideFeatureClient());
  }

  /**
   * Top of the repository chain: provideFeatureRepository calls provideFeatureService, which calls
   * provideFeatureClient. Injecting one DisplayOffer therefore calls FeatureClientFactory,
   * FeatureServiceFactory and FeatureRepositoryFactory once each, and injecting two calls each of
   * them twice.
   */
  private SettingsHolder provideFeatureRepository() {
    return FeatureRepositoryFactory.provide(appModule, provideFeatureService());
  }

  /**
   * The editor and preferences come from memoized providers, so the order of these two setters
   * does not change which objects are set.
   */
  private ProductListActivity populateProductListActivity(
      ProductListActivity instance) {
    ProductListInjector.injectEditor(instance, editorProvider.get());
    ProductListInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  private StoreListAdapter populateStoreListAdapter(StoreListAdapter instance) {
    StoreListAdapterInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    StoreListAdapterInjector.injectEditor(instance, editorProvider.get());
    return instance;
  }

  /**
   * Uses four dependencies: three memoized values plus a holder that the repository chain produces
   * on every call.
   */
  private DisplayOffer populateDisplayOffer(DisplayOffer instance) {
    DisplayOfferInjector.setPreferences(instance, sharedPreferencesProvider.get());
    DisplayOfferInjector.setEditor(instance, editorProvider.get());
    DisplayOfferInjector.setResources(instance, resourcesProvider.get());
    DisplayOfferInjector.setHolder(instance, provideFeatureRepository());
    return instance;
  }

  private SplashActivity populateSplashActivity(SplashActivity instance) {
    SplashActivityInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    SplashActivityInjector.injectEditor(instance, editorProvider.get());
    return instance;
  }

  private ProductListAdapterNew populateProductListAdapterNew(
      ProductListAdapterNew instance) {
    ProductListAdapterNewInjector.injectDataManager(instance, provideFeatureRepository());
    ProductListAdapterNewInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    ProductListAdapterNewInjector.injectEditor(instance, editorProvider.get());
    return instance;
  }

  /**
   * Sets the same four dependencies as populateDisplayOffer, through this class's own injector.
   */
  private DisplayOfferWithoutJsoupDetails populateDisplayOfferWithoutJsoupDetails(
      DisplayOfferWithoutJsoupDetails instance) {
    DisplayOfferWithoutJsoupDetailsInjector.setPreferences(instance, sharedPreferencesProvider.get());
    DisplayOfferWithoutJsoupDetailsInjector.setEditor(instance, editorProvider.get());
    DisplayOfferWithoutJsoupDetailsInjector.setResources(instance, resourcesProvider.get());
    DisplayOfferWithoutJsoupDetailsInjector.setHolder(instance, provideFeatureRepository());
    return instance;
  }

  /**
   * The service gets its holder through injectApiService, so each injected service instance
   * triggers a separate pass through the repository chain.
   */
  private MyFireBaseMessagingService populateMyFireBaseMessagingService(
      MyFireBaseMessagingService instance) {
    ServiceMembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    ServiceMembersInjector.injectPreferencesEditor(instance, editorProvider.get());
    ServiceMembersInjector.injectApiService(instance, provideFeatureRepository());
    return instance;
  }

  private HomePageActivity populateHomePageActivity(HomePageActivity instance) {
    HomePageInjector.setEditor(instance, editorProvider.get());
    HomePageInjector.setPreferences(instance, sharedPreferencesProvider.get());
    HomePageInjector.setHolder(instance, provideFeatureRepository());
    return instance;
  }

  /**
   * Sets only preferences; this activity receives neither an editor nor a holder.
   */
  private SubCategoryListActivity populateSubCategoryListActivity(
      SubCategoryListActivity instance) {
    SubCategoryListInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Repository and preferences only, with the same pattern as populateSearchPresenter below.
   */
  private DialogPresenter populateDialogPresenter(DialogPresenter instance) {
    DialogPresenterInjector.injectRepository(instance, provideFeatureRepository());
    DialogPresenterInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  private SearchPresenter populateSearchPresenter(SearchPresenter instance) {
    SearchPresenterInjector.injectRepository(instance, provideFeatureRepository());
    SearchPresenterInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Receives a holder and preferences but no editor, unlike FavoriteListActivity below.
   */
  private FavoriteProductListAdapter populateFavoriteProductListAdapter(
      FavoriteProductListAdapter instance) {
    FavoriteProductListAdapterInjector.injectApiService(instance, provideFeatureRepository());
    FavoriteProductListAdapterInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  private FavoriteListActivity populateFavoriteListActivity(
      FavoriteListActivity instance) {
    FavoriteListInjector.setPreferences(instance, sharedPreferencesProvider.get());
    FavoriteListInjector.setEditor(instance, editorProvider.get());
    return instance;
  }

  public static final class Builder {
    /**
     * Stays null until appModule(...) is called; build checks for this.
     */
    private AppModule appModule;

    private Builder() {}

    /**
     * Each call creates a new component with its own providers, so memoized values are shared only
     * among objects injected by the same component.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }

    /**
     * Stores the argument after a null check. A later call replaces the earlier module,
     * and returning this allows chaining.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
