// The backend's stand-in (test code, not part of the app): the settings screen's endpoints:
// feedback (kept in Store.feedbacks) and deleting the account (the record is marked "deleted",
// its sessions end, and its password login is refused from then on). "My appraisals" is the
// received-labels list of AppraiseRoutes; logout is StubServer's own "/x3/etylv/tkg".
package stub.server;

import com.alibaba.fastjson.JSONObject;

final class SettingRoutes {
    private SettingRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // submitFeedback: the text is needed, the contact and pictures may be empty.
        s.routes.put("/x3/sffqcphd/zkcelju", r -> {
            JSONObject me = r.user();
            String content = r.need("content");
            if (content.length() > 500) {
                throw new StubServer.Refusal(1, "反馈内容不能超过500字");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("uid", me.getLongValue("uid"));
            feedback.put("content", content);
            feedback.put("contactInfo", r.p.getOrDefault("contactInfo", ""));
            feedback.put("imgList", r.p.getOrDefault("imgList", ""));
            synchronized (st) {
                st.feedbacks.add(feedback);
            }
            return null;
        });
        // submitAccountLogout: deletes the logged-in account.
        s.routes.put("/x3/kjfo/phhtkvg-ety-tkg", r -> {
            JSONObject me = r.user();
            long uid = me.getLongValue("uid");
            synchronized (st) {
                me.put("deleted", true);
                st.tokens.values().removeIf(v -> v == uid);
            }
            return new JSONObject();
        });
    }
}
