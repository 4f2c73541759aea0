package com.renvenix.bossassistant.network.retrofitService.user;

import app.common.BaseResponse;
import app.login.LoginResponse;
import app.login.SessionResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 用户接口
 * UserService.java
 */
public interface UserService {

    /**
     * 登录接口
     *
     * @param appId 应用id
     * @param ver   内部版本号
     * @param time  时间戳
     * @param type  类型
     * @return 登录接口
     */
    @FormUrlEncoded
    @POST("?action=passport_service.login")
    Observable<LoginResponse> login(@Field("app_id") String appId,
                                    @Field("ver") String ver,
                                    @Field("login_key") String loginKey,
                                    @Field("password") String pwd,
                                    @Field("time") long time,
                                    @Field("type") String type,
                                    @Field("device_token") String device_token);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResponse<Object>> modifyBaseInfo(@QueryMap Map<String, String> urlParams,
                                            @FieldMap Map<String, String> params);

    /**
     * 发送验证码
     *
     * @return 发送验证码
     */
    @FormUrlEncoded
    @POST("?action=verifycode.req_send_code")
    Observable<BaseResponse<Object>> reqSendVerifyCode(@FieldMap Map<String, String> params);

    /**
     * 获取用户基本信息
     *
     * @param lan       语言
     * @param target_id 用户id
     */
    @FormUrlEncoded
    @POST("?action=userinfo.get_base_info_car_logo")
    Observable<SessionResponse> getBaseInfo(@Field("app_id") String appId,
                                            @Field("lan") String lan,
                                            @Field("target_id") String target_id);

}
