/*
 * Holds the single web view of the protocol layout. Which page it loads is left to the code that
 * uses the binding.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for res/layout/activity_protocol.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class ActivityProtocolBinding extends ViewDataBinding {
    /**
     * Null if the layout has no view with this id, since findViewById returns null then.
     */
    public final WebView mWebView;

    public ActivityProtocolBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        mWebView = root.findViewById(com.sg.cyreto.R.id.mWebView);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    /**
     * Always false, because with no bindings nothing waits for executeBindings.
     */
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
