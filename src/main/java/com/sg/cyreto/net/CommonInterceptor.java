/*
 * OkHttp interceptor that copies each outgoing request and adds a token header from the cached
 * login data when a token exists. Otherwise the request goes out unchanged.
 */
package com.sg.cyreto.net;

import com.sg.cyreto.net.common.vo.LoginVO;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用拦截器：已登录时每个请求都带上登录凭证 token。
 */
public class CommonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        LoginVO loginVO = CacheUtils.getLoginData();
        if (loginVO != null && loginVO.getToken() != null) {
            builder.header("token", loginVO.getToken());
        }
        return chain.proceed(builder.build());
    }
}
