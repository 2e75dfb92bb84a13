/*
 * Gives UI code the product list through an AndroidViewModel and keeps no state itself. Each
 * getAllProducts call returns the LiveData that AppCache.getAllProducts supplies.
 */
package com.calrelia.mens_clothing.data.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.helper.AppCache;

import java.util.List;

public class MainViewModel extends AndroidViewModel {

    public MainViewModel(Application application) {
        super(application);
    }

    public LiveData<List<Product>> getAllProducts() {
        return AppCache.getAllProducts();
    }
}
