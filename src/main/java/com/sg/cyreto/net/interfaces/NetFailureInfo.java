/*
 * Immutable failure description handed to RequestListener.onFailure. The default handler logs code
 * and msg, and PayInterface forwards msg in a PayEventBus when creating an order fails.
 */
package com.sg.cyreto.net.interfaces;

/**
 * 请求失败信息：传输错误时 throwable 不为空，服务端拒绝时为空
 */
public class NetFailureInfo {
    private final Throwable throwable;
    private final int code;
    private final String msg;

    public NetFailureInfo(Throwable throwable, int code, String msg) {
        this.throwable = throwable;
        this.code = code;
        this.msg = msg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
