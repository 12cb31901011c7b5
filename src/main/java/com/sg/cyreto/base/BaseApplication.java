/*
 * Keeps the application context in a static field for code that has no Context at hand. Also
 * records the user's privacy consent with the location SDK.
 */
package com.sg.cyreto.base;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;

public class BaseApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 用户同意协议后才初始化第三方 SDK
     */
    public static void initSDK(Context context) {
        // Delegates to agreePrivacy, so calling either method has the same effect.
        agreePrivacy(context);
    }

    /**
     * 用户已同意协议：定位 SDK 要求先告知并取得同意，否则无法创建定位客户端
     */
    public static void agreePrivacy(Context context) {
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
    }
}
