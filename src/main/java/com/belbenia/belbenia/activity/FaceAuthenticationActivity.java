/*
 * Runs a step-by-step verification flow. On creation it reads the current user, logs page and view
 * events, and requests verification progress from the API. The response arrives through a consumer
 * that holds the activity weakly; it hides the loading indicator and passes the progress to
 * handleProgress. handleProgress turns the server status into a title, a back-button mode and a
 * step number, and showStep picks or lazily creates that step's fragment, updates the step
 * indicators and swaps the fragment into the frame. The last status and step are saved in KvStore
 * under "verifyStatus" and "VerifySteps", so a later visit can resume at a saved step.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.VerifyProgressBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.fragment.BaseFragment;
import com.belbenia.belbenia.fragment.VerifyFragment;
import com.belbenia.belbenia.fragment.VerifyPublicNumberFragment;
import com.belbenia.belbenia.fragment.VerifyResultFragment;
import com.belbenia.belbenia.fragment.VerifyUserInfoFragment;
import com.belbenia.belbenia.fragment.VerifyWeChatFragment;
import com.belbenia.belbenia.widget.ReminderDialog;

import java.lang.ref.WeakReference;

import app.user.UserManager;

import app.analytics.Analytics;

import app.dialog.ReminderDialogCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.util2.KvStore;
import app.util2.ToastUtils2;

public class FaceAuthenticationActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.ll_next)
    public LinearLayout mLlNext;
    @BindView(R.id.tv_two)
    public TextView mTvTwo;
    @BindView(R.id.tv_three)
    public TextView mTvThree;
    @BindView(R.id.tv_four)
    public TextView mTvFour;
    /**
     * Each step fragment is created by showStep on first use and then reused, so a fragment keeps
     * its state when the flow comes back to its step.
     */
    public VerifyPublicNumberFragment publicNumberFragment;
    public FragmentManager fragmentManager;
    public VerifyWeChatFragment weChatFragment;
    public VerifyResultFragment resultFragment;
    public VerifyUserInfoFragment userInfoFragment;
    public VerifyFragment verifyFragment;
    /**
     * The latest progress response, set by handleProgress before it calls showStep. showStep reads
     * it for fragment arguments, so no step can be shown before the first response arrives.
     */
    public VerifyProgressBean progressBean;
    public ReminderDialog reminderDialog;
    /**
     * Read from the launch intent, with 1 as the default. It goes to page analytics and to
     * VerifyFragment.
     */
    public int eventCode;
    // 拦截onBakPress
    public boolean interceptBack = true;

    /**
     * Null when no user is stored for the saved uid; trackVerifyEvent then returns without
     * logging.
     */
    public UserInfo userInfo;

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .barColor(R.color.black)
                .keyboardMode(3)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * The pending request keeps only a weak reference to the activity, so it does not hold a
     * finished activity in memory. If the activity has been collected, the response is dropped.
     */
    public static class ActivityWeakConsumer implements Consumer<VerifyProgressBean> {
        public WeakReference<FaceAuthenticationActivity> activityRef;

        public ActivityWeakConsumer(FaceAuthenticationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(VerifyProgressBean progressBean) throws Exception {
            if (activityRef != null) {
                FaceAuthenticationActivity activity = activityRef.get();
                if (activity != null) {
                    activity.hideLoading();
                    activity.handleProgress(progressBean);
                }
            }
        }
    }

    /**
     * The dialog is built only on the first call; later calls just show the same instance again.
     */
    public final void showExitDialog() {
        if (reminderDialog == null) {
            reminderDialog = new ReminderDialog(this);
            reminderDialog.setContent(getString(R.string.are_you_sure_back));
            reminderDialog.setTitle("");
            reminderDialog.setConfirmText(getString(R.string.exit));
            reminderDialog.setCancelText(getString(R.string.cotinue));
            reminderDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int type) {
                    // Only button type 1, the exit button, leaves the screen; any other button or
                    // a cancel does nothing more here.
                    if (type == 1) {
                        exitActivity(FaceAuthenticationActivity.this);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        reminderDialog.show();
    }

    /**
     * A successful response goes through ActivityWeakConsumer. A failure shows the exception
     * message, or system_error when the message is empty, and hides the loading indicator. The
     * disposable is handed to RequestScheduler.
     */
    public final void loadVerifyProgress() {
        showLoading("");
        Disposable disposable = ApiClient.getInstance()
                .getVerifyProgress()
                .subscribe(new ActivityWeakConsumer(this),
                        new ApiCallback("/x3/pkgufvglhpgf/xfolsn-zotyofjj") {
                            @Override
                            public void onFailure(ForestException e) {
                                ToastUtils2.showToast(FaceAuthenticationActivity.this,
                                        TextUtils.isEmpty(e.getMessage()) ?
                                                getString(R.string.system_error) : e.getMessage());
                                FaceAuthenticationActivity.this.hideLoading();
                            }
                        });
        RequestScheduler.add(disposable);
    }

    @Override
    public void onBackPressed() {
        // interceptBack starts out true. handleProgress sets it to false for statuses 1, 2 and 3,
        // so on those screens back closes the activity without the dialog.
        if (interceptBack) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.FaceAuthenticationActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_authentication);
        ButterKnife.bind(this);
        // The uid defaults to 0 when none is stored.
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        eventCode = getIntent().getIntExtra("eventCode", 1);
        Analytics.onPageEvent("认证中心", 21, eventCode);
        // Passing false selects the "view" event names, not the "success" ones.
        trackVerifyEvent(false);
        // Assigned before the request starts, because the response path ends in switchFragment,
        // which uses the fragment manager.
        fragmentManager = getSupportFragmentManager();
        loadVerifyProgress();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.FaceAuthenticationActivity", "onCreate", false);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    public final void trackVerifyEvent(boolean isStart) {
        // An isNew value of 1 selects the new-user event names; any other value uses the general
        // ones.
        if (userInfo == null) return;
        if (userInfo.getIsNew() != 1) {
            // 验证
            Analytics.onEvent(this, isStart ?
                    "today_female_enter_verify_success" :
                    "today_female_enter_verify_view");
        } else {
            // 新用户验证
            Analytics.onEvent(this, isStart ?
                    "today_new_female_enter_verify_success" :
                    "today_new_female_enter_verify_view");
        }
    }

    /**
     * A null fragment, from an unknown step, leaves the current page in place; the commit still
     * goes through if the activity state is already saved.
     */
    public final void switchFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, fragment);
        transaction.commitAllowingStateLoss();
    }

    public void showStep(int verifyStatus) {
        // The step is saved before the switch, so unknown values are stored too. For example,
        // showStep(3) stores 3; a later status 0 with an image and isVerified set then resumes at
        // step 3.
        KvStore.putInt("VerifySteps", verifyStatus);
        BaseFragment fragment = null;
        // -1 is the result page, 1 verify, 2 user info, 3 WeChat and 4 public number. Any other
        // value leaves the fragment null, so the current page stays.
        switch (verifyStatus) {
            case -1:
                if (resultFragment == null) {
                    resultFragment = VerifyResultFragment
                            .newInstance(progressBean.verifyStatus, progressBean.remark);
                } else {
                    // A reused result fragment only gets the new status; the remark it was created
                    // with stays.
                    resultFragment.setStatus(progressBean.verifyStatus);
                }
                fragment = resultFragment;
                break;
            case 1:
                if (verifyFragment == null) {
                    verifyFragment = VerifyFragment
                            .newInstance(eventCode, progressBean.imgUrl);
                }
                fragment = verifyFragment;
                break;
            case 2:
                // Step 2 highlights indicators two and three; step 3 also highlights indicator
                // four.
                mTvTwo.setBackgroundResource(R.drawable.shape_verify_circle);
                mTvTwo.setTextColor(getResources().getColor(R.color.color_0A0605));
                mTvThree.setBackgroundResource(R.drawable.shape_verify_circle);
                mTvThree.setTextColor(getResources().getColor(R.color.color_0A0605));
                if (userInfoFragment == null) {
                    userInfoFragment = VerifyUserInfoFragment.newInstance();
                }
                fragment = userInfoFragment;
                break;
            case 3:
                mTvTwo.setBackgroundResource(R.drawable.shape_verify_circle);
                mTvTwo.setTextColor(getResources().getColor(R.color.color_0A0605));
                mTvThree.setBackgroundResource(R.drawable.shape_verify_circle);
                mTvThree.setTextColor(getResources().getColor(R.color.color_0A0605));
                mTvFour.setBackgroundResource(R.drawable.shape_verify_circle);
                mTvFour.setTextColor(getResources().getColor(R.color.color_0A0605));
                if (weChatFragment == null) {
                    weChatFragment = VerifyWeChatFragment
                            .newInstance(progressBean.subscribeStatus, progressBean.wxQrCode);
                }
                fragment = weChatFragment;
                break;
            case 4:
                if (publicNumberFragment == null) {
                    publicNumberFragment = VerifyPublicNumberFragment.newInstance();
                }
                fragment = publicNumberFragment;
                break;
        }

        // -1 and 4 hide the next bar and keep the current title. Every other value, unknown ones
        // included, sets the title to verify_check and shows the bar. For example, status 2 sets
        // verify_fail and then calls showStep(-1), so verify_fail remains.
        if (verifyStatus == -1 || verifyStatus == 4) {
            mLlNext.setVisibility(View.GONE);
        } else {
            mTxtTitle.setText(getString(R.string.verify_check));
            mLlNext.setVisibility(View.VISIBLE);
        }

        switchFragment(fragment);
    }

    public void handleProgress(VerifyProgressBean progressBean) {
        this.progressBean = progressBean;
        // A stored -1 jumps straight to step 1 and returns. The stored status, title and
        // interceptBack are left unchanged.
        int step = KvStore.getInt("verifyStatus", 0);
        if (step == -1) {
            showStep(1);
            return;
        }
        KvStore.putInt("verifyStatus", progressBean.verifyStatus);
        // Statuses other than 0 to 3 are stored but show no step; the loading indicator has
        // already been hidden by the consumer.
        switch (progressBean.verifyStatus) {
            case 0:
                interceptBack = true;
                mTxtTitle.setText(getString(R.string.verify_check));
                // For status 0 with an image URL and a nonzero isVerified, the flow resumes at the
                // saved step, defaulting to 2; otherwise it starts at step 1. For example, imgUrl
                // set, isVerified 1 and a saved step of 3 shows the WeChat step.
                if (!TextUtils.isEmpty(progressBean.imgUrl)
                        && progressBean.isVerified != 0) {
                    showStep(KvStore.getInt("VerifySteps", 2));
                } else {
                    showStep(1);
                }
                break;
            case 1:
                mTxtTitle.setText(getString(R.string.verify_success));
                interceptBack = false;
                showStep(-1);
                break;

            case 2:
                interceptBack = false;
                mTxtTitle.setText(getString(R.string.verify_fail));
                showStep(-1);
                break;

            case 3:
                mTxtTitle.setText(getString(R.string.reviewing));
                interceptBack = false;
                showStep(-1);
                break;
        }
    }

    // Leaves the screen without showing the exit dialog again
    public static void exitActivity(FaceAuthenticationActivity activity) {
        // Goes through the private bridge to the base back handling, which skips this class's
        // onBackPressed and its interceptBack check.
        activity.superOnBackPressed();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FaceAuthenticationActivity.class);
        // The caller receives request code 17 in its onActivityResult.
        activity.startActivityForResult(intent, 17);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.FaceAuthenticationActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.FaceAuthenticationActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.FaceAuthenticationActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.FaceAuthenticationActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.FaceAuthenticationActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.FaceAuthenticationActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.FaceAuthenticationActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The bridge exists because a static method cannot call super on the instance.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
