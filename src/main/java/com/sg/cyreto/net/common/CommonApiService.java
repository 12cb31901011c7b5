/*
 * Retrofit endpoints that return plain DataResponse values instead of Observables. Each call
 * therefore blocks and has to run off the main thread, for example through AppExecutors.
 */
package com.sg.cyreto.net.common;

import com.sg.cyreto.net.BaseDto;
import com.sg.cyreto.net.DataResponse;
import com.sg.cyreto.net.common.dto.OrderStatusDto;
import com.sg.cyreto.net.common.vo.OrderVO;
import com.sg.cyreto.net.common.vo.UserFeatureVO;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 同步接口：在工作线程里调用，直接返回结果。
 */
public interface CommonApiService {
    @POST("order/status")
    DataResponse<OrderVO> orderStatus(@Body OrderStatusDto dto);

    @POST("user/features")
    DataResponse<List<UserFeatureVO>> userFeatures(@Body BaseDto dto);
}
