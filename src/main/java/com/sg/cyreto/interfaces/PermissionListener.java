/*
 * Callbacks for permission outcomes: first grant, return after granting, and page switch.
 */
package com.sg.cyreto.interfaces;

public interface PermissionListener {

    /**
     * 首次授权后动作
     */
    void onFirstAccredit();

    /**
     * 授权后返回
     */
    void onResumeAccredit();

    /**
     * 切换页面
     */
    void onSwitchPage();
}
