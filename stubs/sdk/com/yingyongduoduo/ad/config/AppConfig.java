/*
 * Stand-in for the ad SDK's AppConfig (the ad service is not rebuilt here): the ad config it
 * would fetch turns every ad off, so there is no splash ad and no map approval number.
 */
package com.yingyongduoduo.ad.config;

import android.content.Context;

public class AppConfig {
    public static void init(Context context, String appId) {
    }

    public static boolean isShowKP() {
        return false;
    }

    public static boolean isShowMapNO() {
        return false;
    }
}
