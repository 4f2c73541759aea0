/*
 * Calls the productService SOAP operation to fetch registered products for an account type. It
 * builds the request through the BaseAction helpers and converts the reply into
 * RegisteredProductsResponse, treating "productDTOs" as an array key.
 */
package com.renvenix.bossassistant.network.soap;

import android.content.Context;

import app.common.product.RegisteredProductsResponse;
import com.assistant.core.util.UrlUtils;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 车辆相关
 */
public class ConnectorAction extends BaseAction {

    public ConnectorAction(Context context) {
        super(context);
    }

    /**
     * 产品注册信息(适用于Pad)
     *
     * @param accountType "BossRD"为获取BOSS产品服务
     *                    并将注册请求异常的产品信息返回,其他值或空值都代表只获取正常注册的产品服务接口
     */
    public RegisteredProductsResponse getRegisteredProductsForPad(String accountType) {

        String method = "getRegisteredProducts";
        // The "?wsdl" suffix is stripped by getHttpTransport, so the call goes to the plain
        // service endpoint.
        String url = UrlUtils.getBaseUrl(ConnectorAction.class) + "services/productService" + "?wsdl";
        SoapObjectParams params = getSoapObjectParams(method);
        // A null or empty accountType is dropped by SoapObjectParams, so the request then has no
        // accountType element and no part in the signature.
        params.addProperty("accountType", accountType);
        RegisteredProductsResponse response = null;
        try {
            HttpTransportSE httpTransport = getHttpTransport(url);
            // The header is built after the parameters are added, because its signature covers
            // their values.
            SoapSerializationEnvelope envelope = getSoapSerializationEnvelope(createHead(params), params);
            // Sends the call with an empty SOAP action string.
            httpTransport.call("", envelope);
            if (envelope != null) {
                response = soapToBean(RegisteredProductsResponse.class, envelope, "productDTOs");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
