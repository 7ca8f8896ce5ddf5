/*
 * Runs a two-step identity check inside a host activity: the user picks one photo, which is
 * uploaded and registered with the server, and then a face-verification SDK run is started with
 * credentials fetched from the server. A tap on the photo goes through a storage-permission
 * request, then the gallery picker with request code 18, then onActivityResult, UploadManager and
 * the static UploadCallback, and finally uploadPhoto, whose reply sets photoUrl. The next button
 * needs a non-empty photoUrl; it fetches SDK parameters, logs in to the SDK and starts it, and
 * onFinish posts the outcome to the server before handleAuthenticateResult updates the hint or
 * moves the activity to step 2. Network subscriptions go into compositeDisposable, and the upload
 * manager is cleared on destroy.
 */
package com.belbenia.belbenia.fragment;

import app.login.PermissionHelper;
import app.login.AppContextHolder;

import app.api.ApiClient;
import app.api.UploadManager;
import app.api.GlideImageEngine;
import app.api.UploadListener;

import app.lifecycle.ActivityUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.permission.Permissions;

import app.dialog.ReminderDialogCallback;

import app.util.MediaUtils;
import app.util2.ToastUtils2;
import app.util2.KvStore;
import app.util2.PictureSelectorConfig;

import app.analytics.Analytics;

import app.net.ApiCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.FaceAuthenticationActivity;
import com.belbenia.belbenia.bean.OSSImageBean;
import com.belbenia.belbenia.bean.UploadFileType;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.AuthFaceidBean;
import com.belbenia.belbenia.bean.respond.AuthenticateCallbackBean;
import com.belbenia.belbenia.bean.respond.UploadRealPhotoBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.PermissionSettingDialog;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import app.callback.CrashLogger;

import io.reactivex.disposables.Disposable;

import app.dialog.UploadProgressDialog;

/**
 *验证中心认证
 */
public class VerifyFragment extends BaseFragment implements WbCloudFaceVerifyResultListener {
    /**
     * Cached so that onCreateView inflates, binds and runs initData only the first time, even when
     * the view is requested again.
     */
    public View rootView;

    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.iv_next)
    public ImageView mIvNext;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;

    /**
     * Photo to verify against. It starts as the "url" argument and is replaced by the first photo
     * the server returns after an upload; while it is empty the face step is refused.
     */
    public String photoUrl;
    /**
     * Created lazily in onActivityResult and reused for every later upload from this fragment.
     */
    public UploadCallback uploadCallback;
    public UserInfo userInfo;
    /**
     * Passed as the third value of every analytics event here; it defaults to 1 when the argument
     * is absent.
     */
    public int eventCode;
    public String orderNo;

    /**
     * Receives upload progress and results for the fragment. It holds the fragment only weakly, so
     * a pending upload does not keep a destroyed fragment alive, and each callback does nothing
     * once the fragment has been collected.
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<VerifyFragment> fragmentRef;

        public UploadCallback(VerifyFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void onProgress(int progress) {
            if(fragmentRef != null && null != fragmentRef.get() ){
                VerifyFragment fragment = fragmentRef.get();
                UploadProgressDialog dialog = fragment.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    // Progress is forwarded only while the dialog is still on screen, so late
                    // updates after dismissal are dropped.
                    dialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onComplete(List<OSSImageBean> srcList, int width) {
            if(fragmentRef == null || null == fragmentRef.get() ){return;}
            final VerifyFragment fragment = fragmentRef.get();
            // The dialog is hidden before the empty-list check, so the failure path also dismisses
            // it.
            fragment.hideProgressDialog();
            if (srcList == null || srcList.isEmpty()) {
                ToastUtils2.show(App.getInstance(), fragment.getString(R.string.upload_picture_error));
                return;
            }
            // 上传接口
            JSONArray fileList = new JSONArray();
            // Each uploaded object becomes one JSON entry whose thumbnail and blur paths are its
            // key with a prefix; for example, key a/b.jpg gives thumbnail/a/b.jpg and
            // blur/a/b.jpg. The type and fire values are the same for every entry.
            for (OSSImageBean imageBean : srcList) {
                String originPath = imageBean.getUrl();
                JSONObject file = new JSONObject();
                file.put("narrowPath", "thumbnail/" + originPath);
                file.put("originPath", originPath);
                file.put("blurPath", "blur/" + originPath);
                file.put("type", 1);
                file.put("fire", 0);
                fileList.add(file);
            }
            // The serialized array is registered with the server through uploadPhoto; only that
            // reply updates photoUrl and the shown image.
            uploadPhotoFor(fragment,fileList.toJSONString());
        }
    }

    /**
     * The two arguments are read back in initData, so a fragment created without this factory
     * lacks them.
     */
    public static VerifyFragment newInstance(int eventCode, String url) {
        VerifyFragment verifyFragment = new VerifyFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("eventCode", eventCode);
        arguments.putString("url", url);
        verifyFragment.setArguments(arguments);
        return verifyFragment;
    }

    @SuppressWarnings("ConstantConditions")
    public final void initData() {
        // The user is looked up by the uid stored in KvStore, which falls back to 0 when none is
        // stored.
        userInfo = app.user.UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        eventCode = getArguments().getInt("eventCode", 1);
        photoUrl = getArguments().getString("url", "");
        // A photo is loaded only when a URL was supplied; otherwise the image keeps its layout
        // default.
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(this).asBitmap().load(photoUrl).into(mIvPhoto);
        }
        Analytics.onEvent("认证中心", 21, eventCode);
    }

    @Override
    public void onPageReady() {

    }

    @OnClick({R.id.iv_photo, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // The photo can be replaced only while verifyStatus is 0; taps in any other status
                // are ignored.
                if (userInfo.getVerifyStatus() == 0) {
                    checkStoragePermission();
                }
                break;
            case R.id.iv_next:
                if (!TextUtils.isEmpty(photoUrl)) {
                    Analytics.onEvent("点击人脸识别", 23, eventCode);
                    startFaceVerify();
                } else {
                    ToastUtils2.show(mActivity, App.getInstance().getString(R.string.please_upload_yourself_picture));
                }
                break;
        }
    }

    public final void startFaceVerify() {
        // 获取认证信息
        showLoading(null);
        // The loading dialog cannot be dismissed by the user while credentials are fetched and the
        // SDK runs; the error paths, or the end of result handling, hide it.
        loadingDialog.setCancelable(false);
        Disposable disposableMessage = ApiClient.getInstance()
                .getAuthFaceid(1)
                .subscribe(this::startFaceSdk, new ApiCallback("/x3/pkgufvglhpgf/yfg-pkgu-sphflq") {
                    @Override
                    public void onError(ForestException error) {
                        hideLoading();
                        ToastUtils2.show(App.getInstance(), App.getInstance().getString(R.string.get_verify_data_error));
                        mTvHint.setText(App.getInstance().getString(R.string.get_verify_data_error));
                    }
                });
        if (compositeDisposable != null) {
            compositeDisposable.add(disposableMessage);
        }
    }

    /**
     * Builds the SDK input from the server's credential fields in GRADE mode, then initSdk logs
     * in; only after a successful login does verification start, with this fragment as the result
     * listener, so the outcome arrives in onFinish.
     */
    public final void startFaceSdk(AuthFaceidBean result) {
        orderNo = result.orderNo;
        Bundle wbCloudFaceVerifyParam = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(result.faceId, result.orderNo
        , result.appId, result.appVersion, result.nonce, result.userId, result.sign, FaceVerifyStatus.Mode.GRADE, result.licence);
        wbCloudFaceVerifyParam.putSerializable("inputData", inputData);  //传入获取的参数信息

        //传入主题色
        wbCloudFaceVerifyParam.putString("colorMode", "black");
        //开启录制视频
        wbCloudFaceVerifyParam.putBoolean("videoUpload", true);

        //数据返回方式
        wbCloudFaceVerifyParam.putString("compareType", "idCard");

        //初始化sdk container是当前的activity
        WbCloudFaceVerifySdk.getInstance().initSdk(mActivity, wbCloudFaceVerifyParam, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                //登录成功后，可以开始刷脸
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mActivity, VerifyFragment.this);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                //登录失败
                hideLoading();
                mTvHint.setText(App.getInstance().getString(R.string.get_verify_data_error));
            }
        });
    }

    @Override
    public void onFinish(WbFaceVerifyResult result) {
        if (result != null) {
            if (!result.isSuccess()) {
                // Error code 41000 only hides the loading dialog and returns, without a server
                // report or a hint change. Any other failure shows the SDK's description and is
                // still reported, with verifyStatus "0".
                if ("41000".equals(result.getError().getCode())) {
                    hideLoading();
                    return;
                }
                 mTvHint.setText(result.getError().getDesc());
            }

            //上报SDK刷脸结果相关的数据到服务端
            TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
            // Missing scores and signature are sent as empty strings rather than omitted.
            params.put("liveRate", result.getLiveRate() != null ? result.getLiveRate() : "");
            params.put("similarity", result.getSimilarity() != null ? result.getSimilarity() : "");
            params.put("faceSign", result.getSign() != null ? result.getSign() : "");
            params.put("verifyStatus", result.isSuccess() ? "1" : "0");
            params.put("orderNo", result.getOrderNo());
            Disposable disposableMessage = ApiClient.getInstance()
                    .verifyCallback(params)
                    .subscribe(
                            authenticateCallbackBean -> handleAuthenticateResult(result, authenticateCallbackBean)
                            , new ApiCallback("/x3/pkgufvglhpgf/xfolsn-hpeecphd") {
                                @Override
                                public void onError(ForestException error) {
                                    hideLoading();
                                    // A network error overwrites the hint only after a successful
                                    // SDK run; after a failed run, the SDK's own description stays
                                    // visible.
                                    if (result.isSuccess()){
                                        String message = error.getMessage();
                                        mTvHint.setText(TextUtils.isEmpty(message) ? App.getInstance().getString(R.string.net_exception) : message);
                                    }
                                }
                            });
            compositeDisposable.add(disposableMessage);
        } else {
            hideLoading();
            mTvHint.setText(App.getInstance().getString(R.string.get_verify_data_error));
        }

    }

    /**
     * Combines both results. Server accepted and SDK succeeded: the next button is disabled and a
     * FaceAuthenticationActivity host moves to step 2. Server rejected and SDK succeeded: a
     * face-mismatch hint is shown. SDK failed: the hint is left unchanged. In every case loading
     * is hidden and the completion event is logged.
     */
    private void handleAuthenticateResult(WbFaceVerifyResult result, AuthenticateCallbackBean authenticateCallbackBean) throws Exception {
        if (authenticateCallbackBean.isSuccess) {
            if (result.isSuccess()) {
                mIvNext.setEnabled(false);
                if (mActivity instanceof FaceAuthenticationActivity) {
                    ((FaceAuthenticationActivity) mActivity).showStep(2);
                }
            }
        } else {
            if (result.isSuccess()) {
                mTvHint.setText(App.getInstance().getString(R.string.person_face_not_match));
            }
        }
        hideLoading();
        Analytics.onEvent("人脸识别完成", 24, eventCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify, null);
            ButterKnife.bind(this, rootView);
            initData();
        }
        return rootView;
    }

    /**
     * Registers the uploaded file list with the server; success goes to showUploadedPhoto, and an
     * error hides the progress dialog and shows a toast.
     */
    public final void uploadPhoto(String photoList){
        Disposable disposableMessage = ApiClient.getInstance()
                .uploadRealPhoto(photoList)
                .subscribe(this::showUploadedPhoto,
                        new ApiCallback("/x3/kjfo/kzetpq-ofpe-zutgt") {
                            @Override
                            public void onError(ForestException error) {
                                hideProgressDialog();
                                ToastUtils2.show(App.getInstance(), App.getInstance().getString(R.string.upload_error));
                            }
                        });
        compositeDisposable.add(disposableMessage);
    }

    private void showUploadedPhoto(UploadRealPhotoBean result) throws Exception {
        // Only the first returned photo is used, so the reply must contain at least one entry.
        photoUrl = result.photoList.get(0).url;
        Glide.with(this).asBitmap().load(photoUrl).into(mIvPhoto);
        hideProgressDialog();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return early. Request code 18 matches forResult(18) in openImageGallery.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 相册选图的请求码
        if (requestCode == 18) {
            Analytics.onEvent("点击上传照片", 22, eventCode);
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            // An empty selection changes nothing. Only the first item is uploaded, which matches
            // the picker's one-item limit.
            if (result.size() > 0) {
                LocalMedia localMedia = result.get(0);
                // The progress dialog shown here is updated and closed by UploadCallback, or
                // closed by uploadPhoto's handlers.
                showProgressDialog();
                if(uploadCallback == null){
                    uploadCallback = new UploadCallback(VerifyFragment.this);
                }
                String srcPath = MediaUtils.getPath(localMedia);
                UploadManager.with(uploadCallback).upload(UploadFileType.ALBUM, srcPath);

            }
        }
    }

    /**
     * Opens an image picker limited to exactly one item, with a camera tile, preview, crop and
     * compression engines. Its result returns to onActivityResult under request code 18.
     */
    public final void openImageGallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())// 外部传入图片加载引擎
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//竖屏
                .setSelectorUIStyle(PictureSelectorConfig.selectorStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorConfig.permissionDescriptionListener(true))
                .setCropEngine(PictureSelectorConfig.cropEngine(true, 90))
                .setCompressEngine(PictureSelectorConfig.compressEngine(true,50))
                .setFilterVideoMaxSecond(16)//过滤超长视频
                .setRecordVideoMaxSecond(15)//录制限制最大时长
                .forResult(18);

    }

    /**
     * Static entry points used from the permission callback and from UploadCallback, which hold
     * the fragment rather than run inside it.
     */
    public static void openGalleryFor(VerifyFragment context) {
        context.openImageGallery();
    }


    /**
     * Does nothing while the activity is invalid. A grant opens the gallery; a denial shows the
     * settings dialog only when Permissions.anyDeniedListInActivity reports it, and that dialog is
     * built once per request and reused on repeated denials.
     */
    public final void checkStoragePermission() {
        if (!ActivityUtils.isInvalid(mActivity)) {
            PermissionHelper.getInstance().requestPermissions(mActivity, VerifyFragment.class.getName(), new CrashLogger() {
                public PermissionSettingDialog settingDialog;

                @Override
                public void onGranted(List<String> grantedList, boolean allGranted) {
                    openGalleryFor(VerifyFragment.this);
                }

                @Override
                public void onDenied(List<String> deniedList, boolean isNeverAsk) {
                    if (Permissions.anyDeniedListInActivity(mActivity, deniedList)) {
                        if (settingDialog == null) {
                            settingDialog = new PermissionSettingDialog(mActivity);
                            settingDialog.setMessage(getString(R.string.permission_setting_storage_tip));
                            settingDialog.setCallback(new ReminderDialogCallback() {
                                @Override
                                public void onConfirm(int which) {
                                    // Confirming sends the user to the permission settings screen
                                    // through a settings request started with 1.
                                    Permissions.requestFromActivity(mActivity)
                                            .createSettingRequest()
                                            .createSession()
                                            .start(1);
                                }

                                @Override
                                public void cancel() {}
                            });
                        }
                        settingDialog.show();
                    }
                }
            }, AppContextHolder.STORAGE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any upload state held by UploadManager when the fragment is destroyed.
        UploadManager.clear();
    }

    public static void uploadPhotoFor(VerifyFragment context, String photoList) {
        context.uploadPhoto(photoList);
    }

}
