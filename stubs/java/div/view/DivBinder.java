// Stand-in for DivKit's com.yandex.div.core.view2.DivBinder (not served): binds a div to its view.
package div.view;

import android.view.View;

import div.model.Div;
import div.path.DivStatePath;

public interface DivBinder {
    void bind(View view, Div div, DivView divView, DivStatePath path);

    void finishBinding();
}
