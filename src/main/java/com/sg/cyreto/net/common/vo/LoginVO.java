/*
 * Login response holding the token, user name, feature list and config map, with lookups that fall
 * back to defaults.
 */
package com.sg.cyreto.net.common.vo;

import java.util.List;
import java.util.Map;

/**
 * 登录返回：凭证、用户名、会员功能和参数配置
 */
public class LoginVO {
    private String token;
    private String userName;
    private List<UserFeatureVO> userFeatures;
    private Map<String, String> configs;

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    /**
     * Falls back to defaultValue both when configs is null and when the key is absent.
     */
    public String getConfig(String key, String defaultValue) {
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        // The default is turned into a string and parsed back, so a missing key gives
        // defaultValue. A stored value other than a case-insensitive "true", such as "1", gives
        // false.
        return Boolean.parseBoolean(getConfig(key, String.valueOf(defaultValue)));
    }
}
