/*
 * Wraps a full-width popup that inflates a layout with a title and a content text and places it at
 * the top-left of the screen. All three constructors run init, which sets the content view, size
 * and focus flags and binds the two text views. That lets setTitle and setContent be called right
 * after construction, before show. The popup takes focus and does not close on outside touches.
 */
package com.sg.cyreto.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sg.cyreto.R;

public class PermissionWindow  extends PopupWindow implements View.OnClickListener {
    private  View contentView;
    private OnClickListener onClickListener;
    private TextView tvTitle;
    private TextView tvContent;
    /**
     * Stores the four-callback listener and returns this for chaining.
     */
    public PermissionWindow setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        return this;
    }
    private final Context context;
    public PermissionWindow(Context context){
        super(context);
        this.context = context;
        init();
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }
    public void setContent(String content){
        tvContent.setText(content);
    }
    public PermissionWindow(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init();
    }
    public PermissionWindow(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with a null parent, so the layout root's own size parameters are not applied;
        // the popup size comes from setWidth and setHeight below.
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_permission, null);
        setContentView(contentView);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // 设置宽度，高度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置pop获取焦点
        this.setFocusable(true);
        //点击外部不消失
        this.setOutsideTouchable(false);
        // 设置透明背景
        this.setBackgroundDrawable(new ColorDrawable());

        // Both views must exist in popu_permission, since setTitle and setContent call them
        // without a null check.
        tvTitle = contentView.findViewById(R.id.tvTitle);
        tvContent = contentView.findViewById(R.id.tvContent);
    }

    public void show(){
        // TOP|START gravity with offsets 0,0 puts the popup's corner at the screen's top-left, and
        // with MATCH_PARENT width it spans the top edge.
        showAtLocation(this.getContentView(), Gravity.TOP | Gravity.START, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Every click handled here closes the popup before its id is examined.
        dismiss();
        switch (v.getId()){

        }
    }

    public interface OnClickListener {
        void onEdit();
        void onDelete();
        void onItem1();
        void onItem2();
    }
}
