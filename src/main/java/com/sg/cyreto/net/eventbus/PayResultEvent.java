/*
 * Mutable event whose setters return this, so a result can be built in one expression such as new
 * PayResultEvent().setSuccess(true).setResult(text).
 */
package com.sg.cyreto.net.eventbus;

/**
 * 会员开通（或恢复）的最终结果
 */
public class PayResultEvent {
    private boolean success;
    private String result;

    public PayResultEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public PayResultEvent setResult(String result) {
        this.result = result;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
