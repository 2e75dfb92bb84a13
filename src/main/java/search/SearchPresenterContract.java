package search;

import com.calrelia.mens_clothing.data.model.FilterObject;

/**
 * What the search screen asks of its presenter.
 */
public interface SearchPresenterContract {
    /**
     * Both calls return nothing, so any result must reach the screen another way.
     */
    void search(String query);

    void applyFilter(FilterObject filter);
}
