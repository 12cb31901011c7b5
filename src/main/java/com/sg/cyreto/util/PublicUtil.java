/*
 * Static helpers that read this app's own package data through the context held by
 * BaseApplication, round numbers, format coordinates as degrees, minutes and seconds, check
 * whether other packages are installed, and style text. getAppName builds on getAppInfo, and
 * metadata reads the manifest's application meta-data again on each call. isWeixinAvilible and
 * isAliPayInstalled both go through isInstalled with a fixed package name.
 */
package com.sg.cyreto.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.sg.cyreto.base.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 公共方法
 */
public class PublicUtil {

    /**
     * 本应用的包信息（图标、版本）
     */
    public static PackageInfo getAppInfo() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup of the app's own package name is not expected to fail, so the checked
            // exception is rethrown unchecked instead of being returned as null.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppName() {
        return getAppInfo().applicationInfo.loadLabel(BaseApplication.getContext().getPackageManager()).toString();
    }

    /**
     * 清单里 application 的 meta-data，没有时为空字符串
     */
    public static String metadata(String name) {
        Context context = BaseApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all; both that case and
            // a missing key end as an empty string below, and non-string values such as integers
            // come back through String.valueOf.
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double round(double value, int scale) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.675 at scale 2
        // gives 2.68, where rounding the binary value directly could give 2.67.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 十进制度数转为度分秒，例如 39.9075 转为 39°54′27″；南纬、西经由调用方另行标注，这里取绝对值
     */
    public static String latLongitudeTransition(double value) {
        // Rounding to whole seconds first lets carries work: 39.9075 × 3600 = 143667 s, so 143667
        // / 3600 = 39°, 3267 s left / 60 = 54′, and 143667 % 60 = 27″; 10.99999 becomes 39600 s
        // and prints 11°0′0″, not 60″.
        long totalSeconds = Math.round(Math.abs(value) * 3600);
        return totalSeconds / 3600 + "°" + totalSeconds % 3600 / 60 + "′" + totalSeconds % 60 + "″";
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details, since only whether the lookup throws is used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 网络未连接的提示
     */
    public static void openNetHint(Context context) {
        T.s("网络未连接，请检查网络设置");
    }

    public static void setTextViewBold(TextView textView) {
        // Sets fake bold on the view's own Paint, which draws thicker strokes instead of switching
        // to a bold typeface.
        textView.getPaint().setFakeBoldText(true);
    }
}
