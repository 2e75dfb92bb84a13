// Stand-in for DivKit (com.yandex.div, not served): the layout that shows one state of a state div.
package com.yandex.div.core.view2.divs.widgets;

import android.content.Context;
import android.widget.FrameLayout;

public class DivStateLayout extends FrameLayout {
    public DivStateLayout(Context context) {
        super(context);
    }
}
