/*
 * Request body for order/create. It has no getters or setters, so the constructor is the only way
 * to set the sku, price, payment type, subject and remark.
 */
package com.sg.cyreto.net.common.dto;

import com.sg.cyreto.net.BaseDto;
import com.sg.cyreto.net.constants.PayTypeEnum;

public class CreateOrderDto extends BaseDto {
    private String sku;
    private double price;
    private PayTypeEnum payType;
    private String subject;
    private String remark;

    public CreateOrderDto(String sku, double price, PayTypeEnum payType, String subject, String remark) {
        this.sku = sku;
        this.price = price;
        this.payType = payType;
        this.subject = subject;
        this.remark = remark;
    }
}
