/*
 * Exercises the login screens through host, which types, clicks and returns the activity shown
 * next, against the server from BackendTest. The tests cover the SMS-code path for a new number,
 * the password path for a seeded one, and the agreement checkbox that gates both. They also cover
 * WeChat, where WXEntryActivity delivers the answer as a broadcast to the screen's receiver and it
 * must carry the state the screen generated.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging in: by SMS code, by password, and the refusals on the way. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTest {
    @Test
    public void newNumberLogsInBySmsCodeAndIsAskedForItsProfile() {
        host.launch(LoginActivity.class, null);
        host.type("phone", "13900000009");
        // With cb_protocol unticked, the code request leads nowhere and LoginActivity stays
        // current.
        host.click("bt_code");
        assertTrue(host.current instanceof LoginActivity); // the agreement is not ticked yet
        host.click("cb_protocol");
        assertTrue(host.click("bt_code") instanceof CodeLoginActivity);
        // Typing a full code submits it. A wrong code shows the server's error and leaves the
        // screen in place.
        host.type("verificationCode", "000000");
        assertEquals("验证码错误", Host.toast());
        assertTrue(host.current instanceof CodeLoginActivity);
        // server.lastCode reads the code the backend issued for this number, so no SMS is needed.
        host.type("verificationCode", server.lastCode("13900000009"));
        // A number with no profile goes to PerfectInfoActivity, not to the main screen.
        assertTrue(host.current instanceof PerfectInfoActivity);
    }

    @Test
    public void weChatLoginSaysTheWeChatAppIsMissing() {
        host.launch(LoginActivity.class, null);
        host.click("cb_protocol");
        // No WeChat app is installed under Robolectric, so the button only shows the not-installed
        // toast.
        host.click("ll_wx");
        assertEquals("您还未安装微信客户端", Host.toast());
        assertTrue(host.current instanceof LoginActivity);
    }

    @Test
    public void aWeChatAnswerLogsInOnlyWithTheStateTheScreenSent() {
        host.launch(LoginActivity.class, null);
        PasswordLoginActivity screen = (PasswordLoginActivity) host.click("ll_password");
        // sendWechatAuth sets screen.wechatState, and any answer must echo it to be accepted.
        screen.sendWechatAuth();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        resp.state = "another-state";
        IntentFilter result = new IntentFilter(".activity.LoginActivity.Wechat");
        screen.registerReceiver(screen.wechatReceiver, result, Context.RECEIVER_NOT_EXPORTED); // as the WeChat button does
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        Host.settle();
        // An answer whose state differs from wechatState is dropped before any request, so no
        // toast appears.
        assertNull(Host.toast()); // no login was tried

        resp.state = screen.wechatState;
        // The receiver is registered again before the second answer is delivered.
        screen.registerReceiver(screen.wechatReceiver, result, Context.RECEIVER_NOT_EXPORTED);
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        Host.settle();
        // With the matching state, the code goes to the server and its refusal text is toasted.
        assertEquals("微信登录暂不可用，请使用手机号登录", Host.toast()); // the stand-in's answer to any WeChat code
    }

    @Test
    public void returningUserLogsInByPasswordAndAWrongOneShowsTheServersMessage() {
        host.launch(LoginActivity.class, null);
        assertTrue(host.click("ll_password") instanceof PasswordLoginActivity);
        host.type("phone", "13800000001");
        host.type("password", "wrong-1");
        host.click("cb_protocol");
        host.click("login");
        // The wrong-password text comes from the server's response.
        assertEquals("密码错误", Host.toast());
        assertTrue(host.current instanceof PasswordLoginActivity);
        host.type("password", "abc123");
        assertTrue(host.click("login") instanceof MainActivity);
    }

    @Test
    public void passwordLoginLeavesNoLoginScreenUnderTheMainScreen() {
        Activity login = host.launch(LoginActivity.class, null);
        host.click("ll_password");
        host.type("phone", "13800000003");
        host.type("password", "abc123");
        host.click("cb_protocol");
        assertTrue(host.click("login") instanceof MainActivity);
        // The login screen is finished once login succeeds, so back from MainActivity cannot land
        // on it.
        assertTrue(login.isFinishing());
        assertFalse(host.back() instanceof LoginActivity); // back leaves the app's screens
    }
}
