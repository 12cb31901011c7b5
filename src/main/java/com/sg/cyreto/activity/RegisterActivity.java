/*
 * Collects a username and password, checks them locally, and sends a register request; on success
 * it toasts and finishes back to the previous screen. The agreement checkbox text carries two
 * clickable, colored spans that open ProtocolActivity with type 0 or 1, and registration is
 * refused until the box is checked. The login link only finishes this screen.
 */
package com.sg.cyreto.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.sg.cyreto.R;
import com.sg.cyreto.base.BaseActivity;
import com.sg.cyreto.databinding.ActivityRegisterBinding;
import com.sg.cyreto.net.ApiResponse;
import com.sg.cyreto.net.RetrofitUtils;
import com.sg.cyreto.net.common.dto.RegisterUserDto;
import com.sg.cyreto.net.interfaces.RequestListener;
import com.sg.cyreto.util.PublicUtil;
import com.sg.cyreto.util.T;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {

    @Override
    protected void initView() {
        // The header image is the app's own launcher icon from its application info.
        viewBinding.ivIcon.setImageResource(PublicUtil.getAppInfo().applicationInfo.icon);
        initProtocol();

        viewBinding.tvLogin.setOnClickListener(v -> finish());
        viewBinding.btnRegister.setOnClickListener(v -> register());
    }

    private void initProtocol() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append("同意《用户协议》和《隐私政策》");
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ProtocolActivity.startActivity(context, 0);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ProtocolActivity.startActivity(context, 1);
            }
        };
        //设置部分文字点击事件
        style.setSpan(span1, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices are UTF-16 positions in the 15-character text: 2 to 8 covers the first bracketed
        // title, and 9 to the end covers the second, skipping the joining character at 8.
        style.setSpan(span2, 9, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewBinding.cbProtocol.setText(style);

        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1975FE"));
        // The color spans use the same ranges as the click spans, so exactly the tappable words
        // are tinted.
        style.setSpan(foregroundColorSpan, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#1975FE"));
        style.setSpan(foregroundColorSpan2, 9, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //配置给TextView
        viewBinding.cbProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // Assigns the text again now that the color spans are in it; the LinkMovementMethod set
        // just before is what lets the ClickableSpans receive taps.
        viewBinding.cbProtocol.setText(style);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: username 3 to 11 characters,
     * password 6 to 16 letters and digits only, confirmation equal, agreement checked. Lengths are
     * measured after trim, so "  abc  " passes as the 3-character name "abc", and the trimmed
     * values are what get sent.
     */
    private void register() {
        String userName = viewBinding.etUserName.getText().toString().trim();
        String password = viewBinding.etPassword.getText().toString().trim();
        String passwordConfirm = viewBinding.etPasswordConfirm.getText().toString().trim();

        if (userName.length() < 3 || userName.length() > 11) {
            T.s("请输入3-11位的用户名");
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            T.s("请输入6-16位的密码");
            return;
        }
        if (hasSpecialCharacter(password)) {
            T.s("密码只能输入字母和数字");
            return;
        }
        if (!password.equals(passwordConfirm)) {
            T.s("两次输入的密码不一致");
            return;
        }

        if (!viewBinding.cbProtocol.isChecked()) {
            T.s("请先勾选同意用户协议和隐私政策");
            return;
        }

        // The request body carries the trimmed username and password; only the success callback is
        // handled here.
        RetrofitUtils.request(context, true, RetrofitUtils.getRetrofit().register(new RegisterUserDto(userName, password)), new RequestListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                T.s("注册成功！");
                finish();
            }
        });

    }

    /**
     * Finds any character outside ASCII letters and digits: for "abc_12" the underscore matches
     * and it returns true, and for "abc12" it returns false.
     */
    private Boolean hasSpecialCharacter(String str) {
        String regEx = "[^A-Za-z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_register;
    }
}
