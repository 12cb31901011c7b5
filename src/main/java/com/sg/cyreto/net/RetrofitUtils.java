/*
 * Builds one shared OkHttp client and Retrofit instance at class load and offers helpers around
 * them. getService and getRetrofit create API proxies. request and requestData subscribe an
 * Observable on the io scheduler and deliver results on the Android main thread. They wrap it in a
 * MyObserver that can show the loading dialog and translate each outcome into RequestListener
 * calls. A code of 900 in either helper logs the user out and opens LoginActivity instead of
 * reporting failure. SyncCallAdapterFactory lets service methods return a plain object by
 * executing the call synchronously.
 */
package com.sg.cyreto.net;

import android.content.Context;
import android.content.Intent;

import com.sg.cyreto.activity.LoginActivity;
import com.sg.cyreto.net.common.RxApiService;
import com.sg.cyreto.net.interfaces.NetFailureInfo;
import com.sg.cyreto.net.interfaces.RequestListener;
import com.sg.cyreto.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit工具类
 */
public class RetrofitUtils {

    /**
     * Seconds, used for both the connect and the read timeout.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    static OkHttpClient httpClient = null;
    static Retrofit retrofit = null;

    //set your http connectTimeout for all http
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // Clearing first leaves CommonInterceptor as the only application interceptor on this
        // client.
        builder.interceptors().clear();
        //添加通用拦截器
        builder.addInterceptor(new CommonInterceptor());
        httpClient = builder.build();

        // Call adapter factories are tried in the order added, so Observable return types go to
        // the RxJava2 factory, and any type it declines falls to SyncCallAdapterFactory.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                // The system property cyreto.api.url points the app at another server (this machine's).
                .baseUrl(System.getProperty("cyreto.api.url", "https://api.service.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(new SyncCallAdapterFactory())
                .build();
    }

    /**
     * Each call builds a new proxy from the shared retrofit, which the static block sets up the
     * first time this class is used.
     */
    public static <T> T getService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    public static RxApiService getRetrofit(){
        return getService(RxApiService.class);
    }

    /**
     * 默认网络请求（默认提示错误） 可手动设置是否提示错误信息
     * @param isShowLoading 是否显示加载框
     * @param observable  请求接口
     * @param listener 请求回调  isShowFailureMessage 返回 false 时不显示默认错误提示
     */
    public static void request(final Context ctx, final boolean isShowLoading, Observable observable,
                                   final RequestListener<ApiResponse> listener) {

        observable.compose(schedulersTransformer()).subscribe(new MyObserver<ApiResponse>(ctx, isShowLoading) {
            @Override
            public void onNextRealize(final ApiResponse apiResponse) {
                if (apiResponse.success()) {
                    listener.onSuccess(apiResponse);
                } else {
                    // On code 900 the method returns early, so neither onFailure nor
                    // listener.onComplete is called for this response.
                    if(tokenOverdueExitApp(ctx, apiResponse.getCode())) return;
                    if (listener.isShowFailureMessage()) {
                        com.sg.cyreto.util.T.s(apiResponse.getMessage());
                    }
                    // A server-side failure carries a null Throwable and the server's own code,
                    // unlike the transport case below.
                    listener.onFailure(new NetFailureInfo(null, apiResponse.getCode(), apiResponse.getMessage()));
                }
                listener.onComplete();
            }

            @Override
            public void onError(Throwable e, String msg) {
                // Transport and parse errors are all reported as code 404 with the message chosen
                // by showConnectError; for example, a timeout becomes 404 with the timeout text.
                listener.onFailure(new NetFailureInfo(e, 404, msg));
                listener.onComplete();
            }
        });
    }

    /**
     * 默认请求网络获取data（默认提示错误） 可手动设置是否提示错误信息
     * @param isShowLoading 是否显示加载框
     * @param observable 请求接口
     * @param listener 请求回调  isShowFailureMessage 返回 false 时不显示默认错误提示
     */
    public static <T> void requestData(final Context ctx, final boolean isShowLoading, Observable observable,
                             final RequestListener<DataResponse<T>> listener) {

        observable.compose(schedulersTransformer()).subscribe(new MyObserver<DataResponse<T>>(ctx, isShowLoading) {
            @Override
            public void onNextRealize(final DataResponse<T> dataResponse) {
                if (dataResponse.success()) {
                    listener.onSuccess(dataResponse);
                } else {
                    if(tokenOverdueExitApp(ctx, dataResponse.getCode())) return;
                    if (listener.isShowFailureMessage()) {
                        com.sg.cyreto.util.T.s(dataResponse.getMessage());
                    }
                    listener.onFailure(new NetFailureInfo(null, dataResponse.getCode(), dataResponse.getMessage()));
                }
                listener.onComplete();
            }

            @Override
            public void onError(Throwable e, String msg) {
                listener.onFailure(new NetFailureInfo(e, 404, msg));
                listener.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    //凭证过期
    private static boolean tokenOverdueExitApp(Context ctx, int errorCode){
        // Only 900 is treated as an expired credential: it clears the login cache, shows a toast,
        // starts LoginActivity and returns true so callers stop processing.
        switch (errorCode) {
            case 900:
                CacheUtils.exitLogin();
                com.sg.cyreto.util.T.s("登录信息过期，请重新登录！");
                ctx.startActivity(new Intent(ctx, LoginActivity.class));
                return true;
        }
        return false;
    }


    public static  ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // Subscription and disposal run on the io scheduler, while every onNext, onError
                // and onComplete is delivered on the main thread, where the dialog and listener
                // callbacks touch the UI.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Serves services whose methods return the response itself (CommonApiService): the call runs
     * on the caller's worker thread. A transport error answers code 404, as onError does.
     */
    private static class SyncCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null for Call lets Retrofit fall through to its built-in adapter, so
            // methods declared as Call work as usual.
            if (getRawType(returnType) == Call.class) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    try {
                        // execute blocks the current thread; a non-2xx response has a null body
                        // and, like an IOException, falls through to the fallback below.
                        Object body = call.execute().body();
                        if (body != null) {
                            return body;
                        }
                    } catch (IOException e) {
                        LogUtil.e("RetrofitUtils", e.toString());
                    }
                    // The fallback JSON is parsed into the method's declared return type, so
                    // callers get an object carrying code 404 instead of null.
                    return new Gson().fromJson("{\"code\":404,\"message\":\"网络出错，请重试\"}", returnType);
                }
            };
        }
    }
}
