package com.sg.cyreto.net;

/**
 * 请求体基类；没有参数的接口直接传它（空的 JSON 对象）。
 */
public class BaseDto {
}
