/*
 * Stand-in of the app's back-end for local runs and tests (the vendor's servers cannot be had here).
 * A small HTTP server on 127.0.0.1 that answers the calls of the app's Retrofit services (path prefix =
 * the service interface's simple name, see UrlUtils) and the SOAP getRegisteredProducts of
 * ConnectorAction, computing each answer from the JSON data file it reads at start and writes back on
 * every change. Signed calls are checked against the token the login handed out.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class StandInServer {

    private static final String NS = "http://www.soapservice.example";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final File file;
    private final int wantedPort;
    private HttpServer server;
    private JsonObject db;

    public StandInServer(String dataPath, int port) {
        file = new File(dataPath);
        wantedPort = port;
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 1 ? args[1] : "stubs/server/data.json",
                args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        s.start();
        System.out.println("Stand-in back-end on http://127.0.0.1:" + s.getPort());
    }

    public synchronized void start() throws IOException {
        db = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = read(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
            if (ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), p);
            // the route: the path after "/" with the action of the query string, e.g. "UserService/passport_service.login"
            String route = ex.getRequestURI().getPath().substring(1).replace(".json", "") + v(p, "action");
            Object answer;
            synchronized (this) {
                answer = answer(route, p, new String(body, StandardCharsets.UTF_8),
                        "http://" + ex.getRequestHeaders().getFirst("Host"));
            }
            if (answer == null) {
                status = 404;
                answer = "not found";
            }
            if (answer instanceof String) type = ((String) answer).startsWith("<?xml") ? "text/xml;charset=utf-8" : "text/html;charset=utf-8";
            out = (answer instanceof String ? (String) answer : GSON.toJson((JsonElement) answer)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String route, Map<String, String> p, String body, String base) throws Exception {
        switch (route) {
            case "UserService/passport_service.login": return login(p);
            case "UserService/userinfo.get_base_info_car_logo": return baseInfo(p.get("target_id"));
            case "UserService/userinfo.set_base": return setBase(p);
            case "UserService/verifycode.req_send_code": return sendCode(p);
            case "user_service.setface": return setFace(p);
            case "UserTypeService/rest/syscode/getSubAccount": return p.containsKey("userName") ? userType(p) : subList(p);
            case "UserTypeService/rest/syscode/createSubRelation": return createSub(p);
            case "UserTypeService/rest/syscode/updateSubAccount": return updateSub(p);
            case "UserTypeService/rest/syscode/deleteSubAccount": return deleteSub(p);
            case "SolriDexService/bossAssistant/ranking":
                return "1".equals(p.get("type")) ? data(group(records(p), false, "diagSoftId", "make", "model", "year"))
                        : data(group(records(p), false, "function"));
            case "SolriDexService/bossAssistant/makeList": return data(group(records(p), false, "make"));
            case "SolriDexService/bossAssistant/getMyDevice": return data(group(records(p), false, "serial_no"));
            case "SolriDexService/bossAssistant/diagNews": return data(group(records(p), true, "serial_no"));
            case "SolriDexService/bossAssistant/countDuration": return countDuration(p);
            case "SolriDexService/bossAssistant/snRemarkList": return remarks(p.get("sns"));
            case "SolriDexService/bossAssistant/snRemark": return setRemark(p);
            case "ReportService/Home/HttApi/getReportListByMonth": return reportList(p, base);
            case "ReportService/Home/HttApi/getBossReportCount": return reportCount(p);
            case "FactoryInfoService/Home/HttApi/queryRepairShopNew": return workshop(p);
            case "UrlConfigService/config_service.urls": return config(base);
            case "ConnectorAction/services/productService": return soap(body);
        }
        if (route.startsWith("page/") && db.getAsJsonObject("pages").has(route.substring(5))) return s(db.getAsJsonObject("pages"), route.substring(5));
        if (route.startsWith("report/")) return reportPage(route.substring(7));
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Each part's content goes under its name, kept byte for byte as ISO-8859-1 characters. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(i < 0 ? "" : part.substring(0, i));
            if (m.find()) p.put(m.group(1), part.substring(i + 4, Math.max(i + 4, part.length() - 2)));
        }
    }

    // ---- data helpers ----

    private JsonArray arr(String name) {
        return db.getAsJsonArray(name);
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : arr(list)) if (s(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static String s(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    private static String v(Map<String, String> p, String k) {
        return p.containsKey(k) ? p.get(k) : "";
    }

    private static Set<String> split(String list) {
        Set<String> set = new LinkedHashSet<>();
        for (String x : (list == null ? "" : list).split(",")) if (!x.trim().isEmpty()) set.add(x.trim());
        return set;
    }

    private void save() throws IOException {
        Files.write(file.toPath(), GSON.toJson(db).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject user(String id) {
        return find("users", "user_id", id);
    }

    private String mainOf(String id) {
        JsonObject rel = find("subs", "subCc", id);
        return rel == null ? id : s(rel, "mainUserId");
    }

    /** The serial numbers a user may see: the main account's tools, narrowed to a manager's own list. */
    private Set<String> toolsOf(String id) {
        Set<String> sns = new LinkedHashSet<>();
        String main = mainOf(id);
        JsonObject rel = find("subs", "subCc", id);
        for (JsonElement e : arr("tools")) {
            String sn = s(e.getAsJsonObject(), "serialNo");
            if (s(e.getAsJsonObject(), "owner").equals(main)
                    && (rel == null || !"1".equals(s(rel, "role")) || split(s(rel, "serialNos")).contains(sn))) sns.add(sn);
        }
        return sns;
    }

    private static JsonObject res(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject o = res(0, "success");
        o.add("data", data);
        return o;
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /**
     * RequestSigner's rule: MD5 of the signed values (sorted by key) followed by the token. No keys
     * means every field but sign. The token is the one the login handed to userId.
     */
    private boolean signed(Map<String, String> p, String userId, String... keys) throws Exception {
        String token = s(user(userId), "token");
        return !token.isEmpty() && signedWith(p, token, keys);
    }

    private static boolean signedWith(Map<String, String> p, String token, String... keys) throws Exception {
        TreeMap<String, String> t = new TreeMap<>(p);
        t.remove("sign");
        if (keys.length > 0) t.keySet().retainAll(Arrays.asList(keys));
        return md5(String.join("", t.values()) + token).equals(p.get("sign"));
    }

    private static JsonObject denied() {
        return res(401, "invalid sign or token");
    }

    // ---- UserService, UserHeadService ----

    private JsonObject login(Map<String, String> p) throws Exception {
        String key = v(p, "login_key");
        JsonObject u = find("users", "user_name", key);
        if (u == null && !key.isEmpty()) u = find("users", "email", key);
        if (u == null && !key.isEmpty()) u = find("users", "mobile", key);
        if (u == null) return res(100001, "unknown account");
        if (!s(u, "password").equals(v(p, "password"))) return res(100002, "wrong password");
        if (s(u, "token").isEmpty()) { // one token per account, kept across logins and restarts
            u.addProperty("token", md5(s(u, "user_id") + System.nanoTime() + new Random().nextLong()));
            save();
        }
        JsonObject d = new JsonObject();
        d.addProperty("token", s(u, "token"));
        d.add("user", profile(u));
        return data(d);
    }

    /** An account as the app sees it (SubUser, SessionData): no password or token. */
    private static JsonObject profile(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("token");
        o.addProperty("is_bind_email", s(u, "email").isEmpty() ? 0 : 1);
        o.addProperty("is_bind_mobile", s(u, "mobile").isEmpty() ? 0 : 1);
        return o;
    }

    private JsonObject baseInfo(String id) {
        JsonObject u = user(id);
        return u == null ? res(404, "no such user") : data(profile(u));
    }

    private JsonObject takenBy(String field, String value, JsonObject self) {
        JsonObject other = value.isEmpty() ? null : find("users", field, value);
        return other == self ? null : other;
    }

    private JsonObject setBase(Map<String, String> p) throws Exception {
        String id = v(p, "user_id");
        JsonObject u = user(id);
        if (u == null || !signed(p, id)) return denied();
        String email = v(p, "email"), mobile = v(p, "mobile"), code = v(p, "vcode");
        JsonObject codes = db.getAsJsonObject("codes");
        if (!email.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return res(30027, "bad email");
            if (takenBy("email", email, u) != null) return res(4, "email bound to another account");
            if (code.isEmpty() || !code.equals(s(codes, email))) return res(1, "wrong verify code");
            u.addProperty("email", email);
            codes.remove(email);
        }
        if (!mobile.isEmpty()) {
            if (!mobile.matches("\\+?[0-9]{6,15}")) return res(30027, "bad mobile number");
            if (takenBy("mobile", mobile, u) != null) return res(4, "mobile bound to another account");
            if (code.isEmpty() || !code.equals(s(codes, mobile))) return res(2, "wrong verify code");
            u.addProperty("mobile", mobile);
            codes.remove(mobile);
        }
        if (p.containsKey("name")) u.addProperty("nick_name", p.get("name"));
        if (p.containsKey("sex")) u.addProperty("sex", Integer.parseInt(p.get("sex")));
        save();
        return res(0, "success");
    }

    /** The code goes to the data file's "codes" and to the console, standing for the mail or SMS. */
    private JsonObject sendCode(Map<String, String> p) throws IOException {
        String to = v(p, "req_info");
        if (to.isEmpty()) return res(400, "no address");
        if (find("users", "email", to) != null || find("users", "mobile", to) != null) return res(110001, "already bound");
        String code = String.format("%04d", new Random().nextInt(10000));
        db.getAsJsonObject("codes").addProperty(to, code);
        save();
        System.out.println("verify code for " + to + ": " + code);
        return res(0, "success");
    }

    private JsonObject setFace(Map<String, String> p) throws Exception {
        String id = v(p, "user_id");
        JsonObject u = user(id);
        if (u == null || !signed(p, id, "action", "user_id", "ver", "app_id")) return denied();
        if (v(p, "pic").isEmpty()) return res(400, "no picture");
        u.addProperty("face_url", "/face/" + id);
        u.addProperty("set_face_time", String.valueOf(System.currentTimeMillis() / 1000));
        u.addProperty("face_size", p.get("pic").length());
        save();
        return res(0, "success");
    }

    // ---- UserTypeService ----

    private JsonObject subUser(JsonObject rel) {
        JsonObject o = rel.deepCopy();
        JsonObject u = user(s(rel, "subCc"));
        o.addProperty("user_id", s(rel, "subCc"));
        o.addProperty("user_name", s(u, "user_name"));
        o.addProperty("subName", s(u, "user_name"));
        o.addProperty("nick_name", s(u, "nick_name"));
        return o;
    }

    private static JsonObject userList(JsonArray list) {
        JsonObject o = res(0, "success");
        o.add("userList", list);
        o.addProperty("serverTime", System.currentTimeMillis());
        return o;
    }

    private JsonObject userType(Map<String, String> p) throws Exception {
        if (!signedWith(p, "", "userName")) return denied();
        JsonArray list = new JsonArray();
        JsonObject rel = find("subs", "subCc", s(find("users", "user_name", v(p, "userName")), "user_id"));
        if (rel != null) list.add(subUser(rel));
        return userList(list);
    }

    private JsonObject subList(Map<String, String> p) throws Exception {
        String main = v(p, "mainCc");
        if (!signed(p, v(p, "cc"), "mainCc")) return denied();
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("subs")) if (s(e.getAsJsonObject(), "mainUserId").equals(main)) list.add(subUser(e.getAsJsonObject()));
        return userList(list);
    }

    private JsonObject createSub(Map<String, String> p) throws Exception {
        String main = v(p, "mainCc"), name = v(p, "userName");
        if (!signed(p, v(p, "cc"), "userName", "passWord", "mainCc", "type") || user(main) == null) return denied();
        JsonObject u = find("users", "user_name", name);
        if ("1".equals(p.get("type"))) { // a new account
            if (u != null) return res(602, "user name taken");
            int next = 10000;
            for (JsonElement e : arr("users")) next = Math.max(next, Integer.parseInt(s(e.getAsJsonObject(), "user_id")));
            u = new JsonObject();
            u.addProperty("user_id", String.valueOf(next + 1));
            u.addProperty("user_name", name);
            u.addProperty("password", v(p, "passWord"));
            u.addProperty("nick_name", name);
            arr("users").add(u);
        } else { // an existing account joins
            if (u == null) return res(601, "no such account");
            if (!s(u, "password").equals(v(p, "passWord"))) return res(602, "wrong password");
            if (s(u, "user_id").equals(main) || find("subs", "subCc", s(u, "user_id")) != null) return res(606, "account is already bound");
        }
        int id = 0;
        for (JsonElement e : arr("subs")) id = Math.max(id, Integer.parseInt(s(e.getAsJsonObject(), "id")));
        JsonObject rel = new JsonObject();
        rel.addProperty("id", String.valueOf(id + 1));
        rel.addProperty("mainUserId", main);
        rel.addProperty("subCc", s(u, "user_id"));
        rel.addProperty("type", Integer.parseInt(v(p, "type")));
        rel.addProperty("role", "1".equals(p.get("isBoss")) ? 1 : 0);
        rel.addProperty("endTime", System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
        rel.addProperty("serialNos", "");
        rel.addProperty("remarkName", v(p, "mainName"));
        arr("subs").add(rel);
        save();
        return res(0, "success");
    }

    private JsonObject updateSub(Map<String, String> p) throws Exception {
        String main = v(p, "cc");
        if (!signed(p, main, "subCc")) return denied();
        JsonObject rel = find("subs", "subCc", v(p, "subCc"));
        if (rel == null || !s(rel, "mainUserId").equals(main)) return res(404, "no such sub-account");
        if (p.containsKey("endTime")) rel.addProperty("endTime", Long.parseLong(p.get("endTime")));
        if (p.containsKey("isBoss")) rel.addProperty("role", "1".equals(p.get("isBoss")) ? 1 : 0);
        rel.addProperty("remarkName", v(p, "mainName"));
        if (p.containsKey("serialNos")) rel.addProperty("serialNos", p.get("serialNos"));
        save();
        return res(0, "success");
    }

    /** A main account removes a sub-account; with a type, the sub-account (subCc) leaves its main (cc). */
    private JsonObject deleteSub(Map<String, String> p) throws Exception {
        String sub = v(p, "subCc"), main = v(p, "cc");
        if (!signed(p, p.containsKey("type") ? sub : main, "subCc")) return denied();
        JsonObject rel = find("subs", "subCc", sub);
        if (rel == null || !s(rel, "mainUserId").equals(main)) return res(404, "no such sub-account");
        arr("subs").remove(rel);
        save();
        return res(0, "success");
    }

    // ---- SolriDexService ----

    /** The date a record or report falls on: "ago" months back from now, on "day" at "time". */
    private static Calendar when(JsonObject o) {
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_MONTH), ago = o.get("ago").getAsInt();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -ago);
        c.set(Calendar.DAY_OF_MONTH, Math.min(o.get("day").getAsInt(), ago == 0 ? today : c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        String[] hm = s(o, "time").split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String digits(String s, int n) {
        s = s.replaceAll("[^0-9]", "");
        return s.length() >= n ? s.substring(0, n) : "";
    }

    /** Records of the tools in sns/serialNo or of the user userId, in the month ym or between startDate and endDate. */
    private List<JsonObject> records(Map<String, String> p) {
        Set<String> sns = split(p.containsKey("sns") ? p.get("sns") : p.get("serialNo"));
        String user = p.get("userId"), from = digits(v(p, "startDate"), 8), to = digits(v(p, "endDate"), 8);
        if (from.isEmpty() || to.isEmpty()) {
            from = digits(v(p, "ym"), 6) + "01";
            to = digits(v(p, "ym"), 6) + "31";
        }
        List<JsonObject> list = new ArrayList<>();
        if (sns.isEmpty() && user == null) return list;
        for (JsonElement e : arr("records")) {
            JsonObject r = e.getAsJsonObject();
            Calendar c = when(r);
            String day = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
            if ((sns.isEmpty() || sns.contains(s(r, "serial_no"))) && (user == null || user.equals(s(r, "subUserId")))
                    && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                JsonObject o = r.deepCopy();
                for (String k : new String[]{"ago", "day", "time", "duration"}) o.remove(k);
                o.addProperty("last_use_time", c.getTimeInMillis());
                o.addProperty("last_duration", r.get("duration").getAsDouble());
                o.addProperty("remark", s(find("tools", "serialNo", s(r, "serial_no")), "remark"));
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("last_use_time").getAsLong(), a.get("last_use_time").getAsLong()));
        return list;
    }

    /**
     * Groups records (newest first) by the key fields into count and totalDuration (minutes). With full,
     * each group also carries its newest record; otherwise groups are ranked by count.
     */
    private static JsonArray group(List<JsonObject> records, boolean full, String... keys) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject r : records) {
            StringBuilder key = new StringBuilder();
            for (String k : keys) key.append(s(r, k)).append('\u0001');
            JsonObject g = groups.get(key.toString());
            if (g == null) {
                g = full ? r.deepCopy() : new JsonObject();
                for (String k : keys) g.addProperty(k, s(r, k));
                g.addProperty("count", 0);
                g.addProperty("totalDuration", 0);
                groups.put(key.toString(), g);
            }
            g.addProperty("count", g.get("count").getAsInt() + 1);
            g.addProperty("totalDuration", g.get("totalDuration").getAsLong() + Math.round(r.get("last_duration").getAsDouble()));
        }
        List<JsonObject> list = new ArrayList<>(groups.values());
        if (!full) list.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject g : list) out.add(g);
        return out;
    }

    private JsonObject countDuration(Map<String, String> p) {
        JsonArray g = group(records(p), false, "serial_no");
        JsonObject d = g.size() > 0 ? g.get(0).getAsJsonObject() : new JsonObject();
        d.addProperty("serial_no", v(p, "serialNo"));
        return data(d);
    }

    private static JsonObject tool(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("owner");
        return o;
    }

    private JsonObject remarks(String sns) {
        JsonArray list = new JsonArray();
        for (String sn : split(sns)) {
            JsonObject t = find("tools", "serialNo", sn);
            if (t != null) list.add(tool(t));
        }
        JsonObject o = res(0, "success");
        o.add("productDTOs", list);
        return o;
    }

    private JsonObject setRemark(Map<String, String> p) throws IOException {
        JsonObject t = find("tools", "serialNo", v(p, "sn"));
        if (t == null || !toolsOf(v(p, "userId")).contains(v(p, "sn"))) return res(404, "no such tool");
        t.addProperty("remark", v(p, "remark"));
        save();
        return res(0, "success");
    }

    // ---- ReportService ----

    /** Reports of the month ("yyyy-MM"), of the tools in sns, or (sns null) made by user, newest first. */
    private List<JsonObject> reports(Set<String> sns, String user, String month, String base) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("reports")) {
            JsonObject r = e.getAsJsonObject();
            Calendar c = when(r);
            if ((sns == null ? s(r, "golo_user_id").equals(user) : sns.contains(s(r, "serial_number")))
                    && new SimpleDateFormat("yyyyMM").format(c.getTime()).equals(digits(month, 6))) {
                JsonObject o = r.deepCopy();
                for (String k : new String[]{"ago", "day", "time"}) o.remove(k);
                o.addProperty("rec_date", c.getTimeInMillis() / 1000);
                o.addProperty("report_url", base + "/report/" + s(r, "diagnose_record_id"));
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("rec_date").getAsLong(), a.get("rec_date").getAsLong()));
        return list;
    }

    private static boolean has(String value, String part) {
        return part.isEmpty() || value.toLowerCase().contains(part.toLowerCase());
    }

    private JsonObject reportList(Map<String, String> p, String base) throws Exception {
        String user = v(p, "user_id");
        if (!signed(p, user)) return denied();
        Set<String> sns = split(p.get("serial_number"));
        if (sns.isEmpty()) sns = toolsOf(user);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : reports(sns, user, v(p, "month"), base)) {
            long t = r.get("rec_date").getAsLong();
            if ((!"2".equals(p.get("type")) || s(r, "golo_user_id").equals(user))
                    && (!p.containsKey("start_time") || t >= Long.parseLong(p.get("start_time")))
                    && (!p.containsKey("end_time") || t <= Long.parseLong(p.get("end_time")))
                    && has(s(r, "vin"), v(p, "vin")) && has(s(r, "vehicle_series"), v(p, "vehicle_series"))
                    && has(s(r, "models"), v(p, "model")) && has(s(r, "mileage"), v(p, "mileage"))
                    && has(s(r, "faults"), v(p, "fault_code"))) found.add(r);
        }
        int size = p.containsKey("size") ? Integer.parseInt(p.get("size")) : 20;
        int from = Math.max(0, (p.containsKey("page") ? Integer.parseInt(p.get("page")) - 1 : 0) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) page.add(found.get(i));
        JsonObject o = data(page);
        o.addProperty("total_number", found.size());
        return o;
    }

    private JsonObject reportCount(Map<String, String> p) throws Exception {
        String user = v(p, "user_id");
        if (!signed(p, user)) return denied();
        Set<String> sns = split(p.get("sns"));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String sn : sns) counts.put(sn, 0);
        for (JsonObject r : reports(sns.isEmpty() ? null : sns, user, v(p, "month"), "")) {
            String sn = s(r, "serial_number");
            counts.put(sn, counts.containsKey(sn) ? counts.get(sn) + 1 : 1);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (e.getValue() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("sn", e.getKey());
            o.addProperty("num", e.getValue());
            list.add(o);
        }
        return data(list);
    }

    private String reportPage(String id) {
        JsonObject r = find("reports", "diagnose_record_id", id);
        if (r == null) return null;
        StringBuilder sb = new StringBuilder("<html><body><h1>Diagnosis report ").append(esc(id)).append("</h1><table>");
        for (String k : new String[]{"theme", "serial_number", "vehicle_series", "models", "model_years", "vin", "plate_number", "mileage", "faults"})
            sb.append("<tr><td>").append(k).append("</td><td>").append(esc(s(r, k))).append("</td></tr>");
        return sb.append("</table></body></html>").toString();
    }

    // ---- FactoryInfoService, UrlConfigService ----

    private JsonObject workshop(Map<String, String> p) throws Exception {
        String user = v(p, "user_id");
        if (!signed(p, user, "user_id", "app_id")) return denied();
        JsonObject w = db.getAsJsonObject("workshops").getAsJsonObject(mainOf(user));
        return w == null ? res(404, "no workshop") : data(w);
    }

    /** Addresses in the data that start with "/" are this server's own pages. */
    private JsonObject config(String base) {
        JsonObject d = db.getAsJsonObject("config").deepCopy();
        for (JsonElement e : d.getAsJsonArray("urls")) {
            JsonObject u = e.getAsJsonObject();
            if (s(u, "value").startsWith("/")) u.addProperty("value", base + s(u, "value"));
        }
        return data(d);
    }

    // ---- ConnectorAction (SOAP 1.1) ----

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String text(Document d, String name) {
        NodeList l = d.getElementsByTagNameNS("*", name);
        return l.getLength() > 0 ? l.item(0).getTextContent().trim() : "";
    }

    /**
     * getRegisteredProducts: the caller's tools, with those not in normal state (pdtState 1) only for
     * accountType BossRD. The authenticate header's cc names the user and its sign is BaseAction's:
     * MD5 of the property values in order followed by the token. A failed check answers in the header.
     */
    private String soap(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document d = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(xml)));
        String cc = text(d, "cc"), accountType = text(d, "accountType"), token = s(user(cc), "token");
        boolean ok = !token.isEmpty() && md5(accountType + token).equals(text(d, "sign"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">");
        String status = ok ? "<code>0</code><msg>success</msg>" : "<code>401</code><msg>invalid sign or token</msg>";
        if (!ok) sb.append("<soapenv:Header><ns:authenticate xmlns:ns=\"" + NS + "\">").append(status).append("</ns:authenticate></soapenv:Header>");
        sb.append("<soapenv:Body><ns:getRegisteredProductsResponse xmlns:ns=\"" + NS + "\"><return>").append(status);
        if (ok) {
            Set<String> mine = toolsOf(cc);
            for (JsonElement e : arr("tools")) {
                JsonObject t = e.getAsJsonObject();
                if (!mine.contains(s(t, "serialNo")) || !("BossRD".equals(accountType) || "1".equals(s(t, "pdtState")))) continue;
                sb.append("<productDTOs>");
                for (Map.Entry<String, JsonElement> field : tool(t).entrySet())
                    if (!field.getValue().getAsString().isEmpty()) sb.append('<').append(field.getKey()).append('>').append(esc(field.getValue().getAsString())).append("</").append(field.getKey()).append('>');
                sb.append("</productDTOs>");
            }
        }
        return sb.append("</return></ns:getRegisteredProductsResponse></soapenv:Body></soapenv:Envelope>").toString();
    }
}
