/*
 * Shows a titled text box with cancel and confirm. Cancel closes the dialog. Confirm hands the
 * trimmed text and the dialog itself to the listener. The public form is set up for a password;
 * the package form takes any title and hint.
 */
package com.sg.cyreto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sg.cyreto.R;
import com.sg.cyreto.util.ScreenUtils;

/**
 * 输入框弹窗，默认用于输入登录密码；确定时把输入交给监听，由监听决定何时关闭
 */
public class DialogInputPassword extends Dialog {
    private final EditText etInput;
    private InputListener listener;

    public DialogInputPassword(Context context) {
        this(context, "请输入登录密码", "登录密码");
        // Set after this(...) because the delegating call must come first. The package form keeps
        // the layout's own input type.
        etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    DialogInputPassword(Context context, String title, String hint) {
        super(context, R.style.mDialog);
        setContentView(R.layout.dialog_input);
        // The width is the screen width less ScreenUtils.dp2px(context, 50). If that value is 150
        // on a 1080-pixel screen, the dialog is 930 pixels wide.
        getWindow().setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 50), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        etInput = findViewById(R.id.etInput);
        etInput.setHint(hint);
        findViewById(R.id.tvReturn).setOnClickListener(v -> dismiss());
        // Confirm never dismisses the dialog, and with no listener set the tap does nothing.
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onInput(etInput.getText().toString().trim(), this);
            }
        });
    }

    /**
     * Returns this so that construction and setup can be chained.
     */
    public DialogInputPassword setListener(InputListener listener) {
        this.listener = listener;
        return this;
    }

    public interface InputListener {
        void onInput(String text, DialogInputPassword dialog);
    }
}
