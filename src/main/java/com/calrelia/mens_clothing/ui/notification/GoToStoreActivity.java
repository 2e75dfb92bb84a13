/*
 * Has no layout. On create it reads the serialized product extra, opens its product URL in
 * whatever app handles an ACTION_VIEW intent, and finishes at once.
 */
package com.calrelia.mens_clothing.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calrelia.mens_clothing.ConApplication;
import com.calrelia.mens_clothing.data.model.Product;

/**
 * Opened from a notification: shows the product (extra "product") in its store and closes.
 */
public class GoToStoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ConApplication) getApplication()).getAppComponent().injectGoToStoreActivity(this);
        Product product = (Product) getIntent().getSerializableExtra("product");
        // Without a product extra nothing is opened and the activity simply closes.
        if (product != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(product.getProductUrl())));
        }
        finish();
    }
}
