// The backend's stand-in (test code, not part of the app): an HTTP server on 127.0.0.1 that speaks
// the app's wire format and does the work of each endpoint on the in-memory Store. Runs inside a
// Robolectric JVM (it reuses the app's cipher app.util2.UserManager and android.net.Uri).
//   Request: POST form with one field "params" = encode(plain form text); headers from
//   ApiClient.buildHeaders ("Authorization: token <t>", "timestamp", "sign", ...).
//   Answer: HTTP 200 {"mxtDl": encode({"ret":0,"msg":"","data":...})}; ret != 0 with a message
//   for refusals.
//   Object store (Aliyun OSS stand-in): PUT /<bucket>/<key> (or PUT /<key> with Host
//   <bucket>.<endpoint>) stores, GET the same answers the bytes.
package stub.server;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import app.util2.UserManager;

public class StubServer {
    /** The constant ApiClient.signRequest appends after the timestamp. */
    static final String SIGN_SECRET = "SIGN_SECRET_PLACEHOLDER";
    public static final String BUCKET = "belbenia";

    public final Store store;
    private final HttpServer http;
    final Map<String, Route> routes = new HashMap<>();

    interface Route {
        Object run(Req r) throws Exception;
    }

    /** A refusal: answered as ret != 0 with the message. */
    public static class Refusal extends RuntimeException {
        final int ret;

        Refusal(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    /** One API call: the decoded form fields and the headers. */
    class Req {
        final TreeMap<String, String> p;
        final Headers h;

        Req(TreeMap<String, String> p, Headers h) {
            this.p = p;
            this.h = h;
        }

        String need(String key) {
            String v = p.get(key);
            if (v == null || v.trim().isEmpty()) {
                throw new Refusal(1, "缺少参数 " + key);
            }
            return v.trim();
        }

        String token() {
            String auth = h.getFirst("Authorization");
            return auth == null ? null : auth.replaceFirst("^token ", "").trim();
        }

        JSONObject user() {
            JSONObject u = store.byToken(token());
            if (u == null) {
                throw new Refusal(401, "登录已失效，请重新登录");
            }
            return u;
        }
    }

    /** Starts on a free port of 127.0.0.1 with the seed store. */
    public static StubServer start() throws IOException {
        return new StubServer(Store.seeded());
    }

    public StubServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        routes();
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code "sent" to a mobile (null if none is pending). */
    public String lastCode(String mobile) {
        return store.lastCode(mobile);
    }

    public void stop() {
        http.stop(0);
    }

    private void routes() {
        CityRoutes.install(this);
        ShareRoutes.install(this);
        MeRoutes.install(this);
        VerifyRoutes.install(this); // after MeRoutes: wraps its profile form
        ProfileRoutes.install(this);
        AlbumRoutes.install(this);
        PlazaRoutes.install(this);
        MapRoutes.install(this);
        AppraiseRoutes.install(this);
        PublishRoutes.install(this);
        MessageRoutes.install(this);
        ChatRoutes.install(this);
        WalletRoutes.install(this);
        PlayRoutes.install(this);
        PrefsRoutes.install(this);
        AccountRoutes.install(this);
        SettingRoutes.install(this);
        routes.put("/x3/yetcpe/lvqfw", r -> globalConfig());
        routes.put("/x3/yetcpe/phglxf", r -> {
            store.devices.add(r.need("imei"));
            return null;
        });
        routes.put("/x3/kjfo/hufhd-etylv", r -> {
            JSONObject u = r.user();
            cityOf(u, r);
            u.put("unique", r.p.get("unique"));
            return login(u, r.token(), false);
        });
        routes.put("/x3/kjfo/hfvgfo", r -> userCenter(r.user()));
        routes.put("/x3/etylv/jfvq-etylv-htqf", r -> {
            store.sendSms(mobile(r));
            return null;
        });
        routes.put("/x3/etylv/jaj", r -> {
            String mobile = mobile(r);
            if (!store.takeSms(mobile, r.need("code"))) {
                throw new Refusal(1, "验证码错误");
            }
            JSONObject u = store.byAccount(mobile);
            boolean created = u == null;
            if (created) {
                u = store.create(mobile);
                long parent = parseLong(r.p.get("parentId"));
                if (parent != 0 && store.users.containsKey(parent)) {
                    u.put("parentId", parent);
                }
            }
            cityOf(u, r);
            return login(u, store.newToken(u.getLongValue("uid")), created);
        });
        routes.put("/x3/etylv/atclef", r -> {
            JSONObject u = store.byAccount(mobile(r));
            String passwd = r.need("passwd");
            if (u == null) {
                throw new Refusal(1, "账号不存在");
            }
            if (u.getBooleanValue("deleted")) {
                throw new Refusal(1, "该账号已注销");
            }
            if (u.getString("passwd") == null || u.getString("passwd").isEmpty()) {
                throw new Refusal(1, "该账号未设置密码，请使用验证码登录");
            }
            if (!u.getString("passwd").equals(passwd)) {
                throw new Refusal(1, "密码错误");
            }
            cityOf(u, r);
            return login(u, store.newToken(u.getLongValue("uid")), false);
        });
        routes.put("/x3/etylv/bflwlv", r -> {
            r.need("code");
            throw new Refusal(1, "微信登录暂不可用，请使用手机号登录");
        });
        routes.put("/x3/etylv/tkg", r -> {
            store.tokens.remove(r.token());
            return null;
        });
        routes.put("/x3/kjfo/htazefgf", r -> {
            JSONObject u = r.user();
            String gender = r.need("gender");
            int age = (int) parseLong(r.need("age"));
            if (!gender.equals("0") && !gender.equals("1")) {
                throw new Refusal(1, "请选择性别");
            }
            if (age < 18 || age > 50) {
                throw new Refusal(1, "年龄需在18-50岁之间");
            }
            u.put("gender", Integer.parseInt(gender));
            u.put("age", age);
            u.put("nickname", r.need("nickname"));
            u.put("avatar", r.need("avatar"));
            u.put("blurAvatar", r.p.containsKey("blurAvatar") ? r.p.get("blurAvatar") : r.p.get("avatar"));
            u.put("shareUid", r.p.get("shareUid"));
            cityOf(u, r);
            u.put("isComplete", 1);
            JSONObject data = new JSONObject(true);
            data.put("userInfo", userJson(u));
            data.put("yunInfo", yunInfo(u));
            return data;
        });
        routes.put("/x3/kjfo/jfvq-jaj", r -> {
            JSONObject u = r.user();
            String mobile = mobile(r);
            JSONObject other = store.byAccount(mobile);
            if (other != null && other != u) {
                throw new Refusal(1, "该手机号已绑定其他账号");
            }
            store.sendSms(mobile);
            return null;
        });
        routes.put("/x3/kjfo/clvq-atclef", r -> {
            JSONObject u = r.user();
            String mobile = mobile(r);
            JSONObject other = store.byAccount(mobile);
            if (other != null && other != u) {
                throw new Refusal(1, "该手机号已绑定其他账号");
            }
            if (!store.takeSms(mobile, r.need("smsCode"))) {
                throw new Refusal(1, "验证码错误");
            }
            u.put("account", mobile);
            return null;
        });
        routes.put("/x3/kjfo/xfolsn-soff-htqf", r -> {
            JSONObject u = r.user();
            String code = r.need("inviteCode");
            Long owner = store.inviteCodes.get(code);
            if (owner == null) {
                throw new Refusal(1, "邀请码无效");
            }
            if (owner == u.getLongValue("uid")) {
                throw new Refusal(1, "不能使用自己的邀请码");
            }
            if (owner == 0) {
                store.inviteCodes.remove(code);
            } else {
                u.put("parentId", owner);
            }
            u.put("isVerifyCode", 1);
            return null;
        });
        routes.put("/x3/kjfo/pzzen-soff-htqf", r -> {
            JSONObject u = r.user();
            r.need("cityName");
            long uid = u.getLongValue("uid");
            if (!store.freeCodes.containsKey(uid)) {
                String code = store.randomCode(8);
                store.inviteCodes.put(code, 0L);
                store.freeCodes.put(uid, code);
            }
            return new JSONObject();
        });
        routes.put("/x3/kjfo/ofhflxf-soff-htqf", r -> {
            String code = store.freeCodes.get(r.user().getLongValue("uid"));
            if (code == null) {
                throw new Refusal(1, "您还没有申请免费邀请码");
            }
            JSONObject data = new JSONObject(true);
            data.put("inviteCode", code);
            return data;
        });
        routes.put("/x3/kjfo/tjj-yfgjgj", r -> {
            r.user();
            String ak = "STS." + store.randomCode(16);
            String token = store.randomCode(40);
            long expiry = System.currentTimeMillis() + 3600_000L;
            store.sts.put(ak, new String[]{token, String.valueOf(expiry)});
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JSONObject credentials = new JSONObject(true);
            credentials.put("accessKeyId", ak);
            credentials.put("accessKeySecret", store.randomCode(30));
            credentials.put("securityToken", token);
            credentials.put("expiration", iso.format(new Date(expiry)));
            JSONObject data = new JSONObject(true);
            data.put("credentials", credentials);
            data.put("endPoint", baseUrl());
            data.put("bucket", BUCKET);
            return data;
        });
    }

    private JSONObject globalConfig() {
        JSONObject oss = new JSONObject(true);
        oss.put("endPoint", baseUrl());
        oss.put("bucket", BUCKET);
        JSONObject service = new JSONObject(true);
        service.put("accid", "service");
        service.put("title", "官方客服");
        JSONObject g = new JSONObject(true);
        g.put("urlPact", baseUrl() + "/h5/pact.html");
        g.put("urlPolicy", baseUrl() + "/h5/policy.html");
        g.put("urlMember", baseUrl() + "/h5/member.html");
        g.put("destroySwitchAli", 0);
        g.put("destroySwitchXm", 0);
        g.put("wxSwitchOppo", 0);
        g.put("vsersionName", "1.0.0");
        g.put("yingyongbaoAudit", 0);
        g.put("baffle", 0);
        g.put("chatTopContent", "");
        g.put("customerServiceUid", new JSONArray());
        g.put("ossSts", oss);
        g.put("yunXinService", new JSONArray().fluentAdd(service));
        g.put("womanVerifyWx", "");
        g.put("clearChatTime", 86400);
        g.put("ossImageUrl", baseUrl() + "/" + BUCKET + "/");
        g.put("defaultAvatar", "public/default-head.png");
        g.put("defaultAvatars", new JSONArray().fluentAdd("public/default-head.png"));
        return g;
    }

    /** LoginBean. */
    private JSONObject login(JSONObject u, String token, boolean created) {
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        data.put("userInfo", userJson(u));
        data.put("yunInfo", yunInfo(u));
        data.put("photoInfos", photos(u));
        data.put("isRegister", created ? 1 : 0);
        data.put("registerPay", 0);
        data.put("wxSwitchOppo", 0);
        data.put("searchShow", 1);
        data.put("touristStatus", 0);
        data.put("hidePop", 0);
        data.put("oneselfSwitch", u.getIntValue("oneselfSwitch"));
        return data;
    }

    /** UserCenter. */
    private JSONObject userCenter(JSONObject u) {
        boolean vip = u.getIntValue("isVip") == 1;
        JSONObject subscribe = new JSONObject(true);
        subscribe.put("status", u.getIntValue("subscribeStatus"));
        subscribe.put("content", "");
        JSONObject banner = new JSONObject(true);
        banner.put("content", vip ? "会员有效期至 " + u.getString("vipExpire") : "开通会员，解锁更多特权");
        banner.put("icon", vip ? "续费" : "立即开通");
        JSONObject data = new JSONObject(true);
        data.put("userInfo", userJson(u));
        data.put("subscribeInfo", subscribe);
        data.put("photoList", photos(u));
        data.put("commentTab", new JSONArray());
        data.put("vipBannerDesc", banner);
        int likes = 0; // the likes the store holds on the user's own posts
        for (JSONObject post : store.posts) {
            if (post.getLongValue("uid") == u.getLongValue("uid")) {
                likes += PlazaRoutes.array(post, "likeList").size();
            }
        }
        data.put("likeNum", likes);
        data.put("historyLookNum", store.of(store.visitors, u.getLongValue("uid")).size());
        data.put("firePhotoLookNum", u.getIntValue("firePhotoLookNum"));
        data.put("visitorUnread", u.getIntValue("visitorUnread"));
        data.put("fansUnread", 0);
        return data;
    }

    /** UserInfo: the stored record without the password, images as URLs of the object store. */
    public JSONObject userJson(JSONObject u) {
        JSONObject out = new JSONObject(true);
        out.putAll(u);
        out.remove("passwd");
        out.remove("photoList"); // the album goes out on its own (AlbumRoutes), never inside UserInfo
        out.put("wallet", u.getIntValue("availableCoin")); // UserInfo.wallet: the coin balance (WalletRoutes)
        out.put("virtualCurrency", u.getIntValue("availableCoin")); // the same balance, as the Me tab and the grade page read it
        out.put("isSetPasswd", u.getString("passwd") == null || u.getString("passwd").isEmpty() ? 0 : 1);
        for (String key : new String[]{"avatar", "blurAvatar", "voice", "backgroundImage"}) {
            String v = u.getString(key);
            if (v != null && !v.isEmpty() && !v.startsWith("http")) {
                out.put(key, baseUrl() + "/" + BUCKET + "/" + v);
            }
        }
        return out;
    }

    private JSONObject yunInfo(JSONObject u) {
        JSONObject yun = new JSONObject(true);
        yun.put("accid", "yx" + u.getLongValue("uid"));
        yun.put("token", "yx-" + u.getLongValue("uid"));
        yun.put("name", u.getString("nickname"));
        yun.put("uid", u.getLongValue("uid"));
        return yun;
    }

    private static JSONArray photos(JSONObject u) {
        JSONArray list = u.getJSONArray("photoList");
        return list == null ? new JSONArray() : list;
    }

    private static String mobile(Req r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal(1, "请输入正确的手机号");
        }
        return mobile;
    }

    private static void cityOf(JSONObject u, Req r) {
        String city = r.p.get("loginCityName");
        // "未知" (R.string.unknown) is what the app sends while it has no fix: the city stays
        if (city != null && !city.isEmpty() && !city.equals(CityRoutes.UNKNOWN)) {
            u.put("loginCityName", city);
        }
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(1, "参数格式不正确: " + s);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && (path.startsWith("/x3/") || routes.containsKey(path))) {
                api(ex, path);
            } else {
                object(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        String body = new String(Store.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject out = new JSONObject(true);
        out.put("ret", 0);
        out.put("msg", "");
        synchronized (store) {
            try {
                TreeMap<String, String> p = decode(body);
                if (path.startsWith("/x3/")) { // the pay gateway's stand-in (WalletRoutes) is not the app's signed API
                    checkSign(path, p, ex.getRequestHeaders());
                }
                Route route = routes.get(path);
                if (route == null) {
                    throw new Refusal(404, "接口不存在: " + path);
                }
                out.put("data", route.run(new Req(p, ex.getRequestHeaders())));
            } catch (Refusal f) {
                out.put("ret", f.ret);
                out.put("msg", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                out.put("ret", 500);
                out.put("msg", "服务器错误");
            }
        }
        String json = JSON.toJSONString(out);
        System.out.println("[stub-server] " + path + " -> " + json);
        JSONObject wrapped = new JSONObject();
        wrapped.put("mxtDl", UserManager.encode(json));
        send(ex, 200, "application/json; charset=utf-8", wrapped.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The form's "params" field, decrypted: "k=v&k2=v2" (values already URL-decoded by the app). */
    static TreeMap<String, String> decode(String body) throws IOException {
        TreeMap<String, String> p = new TreeMap<>(String::compareTo);
        String enc = null;
        for (String kv : body.split("&")) {
            if (kv.startsWith("params=")) {
                enc = URLDecoder.decode(kv.substring(7), "UTF-8");
            }
        }
        if (enc == null || enc.isEmpty()) {
            return p;
        }
        String plain;
        try {
            plain = UserManager.decrypt(enc);
        } catch (RuntimeException e) {
            throw new Refusal(1, "参数解密失败");
        }
        String last = null;
        for (String kv : plain.split("&", -1)) {
            int i = kv.indexOf('=');
            if (i < 0 && last != null) {
                // an "&" inside a value (the app sends values unescaped)
                p.put(last, p.get(last) + "&" + kv);
            } else if (!kv.isEmpty()) {
                last = i < 0 ? kv : kv.substring(0, i);
                p.put(last, i < 0 ? "" : kv.substring(i + 1));
            }
        }
        return p;
    }

    /**
     * ApiClient.signRequest: md5 hex of Uri.encode(path + "&k=v"… in key order, or path + "&" with
     * no fields) with ! ' ( ) * escaped, then the timestamp header and the secret.
     */
    static void checkSign(String path, TreeMap<String, String> p, Headers h) throws Exception {
        String ts = h.getFirst("timestamp");
        String sign = h.getFirst("sign");
        if (ts == null || sign == null) {
            throw new Refusal(2, "缺少签名");
        }
        StringBuilder sb = new StringBuilder(path);
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append("&").append(e.getKey()).append("=").append(e.getValue());
        }
        // A map of only null values signs as the bare path; an empty one as path + "&".
        boolean ok = sign.equals(sign(p.isEmpty() ? path + "&" : sb.toString(), ts))
                || p.isEmpty() && sign.equals(sign(path, ts));
        if (!ok) {
            throw new Refusal(2, "签名错误");
        }
    }

    public static String sign(String text, String ts) throws Exception {
        String s = Uri.encode(text).replace("!", "%21").replace("'", "%27").replace("(", "%28")
                .replace(")", "%29").replace("*", "%2A") + ts + SIGN_SECRET;
        return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /** The object store: path-style /<bucket>/<key> or virtual-host (Host: <bucket>.…) /<key>. */
    private void object(HttpExchange ex, String path) throws Exception {
        String host = ex.getRequestHeaders().getFirst("Host");
        String key = path.substring(1);
        if ((host == null || !host.startsWith(BUCKET + ".")) && key.startsWith(BUCKET + "/")) {
            key = key.substring(BUCKET.length() + 1);
        }
        if ("PUT".equals(ex.getRequestMethod())) {
            // OSS signs with "Authorization: OSS <accessKeyId>:<signature>" plus the STS token header.
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only the access key id before the colon is kept and the signature after it is never
            // checked, unlike Aliyun OSS, which recomputes the request's HMAC signature with the
            // access key secret and refuses a mismatch; this stub does not even keep the secret it
            // hands out with the STS credentials.
            String ak = auth == null || !auth.startsWith("OSS ") ? "" : auth.substring(4).split(":")[0];
            String[] cred;
            synchronized (store) {
                cred = store.sts.get(ak);
            }
            if (cred == null || !cred[0].equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))
                    || Long.parseLong(cred[1]) < System.currentTimeMillis()) {
                send(ex, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] bytes = Store.readAll(ex.getRequestBody());
            synchronized (store) {
                store.objects.put(key, bytes);
                store.objectTypes.put(key, ex.getRequestHeaders().getFirst("Content-Type"));
            }
            ex.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(bytes)).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", store.randomCode(24));
            send(ex, 200, null, new byte[0]);
            return;
        }
        byte[] bytes;
        String type;
        synchronized (store) {
            // "thumbnail/<key>" is served from the original object.
            String k = store.objects.containsKey(key) ? key : key.replaceFirst("^thumbnail/", "");
            // A key that is missing falls back to the key without a leading "thumbnail/", unlike
            // Aliyun OSS, which answers a missing key with 404 NoSuchKey and has no such fallback.
            bytes = store.objects.get(k);
            type = store.objectTypes.get(k);
        }
        // Any method other than PUT or GET gets 404 here, unlike Aliyun OSS, which answers HEAD
        // with the object's headers and DELETE by removing the object; a missing object gets a
        // plain-text body, where OSS sends an XML NoSuchKey error.
        if (bytes == null || !"GET".equals(ex.getRequestMethod())) {
            send(ex, 404, "text/plain", ("no object " + key).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
