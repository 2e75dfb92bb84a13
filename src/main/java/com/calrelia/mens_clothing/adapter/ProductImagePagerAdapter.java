/*
 * Backs a ViewPager of product pictures. Each page is a new ImageView that Glide fills from the
 * URL at that position; it is added to the pager's container on creation and removed on destroy.
 * The view is itself the page key, so isViewFromObject compares by identity.
 */
package com.calrelia.mens_clothing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

/**
 * One page per picture URL of a product, each an ImageView filled by Glide.
 */
public class ProductImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final String[] imageUrls;

    public ProductImagePagerAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages instead of failing.
        return imageUrls != null ? imageUrls.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads in the background, so the empty view is added to the container before its
        // picture arrives.
        Glide.with(context).load(imageUrls[position]).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
