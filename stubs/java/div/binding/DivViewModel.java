// Stand-in for DivKit's state switcher built from a div view and its binder (DivKit is not served).
package div.binding;

import div.view.DivBinder;
import div.view.DivView;

public class DivViewModel {
    final DivView divView;
    final DivBinder divBinder;

    public DivViewModel(DivView divView, DivBinder divBinder) {
        this.divView = divView;
        this.divBinder = divBinder;
    }
}
