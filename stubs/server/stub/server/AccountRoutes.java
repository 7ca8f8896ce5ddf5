// The backend's stand-in (test code, not part of the app): the account endpoints of the settings:
// change or set the password (the user record's "passwd"; an SMS-only account has ""), the location
// problem report, and the appeals against appraisals received (the list of the user's received
// appraisals with the state of each appeal, and submitting an appeal).
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // changePassword: passwdType 0 changes it (the old one checked), 1 sets it (new password only).
        s.routes.put("/x3/kjfo/hupvyf-zpjjbq", r -> {
            JSONObject me = r.user();
            String type = r.need("passwdType");
            String newPasswd = r.need("newPasswd");
            String check = r.need("checkNewPasswd");
            if (type.equals("0")) {
                String old = r.need("oldPasswd");
                String current = me.getString("passwd");
                if (current == null || current.isEmpty()) {
                    throw new StubServer.Refusal(1, "该账号未设置密码");
                }
                if (!current.equals(old)) {
                    throw new StubServer.Refusal(1, "原密码错误");
                }
            } else if (!type.equals("1")) {
                throw new StubServer.Refusal(1, "参数错误 passwdType");
            }
            if (newPasswd.length() < 6 || newPasswd.length() > 16) {
                throw new StubServer.Refusal(1, "密码为6-16位");
            }
            if (!newPasswd.equals(check)) {
                throw new StubServer.Refusal(1, "两次输入的密码不一致");
            }
            me.put("passwd", newPasswd);
            return null;
        });
        // submitTrack (reportRequestError): an error report, e.g. "location-debug" with the fix.
        s.routes.put("/x3/cfupxlto/ety", r -> {
            JSONObject me = r.user();
            JSONObject report = new JSONObject(true);
            report.put("uid", me.getLongValue("uid"));
            report.put("type", r.need("type"));
            report.put("request_url", r.need("request_url"));
            report.put("error", r.need("error"));
            st.trackReports.add(report);
            return null;
        });
        // listAppeals: the appraisals the user received, with the state of the user's appeal.
        s.routes.put("/x3/kjfo/pzzopljf-eljg", r -> {
            long uid = r.user().getLongValue("uid");
            Map<Long, List<String>> of = st.appraisals.getOrDefault(uid, new LinkedHashMap<>());
            Map<Long, JSONObject> appealed = st.appeals.getOrDefault(uid, new LinkedHashMap<>());
            JSONArray list = new JSONArray();
            for (Map.Entry<Long, List<String>> e : of.entrySet()) {
                JSONObject from = st.users.get(e.getKey());
                JSONObject row = new JSONObject(true);
                row.put("uid", e.getKey());
                row.put("nickname", from == null ? "" : from.getString("nickname"));
                row.put("content", String.join("、", e.getValue()));
                JSONObject appeal = appealed.get(e.getKey());
                row.put("status", appeal == null ? 0 : 1);
                row.put("reason", appeal == null ? "" : appeal.getString("reason"));
                list.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return data;
        });
        // submitAppeal (submitReport): an appeal against the appraisal that user aid gave.
        s.routes.put("/x3/kjfo/kjfo-pzzopljf-pzzfpe", r -> {
            long uid = r.user().getLongValue("uid");
            String reason = r.need("reason");
            long aid;
            try {
                aid = Long.parseLong(r.need("aid"));
            } catch (NumberFormatException e) {
                throw new StubServer.Refusal(1, "参数错误 aid");
            }
            Map<Long, List<String>> of = st.appraisals.get(uid);
            if (of == null || !of.containsKey(aid)) {
                throw new StubServer.Refusal(1, "评价不存在");
            }
            Map<Long, JSONObject> appealed = st.appeals.computeIfAbsent(uid, k -> new LinkedHashMap<>());
            if (appealed.containsKey(aid)) {
                throw new StubServer.Refusal(1, "该评价已申诉，请等待审核");
            }
            JSONObject appeal = new JSONObject(true);
            appeal.put("reason", reason);
            appeal.put("img", r.p.get("img"));
            appealed.put(aid, appeal);
            return null;
        });
    }
}
