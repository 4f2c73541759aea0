/*
 * Builds and parses synchronous ksoap2 SOAP calls. The steps run in order: fill a SoapObjectParams
 * under the shared namespace, then createHead(params), which signs with the stored user id and
 * token, then wrap both in an envelope. After that, call a SyncHttpTransportSE and turn the
 * response into a bean with soapToBean. Parameters must be added before createHead, because the
 * signature is computed from the values present at that moment. soapToBean converts either the
 * response body or an error-style header into JSON through SoapManager, then reads it with Gson.
 */
package com.renvenix.bossassistant.network.soap;

import android.content.Context;
import android.text.TextUtils;

import app.util.AppUtils;

import app.util.AppPreferences;
import com.renvenix.bossassistant.network.soap.parse.SoapManager;
import com.google.gson.Gson;

import org.ksoap2.serialization.SoapPrimitive;


import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class BaseAction {

    public Context mContext;

    public BaseAction(Context context) {
        mContext = context;
    }

    /**
     * 网络链接类型：此处为同步处理，只能在子线程中调用
     *
     * @return 返回链接类型
     */
    public SyncHttpTransportSE getHttpTransport(String url) {
        // Keeps only the text before the first "?", for example ".../productService?wsdl" becomes
        // ".../productService". A URL without "?" is unchanged.
        url = url.split("\\?")[0];
        return getHttpTransport(url, SyncHttpTransportSE.DEFAULTTIMEOUT);
    }

    /**
     * 网络链接类型：此处为同步处理，只能在子线程中调用
     *
     * @param url     地址
     * @param timeout 超时
     * @return 返回链接类型
     */
    public SyncHttpTransportSE getHttpTransport(String url, int timeout) {
        return new SyncHttpTransportSE(url, timeout);
    }

    /**
     * 收据方法相关：对于发送的参数，如果是空值的数据，请重写SoapObjectParams的addProperty方法，否则可能出现服务器无法解析的情况
     *
     * @param method 方法名
     * @return 参数
     */
    public SoapObjectParams getSoapObjectParams(String method) {
        // Uses the same namespace as the header elements built below.
        return new SoapObjectParams("http://www.soapservice.example", method);
    }


    /**
     * 收据方法相关：数据封装的类（返回类型）
     *
     * @param head  head
     * @param param 参数
     * @return 数据封装的类
     */
    public SoapSerializationEnvelope getSoapSerializationEnvelope(Element[] head, SoapObject param) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        //此处必须要设置
        envelope.headerOut = head;
        envelope.bodyOut = param;
        // With dotNet false, ksoap2 keeps its standard, non-.NET serialization of the body
        // parameters.
        envelope.dotNet = false;
        return envelope;
    }

    public Element[] createHead(SoapObject params) {
        // This overload always signs.
        return createHead(true, params);
    }

    public Element[] createHead(String sdk) {

        String userId = AppPreferences.getInstance(mContext).getString(
                "user_id");
        String token = AppPreferences.getInstance(mContext).getString(
                "token");

        // The signature is the md5 of sdk followed by token. For example, sdk "abc" and token "t"
        // give md5("abct").
        String sign = AppUtils.md5(sdk + token);

        Element[] header = new Element[1];
        header[0] = new Element().createElement("http://www.soapservice.example",
                "authenticate");
        // The cc element is added only when a user id is stored, while the other overload always
        // adds it.
        if (!TextUtils.isEmpty(userId)) {
            Element ccElement = new Element().createElement("http://www.soapservice.example",
                    "cc");
            ccElement.addChild(Node.TEXT, userId);
            header[0].addChild(Node.ELEMENT, ccElement);
        }

        Element signElement = new Element().createElement("http://www.soapservice.example",
                "sign");
        signElement.addChild(Node.TEXT, sign);
        header[0].addChild(Node.ELEMENT, signElement);
        return header;

    }

    public Element[] createHead(boolean isSign, SoapObject params) {

        String cc = AppPreferences.getInstance(mContext).getString(
                "user_id");
        String token = AppPreferences.getInstance(mContext).getString(
                "token");

        Element[] header = new Element[1];
        header[0] = new Element().createElement("http://www.soapservice.example",
                "authenticate");
        Element ccElement = new Element().createElement("http://www.soapservice.example",
                "cc");
        // The stored value is added whether or not it is empty.
        ccElement.addChild(Node.TEXT, cc);
        header[0].addChild(Node.ELEMENT, ccElement);

        StringBuilder sb;
        if (isSign) {
            String sign;
            sb = new StringBuilder();
            if (params != null) {
                // Appends the parameter values in the order they were added, with no separators,
                // so reordering addProperty calls changes the signature. Values skipped by
                // SoapObjectParams take no part. For example, the single value "BossRD" and token
                // "t" give md5("BossRDt").
                for (int i = 0; i < params.getPropertyCount(); i++) {
                    sb.append(params.getProperty(i));
                }

            }
            // The token is still appended when params is null, so the signature is then md5(token)
            // alone.
            sb.append(token);
            sign = AppUtils.md5(sb.toString());

            Element signElement = new Element().createElement("http://www.soapservice.example",
                    "sign");
            signElement.addChild(Node.TEXT, sign);
            header[0].addChild(Node.ELEMENT, signElement);

        }

        return header;

    }

    /**
     * 对于原生请求WebService而言，得到SoapSerializationEnvelope（服务器响应信息据此得到）中属性信息，进而自定义解析
     *
     * @param classType      解析成对应的bean
     * @param envelope       包含服务器响应信息及发送信息的集合（org.ksoap2.serialization.SoapSerializationEnvelope）
     * @return 返回Bean
     */
    public <T> T soapToBean(Class<T> classType, SoapSerializationEnvelope envelope, String... arrayKeys) throws SoapFault {

        SoapObject soapObject = new SoapObject();

        // A non-empty incoming header is read as a status reply. The first element's first and
        // second children supply code and msg, and the body is ignored.
        Element[] fault = envelope.headerIn;
        if (fault != null && fault.length > 0) {
            String code = String.valueOf(((Element) fault[0].getChild(0)).getChild(0));
            String message = String.valueOf(((Element) fault[0].getChild(1)).getChild(0));

            PropertyInfo codeProperty = new PropertyInfo();
            codeProperty.setType(SoapPrimitive.class);
            codeProperty.setName("code");
            codeProperty.setValue(code);
            soapObject.addProperty(codeProperty);

            PropertyInfo messageProperty = new PropertyInfo();
            messageProperty.setType(SoapPrimitive.class);
            messageProperty.setName("msg");
            messageProperty.setValue(message);
            soapObject.addProperty(messageProperty);
        } else {
            // When there is neither a header nor a response, soapObject stays empty and is
            // converted as such.
            if (envelope.getResponse() != null) {
                soapObject = (SoapObject) envelope.getResponse();
            }
        }

        // The array keys are passed on only when they include "productDTOs".
        boolean hasProductKey = false;
        for (String key : arrayKeys) {
            if (key.equals("productDTOs")) {
                hasProductKey = true;
                break;
            }
        }

        String jsonString;
        if (hasProductKey) {
            jsonString = SoapManager.getInstance().soapToJson(soapObject, classType, arrayKeys);
        } else {
            jsonString = SoapManager.getInstance().soapToJson(soapObject);
        }


        // Returns null when SoapManager produces no JSON, so callers must handle null as well as a
        // bean.
        if (TextUtils.isEmpty(jsonString))
            return null;

        return new Gson().fromJson(jsonString, classType);
    }

}
