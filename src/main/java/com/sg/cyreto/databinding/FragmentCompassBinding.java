/*
 * Holds the compass view plus the text views and info group of the compass layout: direction,
 * lock, air pressure, a no-location tip, and latitude, longitude, altitude and address. It binds
 * no variables. Every reading reaches the screen through code that sets these fields' text and
 * visibility.
 */
package com.sg.cyreto.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sg.cyreto.view.CompassView;

/** Binding for res/layout/fragment_compass.xml, in the shape the data-binding compiler gives (no compiler runs here). */
public class FragmentCompassBinding extends ViewDataBinding {
    /**
     * A custom view type from this app's view package. The binding only finds it and does not
     * drive its drawing.
     */
    public final CompassView mCompassView;
    public final TextView tvDirection;
    public final TextView tvLock;
    public final TextView tvAirPressure1;
    public final TextView notLocationTip;
    /**
     * The only ViewGroup field here, so hiding it also hides whatever the layout places inside it.
     */
    public final LinearLayout locationInfo;
    public final TextView tvLatitude;
    /**
     * Paired fields such as tvLatitude and tvLatitude1 are separate views with separate ids, so
     * setting one leaves the other unchanged.
     */
    public final TextView tvLatitude1;
    public final TextView tvLongitude;
    public final TextView tvLongitude1;
    public final TextView tvAltitude1;
    public final TextView tvAddress;

    public FragmentCompassBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        mCompassView = root.findViewById(com.sg.cyreto.R.id.mCompassView);
        tvDirection = root.findViewById(com.sg.cyreto.R.id.tvDirection);
        tvLock = root.findViewById(com.sg.cyreto.R.id.tvLock);
        tvAirPressure1 = root.findViewById(com.sg.cyreto.R.id.tvAirPressure1);
        notLocationTip = root.findViewById(com.sg.cyreto.R.id.notLocationTip);
        locationInfo = root.findViewById(com.sg.cyreto.R.id.locationInfo);
        tvLatitude = root.findViewById(com.sg.cyreto.R.id.tvLatitude);
        tvLatitude1 = root.findViewById(com.sg.cyreto.R.id.tvLatitude1);
        tvLongitude = root.findViewById(com.sg.cyreto.R.id.tvLongitude);
        tvLongitude1 = root.findViewById(com.sg.cyreto.R.id.tvLongitude1);
        tvAltitude1 = root.findViewById(com.sg.cyreto.R.id.tvAltitude1);
        tvAddress = root.findViewById(com.sg.cyreto.R.id.tvAddress);
        setRootTag(root);
    }

    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
