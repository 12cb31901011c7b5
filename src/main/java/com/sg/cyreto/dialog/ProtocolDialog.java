/*
 * Shows a near full-screen dialog holding a WebView that loads either the bundled user agreement
 * (type 0) or the privacy policy (type 1) from the app's assets, with confirm and reject buttons.
 * The constructor stores the context and type, then runs init. init builds the layout through data
 * binding, sizes the window, configures the WebView, attaches a JavaScript bridge object, and
 * picks the title and page by type. Button clicks reach the optional OnClickListener through
 * onClick.
 */
package com.sg.cyreto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.databinding.DataBindingUtil;

import com.sg.cyreto.R;
import com.sg.cyreto.activity.ProtocolActivity;
import com.sg.cyreto.databinding.DialogProtocolBinding;
import com.sg.cyreto.util.PublicUtil;
import com.sg.cyreto.util.ScreenUtils;

public class ProtocolDialog extends Dialog implements View.OnClickListener {

    private OnClickListener listener;

    /**
     * Returns this for chaining; with no listener the buttons only dismiss the dialog.
     */
    public ProtocolDialog setListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only 0 and 1 choose a page; any other value leaves the title, the WebView and both button
     * groups as the layout defines them.
     */
    private final int type;

    private final Context context;

    public ProtocolDialog(Context context, int type) {
        super(context, R.style.mDialogBottomRadiusTheme);
        this.context = context;
        this.type = type;
        init();
    }

    private void init() {
        // Outside touches do not close it, but cancelable stays at the Dialog default, so the back
        // key still closes it without calling onReject.
        setCanceledOnTouchOutside(false);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        DialogProtocolBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_protocol, null, false);

        setContentView(binding.getRoot());
        Window w = getWindow();
        WindowManager.LayoutParams lp = null;
        if (w != null) {
            w.setGravity(Gravity.CENTER);
            lp = w.getAttributes();
        }
        if (lp != null) {
            // Leaves margins of 30 dp across and 55 dp down, converted by ScreenUtils.dp2px, with
            // the window centered by the gravity set above.
            lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 30);
            lp.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 55);
            w.setAttributes(lp);
        }

        // onClick treats tvConfirm and tvUserProtocolConfirm alike, so the confirm button in
        // either group has the same effect.
        binding.tvUserProtocolConfirm.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
        binding.tvReject.setOnClickListener(this);

        WebSettings settings = binding.mWebView.getSettings();
        // Pages loaded below can call this object under the name DuanZiObject; it is given the app
        // name and two PublicUtil.metadata values.
        ProtocolActivity.JsInterface jsInterface = new ProtocolActivity.JsInterface(context, PublicUtil.getAppName(), PublicUtil.metadata("COMPANY_NAME"), PublicUtil.metadata("KEFU_QQ"));
        binding.mWebView.addJavascriptInterface(jsInterface, "DuanZiObject");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // JavaScript must be on for the pages to reach the bridge; DOM storage and database
        // support are also enabled for page scripts.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Both known types show the single-document button group and hide the combined one; they
        // differ only in title and asset file.
        if (type == 0) {
            binding.tvTitle.setText("用户协议");
            binding.mWebView.loadUrl("file:///android_asset/agreement.html");

            binding.llUserProtocol.setVisibility(View.VISIBLE);
            binding.llUserProtocolAndPrivacyAgreement.setVisibility(View.GONE);
        } else if (type == 1) {
            binding.tvTitle.setText("隐私政策");
            binding.mWebView.loadUrl("file:///android_asset/privacy_agreement.html");

            binding.llUserProtocol.setVisibility(View.VISIBLE);
            binding.llUserProtocolAndPrivacyAgreement.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm notifies the listener before dismissing, while reject dismisses first, so
        // onReject runs with the dialog already closed.
        if (id == R.id.tvConfirm || id == R.id.tvUserProtocolConfirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (id == R.id.tvReject) {
            //取消
            dismiss();
            if (listener != null) {
                listener.onReject();
            }
        }
    }

    public interface OnClickListener {
        void onConfirm();
        void onReject();
    }
}
