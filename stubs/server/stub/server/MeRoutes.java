// The backend's stand-in (test code, not part of the app): the endpoints of the "Me" tab and the own profile: profile fields, avatar and voice (one path, the fields tell which), the "I like" / "likes me" lists, visitors and their unread count.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

final class MeRoutes {
    /** Longest voice introduction the server keeps, in seconds. */
    static final int VOICE_MAX = 60;
    /** Profile fields stored as sent (text). */
    static final String[] TEXT_FIELDS = {"signature", "profession", "shape", "meetScene", "weixin", "qq"};

    private MeRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // registerByForm / loginWithAvatar / loginByVoice: updates the fields sent (avatar: uploaded objects; voice: an uploaded object and its length).
        s.routes.put("/x3/kjfo/kzqpgf", r -> {
            JSONObject me = r.user();
            JSONObject changed = new JSONObject(true);
            if (r.p.containsKey("nickname")) {
                changed.put("nickname", r.need("nickname"));
            }
            for (String key : new String[]{"avatar", "blurAvatar", "voice"}) {
                if (r.p.containsKey(key)) {
                    String object = r.need(key);
                    if (!st.objects.containsKey(object.replaceFirst("^thumbnail/", ""))) {
                        throw new StubServer.Refusal(1, "文件不存在，请重新上传");
                    }
                    changed.put(key, object);
                }
            }
            if (changed.containsKey("voice")) {
                int duration = number(r.need("voice_duration"));
                if (duration <= 0 || duration > VOICE_MAX) {
                    throw new StubServer.Refusal(1, "语音时长不正确");
                }
                changed.put("voiceDuration", duration);
            }
            for (String key : TEXT_FIELDS) {
                if (r.p.containsKey(key)) {
                    changed.put(key, r.p.get(key).trim());
                }
            }
            for (String key : new String[]{"height", "weight", "age"}) {
                String v = r.p.get(key);
                if (v != null && !v.trim().isEmpty()) {
                    changed.put(key, number(v));
                }
            }
            if (r.p.containsKey("tag")) {
                changed.put("tag", list(r.p.get("tag")));
            }
            if (r.p.containsKey("character")) {
                changed.put("character", list(r.p.get("character")));
            }
            if (r.p.containsKey("meetCity")) {
                changed.put("meetCityList", cities(r.p.get("meetCity")));
            }
            String city = r.p.get("loginCityName");
            if (city != null && !city.isEmpty() && !city.equals(CityRoutes.UNKNOWN)) {
                changed.put("loginCityName", city);
            }
            me.putAll(changed);
            JSONObject data = new JSONObject(true);
            data.put("userInfo", s.userJson(me));
            return data;
        });
        // getCityForestList: type 0 the users I follow, type 1 those who follow me; newest first.
        s.routes.put("/x3/kjfo/spxtolgf-eljg", r -> {
            JSONObject me = r.user();
            long myUid = me.getLongValue("uid");
            String type = r.need("type");
            List<Long> uids = new ArrayList<>();
            if (type.equals("0")) {
                uids.addAll(st.of(st.favorites, myUid));
            } else if (type.equals("1")) {
                for (JSONObject u : st.users.values()) {
                    if (st.of(st.favorites, u.getLongValue("uid")).contains(myUid)) {
                        uids.add(u.getLongValue("uid"));
                    }
                }
            } else {
                throw new StubServer.Refusal(1, "列表类型错误");
            }
            Collections.reverse(uids);
            return rows(s, me, uids);
        });
        // getVisitors: who opened my profile, newest first, a page at a time; VIP only. Reading the first page clears the unread count.
        s.routes.put("/x3/kjfo/xljlgto-eljg", r -> {
            JSONObject me = r.user();
            if (me.getIntValue("isVip") != 1) {
                throw new StubServer.Refusal(1, "开通会员后可查看访客");
            }
            int page = Math.max(1, number(r.need("page")));
            int size = Math.max(1, number(r.need("pageSize")));
            List<Long> uids = new ArrayList<>(st.of(st.visitors, me.getLongValue("uid")));
            Collections.reverse(uids);
            List<Long> slice = uids.subList(Math.min(uids.size(), (page - 1) * size), Math.min(uids.size(), page * size));
            if (page == 1) {
                me.put("visitorUnread", 0);
            }
            JSONObject data = new JSONObject(true);
            data.put("list", rows(s, me, slice));
            data.put("total", uids.size());
            return data;
        });
        // getUnreadVisitors: visits since the list was last read, and all visitors.
        s.routes.put("/x3/kjfo/xljlgto-kvofpq", r -> {
            JSONObject me = r.user();
            JSONObject data = new JSONObject(true);
            data.put("unread", me.getIntValue("visitorUnread"));
            data.put("total", st.of(st.visitors, me.getLongValue("uid")).size());
            return data;
        });
    }

    /** {@code me} opened {@code u}'s profile: me becomes u's newest visitor, unread until u reads the list. */
    static void visit(StubServer s, JSONObject me, JSONObject u) {
        if (me == u) {
            return;
        }
        Set<Long> visitors = s.store.of(s.store.visitors, u.getLongValue("uid"));
        visitors.remove(me.getLongValue("uid"));
        visitors.add(me.getLongValue("uid"));
        u.put("visitorUnread", u.getIntValue("visitorUnread") + 1);
        // the user centre changed: pushed through the IM service (type 200, actionType 20001) to u's IM account
        CustomNotification notification = new CustomNotification();
        notification.setSessionId("yx" + u.getLongValue("uid"));
        notification.setContent("{\"type\":200,\"data\":{\"actionType\":20001}}");
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    private static JSONArray rows(StubServer s, JSONObject me, List<Long> uids) {
        JSONArray rows = new JSONArray();
        for (long uid : uids) {
            JSONObject u = s.store.users.get(uid);
            if (u != null) {
                rows.add(CityRoutes.row(s, me, u, null, false));
            }
        }
        return rows;
    }

    /** A JSON array of strings, or a comma-joined list. */
    private static JSONArray list(String v) {
        String text = v == null ? "" : v.trim();
        if (text.startsWith("[")) {
            return JSON.parseArray(text);
        }
        JSONArray out = new JSONArray();
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) {
                out.add(item.trim());
            }
        }
        return out;
    }

    /** MeetCityListBean of each comma-joined city id, named from the app's region list. */
    private static JSONArray cities(String ids) {
        JSONArray out = new JSONArray();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            String name = cityName(id.trim());
            if (name == null) {
                throw new StubServer.Refusal(1, "城市不存在: " + id);
            }
            JSONObject city = new JSONObject(true);
            city.put("cityId", id.trim());
            city.put("cityName", name);
            out.add(city);
        }
        return out;
    }

    private static String cityName(String id) {
        try {
            JSONArray provinces = JSON.parseArray(new String(Files.readAllBytes(new File("src/main/assets/region.json").toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < provinces.size(); i++) {
                JSONArray list = provinces.getJSONObject(i).getJSONArray("cities");
                for (int j = 0; j < list.size(); j++) {
                    if (id.equals(list.getJSONObject(j).getString("code"))) {
                        return list.getJSONObject(j).getString("name");
                    }
                }
            }
            return null;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("region.json", e);
        }
    }

    private static int number(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1, "参数格式不正确: " + v);
        }
    }
}
