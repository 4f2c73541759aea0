package client.base.app.util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.util.AppUtils;

/**
 * Request signature: the digest of the parameter values, sorted by key and joined, followed by
 * the token.
 */
public class RequestSigner {

    public static String sign(String token, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (String value : new TreeMap<>(params).values()) {
                if (value != null) {
                    sb.append(value);
                }
            }
        }
        sb.append(token != null ? token : "");
        return AppUtils.md5(sb.toString());
    }

    /**
     * The query of a user-service call: action, user_id, ver, app_id and the sign over those and
     * the given fields (may be null).
     */
    public static Map<String, String> buildParams(Map<String, String> fields, String userId, String token,
                                                  String ver, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("user_id", userId);
        params.put("ver", ver);
        params.put("app_id", "YOUR_APP_ID");
        Map<String, String> signed = new HashMap<>(params);
        if (fields != null) {
            signed.putAll(fields);
        }
        params.put("sign", sign(token, signed));
        return params;
    }
}
