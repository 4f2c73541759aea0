package com.renvenix.bossassistant.network.soap.parse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Turns a SOAP response object into JSON for Gson: each property becomes a member, nested objects become JSON
 * objects and text values strings. A name that repeats becomes an array.
 */
public class SoapManager {

    private static final SoapManager INSTANCE = new SoapManager();

    public static SoapManager getInstance() {
        return INSTANCE;
    }

    public String soapToJson(SoapObject soapObject) {
        return soapToJson(soapObject, null);
    }

    /**
     * The properties named by arrayKeys (e.g. "productDTOs" for classType's list) are always arrays, even when the
     * answer holds only one of them.
     */
    public String soapToJson(SoapObject soapObject, Class<?> classType, String... arrayKeys) {
        if (soapObject == null) {
            return "";
        }
        return new Gson().toJson(toJson(soapObject, arrayKeys == null ? Collections.<String>emptyList() : Arrays.asList(arrayKeys)));
    }

    private JsonElement toJson(Object value, List<String> arrayKeys) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (!(value instanceof SoapObject)) {
            return new JsonPrimitive(value.toString());
        }
        SoapObject soapObject = (SoapObject) value;
        JsonObject json = new JsonObject();
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            PropertyInfo info = soapObject.getPropertyInfo(i);
            JsonElement element = toJson(info.getValue(), arrayKeys);
            JsonElement present = json.get(info.getName());
            if (present == null && !arrayKeys.contains(info.getName())) {
                json.add(info.getName(), element);
                continue;
            }
            JsonArray array;
            if (present != null && present.isJsonArray()) {
                array = present.getAsJsonArray();
            } else {
                array = new JsonArray();
                if (present != null) {
                    array.add(present);
                }
                json.add(info.getName(), array);
            }
            array.add(element);
        }
        return json;
    }
}
