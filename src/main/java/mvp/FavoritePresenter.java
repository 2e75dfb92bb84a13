package mvp;

import android.content.Context;

/**
 * Presenter of the favorite list screen. The screen reads its favorites from the DAO itself, so
 * this only holds the context and the view.
 */
public class FavoritePresenter {
    private final Context context;
    private final FavoriteView view;

    /**
     * Only stores the context and the view; constructing it starts no loading.
     */
    public FavoritePresenter(Context context, FavoriteView view) {
        this.context = context;
        this.view = view;
    }
}
