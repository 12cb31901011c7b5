/*
 * Request body for order/status, carrying the order number to look up.
 */
package com.sg.cyreto.net.common.dto;

import com.sg.cyreto.net.BaseDto;

public class OrderStatusDto extends BaseDto {
    private String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
