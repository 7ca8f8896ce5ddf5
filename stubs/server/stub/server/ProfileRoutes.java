// The backend's stand-in (test code, not part of the app): the endpoints of other people's profiles: user detail, popup checks and unlocks, follow/unfollow, blacklist, report reasons and reports, labels and appraisals.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProfileRoutes {
    /** Profiles a non-VIP may open a day unless the user record says otherwise ("detailCount"). */
    static final int DETAIL_PER_DAY = 10;
    /** Coin fees: contact (order type 5), album (3), a red-envelope photo (4), the goddess video (6). */
    static final int CONTACT_FEE = 30;
    static final int ALBUM_FEE = 20;
    static final int PHOTO_FEE = 10;
    static final int VIDEO_FEE = 50;

    private ProfileRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // getUserDetail: opening a profile counts against a non-VIP's daily views; preview "1" is the own profile.
        s.routes.put("/x3/utaf/qfgple", r -> {
            JSONObject me = r.user();
            JSONObject u = target(s, r, "uid");
            MeRoutes.visit(s, me, u);
            Set<Long> seen = st.of(st.viewed, uid(me));
            boolean looked = u == me || me.getIntValue("isVip") == 1 || seen.contains(uid(u));
            if (!looked && seen.size() < detailCount(me)) {
                seen.add(uid(u));
            }
            return detail(s, me, u, looked);
        });
        // postCityGender: a man's first profile of the day reports his city and gender.
        s.routes.put("/x3/qfepn/phhtazpvn-hupg", r -> {
            JSONObject me = r.user();
            me.put("dailyFirstCity", r.p.get("login_city"));
            me.put("dailyFirstGender", number(r.need("gender")));
            return null;
        });
        // getPopups: the chat's popup check with the other user (its fee when asked for).
        s.routes.put("/x3/kjfo/yfg-hupg-glafj", r -> {
            JSONObject me = r.user();
            JSONObject u = target(s, r, "buid");
            JSONObject data = new JSONObject(true);
            data.put("buid", uid(u));
            data.put("unlockStatus", st.of(st.contactUnlocks, uid(me)).contains(uid(u)) ? 1 : 0);
            if ("1".equals(r.p.get("getFee"))) {
                data.put("coinFee", CONTACT_FEE);
            }
            return data;
        });
        // getPopupCheck: type 1 asks whether the user must bind a phone first.
        s.routes.put("/x3/kjfo/golyyfo-ztzkz", r -> {
            JSONObject me = r.user();
            if (!"1".equals(r.need("type"))) {
                throw new StubServer.Refusal(1, "弹窗类型错误");
            }
            String account = me.getString("account");
            JSONObject data = new JSONObject(true);
            data.put("isPopup", account == null || account.isEmpty() ? 1 : 0);
            return data;
        });
        // getVipDetail: spends one of today's free look counts (VIP or verified woman) to unlock contact (5) or album (3).
        s.routes.put("/x3/utaf/qfgple-xlz-ettd", r -> {
            JSONObject me = r.user();
            JSONObject u = target(s, r, "uid");
            r.need("lookType");
            Set<Long> unlocked = st.of(unlocks(st, r.need("type")), uid(me));
            if (u == me) {
                throw new StubServer.Refusal(1, "不能解锁自己");
            }
            if (!unlocked.contains(uid(u))) {
                if (!mayLook(me)) {
                    throw new StubServer.Refusal(1, "开通会员后才能使用免费查看次数");
                }
                if (me.getIntValue("lookCount") <= 0) {
                    throw new StubServer.Refusal(1, "今日免费查看次数已用完");
                }
                me.put("lookCount", me.getIntValue("lookCount") - 1);
                unlocked.add(uid(u));
            }
            return detail(s, me, u, true);
        });
        // getPaidDetail: unlocks contact (5) or album (3) with the user's paid order for that user (billing never pays).
        s.routes.put("/x3/utaf/qfgple-zpn-ettd", r -> {
            JSONObject me = r.user();
            JSONObject u = target(s, r, "uid");
            String type = r.need("type");
            Set<Long> unlocked = st.of(unlocks(st, type), uid(me));
            String tradeNo = r.need("orderId");
            JSONObject order = null;
            for (JSONObject o : st.orders) {
                if (tradeNo.equals(o.getString("tradeNo")) && o.getLongValue("uid") == uid(me)
                        && o.getLongValue("buid") == uid(u) && type.equals(o.getString("type"))) {
                    order = o;
                }
            }
            if (order == null) {
                throw new StubServer.Refusal(1, "订单不存在");
            }
            if (order.getIntValue("status") != 1) {
                throw new StubServer.Refusal(1, "订单未支付");
            }
            unlocked.add(uid(u));
            return detail(s, me, u, true);
        });
        s.routes.put("/x3/kjfo/spxtolgf", r -> follow(s, r, true));
        s.routes.put("/x3/kjfo/spxtolgf-qfe", r -> follow(s, r, false));
        // addBlacklist / removeBlacklist
        s.routes.put("/x3/kjfo/cephd", r -> {
            JSONObject me = r.user();
            JSONObject u = target(s, r, "uid");
            if (u == me) {
                throw new StubServer.Refusal(1, "不能拉黑自己");
            }
            st.of(st.blacklist, uid(me)).add(uid(u));
            return null;
        });
        s.routes.put("/x3/kjfo/cephd-qfe", r -> {
            JSONObject me = r.user();
            JSONObject u = target(s, r, "uid");
            if (!st.of(st.blacklist, uid(me)).remove(uid(u))) {
                throw new StubServer.Refusal(1, "该用户不在黑名单中");
            }
            return null;
        });
        // Report reasons: type 0 users, 1 posts.
        s.routes.put("/x3/ofztog/ofztog-eljg", r -> {
            r.user();
            JSONArray reasons = st.reportReasons.getJSONArray(r.need("type"));
            if (reasons == null) {
                throw new StubServer.Refusal(1, "举报类型错误");
            }
            return reasons;
        });
        // Report of a user: a reason of type 0, at least one uploaded screenshot, remarks optional.
        s.routes.put("/x3/ofztog/kjfo-ofztog", r -> {
            JSONObject me = r.user();
            JSONObject u = target(s, r, "pid");
            if (u == me) {
                throw new StubServer.Refusal(1, "不能举报自己");
            }
            JSONArray reasons = st.reportReasons.getJSONArray("0");
            int reason = number(r.need("content"));
            if (reasons == null || reason < 0 || reason >= reasons.size()) {
                throw new StubServer.Refusal(1, "请选择举报原因");
            }
            String imgs = r.p.get("imgList");
            if (imgs == null || imgs.trim().isEmpty()) {
                throw new StubServer.Refusal(1, "请上传截图");
            }
            JSONArray keys = new JSONArray();
            for (String img : imgs.split(",")) {
                String key = img.trim().replaceFirst("^https?://[^/]+/" + StubServer.BUCKET + "/", "");
                if (!st.objects.containsKey(key)) {
                    throw new StubServer.Refusal(1, "截图未上传: " + img);
                }
                keys.add(key);
            }
            JSONObject report = new JSONObject(true);
            report.put("type", 0);
            report.put("uid", uid(me));
            report.put("pid", uid(u));
            report.put("reason", reasons.getString(reason));
            report.put("remarks", r.p.get("remarks"));
            report.put("imgList", keys);
            report.put("time", System.currentTimeMillis());
            st.reports.add(report);
            return null;
        });
    }

    /** addFavorite / removeFavorite: FavoriteBean with the user's new follower count. */
    private static JSONObject follow(StubServer s, StubServer.Req r, boolean add) {
        JSONObject me = r.user();
        JSONObject u = target(s, r, "uid");
        if (u == me) {
            throw new StubServer.Refusal(1, "不能关注自己");
        }
        Set<Long> followed = s.store.of(s.store.favorites, uid(me));
        if (add ? followed.add(uid(u)) : followed.remove(uid(u))) {
            u.put("favorNum", Math.max(0, u.getIntValue("favorNum") + (add ? 1 : -1)));
        }
        JSONObject data = new JSONObject(true);
        data.put("uid", uid(u));
        data.put("favorNum", u.getIntValue("favorNum"));
        return data;
    }

    /** DetailBean of {@code u} as {@code me} sees it; {@code looked}: seen before today (lookStatus 1). */
    static JSONObject detail(StubServer s, JSONObject me, JSONObject u, boolean looked) {
        Store st = s.store;
        long my = uid(me);
        long id = uid(u);
        boolean own = me == u;
        boolean open = own || st.of(st.contactUnlocks, my).contains(id);
        boolean albumOpen = own || st.of(st.albumUnlocks, my).contains(id);

        JSONObject user = s.userJson(u);
        user.remove("lookCount");
        if (!own) {
            user.remove("account");
        }
        user.put("weixinStatus", empty(u.getString("weixin")) ? 0 : 1);
        user.put("qqStatus", empty(u.getString("qq")) ? 0 : 1);
        if (!open) {
            user.remove("weixin");
            user.remove("qq");
        }
        int posts = 0;
        for (JSONObject p : st.posts) {
            JSONObject owner = p.getJSONObject("userInfo");
            if ((owner != null ? owner.getLongValue("uid") : p.getLongValue("uid")) == id) {
                posts++;
            }
        }
        user.put("dynamicNum", posts);
        JSONArray photos = u.getJSONArray("photoList");

        boolean mine = st.of(st.blacklist, my).contains(id);
        boolean theirs = st.of(st.blacklist, id).contains(my);
        Map<Long, List<String>> appraisals = st.appraisals.get(id);
        JSONObject home = new JSONObject(true);
        home.put("appraiseStatus", appraisals != null && appraisals.containsKey(my) ? 1 : open ? 0 : 2);
        home.put("blackStatus", mine && theirs ? 3 : mine ? 1 : theirs ? 2 : 0);
        home.put("cityName", u.getString("loginCityName"));
        home.put("distance", distance(me, u));
        home.put("favoriteStatus", st.of(st.favorites, my).contains(id) ? 1 : 0);
        home.put("onlineStatus", st.tokens.containsValue(id) ? 1 : 0);
        home.put("photoNum", String.valueOf(photos == null ? 0 : photos.size()));
        home.put("showDetailStatus", 0);

        boolean vip = me.getIntValue("isVip") == 1;
        int looks = mayLook(me) ? me.getIntValue("lookCount") : 0;
        JSONObject look = new JSONObject(true);
        look.put("accountStatus", u.getIntValue("accountStatus"));
        look.put("albumUseShowStatus", albumOpen ? 1 : 0);
        look.put("contactShowStatus", open ? 1 : looks > 0 ? 3 : 4);
        look.put("detailCount", detailCount(me));
        look.put("lookStatus", looked ? 1 : 0);
        look.put("useDetailCount", vip ? detailCount(me) : Math.max(0, detailCount(me) - st.of(st.viewed, my).size()));
        look.put("useLookCount", looks);
        look.put("videoUseShowStatus", own ? 1 : 0);
        if (open) {
            JSONObject contact = new JSONObject(true);
            contact.put("weixin", u.getString("weixin"));
            contact.put("qq", u.getString("qq"));
            look.put("contactInfo", contact);
        }

        JSONObject pay = new JSONObject(true);
        pay.put("photo", fee(4, u.containsKey("photoLookCash") ? u.getIntValue("photoLookCash") : PHOTO_FEE));
        pay.put("album", fee(3, ALBUM_FEE));
        pay.put("contact", fee(5, CONTACT_FEE));
        pay.put("goddessVideo", fee(6, VIDEO_FEE));

        JSONArray tabs = new JSONArray();
        if (appraisals != null) {
            JSONObject counts = new JSONObject(true);
            for (List<String> given : appraisals.values()) {
                for (String label : given) {
                    counts.put(label, counts.getIntValue(label) + 1);
                }
            }
            for (String label : counts.keySet()) {
                JSONObject tab = new JSONObject(true);
                tab.put("name", label);
                tab.put("num", counts.getIntValue(label));
                tabs.add(tab);
            }
        }

        JSONObject data = new JSONObject(true);
        data.put("userInfo", user);
        data.put("homeInfo", home);
        data.put("lookInfo", look);
        if (open) {
            JSONObject yun = new JSONObject(true);
            yun.put("accid", "yx" + id);
            yun.put("name", u.getString("nickname"));
            yun.put("uid", id);
            data.put("yunInfo", yun);
        }
        data.put("paymentInfo", pay);
        data.put("photoList", AlbumRoutes.seenBy(s, me, u));
        data.put("unlockDesc", unlockDesc(u.getIntValue("gender") == 1 ? "她" : "他"));
        data.put("video", u.getJSONObject("video"));
        data.put("commentTab", tabs);
        data.put("audit", 0);
        data.put("registerDays", u.getIntValue("registerDays"));
        data.put("taskGameSwitch", 0);
        return data;
    }

    /** The unlock dialogs' texts (server configuration). */
    private static JSONObject unlockDesc(String ta) {
        JSONObject d = new JSONObject(true);
        d.put("unlockChatMan", "解锁与" + ta + "的私聊");
        d.put("unlockChatWoman", "解锁与" + ta + "的私聊");
        d.put("unlockChatWomanPay", "今日免费私聊次数已用完");
        d.put("unlockChatWomanPower", "使用1次免费私聊机会");
        d.put("unlockChatButton", "付费私聊");
        d.put("unlockChatButtonWoman", "私聊" + ta);
        d.put("unlockChatVip", "会员每天可免费私聊");
        d.put("unlockChatVipButton", "开通会员免费私聊");
        d.put("unlockChatVerify", "认证后可免费私聊");
        d.put("unlockChatVerifyButton", "去认证");
        d.put("unlockContact", "查看" + ta + "的社交账号");
        d.put("unlockContactAfter", "对方已收到你的查看记录");
        d.put("unlockContactButton", "查看社交账号");
        d.put("unlockContactHide", ta + "隐藏了社交账号，可先私聊");
        d.put("unlockContactVip", "会员每天可免费查看");
        d.put("unlockContactVipButton", "开通会员免费查看");
        d.put("unlockAlbum", "解锁" + ta + "的相册");
        d.put("unlockAlbumButton", "付费查看");
        d.put("unlockAlbumVip", "会员每天可免费查看相册");
        d.put("unlockAlbumVipButton", "开通会员免费查看");
        return d;
    }

    private static JSONObject fee(int type, int coinFee) {
        JSONObject f = new JSONObject(true);
        f.put("type", type);
        f.put("coinFee", coinFee);
        return f;
    }

    /** Free look counts are for a VIP or a verified woman. */
    private static boolean mayLook(JSONObject u) {
        return u.getIntValue("isVip") == 1 || u.getIntValue("gender") == 1 && u.getIntValue("verifyStatus") > 0;
    }

    private static int detailCount(JSONObject u) {
        return u.containsKey("detailCount") ? u.getIntValue("detailCount") : DETAIL_PER_DAY;
    }

    private static Map<Long, Set<Long>> unlocks(Store st, String type) {
        if ("5".equals(type)) {
            return st.contactUnlocks;
        }
        if ("3".equals(type)) {
            return st.albumUnlocks;
        }
        throw new StubServer.Refusal(1, "解锁类型错误");
    }

    /** Kilometres between two users with a position, otherwise "未知". */
    private static String distance(JSONObject a, JSONObject b) {
        if (empty(a.getString("latitude")) || empty(b.getString("latitude"))) {
            return "未知";
        }
        double la1 = Math.toRadians(a.getDoubleValue("latitude"));
        double la2 = Math.toRadians(b.getDoubleValue("latitude"));
        double dLng = Math.toRadians(b.getDoubleValue("longitude") - a.getDoubleValue("longitude"));
        double km = 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLng)));
        return String.format("%.1fkm", km);
    }

    private static JSONObject target(StubServer s, StubServer.Req r, String key) {
        JSONObject u = s.store.users.get((long) number(r.need(key)));
        if (u == null) {
            throw new StubServer.Refusal(1, "用户不存在");
        }
        return u;
    }

    private static int number(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1, "参数格式不正确: " + v);
        }
    }

    private static long uid(JSONObject u) {
        return u.getLongValue("uid");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
