/*
 * Holds the name and password boxes, the login button and the register link of the login layout.
 * LoginActivity reads the boxes and hooks both clicks. No variables are bound.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for res/layout/activity_login.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class ActivityLoginBinding extends ViewDataBinding {
    public final EditText etUserName;
    public final EditText etPassword;
    public final Button btnLogin;
    public final TextView tvRegister;

    public ActivityLoginBinding(DataBindingComponent component, View root) {
        // Must come first. The final fields are then set once and never change.
        super(component, root, 0);
        etUserName = root.findViewById(com.sg.cyreto.R.id.etUserName);
        etPassword = root.findViewById(com.sg.cyreto.R.id.etPassword);
        btnLogin = root.findViewById(com.sg.cyreto.R.id.btnLogin);
        tvRegister = root.findViewById(com.sg.cyreto.R.id.tvRegister);
        // Set after the lookups, so a binding found through the root already has all four views.
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
