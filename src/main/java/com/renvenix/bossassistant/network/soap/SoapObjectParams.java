/*
 * A SOAP parameter object that silently skips null or empty values, so they are neither sent nor
 * included in signatures built from its properties.
 */
package com.renvenix.bossassistant.network.soap;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

public class SoapObjectParams extends SoapObject {

    public final String tag = SoapObjectParams.class.getSimpleName();

    public SoapObjectParams() {
    }

    public SoapObjectParams(String ns, String name) {
        super(ns, name);
    }

    @Override
    public SoapObject addProperty(String name, Object value) {

        // Checks the string form of the value, so "" is skipped while 0 or false is kept, because
        // "0" and "false" are not empty.
        if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
            return this;
        }
        return super.addProperty(name, value);
    }

}
