// The backend's stand-in (test code, not part of the app): wallet, VIP and payments. Member prices
// and the discount status, the pay-way switch, orders (Alipay, WeChat, the aggregate "HC" gateway,
// ypl, coins), the wallet (coins, cash balance, income), the coin bill, balance-to-coins,
// withdrawals and the withdraw account; plus the aggregate pay gateway's own stand-in, reached by
// ApiClient.startAlipayPay through the "payGatewayUrl" setting.
// Billing: orders paid through Alipay, WeChat, the gateway or ypl stay unpaid (no payment service
// here); only coin orders are paid, from the user's coins. Amounts live on the user record, one
// field each: "availableCoin" (coins to spend), "availableCash" (cash balance, yuan),
// "incomeBalance" (income coins that can be withdrawn), "withdrawing" (coins of withdrawals under
// review), "withdrawBind" (the Alipay account).
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WalletRoutes {
    /** Order types: a VIP plan for oneself, a VIP plan as a gift, a coin package; 17 (MapDialog) a map switch. */
    static final int ORDER_VIP = 1;
    static final int ORDER_VIP_GIFT = 2;
    static final int ORDER_COINS = 3;
    static final int ORDER_MAP = 17;
    /** Coins to one yuan, and the least coins of one withdrawal. */
    static final int COIN_TO_CASH_RATE = 10;
    static final int WITHDRAW_LIMIT = 100;
    /** VIP plans: key, title, months, price (yuan), price before the discount. */
    static final Object[][] PLANS = {
            {"oneMonth", "1个月", 1, 68, 98},
            {"threeMonth", "3个月", 3, 168, 294},
            {"sixMonth", "6个月", 6, 268, 588},
    };
    /** Coin packages: key, coins, price (yuan). */
    static final int[][] PACKAGES = {{1, 60, 6}, {2, 300, 30}, {3, 980, 98}, {4, 1980, 198}, {5, 3880, 388}, {6, 6480, 648}};
    /** Pay ways the switch turns on: WeChat Pay and the aggregate gateway for Alipay. */
    static final String[][] PAY_WAYS = {{"wp", "1"}, {"ap", "1"}, {"ymd", "1"}, {"yplAli", "0"}, {"yplWx", "0"}};

    private WalletRoutes() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        // checkVipDiscountStatus: the discount popup, for users who are not VIP while plans are discounted.
        s.routes.put("/x3/kjfo/hufhd-xlz-qljhtkvg-jgpgkj", r -> {
            JSONObject data = new JSONObject(true);
            data.put("openStatus", r.user().getIntValue("isVip") == 1 ? 0 : 1);
            return data;
        });
        // getMemberPrice: the plans, the VIP order type, the gift switch and its order type.
        s.routes.put("/x3/kjfo/afacfo-hfvgfo", r -> {
            JSONObject me = r.user();
            JSONArray list = new JSONArray();
            for (Object[] plan : PLANS) {
                int months = (Integer) plan[2];
                JSONObject item = new JSONObject(true);
                item.put("key", plan[0]);
                item.put("title", plan[1]);
                item.put("cashPrice", plan[3]);
                item.put("average_month_cash", Math.round((Integer) plan[3] * 10f / months) / 10f);
                item.put("origin_average_month_cash", Math.round((Integer) plan[4] * 10f / months) / 10f);
                item.put("rechargeButtonBottomDesc", "开通" + plan[1] + "会员，畅享全部特权");
                list.add(item);
            }
            JSONObject banner = new JSONObject(true);
            banner.put("banner", "");
            banner.put("content", me.getIntValue("isVip") == 1 ? "会员有效期至 " + me.getString("vipExpire") : "您还不是会员");
            JSONObject help = new JSONObject(true);
            help.put("switchX", 1);
            help.put("orderType", ORDER_VIP_GIFT);
            JSONObject data = new JSONObject(true);
            data.put("type", ORDER_VIP);
            data.put("list", list);
            data.put("vipBanner", banner);
            data.put("helpConfig", help);
            return data;
        });
        // getMobileUid: the user registered with a mobile number (uid 0: none).
        s.routes.put("/x3/ofyljgfo/hufhd-ofyljgfo", r -> {
            r.user();
            JSONObject other = st.byAccount(r.need("mobile"));
            JSONObject data = new JSONObject(true);
            data.put("uid", other == null ? 0 : other.getLongValue("uid"));
            return data;
        });
        s.routes.put("/x3/zpnafvg/zpn-bpn-jblghu", r -> {
            r.user();
            JSONArray list = new JSONArray();
            for (String[] way : PAY_WAYS) {
                JSONObject item = new JSONObject(true);
                item.put("payType", way[0]);
                item.put("switchX", Integer.parseInt(way[1]));
                list.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("payTypeSwitch", list);
            return data;
        });
        // The wallet, under each of its endpoints: detail (men), summary (women), income
        // overview, withdraw info, coin balance.
        for (String path : new String[]{"/x3/kjfo/bpeefg-apv", "/x3/kjfo/bpeefg", "/x3/kjfo/lvhtaf-txfoxlfb",
                "/x3/kjfo/blguqopb-zpyf", "/x3/kjfo/htlv-cpepvhf"}) {
            s.routes.put(path, r -> wallet(r.user()));
        }
        // getCoinBill: a page of the user's coin bill, newest first.
        s.routes.put("/x3/kjfo/htlv-clee", r -> {
            List<JSONObject> bill = bill(st, r.user());
            int page = Math.max(1, (int) number(r.p.get("page")));
            int size = 20;
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < bill.size() && i < page * size; i++) {
                list.add(bill.get(i));
            }
            JSONObject data = new JSONObject(true);
            data.put("detailList", list);
            data.put("next", bill.size() > page * size ? 1 : 0);
            return data;
        });
        // convertBalanceToCoins: the whole cash balance becomes coins.
        s.routes.put("/x3/kjfo/cpepvhf-jblghu-htlv", r -> {
            JSONObject me = r.user();
            float cash = me.getFloatValue("availableCash");
            if (cash <= 0) {
                throw new StubServer.Refusal(1, "没有可返还的余额");
            }
            int coins = Math.round(cash * COIN_TO_CASH_RATE);
            me.put("availableCash", 0);
            me.put("availableCoin", me.getIntValue("availableCoin") + coins);
            addBill(st, me, "余额返还", "+" + coins);
            return new JSONObject();
        });
        // bindWithdrawAccount: the Alipay account, the holder's name and ID number.
        s.routes.put("/x3/kjfo/pelzpn-phhtkvg", r -> {
            JSONObject me = r.user();
            String idCard = r.need("idCard");
            if (!idCard.matches("\\d{17}[0-9Xx]")) {
                throw new StubServer.Refusal(1, "请输入正确的身份证号");
            }
            JSONObject bind = new JSONObject(true);
            bind.put("account", r.need("account"));
            bind.put("fullName", r.need("accountName"));
            bind.put("idCard", idCard);
            me.put("withdrawBind", bind);
            return null;
        });
        // postAccountRequest: unbinds the withdraw account.
        s.routes.put("/x3/kjfo/kvclvq-kjfo-phhtkvg", r -> {
            r.user().remove("withdrawBind");
            return null;
        });
        // payAmount: withdraws income coins to the bound account; the amount waits for review.
        s.routes.put("/x3/kjfo/jfvelvcl-blguqopb", r -> {
            JSONObject me = r.user();
            float amount = (float) decimal(r.need("amount"));
            int coins = Math.round(amount);
            if (me.getJSONObject("withdrawBind") == null) {
                throw new StubServer.Refusal(1, "请先绑定支付宝账号");
            }
            if (coins < WITHDRAW_LIMIT) {
                throw new StubServer.Refusal(1, "单次提现不能少于 " + WITHDRAW_LIMIT / COIN_TO_CASH_RATE + " 元");
            }
            if (coins > me.getIntValue("incomeBalance")) {
                throw new StubServer.Refusal(1, "超出可提现金额");
            }
            me.put("incomeBalance", me.getIntValue("incomeBalance") - coins);
            me.put("withdrawing", me.getIntValue("withdrawing") + coins);
            addBill(st, me, "提现申请（审核中）", "-" + coins);
            return null;
        });
        // createOrder (Alipay SDK), createAppOrder (WeChat), createAlipayOrder (the aggregate
        // gateway), createPayOrder (ypl): an unpaid order and what its payment service needs.
        s.routes.put("/x3/zpnafvg/pelzpn-toqfo", r -> {
            JSONObject order = order(s, r, "alipay");
            JSONObject data = new JSONObject(true);
            data.put("tradeNo", order.getString("tradeNo"));
            data.put("payStr", "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + order.getString("tradeNo")
                    + "\",\"total_amount\":\"" + order.getFloatValue("amount") + "\"}&method=alipay.trade.app.pay");
            data.put("type", order.getIntValue("type"));
            return data;
        });
        s.routes.put("/x3/zpnafvg/bw-toqfo", r -> {
            JSONObject order = order(s, r, "wechat");
            JSONObject pay = new JSONObject(true);
            pay.put("partnerId", "1900000109");
            pay.put("prepayId", "wx" + order.getString("tradeNo"));
            pay.put("packageValue", "Sign=WXPay");
            pay.put("nonceStr", st.randomCode(16));
            pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", st.randomCode(32));
            JSONObject data = new JSONObject(true);
            data.put("tradeNo", order.getString("tradeNo"));
            data.put("payStr", pay.toJSONString());
            data.put("appId", r.need("appid"));
            data.put("type", order.getIntValue("type"));
            return data;
        });
        s.routes.put("/x3/zpnafvg/naq-toqfo", r -> {
            JSONObject order = order(s, r, "gateway");
            JSONObject me = r.user();
            JSONObject hc = new JSONObject(true);
            hc.put("merchantNo", "M10001");
            hc.put("merchantOrderNo", order.getString("tradeNo"));
            hc.put("payType", r.need("ymdPayType"));
            hc.put("amount", String.valueOf(order.getFloatValue("amount")));
            hc.put("subject", order.getString("title"));
            hc.put("desc", order.getString("title"));
            hc.put("companyNo", "C10001");
            hc.put("randomStr", st.randomCode(16));
            hc.put("adviceUrl", s.baseUrl() + "/scan/notify");
            hc.put("subAppid", "");
            hc.put("userId", String.valueOf(me.getLongValue("uid")));
            hc.put("subMerchantType", "0");
            hc.put("payWay", "APP");
            hc.put("signInfo", st.randomCode(32));
            JSONObject data = new JSONObject(true);
            data.put("data", hc);
            return data;
        });
        s.routes.put("/x3/zpnafvg/bfc-toqfo", r -> {
            JSONObject order = order(s, r, r.need("payType"));
            JSONObject data = new JSONObject(true);
            data.put("tradeNo", order.getString("tradeNo"));
            data.put("payStr", s.baseUrl() + "/pay/ypl?tradeNo=" + order.getString("tradeNo"));
            return data;
        });
        // createCoinOrder: paid at once from the user's coins.
        s.routes.put("/x3/zpnafvg/jfvelv-htlv-toqfo", r -> {
            JSONObject me = r.user();
            JSONObject order = order(s, r, "coin");
            int coins = Math.round(order.getFloatValue("amount"));
            if (order.getIntValue("type") == ORDER_COINS) {
                st.orders.remove(order);
                throw new StubServer.Refusal(1, "金币不能用来购买金币");
            }
            if (me.getIntValue("availableCoin") < coins) {
                st.orders.remove(order);
                throw new StubServer.Refusal(1, "金币不足，请先充值");
            }
            me.put("availableCoin", me.getIntValue("availableCoin") - coins);
            addBill(st, me, order.getString("title"), "-" + coins);
            paid(st, order);
            JSONObject data = new JSONObject(true);
            data.put("tradeNo", order.getString("tradeNo"));
            data.put("type", order.getIntValue("type"));
            return data;
        });
        // The aggregate pay gateway's stand-in (ApiClient.startAlipayPay, setting "payGatewayUrl"):
        // takes the request for an order it knows and answers it unpaid.
        s.routes.put("/scan/v2/transReq", r -> {
            String xml = new String(Base64.getDecoder().decode(r.need("requestDomain")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<MerchantOrderNo>([^<]*)</MerchantOrderNo>").matcher(xml);
            JSONObject order = m.find() ? find(st, m.group(1)) : null;
            if (order == null) {
                throw new StubServer.Refusal(1, "订单不存在");
            }
            order.put("gatewayRequests", order.getIntValue("gatewayRequests") + 1);
            JSONObject data = new JSONObject(true);
            data.put("merchantOrderNo", order.getString("tradeNo"));
            data.put("status", "UNPAID");
            return data;
        });
    }

    /** The Wallet bean of a user, each amount from its one field on the record. */
    static JSONObject wallet(JSONObject u) {
        int coins = u.getIntValue("availableCoin");
        int income = u.getIntValue("incomeBalance");
        JSONArray packages = new JSONArray();
        for (int[] p : PACKAGES) {
            JSONObject item = new JSONObject(true);
            item.put("key", p[0]);
            item.put("num", p[1]);
            item.put("price", p[2]);
            packages.add(item);
        }
        JSONObject vip = new JSONObject(true);
        vip.put("switchX", u.getIntValue("isVip") == 1 ? 0 : 1);
        vip.put("content", "开通会员，畅聊无限制");
        JSONObject share = new JSONObject(true);
        share.put("switchX", 0);
        JSONObject extend = new JSONObject(true);
        extend.put("vipEntrance", vip);
        extend.put("shareEntrance", share);
        JSONObject bind = u.getJSONObject("withdrawBind");
        JSONObject w = new JSONObject(true);
        w.put("availableCoin", coins);
        w.put("rechargeBalance", coins);
        w.put("incomeBalance", income);
        w.put("totalCoin", coins + income);
        w.put("available", coins);
        w.put("availableCash", u.getFloatValue("availableCash"));
        w.put("enableWithdraw", income);
        w.put("unableWithdraw", u.getIntValue("withdrawing"));
        w.put("coinToCashRate", COIN_TO_CASH_RATE);
        w.put("coinWithdrawLimit", WITHDRAW_LIMIT);
        w.put("coinPriceConfig", packages);
        w.put("orderType", ORDER_COINS);
        w.put("extendEntrance", extend);
        w.put("withdrawBind", bind == null ? new JSONObject() : bind);
        w.put("withdrawDesc", "提现申请提交后1-3个工作日内到账，单次不少于" + WITHDRAW_LIMIT / COIN_TO_CASH_RATE + "元");
        w.put("incomeDesc", new JSONArray().fluentAdd("收到的礼物与红包计入收入")
                .fluentAdd(COIN_TO_CASH_RATE + "金币可提现1元").fluentAdd("审核中的提现：" + u.getIntValue("withdrawing") + "金币"));
        return w;
    }

    /** A new unpaid order of the request, checked against what it buys. */
    static JSONObject order(StubServer s, StubServer.Req r, String way) {
        Store st = s.store;
        JSONObject me = r.user();
        int type = (int) number(r.need("type"));
        String key = r.p.getOrDefault("key", "");
        float amount = (float) decimal(r.need("amount"));
        long buid = number(r.p.get("buid"));
        String title;
        if (type == ORDER_VIP || type == ORDER_VIP_GIFT) {
            Object[] plan = plan(key);
            if (plan == null) {
                throw new StubServer.Refusal(1, "会员套餐不存在");
            }
            if (amount != (Integer) plan[3]) {
                throw new StubServer.Refusal(1, "价格已变动，请刷新后重试");
            }
            title = "购买会员（" + plan[1] + "）";
            if (type == ORDER_VIP_GIFT) {
                if (me.getIntValue("isVip") != 1) {
                    throw new StubServer.Refusal(1, "仅会员可使用此功能");
                }
                JSONObject other = st.users.get(buid);
                if (other == null || buid == me.getLongValue("uid")) {
                    throw new StubServer.Refusal(1, "赠送对象不存在");
                }
                title = "赠送会员（" + plan[1] + "）给 " + other.getString("nickname");
            }
        } else if (type == ORDER_COINS) {
            int[] pack = null;
            for (int[] p : PACKAGES) {
                if (String.valueOf(p[0]).equals(key)) {
                    pack = p;
                }
            }
            if (pack == null || amount != pack[2]) {
                throw new StubServer.Refusal(1, "充值套餐不存在");
            }
            title = "充值" + pack[1] + "金币";
        } else if (type == ORDER_MAP) {
            if (amount != 100) {
                throw new StubServer.Refusal(1, "价格已变动，请刷新后重试");
            }
            title = "地图找人";
        } else {
            if (amount <= 0) {
                throw new StubServer.Refusal(1, "金额不正确");
            }
            title = "解锁";
        }
        JSONObject order = new JSONObject(true);
        order.put("tradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.randomCode(6));
        order.put("uid", me.getLongValue("uid"));
        order.put("type", type);
        order.put("key", key);
        order.put("buid", buid);
        order.put("photoId", number(r.p.get("photoId")));
        order.put("amount", amount);
        order.put("title", title);
        order.put("payWay", way);
        order.put("status", 0);
        st.orders.add(order);
        return order;
    }

    /** A paid order takes effect: VIP for the buyer or the gift's addressee, a map switch. */
    static void paid(Store st, JSONObject order) {
        order.put("status", 1);
        JSONObject buyer = st.users.get(order.getLongValue("uid"));
        int type = order.getIntValue("type");
        if (type == ORDER_VIP || type == ORDER_VIP_GIFT) {
            JSONObject to = type == ORDER_VIP ? buyer : st.users.get(order.getLongValue("buid"));
            LocalDate from = to.getIntValue("isVip") == 1 && to.getString("vipExpire") != null
                    ? LocalDate.parse(to.getString("vipExpire")) : LocalDate.now();
            to.put("isVip", 1);
            to.put("vipExpire", from.plusMonths((Integer) plan(order.getString("key"))[2]).toString());
            to.put("isVerifyCode", 1);
        } else if (type == ORDER_MAP) {
            buyer.put("mapTrials", MapRoutes.trials(buyer) + 1);
        }
    }

    static Object[] plan(String key) {
        for (Object[] plan : PLANS) {
            if (plan[0].equals(key)) {
                return plan;
            }
        }
        return null;
    }

    static JSONObject find(Store st, String tradeNo) {
        for (JSONObject o : st.orders) {
            if (o.getString("tradeNo").equals(tradeNo)) {
                return o;
            }
        }
        return null;
    }

    static List<JSONObject> bill(Store st, JSONObject u) {
        return st.bills.computeIfAbsent(u.getLongValue("uid"), k -> new ArrayList<>());
    }

    static void addBill(Store st, JSONObject u, String title, String num) {
        JSONObject entry = new JSONObject(true);
        entry.put("title", title);
        entry.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        entry.put("num", num);
        bill(st, u).add(0, entry);
    }

    private static long number(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1, "参数格式不正确: " + v);
        }
    }

    private static double decimal(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1, "参数格式不正确: " + v);
        }
    }
}
