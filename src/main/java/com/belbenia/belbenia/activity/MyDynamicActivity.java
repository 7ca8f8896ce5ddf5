/*
 * Hosts a DynamicFragment under a broadcast title and lets the user start a new post. Tapping
 * publish either opens a VIP prompt or shows loading and asks the server for the post's coin cost.
 * It then launches PublishDynamicActivity with that cost as the fee, or with a fixed fee if the
 * check fails. When the publish screen returns result code 1 for request 1001, the result is
 * handed to the hosted fragment. The lifecycle overrides wrap their super calls in ActivityAgent
 * trace markers.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import app.user.UserManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.respond.CheckPublishBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.fragment.DynamicFragment;

import java.util.TreeMap;

import app.analytics.Analytics;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import com.belbenia.belbenia.widget.TipDialog;

public class MyDynamicActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    public TextView txtTitle;

    /**
     * Held so onActivityResult can forward publish results; null until onCreate commits it.
     */
    public DynamicFragment piazzaFragment;
    /**
     * Created on the first VIP prompt and reused for later taps.
     */
    public TipDialog openVipDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDynamicActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyDynamicActivity", "onCreate", true);
        // The layout is set and views bound before super.onCreate, so txtTitle is already
        // populated when BaseActivity's onCreate runs.
        setContentView(R.layout.activity_my_dynamic);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        txtTitle.setText(R.string.user_center_broadcast);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace rather than add swaps out whatever fragment_piazza already holds; the instance
        // is also kept in piazzaFragment for result forwarding.
        piazzaFragment = DynamicFragment.newInstance(1);
        transaction.replace(R.id.fragment_piazza, piazzaFragment);
        transaction.commit();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyDynamicActivity", "onCreate", false);
    }

    @OnClick({R.id.iv_back, R.id.iv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_publish:
                // The VIP requirement is read from UserManager on every tap, so a change there
                // takes effect without reopening this screen.
                if(UserManager.publishNeedsVip) {
                    showVipDialog();
                } else {
                    trackPublish();
                }
                break;

        }
    }

    public final void showVipDialog() {
        if(openVipDialog == null) {
            openVipDialog = new TipDialog(this, getString(R.string.open_vip_tip));
        }
        openVipDialog.show();
    }

    public final void trackPublish() {
        // Both the success and error callbacks of requestPublishCheck dismiss this loading
        // indicator, so every path that shows it also closes it.
        showLoading("");
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("type", 1);
        // The request is issued before the analytics event is logged; the event carries type 1 in
        // a TreeMap.
        requestPublishCheck();
        Analytics.onEvent("约会-发布", 4141, params);
    }

    public final void requestPublishCheck() {
        // Success goes to handlePublishCheck and failures reach onError below; the subscription is
        // registered in rxService.
        Disposable disposable = ApiClient.getInstance().getPublishCheck(1)
                .subscribe(bean -> {
                    handlePublishCheck(bean);
                }, new ApiCallback("/x3/zepip/kjfo-qnvpalh") {
                    @Override
                    public void onError(ForestException e) {
                        MyDynamicActivity.this.dismissLoading();
                        // fall back to the default fee when the check fails
                        openPublishActivity(120);
                    }
                });
        rxService.add(disposable);
    }

    /**
     * Opens the publish screen with the server's coin cost; for example, a bean whose coin is 50
     * produces an intent extra fee=50.
     */
    private void handlePublishCheck(CheckPublishBean bean) throws Exception {
        dismissLoading();
        openPublishActivity(bean.getCoin());
    }

    public final void openPublishActivity(int cost) {
        Intent intent = new Intent(this, PublishDynamicActivity.class);
        intent.putExtra("fee", cost);
        // 1001 identifies this launch, and onActivityResult checks the same code before
        // forwarding.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only when both codes match and the fragment exists; any other result code,
        // including RESULT_OK (-1), stops here after the super call.
        if(resultCode == 1 && requestCode == 1001 && piazzaFragment != null) {
            piazzaFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyDynamicActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyDynamicActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyDynamicActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyDynamicActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyDynamicActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyDynamicActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the start marker is recorded around this callback.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyDynamicActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
