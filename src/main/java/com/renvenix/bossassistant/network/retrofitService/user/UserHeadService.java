/*
 * Declares a multipart upload of a user's avatar, with its other parameters sent in the URL query.
 */
package com.renvenix.bossassistant.network.retrofitService.user;

import app.common.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.Map;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * 设置用户头像 接口
 */
public interface UserHeadService {

    /**
     * The leading "/" makes Retrofit resolve the path against the host root, dropping any path in
     * the base URL.
     */
    @Multipart
    @POST("/")
    Observable<BaseResponse<Object>> setUserHead(@QueryMap Map<String, String> params,
                                         @Part MultipartBody.Part file);
}
