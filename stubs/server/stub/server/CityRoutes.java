// The backend's stand-in (test code, not part of the app): the endpoints of the City tab: banners, invite URL, the user's list settings, user lists by city and tab with the filter fields and paging, search by nickname.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class CityRoutes {
    /** Users a page of getCityForestObject (the app sends no page size). */
    static final int PAGE = 10;
    /** Days since the last visit that still count as "active" (filter field active=1). */
    static final int ACTIVE_DAYS = 3;
    /** The city the app sends while it has no fix (R.string.unknown). */
    static final String UNKNOWN = "未知";

    private CityRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // getHomeBanners: the seed's banners, pictures and pages on this server.
        s.routes.put("/x3/utaf/cpvvfo", r -> {
            r.user();
            JSONArray tabs = new JSONArray();
            for (JSONObject b : st.banners) {
                JSONObject tab = new JSONObject(true);
                tab.putAll(b);
                tab.put("img_url", absolute(s, "/" + StubServer.BUCKET + "/", b.getString("img_url")));
                tab.put("url", absolute(s, "/", b.getString("url")));
                tabs.add(tab);
            }
            JSONObject data = new JSONObject(true);
            data.put("homeTab", tabs);
            return data;
        });
        // getInviteUrl: the invite page of the user's own invitation code.
        s.routes.put("/x3/kjfo/jupof-koe", r -> {
            JSONObject me = r.user();
            JSONObject data = new JSONObject(true);
            data.put("type", 1);
            data.put("url", s.baseUrl() + "/h5/invite.html?code=" + me.getString("inviteCode"));
            data.put("content", "邀请好友注册，双方各得会员");
            return data;
        });
        // setUserSetting: type 3 = hide my distance below val km ("0" = off), a VIP's choice.
        s.routes.put("/x3/yetcpe/jfg-kjfo-jfgglvy", r -> {
            JSONObject me = r.user();
            String type = r.need("type");
            String val = r.need("val");
            if (type.equals("2")) { // show my VIP badge (0) or not (1): a VIP's choice (PrivacyActivity)
                if (!val.matches("[01]")) {
                    throw new StubServer.Refusal(1, "参数格式不正确: " + val);
                }
                if (me.getIntValue("isVip") != 1) {
                    throw new StubServer.Refusal(1, "开通会员即可设置");
                }
                me.put("showVip", Integer.parseInt(val));
                return null;
            }
            if (!type.equals("3")) {
                throw new StubServer.Refusal(1, "设置类型错误");
            }
            if (!val.matches("\\d+")) {
                throw new StubServer.Refusal(1, "参数格式不正确: " + val);
            }
            if (!val.equals("0") && me.getIntValue("isVip") != 1) {
                throw new StubServer.Refusal(1, "开通会员即可隐藏距离");
            }
            me.put("hideDistance", val);
            return null;
        });
        // getCityForestObject: a page of the users of one city and list type (or, with a keyword,
        // users whose nickname holds it), of the asked gender, narrowed by the filter fields.
        s.routes.put("/x3/utaf/eljg", r -> {
            JSONObject me = r.user();
            long myUid = me.getLongValue("uid");
            int page = Math.max(1, integer(r, "page"));
            int gender = integer(r, "gender");
            int type = integer(r, "type");
            String keyword = text(r, "keyword");
            String city = text(r, "searchCity");
            if (city.isEmpty() || "0".equals(text(r, "meetCity")) || text(r, "meetCity").isEmpty()) {
                city = text(r, "loginCityName");
                if (city.isEmpty() || city.equals(UNKNOWN)) {
                    city = me.getString("loginCityName");
                }
            }
            int[] age = ages(r.p.get("age"));
            double[] from = point(r.p.get("latitude"), r.p.get("longitude"));
            if (from == null) {
                from = point(me.getString("latitude"), me.getString("longitude"));
            }
            Set<Long> blocked = st.of(st.blacklist, myUid);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject u : st.users.values()) {
                long uid = u.getLongValue("uid");
                if (uid == myUid || blocked.contains(uid) || st.of(st.blacklist, uid).contains(myUid)
                        || u.getIntValue("isComplete") != 1 || u.getIntValue("gender") != gender) {
                    continue;
                }
                if (!keyword.isEmpty()) {
                    String nickname = u.getString("nickname");
                    if (nickname == null || !nickname.contains(keyword)) {
                        continue;
                    }
                } else if (city == null || !city.equals(u.getString("loginCityName"))) {
                    continue;
                }
                if ((type == 5 || type == 6) && u.getIntValue("isNew") != 1
                        || "1".equals(r.p.get("isOnline")) && !online(st, u)
                        || "1".equals(r.p.get("isVip")) && u.getIntValue("isVip") != 1
                        || "1".equals(r.p.get("active")) && !active(st, u)
                        || u.getIntValue("age") < age[0] || u.getIntValue("age") > age[1]) {
                    continue;
                }
                found.add(u);
            }
            double[] origin = from;
            Comparator<JSONObject> order = Comparator.comparingLong(u -> -u.getLongValue("uid"));
            if (type == 1) {
                order = Comparator.comparingInt((JSONObject u) -> days(st, u)).thenComparing(order);
            }
            if (type == 7 || type == 10 || "1".equals(r.p.get("isOrde"))) {
                order = Comparator.comparingDouble((JSONObject u) -> km(origin, u)).thenComparing(order);
            }
            found.sort(order);
            JSONArray list = new JSONArray();
            int start = (page - 1) * PAGE;
            for (int i = start; i < found.size() && i < start + PAGE; i++) {
                list.add(row(s, me, found.get(i), origin, "1".equals(r.p.get("getPhoto"))));
            }
            JSONObject data = new JSONObject(true);
            data.put("next", found.size() > start + PAGE ? 1 : 0);
            data.put("list", list);
            return data;
        });
    }

    /** CityForestListBean: the user, the viewer's view of them (homeInfo) and, if asked, photos. */
    static JSONObject row(StubServer s, JSONObject me, JSONObject u, double[] origin, boolean photos) {
        Store st = s.store;
        long uid = u.getLongValue("uid");
        JSONObject user = s.userJson(u);
        user.remove("account");
        if (user.getString("blurAvatar") == null) {
            user.put("blurAvatar", user.getString("avatar"));
        }
        boolean online = online(st, u);
        int days = days(st, u);
        user.put("loginLabel", online ? "" : days == Integer.MAX_VALUE ? "" : days == 0 ? "今天活跃" : days + "天前活跃");
        JSONArray photoList = u.getJSONArray("photoList");
        JSONObject home = new JSONObject(true);
        home.put("cityName", u.getString("loginCityName"));
        home.put("distance", distance(origin, u));
        home.put("favoriteStatus", st.of(st.favorites, me.getLongValue("uid")).contains(uid) ? 1 : 0);
        home.put("onlineStatus", online ? 1 : 0);
        home.put("photoNum", String.valueOf(photoList == null ? 0 : photoList.size()));
        home.put("blackStatus", 0);
        JSONObject row = new JSONObject(true);
        row.put("userInfo", user);
        row.put("homeInfo", home);
        if (photos) {
            row.put("photoList", AlbumRoutes.seenBy(s, me, u));
        }
        return row;
    }

    /** Online: a session is open, or the seed marks the user online. */
    static boolean online(Store st, JSONObject u) {
        return u.getIntValue("online") == 1 || st.tokens.containsValue(u.getLongValue("uid"));
    }

    /** Days since the last visit (0 while online; MAX_VALUE when never seen). */
    static int days(Store st, JSONObject u) {
        if (online(st, u)) {
            return 0;
        }
        return u.containsKey("activeDays") ? u.getIntValue("activeDays") : Integer.MAX_VALUE;
    }

    static boolean active(Store st, JSONObject u) {
        return days(st, u) <= ACTIVE_DAYS;
    }

    /** "1.2km", or the user's hidden-distance cap "<Nkm" when nearer than it. */
    static String distance(double[] origin, JSONObject u) {
        double km = km(origin, u);
        if (km == Double.MAX_VALUE) {
            return UNKNOWN;
        }
        String hide = u.getString("hideDistance");
        if (hide != null && !hide.equals("0") && km < Double.parseDouble(hide)) {
            return "<" + hide + "km";
        }
        return String.format(java.util.Locale.ROOT, "%.1fkm", km);
    }

    /** Great-circle km between the viewer's point and the user's (MAX_VALUE when either is unknown). */
    static double km(double[] origin, JSONObject u) {
        double[] to = point(u.getString("latitude"), u.getString("longitude"));
        if (origin == null || to == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(to[0] - origin[0]);
        double dLng = Math.toRadians(to[1] - origin[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(origin[0]))
                * Math.cos(Math.toRadians(to[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A point from latitude/longitude text; null for none or "0". */
    static double[] point(String lat, String lng) {
        try {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lng);
            return la == 0 && lo == 0 ? null : new double[]{la, lo};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "min,max" (the app's default "18,50"). */
    static int[] ages(String age) {
        if (age == null || age.trim().isEmpty()) {
            return new int[]{0, Integer.MAX_VALUE};
        }
        String[] range = age.split(",");
        try {
            return new int[]{Integer.parseInt(range[0].trim()), Integer.parseInt(range[range.length - 1].trim())};
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1, "参数格式不正确: " + age);
        }
    }

    static int integer(StubServer.Req r, String key) {
        try {
            return Integer.parseInt(r.need(key));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1, "参数格式不正确: " + r.p.get(key));
        }
    }

    static String text(StubServer.Req r, String key) {
        String v = r.p.get(key);
        return v == null ? "" : v.trim();
    }

    static String absolute(StubServer s, String prefix, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : s.baseUrl() + prefix + path.replaceFirst("^/", "");
    }
}
