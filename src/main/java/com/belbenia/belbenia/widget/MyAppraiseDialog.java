/*
 * Shows the labels other users gave a user, fetched from the API each time the dialog opens. show
 * opens the dialog and then, if a user was given, subscribes to the label request. The reply fills
 * the LabelView and shows the empty text when no labels came back. The subscription sits in the
 * dialog's own CompositeDisposable, which dismiss clears so a late reply does not reach the views
 * after closing.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UserCenter;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;

import java.util.List;

import app.api.ApiClient;
import app.base.BaseDialog;
import app.net.ApiCallback;
import app.util2.ToastUtils2;
import io.reactivex.disposables.CompositeDisposable;

/**
 * My appraisals: the labels others gave the user, loaded each time the dialog is shown.
 */
public class MyAppraiseDialog extends BaseDialog {
    /**
     * Owned by this dialog and cleared rather than disposed on dismiss, so it can accept a new
     * request each time the dialog is shown again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public List<UserCenter.CommentTabBean> commentTabs;
    public UserInfo userInfo;
    public LabelView lvLabel;
    public TextView tvEmpty;

    public MyAppraiseDialog(Activity context, List<UserCenter.CommentTabBean> commentTabs, UserInfo userInfo) {
        super(context);
        this.commentTabs = commentTabs;
        this.userInfo = userInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_my_appraise;
    }

    @Override
    public void initView() {
        lvLabel = findViewById(R.id.lv_label);
        tvEmpty = findViewById(R.id.tv_empty);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // Without a user, the dialog stays open with whatever the views already hold and no
        // request is made.
        if (userInfo == null) {
            return;
        }
        disposables.add(ApiClient.getInstance().getUserListAlt(userInfo.getUid())
                .subscribe(labels -> {
                    lvLabel.setLabels(labels.toArray(new String[0]), false, true);
                    tvEmpty.setVisibility(labels.isEmpty() ? View.VISIBLE : View.GONE);
                }, new ApiCallback("/x3/kjfo/kjfo-pzzopljf-eljg") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(App.getContext(), mContext.getString(R.string.get_appraise_error));
                    }
                }));
    }

    @Override
    public void dismiss() {
        disposables.clear();
        super.dismiss();
    }
}
