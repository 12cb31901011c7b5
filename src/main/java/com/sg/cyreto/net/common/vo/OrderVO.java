/*
 * Order returned by the server. PayDao passes payInfo unchanged to Alipay as the order string or
 * to WeChat as the prepay id.
 */
package com.sg.cyreto.net.common.vo;

import com.sg.cyreto.net.constants.PayStatusEnum;

/**
 * 订单：订单号、支付状态和交给支付 SDK 的支付参数
 */
public class OrderVO {
    private String orderNo;
    private PayStatusEnum payStatus;
    private String payInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
