/*
 * Holds the icon, the login link, the register button, the protocol check box and three text boxes
 * of the register layout: user name, password and a repeated password. No variables are bound. All
 * reading and checking of the boxes happens in the code holding the binding.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for res/layout/activity_register.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class ActivityRegisterBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView tvLogin;
    public final Button btnRegister;
    /**
     * A CheckBox, so its checked state is the only input here that is not text.
     */
    public final CheckBox cbProtocol;
    public final EditText etUserName;
    public final EditText etPassword;
    public final EditText etPasswordConfirm;

    public ActivityRegisterBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivIcon = root.findViewById(com.sg.cyreto.R.id.ivIcon);
        tvLogin = root.findViewById(com.sg.cyreto.R.id.tvLogin);
        btnRegister = root.findViewById(com.sg.cyreto.R.id.btnRegister);
        cbProtocol = root.findViewById(com.sg.cyreto.R.id.cbProtocol);
        // The same ids used in the login layout resolve here to views of this root only, so the
        // two bindings never share views.
        etUserName = root.findViewById(com.sg.cyreto.R.id.etUserName);
        etPassword = root.findViewById(com.sg.cyreto.R.id.etPassword);
        etPasswordConfirm = root.findViewById(com.sg.cyreto.R.id.etPasswordConfirm);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
