// The backend's stand-in (test code, not part of the app): the search city picked on the City
// tab's map. getFavoriteSummary answers the gate for the asked city (FavoriteBean: free passes
// left, distance limit, coin unlock and its price); useFavoriteSummary spends a non-VIP user's
// free pass on it. The city a user searches is kept on the user record as "searchCity".
package stub.server;

import com.alibaba.fastjson.JSONObject;

final class MapRoutes {
    /** Free map switches of a non-VIP user that has no "mapTrials" yet. */
    static final int TRIALS = 1;

    private MapRoutes() {
    }

    static void install(StubServer s) {
        s.routes.put("/x3/utaf/yfg-ethpgltv-jfpohu-ztbfo", r -> {
            JSONObject u = r.user();
            String city = r.need("searchCity");
            boolean vip = u.getIntValue("isVip") == 1;
            u.put("pendingSearchCity", city);
            if (vip) {
                // a VIP switches without limit
                u.put("searchCity", city);
            }
            JSONObject data = new JSONObject(true);
            data.put("count", vip ? -1 : trials(u));
            data.put("distance", 50000);
            data.put("content", "开通会员可不限次数切换位置");
            data.put("coinUnlock", 1);
            data.put("unlockPrice", 100);
            data.put("isVip", u.getIntValue("isVip"));
            return data;
        });
        s.routes.put("/x3/utaf/kjf-ethpgltv-jfpohu-ztbfo", r -> {
            JSONObject u = r.user();
            String city = u.getString("pendingSearchCity");
            if (city == null) {
                throw new StubServer.Refusal(1, "请先在地图上选择城市");
            }
            if (u.getIntValue("isVip") != 1) {
                int left = trials(u);
                if (left <= 0) {
                    throw new StubServer.Refusal(1, "体验次数已用完");
                }
                u.put("mapTrials", left - 1);
            }
            u.put("searchCity", city);
            u.remove("pendingSearchCity");
            return null;
        });
    }

    static int trials(JSONObject u) {
        return u.containsKey("mapTrials") ? u.getIntValue("mapTrials") : TRIALS;
    }
}
