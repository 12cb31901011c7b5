/*
 * Singleton that hands a server-created order to the Alipay or WeChat SDK and reports the outcome
 * as a PayEventBus event. setActivity has to be called before pay, because both SDK paths are
 * given that activity. The Alipay path runs on AppExecutors and posts its result directly. The
 * WeChat path only sends the request and remembers the order number, and the result comes later
 * through onWxPayResult.
 */
package com.sg.cyreto.net.common;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.sg.cyreto.net.AppExecutors;
import com.sg.cyreto.net.CacheUtils;
import com.sg.cyreto.net.common.vo.OrderVO;
import com.sg.cyreto.net.constants.PayTypeEnum;
import com.sg.cyreto.net.eventbus.PayEventBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 调起支付宝或微信支付，结果以 PayEventBus 发出（成功时带订单号，支付页据此查询订单状态）。
 */
public class PayDao {
    private static final PayDao instance = new PayDao();
    private Activity activity;
    /**
     * 微信的结果由 WXPayEntryActivity 异步送回，这里记住正在支付的订单
     */
    private String wxOrderNo;

    public static PayDao getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void pay(OrderVO order, PayTypeEnum payType) {
        if (payType == PayTypeEnum.ALIPAY_APP) {
            // payV2 会阻塞直到支付结束，不能在主线程调用
            AppExecutors.runNetworkIO(() -> {
                Map<String, String> result = new PayTask(activity).payV2(order.getPayInfo(), true);
                String status = result.get("resultStatus");
                // resultStatus 9000 maps to success and 6001 to cancelled. Any other value, a
                // missing one included, counts as failure.
                String msg = "9000".equals(status) ? "支付成功" : "6001".equals(status) ? "支付已取消" : "支付失败";
                EventBus.getDefault().post(new PayEventBus("9000".equals(status), order.getOrderNo(), msg));
            });
        } else {
            // The WeChat app id comes from the server config key wxappId and is registered before
            // the request is sent.
            String appId = CacheUtils.getLoginData().getConfig("wxappId", "");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
            api.registerApp(appId);
            PayReq req = new PayReq();
            req.appId = appId;
            req.prepayId = order.getPayInfo();
            wxOrderNo = order.getOrderNo();
            api.sendReq(req);
        }
    }

    /**
     * 微信支付结果：errCode 为 0 成功，-2 用户取消
     */
    public void onWxPayResult(int errCode) {
        String msg = errCode == 0 ? "支付成功" : errCode == -2 ? "支付已取消" : "支付失败";
        EventBus.getDefault().post(new PayEventBus(errCode == 0, wxOrderNo, msg));
    }
}
