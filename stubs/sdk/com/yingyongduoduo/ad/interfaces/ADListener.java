/* Stand-in for the ad SDK's splash-ad callback interface. */
package com.yingyongduoduo.ad.interfaces;

public interface ADListener {
    void onAdDismissed();

    void onAdFailed(String code);

    void onAdPresent();

    void onAdClick();

    void onAdTick(long millisUntilFinished);
}
