// Stand-in for DivKit's com.yandex.div.core.state.DivStatePath (not served): a top-level state id
// followed by the (div id, state id) steps down to a nested state.
package div.path;

import java.util.Collections;
import java.util.List;

public class DivStatePath {
    public static final Companion Companion = new Companion();

    private final long topLevelStateId;
    private final List<String[]> states;

    public DivStatePath(long topLevelStateId, List<String[]> states) {
        this.topLevelStateId = topLevelStateId;
        this.states = states;
    }

    public boolean isRootPath() {
        return states.isEmpty();
    }

    public DivStatePath parentPath() {
        return isRootPath() ? this : new DivStatePath(topLevelStateId, states.subList(0, states.size() - 1));
    }

    public static final class Companion {
        public DivStatePath fromState(long stateId) {
            return new DivStatePath(stateId, Collections.emptyList());
        }
    }
}
