// The backend's stand-in (test code, not part of the app): appraisals with labels. The labels
// offered for a gender come from the seed's "labels"; an appraisal (a JSON array of labels, at
// most five) is kept in Store.appraisals, once per appraiser and appraised user; the received
// labels are those of all appraisals of a user, each once.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AppraiseRoutes {
    private AppraiseRoutes() {
    }

    static void install(StubServer s) {
        s.routes.put("/x3/kjfo/jnjgfa-epcfe", r -> {
            r.user();
            JSONArray list = s.store.labels.getJSONArray(r.need("gender"));
            return list == null ? new JSONArray() : list;
        });
        s.routes.put("/x3/kjfo/kjfo-pzzopljf", r -> {
            long from = r.user().getLongValue("uid");
            long uid = Long.parseLong(r.need("uid"));
            if (!s.store.users.containsKey(uid)) {
                throw new StubServer.Refusal(1, "用户不存在");
            }
            if (uid == from) {
                throw new StubServer.Refusal(1, "不能评价自己");
            }
            List<String> labels;
            try {
                labels = JSON.parseArray(r.need("content"), String.class);
            } catch (RuntimeException e) {
                throw new StubServer.Refusal(1, "评价内容格式不正确");
            }
            if (labels.isEmpty()) {
                throw new StubServer.Refusal(1, "请选一项进行评价");
            }
            if (labels.size() > 5) {
                throw new StubServer.Refusal(1, "最多选择5个标签");
            }
            Map<Long, List<String>> of = s.store.appraisals.computeIfAbsent(uid, k -> new LinkedHashMap<>());
            if (of.containsKey(from)) {
                throw new StubServer.Refusal(1, "你已经评价过了");
            }
            of.put(from, new ArrayList<>(labels));
            return null;
        });
        s.routes.put("/x3/kjfo/kjfo-pzzopljf-eljg", r -> {
            r.user();
            Set<String> received = new LinkedHashSet<>();
            Map<Long, List<String>> of = s.store.appraisals.get(Long.parseLong(r.need("uid")));
            if (of != null) {
                of.values().forEach(received::addAll);
            }
            return new JSONArray(new ArrayList<>(received));
        });
    }
}
