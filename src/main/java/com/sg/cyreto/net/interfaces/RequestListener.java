/*
 * Callback base for RetrofitUtils requests. Only onSuccess has to be written; onFailure logs the
 * code and message unless overridden, and onComplete does nothing by default.
 */
package com.sg.cyreto.net.interfaces;

import com.sg.cyreto.util.LogUtil;

/**
 * 请求回调：onSuccess 必须实现，其余按需重写
 */
public abstract class RequestListener<T> {

    public abstract void onSuccess(T data);

    public void onFailure(NetFailureInfo failureInfo) {
        LogUtil.e("RequestListener", failureInfo.getCode() + " " + failureInfo.getMsg());
    }

    public void onComplete() {
    }

    /**
     * 返回 false 时不弹出默认的错误提示
     */
    public boolean isShowFailureMessage() {
        return true;
    }
}
