/*
 * Loads the appeals list as the screen opens, shows the row whose uid matches appealUserId, and
 * sends the typed reason on submit, closing the screen on success. Both requests are added to the
 * activity's disposable container, which onDestroy disposes, and their success consumers are
 * static classes holding only a weak reference, so a response that lands after the screen is gone
 * does nothing. Errors toast the server's message, or the screen's fallback text when that is
 * empty.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.ToastUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.AppealListBean;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.exception.ForestException;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * An appraisal of the user (extra "appeal_user_id": who gave it, as a String) with the user's
 * appeal against it: shows the labels and the appeal state, and submits the reason.
 */
public class AppealActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.et_reason)
    public EditText etReason;
    @BindView(R.id.btn_submit)
    public TextView btnSubmit;

    /**
     * Null when the extra is absent; then no uid string equals it and showDetail is never called.
     */
    public String appealUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AppealActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        // Must follow setContentView, since the binding looks the views up in the inflated layout,
        // and precede the title line below, whose field it sets.
        ButterKnife.bind(this);
        mTxtTitle.setText(getString(R.string.appeal_title));
        // Read before loadDetail because DetailConsumer compares each row against it.
        appealUserId = getIntent().getStringExtra("appeal_user_id");
        loadDetail();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AppealActivity", "onCreate", false);
    }

    /** The appraisal is the row of the appeals list with this user's uid. */
    public final void loadDetail() {
        Disposable disposable = ApiClient.getInstance().getAppealList()
                .subscribe(new DetailConsumer(this), new ApiCallback("/x3/kjfo/pzzopljf-eljg") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(e.getMessage()) ? getString(R.string.get_appeal_list_error) : e.getMessage());
                    }
                });
        add(disposable);
    }

    /**
     * Any status other than 1 shows the 'none' text and leaves the reason field and button as they
     * are, so the user can still appeal; for example status 0 keeps the form open, while status 1
     * locks it.
     */
    public final void showDetail(AppealListBean.ListBean item) {
        tvName.setText(item.getNickname());
        tvContent.setText(item.getContent());
        tvStatus.setText(getString(item.getStatus() == 1 ? R.string.appeal_status_review : R.string.appeal_status_none));
        // An appeal under review shows its reason and cannot be sent again.
        if (item.getStatus() == 1) {
            etReason.setText(item.getReason());
            etReason.setEnabled(false);
            btnSubmit.setVisibility(View.GONE);
        }
    }

    public final void submit() {
        // Trimmed so a reason of only spaces counts as empty: "   " becomes "" and the hint toast
        // shows without any request.
        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils2.show(this, getString(R.string.appeal_reason_hint));
            return;
        }
        // The dialog opened here is closed on both paths: by SubmitConsumer on success and by
        // onError below.
        showLoading();
        Disposable disposable = ApiClient.getInstance().submitReport(reason, appealUserId, null)
                .subscribe(new SubmitConsumer(this), new ApiCallback("/x3/kjfo/kjfo-pzzopljf-pzzfpe") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(e.getMessage()) ? getString(R.string.appeal_submit_error) : e.getMessage());
                    }
                });
        add(disposable);
    }

    @OnClick({R.id.iv_image, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    public static class DetailConsumer implements Consumer<AppealListBean> {
        public WeakReference<AppealActivity> activityRef;

        public DetailConsumer(AppealActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppealListBean bean) {
            AppealActivity activity = activityRef.get();
            // A collected activity, a null response or a missing list ends the callback with
            // nothing shown.
            if (activity == null || bean == null || bean.getList() == null) {
                return;
            }
            // Every row is checked, with the uid turned into a string, so uid 1024 matches "1024";
            // duplicates are each shown in turn, the last one's texts winning.
            for (AppealListBean.ListBean item : bean.getList()) {
                if (String.valueOf(item.getUid()).equals(activity.appealUserId)) {
                    activity.showDetail(item);
                }
            }
        }
    }

    public static class SubmitConsumer implements Consumer<ResultObject> {
        public WeakReference<AppealActivity> activityRef;

        public SubmitConsumer(AppealActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * The response body is not read; reaching this callback counts as success.
         */
        @Override
        public void accept(ResultObject resultObject) {
            AppealActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.dismissLoading();
            ToastUtils2.show(App.getAppContext(), activity.getString(R.string.appeal_submit_success));
            activity.finish();
        }
    }
}
