/*
 * Immutable event posted by PayDao and PayInterface. orderNo is null when creating the order
 * itself failed, and msg holds a result text in every case.
 */
package com.sg.cyreto.net.eventbus;

/**
 * 支付 SDK 的结果：成功时带订单号，失败时带原因
 */
public class PayEventBus {
    private final boolean succeed;
    private final String orderNo;
    private final String msg;

    public PayEventBus(boolean succeed, String orderNo, String msg) {
        this.succeed = succeed;
        this.orderNo = orderNo;
        this.msg = msg;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMsg() {
        return msg;
    }
}
