/*
 * Builds a centered modal that tells the user a named permission is needed, with a confirm button
 * and a secondary button whose text, visibility and result callers can change. The constructor
 * runs init, which inflates the layout and binds the views, so each fluent setter called
 * afterwards both stores its value and updates the visible text at once. Clicks on the two buttons
 * go through onClick to the optional DialogListener, and both buttons dismiss the dialog.
 */
package com.sg.cyreto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sg.cyreto.R;
import com.sg.cyreto.util.PublicUtil;
import com.sg.cyreto.util.ScreenUtils;

public class PermissionTipDialog extends Dialog implements View.OnClickListener {
    private PermissionTipDialog.DialogListener exitDialogListener;
    private Context context;
    private String permissionName;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvConfirm;
    private View viewSpace;
    private TextView tvCancel;
    private String content;
    private String confirm;
    private String secondary;
    private String cancelText;

    /**
     * Returns this so it chains with the other setters; with no listener set, the buttons still
     * dismiss the dialog.
     */
    public PermissionTipDialog setListener(PermissionTipDialog.DialogListener exitDialogListener) {
        this.exitDialogListener = exitDialogListener;
        return this;
    }

    /**
     * A null argument leaves that view's text as it was, so null content keeps the default message
     * built in init around the permission name; secondary labels the tvReturn button.
     */
    public PermissionTipDialog setPermissionTipDialogContent(String content, String confirm, String secondary) {
        this.content = content;
        this.confirm = confirm;
        this.secondary = secondary;
        if (tvContent != null && content != null) {
            tvContent.setText(content);
        }
        if (tvConfirm != null && confirm != null) {
            tvConfirm.setText(confirm);
        }
        if (tvCancel != null && secondary != null) {
            tvCancel.setText(secondary);
        }
        return this;
    }

    /**
     * Hides both the secondary button and its spacer so the confirm button stands alone; nothing
     * shown here makes them visible again.
     */
    public PermissionTipDialog setSecondaryGone() {
        if (tvCancel != null) {
            tvCancel.setVisibility(View.GONE);
        }
        if (viewSpace != null) {
            viewSpace.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Writes to the same tvReturn view as the secondary argument above, so whichever of the two
     * setters runs last decides the label.
     */
    public PermissionTipDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelText != null && tvCancel != null) {
            tvCancel.setText(cancelText);
        }
        return this;
    }

    /**
     * Shows the title in the dialog's own title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        tvTitle.setText(title);
    }

    /**
     * Wraps setCancelable, which returns nothing, so the call can sit in a setter chain; false
     * also makes the back key leave the dialog open.
     */
    public PermissionTipDialog setCancelables(boolean isCancelable) {
        this.setCancelable(isCancelable);
        return this;
    }

    public PermissionTipDialog(Context context, String permissionName) {
        super(context, R.style.mDialog);
        this.context = context;
        this.permissionName = permissionName;
        init();
    }

    private void init() {
        // Together these leave the buttons as the only way to close the dialog unless a caller
        // later passes true to setCancelables.
        setCancelables(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_permission_tip);
        Window w = getWindow();
        WindowManager.LayoutParams lp = null;
        if (w != null) {
            w.setGravity(Gravity.CENTER);
            lp = w.getAttributes();
        }
        if (lp != null) {
            // Full width minus the pixel value ScreenUtils.dp2px gives for 50: on a 1080-pixel
            // screen where that value is 150, the window is 930 pixels wide, and its height
            // follows the content.
            lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(getContext(), 50);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setAttributes(lp);
        }
        //初始化控件
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvConfirm = findViewById(R.id.tvConfirm);
        viewSpace = findViewById(R.id.viewSpace);

        tvCancel = findViewById(R.id.tvReturn);
        PublicUtil.setTextViewBold(tvTitle);
        // The default message puts permissionName in quotes; setPermissionTipDialogContent
        // replaces it only when given non-null content.
        tvContent.setText("当前页面需要授予" + "\"" + permissionName + "\"" + "才能正常使用，请开启权限！");

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The order differs by button: cancel dismisses before notifying, while onConfirm runs
        // with the dialog still showing and the dismiss follows.
        if (id == R.id.tvReturn) {
            //取消
            dismiss();
            onListenerCancel();
        } else if (id == R.id.tvConfirm) {
            //确定
            onListenerConfirm();
            dismiss();
        }
    }

    /***
     * 确定
     */
    private void onListenerConfirm() {
        if (exitDialogListener != null) {
            exitDialogListener.onConfirm(this);
        }
    }

    /***
     * 取消
     */
    private void onListenerCancel() {
        if (exitDialogListener != null) {
            exitDialogListener.onCancel(this);
        }
    }

    /**
     * 点击监听
     */
    public interface DialogListener {
        void onConfirm(PermissionTipDialog dialog);

        void onCancel(PermissionTipDialog dialog);
    }
}
