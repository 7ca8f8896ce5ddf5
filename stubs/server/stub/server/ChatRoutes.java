// The backend's stand-in (test code, not part of the app): the endpoints of the one-to-one chat:
// updateChatSetting (ApiClient.recordUserAction: the chat screen records, by the other side's uid
// and a type, that a chat was started), kept on the user's record under "chatSettings".
package stub.server;

import com.alibaba.fastjson.JSONObject;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void install(StubServer s) {
        s.routes.put("/x3/kjfo/jfg-qfepn-hupg-glzj", r -> {
            JSONObject u = r.user();
            long other;
            try {
                other = Long.parseLong(r.need("uid"));
            } catch (NumberFormatException e) {
                throw new StubServer.Refusal(1, "参数格式不正确: " + r.p.get("uid"));
            }
            int type = CityRoutes.integer(r, "type");
            if (!s.store.users.containsKey(other) || other == u.getLongValue("uid")) {
                throw new StubServer.Refusal(1, "用户不存在");
            }
            JSONObject settings = u.getJSONObject("chatSettings");
            if (settings == null) {
                settings = new JSONObject(true);
                u.put("chatSettings", settings);
            }
            settings.put(String.valueOf(other), type);
            return null;
        });
    }
}
