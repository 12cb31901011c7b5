/*
 * Selects the payment SDK. PayDao treats every value other than ALIPAY_APP as WeChat.
 */
package com.sg.cyreto.net.constants;

/**
 * 支付方式
 */
public enum PayTypeEnum {
    WXPAY_APP,
    ALIPAY_APP
}
