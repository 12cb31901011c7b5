/*
 * Holds the feedback text box and submit button of the feedback layout for FeedBackActivity, which
 * reads the box when the button is pressed. No variables are bound.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for res/layout/activity_feedback.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class ActivityFeedbackBinding extends ViewDataBinding {
    public final EditText etContent;
    public final Button btnSubmit;

    public ActivityFeedbackBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // findViewById searches only this root, so a view missing from the layout leaves its field
        // null.
        etContent = root.findViewById(com.sg.cyreto.R.id.etContent);
        btnSubmit = root.findViewById(com.sg.cyreto.R.id.btnSubmit);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    /**
     * false tells the caller that this layout does not use the variable id.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
