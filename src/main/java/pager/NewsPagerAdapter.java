/*
 * Builds carousel pages over a product list that the adapter keeps as given. instantiateItem
 * inflates one card per position, adds it to the container and returns the view itself as the page
 * key. That is why isViewFromObject compares by identity and destroyItem casts the key back to a
 * View to remove it.
 */
package pager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.data.model.Product;
import com.calrelia.mens_clothing.ui.displayoffer.DisplayOffer;

import java.util.List;

/**
 * Home page news carousel: one card per product (first picture and name); a tap opens the product.
 */
public class NewsPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Product> products;

    public NewsPagerAdapter(Context context, List<Product> products, SharedPreferences prefs) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than a crash in getCount.
        return products != null ? products.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Product product = products.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.news_item, container, false);
        ((TextView) view.findViewById(R.id.tv_news_title)).setText(product.getName());
        // The picture field holds several URLs joined by ";;", and only the first is loaded: for
        // "a.jpg;;b.jpg" Glide gets a.jpg. A null field leaves the image view empty.
        if (product.getPictureListUrl() != null) {
            Glide.with(context).load(product.getPictureListUrl().split(";;")[0])
                    .into((ImageView) view.findViewById(R.id.iv_news));
        }
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, DisplayOffer.class);
            // The whole product travels in the extra named product, so the detail screen reads it
            // from the intent rather than fetching it again.
            intent.putExtra("product", product);
            context.startActivity(intent);
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
