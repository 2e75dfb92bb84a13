/*
 * Rebinds a DivData state onto the views already on screen, and rebinds only the parts named by
 * the changed state paths when it can. The paths are compacted and root paths are dropped. Each
 * remaining path is looked up twice: as a state layout under the root view and as a Div in the new
 * model. Each matching pair is bound with the path's parent. If no layout was bound, the whole
 * root is bound again from the state id, and finishBinding always runs last.
 */
package div.binding;

import android.view.View;

import com.yandex.div.core.view2.divs.widgets.DivStateLayout;

import div.model.Div;
import div.model.DivData;
import div.path.DivPathUtils;
import div.path.DivStatePath;
import div.view.DivBinder;
import div.view.DivView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class DivStatePathBinder implements PathBinder {
    private final DivView divView;
    private final DivBinder divBinder;

    @Inject
    public DivStatePathBinder(DivView divView, DivBinder divBinder) {
        Intrinsics.checkNotNullParameter(divView, "divView");
        Intrinsics.checkNotNullParameter(divBinder, "divBinder");
        this.divView = divView;
        this.divBinder = divBinder;
    }

    @Override
    public void bindPaths(DivData.State state, List<DivStatePath> paths) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(paths, "paths");
        // The rendered tree hangs off the container's first child, and both lookups and the
        // fallback bind start from it.
        View rootView = divView.getChildAt(0);
        Div divData = state.div;

        List<DivStatePath> filteredPaths = new ArrayList<>();
        for (DivStatePath path : DivPathUtils.INSTANCE.compactPaths(paths)) {
            if (!path.isRootPath()) {
                filteredPaths.add(path);
            }
        }

        // Holds the layouts already bound, in insertion order; if it is still empty afterwards, a
        // full bind runs.
        Set<DivStateLayout> transferredPaths = new LinkedHashSet<>();

        for (DivStatePath path : filteredPaths) {
            DivStateLayout layout = DivPathUtils.INSTANCE.findStateLayout(rootView, path);
            Div div = DivPathUtils.INSTANCE.findDiv(divData, path);

            // Each state layout is bound only once.
            if (div instanceof Div.State && layout != null && !transferredPaths.contains(layout)) {
                divBinder.bind(layout, (Div.State) div, divView, path.parentPath());
                transferredPaths.add(layout);
            }
        }

        if (transferredPaths.isEmpty()) {
            divBinder.bind(rootView, divData, divView, DivStatePath.Companion.fromState(state.stateId));
        }

        divBinder.finishBinding();
    }
}
