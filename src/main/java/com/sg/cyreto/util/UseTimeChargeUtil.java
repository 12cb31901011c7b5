/*
 * Meters free use for non-VIP users in seconds stored under a caller-chosen key. judgeNeedPay
 * either shows the pay dialog at once or starts a one-second ticker that saves progress under that
 * key and shows the dialog when free time runs out. The dialog is built once, taking the cancel
 * text and listener set beforehand, and countDownDispose stops the ticker.
 */
package com.sg.cyreto.util;

import android.content.Context;
import android.content.Intent;

import com.sg.cyreto.activity.LoginActivity;
import com.sg.cyreto.activity.PayActivity;
import com.sg.cyreto.dialog.PayHintDialog;
import com.sg.cyreto.interfaces.PayHintButtonListener;
import com.sg.cyreto.net.CacheUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class UseTimeChargeUtil {

    private Context ctx;
    private PayHintDialog payHintDialog;
    private String cancelText;
    private PayHintButtonListener payHintButtonListener;
    private Disposable mdDisposable;

    public UseTimeChargeUtil(Context ctx) {
        this.ctx = ctx;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setPayHintButtonListener(PayHintButtonListener payHintButtonListener) {
        this.payHintButtonListener = payHintButtonListener;
    }

    //判断是否需要支付
    public void judgeNeedPay(final String type) {
        LogUtil.e("useTime", "judgeNeedPay");
        try {
            if (CacheUtils.isVIP()) {
                return;
            }
            // Config minutes times 60 gives seconds, the unit the ticker counts and stores; for
            // example 2 minutes gives 120.
            long free_minutes = CacheUtils.getConfigInt("free_minutes", 1) * 60;
            long useTimeStr = (long) SpUtils.get(type, 0L);
            LogUtil.e("useTime", "useTimeStr" + useTimeStr);

            if (free_minutes - useTimeStr <= 0) {
                //弹窗
                showPay();
            } else {
                countDown(type, useTimeStr, free_minutes);
            }

        } catch (Exception e) {
            // Any exception here, such as a failed cast of the stored value, is logged and no
            // countdown or dialog follows.
            e.printStackTrace();
            LogUtil.e("useTime", "Exception" + e.getMessage());
        }
    }

    private void countDown(String type, long useTimeStr, long free_minutes) {
        LogUtil.e("useTime", "countDown");

        // Emits useTimeStr up to free_minutes - 1, the first at once and then one per second; with
        // 120 free and 30 used it emits 30 through 119, then completes.
        mdDisposable = Flowable.intervalRange(useTimeStr, free_minutes - useTimeStr, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Saving each tick lets a later judgeNeedPay resume from here instead of
                        // restarting at zero.
                        SpUtils.put(type, aLong);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Stores the full allowance so the next judgeNeedPay goes straight to the
                        // dialog.
                        SpUtils.put(type, free_minutes);
                        //弹出支付界面
                        showPay();
                    }
                })
                .subscribe();
    }

    public void countDownDispose() {
        // Stopping before completion leaves the last saved second in place and shows no dialog.
        if (mdDisposable != null) mdDisposable.dispose();
    }

    private void showPay() {
        if (payHintDialog == null) {
            payHintDialog = new PayHintDialog(ctx);
            // Cancel text and listener are applied only here, so changes made after the first
            // dialog is built do not reach it.
            payHintDialog.setCancelText(cancelText);
            payHintDialog.setListener(new PayHintDialog.DialogListener() {
                @Override
                public void onConfirm(PayHintDialog dialog) {
                    if (!CacheUtils.isLogin()) {
                        T.s("请先登录账号");
                        ctx.startActivity(new Intent(ctx, LoginActivity.class));
                        return;
                    }

                    ctx.startActivity(new Intent(ctx, PayActivity.class));
                }

                @Override
                public void onCancel(PayHintDialog dialog) {
                    // Assumes setPayHintButtonListener was called before the user cancels.
                    payHintButtonListener.onPayHintCancel(dialog);
                }
            });
            payHintDialog.show();
        } else {
            if (payHintDialog.isShowing()) {
                // Avoids calling show again while the dialog is already visible.
                return;
            } else {
                payHintDialog.show();
            }
        }
    }


}
