/*
 * Holds one feature's expiry time, which CacheUtils.isVIP compares with the current time.
 */
package com.sg.cyreto.net.common.vo;

/**
 * 用户开通的会员功能及其到期时间（毫秒）
 */
public class UserFeatureVO {
    private long expireTime;

    public long getExpireTime() {
        return expireTime;
    }
}
