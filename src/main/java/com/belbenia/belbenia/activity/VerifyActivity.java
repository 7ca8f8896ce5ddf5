/*
 * Runs a verification screen with two actions: a real-person check that opens a separate screen,
 * and a goddess application sent from a dialog. onCreate looks up the stored user to lock the
 * real-person button if that check is already done, then starts loadAuthenticateInfo. Its success
 * callback fills authenticateInfo and goddessStatus and restyles the goddess button through
 * applyGoddessStatus. Taps on the goddess button branch on the verify status and on isGoddess.
 * Submitting posts the dialog's url, and on success the status is set to 0 (reviewing). Both
 * network callbacks hold the activity weakly, and their subscriptions are added to disposables.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.AuthenticateInfo;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.GoddessDialog;
import com.belbenia.belbenia.widget.VerifyResultDialog;

import java.lang.ref.WeakReference;

import app.analytics.Analytics;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.util2.ToastUtils2;
import app.util2.KvStore;

import app.net.ApiCallback;

import app.user.UserManager;

public class VerifyActivity extends BaseActivity {

    @BindView(R.id.tv_goddess)
    public TextView mTvGoddess;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_real)
    public TextView mTvReal;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Read from the "eventCode" intent extra, defaulting to 1, and passed to the page event.
     */
    public int eventCode;
    /**
     * Created on first use and then reused, so the status given to setStatus is whatever
     * goddessStatus held at that moment.
     */
    public GoddessDialog goddessDialog;
    public VerifyResultDialog resultDialog;
    /**
     * Null until the load succeeds; every read in this class checks for null first.
     */
    public AuthenticateInfo authenticateInfo;
    @Nullable
    public UserInfo userInfo;
    /**
     * Copy of isGoddess from the last successful load; it stays 0 until then.
     */
    public int goddessStatus;// 女神认证结果


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_new);
        ButterKnife.bind(this);


        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText(getString(R.string.verify_title));
        // 0 is used when no uid is stored, and the lookup may then return null.
        long uid = KvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);
        //已完成真人认证，则不可以再操作
        if (userInfo != null && userInfo.getVerifyStatus() != 0) {
            mTvReal.setText(getString(R.string.verified));
            mTvReal.setEnabled(false);
            mTvReal.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            mTvReal.setBackgroundResource(R.drawable.shape_goddess_verify_bg);
        }

        // The loading indicator shown here is hidden by the success callback or by the error
        // handler.
        loadAuthenticateInfo();

        eventCode = getIntent().getIntExtra("eventCode", 1);
        Analytics.onPageEvent("\u8ba4\u8bc1\u4e2d\u5fc3", 21, eventCode);

        // false selects the "_view" event names.
        trackVerifyEntry(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        //真人认证界面返回
        if (17 == requestCode) {
            setResult(RESULT_OK);
            mTvReal.setText(getString(R.string.verified));
            mTvReal.setEnabled(false);
            mTvReal.setTextColor(ContextCompat.getColor(this, R.color.color_C8C8CC));
            mTvReal.setBackgroundResource(R.drawable.shape_goddess_verify_bg);
        }
    }

    @OnClick({R.id.back, R.id.tv_real, R.id.tv_goddess})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_real:
                //真人认证
                FaceAuthenticationActivity.start(VerifyActivity.this);
                break;
            case R.id.tv_goddess:
                //女神认证
                //未完成真人认证
                if (userInfo.getVerifyStatus() == 0) {
                    // Audit text from the server is shown in place of the default tip when
                    // present.
                    if (authenticateInfo != null && !TextUtils.isEmpty(authenticateInfo.getAuditContent())) {
                        ToastUtils2.show(this, authenticateInfo.getAuditContent());
                    } else {
                        ToastUtils2.show(this, getString(R.string.can_not_goddess_verify_tip));
                    }
                    showResultDialog();
                } else if (authenticateInfo != null && authenticateInfo.getIsGoddess() == 0) {
                    ToastUtils2.show(this, getString(R.string.goddess_reviewing_tip));
                } else if (authenticateInfo != null && authenticateInfo.getIsGoddess() == -1) {
                    ToastUtils2.show(this, getString(R.string.goddess_not_match_tip));
                    showResultDialog();
                } else {
                    showGoddessDialog();
                }
                break;
        }
    }


    /**
     * 加载认证中心详情页的信息
     */
    public final void loadAuthenticateInfo() {
        showLoading(null);
        // The first consumer handles success; ApiCallback receives failures as ForestException.
        Disposable disposable = ApiClient.getInstance().getAuthenticateInfo()
                .subscribe(new AuthenticateInfoCallback(VerifyActivity.this),
                        new ApiCallback("/x3/pkgufvglhpgf/pkgufvglhpgf-qfgplej") {
                            @Override
                            public void onError(ForestException e) {
                                // The error path must hide the loading indicator itself, because
                                // only the success consumer does so otherwise.
                                hideLoading();
                                String errorTips = e.getMessage();
                                // The app context is used, with a local fallback when the message
                                // is empty.
                                ToastUtils2.show(App.getContext(),
                                        TextUtils.isEmpty(errorTips) ? getString(R.string.get_verify_detail_error) : errorTips);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * 跟踪认证页面进入事件
     */
    public final void trackVerifyEntry(boolean isSuccess) {
        // Only isNew == 1 switches to the "new" event names; a null user uses the general ones.
        if (userInfo == null || userInfo.getIsNew() != 1) {
            Analytics.onEvent(this, isSuccess ? "today_female_enter_verify_success" : "today_female_enter_verify_view");
        } else {
            Analytics.onEvent(this, isSuccess ? "today_new_female_enter_verify_success" : "today_new_female_enter_verify_view");
        }
    }

    /**
     * 提交女神认证
     */
    public final void commitVerify(String url) {
        // No loading indicator is shown here; on success CommitResultCallback moves the screen to
        // the reviewing state.
        Disposable disposable = ApiClient.getInstance().postApplyResult(url)
                .subscribe(new CommitResultCallback(VerifyActivity.this),
                        new ApiCallback("/x3/kjfo/pzzen-ytqqfjj") {
                            @Override
                            public void onError(ForestException e) {
                                String errorTips = e.getMessage();
                                ToastUtils2.show(App.getContext(), TextUtils.isEmpty(errorTips) ? getString(R.string.commit_error) : e.getMessage());
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * 显示女神认证弹窗
     */
    public final void showGoddessDialog() {
        if (goddessDialog == null) {
            goddessDialog = new GoddessDialog(this);
            // The lambda forwards the url chosen in the dialog to commitVerify.
            goddessDialog.setStatus(goddessStatus, commitUrl -> commitVerify(commitUrl));
        }
        goddessDialog.show();
    }

    /**
     * 显示女神认证结果弹窗
     */
    public final void showResultDialog() {
        // The dialog and its gravity are set up once; the hint is recomputed on each call.
        if (resultDialog == null) {
            resultDialog = new VerifyResultDialog(this);
            resultDialog.setContentGravity(Gravity.START);
        }
        String hint;
        if (authenticateInfo != null && !TextUtils.isEmpty(authenticateInfo.getGoddessConfirmTxt())) {
            hint = authenticateInfo.getGoddessConfirmTxt();
        } else {
            hint = getString(R.string.goddess_dialog_hint);
        }
        // Server text is preferred over the local hint.
        resultDialog.showResult(0, getString(R.string.goddess_dialog_title), hint);
    }

    /**
     * 加载 AuthenticateInfo
     */
    public static class AuthenticateInfoCallback implements Consumer<AuthenticateInfo> {
        /**
         * A weak reference lets a closed activity be collected; the callback then does nothing.
         */
        public WeakReference<VerifyActivity> activityRef;

        public AuthenticateInfoCallback(VerifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AuthenticateInfo authenticateInfo) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            VerifyActivity activity = activityRef.get();
            activity.hideLoading();
            activity.authenticateInfo = authenticateInfo;
            // Updates the stored status, but a goddessDialog that was already created keeps the
            // value it got at creation.
            activity.goddessStatus = authenticateInfo.getIsGoddess();
            activity.applyGoddessStatus(authenticateInfo.getIsGoddess());
        }
    }

    /**
     * 提交女神认证结果回调
     */
    public static class CommitResultCallback implements Consumer<ResultObject> {
        public WeakReference<VerifyActivity> activityRef;

        public CommitResultCallback(VerifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            VerifyActivity activity = activityRef.get();
            if (activity.authenticateInfo != null) {
                // Setting local state to 0 makes the next tap take the reviewing branch instead of
                // reopening the dialog.
                activity.authenticateInfo.setIsGoddess(0);
            }
            activity.applyGoddessStatus(0);
        }
    }

    /**
     * -1 and 3 share the "go" label, 0 shows reviewing, and 2 shows failure. Only 1 disables the
     * button; other values leave it unchanged.
     */
    public final void applyGoddessStatus(int goddessStatus) {
        switch (goddessStatus) {
            case -1:
            case 3:
                mTvGoddess.setText(R.string.verify_goddess_go);
                mTvGoddess.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                break;
            case 1:
                mTvGoddess.setText(getString(R.string.goddess_verify_success));
                mTvGoddess.setEnabled(false);
                mTvGoddess.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                mTvGoddess.setBackgroundResource(R.drawable.shape_goddess_verify_bg);
                break;
            case 0:
                mTvGoddess.setText(getString(R.string.reviewing));
                mTvGoddess.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                break;
            case 2:
                mTvGoddess.setText(getString(R.string.goddess_verify_failed));
                mTvGoddess.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                mTvGoddess.setBackgroundResource(R.drawable.shape_goddess_verify_bg);
                break;
        }
    }
}
