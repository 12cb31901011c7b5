/*
 * Builds the "me" settings screen, where rows open membership recovery, about, feedback, the two
 * agreements, account deletion and logout. Login state is read from CacheUtils. initLoginInfo
 * applies it to the username text and to the visibility of the delete and exit rows. That refresh
 * runs at setup, after exitApp and whenever a LoginEventBus is posted. The fragment registers on
 * the default EventBus in initView and unregisters in onDestroy, so the two calls must stay
 * paired. Recovery and deletion requests go through RetrofitUtils with a RequestListener, and
 * their success paths either rewrite the cached login data or call exitApp.
 */
package com.sg.cyreto.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sg.cyreto.R;
import com.sg.cyreto.activity.AboutActivity;
import com.sg.cyreto.activity.FeedBackActivity;
import com.sg.cyreto.activity.LoginActivity;
import com.sg.cyreto.activity.ProtocolActivity;
import com.sg.cyreto.base.BaseFragment;
import com.sg.cyreto.databinding.FragmentSettingBinding;
import com.sg.cyreto.dialog.DialogInputPassword;
import com.sg.cyreto.dialog.DialogRegainVip;
import com.sg.cyreto.dialog.DialogTextViewBuilder;
import com.sg.cyreto.net.ApiResponse;
import com.sg.cyreto.net.CacheUtils;
import com.sg.cyreto.net.DataResponse;
import com.sg.cyreto.net.RetrofitUtils;
import com.sg.cyreto.net.common.dto.DeleteUserBySelfDto;
import com.sg.cyreto.net.common.dto.MergeFeatureFromOrderDto;
import com.sg.cyreto.net.common.vo.LoginVO;
import com.sg.cyreto.net.common.vo.UserFeatureVO;
import com.sg.cyreto.net.eventbus.LoginEventBus;
import com.sg.cyreto.net.eventbus.PayResultEvent;
import com.sg.cyreto.net.interfaces.RequestListener;
import com.sg.cyreto.util.T;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 我的
 */
public class SettingFragment extends BaseFragment<FragmentSettingBinding> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return loadView(R.layout.fragment_setting, container, context);
    }

    @Override
    protected void initView(View view) {

        // Needed for loginEvent to be delivered; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        setTitleCenter("我的");
        // Runs once at setup so the first display matches the cached login state.
        initLoginInfo();

        //恢复会员
        viewBinding.llRegainVip.setOnClickListener(view1 -> regainVip());
        //关于我们
        viewBinding.llAbout.setOnClickListener(view1 -> jumpToActivity(AboutActivity.class));
        //意见反馈
        viewBinding.llFeedback.setOnClickListener(view1 -> jumpToActivity(FeedBackActivity.class));
        //用户协议
        viewBinding.llAgreement.setOnClickListener(view1 -> ProtocolActivity.startActivity(context,0));
        //隐私协议
        viewBinding.llPrivacyAgreement.setOnClickListener(view1 -> ProtocolActivity.startActivity(context,1));
        //去登陆
        viewBinding.tvUsername.setOnClickListener((view1)->{
            // The username acts as a login link only when logged out; taps while logged in do
            // nothing.
            if(!CacheUtils.isLogin()){
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        //删除账户
        viewBinding.llDeleteAccount.setOnClickListener(view1 -> new DialogTextViewBuilder.Builder(context, "注销账号提示",
                "注销账号后，该账号的所有信息将被永久删除，所有数据不再保存且不能恢复，请您谨慎操作！", "确定注销")
                .twoButton("取消注销")
                .listener(new DialogTextViewBuilder.ListenerRealize(){
                    @Override
                    public void oneClick() {
                        super.oneClick();
                        // After the warning is confirmed, a password dialog hands the password and
                        // itself to deleteAccount, so that dialog can be dismissed on success.
                        new DialogInputPassword(context).setListener((password, dialog) -> deleteAccount(password, dialog)).show();
                    }
                })
                .build(false));
        //安全退出
        viewBinding.llExit.setOnClickListener(view1 -> new DialogTextViewBuilder.Builder(context, "退出提示",
                "是否退出登录账号？", "是")
                .twoButton("否")
                .listener(new DialogTextViewBuilder.ListenerRealize(){
                    @Override
                    public void oneClick() {
                        exitApp();
                    }
                })
                .build(false));

    }

    /**
     * 恢复会员
     */
    private void regainVip() {
        // Recovery merges results into cached login data, so a logged-out user only gets a toast.
        if(!CacheUtils.isLogin()){
            T.s("请先登录账号");
            return;
        }
        // The dialog supplies an order number, which is sent to mergeFeatureFromOrder.
        new DialogRegainVip(context).setListener((orderNo, dialog)-> RetrofitUtils.requestData(context,true,
                RetrofitUtils.getRetrofit().mergeFeatureFromOrder(new MergeFeatureFromOrderDto(orderNo)),
                new RequestListener<DataResponse<List<UserFeatureVO>>>() {
                    @Override
                    public void onSuccess(DataResponse<List<UserFeatureVO>> listDataResponse) {
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        // Read-modify-write: the returned feature list replaces the stored
                        // features, then the whole login object is saved back.
                        LoginVO data = CacheUtils.getLoginData();
                        data.setUserFeatures(listDataResponse.getData());
                        CacheUtils.setLoginData(data);
                        // Posts a successful PayResultEvent so subscribers react as they would
                        // after a payment.
                        EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                    }
                })).show();
    }

    final void deleteAccount(String password, DialogInputPassword dialogInputPassword){
        // Only onSuccess is overridden, so failures fall to RequestListener's default handling and
        // the password dialog stays open.
        RetrofitUtils.request(context,true,RetrofitUtils.getRetrofit().deleteUserBySelf(new DeleteUserBySelfDto(password)),new RequestListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                T.s("注销成功！");
                dialogInputPassword.dismiss();
                exitApp();
            }

        });
    }

    private void initLoginInfo(){
        boolean login = CacheUtils.isLogin();
        // For user name abc this shows "ID：abc"; logged out, it shows the register/login prompt.
        viewBinding.tvUsername.setText(login ? "ID："+CacheUtils.getLoginData().getUserName() : "注册/登录");
        // Both rows act on a logged-in account, so they are GONE when logged out.
        viewBinding.llDeleteAccount.setVisibility(login?View.VISIBLE:View.GONE);
        viewBinding.llExit.setVisibility(login?View.VISIBLE:View.GONE);
    }

    final void exitApp(){
        CacheUtils.exitLogin();
        // Refreshes after clearing so the rows hide and the login prompt returns.
        initLoginInfo();
    }

    /**
     * MainThread mode is required because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginEvent(LoginEventBus event) {
        initLoginInfo();
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
