/*
 * Declares a Retrofit GET call that asks the config service for URL settings by app id and config
 * number.
 */
package com.renvenix.bossassistant.network.config;

import app.config.ConfigResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取配置信息
 * UrlConfigService.java
 */
public interface UrlConfigService {

    @GET("?action=config_service.urls")
    Observable<ConfigResponse> getUrlConfigs(@Query("app_id") String appId,
                                             @Query("config_no") String version);
}
