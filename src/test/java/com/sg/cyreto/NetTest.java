/*
 * Robolectric tests of how RetrofitUtils reports failures: a server refusal, a token the server
 * does not know, and a transport error. Each request uses a listener that records NetFailureInfo
 * in the failures list and ignores success, and each test then waits on that list or on a started
 * activity.
 */
package com.sg.cyreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.sg.cyreto.activity.AboutActivity;
import com.sg.cyreto.activity.LoginActivity;
import com.sg.cyreto.net.ApiResponse;
import com.sg.cyreto.net.CacheUtils;
import com.sg.cyreto.net.DataResponse;
import com.sg.cyreto.net.RetrofitUtils;
import com.sg.cyreto.net.common.dto.DeleteUserBySelfDto;
import com.sg.cyreto.net.common.dto.RegisterUserDto;
import com.sg.cyreto.net.common.vo.LoginVO;
import com.sg.cyreto.net.interfaces.NetFailureInfo;
import com.sg.cyreto.net.interfaces.RequestListener;

import io.reactivex.Observable;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The failure paths of RetrofitUtils against the server stand-in.
 */
public class NetTest extends AppTest {
    /**
     * Collects every onFailure call, so a test can check both what arrived and that nothing
     * arrived.
     */
    private final List<NetFailureInfo> failures = new ArrayList<>();

    private <T> RequestListener<T> failureListener() {
        return new RequestListener<T>() {
            @Override
            public void onSuccess(T data) {
            }

            @Override
            public void onFailure(NetFailureInfo failureInfo) {
                failures.add(failureInfo);
            }
        };
    }

    @Test
    public void serverRefusalToastsItsMessageAndReachesOnFailure() throws Exception {
        String name = newUser("secret1");
        // A login with the wrong password for a real user is the refusal case; requestData is used
        // because login returns data.
        RetrofitUtils.requestData(app, false, RetrofitUtils.getRetrofit().login(new RegisterUserDto(name, "wrong1")),
                this.<DataResponse<LoginVO>>failureListener());
        waitUntil(() -> !failures.isEmpty());
        // The server's code 400 and its message both reach the listener, and the same message is
        // also toasted.
        assertEquals(400, failures.get(0).getCode());
        assertEquals("用户名或密码错误", failures.get(0).getMsg());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownTokenClearsTheLoginAndOpensLoginActivity() throws Exception {
        // Login data with a token the server does not know, built straight from JSON so no real
        // login is needed.
        CacheUtils.setLoginData(new Gson().fromJson("{\"token\":\"unknown\",\"userName\":\"x\"}", LoginVO.class));
        AboutActivity about = start(AboutActivity.class);
        // AboutActivity is passed as the context, so RetrofitUtils has an activity from which to
        // start LoginActivity.
        RetrofitUtils.request(about, false, RetrofitUtils.getRetrofit().deleteUserBySelf(new DeleteUserBySelfDto("secret1")),
                this.<ApiResponse>failureListener());
        waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CacheUtils.isLogin());
        assertEquals("登录信息过期，请重新登录！", ShadowToast.getTextOfLatestToast());
        // The unknown token is handled inside RetrofitUtils: the cached login is cleared, the
        // login screen opened and a toast shown, while onFailure is not called.
        assertEquals(0, failures.size());
    }

    @Test
    public void transportErrorReachesOnFailureWithCode404() throws Exception {
        // Observable.error makes no network call and feeds a ConnectException straight into the
        // error path of RetrofitUtils.
        RetrofitUtils.requestData(app, false, Observable.error(new ConnectException("refused")),
                this.<DataResponse<LoginVO>>failureListener());
        waitUntil(() -> !failures.isEmpty());
        // The transport error arrives as code 404 with a generic retry message instead of a server
        // code.
        assertEquals(404, failures.get(0).getCode());
        assertEquals("网络出错，请重试", failures.get(0).getMsg());
    }
}
