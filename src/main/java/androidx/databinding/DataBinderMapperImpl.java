/*
 * Maps each of the thirteen layout resource ids to its binding class, so DataBindingUtil can wrap
 * an inflated root view in the matching typed binding. Only the single-root lookup by id returns a
 * binding. The array and tag lookups find nothing, and the only property id it can name is the
 * catch-all one.
 */
package androidx.databinding;

import android.view.View;

import com.sg.cyreto.R;
import com.sg.cyreto.databinding.*;

/**
 * Stands for the mapper that the data-binding compiler generates (no compiler runs here):
 * DataBindingUtil instantiates it and asks it for the binding of each layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch compares against one R.layout id and builds that binding on the given root.
        // The first match wins, and since every id is distinct, the order of the branches carries
        // no meaning.
        if (layoutId == R.layout.activity_welcome) return new ActivityWelcomeBinding(component, view);
        if (layoutId == R.layout.activity_main) return new ActivityMainBinding(component, view);
        if (layoutId == R.layout.activity_pay) return new ActivityPayBinding(component, view);
        if (layoutId == R.layout.activity_protocol) return new ActivityProtocolBinding(component, view);
        if (layoutId == R.layout.activity_register) return new ActivityRegisterBinding(component, view);
        if (layoutId == R.layout.activity_login) return new ActivityLoginBinding(component, view);
        if (layoutId == R.layout.activity_about) return new ActivityAboutBinding(component, view);
        if (layoutId == R.layout.activity_feedback) return new ActivityFeedbackBinding(component, view);
        if (layoutId == R.layout.dialog_protocol) return new DialogProtocolBinding(component, view);
        if (layoutId == R.layout.fragment_compass) return new FragmentCompassBinding(component, view);
        if (layoutId == R.layout.fragment_magnetic) return new FragmentMagneticBinding(component, view);
        if (layoutId == R.layout.fragment_planimetering) return new FragmentPlanimeteringBinding(component, view);
        if (layoutId == R.layout.fragment_setting) return new FragmentSettingBinding(component, view);
        // A layout id outside these thirteen gives null, so the caller gets no binding.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every id, so a layout inflated into several root views gets no binding
        // here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout is known for the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 is the library's _all id, which names every bindable property. Any other id gives
        // null.
        return id == 0 ? "_all" : null;
    }
}
