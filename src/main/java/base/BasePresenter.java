package base;

import android.content.Context;

/**
 * Holds the view a presenter drives.
 */
public abstract class BasePresenter<V> {
    /**
     * Set once in the constructor; the presenter drives it.
     */
    protected V view;

    public BasePresenter(V view, Context context) {
        this.view = view;
    }
}
