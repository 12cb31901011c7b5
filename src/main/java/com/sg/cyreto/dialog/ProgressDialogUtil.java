package com.sg.cyreto.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Keeps a single ProgressDialog and reuses it while the cancelable flag stays the same.
 */
public class ProgressDialogUtil {
    private ProgressDialog progDialog = null;

    private boolean isCancel;

    /**
     * 加载进度条
     *
     * @param context      上下文
     * @param isCancelable 是否可以取消
     */
    public void showDialog(Context context, boolean isCancelable) {
        // A new dialog is built on the first call and again whenever isCancelable differs from the
        // previous call; a dialog being replaced is dismissed first. The context passed on later
        // calls is ignored while the dialog is being reused.
        if (progDialog == null || isCancelable != isCancel) {
            dismissDialog();
            progDialog = new ProgressDialog(context);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setCancelable(isCancelable);
            progDialog.setIndeterminate(false);
            progDialog.setMessage("正在加载...");
        }
        progDialog.show();
        isCancel = isCancelable;
    }

    public void dismissDialog() {
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }
    }
}
