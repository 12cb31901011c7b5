package com.sg.cyreto.net.eventbus;

/**
 * 定位权限已获取、定位已开始时发出
 */
public class RequestPermissionSucceed {
}
