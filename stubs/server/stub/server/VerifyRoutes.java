// The backend's stand-in (test code, not part of the app): the endpoints of verification: the verification centre's state, the
// real-person steps (real photo, face order and its callback, body info and WeChat through the profile form, the public-account
// step, the submission that leaves the application under review) and the goddess application with its note. Nothing here makes a
// user verified: only the seed does (verifyStatus 2); a submitted application stays under review (verifyStatus 1).
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class VerifyRoutes {
    /** UserInfo.verifyStatus: none, submitted (under review), verified. */
    static final int NONE = 0, REVIEWING = 1, VERIFIED = 2;
    /** VerifyProgressBean.verifyStatus: in progress, passed, refused, under review. */
    static final int STEP = 0, PASSED = 1, UNDER_REVIEW = 3;
    /** AuthenticateInfo.isGoddess: not eligible, under review, goddess, may apply. */
    static final int NOT_ELIGIBLE = -1, GODDESS_REVIEWING = 0, GODDESS = 1, MAY_APPLY = 3;

    private VerifyRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // getAuthenticateInfo: the verification centre: the goddess state and the texts it shows.
        s.routes.put("/x3/pkgufvglhpgf/pkgufvglhpgf-qfgplej", r -> {
            JSONObject me = r.user();
            int verify = me.getIntValue("verifyStatus");
            JSONObject data = new JSONObject(true);
            data.put("auditContent", verify == VERIFIED ? "" : verify == REVIEWING
                    ? "真人认证审核中，审核通过后才能申请女神认证" : "完成真人认证后才能申请女神认证");
            data.put("goddessConfirmTxt", "女神认证需提交本人视频（不少于10秒），审核通过后展示女神标识");
            data.put("isGoddess", goddessState(st, me));
            return data;
        });
        // getVerifyProgress: where the user's real-person verification stands.
        s.routes.put("/x3/pkgufvglhpgf/xfolsn-zotyofjj", r -> {
            JSONObject me = r.user();
            JSONObject v = record(st, me);
            int verify = me.getIntValue("verifyStatus");
            JSONObject data = new JSONObject(true);
            data.put("verifyStatus", verify == VERIFIED ? PASSED : verify == REVIEWING ? UNDER_REVIEW : STEP);
            data.put("remark", "");
            data.put("imgUrl", v.containsKey("photo") ? object(s, v.getString("photo")) : "");
            data.put("isVerified", v.getBooleanValue("faceOk") ? 1 : 0);
            data.put("subscribeStatus", me.getIntValue("subscribeStatus"));
            data.put("wxQrCode", v.containsKey("wxQrCode") ? object(s, v.getString("wxQrCode")) : "");
            return data;
        });
        // uploadRealPhoto: the uploaded photo (JSON list of originPath …) becomes the one the face is compared with.
        s.routes.put("/x3/kjfo/kzetpq-ofpe-zutgt", r -> {
            JSONObject me = r.user();
            JSONArray files = JSON.parseArray(r.need("content"));
            if (files.isEmpty()) {
                throw new StubServer.Refusal(1, "请上传本人照片");
            }
            JSONArray photos = new JSONArray();
            for (int i = 0; i < files.size(); i++) {
                String key = files.getJSONObject(i).getString("originPath");
                if (key == null || !st.objects.containsKey(key)) {
                    throw new StubServer.Refusal(1, "文件不存在，请重新上传");
                }
                JSONObject photo = new JSONObject(true);
                photo.put("url", object(s, key));
                photos.add(photo);
            }
            JSONObject v = record(st, me);
            v.put("photo", files.getJSONObject(0).getString("originPath"));
            v.put("faceOk", false); // a new photo needs a new face check
            JSONObject data = new JSONObject(true);
            data.put("photoList", photos);
            return data;
        });
        // getFaceAuth: a face-verify order for the vendor's SDK, once the real photo is in.
        s.routes.put("/x3/pkgufvglhpgf/yfg-pkgu-sphflq", r -> {
            JSONObject me = r.user();
            r.need("type");
            JSONObject v = record(st, me);
            if (!v.containsKey("photo")) {
                throw new StubServer.Refusal(1, "请先上传本人照片");
            }
            JSONObject order = new JSONObject(true);
            order.put("faceId", st.randomCode(32));
            order.put("orderNo", "FACE" + st.randomCode(20));
            order.put("appId", "IDA" + st.randomCode(8));
            order.put("appVersion", "1.0.0");
            order.put("nonce", st.randomCode(32));
            order.put("userId", me.getString("uid"));
            order.put("sign", st.randomCode(40));
            order.put("licence", st.randomCode(24));
            JSONObject orders = v.getJSONObject("orders");
            if (orders == null) {
                orders = new JSONObject();
                v.put("orders", orders);
            }
            orders.put(order.getString("orderNo"), order.getString("sign"));
            return order;
        });
        // verifyCallback: the SDK's result for an order issued above; the face step passes only with the order's sign.
        s.routes.put("/x3/pkgufvglhpgf/xfolsn-hpeecphd", r -> {
            JSONObject me = r.user();
            JSONObject v = record(st, me);
            JSONObject orders = v.getJSONObject("orders");
            String orderNo = r.need("orderNo");
            if (orders == null || !orders.containsKey(orderNo)) {
                throw new StubServer.Refusal(1, "认证订单不存在");
            }
            String sign = (String) orders.remove(orderNo); // an order answers once
            boolean passed = "1".equals(r.p.get("verifyStatus")) && sign.equals(r.p.get("faceSign"));
            if (passed) {
                v.put("faceOk", true);
            }
            JSONObject data = new JSONObject(true);
            data.put("isSuccess", passed);
            return data;
        });
        // registerByForm (the profile form, MeRoutes) also carries the body-info and WeChat steps: they are noted here,
        // the profile fields stored there. The body-info form sends height and weight with their unit ("168CM", "50KG").
        StubServer.Route profile = s.routes.get("/x3/kjfo/kzqpgf");
        s.routes.put("/x3/kjfo/kzqpgf", r -> {
            JSONObject me = r.user();
            boolean info = r.p.containsKey("shape") && r.p.containsKey("meetCity") && r.p.containsKey("profession");
            if (info) {
                for (String key : new String[]{"height", "weight"}) {
                    r.p.put(key, r.need(key).replaceFirst("(?i)(cm|kg)$", ""));
                }
                r.need("tag");
            }
            String qrCode = r.p.get("wxQrCode");
            if (qrCode != null) {
                r.need("weixin");
                if (!st.objects.containsKey(r.need("wxQrCode").replaceFirst("^thumbnail/", ""))) {
                    throw new StubServer.Refusal(1, "微信二维码不存在，请重新上传");
                }
            }
            Object answer = profile.run(r);
            if (info) {
                record(st, me).put("info", true);
            }
            if (qrCode != null) {
                record(st, me).put("wxQrCode", qrCode);
            }
            return answer;
        });
        // getConfigMap: the official account's page, shown as a QR code in the public-account step.
        s.routes.put("/x3/kjfo/bw-zkc-mohtqf", r -> {
            r.user();
            JSONObject data = new JSONObject(true);
            data.put("url", s.baseUrl() + "/h5/official-account.html");
            return data;
        });
        // submitVerify: the last step; with every step done the application is under review.
        s.routes.put("/x3/pkgufvglhpgf/htaalg-xfolsn", r -> {
            JSONObject me = r.user();
            JSONObject v = record(st, me);
            if (me.getIntValue("verifyStatus") != NONE) {
                throw new StubServer.Refusal(1, me.getIntValue("verifyStatus") == VERIFIED ? "您已完成真人认证" : "真人认证审核中，请耐心等待");
            }
            if (!v.getBooleanValue("faceOk")) {
                throw new StubServer.Refusal(1, "请先完成人脸识别");
            }
            if (!v.getBooleanValue("info")) {
                throw new StubServer.Refusal(1, "请先完善个人信息");
            }
            if (!v.containsKey("wxQrCode")) {
                throw new StubServer.Refusal(1, "请先提交微信号");
            }
            me.put("verifyStatus", REVIEWING);
            v.put("submitted", System.currentTimeMillis());
            return null;
        });
        // submitApplication: a goddess application with its note; the goddess videos uploaded since the last application go with it.
        s.routes.put("/x3/kjfo/pzzen-ytqqfjj", r -> {
            JSONObject me = r.user();
            String content = r.need("content");
            int state = goddessState(st, me);
            if (me.getIntValue("verifyStatus") != VERIFIED) {
                throw new StubServer.Refusal(1, "完成真人认证后才能申请女神认证");
            }
            if (state == GODDESS_REVIEWING || state == GODDESS) {
                throw new StubServer.Refusal(1, state == GODDESS ? "您已是认证女神" : "女神认证审核中，请耐心等待");
            }
            JSONArray videos = new JSONArray();
            for (String key : st.objects.keySet()) {
                if (key.startsWith("goddess/") && !claimed(st, key)) {
                    videos.add(key);
                }
            }
            JSONObject application = new JSONObject(true);
            application.put("uid", me.getLongValue("uid"));
            application.put("content", content);
            application.put("videos", videos);
            application.put("status", GODDESS_REVIEWING);
            application.put("time", System.currentTimeMillis());
            st.goddessApplications.add(application);
            return null;
        });
    }

    private static JSONObject record(Store st, JSONObject me) {
        return st.verifications.computeIfAbsent(me.getLongValue("uid"), k -> new JSONObject(true));
    }

    private static int goddessState(Store st, JSONObject me) {
        if (me.getIntValue("isGoddess") == 1) {
            return GODDESS;
        }
        for (JSONObject a : st.goddessApplications) {
            if (a.getLongValue("uid") == me.getLongValue("uid") && a.getIntValue("status") == GODDESS_REVIEWING) {
                return GODDESS_REVIEWING;
            }
        }
        return me.getIntValue("gender") == 1 ? MAY_APPLY : NOT_ELIGIBLE;
    }

    private static boolean claimed(Store st, String key) {
        for (JSONObject a : st.goddessApplications) {
            if (a.getJSONArray("videos").contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static String object(StubServer s, String key) {
        return key.startsWith("http") ? key : s.baseUrl() + "/" + StubServer.BUCKET + "/" + key;
    }
}
