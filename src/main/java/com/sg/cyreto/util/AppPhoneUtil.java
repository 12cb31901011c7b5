/*
 * Reports whether location can work by asking LocationManager whether the GPS or the network
 * provider is enabled. It returns true when either one is on.
 */
package com.sg.cyreto.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 手机状态
 */
public class AppPhoneUtil {
    /**
     * GPS 或网络定位任一打开即可定位
     */
    public static boolean isOpenGPS(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
