/*
 * Holds the four tab labels of the main layout, which MainActivity colours and listens on. The
 * content area is found by id in the activity, not here. Nothing is bound from data.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for res/layout/activity_main.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * All four are TextViews, which lets MainActivity loop over them to set the text colour.
     */
    public final TextView tvCompass;
    public final TextView tvMagnetic;
    public final TextView tvArea;
    public final TextView tvMine;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvCompass = root.findViewById(com.sg.cyreto.R.id.tvCompass);
        tvMagnetic = root.findViewById(com.sg.cyreto.R.id.tvMagnetic);
        tvArea = root.findViewById(com.sg.cyreto.R.id.tvArea);
        tvMine = root.findViewById(com.sg.cyreto.R.id.tvMine);
        setRootTag(root);
    }

    /**
     * Empty because the layout has no variables, so the rebind that invalidateAll requests changes
     * nothing.
     */
    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
