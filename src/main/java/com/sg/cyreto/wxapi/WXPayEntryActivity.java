/*
 * Receives the payment app's callback intent, lets an SDK handler created with the cached wxappId
 * config parse it, and forwards the result code to PayDao before closing. handleIntent in onCreate
 * is what leads to onResp being called; onReq does nothing.
 */
package com.sg.cyreto.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.sg.cyreto.net.CacheUtils;
import com.sg.cyreto.net.common.PayDao;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付完成后回到这里，把结果交给 PayDao
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", "")).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        PayDao.getInstance().onWxPayResult(resp.errCode);
        // Closing right after forwarding returns the user to the screen beneath once the result is
        // handed on.
        finish();
    }
}
