/*
 * Loads the appraisal labels for the viewed user's gender as soon as it is built, and loads them
 * again if it is shown after its request was cancelled. All requests go into one
 * CompositeDisposable, which is cleared when the window detaches. submit() checks verification,
 * then appraisal status, then the selection, and only then sends the labels.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.HomeInfo;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.DetailBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.base.BaseDialog;
import app.net.ApiCallback;
import app.user.UserManager;
import app.util2.KvStore;
import app.util2.ToastUtils2;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Anonymous appraisal of a profile: the labels for the viewed user's gender, of which the user
 * picks some, and a submit button. A woman must be verified first (VerifyDialog, event 10);
 * appraiseStatus 1 means already appraised, 2 not allowed. A sent appraisal calls the submit
 * listener.
 */
public class AppraiseDialog extends BaseDialog {
    public interface OnSubmitListener {
        void onSubmit();
    }

    /**
     * Holds the label request and any submit request; onDetachedFromWindow clears it, and its size
     * tells onAttachedToWindow whether a load was issued since then.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Handed to the label view together with the labels; submit reads it to decide whether
     * anything is picked and sends its contents.
     */
    public final List<String> selectedLabels = new ArrayList<>();
    public DetailBean detailBean;
    public UserInfo currentUser;
    public OnSubmitListener submitListener;
    public LabelView lvLabel;
    public VerifyDialog verifyDialog;
    /**
     * Set only when the label list arrives; a cancelled request leaves it false.
     */
    private boolean labelsLoaded;

    public AppraiseDialog(Activity context, DetailBean detailBean) {
        super(context);
        this.detailBean = detailBean;
        // The current user is read from UserManager by the uid stored under "uid", or 0 when none
        // is stored; setUserInfo can replace it.
        currentUser = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        loadLabels();
    }

    private void loadLabels() {
        disposables.add(ApiClient.getInstance().getGenderList(detailBean.getUserInfo().getGender())
                .subscribe(labels -> {
                    labelsLoaded = true;
                    lvLabel.setLabels(labels.toArray(new String[0]), selectedLabels);
                }, new ApiCallback("/x3/kjfo/jnjgfa-epcfe")));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads again only when no labels have arrived and the composite is empty, which is the
        // state after a detach has cleared a pending load. A load still in flight keeps the size
        // above 0, so it is not repeated.
        if (!labelsLoaded && disposables.size() == 0) {
            loadLabels();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposing the requests here keeps their callbacks from touching the dialog's views after
        // it leaves the window.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_appraise;
    }

    @Override
    public void initView() {
        lvLabel = findViewById(R.id.lv_label);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_appraise).setOnClickListener(v -> submit());
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        submitListener = listener;
    }

    public void setDetail(DetailBean detailBean) {
        this.detailBean = detailBean;
    }

    public void setUserInfo(UserInfo userInfo) {
        currentUser = userInfo;
    }

    public void submit() {
        // The verification dialog is built once with event 10 and reused on later taps.
        if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog(mContext, 10);
            }
            verifyDialog.show();
            return;
        }
        HomeInfo homeInfo = detailBean.getHomeInfo();
        // A missing home info counts as status 0, which lets the appraisal go on.
        int appraiseStatus = homeInfo == null ? 0 : homeInfo.getAppraiseStatus();
        if (appraiseStatus == 1) {
            ToastUtils2.show(App.getContext(), mContext.getString(R.string.appraised));
            return;
        }
        if (appraiseStatus == 2) {
            ToastUtils2.show(App.getContext(), mContext.getString(R.string.can_not_appraise_tip));
            return;
        }
        if (selectedLabels.isEmpty()) {
            ToastUtils2.show(App.getContext(), mContext.getString(R.string.select_appraise_tip));
            return;
        }
        // The labels go out as a JSON array string, for example ["kind","funny"] when two labels
        // are picked.
        disposables.add(ApiClient.getInstance().sendReport(detailBean.getUserInfo().getUid(), JSON.toJSONString(selectedLabels))
                .subscribe(result -> {
                    ToastUtils2.show(App.getContext(), mContext.getString(R.string.appraise_success));
                    dismiss();
                    if (submitListener != null) {
                        submitListener.onSubmit();
                    }
                }, new ApiCallback("/x3/kjfo/kjfo-pzzopljf") {
                    @Override
                    public void onError(com.belbenia.belbenia.exception.ForestException e) {
                        ToastUtils2.show(App.getContext(), TextUtils.isEmpty(e.getMessage())
                                ? mContext.getString(R.string.appraise_error) : e.getMessage());
                    }
                }));
    }
}
