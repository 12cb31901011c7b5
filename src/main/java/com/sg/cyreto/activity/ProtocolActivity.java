/*
 * Shows the user agreement or the privacy policy in a WebView, picked by the EXTRA_TYPE int that
 * startActivity puts in the intent. JavaScript is enabled, and a JsInterface is bound under the
 * name DuanZiObject so pages can read the app name, company name and support QQ taken from app
 * metadata. Type 0 loads a bundled asset page; type 1 loads a remote page with the same three
 * values in its query string.
 */
package com.sg.cyreto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.sg.cyreto.R;
import com.sg.cyreto.base.BaseActivity;
import com.sg.cyreto.databinding.ActivityProtocolBinding;
import com.sg.cyreto.util.PublicUtil;

public class ProtocolActivity extends BaseActivity<ActivityProtocolBinding> {

    /**
     * type 0 opens the user agreement and 1 the privacy policy; any other value loads nothing and
     * sets no title.
     */
    public static void startActivity(Context ctx, int type) {
        Intent intent = new Intent(ctx, ProtocolActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        // Defaults to 0, so a missing extra shows the user agreement.
        int type = getIntent().getIntExtra("EXTRA_TYPE", 0);
        WebSettings webSettings = viewBinding.mWebView.getSettings();
        // Added before either loadUrl, so the object exists when the page's scripts run.
        viewBinding.mWebView.addJavascriptInterface(new JsInterface(context, PublicUtil.getAppName(), PublicUtil.metadata("COMPANY_NAME"), PublicUtil.metadata("KEFU_QQ")), "DuanZiObject");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //启用数据库存储
        webSettings.setDatabaseEnabled(true);
        //设置是否允许地理定位
        webSettings.setGeolocationEnabled(true);
        //设置应用是否可以执行JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置是否允许HTML的本地DOM存储
        webSettings.setDomStorageEnabled(true);
        if (type == 0) {
            setTitleCenter("用户协议");
            viewBinding.mWebView.loadUrl("file:///android_asset/agreement.html");
        } else if (type == 1) {
            setTitleCenter("隐私政策");
            viewBinding.mWebView.loadUrl("http://privacy.example/compass.html?n=" + PublicUtil.getAppName() + "&gs=" + PublicUtil.metadata("COMPANY_NAME") + "&qq=" + PublicUtil.metadata("KEFU_QQ"));
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_protocol;
    }

    public static class JsInterface {
        private Context mContext;
        private String appName, companyName, qq;

        public JsInterface(Context context, String appName, String companyName, String qq) {
            this.mContext = context;
            this.appName = appName;
            this.companyName = companyName;
            this.qq = qq;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }

        @JavascriptInterface
        public String getKeFuQQ() {
            return qq;
        }
    }
}
