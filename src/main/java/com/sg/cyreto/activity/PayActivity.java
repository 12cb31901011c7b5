/*
 * Shows a grid of products, charges the selected one through WeChat or Alipay, then polls the
 * server until the order settles. onCreate registers on the default EventBus and requests the
 * product list, and productListEvent fills the adapter and preselects the first item. A successful
 * PayEventBus starts getOrderStatus, which polls on a network thread and posts a PayResultEvent.
 * payResultEvent then shows a dialog whose button sets RESULT_OK and finishes. regainVip reaches
 * the same PayResultEvent path by merging features from an existing order number, and both paths
 * rewrite the cached login data with the new features before reporting success.
 */
package com.sg.cyreto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sg.cyreto.R;
import com.sg.cyreto.adapter.ProductAdapter;
import com.sg.cyreto.base.BaseActivity;
import com.sg.cyreto.databinding.ActivityPayBinding;
import com.sg.cyreto.dialog.DialogRegainVip;
import com.sg.cyreto.net.AppExecutors;
import com.sg.cyreto.net.BaseDto;
import com.sg.cyreto.net.CacheUtils;
import com.sg.cyreto.net.DataResponse;
import com.sg.cyreto.net.RetrofitUtils;
import com.sg.cyreto.net.common.CommonApiService;
import com.sg.cyreto.net.common.PayDao;
import com.sg.cyreto.net.common.dto.MergeFeatureFromOrderDto;
import com.sg.cyreto.net.common.dto.OrderStatusDto;
import com.sg.cyreto.net.common.vo.LoginVO;
import com.sg.cyreto.net.common.vo.OrderVO;
import com.sg.cyreto.net.common.vo.ProductVO;
import com.sg.cyreto.net.common.vo.UserFeatureVO;
import com.sg.cyreto.net.constants.PayTypeEnum;
import com.sg.cyreto.net.eventbus.PayEventBus;
import com.sg.cyreto.net.eventbus.PayResultEvent;
import com.sg.cyreto.net.interfaces.PayInterface;
import com.sg.cyreto.net.interfaces.RequestListener;
import com.sg.cyreto.util.NetUtil;
import com.sg.cyreto.util.PublicUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayActivity extends BaseActivity<ActivityPayBinding> {

    /**
     * Created in initRecyclerView during onCreate; it holds the list and the checked product that
     * payVip charges.
     */
    private ProductAdapter productAdapter;
    /**
     * Loop flag for the polling thread in getOrderStatus: set true before the thread starts, and
     * set false by the thread itself once the order is PAID, REFUNDED or CLOSED.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the list request below, so the subscribers in this class are in place
        // when results are posted.
        EventBus.getDefault().register(this);
        initRecyclerView();
        getRootVipList();
    }

    private void getRootVipList() {
        // The progress shown here is hidden only in productListEvent, on both its success and
        // failure branches.
        showProgress();
        PayInterface.getProductList();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void productListEvent(List<ProductVO> rootVipList) {
        if (null != rootVipList && rootVipList.size() > 0) {
            // A single product gets a one-column grid instead of the three columns set in
            // initRecyclerView.
            if (rootVipList.size() == 1) {
                viewBinding.mRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            }
            // The first product is preselected and flagged checked, so payVip has a product even
            // if the user taps nothing.
            productAdapter.setCheckedProduct(rootVipList.get(0));
            productAdapter.getCheckedProduct().setChecked(true);
            setData(rootVipList);
            // Re-enables the pay buttons that showGetDataFail disables after an earlier null or
            // empty list.
            viewBinding.btnAlipay.setClickable(true);
            viewBinding.btnWxPay.setClickable(true);
        } else {
            showGetDataFail();
        }
        hideProgress();
    }

    private void setData(List<ProductVO> rootVipList) {
        if (null != productAdapter) {
            productAdapter.setDatas(rootVipList);
        }
    }

    /**
     * Disables both pay buttons and shows a load-failed dialog whose Retry button calls
     * getRootVipList again, showing progress and requesting the list anew.
     */
    private void showGetDataFail() {
        viewBinding.btnAlipay.setClickable(false);
        viewBinding.btnWxPay.setClickable(false);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", (dialog1, which) -> getRootVipList()).create();
        // Touching outside does not close it, but it is cancelable, so Back closes it and leaves
        // the buttons disabled until a list loads.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * isWechat picks WXPAY_APP, otherwise ALIPAY_APP; without a network or a checked product, only
     * a toast is shown.
     */
    private void payVip(boolean isWechat) {
        if (!NetUtil.isNetWorkAvailable(this)) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        PayTypeEnum payType = isWechat ? PayTypeEnum.WXPAY_APP : PayTypeEnum.ALIPAY_APP;
        if (productAdapter != null && productAdapter.getCheckedProduct() != null) {
            PayInterface.pay(this, productAdapter.getCheckedProduct().getSku(), productAdapter.getCheckedProduct().getPrice(), payType, "", "");
        } else {
            Toast.makeText(context, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the activity held by the PayDao singleton so that object no longer refers to this
        // screen after it is destroyed.
        PayDao.getInstance().setActivity(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示dialog
     *
     * @param title 标题
     * @param msg   消息体
     */
    private void showPaySuccessDialog(String title, String msg) {
        // Not cancelable, so the OK button is the only way out, and it always returns RESULT_OK
        // and finishes, even when the message reports a failure.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        returnResult();
                    }
                })
                .show();
    }

    /**
     * 设置返回结果
     */
    private void returnResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void payEvent(PayEventBus payEvent) {
        // A success hands the order number to server polling; a failure only toasts the event's
        // message.
        if (payEvent.isSucceed()) {
            getOrderStatus(payEvent.getOrderNo());
        } else {
            Toast.makeText(context, payEvent.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理支付结果
     *
     * @param payResultEvent 支付结果事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void payResultEvent(PayResultEvent payResultEvent) {
        // Hides the sync progress shown by getOrderStatus.
        hideProgress();
        // A null event shows a data-sync failure text; a non-success event shows its own result
        // text, such as the refunded or closed messages from the polling loop.
        if (null != payResultEvent) {
            if (payResultEvent.isSuccess()) {
                showPaySuccessDialog("提示", "开通成功");
            } else {
                showPaySuccessDialog("提示", payResultEvent.getResult());
            }
        } else {
            showPaySuccessDialog("提示", "数据同步失败，请重新登录或联系客服");
        }
    }

    /**
     * Polls the order status on a network IO thread while shouldLoading stays true. PENDING sleeps
     * 3000 ms before asking again, so an order that turns PAID at about 7 seconds is seen on the
     * fourth request, near 9 seconds, not counting request time. Results return through EventBus
     * posts, and the MainThread subscriber does the UI work.
     */
    private void getOrderStatus(String orderNo) {
        showProgress("温馨提示", "正在同步支付数据,请稍后...", false);
        shouldLoading.set(true);
        AppExecutors.runNetworkIO(() -> {
            CommonApiService apiService = RetrofitUtils.getService(CommonApiService.class);
            while (shouldLoading.get()) {
                DataResponse<OrderVO> statusDataResponse = apiService.orderStatus(new OrderStatusDto(orderNo));
                if (statusDataResponse.success()) {
                    switch (statusDataResponse.getData().getPayStatus()) {
                        case PENDING:
                            try {
                                Thread.sleep(3000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case PAID:
                            // The loop is stopped before the feature request, so a failed feature
                            // fetch is reported once rather than retried.
                            shouldLoading.set(false);
                            DataResponse<List<UserFeatureVO>> statusResponse = apiService.userFeatures(new BaseDto());
                            if (statusResponse.success()) {
                                // Read-modify-write of the cached login data, so later readers of
                                // CacheUtils see the newly granted features.
                                LoginVO loginVO = CacheUtils.getLoginData();
                                loginVO.setUserFeatures(statusResponse.getData());
                                CacheUtils.setLoginData(loginVO);
                                // Posted from the network thread; payResultEvent still runs on the
                                // main thread because of its MainThread mode.
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                            } else {
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                            }
                            break;
                        case REFUNDED:
                            shouldLoading.set(false);
                            EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                            break;
                        case CLOSED:
                            shouldLoading.set(false);
                            EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                            break;
                    }
                }
            }

        });
    }

    @Override
    protected void initView() {
        // Alipay shows unless the login config sets disableAlipay.
        boolean disableAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);
        boolean noAppId = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));

        // Both buttons start hidden, so only the checks below can make one visible.
        viewBinding.btnAlipay.setVisibility(View.GONE);
        viewBinding.btnWxPay.setVisibility(View.GONE);
        if (!disableAlipay) {
            viewBinding.btnAlipay.setVisibility(View.VISIBLE);
        }

        // WeChat needs a non-empty wxappId, and then shows if Alipay is disabled or if WeChat is
        // installed while Alipay is not. For example, with disableAlipay false, an app id set and
        // both apps installed, only Alipay shows; without Alipay installed, both buttons show.
        if (!noAppId && (disableAlipay || (PublicUtil.isWeixinAvilible(context) && !PublicUtil.isAliPayInstalled(context)))) {
            viewBinding.btnWxPay.setVisibility(View.VISIBLE);
        }

        viewBinding.btnWxPay.setOnClickListener(view -> payVip(true));
        viewBinding.btnAlipay.setOnClickListener(view -> payVip(false));
        viewBinding.btnRegainVip.setOnClickListener(view -> regainVip());
    }

    /**
     * The dialog's listener supplies an order number, and the server merges that order's features
     * into the account. On success it follows the same PayResultEvent success path as a fresh
     * payment, ending in RESULT_OK.
     */
    private void regainVip() {
        DialogRegainVip dialogRegainVip = new DialogRegainVip(context);
        dialogRegainVip.setListener((orderNo, vip) -> {
            RetrofitUtils.requestData(context, true, RetrofitUtils.getRetrofit().mergeFeatureFromOrder(new MergeFeatureFromOrderDto(orderNo)), new RequestListener<DataResponse<List<UserFeatureVO>>>() {
                @Override
                public void onSuccess(DataResponse<List<UserFeatureVO>> data) {
                    // vip is the dialog handle passed to the listener and may be null.
                    if (null != vip) {
                        vip.dismiss();
                    }
                    LoginVO loginVO = CacheUtils.getLoginData();
                    loginVO.setUserFeatures(data.getData());
                    CacheUtils.setLoginData(loginVO);
                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                }
            });
        });
        dialogRegainVip.show();
    }

    /**
     * Must run before the product list arrives, since productListEvent uses productAdapter without
     * a null check.
     */
    private void initRecyclerView() {
        viewBinding.mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        viewBinding.mRecyclerView.setAdapter(productAdapter = new ProductAdapter(PayActivity.this));
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }
}
