/*
 * Holds a progress view and the status, X, Y, Z, max and min text views of the magnetic layout. No
 * variables are bound, so sensor values appear only when code sets them on these fields.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sg.cyreto.view.ProgressView;

/** Binding for res/layout/fragment_magnetic.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class FragmentMagneticBinding extends ViewDataBinding {
    /**
     * A custom view from this app's view package. The binding only finds it and never sets its
     * progress.
     */
    public final ProgressView mProgressView;
    public final TextView tvStatus;
    /**
     * One text view per axis, each found by its own id.
     */
    public final TextView tvXMagnetic;
    public final TextView tvYMagnetic;
    public final TextView tvZMagnetic;
    public final TextView tvMaxMagnetic;
    public final TextView tvMinMagnetic;

    public FragmentMagneticBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        mProgressView = root.findViewById(com.sg.cyreto.R.id.mProgressView);
        tvStatus = root.findViewById(com.sg.cyreto.R.id.tvStatus);
        tvXMagnetic = root.findViewById(com.sg.cyreto.R.id.tvXMagnetic);
        tvYMagnetic = root.findViewById(com.sg.cyreto.R.id.tvYMagnetic);
        tvZMagnetic = root.findViewById(com.sg.cyreto.R.id.tvZMagnetic);
        tvMaxMagnetic = root.findViewById(com.sg.cyreto.R.id.tvMaxMagnetic);
        tvMinMagnetic = root.findViewById(com.sg.cyreto.R.id.tvMinMagnetic);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    /**
     * Returns false because no observable fields are registered with the base class.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
