/*
 * Holds the list, the two pay buttons and a regain text view of the pay layout. No variables are
 * bound, so all data reaches these views through code that uses the fields.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding for res/layout/activity_pay.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class ActivityPayBinding extends ViewDataBinding {
    /**
     * The binding sets no adapter or layout manager. Whoever holds the binding must set both
     * before any items show.
     */
    public final RecyclerView mRecyclerView;
    public final Button btnAlipay;
    public final Button btnWxPay;
    /**
     * A TextView, unlike the two Buttons above.
     */
    public final TextView btnRegainVip;

    public ActivityPayBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        mRecyclerView = root.findViewById(com.sg.cyreto.R.id.mRecyclerView);
        btnAlipay = root.findViewById(com.sg.cyreto.R.id.btnAlipay);
        btnWxPay = root.findViewById(com.sg.cyreto.R.id.btnWxPay);
        btnRegainVip = root.findViewById(com.sg.cyreto.R.id.btnRegainVip);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
