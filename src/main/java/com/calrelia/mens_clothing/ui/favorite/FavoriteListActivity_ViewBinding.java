/*
 * Binds FavoriteListActivity's toolbar, grid and flipper fields to views found under a source
 * view, and clears them again on unbind.
 */
package com.calrelia.mens_clothing.ui.favorite;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelia.mens_clothing.R;

public class FavoriteListActivity_ViewBinding implements Unbinder {
    private FavoriteListActivity target;

    public FavoriteListActivity_ViewBinding(FavoriteListActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public FavoriteListActivity_ViewBinding(FavoriteListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view has another type; the
        // message names the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvFavorite = Utils.findRequiredViewAsType(source, R.id.rv_favorite, "field 'rvFavorite'", RecyclerView.class);
        target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    }

    @Override
    public void unbind() {
        FavoriteListActivity target = this.target;
        // target is nulled just below, so a second unbind always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvFavorite = null;
        target.flipper = null;
    }
}
