/*
 * Holds the user-name text and seven text-view rows of the settings layout. No variables are
 * bound, so the shown name and each row's click come from code that uses these fields.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for res/layout/fragment_setting.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class FragmentSettingBinding extends ViewDataBinding {
    public final TextView tvUsername;
    /**
     * Every field after tvUsername is a TextView, so click listeners go straight on the text, not
     * on a row container.
     */
    public final TextView llRegainVip;
    public final TextView llFeedback;
    public final TextView llAgreement;
    public final TextView llPrivacyAgreement;
    public final TextView llAbout;
    public final TextView llDeleteAccount;
    public final TextView llExit;

    public FragmentSettingBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvUsername = root.findViewById(com.sg.cyreto.R.id.tvUsername);
        llRegainVip = root.findViewById(com.sg.cyreto.R.id.llRegainVip);
        llFeedback = root.findViewById(com.sg.cyreto.R.id.llFeedback);
        llAgreement = root.findViewById(com.sg.cyreto.R.id.llAgreement);
        llPrivacyAgreement = root.findViewById(com.sg.cyreto.R.id.llPrivacyAgreement);
        llAbout = root.findViewById(com.sg.cyreto.R.id.llAbout);
        llDeleteAccount = root.findViewById(com.sg.cyreto.R.id.llDeleteAccount);
        llExit = root.findViewById(com.sg.cyreto.R.id.llExit);
        // Once the root is tagged, DataBindingUtil.getBinding on it returns this binding with all
        // eight views set.
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
