// The backend's stand-in (test code, not part of the app): publishing a post (the publish check with its coin fee, publish) and the applicants of a post.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PublishRoutes {
    /** Coins a non-VIP man pays to publish a post; VIPs and women publish free. */
    static final int PUBLISH_FEE = 20;

    private PublishRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // checkPublishContent: the coin fee this user would pay to publish.
        s.routes.put("/x3/zepip/kjfo-qnvpalh", r -> {
            JSONObject data = new JSONObject(true);
            data.put("coin", fee(r.user()));
            return data;
        });
        // publishPost: text and/or photos (comma-joined object keys); the fee is taken from the coins.
        s.routes.put("/x3/zepip/qnvpalh", r -> {
            JSONObject me = r.user();
            String content = r.p.getOrDefault("content", "").trim();
            String img = r.p.getOrDefault("img", "").trim();
            if (content.isEmpty() && img.isEmpty()) {
                throw new StubServer.Refusal(1, "请输入动态内容");
            }
            int fee = fee(me);
            int coins = me.getIntValue("availableCoin");
            if (coins < fee) {
                throw new StubServer.Refusal(1, "金币不足：非会员发布动态需" + fee + "金币，开通会员免费发布");
            }
            me.put("availableCoin", coins - fee);
            JSONArray imgList = new JSONArray();
            for (String key : img.split(",")) {
                if (!key.trim().isEmpty()) {
                    imgList.add(key.trim());
                }
            }
            int plazaId = 1;
            for (JSONObject p : st.posts) {
                plazaId = Math.max(plazaId, p.getIntValue("plazaId") + 1);
            }
            JSONObject post = new JSONObject(true);
            post.put("plazaId", plazaId);
            post.put("uid", me.getLongValue("uid"));
            post.put("type", 0);
            post.put("content", content);
            post.put("createTime", System.currentTimeMillis() / 1000);
            post.put("meetCityName", me.getString("loginCityName"));
            post.put("imgList", imgList);
            post.put("video", r.p.getOrDefault("video", ""));
            post.put("commentStatus", "0".equals(r.p.get("commentStatus")) ? 0 : 1);
            post.put("genderStatus", (int) parse(r.p.get("genderStatus")));
            post.put("likeList", new JSONArray());
            post.put("commentList", new JSONArray());
            st.posts.add(post);
            JSONObject data = new JSONObject(true);
            data.put("plazaId", plazaId);
            return data;
        });
        // listPlazaApplies: the users in the post's "applies" list (uids), newest first; its author's only.
        s.routes.put("/x3/zepip/pzzen-eljg", r -> {
            JSONObject me = r.user();
            long plazaId = parse(r.need("plazaId"));
            JSONObject post = null;
            for (JSONObject p : st.posts) {
                if (p.getLongValue("plazaId") == plazaId) {
                    post = p;
                }
            }
            if (post == null) {
                throw new StubServer.Refusal(1, "动态不存在或已删除");
            }
            if (post.getLongValue("uid") != me.getLongValue("uid")) {
                throw new StubServer.Refusal(1, "只能查看自己动态的报名");
            }
            JSONArray applies = post.getJSONArray("applies");
            JSONArray list = new JSONArray();
            for (int i = applies == null ? -1 : applies.size() - 1; i >= 0; i--) {
                JSONObject u = st.users.get(applies.getLong(i));
                if (u == null) {
                    continue;
                }
                JSONObject yun = new JSONObject(true);
                yun.put("accid", "yx" + u.getLongValue("uid"));
                yun.put("name", u.getString("nickname"));
                yun.put("uid", u.getLongValue("uid"));
                JSONObject item = new JSONObject(true);
                item.put("userInfo", s.userJson(u));
                item.put("yunInfo", yun);
                list.add(item);
            }
            return list;
        });
    }

    /** The coin fee of publishing: non-VIP men pay it, VIPs and women don't. */
    static int fee(JSONObject u) {
        return u.getIntValue("gender") == 0 && u.getIntValue("isVip") != 1 ? PUBLISH_FEE : 0;
    }

    private static long parse(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1, "参数格式不正确: " + v);
        }
    }
}
