// The backend's stand-in (test code, not part of the app): the albums. The own album is the user
// record's "photoList" (PhotoInfo properties, in the album's order): add uploaded objects, reorder,
// delete, photo settings (burn-after-reading, the red-envelope photo) and the photo price (privacy
// money); a friend sees red-envelope and burn-after-reading photos without their URL, and a
// burn-after-reading photo once.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class AlbumRoutes {
    /** Burn-after-reading photos an album may hold (AlbumPreviewActivity offers the box up to two). */
    static final int FIRE_LIMIT = 2;
    /** The object behind every imgBlurUrl: a small grey picture. */
    static final byte[] BLUR = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAAAAADhZOFXAAAADklEQVR4nGOYCQUMlDEAYZMmQW+Xo20AAAAASUVORK5CYII=");

    private AlbumRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // getUserAlbum: "content" holds the uploaded object keys (comma-joined); they join the end of the album.
        s.routes.put("/x3/kjfo/pecka", r -> {
            JSONObject me = r.user();
            JSONArray album = album(me);
            List<JSONObject> added = new ArrayList<>();
            for (String c : r.need("content").split(",")) {
                String key = c.trim().replaceFirst("^https?://[^/]+/" + StubServer.BUCKET + "/", "");
                if (!st.objects.containsKey(key)) {
                    throw new StubServer.Refusal(1, "文件未上传: " + c.trim());
                }
                String base = s.baseUrl() + "/" + StubServer.BUCKET + "/";
                boolean video = key.matches("(?i).*\\.(mp4|3gp|mov)$")
                        || String.valueOf(st.objectTypes.get(key)).startsWith("video");
                st.objects.put("blur/" + key, BLUR);
                st.objectTypes.put("blur/" + key, "image/png");
                JSONObject p = new JSONObject(true);
                p.put("photoId", nextPhotoId(st) + added.size());
                p.put("url", base + key);
                p.put("imgNarrowUrl", video ? base + key : base + "thumbnail/" + key);
                p.put("imgBlurUrl", base + "blur/" + key);
                p.put("fileType", video ? "video" : "photo");
                p.put("type", 0);
                p.put("fire", 0);
                p.put("isAvatar", 0);
                p.put("reviewStatus", 1);
                p.put("isShow", 1);
                p.put("mySelf", 1);
                added.add(p);
            }
            album.addAll(added);
            renumber(album);
            JSONObject data = new JSONObject(true);
            data.put("photoList", album);
            return data;
        });
        // updateSortOrder: "sort" is {"photoId":"index",...} over the whole album.
        s.routes.put("/x3/kjfo/zutgt-jtog", r -> {
            JSONArray album = album(r.user());
            JSONObject order;
            try {
                order = JSON.parseObject(r.need("sort"));
            } catch (RuntimeException e) {
                throw new StubServer.Refusal(1, "排序格式不正确");
            }
            Set<String> ids = new HashSet<>();
            for (int i = 0; i < album.size(); i++) {
                ids.add(album.getJSONObject(i).getString("photoId"));
            }
            if (!ids.equals(order.keySet())) {
                throw new StubServer.Refusal(1, "相册已变化，请刷新后再排序");
            }
            album.sort((a, b) -> Integer.compare(order.getIntValue(((JSONObject) a).getString("photoId")),
                    order.getIntValue(((JSONObject) b).getString("photoId"))));
            renumber(album);
            return null;
        });
        // deleteByPid
        s.routes.put("/x3/kjfo/zutgt-qfe", r -> {
            JSONArray album = album(r.user());
            album.remove(photo(album, r.need("pid")));
            renumber(album);
            return null;
        });
        // updatePhotoSettings: "fire" 0/1 (burn-after-reading), "type" 0/1 (the red-envelope photo).
        s.routes.put("/x3/kjfo/zutgt-jfg", r -> {
            JSONArray album = album(r.user());
            JSONObject p = photo(album, r.need("pid"));
            String fire = r.p.get("fire");
            String type = r.p.get("type");
            if (fire == null && type == null) {
                throw new StubServer.Refusal(1, "缺少参数 fire/type");
            }
            if ("1".equals(fire) && p.getIntValue("fire") != 1) {
                if ("video".equals(p.getString("fileType"))) {
                    throw new StubServer.Refusal(1, "视频不能设置阅后即焚");
                }
                if (p.getIntValue("type") == 1 && !"0".equals(type)) {
                    throw new StubServer.Refusal(1, "红包照片不能设置阅后即焚");
                }
                int fires = 0;
                for (int i = 0; i < album.size(); i++) {
                    fires += album.getJSONObject(i).getIntValue("fire");
                }
                if (fires >= FIRE_LIMIT) {
                    throw new StubServer.Refusal(1, "最多设置" + FIRE_LIMIT + "张阅后即焚照片");
                }
            }
            if ("1".equals(type) && p.getIntValue("fire") == 1 && !"0".equals(fire)) {
                throw new StubServer.Refusal(1, "阅后即焚照片不能设为红包照片");
            }
            if (fire != null) {
                p.put("fire", flag(fire));
            }
            if (type != null) {
                p.put("type", flag(type));
            }
            return null;
        });
        // updateUserFields (privacy): privacyStatus 1-4, money (the red-envelope photo's price) with 2, switches.
        s.routes.put("/x3/kjfo/zolxphn", r -> {
            JSONObject me = r.user();
            String privacy = r.p.get("privacyStatus");
            if (privacy != null) {
                if (!privacy.matches("[1-4]")) {
                    throw new StubServer.Refusal(1, "隐私设置不正确");
                }
                if ("2".equals(privacy)) {
                    int money = number(r.need("money"));
                    if (money <= 0) {
                        throw new StubServer.Refusal(1, "请设置照片价格");
                    }
                    me.put("photoLookCash", money);
                }
                me.put("privacyStatus", Integer.parseInt(privacy));
            }
            for (String key : new String[]{"locationStatus", "accountStatus", "videoVerifyStatus"}) {
                if (r.p.get(key) != null) {
                    me.put(key, flag(r.p.get(key)));
                }
            }
            String goddess = r.p.get("goddessVideoMoney");
            if (goddess != null && number(goddess) > 0) {
                me.put("goddessVideoMoney", number(goddess));
            }
            return null;
        });
        // applyPhoto: a friend's burn-after-reading photo, its URL once per viewer.
        s.routes.put("/x3/utaf/pzzen-zutgt", r -> {
            JSONObject me = r.user();
            JSONObject u = st.users.get((long) number(r.need("uid")));
            if (u == null) {
                throw new StubServer.Refusal(1, "用户不存在");
            }
            JSONObject p = photo(album(u), r.need("photoId"));
            JSONObject out = new JSONObject(true);
            if (u != me) {
                if (p.getIntValue("fire") != 1) {
                    throw new StubServer.Refusal(1, "该照片不是阅后即焚照片");
                }
                if (p.getIntValue("type") == 1) {
                    throw new StubServer.Refusal(1, "发红包后才能查看");
                }
                if (!st.of(st.fireSeen, me.getLongValue("uid")).add(p.getLongValue("photoId"))) {
                    throw new StubServer.Refusal(1, "照片已焚毁");
                }
                u.put("firePhotoLookNum", u.getIntValue("firePhotoLookNum") + 1);
            }
            JSONObject photo = new JSONObject(true);
            photo.putAll(p);
            photo.put("isLook", 0);
            photo.put("mySelf", u == me ? 1 : 0);
            out.put("photoInfo", photo);
            return out;
        });
    }

    /** {@code u}'s album as {@code me} sees it: a friend gets red-envelope and burn-after-reading photos without URL. */
    static JSONArray seenBy(StubServer s, JSONObject me, JSONObject u) {
        JSONArray album = u.getJSONArray("photoList");
        if (album == null) {
            return new JSONArray();
        }
        if (me == u) {
            return album;
        }
        Set<Long> seen = s.store.of(s.store.fireSeen, me.getLongValue("uid"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < album.size(); i++) {
            JSONObject p = new JSONObject(true);
            p.putAll(album.getJSONObject(i));
            p.put("mySelf", 0);
            if (p.getIntValue("type") == 1 || p.getIntValue("fire") == 1) {
                p.put("url", "");
                p.put("imgNarrowUrl", p.getString("imgBlurUrl"));
            }
            if (p.getIntValue("fire") == 1) {
                p.put("isLook", seen.contains(p.getLongValue("photoId")) ? 1 : 0);
            }
            out.add(p);
        }
        return out;
    }

    /** The user's album (made empty on first use). */
    static JSONArray album(JSONObject u) {
        JSONArray album = u.getJSONArray("photoList");
        if (album == null) {
            album = new JSONArray();
            u.put("photoList", album);
        }
        return album;
    }

    private static JSONObject photo(JSONArray album, String pid) {
        long id = number(pid);
        for (int i = 0; i < album.size(); i++) {
            if (album.getJSONObject(i).getLongValue("photoId") == id) {
                return album.getJSONObject(i);
            }
        }
        throw new StubServer.Refusal(1, "照片不存在");
    }

    private static long nextPhotoId(Store st) {
        long max = 0;
        for (JSONObject u : st.users.values()) {
            JSONArray album = u.getJSONArray("photoList");
            for (int i = 0; album != null && i < album.size(); i++) {
                max = Math.max(max, album.getJSONObject(i).getLongValue("photoId"));
            }
        }
        return max + 1;
    }

    private static void renumber(JSONArray album) {
        for (int i = 0; i < album.size(); i++) {
            album.getJSONObject(i).put("sort", String.valueOf(i));
        }
    }

    private static int flag(String v) {
        if (!"0".equals(v) && !"1".equals(v)) {
            throw new StubServer.Refusal(1, "参数格式不正确: " + v);
        }
        return Integer.parseInt(v);
    }

    private static int number(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1, "参数格式不正确: " + v);
        }
    }
}
