/*
 * Shows the result of identity verification for the status given in the arguments: 1 for success,
 * 2 for failure with a message and retry button, 3 for under review. It loads the cached UserInfo
 * for the uid stored in KvStore and, on success or on the first move into review, saves a new
 * verifyStatus and sets the activity result to RESULT_OK. The host can call setStatus to redraw
 * for another state, and the retry button sends FaceAuthenticationActivity back to step 1.
 */
package com.belbenia.belbenia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.KvStore;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.FaceAuthenticationActivity;
import com.belbenia.belbenia.bean.UserInfo;

import app.user.UserManager;

/**
 * 实名认证结果提示
 */
public class VerifyResultFragment extends BaseFragment {

    public View rootView;
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.iv_title)
    public TextView mTvTitle;
    @BindView(R.id.bt_button)
    public Button mBtButton;
    @BindView(R.id.tv_content)
    public TextView mTvContent;

    public int status = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Status is read from the arguments only on first inflation. A missing value gives 0,
        // which falls through to the default branch and leaves the layout as inflated.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_result, null);
            ButterKnife.bind(this, rootView);
            status = getArguments().getInt("verifyStatus", 0);
            refreshView();
        }
        return rootView;
    }

    /**
     * The message is stored for every status, but refreshView reads it only for status 2.
     */
    public static VerifyResultFragment newInstance(int status, String msg) {
        VerifyResultFragment fragment = new VerifyResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("verifyStatus", status);
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    public final void refreshView() {
        UserInfo user = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        // The user's stored value is read before the switch so that case 3 can tell whether it
        // still needs to move from 0 to 1.
        int verifyStatus = user.getVerifyStatus();
        /**
         * 0.未申请实名认证
         1.实名认证提交审核
         2.实名认证审核成功
         */
        switch (status) {
            case 1:// 成功
                // Success records "isShowSuccess" in KvStore and stores user status 2. This is a
                // different scale from the status switched on here: screen status 1 maps to user
                // status 2.
                KvStore.putBoolean("isShowSuccess", true);
                mIvIcon.setImageResource(R.mipmap.icon_real_verify_success_two);
                mTvTitle.setText(App.getAppContext().getString(R.string.verify_success));
                mTvTitle.setTextSize(16f);
                // 设置认证状态为 2
                user.setVerifyStatus(2);
                UserManager.getInstance().saveUserInfo(user);
                mActivity.setResult(Activity.RESULT_OK);
                mTvContent.setVisibility(View.GONE);
                mBtButton.setVisibility(View.GONE);
                break;
            case 2:// 失败
                mIvIcon.setImageResource(R.mipmap.icon_real_verify_fail);
                mTvTitle.setText(App.getAppContext().getString(R.string.verify_fail_tip));
                String msg = getArguments().getString("msg", "");
                mTvContent.setText(msg);
                mTvContent.setVisibility(View.VISIBLE);
                mBtButton.setVisibility(View.VISIBLE);
                break;
            case 3:// 审核中
                mIvIcon.setImageResource(R.mipmap.icon_real_verify_audit);
                mTvTitle.setText(App.getAppContext().getString(R.string.verify_reviewing_tip));
                // Only a user still at 0 is moved to 1 and reported with RESULT_OK. For example,
                // status 3 with a stored 0 saves 1, while status 3 with a stored 1 or 2 writes
                // nothing.
                if (verifyStatus == 0) {
                    // 设置状态为 1
                    user.setVerifyStatus(1);
                    UserManager.getInstance().saveUserInfo(user);
                    mActivity.setResult(Activity.RESULT_OK);
                }
                mTvContent.setVisibility(View.GONE);
                mBtButton.setVisibility(View.GONE);
                break;
            // Any other status changes no views and no stored data.
            default:
        }

    }

    @OnClick(R.id.bt_button)
    public void onClick() {
        if (mActivity instanceof FaceAuthenticationActivity) {

            // Only a FaceAuthenticationActivity host reacts. It stores -1 under "verifyStatus" in
            // KvStore and then shows step 1.
            KvStore.putInt("verifyStatus", -1);
            ((FaceAuthenticationActivity) mActivity).showStep(1);
        }
    }

    /**
     * refreshView writes to the bound views, so this must be called only after onCreateView has
     * bound them.
     */
    public void setStatus(int status) {
        this.status = status;
        refreshView();
    }
}
