/*
 * Declares a form-encoded POST that fetches repair shop information for a user, signed with the
 * sign field.
 */
package com.renvenix.bossassistant.network.retrofitService.factoryInfo;

import app.common.record.FactoryInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取维修服务信息
 */
public interface FactoryInfoService {

    @FormUrlEncoded
    @POST("Home/HttApi/queryRepairShopNew")
    Observable<FactoryInfoResponse> getFactoryInfo(@Field("user_id") String userId,
                                                   @Field("app_id") String appId,
                                                   @Field("sign") String sign);
}
