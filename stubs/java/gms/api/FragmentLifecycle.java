// Stand-in for play-services-base's fragment-side lifecycle host (not reachable): the lifecycle
// stage reached (0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed) and the saved state.
package gms.api;

import android.os.Bundle;

final class FragmentLifecycle {
    int state;
    Bundle savedInstanceState;

    static int getState(FragmentLifecycle owner) {
        return owner.state;
    }

    static Bundle getSavedInstanceState(FragmentLifecycle owner) {
        return owner.savedInstanceState;
    }
}
