/*
 * Connects HomePageActivity's toolbar, drawer, navigation view, two flippers, two ad containers,
 * pager, tabs, brand title and eight RecyclerViews to views found under a source view, and wires
 * seven buttons to its click handlers. The retry button calls retry, and six show-more buttons all
 * call showMoreClick with the clicked view. That view is the only thing telling showMoreClick
 * which section was tapped. Each clickable view is kept in its own field, so that unbind can
 * detach its listener after clearing every bound field on the activity.
 */
package com.calrelia.mens_clothing.ui.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelia.mens_clothing.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private HomePageActivity target;

  /**
   * Holds the retry button so its listener can be removed on unbind; each of the next six view
   * fields does the same for one show-more button.
   */
  private View view7f0a00a1;

  private View view7f0a0137;

  private View view7f0a0276;

  private View view7f0a02e3;

  private View view7f0a00e8;

  private View view7f0a0192;

  private View view7f0a0076;

  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call back into it.
   */
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    // Every findRequiredViewAsType call throws if the id is not under source or the view has
    // another type, so a layout that lacks any of these ids fails here and not later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    target.flipperAd = Utils.findRequiredViewAsType(source, R.id.flipper_ad, "field 'flipperAd'", ViewFlipper.class);
    target.adBannerContainerTop = Utils.findRequiredViewAsType(source, R.id.ad_banner_container_top, "field 'adBannerContainerTop'", LinearLayout.class);
    target.adBannerContainerBottom = Utils.findRequiredViewAsType(source, R.id.ad_banner_container_bottom, "field 'adBannerContainerBottom'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tvBrandTitle = Utils.findRequiredViewAsType(source, R.id.tv_brand_title, "field 'tvBrandTitle'", TextView.class);
    target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvTrending = Utils.findRequiredViewAsType(source, R.id.rv_trending, "field 'rvTrending'", RecyclerView.class);
    target.rvSpecialDeals = Utils.findRequiredViewAsType(source, R.id.rv_special_deals, "field 'rvSpecialDeals'", RecyclerView.class);
    target.rvFeatured = Utils.findRequiredViewAsType(source, R.id.rv_featured, "field 'rvFeatured'", RecyclerView.class);
    target.rvDealsOfTheDay = Utils.findRequiredViewAsType(source, R.id.rv_deals_of_the_day, "field 'rvDealsOfTheDay'", RecyclerView.class);
    target.rvLimitedTimeOffers = Utils.findRequiredViewAsType(source, R.id.rv_limited_time_offers, "field 'rvLimitedTimeOffers'", RecyclerView.class);
    target.rvBestSellers = Utils.findRequiredViewAsType(source, R.id.rv_best_sellers, "field 'rvBestSellers'", RecyclerView.class);
    // findRequiredView checks only that the view exists, since these views serve just as click
    // targets and are never cast.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    view7f0a00a1 = view;
    // DebouncingOnClickListener passes a click on to doClick and ignores any more clicks that come
    // before its debounce resets, so quick repeated taps do not run retry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // retry takes no argument, so the clicked view is dropped.
        target.retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.featured_show_more, "method 'showMoreClick'");
    view7f0a0137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and the same call is made from all six show-more
        // buttons.
        target.showMoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_deals_show_more, "method 'showMoreClick'");
    view7f0a0276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trending_show_more, "method 'showMoreClick'");
    view7f0a02e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deals_of_the_day_show_more, "method 'showMoreClick'");
    view7f0a00e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limited_time_offers_show_more, "method 'showMoreClick'");
    view7f0a0192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.best_sellers_show_more, "method 'showMoreClick'");
    view7f0a0076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageActivity target = this.target;
    // Because target is nulled next, a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the bound fields leaves the activity holding none of these views after unbind.
    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.flipper = null;
    target.flipperAd = null;
    target.adBannerContainerTop = null;
    target.adBannerContainerBottom = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.tvBrandTitle = null;
    target.rvBrand = null;
    target.rvCategory = null;
    target.rvTrending = null;
    target.rvSpecialDeals = null;
    target.rvFeatured = null;
    target.rvDealsOfTheDay = null;
    target.rvLimitedTimeOffers = null;
    target.rvBestSellers = null;

    // Removing each listener breaks the link from the view to the anonymous listener, and through
    // it to the captured activity; then the field is nulled.
    view7f0a00a1.setOnClickListener(null);
    view7f0a00a1 = null;
    view7f0a0137.setOnClickListener(null);
    view7f0a0137 = null;
    view7f0a0276.setOnClickListener(null);
    view7f0a0276 = null;
    view7f0a02e3.setOnClickListener(null);
    view7f0a02e3 = null;
    view7f0a00e8.setOnClickListener(null);
    view7f0a00e8 = null;
    view7f0a0192.setOnClickListener(null);
    view7f0a0192 = null;
    view7f0a0076.setOnClickListener(null);
    view7f0a0076 = null;
  }
}
