package client.base.app.util;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The request signature as the server checks it: MD5 of the values sorted by key, then the token. */
public class RequestSignerTest {

    /** 32 lowercase hex digits of the UTF-8 text's MD5. */
    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signsValuesSortedByKeyThenTheTokenSkippingNulls() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("subCc", "10002");
        params.put("mainCc", "10001");
        params.put("note", null);
        params.put("remark", "Bay é");
        assertEquals(md5("10001Bay é10002tok"), RequestSigner.sign("tok", params));
        // no token, no parameters
        assertEquals(md5("10001"), RequestSigner.sign(null, java.util.Collections.singletonMap("a", "10001")));
        assertEquals(md5(""), RequestSigner.sign(null, null));
    }

    @Test
    public void userServiceParamsSignTheirFieldsWithoutCarryingThem() throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("sex", "1");
        Map<String, String> params = RequestSigner.buildParams(fields, "10001", "tok", "1.0", "userinfo.set_base");
        assertFalse(params.containsKey("sex"));
        // sorted keys: action, app_id, sex, user_id, ver
        assertEquals(md5("userinfo.set_baseYOUR_APP_ID1100011.0tok"), params.get("sign"));
        assertEquals(md5("user_service.setfaceYOUR_APP_ID100011.0tok"),
                RequestSigner.buildParams(null, "10001", "tok", "1.0", "user_service.setface").get("sign"));
    }
}
