/*
 * Shows which official account to follow and whether the user follows it, read from the
 * user-centre API. loadData requests the user centre and binds the reply to the two text views.
 * The subscription goes into the CompositeDisposable the caller passed in, so its lifetime is the
 * caller's, not the dialog's.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UserCenter;

import app.api.ApiClient;
import app.base.BaseDialog;
import app.net.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The official account to follow (from the user centre's subscribeInfo) and whether the user
 * follows it already.
 */
public class OfficialAccountDialog extends BaseDialog {
    public CompositeDisposable disposables;
    public TextView mTvContent;
    public TextView mTvStatus;

    public OfficialAccountDialog(Activity context, CompositeDisposable disposables) {
        super(context);
        this.disposables = disposables;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_official_account;
    }

    @Override
    public void initView() {
        mTvContent = findViewById(R.id.tv_content);
        mTvStatus = findViewById(R.id.tv_status);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }

    public void loadData() {
        disposables.add(ApiClient.getInstance().getUserCenter()
                .subscribe(this::bind, new ApiCallback("/x3/kjfo/hfvgfo")));
    }

    public void bind(UserCenter center) {
        UserCenter.SubscribeInfoBean info = center.getSubscribeInfo();
        // A missing subscribeInfo or empty content shows the none text. The status reads followed
        // only when status equals 1, so null info counts as not followed.
        String content = info == null ? null : info.getContent();
        mTvContent.setText(TextUtils.isEmpty(content) ? mContext.getString(R.string.official_account_none) : content);
        mTvStatus.setText(info != null && info.getStatus() == 1 ? R.string.official_account_followed : R.string.official_account_unfollowed);
    }
}
