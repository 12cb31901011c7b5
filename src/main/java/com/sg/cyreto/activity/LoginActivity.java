/*
 * Logs the user in with the typed name and password. On success it caches the credentials and the
 * returned login data, posts a login event and closes. The register link opens RegisterActivity
 * without closing this page.
 */
package com.sg.cyreto.activity;

import com.sg.cyreto.R;
import com.sg.cyreto.base.BaseActivity;
import com.sg.cyreto.databinding.ActivityLoginBinding;
import com.sg.cyreto.net.CacheUtils;
import com.sg.cyreto.net.DataResponse;
import com.sg.cyreto.net.RetrofitUtils;
import com.sg.cyreto.net.common.dto.RegisterUserDto;
import com.sg.cyreto.net.common.vo.LoginVO;
import com.sg.cyreto.net.eventbus.LoginEventBus;
import com.sg.cyreto.net.interfaces.RequestListener;

import de.greenrobot.event.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setTitleCenter("登录");
        viewBinding.tvRegister.setOnClickListener(v -> jumpToActivity(RegisterActivity.class));
        viewBinding.btnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        // Both fields are trimmed, so leading or trailing spaces in a password are dropped before
        // it is sent and cached.
        String userName = viewBinding.etUserName.getText().toString().trim();
        String password = viewBinding.etPassword.getText().toString().trim();
        RetrofitUtils.requestData(context, true, RetrofitUtils.getRetrofit().login(new RegisterUserDto(userName, password)), new RequestListener<DataResponse<LoginVO>>() {
            @Override
            public void onSuccess(DataResponse<LoginVO> dataResponse) {
                //本地缓存账号密码
                CacheUtils.setUserNamePassword(userName, password, false);
                // The cache is written before the event is posted, so a subscriber that reads
                // CacheUtils on LoginEventBus finds the new login data.
                CacheUtils.setLoginData(dataResponse.getData());
                EventBus.getDefault().post(new LoginEventBus());
                finish();
            }
        });
    }
}
