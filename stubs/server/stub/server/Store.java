// The backend's stand-in (test code, not part of the app): the in-memory store behind StubServer,
// loaded from the seed file stubs/server/seed.json. Users are fastjson objects whose keys are the
// app's bean properties (UserInfo), plus "passwd" which never leaves the server.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    public final Map<Long, JSONObject> users = new LinkedHashMap<>();
    /** session token → uid */
    public final Map<String, Long> tokens = new HashMap<>();
    /** mobile → last SMS code sent to it */
    public final Map<String, String> sms = new HashMap<>();
    /** invitation code → owner uid (0 = a free code, used once) */
    public final Map<String, Long> inviteCodes = new HashMap<>();
    /** uid → free code granted on application */
    public final Map<Long, String> freeCodes = new HashMap<>();
    /** device ids reported at first activation */
    public final Set<String> devices = new HashSet<>();
    /** STS access key id → {security token, expiry millis} */
    public final Map<String, String[]> sts = new HashMap<>();
    /** object key → bytes; object key → content type */
    public final Map<String, byte[]> objects = new HashMap<>();
    public final Map<String, String> objectTypes = new HashMap<>();
    /** uid → uids that user follows (addFavorite), in order */
    public final Map<Long, Set<Long>> favorites = new HashMap<>();
    /** uid → uids that opened that user's profile, oldest first (getUserDetail) */
    public final Map<Long, Set<Long>> visitors = new HashMap<>();
    /** uid → uids that user blocked (markUser) */
    public final Map<Long, Set<Long>> blacklist = new HashMap<>();
    /** posts ("dynamics"), newest last; keys are the app's bean properties */
    public final List<JSONObject> posts = new ArrayList<>();
    /** the Plaza tab's banners (BannerListBean.BannerDataListBean properties), from the seed's "plazaBanners" */
    public final List<JSONObject> plazaBanners = new ArrayList<>();
    /** the City tab's banners (HomeBannerBean.HomeTabBean properties), from the seed */
    public final List<JSONObject> banners = new ArrayList<>();
    /** appraisal labels by the appraised user's gender ("0", "1"), from the seed's "labels" */
    public JSONObject labels = new JSONObject();
    /** appraised uid → (appraiser uid → the labels given), in order */
    public final Map<Long, Map<Long, List<String>>> appraisals = new HashMap<>();
    /** appraised uid → (appraiser uid → that user's appeal against the appraisal: reason, img) */
    public final Map<Long, Map<Long, JSONObject>> appeals = new HashMap<>();
    /** location problem reports (the reporter's uid and the fields sent) */
    public final List<JSONObject> trackReports = new ArrayList<>();
    /** feedback sent from settings (the sender's uid, content, contactInfo, imgList) */
    public final List<JSONObject> feedbacks = new ArrayList<>();
    /** uid → uids whose contact (chat) that user unlocked; uid → uids whose album that user unlocked */
    public final Map<Long, Set<Long>> contactUnlocks = new HashMap<>();
    public final Map<Long, Set<Long>> albumUnlocks = new HashMap<>();
    /** uid → profiles that user opened (counted against the daily detail views of a non-VIP) */
    public final Map<Long, Set<Long>> viewed = new HashMap<>();
    /** uid → burn-after-reading photos (photoId) that user has seen (once each) */
    public final Map<Long, Set<Long>> fireSeen = new HashMap<>();
    /** report reasons by type ("0" users, "1" posts), from the seed's "reportReasons"; reports as submitted */
    public JSONObject reportReasons = new JSONObject();
    public final List<JSONObject> reports = new ArrayList<>();
    /** system messages (SystemMessageAttachment properties + the addressee "uid"), from the seed's "systemMessages" */
    public final List<JSONObject> systemMessages = new ArrayList<>();
    /** play rewards sent in chat by taskId (sender "uid", addressee "toUid", "coin", "expireTime", "claimed"), from the seed's "playRewards" */
    public final Map<String, JSONObject> playRewards = new LinkedHashMap<>();
    /** uid → real-person verification in progress ("photo", face "orders" issued, "faceOk", "info", "wxQrCode"); goddess applications in order */
    public final Map<Long, JSONObject> verifications = new HashMap<>();
    public final List<JSONObject> goddessApplications = new ArrayList<>();
    /** orders created by the pay endpoints (WalletRoutes), oldest first; uid → coin bill entries (title, time, num), newest first */
    public final List<JSONObject> orders = new ArrayList<>();
    public final Map<Long, List<JSONObject>> bills = new HashMap<>();
    /** plays (PlayRoutes), oldest first: id, publisher "uid", content, coin, playerNum, publishStatus, expireTime (s), "users" (participations) */
    public final List<JSONObject> plays = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUid = 100001;

    /** Reads the seed from -Dstub.seed, stubs/server/seed.json or the class path (/stub/server/seed.json). */
    public static Store seeded() {
        try {
            File file = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
            InputStream in = file.isFile() ? Files.newInputStream(file.toPath()) : Store.class.getResourceAsStream("seed.json");
            byte[] bytes = new byte[0];
            if (in != null) {
                try (InputStream s = in) {
                    bytes = readAll(s);
                }
            }
            return new Store(bytes.length == 0 ? new JSONObject() : JSON.parseObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("seed", e);
        }
    }

    public Store(JSONObject seed) {
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject u = list.getJSONObject(i);
            long uid = u.getLongValue("uid");
            users.put(uid, u);
            nextUid = Math.max(nextUid, uid + 1);
            if (u.getString("inviteCode") != null) {
                inviteCodes.put(u.getString("inviteCode"), uid);
            }
        }
        JSONArray seededPosts = seed.getJSONArray("posts");
        for (int i = 0; seededPosts != null && i < seededPosts.size(); i++) {
            posts.add(seededPosts.getJSONObject(i));
        }
        JSONArray seededPlazaBanners = seed.getJSONArray("plazaBanners");
        for (int i = 0; seededPlazaBanners != null && i < seededPlazaBanners.size(); i++) {
            plazaBanners.add(seededPlazaBanners.getJSONObject(i));
        }
        if (seed.getJSONObject("labels") != null) {
            labels = seed.getJSONObject("labels");
        }
        if (seed.getJSONObject("reportReasons") != null) {
            reportReasons = seed.getJSONObject("reportReasons");
        }
        JSONArray seededBanners = seed.getJSONArray("banners");
        for (int i = 0; seededBanners != null && i < seededBanners.size(); i++) {
            banners.add(seededBanners.getJSONObject(i));
        }
        JSONArray seededMessages = seed.getJSONArray("systemMessages");
        for (int i = 0; seededMessages != null && i < seededMessages.size(); i++) {
            systemMessages.add(seededMessages.getJSONObject(i));
        }
        JSONArray seededRewards = seed.getJSONArray("playRewards");
        for (int i = 0; seededRewards != null && i < seededRewards.size(); i++) {
            playRewards.put(seededRewards.getJSONObject(i).getString("taskId"), seededRewards.getJSONObject(i));
        }
        JSONArray free = seed.getJSONArray("inviteCodes");
        for (int i = 0; free != null && i < free.size(); i++) {
            inviteCodes.put(free.getString(i), 0L);
        }
    }

    /** The set of {@code uid} in one of the per-user maps, made on first use. */
    public synchronized Set<Long> of(Map<Long, Set<Long>> map, long uid) {
        return map.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public synchronized JSONObject byAccount(String mobile) {
        for (JSONObject u : users.values()) {
            if (mobile.equals(u.getString("account"))) {
                return u;
            }
        }
        return null;
    }

    public synchronized JSONObject byToken(String token) {
        Long uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    /** A new account for a mobile: profile not complete, no invitation code entered yet. */
    public synchronized JSONObject create(String mobile) {
        long uid = nextUid++;
        JSONObject u = new JSONObject(true);
        u.put("uid", uid);
        u.put("showId", String.valueOf(uid));
        u.put("account", mobile);
        u.put("passwd", "");
        u.put("nickname", "");
        u.put("avatar", "public/default-head.png");
        u.put("gender", 0);
        u.put("isComplete", 0);
        u.put("isVerifyCode", 0);
        u.put("isVip", 0);
        u.put("verifyStatus", 0);
        u.put("isNew", 1);
        String code = randomCode(6);
        u.put("inviteCode", code);
        inviteCodes.put(code, uid);
        users.put(uid, u);
        return u;
    }

    public synchronized String newToken(long uid) {
        String token = randomCode(32);
        tokens.put(token, uid);
        return token;
    }

    /** The SMS gateway's stand-in: "sends" a 6-digit code by logging it, and keeps it. */
    public synchronized String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, code);
        System.out.println("[stub-server] SMS to " + mobile + ": " + code);
        return code;
    }

    /** True and spends the code when it is the last one sent to the mobile. */
    public synchronized boolean takeSms(String mobile, String code) {
        if (code == null || !code.equals(sms.get(mobile))) {
            return false;
        }
        sms.remove(mobile);
        return true;
    }

    public synchronized String lastCode(String mobile) {
        return sms.get(mobile);
    }

    public String randomCode(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
