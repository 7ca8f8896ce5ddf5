/*
 * Shows a QR code built from the "url" entry of the config map returned by ApiClient, lets the
 * user save that image to storage once storage permission is granted, and submits a verification
 * request. The view is inflated and bound only the first time, so later calls reuse the cached
 * tree and do not fetch the config again. Both network subscriptions go into the inherited
 * mDisposables. On a successful submit, VerifyResultConsumer reaches the fragment through a weak
 * reference, hides the loading indicator and, when the host is FaceAuthenticationActivity, records
 * status 3 in KvStore and passes a progress bean to the host.
 */
package com.belbenia.belbenia.fragment;

import app.api.ApiClient;
import app.login.AppContextHolder;
import app.login.PermissionHelper;
import app.permission.Permissions;
import app.util2.ImageSaver;
import app.util2.KvStore;
import app.util2.QrCodeUtil;
import app.util2.ToastUtils2;

import app.lifecycle.ActivityStateChecker;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.FaceAuthenticationActivity;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.VerifyProgressBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.PermissionSettingDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import app.callback.CrashLogger;

import app.dialog.ReminderDialogCallback;

import app.util.RxHelper;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

/**
 * 实名认证二维码说明
 */
public class VerifyPublicNumberFragment extends BaseFragment {

    public View rootView;
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Binding must come before initData, because loadImage writes the QR bitmap into mIvIcon.
        // Skipping this block on later calls keeps the existing image and avoids a second config
        // request.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_public_number, null);
            ButterKnife.bind(this, rootView);
            initViews();
            initData();
        }
        return rootView;
    }

    /**
     * Takes no arguments, unlike VerifyResultFragment, because everything shown comes from the
     * config request.
     */
    public static VerifyPublicNumberFragment newInstance() {
        VerifyPublicNumberFragment fragment = new VerifyPublicNumberFragment();
        return fragment;
    }

    @Override
    public void initData() {
        mDisposables.add(ApiClient.getInstance().getConfigMap()
                .subscribe(map -> loadImage(map), throwable -> { }));
    }

    /**
     * A null map leaves the icon unchanged. The "url" value is cast to String, so a value of
     * another type throws here. RxJava passes an exception thrown in this success consumer to the
     * error consumer in initData.
     */
    private void loadImage(Map map) throws Exception {
        if (null != map) {
            // 显示二维码
            String content = (String) map.get("url");
            // Encodes the url as a 300 by 300 pixel bitmap that fills the bound icon.
            Bitmap bitmap = QrCodeUtil.createQrCode(content, 300, 300, null,
                    RxHelper.mainScheduler);
            mIvIcon.setImageBitmap(bitmap);
        }
    }

    public final void initViews() {

    }

    /**
     * Both buttons reach this method through the listeners set in
     * VerifyPublicNumberFragment_ViewBinding, so the view id is the only way to tell which one was
     * tapped.
     */
    @OnClick({R.id.bt_verify, R.id.bt_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verify:
                startVerify();
                break;
            case R.id.bt_save:
                // 保存图片
                saveQrCode();
                break;
            default:

        }
    }

    /**
     * Does nothing when the host activity fails ActivityStateChecker. Otherwise it asks for
     * AppContextHolder.STORAGE, with this class name as the request key, and the result arrives in
     * onDenied or onGranted below.
     */
    public void saveQrCode() {
        if (ActivityStateChecker.isActivityValid(mActivity)) {
            PermissionHelper.getInstance().requestPermissions(mActivity, VerifyPublicNumberFragment.class.getName(), new CrashLogger() {
                // Created on the first denial and reused by later denials delivered to the same
                // callback, so repeated refusals show one dialog instead of stacking new ones.
                public PermissionSettingDialog permissionDialog;

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // The settings dialog appears only when anyDeniedListInActivity reports a
                    // denied permission. Otherwise the denial is dropped without feedback.
                    if (Permissions.anyDeniedListInActivity(mActivity, permissions)) {
                        if (permissionDialog == null) {
                            permissionDialog = new PermissionSettingDialog(mActivity);
                            permissionDialog.setMessage(getString(R.string.permission_setting_storage_tip));
                            permissionDialog.setCallback(new ReminderDialogCallback() {

                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void onConfirm(int type) {
                                    // Confirming sends the user to the permission settings screen,
                                    // using request code 1.
                                    Permissions.requestFromActivity(mActivity)
                                            .createSettingRequest()
                                            .createSession()
                                            .start(1);
                                }

                            });
                        }
                        permissionDialog.show();
                    }
                }

                @Override
                public void onGranted(List<String> permissions, boolean doNotAskAgain) {
                    // The drawing cache must be enabled for getDrawingCache to return the icon as
                    // it is currently drawn. The bitmap is saved under the official_account name,
                    // and the cache is turned off again afterwards.
                    mIvIcon.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(mIvIcon.getDrawingCache());
                    // A success toast appears only when saveBitmap returns true. A false return
                    // shows no message.
                    if (ImageSaver.saveBitmap(mActivity, bitmap, App.getAppContext().getString(R.string.official_account))) {
                        ToastUtils2.show(App.getAppContext(), App.getAppContext().getString(R.string.keep_success));
                    }
                    mIvIcon.setDrawingCacheEnabled(false);
                }
            }, AppContextHolder.STORAGE);
        }
    }

    /**
     * The loading indicator stays up until one of two things happens: VerifyResultConsumer
     * dismisses it on success, or onError dismisses it on failure. onError shows the exception
     * message, or the check_error string when that message is null or empty.
     */
    public final void startVerify() {
        showLoading("");
        Disposable disposable = ApiClient.getInstance().submitVerify()
                .subscribe(new VerifyResultConsumer(this), new ApiCallback("/x3/pkgufvglhpgf/htaalg-xfolsn") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        String error = e.getMessage();
                        ToastUtils2.show(App.getAppContext(),
                                TextUtils.isEmpty(error) ? App.getAppContext().getString(R.string.check_error) : error);
                    }
                });
        mDisposables.add(disposable);

    }

    /**
     * Holds the fragment only through a WeakReference, so a pending request does not keep it
     * reachable. If the fragment has been collected by the time the result arrives, accept does
     * nothing.
     */
    public static class VerifyResultConsumer implements Consumer<ResultObject> {

        public WeakReference<VerifyPublicNumberFragment> activityRef;

        public VerifyResultConsumer(VerifyPublicNumberFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject json) throws Exception {
            if (null != activityRef && null != activityRef.get()) {
                VerifyPublicNumberFragment activity = activityRef.get();
                activity.dismissLoading();
                if (activity.mActivity instanceof FaceAuthenticationActivity) {
                    VerifyProgressBean progressBean = new VerifyProgressBean();
                    // The value 3 is written both to the bean and to KvStore under "verifyStatus".
                    // This is the same value VerifyResultFragment shows as under review.
                    progressBean.verifyStatus = 3;// 审核中
                    KvStore.putInt("verifyStatus", 3);
                    ((FaceAuthenticationActivity) activity.mActivity).handleProgress(progressBean);
                }
            }
        }
    }

}
