/* Stand-in for the ad SDK's MapUtil: the ad config it would read gives no map approval number. */
package com.yingyongduoduo.ad.utils;

import android.content.Context;

public class MapUtil {
    public static String getMapNo(Context context) {
        return "";
    }
}
