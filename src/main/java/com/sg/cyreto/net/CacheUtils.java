/*
 * Persists the credentials, the login response and the server config map through SpUtils, with the
 * login response and the configs stored as Gson JSON. setLoginData also saves the configs the
 * response carries. isLogin and isVIP reread the stored login JSON on every call. exitLogin clears
 * the login JSON and the password but keeps the user name.
 */
package com.sg.cyreto.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sg.cyreto.net.common.dto.RegisterUserDto;
import com.sg.cyreto.net.common.vo.LoginVO;
import com.sg.cyreto.net.common.vo.UserFeatureVO;
import com.sg.cyreto.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地缓存：账号密码、登录信息和参数配置，存在 SharedPreferences 里，重启后仍在。
 */
public class CacheUtils {
    private static final Gson gson = new Gson();

    public static RegisterUserDto getUserPassword() {
        return new RegisterUserDto((String) SpUtils.get("USER_NAME", ""), (String) SpUtils.get("PASSWORD", ""));
    }

    /**
     * 第三方登录没有可重放的密码，只记住用户名，启动时不会自动登录。
     */
    public static void setUserNamePassword(String userName, String password, boolean isThirdLogin) {
        SpUtils.put("USER_NAME", userName);
        SpUtils.put("PASSWORD", isThirdLogin ? "" : password);
    }

    public static LoginVO getLoginData() {
        String json = (String) SpUtils.get("LOGIN_DATA", "");
        // An empty string means logged out: exitLogin writes an empty string and the default is
        // empty, so both cases give null.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, LoginVO.class);
    }

    public static void setLoginData(LoginVO loginVO) {
        SpUtils.put("LOGIN_DATA", gson.toJson(loginVO));
        if (loginVO.getConfigs() != null) {
            setConfigs(loginVO.getConfigs());
        }
    }

    public static void setConfigs(Map<String, String> configs) {
        SpUtils.put("CONFIGS", gson.toJson(configs));
    }

    public static int getConfigInt(String key, int defaultValue) {
        // The configs are read and parsed on every call. A missing key makes parseInt(null) throw
        // NumberFormatException, so getConfigInt("x", 5) returns 5, as it does for a non-numeric
        // value.
        Map<String, String> configs = gson.fromJson((String) SpUtils.get("CONFIGS", "{}"),
                new TypeToken<HashMap<String, String>>() {}.getType());
        try {
            return Integer.parseInt(configs.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean isLogin() {
        return getLoginData() != null;
    }

    /**
     * 有一项未过期的会员功能即为会员
     */
    public static boolean isVIP() {
        LoginVO loginVO = getLoginData();
        if (loginVO == null || loginVO.getUserFeatures() == null) {
            return false;
        }
        for (UserFeatureVO feature : loginVO.getUserFeatures()) {
            // Expiry times are compared with the current time in milliseconds, so a single feature
            // that ends later than now is enough.
            if (feature.getExpireTime() > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 退出登录：清除登录信息和密码，下次启动不再自动登录。
     */
    public static void exitLogin() {
        SpUtils.put("LOGIN_DATA", "");
        SpUtils.put("PASSWORD", "");
    }
}
