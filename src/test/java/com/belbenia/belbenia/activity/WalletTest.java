/*
 * Robolectric tests of the VIP centre, gifting VIP, the wallets, income withdrawal, the web page
 * bridge and coin recharge against BackendTest's server. Payments sent to Alipay, WeChat or the
 * gateway are left unpaid: the order is stored with status 0, while isVip and coins stay as they
 * were. Coin payments, by contrast, take effect at once. Tests change server.store before logging
 * in wherever a balance or switch matters. The user and orders helpers read that store directly,
 * so assertions see what the backend recorded.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.CoinBillBean;
import com.belbenia.belbenia.widget.HelpRechargeDialog;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.MemberCenterPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.api.ApiClient;
import app.net.ApiCallback;

/** Wallet, VIP centre and payments: billing stand-ins answer unpaid, coin payments work. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends BackendTest {
    /**
     * Answers the server's live JSON for the uid, so a put here changes backend data;
     * coinsPayForVip uses this to seed coins before login.
     */
    private JSONObject user(long uid) {
        return server.store.users.get(uid);
    }

    /**
     * Password login, settled so the session exists before any screen is launched.
     */
    private void login(String mobile) {
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(o -> { }, new ApiCallback("login"));
        Host.settle();
    }

    /**
     * The server's live order list, so later calls see orders created after the first read.
     */
    private List<JSONObject> orders() {
        return server.store.orders;
    }

    @Test
    public void theVipCentreListsThePricesAndAlipayOrWeChatLeaveTheUserNonVip() {
        login("13800000001");
        host.launch(MemberCenterActivity.class, null);
        // Three price plans are listed, and the first is preselected at 68.
        assertEquals(3, ((RecyclerView) host.view("rv_price")).getAdapter().getItemCount());
        assertEquals("¥68立即开通", host.texts().get("tv_pay_now"));
        host.click("tv_confirm"); // the discount popup
        // Choosing plan row 1 moves the pay button to 168.
        host.item("rv_price", 1);
        assertEquals("¥168立即开通", host.texts().get("tv_pay_now"));
        host.click("tv_pay_now");
        assertTrue(ShadowDialog.getLatestDialog() instanceof MemberCenterPayDialog);
        host.click("tv_confirm"); // Alipay, the first way without coins
        // Alipay answers with the payment-failed toast. One order is still stored under key
        // threeMonth with status 0.
        assertEquals("支付失败", Host.toast());
        assertEquals(1, orders().size());
        assertEquals("threeMonth", orders().get(0).getString("key"));
        assertEquals(0, orders().get(0).getIntValue("status"));
        host.click("tv_pay_now");
        // The WeChat path stops at the client-not-installed toast.
        host.click("ll_weChatPay");
        host.click("tv_confirm");
        assertEquals("您还未安装微信客户端，无法使用微信支付", Host.toast());
        // uid 10001 belongs to 13800000001, the logged-in buyer, and is still not VIP.
        assertEquals(0, user(10001).getIntValue("isVip"));
    }

    @Test
    public void aVipGiftsVipToARegisteredNumberOnly() {
        login("13800000003");
        host.launch(MemberCenterActivity.class, null);
        // 13800000003 opens the help-recharge dialog, which checks a phone number before anything
        // is paid.
        host.click("tv_helpConfig");
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpRechargeDialog);
        host.type("et_phone", "13900009999");
        host.click("tv_check");
        // An unknown number is reported as unregistered, and confirming keeps the dialog open.
        assertEquals("该号码未注册", host.texts().get("tv_info"));
        host.click("bt_confirm");
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpRechargeDialog);
        host.type("et_phone", "13800000001");
        host.click("tv_check");
        // A registered number is recognised, and confirming moves on to the pay dialog.
        assertEquals("号码识别成功", host.texts().get("tv_info"));
        host.click("bt_confirm");
        assertTrue(ShadowDialog.getLatestDialog() instanceof MemberCenterPayDialog);
        host.click("tv_confirm");
        assertEquals("支付失败", Host.toast());
        JSONObject order = orders().get(0);
        // The gift order is type 2 with buid 10001 (the checked number's user), and it is unpaid,
        // so the receiver gains no VIP.
        assertEquals(2, order.getIntValue("type"));
        assertEquals(10001L, order.getLongValue("buid"));
        assertEquals(0, order.getIntValue("status"));
        assertEquals(0, user(10001).getIntValue("isVip"));
    }

    @Test
    public void coinsPayForVipAndTheCoinBillListsIt() {
        // 200 coins cover the 68 price, so coins become the first payment choice.
        user(10001).put("availableCoin", 200);
        login("13800000001");
        host.launch(MemberCenterActivity.class, null);
        host.click("tv_pay_now");
        host.click("tv_confirm"); // the coins, first when they cover the price
        // 200 minus 68 leaves 132, and VIP is granted straight away.
        assertEquals(132, user(10001).getIntValue("availableCoin"));
        assertEquals(1, user(10001).getIntValue("isVip"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the dialog comes 150 ms later
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainDialog); // "paid" dialog
        host.launch(AccountDetailsActivity.class, null);
        // The newest bill entry comes first: the one-month purchase at -68.
        CoinBillBean.DetailListBean entry = ((AccountDetailsActivity) host.current).adapter.getData().get(0);
        assertEquals("购买会员（1个月）", entry.getTitle());
        assertEquals("-68", entry.getNum());
    }

    @Test
    public void theFemaleWalletShowsItsBalanceAndReturnsItAsCoins() {
        login("13800000002");
        host.launch(FemaleWalletActivity.class, null);
        // The female wallet shows 800 coins and a ¥12.5 balance.
        assertEquals("800", host.texts().get("tv_coin"));
        assertEquals("¥12.5", host.texts().get("tv_money"));
        host.click("btn_right");
        ((FemaleWalletActivity) host.current).menuPopup.getContentView().findViewById(R.id.tv_return).performClick();
        Host.settle();
        host.click("tv_confirm");
        // ¥12.5 comes back as 125 coins: tv_coin goes from 800 to 925, the money reads ¥0.0 and
        // availableCoin is 125.
        assertEquals("925", host.texts().get("tv_coin"));
        assertEquals("¥0.0", host.texts().get("tv_money"));
        assertEquals(125, user(10002).getIntValue("availableCoin"));
        host.click("btn_right"); // no balance left: straight to the bill
        assertEquals("余额返还", ((AccountDetailsActivity) host.current).adapter.getData().get(0).getTitle());
    }

    @Test
    public void bindAnAlipayAccountThenWithdrawWithinTheIncome() {
        login("13800000002");
        host.launch(IncomeActivity.class, null);
        assertEquals("800", host.texts().get("tv_coin"));
        host.click("btn_cash");
        // Withdrawal is blocked until an Alipay account is bound.
        assertEquals("请先绑定支付宝账号", Host.toast());
        host.click("ll_aliAccount");
        host.click("bt_bind_confirm");
        // Binding validates in order: the account first, then the payee's ID number once a name is
        // typed.
        assertEquals("请输入支付宝帐号", Host.toast());
        host.type("et_account", "xiaoyu@example.com");
        host.type("et_name", "李小雨");
        host.click("bt_bind_confirm");
        assertEquals("请输入收款人身份证号", Host.toast());
        host.type("et_card_id", "11010519491231002X");
        host.click("bt_bind_confirm");
        assertTrue(host.current instanceof IncomeActivity);
        // A successful bind returns to the income screen, which shows the account followed by the
        // name in brackets.
        assertEquals("xiaoyu@example.com(李小雨)", host.texts().get("tv_aliAccount"));
        host.click("btn_cash");
        host.type("et_money", "100"); // 1000 coins
        host.click("confirm");
        // ¥100 needs 1000 coins, more than the 800 held, so it is refused.
        assertEquals("超出可提现金额", Host.toast());
        host.type("et_money", "50");
        // ¥50 needs 500 coins, and the fee line shows this before confirming.
        assertEquals("需 500 金币", host.texts().get("tv_fee"));
        host.click("confirm");
        ShadowDialog.getLatestDialog().dismiss(); // "submitted"
        Host.settle();
        // After the submitted dialog closes, host.follow moves to the screen that was started,
        // which is the income screen again.
        host.follow();
        assertTrue(host.current instanceof IncomeActivity);
        // 800 minus the 500 withdrawn leaves 300.
        assertEquals("300", host.texts().get("tv_coin"));
        assertEquals("500", host.texts().get("tv_availableCoin"));
        // The bind is kept on the server under withdrawBind.
        assertEquals("xiaoyu@example.com", user(10002).getJSONObject("withdrawBind").getString("account"));
    }

    @Test
    public void theWebPagesBridgeOpensTheVipCentre() throws Exception {
        login("13800000001");
        host.launch(WebActivity.class, new Intent().putExtra("url", server.baseUrl() + "/h5/member.html"));
        WebView web = host.current.findViewById(R.id.ll_web);
        // The page's script object is registered as YYNative. Its startVip is called by reflection
        // because the test does not know the interface's type.
        Object bridge = shadowOf(web).getJavascriptInterface("YYNative");
        bridge.getClass().getMethod("startVip").invoke(bridge); // as the page's script calls it
        Host.settle();
        host.follow();
        assertTrue(host.current instanceof MemberCenterActivity);
        // The VIP centre is opened and stays open.
        assertFalse(host.current.isFinishing());
    }

    @Test
    public void aLinkToAnotherHostOpensInTheBrowserNotUnderTheBridge() {
        login("13800000001");
        String page = server.baseUrl() + "/h5/member.html";
        host.launch(WebActivity.class, new Intent().putExtra("url", page));
        WebView web = host.current.findViewById(R.id.ll_web);
        // shouldOverrideUrlLoading answers true for a URL on another host. The web view keeps the
        // original page, and an ACTION_VIEW intent carries the URL to the browser.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/pay.html"));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(host.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/pay.html", browser.getDataString());
        // A URL on the server's own host is loaded inside the web view instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/h5/vip.html");
        assertEquals(server.baseUrl() + "/h5/vip.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aCoinRechargeGoesThroughTheGatewayAndStaysUnpaid() {
        // Only 20 coins, which tv_money shows as 20.0.
        user(10001).put("availableCoin", 20);
        login("13800000001");
        host.launch(MaleWalletActivity.class, null);
        assertEquals("20.0", host.texts().get("tv_money"));
        // Recharge row 1 creates an order with key "2".
        host.item("rv_recharge", 1);
        host.click("ll_aliPay"); // the switch routes Alipay through the aggregate gateway
        JSONObject order = orders().get(0);
        assertEquals("2", order.getString("key"));
        // The gateway was asked exactly once, yet the order stays unpaid and the 20 coins are
        // unchanged.
        assertEquals(1, order.getIntValue("gatewayRequests"));
        assertEquals(0, order.getIntValue("status"));
        assertEquals(20, user(10001).getIntValue("availableCoin"));
    }

    @Test
    public void aCoinOrderUnlocksTheMapSwitch() {
        JSONObject me = user(10001);
        me.put("availableCoin", 150);
        // 150 coins is enough for the 100-coin switch, and mapTrials is 0 before and after.
        me.put("mapTrials", 0);
        com.belbenia.belbenia.fragment.CityFragment.locationMode = "0"; // a new process: no city picked yet
        com.belbenia.belbenia.fragment.CityFragment.selectedCity = null;
        // Location permissions are granted up front so the map tab can run without a permission
        // prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        login("13800000001");
        host.launch(MainActivity.class, null);
        host.click("iv_map");
        host.type("et_search", "上海");
        ((android.widget.EditText) host.view("et_search")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
        host.item("rv_content", 0);
        host.click("tv_confirm");
        host.click("tv_third"); // 直接切换（100金币）
        host.click("ll_wallet");
        // The switch is paid from the wallet and confirmed: 150 minus 100 leaves 50, and
        // searchCity becomes the chosen city.
        host.click("tv_confirm");
        assertEquals(50, me.getIntValue("availableCoin"));
        assertEquals("上海市", me.getString("searchCity"));
        assertEquals(0, me.getIntValue("mapTrials")); // the paid switch, spent
    }
}
