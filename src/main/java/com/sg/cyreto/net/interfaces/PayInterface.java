/*
 * Starts the purchase flow. getProductList fetches products for the pay page. pay creates an order
 * on the server and, on success, hands it to PayDao together with the calling activity. Every
 * outcome is posted on EventBus, so the pay page has to be registered before calling. Failures
 * still run the default RequestListener logging through super.onFailure before posting.
 */
package com.sg.cyreto.net.interfaces;

import android.app.Activity;

import com.sg.cyreto.base.BaseApplication;
import com.sg.cyreto.net.BaseDto;
import com.sg.cyreto.net.DataResponse;
import com.sg.cyreto.net.RetrofitUtils;
import com.sg.cyreto.net.common.PayDao;
import com.sg.cyreto.net.common.dto.CreateOrderDto;
import com.sg.cyreto.net.common.vo.OrderVO;
import com.sg.cyreto.net.common.vo.ProductVO;
import com.sg.cyreto.net.constants.PayTypeEnum;
import com.sg.cyreto.net.eventbus.PayEventBus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员商品和支付：结果都通过 EventBus 发给支付页
 */
public class PayInterface {

    /**
     * 发出商品列表；失败时发出空列表
     */
    public static void getProductList() {
        RetrofitUtils.requestData(BaseApplication.getContext(), false, RetrofitUtils.getRetrofit().productList(new BaseDto()),
                new RequestListener<DataResponse<List<ProductVO>>>() {
                    @Override
                    public void onSuccess(DataResponse<List<ProductVO>> data) {
                        // A null data field is turned into an empty list, so subscribers always
                        // receive a List. An empty list means either nothing to show or a failed
                        // request.
                        EventBus.getDefault().post(data.getData() == null ? new ArrayList<ProductVO>() : data.getData());
                    }

                    @Override
                    public void onFailure(NetFailureInfo failureInfo) {
                        super.onFailure(failureInfo);
                        EventBus.getDefault().post(new ArrayList<ProductVO>());
                    }
                });
    }

    /**
     * 先在服务端下单，再把订单交给所选的支付 SDK；结果以 PayEventBus 发出
     */
    public static void pay(Activity activity, String sku, double price, PayTypeEnum payType, String subject, String remark) {
        RetrofitUtils.requestData(activity, true, RetrofitUtils.getRetrofit().createOrder(new CreateOrderDto(sku, price, payType, subject, remark)),
                new RequestListener<DataResponse<OrderVO>>() {
                    @Override
                    public void onSuccess(DataResponse<OrderVO> data) {
                        PayDao.getInstance().setActivity(activity);
                        // The activity is set on the shared PayDao right before paying, because
                        // both SDK paths use it.
                        PayDao.getInstance().pay(data.getData(), payType);
                    }

                    @Override
                    public void onFailure(NetFailureInfo failureInfo) {
                        super.onFailure(failureInfo);
                        // No order exists yet, so the event carries a null order number.
                        EventBus.getDefault().post(new PayEventBus(false, null, failureInfo.getMsg()));
                    }
                });
    }
}
