package com.sg.cyreto.net.eventbus;

/**
 * 登录成功后发出，界面据此刷新账号信息
 */
public class LoginEventBus {
}
