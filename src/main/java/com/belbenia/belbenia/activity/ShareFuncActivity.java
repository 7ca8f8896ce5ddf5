/*
 * A screen holding only a title and a back button that closes itself when the user returns to it.
 * The first onResume only marks hasResumed, and every later onResume schedules finish on the main
 * thread after 5 ms. The back button and the back key both end the activity.
 */
package com.belbenia.belbenia.activity;

import io.reactivex.Completable;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShareFuncActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    /**
     * False until the first onResume and reset in onCreate, so the first time the screen appears
     * it is not auto-closed.
     */
    public boolean hasResumed = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the superclass handling whatever that handling does, so the activity
        // always ends here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareFuncActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_func);
        ButterKnife.bind(this);
        hasResumed = false;
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareFuncActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareFuncActivity", "onResume", true);
        super.onResume();
        // Close the page shortly after coming back to it
        if (hasResumed){
            // The finish is scheduled on the main thread instead of being called directly, so it
            // runs after this onResume has returned.
            Completable.timer(5L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this::finish);
        }
        hasResumed = true;
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareFuncActivity", "onResume", false);
    }

    @OnClick({R.id.ll_left})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareFuncActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareFuncActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareFuncActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareFuncActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareFuncActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
