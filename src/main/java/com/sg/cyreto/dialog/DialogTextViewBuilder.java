/*
 * Builds a PermissionTipDialog with a title, content and one or two buttons, shows it at once, and
 * routes its confirm and cancel callbacks to a DialogOnClickListener. Builder collects the texts.
 * build() creates the dialog, hides the second button when no text was given for it, wires the
 * listener and calls show.
 */
package com.sg.cyreto.dialog;

import android.content.Context;

/**
 * 文字提示弹窗：标题、内容、一个或两个按钮
 */
public class DialogTextViewBuilder {

    public interface DialogOnClickListener {
        void oneClick();

        void twoClick();
    }

    /**
     * 默认什么都不做，按需重写
     */
    public static class ListenerRealize implements DialogOnClickListener {
        @Override
        public void oneClick() {
        }

        @Override
        public void twoClick() {
        }
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String content;
        private final String oneButtonText;
        private String twoButtonText;
        /**
         * Defaults to the do-nothing ListenerRealize, so build() can call oneClick or twoClick
         * without a null check when listener() is never used.
         */
        private DialogOnClickListener listener = new ListenerRealize();

        public Builder(Context context, String title, String content, String oneButtonText) {
            this.context = context;
            this.title = title;
            this.content = content;
            this.oneButtonText = oneButtonText;
        }

        public Builder twoButton(String twoButtonText) {
            this.twoButtonText = twoButtonText;
            return this;
        }

        public Builder listener(DialogOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 创建并显示
         *
         * @param isCancelable 能否点返回键关闭
         */
        public PermissionTipDialog build(boolean isCancelable) {
            PermissionTipDialog dialog = new PermissionTipDialog(context, title)
                    .setPermissionTipDialogContent(content, oneButtonText, twoButtonText)
                    .setCancelables(isCancelable);
            dialog.setTitle(title);
            // twoButtonText stays null unless twoButton() was called. In that case the second
            // button is hidden and the dialog shows a single button.
            if (twoButtonText == null) {
                dialog.setSecondaryGone();
            }
            // The first button (onConfirm) calls oneClick and the second (onCancel) calls
            // twoClick.
            dialog.setListener(new PermissionTipDialog.DialogListener() {
                @Override
                public void onConfirm(PermissionTipDialog dialog) {
                    listener.oneClick();
                }

                @Override
                public void onCancel(PermissionTipDialog dialog) {
                    listener.twoClick();
                }
            });
            dialog.show();
            return dialog;
        }
    }
}
