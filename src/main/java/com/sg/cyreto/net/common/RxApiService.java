/*
 * Retrofit declarations for the account, config, feedback, product and order endpoints. Each is a
 * POST whose body is a BaseDto subclass or a bare BaseDto. Calls return Observables, so nothing is
 * sent until they are subscribed; PayInterface passes them to RetrofitUtils.requestData. Endpoints
 * with no payload return ApiResponse, and the others return DataResponse with typed data.
 */
package com.sg.cyreto.net.common;

import com.sg.cyreto.net.ApiResponse;
import com.sg.cyreto.net.BaseDto;
import com.sg.cyreto.net.DataResponse;
import com.sg.cyreto.net.common.dto.CreateOrderDto;
import com.sg.cyreto.net.common.dto.DeleteUserBySelfDto;
import com.sg.cyreto.net.common.dto.FeedbackDto;
import com.sg.cyreto.net.common.dto.MergeFeatureFromOrderDto;
import com.sg.cyreto.net.common.dto.RegisterUserDto;
import com.sg.cyreto.net.common.vo.LoginVO;
import com.sg.cyreto.net.common.vo.OrderVO;
import com.sg.cyreto.net.common.vo.ProductVO;
import com.sg.cyreto.net.common.vo.UserFeatureVO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 服务端接口（RxJava）
 */
public interface RxApiService {
    /**
     * The login response carries the token that CommonInterceptor and CacheUtils read later.
     */
    @POST("user/login")
    Observable<DataResponse<LoginVO>> login(@Body RegisterUserDto dto);

    @POST("user/register")
    Observable<ApiResponse> register(@Body RegisterUserDto dto);

    @POST("user/deleteUserBySelf")
    Observable<ApiResponse> deleteUserBySelf(@Body DeleteUserBySelfDto dto);

    @POST("config/configs")
    Observable<DataResponse<Map<String, String>>> configs(@Body BaseDto dto);

    @POST("feedback/add")
    Observable<ApiResponse> feedback(@Body FeedbackDto dto);

    @POST("product/list")
    Observable<DataResponse<List<ProductVO>>> productList(@Body BaseDto dto);

    @POST("order/create")
    Observable<DataResponse<OrderVO>> createOrder(@Body CreateOrderDto dto);

    @POST("order/mergeFeatureFromOrder")
    Observable<DataResponse<List<UserFeatureVO>>> mergeFeatureFromOrder(@Body MergeFeatureFromOrderDto dto);
}
