/*
 * Collects a WeChat account and a WeChat QR-code image and submits both as a verification step.
 * Arguments from newInstance decide whether the saved account and QR address are prefilled when
 * the view is first built. Tapping the QR image asks for storage permission, then opens a
 * one-image gallery picker; the picked image is uploaded, and uploadStatus plus UploadCallback
 * carry the result back into wechatQcodeUrl. The next button checks both values, asks for
 * confirmation and posts them, and RegisterCallback moves the host activity on when it is
 * FaceAuthenticationActivity.
 */
package com.belbenia.belbenia.fragment;

import app.login.AppContextHolder;
import app.login.PermissionHelper;

import app.permission.Permissions;

import app.api.ApiClient;
import app.api.GlideImageEngine;
import app.api.UploadManager;
import app.api.UploadListener;

import app.util.MediaUtils;
import app.util2.KvStore;
import app.util2.ToastUtils2;
import app.util2.ImageLoader;
import app.util2.PictureSelectorConfig;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.FaceAuthenticationActivity;
import com.belbenia.belbenia.bean.OSSImageBean;
import com.belbenia.belbenia.bean.UploadFileType;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.RegisterBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.PermissionSettingDialog;
import com.belbenia.belbenia.widget.ReminderDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import app.callback.CrashLogger;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import app.dialog.UploadProgressDialog;

import app.dialog.ReminderDialogCallback;

import io.reactivex.functions.Consumer;

import app.guard.ActionGuard;

/**
 * 微信号验证页面
 */
public class VerifyWeChatFragment extends BaseFragment {

    @BindView(R.id.et_wechat)
    public EditText mEtWechat;
    @BindView(R.id.iv_wx_qcode)
    public ImageView ivWxQcode;

    /**
     * 微信二维码地址
     */
    public String wechatQcodeUrl = "";
    public String weixinAccount;//微信号

    public View rootView;
    public int verifyStatus;//审核状态

    /**
     * The two bundle keys must match the ones read in loadArguments, or the fragment falls back to
     * status 0 and an empty QR address.
     */
    public static VerifyWeChatFragment newInstance(int verifyStatus, String wechatQcodeUrl){
        VerifyWeChatFragment fragment = new VerifyWeChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("verifyStatus", verifyStatus);
        bundle.putString("wechatQcodeUrl", wechatQcodeUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Touches mEtWechat, so it must run after ButterKnife.bind, and it expects arguments set by
     * newInstance. Only status 0 prefills the account from the stored user and takes the QR
     * address; for any other status wechatQcodeUrl stays "" and the placeholder icon is shown.
     */
    public final void loadArguments() {
        Bundle bundle = getArguments();
        verifyStatus = bundle.getInt("verifyStatus", 0);
        if(verifyStatus == 0) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
            if (!TextUtils.isEmpty(userInfo.getWeixin())) {
                mEtWechat.setText(userInfo.getWeixin());
            }

            wechatQcodeUrl = bundle.getString("wechatQcodeUrl","");
        }

        showQcode();

    }

    /**
     * An empty address means no QR image has been chosen yet, so the add-image icon is shown
     * instead of a loaded picture.
     */
    public final void showQcode() {
        if(!TextUtils.isEmpty(wechatQcodeUrl)) {
            ImageLoader.load(mActivity, wechatQcodeUrl, ivWxQcode);
        }else {
            ivWxQcode.setImageResource(R.mipmap.add_wx_qcode_icon);
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK result, which leaves the current QR image and
        // address untouched.
        if(resultCode != Activity.RESULT_OK){
            return;
        }

        // 82 is the request code passed to openPickerFor from onGranted, so only gallery results
        // reach the upload.
        if(requestCode == 82) {
            //相册返回
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);

            if (result.size() > 0) {

                // The picker is opened with a limit of one image, so only the first entry is used.
                LocalMedia localMedia = result.get(0);

                // Setting 0 marks an upload in flight; UploadCallback.onComplete acts only while
                // the status is 0 and resets it to -1, so a late or repeated completion is
                // ignored.
                uploadStatus = 0;
                showUploadProgress();
                // One callback instance is created lazily and reused for every later upload from
                // this fragment.
                if(uploadCallback == null){
                    uploadCallback = new UploadCallback(this);
                }

                String path = MediaUtils.getPath(localMedia);

                UploadManager.with(uploadCallback)
                        .upload(UploadFileType.AVATAR, path);
            }
        }
    }

    /**
     * The account is checked before the QR address, so with both missing only the account prompt
     * is shown; the confirm dialog opens only once both are present.
     */
    @OnClick({R.id.iv_wx_qcode, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_wx_qcode:
                requestPickImage();
                break;

            case R.id.iv_next:
                weixinAccount = mEtWechat.getText().toString().trim();
                if(TextUtils.isEmpty(weixinAccount)){
                    ToastUtils2.show(mActivity,
                            App.getInstance().getString(R.string.please_enter_your_wechat_account));
                    return;
                }
                if(TextUtils.isEmpty(wechatQcodeUrl)){
                    ToastUtils2.show(mActivity,
                            "请选择您的微信二维码图片");
                    return;
                }

                showConfirmDialog();
                break;
        }
    }

    /**
     * Sends the trimmed account and the uploaded QR address. The request disposable is added to
     * disposables, and an error hides the loading view and shows the server message, or a generic
     * failure text when the message is empty.
     */
    public final void submitVerify() {
        showLoading("");
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("weixin",weixinAccount);
        paramsMap.put("wxQrCode",wechatQcodeUrl);
        Disposable requestDisposable = ApiClient.getInstance()
                .postRegister(paramsMap)
                .subscribe(new RegisterCallback(this), new ApiCallback("/x3/kjfo/kzqpgf") {
                    @Override
                    public void onError(ForestException e) {
                        hideLoading();
                        String msg = e.getMessage();
                        ToastUtils2.show(App.getInstance(),
                                TextUtils.isEmpty(msg)?
                                        App.getInstance().getString(R.string.commit_error) : msg);
                    }
                });
        disposables.add(requestDisposable);
    }

    public ReminderDialog reminderDialog;

    /**
     * The dialog is built once and reused, so its texts and callback are set only on the first
     * call.
     */
    public final void showConfirmDialog(){
        if(reminderDialog == null){
            reminderDialog = new ReminderDialog(mActivity);
            reminderDialog.setContent(App.getInstance().getString(R.string.are_you_sure_wechat_account));
            reminderDialog.setCancelText(App.getInstance().getString(R.string.think_again));
            reminderDialog.setConfirmText(App.getInstance().getString(R.string.confirm));

            reminderDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int position) {
                    // The submit runs only when the dialog reports position 1; any other position
                    // and cancel do nothing.
                    if(position == 1){
                        submitVerify();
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
     * 请求存储权限，允许后打开相册
     */
    public final void requestPickImage() {
        // Permission is requested only when ActionGuard.shouldSkip returns false for the activity.
        if (!ActionGuard.shouldSkip(mActivity)) {
            PermissionHelper.getInstance().requestPermissions(mActivity, VerifyWeChatFragment.class.getName(), new CrashLogger() {

                // Held by this listener, so the settings dialog is reused only within one
                // permission request; each call to requestPickImage creates a new listener.
                public PermissionSettingDialog settingDialog;

                /**
                 * 权限被拒
                 *
                 * @param deniedList
                 * @param isNeverAskAnymore
                 */
                @Override
                public void onDenied(List<String> deniedList, boolean isNeverAskAnymore) {
                    //判断选择的中是否有被禁止的
                    if (Permissions.anyDeniedListInActivity(mActivity, deniedList)) {
                        //如果有的话弹出请求手动开启设置
                        if (settingDialog == null) {
                            // Shown only when Permissions.anyDeniedListInActivity reports a match
                            // for the denied list; otherwise a denial does nothing.
                            settingDialog = new PermissionSettingDialog(mActivity);
                            settingDialog.setMessage(getString(R.string.permission_setting_storage_tip));
                            settingDialog.setCallback(new ReminderDialogCallback() {
                                @Override
                                public void onConfirm(int position) {
                                    // Confirm starts a settings request from the activity with
                                    // code 1.
                                    Permissions.requestFromActivity(mActivity).createSettingRequest().createSession().start(1);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                        settingDialog.show();
                    }
                }

                /**
                 * 权限全部允许
                 */
                @Override
                public void onGranted(List<String> grantedList, boolean isAllGranted) {
                    // 如果都有的话才会有下面
                    openPickerFor(VerifyWeChatFragment.this, 1, 82);
                }
            }, AppContextHolder.STORAGE);

        }
    }

    /**
     * With count 1, as from onGranted, at most one image can be picked and at least one is
     * required. The selection comes back through onActivityResult under requestCode, where
     * PictureSelector.obtainSelectorList reads it.
     */
    public final void openImageSelector(int count, int requestCode) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorConfig.selectorStyle())
                .setMaxSelectNum(count)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorConfig.permissionDescriptionListener(true))
                .setCropEngine(PictureSelectorConfig.cropEngine(false,97))
                .setCompressEngine(PictureSelectorConfig.compressEngine(true,100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    /**
     * The root view is cached, so binding and loadArguments run only on the first call; later
     * calls return the same view with what the user has already typed.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if(rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_wechat, null);
            ButterKnife.bind(this, rootView);

            loadArguments();
        }
        return rootView;
    }

    /**
     * Holds the fragment weakly, so a pending request does not keep it alive, and drops the result
     * once the fragment is gone.
     */
    public static class RegisterCallback implements Consumer<RegisterBean>{
        public WeakReference<VerifyWeChatFragment> fragmentRef;

        public RegisterCallback(VerifyWeChatFragment fragment){
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(RegisterBean registerBean) throws Exception {
            if(fragmentRef == null || fragmentRef.get() == null){
                return;
            }

            VerifyWeChatFragment fragment = fragmentRef.get();

            // Hiding loading and moving the activity to step 4 happen only when the host is
            // FaceAuthenticationActivity.
            if(fragment.mActivity instanceof FaceAuthenticationActivity) {
                fragment.hideLoading();
                ((FaceAuthenticationActivity) fragment.mActivity).showStep(4);
            }
        }
    }

    //上传微信二维码
    public int uploadStatus = -1;
    /**
     * Upload state: -1 means idle and 0 means an upload is running.
     */
    public UploadCallback uploadCallback;
    /**
     * Receives progress and completion from UploadManager and writes results back through the
     * static helpers below, reaching the fragment only through a weak reference.
     */
    public static class UploadCallback implements UploadListener {

        public WeakReference<VerifyWeChatFragment> fragmentRef;

        public UploadCallback(VerifyWeChatFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int progress) {
            if(fragmentRef == null || fragmentRef.get() == null){
                return;
            }

            UploadProgressDialog dialog =  fragmentRef.get().uploadProgressDialog;
            // Progress is dropped when the dialog was never created or is no longer showing.
            if(dialog == null || !dialog.isShowing()){
                return;
            }

            dialog.setProgress(progress);
        }

        @Override
        public void onComplete(List<OSSImageBean> imageList, int errorCode) {
            if(fragmentRef == null || fragmentRef.get() == null){
                return;
            }

            VerifyWeChatFragment fragment = fragmentRef.get();
            if(getUploadStatus(fragment) == 0) {
                // A null or empty list counts as failure; errorCode is not read, and either branch
                // resets the status to -1 and hides the progress dialog.
                if(imageList == null || imageList.isEmpty()){
                    //上传失败
                    setUploadStatus(fragment, -1);
                    fragment.hideUploadProgress();
                    ToastUtils2.show(App.getInstance(), "微信二维码上传失败，晚点再试试");
                    return;
                }

                OSSImageBean imageBean = imageList.get(0);
                setUploadStatus(fragment, -1);

                fragment.hideUploadProgress();

                // The preview loads imageBean.getPath(), while the value stored for submission is
                // built from getUrl(): a url of "a.jpg" becomes "thumbnail/a.jpg".
                ImageLoader.load(fragment.mActivity, imageBean.getPath(), fragment.ivWxQcode);
                setWechatQcodeUrl(fragment, "thumbnail/" + imageBean.getUrl());
            }
        }
    }

    /**
     * These static helpers let the static nested callbacks read and set the fragment's public
     * fields; each setter returns the value it stored.
     */
    public static int getUploadStatus(VerifyWeChatFragment fragment) {
        return fragment.uploadStatus;
    }

    public static int setUploadStatus(VerifyWeChatFragment fragment, int uploadStatus) {
        fragment.uploadStatus = uploadStatus;
        return uploadStatus;
    }

    public static String setWechatQcodeUrl(VerifyWeChatFragment fragment, String wechatQcodeUrl) {
        fragment.wechatQcodeUrl = wechatQcodeUrl;
        return wechatQcodeUrl;
    }

    public static void openPickerFor(VerifyWeChatFragment fragment, int count, int requestCode) {
        fragment.openImageSelector(count, requestCode);
    }

    public static void submitFromDialog(VerifyWeChatFragment fragment) {
        fragment.submitVerify();
    }
}
