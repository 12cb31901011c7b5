/*
 * Stand-in for the ad SDK's ADControl (the ad service is not rebuilt here): it has no ads to show,
 * so a splash request fails at once and a banner layout stays empty.
 */
package com.yingyongduoduo.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yingyongduoduo.ad.interfaces.ADListener;

public class ADControl {
    public static long lastshowadTime = 0;

    public void showKp(Activity activity, ViewGroup adsParent, View skipView, ADListener listener) {
        listener.onAdFailed("no ad");
    }

    public void showAd(LinearLayout layout, Activity activity) {
        layout.removeAllViews();
    }

    public void destroyView() {
    }
}
