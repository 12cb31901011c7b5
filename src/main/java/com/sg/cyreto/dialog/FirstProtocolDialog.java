/*
 * Shows the first-launch agreement dialog as a PermissionTipDialog. Its content view is refilled
 * with spannable text holding two clickable links, each opening a ProtocolDialog of type 0 or 1.
 * Its two buttons report consent or rejection through ProtocolClickListener.
 */
package com.sg.cyreto.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sg.cyreto.R;
import com.sg.cyreto.util.PublicUtil;

/**
 * 首次启动时的协议弹窗：《用户协议》《隐私政策》点开后用 ProtocolDialog 查看；同意后才继续，不同意退出
 */
public class FirstProtocolDialog extends PermissionTipDialog {

    public FirstProtocolDialog(Activity activity) {
        super(activity, "");
        setTitle("用户协议和隐私政策");
        // Content is passed as null because the content view is filled below with the spannable
        // text through setText.
        setPermissionTipDialogContent(null, "同意", "不同意");
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + PublicUtil.getAppName() + "！请您在使用前仔细阅读");
        appendLink(text, "《用户协议》", activity, 0);
        text.append("和");
        appendLink(text, "《隐私政策》", activity, 1);
        text.append("，点击“同意”即表示您已阅读并同意上述条款。");
        TextView tvContent = findViewById(R.id.tvContent);
        tvContent.setText(text);
        // LinkMovementMethod lets the ClickableSpans receive taps. Without it the links still
        // render but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void appendLink(SpannableStringBuilder text, String link, Activity activity, int type) {
        // The span runs from the old length to the new one, so it covers exactly the appended
        // link. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards out of the link.
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                new ProtocolDialog(activity, type).show();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public FirstProtocolDialog setListener(ProtocolClickListener listener) {
        super.setListener(new DialogListener() {
            @Override
            public void onConfirm(PermissionTipDialog dialog) {
                listener.onConsent();
            }

            @Override
            public void onCancel(PermissionTipDialog dialog) {
                listener.onReject();
            }
        });
        return this;
    }

    public interface ProtocolClickListener {
        void onConsent();

        void onReject();
    }
}
