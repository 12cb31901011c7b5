/*
 * Receives a request's DataResponse stream and turns it into callbacks. A successful response goes
 * to onSucceed, a failed one goes to a toast and then onFailures, and a transport or parse error
 * goes through showConnectError into onFailures. onSubscribe keeps the Disposable and can open a
 * progress dialog. onError and onComplete both close that dialog and dispose the subscription, so
 * the dialog stays up across onNext until the stream ends.
 */
package com.sg.cyreto.net;

import android.content.Context;

import com.sg.cyreto.dialog.ProgressDialogUtil;
import com.sg.cyreto.util.ActivityManage;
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
public abstract class MyDataObserver<T> implements Observer<DataResponse<T>> {
    private final static String TAG = "MyObserver";
    private Context ctx;
    private Disposable disposable;
    private ProgressDialogUtil dialogUtil;
    /**
     * When false, onSubscribe creates no ProgressDialogUtil, so dialogUtil stays null and
     * dismissDialog does nothing.
     */
    private boolean isShowLoadDialog = true;

    public MyDataObserver(Context ctx, boolean isShowLoadDialog) {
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
    public void onNext(DataResponse<T> t) {
        if (t.success()) {
            onSucceed(t);
        } else {
            // A failed response is always toasted with its message and passed to onFailures with a
            // null Throwable, so overrides must accept e being null.
            com.sg.cyreto.util.T.s(t.getMessage());
            onFailures(null, t.getMessage());
            // Code 900 also shows a second toast and closes the app through ActivityManage, after
            // onFailures has already run.
            if (t.getCode() == 900) {
                com.sg.cyreto.util.T.s("登录信息过期，请重新打开应用！");
                ActivityManage.exitApp();
            }
        }
        LogUtil.d(TAG, "onNext: ");
    }

    /**
     * 请求成功 重写
     */
    public abstract void onSucceed(DataResponse<T> t);

    /**
     * 请求失败
     */
    public void onFailures(Throwable e, String  msg) {

    }

    @Override
    public void onError(Throwable e) {
        String msg = showConnectError(e);
        onFailures(e, msg);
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
            // Cleared after disposing so that a later call finds null and skips.
            disposable = null;
        }
    }

    public String showConnectError(Throwable e) {
        String msg = "";
        if (!NetUtil.isNetWorkAvailable(ctx)) {
            PublicUtil.openNetHint(ctx);
            return "网络未连接";
        } else {
            // SocketTimeoutException is itself an IOException, so it must be tested before the
            // IOException branch; if it were moved after that branch, a timeout would get the
            // generic network message.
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
