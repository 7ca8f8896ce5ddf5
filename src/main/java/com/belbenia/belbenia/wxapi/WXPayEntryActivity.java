/*
 * Receives WeChat Pay results and relays them inside the app. The SDK is handed each incoming
 * intent, from onCreate or onNewIntent, and calls onResp. A pay response records analytics events
 * and then broadcasts its errCode in-process under an action named after PayManager's class. Every
 * response, pay or not, ends by finishing the screen; unlike the login entry screen, onNewIntent
 * itself does not finish here.
 */
package com.belbenia.belbenia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.bean.UserInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.PayManager;
import app.analytics.Analytics;
import app.user.UserManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXPayEntryActivity", "onCreate", true);
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, App.WX_APP_ID);

        wxApi.handleIntent(getIntent(), this);
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXPayEntryActivity", "onCreate", false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest pay result delivered to the already running
        // screen.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        // Only pay responses are relayed; any other type still reaches finish() below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Analytics run before errCode is read, so cancelled or failed payments are counted
            // too.
            reportPayStatistics();
            Intent mIntent = new Intent();
            // The action is PayManager's fully qualified class name, so a receiver must register
            // for exactly that string.
            mIntent.setAction(PayManager.class.getName());
            mIntent.putExtra(PayManager.EXTRA_CODE, resp.errCode);
            mIntent.putExtra(PayManager.EXTRA_TYPE, 1);
            // LocalBroadcastManager keeps the result within this process; receivers registered for
            // system-wide broadcasts will not see it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
        }
        // Finishing after every response keeps this screen from staying open once WeChat returns
        // control.
        finish();
    }

    public final void reportPayStatistics() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no user info, nothing is recorded.
        if (userInfo != null) {
            // getIsNew() == 1 picks the new-user pay counter and any other value picks the general
            // one, while the total counter below is bumped either way.
            Analytics.onEvent(App.getContext(), userInfo.getIsNew() == 1 ? "today_new_male_pay_number" : "today_male_pay_number");
            Analytics.onEvent(App.getContext(), "today_male_pay_total");
        }
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXPayEntryActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXPayEntryActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXPayEntryActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXPayEntryActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXPayEntryActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXPayEntryActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXPayEntryActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

}
