/*
 * Wraps a DialogInputPassword titled for restoring membership, so that the entered order number
 * reaches a RegainListener together with this wrapper instead of the inner dialog. The listener
 * then decides when to dismiss.
 */
package com.sg.cyreto.dialog;

import android.content.Context;

/**
 * 恢复会员：输入已支付订单的订单号
 */
public class DialogRegainVip {
    private final DialogInputPassword dialog;

    public DialogRegainVip(Context context) {
        dialog = new DialogInputPassword(context, "恢复会员", "请输入支付订单号");
    }

    public DialogRegainVip setListener(RegainListener listener) {
        dialog.setListener((orderNo, inputDialog) -> listener.onRegain(orderNo, this));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface RegainListener {
        void onRegain(String orderNo, DialogRegainVip dialog);
    }
}
