package com.renvenix.bossassistant.network.retrofitService.solridex;

import app.common.BaseResponse;
import app.common.product.RegisteredProductsResponse;
import app.common.record.SolriDexResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 诊断记录 统计
 */
public interface SolriDexService {

    /**
     * 查询流程统计接口
     *
     * @param params params
     * @return 查询流程统计
     */
    @FormUrlEncoded
    @POST("bossAssistant/ranking")
    Observable<SolriDexResponse> queryDiagStatistics(@FieldMap Map<String, String> params);

    /**
     * 查询车型统计接口
     *
     * @param params params
     * @return 查询车型统计接口
     */
    @FormUrlEncoded
    @POST("bossAssistant/makeList")
    Observable<SolriDexResponse> queryDiagMakes(@FieldMap Map<String, String> params);

    /**
     * 查询诊断信息接口
     *
     * @param params params
     * @return 查询诊断信息接口
     */
    @FormUrlEncoded
    @POST("bossAssistant/diagNews")
    Observable<SolriDexResponse> queryDiagNews(@FieldMap Map<String, String> params);

    /**
     * 查询序列号统计信息接口
     *
     * @param params params
     * @return 查询序列号统计信息
     */
    @FormUrlEncoded
    @POST("bossAssistant/getMyDevice")
    Observable<SolriDexResponse> querySerialStatistics(@FieldMap Map<String, String> params);

    /**
     * 查询诊断设备详情接口
     */
    @FormUrlEncoded
    @POST("bossAssistant/countDuration")
    Observable<Object> querySerialNoUse(@Field("serialNo") String serialNo, @Field("ym") String ym);

    /**
     * 查询设备序列号别名
     */
    @FormUrlEncoded
    @POST("bossAssistant/snRemarkList")
    Observable<RegisteredProductsResponse> querySerialRemark(@Field("sns") String serialNos);

    /**
     * 修改序列号别名
     */
    @FormUrlEncoded
    @POST("bossAssistant/snRemark")
    Observable<BaseResponse> modifySerialRemark(@Field("sn") String serialNo,
                                                @Field("userId") String userId,
                                                @Field("remark") String remark);
}
