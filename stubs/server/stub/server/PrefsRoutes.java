// The backend's stand-in (test code, not part of the app): the endpoints of the settings screens: push switches, the blacklist list, the app version check.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PrefsRoutes {
    /** The push types the server keeps a switch for (MessagePushActivity's codes). */
    static final int[] PUSH_TYPES = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 120, 121};
    /** The newest version offered; unset (or not newer than the app's) means the app is up to date. */
    static final String LATEST = "stub.latestVersion";

    private PrefsRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // listPushMessages: every push type with the user's switch (on until turned off).
        s.routes.put("/x3/kjfo/zkju-eljg", r -> {
            JSONObject push = push(r.user());
            JSONArray list = new JSONArray();
            for (int type : PUSH_TYPES) {
                JSONObject item = new JSONObject(true);
                item.put("type", type);
                item.put("status", push.getIntValue(String.valueOf(type)));
                list.add(item);
            }
            return list;
        });
        // setPushStatus: one push type on (1) or off (0).
        s.routes.put("/x3/kjfo/zkju-jfg", r -> {
            JSONObject push = push(r.user());
            String type = r.need("type");
            String status = r.need("status");
            if (!push.containsKey(type)) {
                throw new StubServer.Refusal(1, "推送类型错误");
            }
            if (!status.equals("0") && !status.equals("1")) {
                throw new StubServer.Refusal(1, "参数格式不正确: " + status);
            }
            push.put(type, Integer.parseInt(status));
            return null;
        });
        // listUsers: the users this user blocked (markUser), as UserInfo.
        s.routes.put("/x3/kjfo/cephd-eljg", r -> {
            JSONObject me = r.user();
            JSONArray list = new JSONArray();
            for (Long uid : st.of(st.blacklist, me.getLongValue("uid"))) {
                JSONObject u = st.users.get(uid);
                if (u != null) {
                    list.add(s.userJson(u));
                }
            }
            return list;
        });
        // getApkVersion: an update when the setting names a version newer than the app's
        // (its User-Agent "belbenia/<version> (…)").
        s.routes.put("/x3/xfojltv/hufhd-xfojltv", r -> {
            r.user();
            String latest = System.getProperty(LATEST, "");
            String agent = String.valueOf(r.h.getFirst("User-Agent"));
            String current = agent.replaceFirst("^[^/]*/([^ ]*).*$", "$1");
            JSONObject data = new JSONObject(true);
            boolean newer = !latest.isEmpty() && compare(latest, current) > 0;
            data.put("enableUpdate", newer ? 1 : 0);
            data.put("url", newer ? s.baseUrl() + "/apk/belbenia-" + latest + ".apk" : "");
            data.put("content", newer ? "发现新版本 v" + latest : "");
            return data;
        });
    }

    /** The user's push switches, type → status, made on first use with every type on. */
    private static JSONObject push(JSONObject u) {
        JSONObject push = u.getJSONObject("pushSettings");
        if (push == null) {
            push = new JSONObject(true);
            for (int type : PUSH_TYPES) {
                push.put(String.valueOf(type), 1);
            }
            u.put("pushSettings", push);
        }
        return push;
    }

    /** Dotted versions, part by part as numbers ("1.10.0" > "1.9.2"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
