/*
 * Generic form of the same observer for any response type. onNext hands each item straight to
 * onNextRealize without checking success, and onError maps the Throwable to a user message via
 * showConnectError before calling the abstract onError(Throwable, String). The Disposable and the
 * optional progress dialog are set in onSubscribe and released together in onError or onComplete,
 * which are the only places the dialog is dismissed.
 */
package com.sg.cyreto.net;

import android.content.Context;

import com.sg.cyreto.dialog.ProgressDialogUtil;
import com.sg.cyreto.util.LogUtil;
import com.sg.cyreto.util.NetUtil;
import com.sg.cyreto.util.PublicUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Rx观察者
 */
public abstract class MyObserver<T> implements Observer<T> {
    private final static String TAG = "MyObserver";
    private Context ctx;
    private Disposable disposable;
    private ProgressDialogUtil dialogUtil;
    private boolean isShowLoadDialog = true;

    public MyObserver(Context ctx, boolean isShowLoadDialog) {
        this.ctx = ctx;
        this.isShowLoadDialog = isShowLoadDialog;
    }

    /**
     * 订阅
     */
    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        //显示加载框
        if (isShowLoadDialog) {
            dialogUtil = new ProgressDialogUtil();
            dialogUtil.showDialog(ctx, true);
        }
        LogUtil.i(TAG, "Disposable");
    }

    @Override
    public void onNext(T t) {
        // No success check or code handling happens here; subclasses such as those in
        // RetrofitUtils inspect the response themselves.
        onNextRealize(t);
        LogUtil.d(TAG, "onNext: ");
    }

    /**
     * 请求成功 重写
     */
    public abstract void onNextRealize(T t);

    /**
     * 请求失败
     */
    public abstract void onError(Throwable e, String  msg);

    @Override
    public void onError(Throwable e) {
        String msg = showConnectError(e);
        // The subclass sees the error before the dialog closes and the subscription is disposed,
        // so its handling runs while the loading dialog is still showing.
        onError(e, msg);
        dismissDialog();
        disposeIt();
    }

    @Override
    public void onComplete() {
        dismissDialog();
        disposeIt();
        LogUtil.i(TAG, "onComplete");
    }

    private void dismissDialog() {
        if (dialogUtil != null) {
            dialogUtil.dismissDialog();
        }
    }

    private void disposeIt() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public String showConnectError(Throwable e) {
        String msg = "";
        // With no network, the hint is opened and a fixed message is returned without a toast;
        // otherwise every branch ends in one toast of the chosen message.
        if (!NetUtil.isNetWorkAvailable(ctx)) {
            PublicUtil.openNetHint(ctx);
            return "网络未连接";
        } else {
            if (e instanceof SocketTimeoutException) {//请求网络超时
                msg = "连接超时，请重试";
            } else if (e instanceof HttpException) {         //   Http错误
                msg = "网络请求出错，请重试";
            } else if (e instanceof IOException) {
                msg = "网络出错，请重试";
            } else if (e instanceof ParseException || e instanceof JSONException) {
                msg = "数据解析错误";
            } else {
                msg = "连接失败，请重试,";
            }
        }
        com.sg.cyreto.util.T.s(msg);
        return msg;
    }
}
