// Stand-in for DivKit's com.yandex.div.core.state.DivPathUtils (not served): without DivKit's div
// tree it leaves paths as given and finds no state layout or div for a path.
package div.path;

import android.view.View;

import com.yandex.div.core.view2.divs.widgets.DivStateLayout;

import div.model.Div;

import java.util.List;

public final class DivPathUtils {
    public static final DivPathUtils INSTANCE = new DivPathUtils();

    public List<DivStatePath> compactPaths(List<DivStatePath> paths) {
        return paths;
    }

    public DivStateLayout findStateLayout(View root, DivStatePath path) {
        return null;
    }

    public Div findDiv(Div root, DivStatePath path) {
        return null;
    }
}
