/*
 * Preset PermissionTipDialog telling the user the free usage time is used up, with buttons to open
 * membership or cancel. setListener adapts the base callbacks to a listener that receives this
 * PayHintDialog rather than the base type.
 */
package com.sg.cyreto.dialog;

import android.content.Context;

/**
 * 免费使用时长用完后的付费提示
 */
public class PayHintDialog extends PermissionTipDialog {

    public PayHintDialog(Context context) {
        super(context, "");
        setTitle("提示");
        setPermissionTipDialogContent("免费使用时长已用完，开通会员后可继续使用全部功能", "开通会员", "取消");
    }

    public PayHintDialog setListener(DialogListener listener) {
        super.setListener(new PermissionTipDialog.DialogListener() {
            @Override
            public void onConfirm(PermissionTipDialog dialog) {
                listener.onConfirm(PayHintDialog.this);
            }

            @Override
            public void onCancel(PermissionTipDialog dialog) {
                listener.onCancel(PayHintDialog.this);
            }
        });
        return this;
    }

    public interface DialogListener {
        void onConfirm(PayHintDialog dialog);

        void onCancel(PayHintDialog dialog);
    }
}
