/*
 * Receives the callbacks that WeChat routes back to the app after a login or share request.
 * onCreate and onNewIntent hand each incoming intent to the SDK, which calls onResp. A successful
 * result sets the "is_share" flag. A login result sends its code and state to the login screens by
 * broadcast. Login and share results then close the screen through finish, whose override plays
 * the exit animation. The ActivityAgent calls around the lifecycle methods mark their start and
 * end for tracing.
 */
package com.belbenia.belbenia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util2.KvStore;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    /**
     * Declared in the manifest with signature protection: below API 33 the login screens take the
     * login answer only from apps holding it.
     */
    public static final String RESULT_PERMISSION = "com.belbenia.belbenia.permission.WECHAT_RESULT";

    /**
     * 重写finish方法，退出时使用退出动画
     */
    @Override
    public void finish() {
        // The enter animation is 0, so only R.anim.wechat_finish plays, and every finish() call in
        // this class passes through here.
        overridePendingTransition(0, R.anim.wechat_finish);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXEntryActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // A bare View serves as content, since the screen only relays results and shows nothing.
        View toolbar = new View(this);
        setContentView(toolbar);
        // The false third argument turns off the SDK's app signature check.
        wxApi = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
        // handleIntent reads the WeChat result carried by the launching intent and dispatches it
        // to onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
        wxApi.isWXAppInstalled();
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXEntryActivity", "onCreate", false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest result rather than the one that first
        // launched the screen.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        // This finishes even when the intent holds a response type that onResp would leave open.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 means success, and the flag is set for any successful response, login
        // included, not only shares.
        if(resp.errCode==0){
            KvStore.putBoolean("is_share",true);
        }
        if (resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            Intent intent = new Intent();
            intent.setAction(".activity.LoginActivity.Wechat");
            // setPackage limits delivery to receivers inside this app, so the login code is not
            // broadcast to other apps.
            intent.setPackage(getPackageName());
            intent.putExtra("code", code);
            // state is the value the login request sent, returned unchanged so the receiver can
            // pair the answer with its request.
            intent.putExtra("state", ((SendAuth.Resp) resp).state);
            sendBroadcast(intent);
            finish();
        } else if (resp instanceof SendMessageToWX.Resp) {
            finish();
        }

    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXEntryActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXEntryActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXEntryActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXEntryActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXEntryActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXEntryActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.wxapi.WXEntryActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
