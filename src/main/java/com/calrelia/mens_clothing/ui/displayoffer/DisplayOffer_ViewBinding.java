/*
 * Looks up the views of the offer layout by id, stores them in the fields of a DisplayOffer, and
 * routes five views' clicks to its methods. Construction performs every lookup and listener setup
 * in one pass. Unbind reverses it: it nulls the target's view fields and detaches the listeners
 * through the views kept here. Binding is one-shot, since unbind succeeds only once per instance.
 */
package com.calrelia.mens_clothing.ui.displayoffer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrelia.mens_clothing.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class DisplayOffer_ViewBinding implements Unbinder {
  /**
   * Set at construction and cleared by unbind; a null value means the bindings are already gone.
   */
  private DisplayOffer target;

  /**
   * References to the clickable views, kept so unbind can detach their listeners even though the
   * target's own fields are nulled first and favorite and share have no target field at all.
   */
  private View sourceDescView;

  private View buyView;

  private View productDetailsView;

  private View favoriteView;

  private View shareView;

  /**
   * Searches from the window's decor view, so this constructor must run after the activity has set
   * its content view.
   */
  public DisplayOffer_ViewBinding(DisplayOffer target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The parameter is final because the anonymous listeners below capture it and call its methods
   * on each click.
   */
  public DisplayOffer_ViewBinding(final DisplayOffer target, View source) {
    this.target = target;

    View view;
    // Lookups throw at once if an id is absent from the layout under source, with the description
    // string in the message, so layout and fields must stay in step.
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    // One lookup serves both the field and the listener; the cast afterwards checks that the view
    // really is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_source_desc, "field 'tvSourceDesc' and method 'tvSourceDescClick'");
    target.tvSourceDesc = Utils.castView(view, R.id.tv_source_desc, "field 'tvSourceDesc'", TextView.class);
    sourceDescView = view;
    // Repeated clicks arriving in quick succession are ignored, so tvSourceDescClick runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvSourceDescClick();
      }
    });
    target.ratingCount = Utils.findRequiredViewAsType(source, R.id.rating_count, "field 'ratingCount'", TextView.class);
    target.ratingProduct = Utils.findRequiredViewAsType(source, R.id.ratingProduct, "field 'ratingProduct'", AppCompatRatingBar.class);
    target.store = Utils.findRequiredViewAsType(source, R.id.store, "field 'store'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvRelatedProduct = Utils.findRequiredViewAsType(source, R.id.rv_related_product, "field 'rvRelatedProduct'", RecyclerView.class);
    target.flipperGlobal = Utils.findRequiredViewAsType(source, R.id.flipper_global, "field 'flipperGlobal'", ViewFlipper.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    // Both btn_buy and tv_product_details lead to buy(); changing one listener does not change the
    // other.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'buy'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_details, "field 'tvProductDetails' and method 'buy'");
    target.tvProductDetails = Utils.castView(view, R.id.tv_product_details, "field 'tvProductDetails'", TextView.class);
    productDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buy();
      }
    });
    target.bannerShimmer = Utils.findRequiredViewAsType(source, R.id.banner_shimmer, "field 'bannerShimmer'", ShimmerFrameLayout.class);
    target.adMobBannerContainer = Utils.findRequiredViewAsType(source, R.id.ad_mob_banner_container, "field 'adMobBannerContainer'", LinearLayout.class);
    target.adMobBannerContainerBottom = Utils.findRequiredViewAsType(source, R.id.ad_mob_banner_container_bottom, "field 'adMobBannerContainerBottom'", LinearLayout.class);
    target.facebookBannerContainer = Utils.findRequiredViewAsType(source, R.id.facebook_banner_container, "field 'facebookBannerContainer'", LinearLayout.class);
    target.storeTitle = Utils.findRequiredViewAsType(source, R.id.store_title, "field 'storeTitle'", TextView.class);
    target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
    target.tvRelatedProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_related_product_title, "field 'tvRelatedProductTitle'", TextView.class);
    // Used only as a click source, with no matching field on the target.
    view = Utils.findRequiredView(source, R.id.favorite, "method 'favorite'");
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.favorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    DisplayOffer target = this.target;
    // Guards against a double unbind, which throws rather than repeating the cleanup.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before anything else so the check above catches every later call.
    this.target = null;

    // Nulls every view field the constructor set, so the target no longer points at views from the
    // old layout.
    target.tvProduct = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvDiscount = null;
    target.tvSourceDesc = null;
    target.ratingCount = null;
    target.ratingProduct = null;
    target.store = null;
    target.toolbar = null;
    target.rvRelatedProduct = null;
    target.flipperGlobal = null;
    target.flipper = null;
    target.btnBuy = null;
    target.tvProductDetails = null;
    target.bannerShimmer = null;
    target.adMobBannerContainer = null;
    target.adMobBannerContainerBottom = null;
    target.facebookBannerContainer = null;
    target.storeTitle = null;
    target.rvStores = null;
    target.tvRelatedProductTitle = null;

    // Listeners are detached because each one captures the target. A click after unbind would
    // otherwise reach a target whose view fields are null.
    sourceDescView.setOnClickListener(null);
    sourceDescView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    productDetailsView.setOnClickListener(null);
    productDetailsView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
