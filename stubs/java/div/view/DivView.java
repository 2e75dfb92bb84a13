// Stand-in for DivKit's com.yandex.div.core.view2.Div2View (not served): the view that hosts a div tree.
package div.view;

import android.content.Context;
import android.widget.FrameLayout;

public class DivView extends FrameLayout {
    public DivView(Context context) {
        super(context);
    }
}
