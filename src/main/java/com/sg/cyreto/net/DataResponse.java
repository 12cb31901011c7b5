/*
 * Response envelope that adds a typed data payload to the code and message.
 */
package com.sg.cyreto.net;

/**
 * 带数据的接口返回结构
 */
public class DataResponse<T> extends ApiResponse {
    private T data;

    public T getData() {
        return data;
    }
}
