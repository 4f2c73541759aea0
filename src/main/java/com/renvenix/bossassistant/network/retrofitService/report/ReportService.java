/*
 * Declares two form-encoded POST calls for monthly report lists and report counts.
 */
package com.renvenix.bossassistant.network.retrofitService.report;

import app.report.DiagnoseReportList;
import app.report.ReportStatisticResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 报告 统计
 */
public interface ReportService {

    /**
     * The caller's map is sent as form fields, so the caller chooses the parameter names and any
     * signing.
     */
    @FormUrlEncoded
    @POST("Home/HttApi/getReportListByMonth")
    Observable<DiagnoseReportList> queryReportList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Home/HttApi/getBossReportCount")
    Observable<ReportStatisticResponse> queryReportStatis(@FieldMap Map<String, String> params);
}
