// The backend's stand-in (test code, not part of the app): plays (appointments with a coin reward): publish config, publish and edit a play paid from the coin balance, the city play list, my looks, my published and completed plays, play detail with its users, invite a user, check and submit a play, grant the reward, recommended users. The thanks/claim path "/x3/gpjd-ypafj/gupvdj" belongs to MessageRoutes.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class PlayRoutes {
    static final int PAGE = 10;
    /** How long a play stays open, in seconds (the publish config's "time"). */
    static final long OPEN_SECONDS = 24 * 3600;

    private PlayRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // getPublishConfig: the reward choices and how long a play stays open.
        s.routes.put("/x3/gpjd-ypafj/zkcelju-htvsly", r -> {
            r.user();
            JSONObject data = new JSONObject(true);
            JSONArray coins = new JSONArray();
            for (int c : new int[]{10, 20, 50, 100, 200, 500, 1000}) {
                coins.add(String.valueOf(c));
            }
            data.put("coinList", coins);
            data.put("time", "24小时");
            return data;
        });
        // fetchPublishFavorite (getFavoriteByMap): publish a play; its coin reward is paid from the balance.
        s.routes.put("/x3/gpjd-ypafj/zkcelju", r -> {
            JSONObject me = r.user();
            String content = r.need("content").trim();
            int coin = (int) number(r.need("coin"));
            int playerNum = (int) number(r.need("playerNum"));
            if (content.isEmpty() || coin <= 0 || playerNum <= 0) {
                throw new StubServer.Refusal(1, "请填写完整");
            }
            synchronized (st) {
                int balance = me.getIntValue("availableCoin");
                if (coin > balance) {
                    throw new StubServer.Refusal(1, "金币不足，请先充值");
                }
                me.put("availableCoin", balance - coin);
                WalletRoutes.addBill(st, me, "发布点玩", "-" + coin);
                JSONObject play = new JSONObject(true);
                play.put("id", st.plays.size() + 1);
                play.put("uid", me.getLongValue("uid"));
                play.put("content", content);
                play.put("coin", coin);
                play.put("playerNum", playerNum);
                play.put("type", 1);
                play.put("publishStatus", 2);
                play.put("expireTime", System.currentTimeMillis() / 1000 + OPEN_SECONDS);
                play.put("users", new JSONArray());
                st.plays.add(play);
            }
            JSONObject data = new JSONObject(true);
            data.put("todo_publish", 0);
            return data;
        });
        // getTaskInfo (editTask): the publisher changes a play's text and head count; it goes back to review.
        s.routes.put("/x3/gpjd-ypafj/fqlg", r -> {
            JSONObject me = r.user();
            synchronized (st) {
                JSONObject play = play(st, r.need("taskId"));
                if (play.getLongValue("uid") != me.getLongValue("uid")) {
                    throw new StubServer.Refusal(1, "只能编辑自己的点玩");
                }
                String content = r.need("content").trim();
                if (content.isEmpty()) {
                    throw new StubServer.Refusal(1, "请填写完整");
                }
                play.put("content", content);
                play.put("playerNum", Math.max(1, (int) number(r.need("playerNum"))));
                play.put("publishStatus", 1);
                return taskInfo(play);
            }
        });
        // listPlayTasks (mode 0): open plays published in the city asked for, newest first.
        s.routes.put("/x3/gpjd-ypafj/zkcelh-eljg", r -> {
            JSONObject me = r.user();
            String city = r.p.get("cityName");
            List<JSONObject> rows = new ArrayList<>();
            synchronized (st) {
                for (int i = st.plays.size() - 1; i >= 0; i--) {
                    JSONObject play = st.plays.get(i);
                    JSONObject owner = st.users.get(play.getLongValue("uid"));
                    if (play.getIntValue("publishStatus") != 2 || expired(play)
                            || (city != null && !city.isEmpty() && !city.equals(owner.getString("loginCityName")))) {
                        continue;
                    }
                    rows.add(row(taskInfo(play), owner));
                }
                JSONObject data = page(rows, r);
                JSONObject today = new JSONObject(true);
                int done = 0;
                int award = 0;
                for (JSONObject play : st.plays) {
                    for (JSONObject p : users(play)) {
                        if (p.getLongValue("uid") == me.getLongValue("uid") && p.getIntValue("isGrant") == 1) {
                            done++;
                            award += share(play);
                        }
                    }
                }
                today.put("todayReceive", done);
                today.put("todayComplete", done);
                today.put("todayAward", award);
                data.put("todayData", today);
                return data;
            }
        });
        // listPlayRecords (mode 1): plays the user takes part in, with the state of their part.
        s.routes.put("/x3/gpjd-ypafj/rtlv-eljg", r -> {
            long uid = r.user().getLongValue("uid");
            List<JSONObject> rows = new ArrayList<>();
            synchronized (st) {
                for (int i = st.plays.size() - 1; i >= 0; i--) {
                    JSONObject play = st.plays.get(i);
                    for (JSONObject p : users(play)) {
                        if (p.getLongValue("uid") == uid) {
                            JSONObject info = participation(play, p);
                            int look = p.getIntValue("submitted") == 0 ? 0 : p.getIntValue("isGrant") == 1 ? 3 : 2;
                            info.put("lookStatus", look);
                            info.put("lookTag", look == 0 ? "进行中" : look == 2 ? "待奖励" : "已奖励");
                            rows.add(row(info, st.users.get(play.getLongValue("uid"))));
                        }
                    }
                }
                return page(rows, r);
            }
        });
        // listPublishTasks (mode 2): the user's own plays, newest first (no userInfo: the app shows its own).
        s.routes.put("/x3/gpjd-ypafj/zkcelju-eljg", r -> {
            long uid = r.user().getLongValue("uid");
            List<JSONObject> rows = new ArrayList<>();
            synchronized (st) {
                for (int i = st.plays.size() - 1; i >= 0; i--) {
                    JSONObject play = st.plays.get(i);
                    if (play.getLongValue("uid") == uid) {
                        rows.add(row(taskInfo(play), null));
                    }
                }
                return page(rows, r);
            }
        });
        // listRecommendTask (mode 3): the works others submitted to the user's plays, one row each.
        s.routes.put("/x3/gpjd-ypafj/ofhflxf-eljg", r -> {
            long uid = r.user().getLongValue("uid");
            List<JSONObject> rows = new ArrayList<>();
            synchronized (st) {
                for (int i = st.plays.size() - 1; i >= 0; i--) {
                    JSONObject play = st.plays.get(i);
                    if (play.getLongValue("uid") != uid) {
                        continue;
                    }
                    for (JSONObject p : users(play)) {
                        if (p.getIntValue("submitted") == 1) {
                            rows.add(row(participation(play, p), st.users.get(p.getLongValue("uid"))));
                        }
                    }
                }
                return page(rows, r);
            }
        });
        // getTaskUserList (getTaskDetail): a play, its publisher and (getUser=1) its users.
        s.routes.put("/x3/gpjd-ypafj/qfgple", r -> {
            r.user();
            synchronized (st) {
                JSONObject play = play(st, r.need("taskId"));
                JSONObject data = row(taskInfo(play), st.users.get(play.getLongValue("uid")));
                if ("1".equals(r.p.get("getUser"))) {
                    JSONArray list = new JSONArray();
                    for (JSONObject p : users(play)) {
                        list.add(brief(st.users.get(p.getLongValue("uid"))));
                    }
                    data.put("users", list);
                }
                return data;
            }
        });
        // fetchPlayFavorite (inviteToTask): invite a user to a play (taskId 0: the inviter's latest open one);
        // todo_publish=1 when the inviter has none.
        s.routes.put("/x3/gpjd-ypafj/lvxlgf", r -> {
            JSONObject me = r.user();
            long uid = number(r.need("uid"));
            long taskId = number(r.p.get("taskId"));
            JSONObject data = new JSONObject(true);
            synchronized (st) {
                JSONObject invitee = st.users.get(uid);
                if (invitee == null) {
                    throw new StubServer.Refusal(1, "用户不存在");
                }
                if (uid == me.getLongValue("uid")) {
                    throw new StubServer.Refusal(1, "不能邀请自己");
                }
                JSONObject play = null;
                if (taskId != 0) {
                    play = play(st, String.valueOf(taskId));
                } else {
                    for (JSONObject p : st.plays) {
                        if (p.getLongValue("uid") == me.getLongValue("uid") && p.getIntValue("publishStatus") == 2 && !expired(p)) {
                            play = p;
                        }
                    }
                }
                if (play == null) {
                    data.put("todo_publish", 1);
                    return data;
                }
                if (play.getLongValue("uid") != me.getLongValue("uid")) {
                    throw new StubServer.Refusal(1, "只能邀请到自己的点玩");
                }
                for (JSONObject p : users(play)) {
                    if (p.getLongValue("uid") == uid) {
                        throw new StubServer.Refusal(1, "已经邀请过TA了");
                    }
                }
                JSONObject p = new JSONObject(true);
                p.put("id", nextParticipation(st));
                p.put("uid", uid);
                p.put("submitted", 0);
                p.put("isGrant", 0);
                play.getJSONArray("users").add(p);
            }
            data.put("todo_publish", 0);
            return data;
        });
        // checkPlayStatus (checkTask): may the user do this play?
        s.routes.put("/x3/gpjd-ypafj/hufhd-rtlv", r -> {
            JSONObject me = r.user();
            synchronized (st) {
                open(st, play(st, r.need("taskId")), me);
            }
            return new JSONObject(true);
        });
        // claimPlayBonus (submitTask): the user hands in their works; the play's row comes back.
        s.routes.put("/x3/gpjd-ypafj/htaalg-btodj", r -> {
            JSONObject me = r.user();
            synchronized (st) {
                JSONObject play = play(st, r.need("taskId"));
                JSONObject p = open(st, play, me);
                if (p == null) {
                    p = new JSONObject(true);
                    p.put("id", nextParticipation(st));
                    p.put("uid", me.getLongValue("uid"));
                    p.put("isGrant", 0);
                    play.getJSONArray("users").add(p);
                }
                p.put("submitted", 1);
                p.put("works", r.p.get("works"));
                p.put("duration", (int) number(r.p.get("duration")));
                return row(participation(play, p), st.users.get(play.getLongValue("uid")));
            }
        });
        // submitTaskAction (getTaskFavorite): the publisher grants a submitted works its share of the reward, once.
        s.routes.put("/x3/gpjd-ypaf/yopvg", r -> {
            JSONObject me = r.user();
            long id = number(r.need("taskId"));
            synchronized (st) {
                for (JSONObject play : st.plays) {
                    for (JSONObject p : users(play)) {
                        if (p.getLongValue("id") != id) {
                            continue;
                        }
                        if (play.getLongValue("uid") != me.getLongValue("uid")) {
                            throw new StubServer.Refusal(1, "只能奖励自己的点玩");
                        }
                        if (p.getIntValue("submitted") != 1) {
                            throw new StubServer.Refusal(1, "TA还没有完成");
                        }
                        if (p.getIntValue("isGrant") == 1) {
                            throw new StubServer.Refusal(1, "奖励已发放");
                        }
                        JSONObject u = st.users.get(p.getLongValue("uid"));
                        int coin = share(play);
                        p.put("isGrant", 1);
                        u.put("availableCoin", u.getIntValue("availableCoin") + coin);
                        WalletRoutes.addBill(st, u, "点玩奖励", "+" + coin);
                        return new JSONObject(true);
                    }
                }
            }
            throw new StubServer.Refusal(1, "任务不存在");
        });
        // listRecommendUsers (getRecommendUsers): users of the other gender in the city to invite.
        s.routes.put("/x3/gpjd-ypafj/ofhtaafvq-kjfo", r -> {
            JSONObject me = r.user();
            String city = r.p.get("cityName");
            JSONArray list = new JSONArray();
            synchronized (st) {
                for (JSONObject u : st.users.values()) {
                    if (u.getIntValue("gender") != me.getIntValue("gender")
                            && (city == null || city.isEmpty() || city.equals(u.getString("loginCityName")))) {
                        list.add(brief(u));
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("users", list);
            return data;
        });
    }

    static JSONObject play(Store st, String taskId) {
        long id = number(taskId);
        for (JSONObject play : st.plays) {
            if (play.getLongValue("id") == id) {
                return play;
            }
        }
        throw new StubServer.Refusal(1, "任务不存在");
    }

    /** Refuses a play the user may not do; answers their participation (null if none yet). */
    static JSONObject open(Store st, JSONObject play, JSONObject me) {
        if (play.getLongValue("uid") == me.getLongValue("uid")) {
            throw new StubServer.Refusal(1, "不能参与自己发布的点玩");
        }
        if (play.getIntValue("publishStatus") != 2 || expired(play)) {
            throw new StubServer.Refusal(1, "点玩已结束");
        }
        JSONObject mine = null;
        int submitted = 0;
        for (JSONObject p : users(play)) {
            submitted += p.getIntValue("submitted");
            if (p.getLongValue("uid") == me.getLongValue("uid")) {
                mine = p;
            }
        }
        if (mine != null && mine.getIntValue("submitted") == 1) {
            throw new StubServer.Refusal(1, "你已经完成过了");
        }
        if (submitted >= play.getIntValue("playerNum")) {
            throw new StubServer.Refusal(1, "参与人数已满");
        }
        return mine;
    }

    static List<JSONObject> users(JSONObject play) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray users = play.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            list.add(users.getJSONObject(i));
        }
        return list;
    }

    /** Each completer's share of the reward paid at publishing. */
    static int share(JSONObject play) {
        return play.getIntValue("coin") / Math.max(1, play.getIntValue("playerNum"));
    }

    static boolean expired(JSONObject play) {
        return play.getLongValue("expireTime") < System.currentTimeMillis() / 1000;
    }

    static long nextParticipation(Store st) {
        long max = 1000;
        for (JSONObject play : st.plays) {
            for (JSONObject p : users(play)) {
                max = Math.max(max, p.getLongValue("id"));
            }
        }
        return max + 1;
    }

    static JSONObject taskInfo(JSONObject play) {
        JSONObject info = new JSONObject(true);
        info.put("id", play.getLongValue("id"));
        info.put("parentId", play.getLongValue("id"));
        info.put("type", play.getIntValue("type"));
        info.put("coin", play.getIntValue("coin"));
        info.put("content", play.getString("content"));
        info.put("expireTime", play.getLongValue("expireTime"));
        int completed = 0;
        for (JSONObject p : users(play)) {
            completed += p.getIntValue("submitted");
        }
        info.put("completedNum", completed);
        info.put("playerNum", play.getIntValue("playerNum"));
        info.put("publishStatus", play.getIntValue("publishStatus"));
        return info;
    }

    /** A participation as a row's taskInfo: its own id, the play as parent. */
    static JSONObject participation(JSONObject play, JSONObject p) {
        JSONObject info = taskInfo(play);
        info.put("id", p.getLongValue("id"));
        info.put("coin", share(play));
        info.put("works", p.getString("works"));
        info.put("duration", p.getIntValue("duration"));
        info.put("isGrant", p.getIntValue("isGrant"));
        info.put("isThanks", p.getIntValue("isThanks"));
        return info;
    }

    static JSONObject row(JSONObject info, JSONObject user) {
        JSONObject row = new JSONObject(true);
        row.put("taskInfo", info);
        if (user != null) {
            row.put("userInfo", brief(user));
        }
        return row;
    }

    static JSONObject brief(JSONObject u) {
        JSONObject b = new JSONObject(true);
        b.put("uid", u.getLongValue("uid"));
        b.put("avatar", u.getString("avatar"));
        b.put("nickname", u.getString("nickname"));
        return b;
    }

    static JSONObject page(List<JSONObject> rows, StubServer.Req r) {
        int page = Math.max(1, (int) number(r.p.get("page")));
        int from = (page - 1) * PAGE;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + PAGE); i++) {
            list.add(rows.get(i));
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("next", from + PAGE < rows.size() ? page + 1 : 0);
        return data;
    }

    static long number(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1, "参数格式不正确: " + v);
        }
    }
}
