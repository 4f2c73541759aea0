package com.renvenix.bossassistant.network.retrofitService.user;

import app.common.BaseResponse;
import app.login.UserListResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 子账号
 */
public interface UserTypeService {

    /**
     * 查询子账号接口
     *
     * @param params 参数信息 userId
     * @return 查询子账号接口
     */
    @FormUrlEncoded
    @POST("rest/syscode/getSubAccount.json?")
    Observable<UserListResponse> getSubUser(@FieldMap Map<String, String> params);

    /**
     * 查询账号的用户类型接口
     *
     * @param params 参数信息 userId
     * @return 查询账号的用户类型接口
     */
    @FormUrlEncoded
    @POST("rest/syscode/getSubAccount.json")
    Observable<UserListResponse> queryUserType(@FieldMap Map<String, String> params);

    /**
     * 创建子账号接口
     *
     * @param params 参数信息 userId
     * @return 创建子账号接口
     */
    @FormUrlEncoded
    @POST("rest/syscode/createSubRelation.json?")
    Observable<BaseResponse> createSubRelation(@FieldMap Map<String, String> params);

    /**
     * 更新用户信息
     *
     * @param params 参数信息 userId
     * @return 更新用户信息
     */
    @FormUrlEncoded
    @POST("rest/syscode/updateSubAccount.json?")
    Observable<BaseResponse> updateSubAccount(@FieldMap Map<String, String> params);

    /**
     * 删除子账号
     *
     * @param params 参数信息 userId
     * @return 删除子账号
     */
    @FormUrlEncoded
    @POST("rest/syscode/deleteSubAccount.json?")
    Observable<BaseResponse> deleteSubRelation(@FieldMap Map<String, String> params);
}
