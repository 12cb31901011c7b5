/*
 * Response envelope whose success() checks code for exactly 200, so any other value, 201 included,
 * counts as failure.
 */
package com.sg.cyreto.net;

/**
 * 接口返回的外层结构：code 为 200 时表示成功，否则 message 为服务端给出的原因。
 */
public class ApiResponse {
    private int code;
    private String message;

    public boolean success() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
