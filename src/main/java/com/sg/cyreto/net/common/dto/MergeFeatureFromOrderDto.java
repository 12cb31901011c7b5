/*
 * Request body for order/mergeFeatureFromOrder, carrying one order number.
 */
package com.sg.cyreto.net.common.dto;

import com.sg.cyreto.net.BaseDto;

public class MergeFeatureFromOrderDto extends BaseDto {
    private String orderNo;

    public MergeFeatureFromOrderDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
