/*
 * Holds the title, the web view, two linear layouts and three text views of the protocol dialog
 * layout. Which of them show, and what the web view loads, is left to the code using the binding.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for res/layout/dialog_protocol.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class DialogProtocolBinding extends ViewDataBinding {
    /**
     * Looked up only in this dialog's root, so it does not clash with BaseFragment's title-bar
     * lookup of the same id.
     */
    public final TextView tvTitle;
    public final WebView mWebView;
    public final LinearLayout llUserProtocol;
    public final TextView tvUserProtocolConfirm;
    public final LinearLayout llUserProtocolAndPrivacyAgreement;
    public final TextView tvReject;
    public final TextView tvConfirm;

    public DialogProtocolBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvTitle = root.findViewById(com.sg.cyreto.R.id.tvTitle);
        mWebView = root.findViewById(com.sg.cyreto.R.id.mWebView);
        llUserProtocol = root.findViewById(com.sg.cyreto.R.id.llUserProtocol);
        tvUserProtocolConfirm = root.findViewById(com.sg.cyreto.R.id.tvUserProtocolConfirm);
        llUserProtocolAndPrivacyAgreement = root.findViewById(com.sg.cyreto.R.id.llUserProtocolAndPrivacyAgreement);
        tvReject = root.findViewById(com.sg.cyreto.R.id.tvReject);
        tvConfirm = root.findViewById(com.sg.cyreto.R.id.tvConfirm);
        // With the tag set, DataBindingUtil.getBinding on the dialog's root view returns this
        // object.
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    /**
     * false, because no observables are tracked.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
