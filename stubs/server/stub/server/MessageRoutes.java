// The backend's stand-in (test code, not part of the app): the endpoints of the Messages tab and
// of the chat's viewers: the user's system messages (listSystemMessages, by type and page, newest
// first) and their read status (updateMessageStatus); a play reward sent in chat: its state
// (submitTaskClaim: claimed / expired) and the claim (claimTask: once, by its addressee, before it
// expires; the coins go to the addressee's "availableCoin", the field the wallet beans read).
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class MessageRoutes {
    /** System messages a page of listSystemMessages (the app sends no page size). */
    static final int PAGE = 20;

    private MessageRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // listSystemMessages: the user's messages of one type (0: all types), newest first.
        s.routes.put("/x3/ajy/eljg", r -> {
            long uid = r.user().getLongValue("uid");
            int type = CityRoutes.integer(r, "type");
            int page = Math.max(1, CityRoutes.integer(r, "page"));
            List<JSONObject> mine = new ArrayList<>();
            synchronized (st) {
                for (int i = st.systemMessages.size() - 1; i >= 0; i--) {
                    JSONObject m = st.systemMessages.get(i);
                    if (m.getLongValue("uid") == uid && (type == 0 || m.getIntValue("type") == type)) {
                        mine.add(m);
                    }
                }
            }
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * PAGE; i < mine.size() && i < page * PAGE; i++) {
                JSONObject m = new JSONObject(true);
                m.putAll(mine.get(i));
                m.remove("uid");
                out.add(m);
            }
            return out;
        });
        // updateMessageStatus: sets the read status of one of the user's own messages.
        s.routes.put("/x3/ajy/hupvyf", r -> {
            long uid = r.user().getLongValue("uid");
            int id = CityRoutes.integer(r, "msgId");
            int status = CityRoutes.integer(r, "status");
            synchronized (st) {
                for (JSONObject m : st.systemMessages) {
                    if (m.getIntValue("id") == id && m.getLongValue("uid") == uid) {
                        m.put("status", status);
                        String img = r.p.get("img");
                        if (img != null && !img.isEmpty()) {
                            m.put("img", img);
                        }
                        return null;
                    }
                }
            }
            throw new StubServer.Refusal(1, "消息不存在");
        });
        // submitTaskClaim: the state of a play reward (FavoriteBean repeatAward / isExpire).
        s.routes.put("/x3/gpjd-ypaf/pbpoq", r -> {
            JSONObject task = reward(st, r);
            JSONObject data = new JSONObject(true);
            data.put("repeatAward", task.getIntValue("claimed"));
            data.put("isExpire", expired(task) ? 1 : 0);
            return data;
        });
        // claimTask: claims the reward once; the coins go to the addressee.
        s.routes.put("/x3/gpjd-ypafj/gupvdj", r -> {
            JSONObject task = reward(st, r);
            synchronized (st) {
                if (task.getIntValue("claimed") == 1) {
                    throw new StubServer.Refusal(1, "奖励已领取");
                }
                if (expired(task)) {
                    throw new StubServer.Refusal(1, "奖励已过期");
                }
                JSONObject u = st.users.get(task.getLongValue("toUid"));
                task.put("claimed", 1);
                u.put("availableCoin", u.getIntValue("availableCoin") + task.getIntValue("coin"));
            }
            return null;
        });
    }

    /** The play reward of the form's taskId, addressed to the user asking. */
    private static JSONObject reward(Store st, StubServer.Req r) {
        long uid = r.user().getLongValue("uid");
        JSONObject task;
        synchronized (st) {
            task = st.playRewards.get(r.need("taskId"));
        }
        if (task == null) {
            throw new StubServer.Refusal(1, "奖励不存在");
        }
        if (task.getLongValue("toUid") != uid) {
            throw new StubServer.Refusal(1, "这不是发给你的奖励");
        }
        return task;
    }

    private static boolean expired(JSONObject task) {
        String expire = task.getString("expireTime");
        return expire != null && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).compareTo(expire) > 0;
    }
}
