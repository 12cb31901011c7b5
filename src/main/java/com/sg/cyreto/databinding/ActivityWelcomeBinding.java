/*
 * Holds the icon, the app name, a relative layout, a bottom linear layout and a skip text view of
 * the welcome layout. It binds no variables, so each view's content and visibility come from code
 * that uses the fields.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for res/layout/activity_welcome.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class ActivityWelcomeBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView tvAppname;
    /**
     * Typed as RelativeLayout, so callers can add child views to it directly.
     */
    public final RelativeLayout adsRl;
    public final LinearLayout lytBottom;
    /**
     * Only a TextView. Any text or click handling on it is set by the code holding the binding.
     */
    public final TextView skipView;

    public ActivityWelcomeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivIcon = root.findViewById(com.sg.cyreto.R.id.ivIcon);
        tvAppname = root.findViewById(com.sg.cyreto.R.id.tvAppname);
        adsRl = root.findViewById(com.sg.cyreto.R.id.adsRl);
        lytBottom = root.findViewById(com.sg.cyreto.R.id.lytBottom);
        skipView = root.findViewById(com.sg.cyreto.R.id.skipView);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
