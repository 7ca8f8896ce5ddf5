// The backend's stand-in (test code, not part of the app): sharing, invites and tasks: share config with the invite URL/QR content, share report and reward, the invited list and the profit list (from the users whose parentId is the inviter), the task centre (novice and daily tasks, finished or not from the user's own records) and claiming a task's coins.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class ShareRoutes {
    /** Rows a page of the invited / profit lists (the app asks for more on a full page of 20). */
    static final int PAGE = 20;
    /** Reward (yuan) the inviter earns for each user registered with the invite code. */
    static final String INVITE_REWARD = "5.00";
    /** Coins of a share's daily reward. */
    static final int SHARE_REWARD = 5;
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** Task rows: bigType (1 novice, 2 daily), type, title, coins. */
    static final Object[][] TASKS = {
            {1, 1, "上传头像", 10}, {1, 2, "完善个人资料", 10}, {1, 3, "填写个性签名", 10},
            {1, 5, "完成真人认证", 30}, {1, 6, "发布第一条动态", 20},
            {2, 1, "发布一条动态", 5}, {2, 5, "分享给好友", 5},
    };

    private ShareRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // getShareConfig (getPhoto=1): the share page of the user's invite code; the QR holds the url.
        s.routes.put("/x3/phglxlgn/jupof-txfoxlfb", r -> {
            JSONObject me = r.user();
            JSONObject data = new JSONObject(true);
            data.put("type", 1);
            data.put("viewType", 0);
            data.put("title", "Belbenia");
            data.put("content", "邀请好友注册，双方各得会员");
            data.put("url", s.baseUrl() + "/h5/invite.html?code=" + me.getString("inviteCode"));
            data.put("img_url", CityRoutes.absolute(s, "/" + StubServer.BUCKET + "/", "public/default-head.png"));
            data.put("poster", CityRoutes.absolute(s, "/" + StubServer.BUCKET + "/", "public/banner-invite.png"));
            data.put("inviteCode", me.getString("inviteCode"));
            JSONArray photos = new JSONArray();
            if ("1".equals(r.p.get("getPhoto"))) {
                for (JSONObject b : st.banners) {
                    JSONObject p = new JSONObject(true);
                    p.put("fileType", "image");
                    p.put("imgUrl", CityRoutes.absolute(s, "/" + StubServer.BUCKET + "/", b.getString("img_url")));
                    p.put("isShow", 1);
                    photos.add(p);
                }
            }
            data.put("photoList", photos);
            return data;
        });
        // reportShare: the user shared today (the daily share task and the share reward read it).
        s.routes.put("/x3/kjfo/pqq-jupof-vka", r -> {
            JSONObject me = r.user();
            me.put("shareDay", today());
            me.put("shareCount", me.getIntValue("shareCount") + 1);
            return null;
        });
        // getShareReward: asked when the user comes back from a WeChat share ("is_share"); once a
        // day, coins to the wallet; the share counts for the daily share task.
        s.routes.put("/x3/phglxlgn/jupof-bw-jkhhfjj", r -> {
            JSONObject me = r.user();
            if (today().equals(me.getString("shareRewardDay"))) {
                throw new StubServer.Refusal(1, "今日分享奖励已领取");
            }
            me.put("shareRewardDay", today());
            me.put("shareDay", today());
            me.put("availableCoin", me.getIntValue("availableCoin") + SHARE_REWARD);
            JSONObject data = new JSONObject(true);
            data.put("poster", CityRoutes.absolute(s, "/" + StubServer.BUCKET + "/", "public/banner-invite.png"));
            return data;
        });
        // listShareRecords: the users registered with my invite code, newest first.
        s.routes.put("/x3/jupof/jupof-eljg", r -> {
            JSONObject me = r.user();
            JSONArray list = new JSONArray();
            for (JSONObject u : page(invited(st, me), r)) {
                JSONObject row = new JSONObject(true);
                row.put("avatar", CityRoutes.absolute(s, "/" + StubServer.BUCKET + "/", u.getString("avatar")));
                row.put("nickname", nick(u));
                row.put("registerTime", u.getString("registerTime") == null ? "" : u.getString("registerTime"));
                list.add(row);
            }
            return list;
        });
        // listShareProfits: one reward row per invited user and the total.
        s.routes.put("/x3/jupof/jupof-zotslg-eljg", r -> {
            JSONObject me = r.user();
            List<JSONObject> all = invited(st, me);
            JSONArray list = new JSONArray();
            for (JSONObject u : page(all, r)) {
                JSONObject row = new JSONObject(true);
                row.put("avatar", CityRoutes.absolute(s, "/" + StubServer.BUCKET + "/", u.getString("avatar")));
                row.put("nickname", nick(u));
                row.put("createTime", u.getString("registerTime") == null ? "" : u.getString("registerTime"));
                row.put("rewardAmount", "+" + INVITE_REWARD);
                list.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("rewardTotalAmount", new java.math.BigDecimal(INVITE_REWARD)
                    .multiply(java.math.BigDecimal.valueOf(all.size())).setScale(2).toPlainString());
            data.put("shareList", list);
            return data;
        });
        // listTasks: novice and daily tasks; status 1 to do, 2 finished (claimable), 3 claimed.
        s.routes.put("/x3/gpjd/eljg", r -> {
            JSONObject me = r.user();
            JSONArray novice = new JSONArray();
            JSONArray daily = new JSONArray();
            for (Object[] t : TASKS) {
                JSONObject row = new JSONObject(true);
                int big = (Integer) t[0];
                int type = (Integer) t[1];
                row.put("type", type);
                row.put("title", t[2]);
                row.put("coin", t[3]);
                row.put("status", claimed(me, big, type) ? 3 : done(st, me, big, type) ? 2 : 1);
                (big == 1 ? novice : daily).add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("noviceList", novice);
            data.put("dailyList", daily);
            return data;
        });
        // claimTaskReward: a finished, unclaimed task's coins to availableCoin.
        s.routes.put("/x3/gpjd/pbpoq", r -> {
            JSONObject me = r.user();
            int big = Integer.parseInt(r.need("bigType"));
            int type = Integer.parseInt(r.need("type"));
            Object[] task = null;
            for (Object[] t : TASKS) {
                if ((Integer) t[0] == big && (Integer) t[1] == type) {
                    task = t;
                }
            }
            if (task == null) {
                throw new StubServer.Refusal(1, "任务不存在");
            }
            if (claimed(me, big, type)) {
                throw new StubServer.Refusal(1, "奖励已领取");
            }
            if (!done(st, me, big, type)) {
                throw new StubServer.Refusal(1, "任务未完成");
            }
            JSONObject claims = me.getJSONObject("taskClaims");
            if (claims == null) {
                claims = new JSONObject(true);
                me.put("taskClaims", claims);
            }
            claims.put(big + "-" + type, big == 1 ? "1" : today());
            me.put("availableCoin", me.getIntValue("availableCoin") + (Integer) task[3]);
            return null;
        });
    }

    static String today() {
        return LocalDate.now(ZONE).toString();
    }

    static boolean claimed(JSONObject me, int big, int type) {
        JSONObject claims = me.getJSONObject("taskClaims");
        String v = claims == null ? null : claims.getString(big + "-" + type);
        return v != null && (big == 1 || v.equals(today()));
    }

    /** Whether the user's own records finish the task. */
    static boolean done(Store st, JSONObject me, int big, int type) {
        long uid = me.getLongValue("uid");
        if (big == 1) {
            switch (type) {
                case 1: return !"public/default-head.png".equals(me.getString("avatar"));
                case 2: return me.getIntValue("isComplete") == 1;
                case 3: return me.getString("signature") != null && !me.getString("signature").isEmpty();
                case 5: return me.getIntValue("verifyStatus") == 2;
                case 6: return posts(st, uid, false);
                default: return false;
            }
        }
        switch (type) {
            case 1: return posts(st, uid, true);
            case 5: return today().equals(me.getString("shareDay"));
            default: return false;
        }
    }

    static boolean posts(Store st, long uid, boolean todayOnly) {
        synchronized (st) {
            for (JSONObject p : st.posts) {
                if (p.getLongValue("uid") == uid && (!todayOnly || Instant.ofEpochSecond(p.getLongValue("createTime"))
                        .atZone(ZONE).toLocalDate().toString().equals(today()))) {
                    return true;
                }
            }
        }
        return false;
    }

    static List<JSONObject> invited(Store st, JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (st) {
            for (JSONObject u : st.users.values()) {
                if (u.getLongValue("parentId") == me.getLongValue("uid")) {
                    out.add(0, u);
                }
            }
        }
        return out;
    }

    static List<JSONObject> page(List<JSONObject> all, StubServer.Req r) {
        int page = Math.max(1, Integer.parseInt(r.need("page")));
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static String nick(JSONObject u) {
        String n = u.getString("nickname");
        return n == null || n.isEmpty() ? "用户" + u.getString("showId") : n;
    }
}
