// Stand-in for play-services-base com.google.android.gms.common.api.internal.LifecycleCallback
// (Google's Maven, not reachable): a callback following its host's lifecycle; no-ops until overridden.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class LifecycleCallback {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
