/*
 * A base activity that first sets the layout given by getLayoutConfig(), then binds views and
 * finally calls initView(). This order means ButterKnife finds its views in the layout just set,
 * and initView() runs with those views and analytics ready.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Sets the content view named by getLayoutConfig() ("layoutId"; "binding" true inflates it through
 * data binding), binds the ButterKnife views and then calls initView().
 */
public abstract class BaseActivity<P> extends AppCompatActivity {
    protected P presenter;
    protected FirebaseAnalytics analytics;

    protected abstract Map<String, Object> getLayoutConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> config = getLayoutConfig();
        // The config must map "layoutId" to an Integer; a missing key fails when the null is
        // unboxed.
        int layoutId = (Integer) config.get("layoutId");
        // A missing or non-Boolean "binding" entry counts as false.
        if (Boolean.TRUE.equals(config.get("binding"))) {
            DataBindingUtil.setContentView(this, layoutId);
        } else {
            setContentView(layoutId);
        }
        // Must follow setting the content view, since the views are looked up in it.
        ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);
        initView();
    }

    public void initView() {
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }
}
