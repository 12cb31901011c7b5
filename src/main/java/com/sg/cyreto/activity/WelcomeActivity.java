/*
 * Splash screen that waits for the user agreement, then either logs in at once or shows a splash
 * ad, and finally opens MainActivity. initData starts a 10-second fallback timer. It then either
 * calls login directly, or loads the ad config on a network thread and shows the ad from the UI
 * thread. login is guarded by isToMain so its body runs once. It tries a login with the stored
 * username and password, and on empty credentials or failure it fetches configs instead; each path
 * out of login ends in jump. The timer, the ad listener and onResume after an ad click all lead
 * into login.
 */
package com.sg.cyreto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sg.cyreto.R;
import com.sg.cyreto.base.BaseActivity;
import com.sg.cyreto.base.BaseApplication;
import com.sg.cyreto.databinding.ActivityWelcomeBinding;
import com.sg.cyreto.dialog.FirstProtocolDialog;
import com.sg.cyreto.net.AppExecutors;
import com.sg.cyreto.net.BaseDto;
import com.sg.cyreto.net.CacheUtils;
import com.sg.cyreto.net.DataResponse;
import com.sg.cyreto.net.RetrofitUtils;
import com.sg.cyreto.net.common.dto.RegisterUserDto;
import com.sg.cyreto.net.common.vo.LoginVO;
import com.sg.cyreto.net.interfaces.NetFailureInfo;
import com.sg.cyreto.net.interfaces.RequestListener;
import com.sg.cyreto.util.PermissionUtil;
import com.sg.cyreto.util.PublicUtil;
import com.sg.cyreto.util.SpUtils;
import com.yingyongduoduo.ad.ADControl;
import com.yingyongduoduo.ad.config.AppConfig;
import com.yingyongduoduo.ad.interfaces.ADListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @desc 开屏页
 */

public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> {

    /**
     * Label for the ad skip button; %d gets the remaining seconds rounded, so 2600 ms left shows
     * 3.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * Handle on the fallback timer; cancelCountDown disposes it and sets it to null, so calling it
     * twice is harmless.
     */
    private Disposable disposable;
    /**
     * Set by the first login call; later calls from the timer, ad callbacks or onResume return at
     * once, so only one login or config request and one jump happen.
     */
    private boolean isToMain;
    /**
     * Set when the user taps the splash ad; onAdDismissed then skips login and leaves it to
     * onResume when the user comes back.
     */
    private boolean isClickAD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADControl.lastshowadTime = 0;
        // Icon and name come from the app's own package info, not fixed resources.
        viewBinding.ivIcon.setImageResource(PublicUtil.getAppInfo().applicationInfo.icon);
        viewBinding.tvAppname.setText(PublicUtil.getAppName());

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        // All later work sits behind protocol, so no timer, SDK or ad work starts until the user
        // has consented.
        protocol();
    }

    /**
     * 用户协议相关
     */
    private void protocol() {
        // Read from SpUtils with a default of false, so the dialog shows on first launch and
        // whenever the flag was never saved.
        boolean isReadProtocol = (boolean) SpUtils.get("IS_READ_PROTOCOL", false);
        if (!isReadProtocol) {
            //首次进入App时，弹出协议窗口
            FirstProtocolDialog dialog = new FirstProtocolDialog(this)
                    .setListener(new FirstProtocolDialog.ProtocolClickListener() {
                        @Override
                        public void onConsent() {
                            // Saved before initData so the dialog does not appear on the next
                            // launch.
                            SpUtils.put("IS_READ_PROTOCOL", true);
                            //初始化数据
                            initData();
                        }

                        @Override
                        public void onReject() {
                           // Rejecting closes the splash without any timer, login or jump, so the
                           // app stops here.
                           finish();
                        }
                    });
            dialog.show();
        } else {
            //初始化数据
            initData();
        }
    }

    private void initData() {
        // Started before any ad work so that login still runs after 10 seconds if config loading
        // or the ad stalls.
        countDownInMain();
        boolean isDeepCustomizationSystem = PermissionUtil.isDeepCustomizationSystem();
        boolean isGetLocationPermission = (boolean) SpUtils.get("IS_GET_LOCATION_PERMISSION", false);
        //深度定制系统且未获取定位权限时，不加载广告直接登录
        if (isDeepCustomizationSystem && !isGetLocationPermission) {
            // 协议已同意，定位 SDK 仍要取得同意，否则首次定位无法完成
            BaseApplication.agreePrivacy(getApplicationContext());
            // This path shows no splash ad; the timer keeps running until its tick finds login
            // already done, or until onDestroy disposes it.
            login();
        } else {
            BaseApplication.initSDK(getApplicationContext());
            // AppConfig.init runs off the main thread, and the result is posted back with
            // runOnUiThread because showKp places the ad into viewBinding.adsRl.
            AppExecutors.runNetworkIO(() -> {
                //在子线程中初始化广告配置
                AppConfig.init(WelcomeActivity.this, "compass");
                runOnUiThread(() -> {
                    // When no splash ad is to be shown, login runs at once; otherwise the listener
                    // callbacks decide when login runs.
                    if (AppConfig.isShowKP()) {
                        //isShowKP返回true时，开屏才显示广告
                        adControl.showKp(this, viewBinding.adsRl, null, listener);
                    } else {
                        login();
                    }
                });
            });
        }
    }

    /**
     * 设置一个定时器，超时后自动进入主页
     */
    private void countDownInMain() {
        // Flowable.interval first emits after 10 s; the subscriber cancels it after that first
        // tick, so it fires once, on the main thread.
        disposable = Flowable.interval(10000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Does nothing if login already ran, so the tick only matters when neither
                        // the ad nor the direct path has reached login.
                        login();
                        cancelCountDown();
                    }
                });
    }

    /**
     * 取消一个定时器
     */
    private void cancelCountDown() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void login() {
        if (isToMain) {
            return;
        }
        isToMain = true;
        // If either stored value is empty, the login request is skipped and only configs are
        // fetched.
        String username = CacheUtils.getUserPassword().getUserName();
        String password = CacheUtils.getUserPassword().getPassword();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            initConfig();
        } else {
            // On success the credentials and the returned login data are cached before moving on
            // to MainActivity.
            RetrofitUtils.requestData(context, false, RetrofitUtils.getRetrofit().login(new RegisterUserDto(username, password)), new RequestListener<DataResponse<LoginVO>>() {
                @Override
                public void onSuccess(DataResponse<LoginVO> dataResponse) {
                    //本地缓存账号密码
                    CacheUtils.setUserNamePassword(username, password, false);
                    CacheUtils.setLoginData(dataResponse.getData());
                    jump();
                }

                @Override
                public void onFailure(NetFailureInfo failureInfo) {
                    super.onFailure(failureInfo);
                    // A failed login falls back to the config fetch rather than leaving the user
                    // on the splash.
                    initConfig();
                }
            });
        }
    }

    private void initConfig() {
        // Success stores the returned map; success and failure both call jump, so a config failure
        // never blocks the move to MainActivity.
        RetrofitUtils.requestData(context, false, RetrofitUtils.getRetrofit().configs(new BaseDto()), new RequestListener<DataResponse<Map<String, String>>>() {
            @Override
            public void onSuccess(DataResponse<Map<String, String>> mapDataResponse) {
                //参数配置
                CacheUtils.setConfigs(mapDataResponse.getData());
                jump();
            }

            @Override
            public void onFailure(NetFailureInfo failureInfo) {
                super.onFailure(failureInfo);
                jump();
            }
        });
    }

    private void jump() {
        jumpToActivity(MainActivity.class);
        // Finishing removes the splash, so going back from MainActivity does not return here.
        finish();
    }

    /**
     * 开屏广告监听
     */
    ADListener listener = new ADListener() {
        @Override
        public void onAdDismissed() {
            Log.i("RSplashActivity", "onAdDismissed");
            //不是由点击跳转的情况继续初始化执行之后逻辑
            if (!isClickAD) {
                login();
            }
        }

        @Override
        public void onAdFailed(String code) {
            Log.i("RSplashActivity", code);
            // A failed ad hides its container and goes straight to login.
            viewBinding.adsRl.setVisibility(View.INVISIBLE);
            login();
        }

        @Override
        public void onAdPresent() {  //广告展示的时候会回调
            Log.i("RSplashActivity", "onAdPresent");
            // Once an ad is showing the fallback timer is cancelled, so the ad is not cut off;
            // from then on only ad callbacks or onResume lead to login.
            viewBinding.lytBottom.setVisibility(View.GONE);
            cancelCountDown();
        }

        @Override
        public void onAdClick() { // 广告点击的时候会回调
            Log.i("RSplashActivity", "onAdClick");
            isClickAD = true;
        }

        @Override
        public void onAdTick(long millisUntilFinished) {  //广告倒计时描述
            // millisUntilFinished is turned into rounded seconds, e.g. 4400 ms gives 4.
            viewBinding.skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on the first start, but isClickAD is false then; it is true only
        // after an ad tap, when the user comes back.
        if (isClickAD) {
            login();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a pending tick from calling login after the activity is gone.
        cancelCountDown();
        super.onDestroy();
    }

}
