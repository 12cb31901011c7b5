/*
 * Callback for the cancel button of a PayHintDialog.
 */
package com.sg.cyreto.interfaces;

import com.sg.cyreto.dialog.PayHintDialog;

public interface PayHintButtonListener {
    /**
     * 支付提示弹框点击取消
     * @param dialog 弹框对象
     */
    void onPayHintCancel(PayHintDialog dialog);
}
