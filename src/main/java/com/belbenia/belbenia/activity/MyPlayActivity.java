/*
 * Shows a MalePlayFragment under a "my play" title, with a back image that closes the screen.
 * Views are bound before BaseActivity.onCreate runs, then the fragment is placed into
 * fragment_piazza. The remaining lifecycle overrides call super with ActivityAgent trace markers,
 * most marking both start and end.
 */
package com.belbenia.belbenia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.fragment.MalePlayFragment;

public class MyPlayActivity extends BaseActivity {
    /**
     * Bound to tv_title, unlike MyDynamicActivity, which uses txt_title, so this layout must carry
     * that id.
     */
    @BindView(R.id.tv_title)
    public TextView txtTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyPlayActivity", "onCreate", true);
        setContentView(R.layout.activity_my_play);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the title is set only once both binding and base setup are
        // done.
        txtTitle.setText(getString(R.string.my_play));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is not kept in a field, so this activity forwards nothing to it later.
        MalePlayFragment piazzaFragment = new MalePlayFragment();
        transaction.replace(R.id.fragment_piazza, piazzaFragment);
        transaction.commit();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyPlayActivity", "onCreate", false);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is listed in @OnClick, so the default branch is reached only if more ids
        // are added to that annotation.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyPlayActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyPlayActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyPlayActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyPlayActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyPlayActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyPlayActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the start marker is recorded around this callback.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MyPlayActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
