/*
 * Holds the map view and seven text views of the area-measuring layout, including the perimeter
 * and area results. No variables are bound, so the map and the texts are driven by the code that
 * uses these fields.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.amap.api.maps.MapView;

/** Binding for res/layout/fragment_planimetering.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class FragmentPlanimeteringBinding extends ViewDataBinding {
    /**
     * AMap's MapView expects its owner to forward onCreate, onResume, onPause, onDestroy and
     * onSaveInstanceState. The binding forwards none of them.
     */
    public final MapView mMapView;
    public final TextView tvMapGaodeNo;
    /**
     * ivMapNear, ivMapFar and ivRestartLocation are TextViews, so callers set their text or
     * compound drawables rather than an image resource.
     */
    public final TextView ivMapNear;
    public final TextView ivMapFar;
    public final TextView ivRestartLocation;
    public final TextView tvClear;
    public final TextView tvPerimeter;
    public final TextView tvArea;

    public FragmentPlanimeteringBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        mMapView = root.findViewById(com.sg.cyreto.R.id.mMapView);
        tvMapGaodeNo = root.findViewById(com.sg.cyreto.R.id.tvMapGaodeNo);
        ivMapNear = root.findViewById(com.sg.cyreto.R.id.ivMapNear);
        ivMapFar = root.findViewById(com.sg.cyreto.R.id.ivMapFar);
        ivRestartLocation = root.findViewById(com.sg.cyreto.R.id.ivRestartLocation);
        tvClear = root.findViewById(com.sg.cyreto.R.id.tvClear);
        tvPerimeter = root.findViewById(com.sg.cyreto.R.id.tvPerimeter);
        tvArea = root.findViewById(com.sg.cyreto.R.id.tvArea);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
