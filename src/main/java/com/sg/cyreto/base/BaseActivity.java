/*
 * Base for the app's screens. onCreate registers the activity with ActivityManage, binds the
 * layout from layoutId, wires the shared title bar and only then calls initView, so subclasses can
 * use viewBinding, context and the title helpers there. Title helpers act only when the layout
 * contains the matching ids; otherwise they do nothing. The class also owns a lazily created
 * progress dialog and an ADControl that shows a banner in onResume when adLayout exists and is
 * destroyed in onDestroy. An optional use-time charge check is switched on by needChargeType and
 * run in onResume and onPause.
 */
package com.sg.cyreto.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sg.cyreto.R;
import com.sg.cyreto.util.ActivityManage;
import com.sg.cyreto.util.PublicUtil;
import com.sg.cyreto.util.UseTimeChargeUtil;
import com.yingyongduoduo.ad.ADControl;

/**
 * @desc: Activity基类
 */

public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate before initView, so it is null before then.
     */
    protected B viewBinding;
    protected Context context;
    protected Activity mActivity;
    //标题栏
    private View llReturn;
    /**
     * Each title view is null when the layout lacks its id; every helper below checks for that.
     */
    private ImageView ivReturn;
    private View llRight;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvTitleCenter;
    private ImageView ivRight;
    /**
     * Null means no charge check; setNeedChargeType turns on the check in onResume and the
     * countdown disposal in onPause.
     */
    private String needChargeType;
    protected UseTimeChargeUtil useTimeChargeUtil;
    /**
     * Each activity has its own dialog, created on its first showProgress and reset to null by
     * destroyProgress.
     */
    private ProgressDialog loadingDialog;
    /**
     * Created per activity when the object is built, so subclasses can use it from initView, as
     * the splash screen does for its ad.
     */
    protected ADControl adControl = new ADControl();

    protected abstract int layoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first and removed again in onDestroy.
        ActivityManage.addActivity(this);
        // The content view must be set before initTitle, or its findViewById calls would all
        // return null.
        viewBinding = DataBindingUtil.setContentView(this, layoutId());
        context = this;
        mActivity = this;
        useTimeChargeUtil = new UseTimeChargeUtil(this);
        // Title views are looked up before initView, so a subclass can call setTitle and the other
        // helpers from there.
        initTitle();
        initView();
    }

    /**
     * Empty on purpose, so subclasses override only what they need.
     */
    @Override
    public void onClick(View v) {

    }

    private void initTitle() {
        llReturn = findViewById(R.id.llReturn);
        ivReturn = findViewById(R.id.ivReturn);
        llRight = findViewById(R.id.llRight);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitleCenter = findViewById(R.id.tvTitleCenter);
        tvRight = findViewById(R.id.tvRight);
        ivRight = findViewById(R.id.ivRight);
        setReturn();
    }

    //子类可以重写，处理自己逻辑
    protected void setReturn() {
        if (llReturn != null) {
            // The return area simply acts as the system back action.
            llReturn.setOnClickListener(view -> onBackPressed());
        }
    }

    /**
     * 显示进度条
     */
    protected void showProgress() {
        // Empty title, a loading message and a dialog the user can cancel.
        showProgress("", "加载中...", true);
    }

    /**
     * 显示加载中
     *
     * @param title       标题
     * @param msg         信息
     * @param isCanCancel 是否可以取消
     */
    protected void showProgress(String title, String msg, boolean isCanCancel) {
        // One dialog is reused; title, message and cancelable are updated on every call, and show
        // runs only if it is not already showing, so calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(isCanCancel);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    protected void hideProgress() {
        if (loadingDialog != null) {
            // Dismissing keeps the instance for the next showProgress.
            loadingDialog.dismiss();
        }
    }

    /**
     * 销毁进度条
     */
    protected void destroyProgress() {
        hideProgress();
        // Cleared so the next showProgress builds a new dialog.
        loadingDialog = null;
    }

    /**
     * 标题栏右边控制
     */
    public void setRightShow(boolean isShow) {
        if (llRight != null) {
            llRight.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 标题栏右边控制
     */
    public void setRightShowImageView(boolean isShow) {
        // The right area is always made visible first; true then shows the image and hides the
        // text, false the opposite.
        setRightShow(true);
        if (tvRight != null && ivRight != null) {
            tvRight.setVisibility(isShow ? View.GONE : View.VISIBLE);
            ivRight.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 修改标题的名字
     */
    @Override
    public void setTitle(CharSequence title) {
        // Overrides Activity.setTitle without calling super, so only the custom title text
        // changes.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 修改标题的名字
     */
    public void setTitle(CharSequence title, boolean isShowReturn) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (llReturn != null) {
            llReturn.setVisibility(isShowReturn ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 修改标题中间部分的名字
     */
    public void setTitleCenter(String title) {
        if (tvTitleCenter != null) {
            tvTitleCenter.setText(title);
        }
    }

    /**
     * 修改标题中间部分的名字
     */
    public void setTitleCenter(CharSequence title, boolean isShowReturn) {
        if (tvTitleCenter != null) {
            tvTitleCenter.setText(title);
        }
        if (llReturn != null) {
            llReturn.setVisibility(isShowReturn ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 修改标题右边的文字
     */
    public void setTitleRight(CharSequence title) {
        // Text mode: shows the text view and hides the right image.
        setRightShowImageView(false);
        if (tvRight != null) {
            tvRight.setText(title);
        }
    }

    /**
     * 修改标题右边的图片
     */
    public void setTitleRightImageView(int drawable) {
        setRightShowImageView(true);
        if (ivRight != null) {
            ivRight.setImageResource(drawable);
        }
    }


    /**
     * 设置标题字体加粗
     */
    protected void setTitleBold() {
        if (tvTitle != null) {
            PublicUtil.setTextViewBold(tvTitle);
        }
    }


    public String getNeedChargeType() {
        return needChargeType;
    }

    public void setNeedChargeType(String needChargeType) {
        this.needChargeType = needChargeType;
        // Also makes the pay-hint button finish this activity; it must be called after onCreate,
        // since useTimeChargeUtil is created there.
        useTimeChargeUtil.setPayHintButtonListener(dialog -> finish());
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only when the manager, a focused view and its window token all
            // exist; any exception is printed and swallowed.
            if (imm != null && imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转Activity
     *
     * @param clz
     * @param bundle
     */
    protected void jumpToActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // With a null bundle the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳转Activity
     *
     * @param clz
     */
    protected void jumpToActivity(Class<?> clz) {
        this.jumpToActivity(clz, null);
    }

    /**
     * 跳转Activity带返回值
     *
     * @param clz
     * @param bundle
     */
    protected void jumpToActivityForResult(Class<?> clz, Bundle bundle, int requestCoder) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCoder);
    }

    /**
     * 跳转Activity带返回值
     *
     * @param clz
     */
    protected void jumpToActivityForResult(Class<?> clz, int requestCoder) {
        this.jumpToActivityForResult(clz, null, requestCoder);
    }

    /**
     * 获取Bundle
     */
    protected Bundle getIntentExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            // Returns null when there is no intent or it has no extras.
            return intent.getExtras();
        }
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The charge check runs before the banner on every resume.
        judgeNeedPay();
        LinearLayout layout = findViewById(R.id.adLayout);
        if (layout != null) {
            // The banner is shown again on each resume, and only on layouts that have adLayout.
            adControl.showAd(layout, this);
        }
    }

    private void judgeNeedPay() {
        if (needChargeType != null) {
            useTimeChargeUtil.judgeNeedPay(needChargeType);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches onResume: the countdown is stopped only when a charge type was set.
        if (needChargeType != null) {
            useTimeChargeUtil.countDownDispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and dropped, the ad views are destroyed, and the activity is
        // unregistered last.
        destroyProgress();
        adControl.destroyView();
        ActivityManage.removeActivity(this);
    }

}
