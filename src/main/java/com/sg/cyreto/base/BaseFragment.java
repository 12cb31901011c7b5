/*
 * Gives each page fragment a data-binding view, an optional title bar, optional EventBus
 * registration and optional charging by time of use. onAttach stores the context and builds the
 * charge helper. loadView, called by a subclass while its view is created, inflates the layout,
 * wires the title bar, registers with EventBus and then runs initView. Charging starts only after
 * setNeedChargeType is called.
 */
package com.sg.cyreto.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.sg.cyreto.R;
import com.sg.cyreto.util.UseTimeChargeUtil;

import de.greenrobot.event.EventBus;

/**
 * Fragment基类：标题栏、按使用时长收费和 EventBus 注册，与 BaseActivity 一致
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    protected Context context;
    protected B viewBinding;
    private View llReturn;
    private TextView tvTitle;
    private TextView tvTitleCenter;
    private String needChargeType;
    private UseTimeChargeUtil useTimeChargeUtil;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The helper exists only from attach onward, so setNeedChargeType called before onAttach
        // would find it null.
        useTimeChargeUtil = new UseTimeChargeUtil(context);
    }

    protected View loadView(int layoutId, ViewGroup container, Context context) {
        // Inflated without attaching to the container. The caller returns this view, and the
        // fragment manager adds it.
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, container, false);
        View view = viewBinding.getRoot();
        // The title views are found by shared ids and stay null when the layout has no title bar.
        // Every title setter checks for null.
        llReturn = view.findViewById(R.id.llReturn);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitleCenter = view.findViewById(R.id.tvTitleCenter);
        if (llReturn != null) {
            llReturn.setOnClickListener(v -> requireActivity().onBackPressed());
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // initView runs last, so a subclass can already use viewBinding, the title views and its
        // EventBus registration.
        initView(view);
        return view;
    }

    protected abstract void initView(View view);

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setTitle(String title, boolean isShowReturn) {
        setTitle(title);
        if (llReturn != null) {
            llReturn.setVisibility(isShowReturn ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleCenter(String title) {
        if (tvTitleCenter != null) {
            tvTitleCenter.setText(title);
        }
    }

    /**
     * 同 BaseActivity：非空时 onResume 判断是否需要付费，onPause 停止计时；付费提示点取消时关闭页面
     */
    public void setNeedChargeType(String needChargeType) {
        this.needChargeType = needChargeType;
        // Cancelling the pay hint finishes the host activity, not just this fragment.
        useTimeChargeUtil.setPayHintButtonListener(dialog -> requireActivity().finish());
    }

    protected void jumpToActivity(Class<?> clz) {
        startActivity(new Intent(context, clz));
    }

    /**
     * 返回 true 时创建视图时注册 EventBus，销毁时注销
     */
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needChargeType != null) {
            useTimeChargeUtil.judgeNeedPay(needChargeType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (needChargeType != null) {
            useTimeChargeUtil.countDownDispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
