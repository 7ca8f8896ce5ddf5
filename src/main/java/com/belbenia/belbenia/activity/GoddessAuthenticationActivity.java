/*
 * Runs a video verification screen: it shows rotating intro prompts from the starting intent,
 * takes a camera recording or gallery pick, previews it in a looping player, then compresses,
 * uploads and submits it. videoPath decides what the upload button does: while it is empty the
 * button asks for storage permission and opens the gallery, and once it is set the button uploads.
 * Camera results come back through a callback, and gallery results through onActivityResult with
 * request code 18. After an upload, UploadListener stores the URL in static fields and opens a
 * dialog whose submission ends the screen through FinishOnSuccess.
 */
package com.belbenia.belbenia.activity;

import app.login.PermissionHelper;
import app.login.AppContextHolder;

import app.api.ApiClient;
import app.api.GlideImageEngine;
import app.api.UploadManager;

import app.storage.StorageChecker;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.AuthenticateInfo;
import com.belbenia.belbenia.bean.OSSImageBean;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UploadFileType;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.helper.PortraitWhenFullScreenController;
import com.belbenia.belbenia.widget.GoddessDialog;
import com.belbenia.belbenia.widget.PermissionSettingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.callback.CrashLogger;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.net.ApiCallback;

import app.dialog.LoadingDialog;

import app.util.MediaUtils;
import app.util2.PictureSelectorConfig;
import app.util2.ToastUtils2;

import app.dialog.ReminderDialogCallback;

import io.reactivex.functions.Consumer;

import app.permission.Permissions;

import app.time.TimeFormatter;

import app.video.VideoCompressor;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 女神认证
 */
public class GoddessAuthenticationActivity extends BaseActivity {

    /*
     * 提交
     */
    @BindView(R.id.tv_upload)
    public TextView mTvUpload;
    @BindView(R.id.iv_upload)
    public ImageView mIvUpload;
    /*
     * 再拍一个
     */
    @BindView(R.id.iv_again)
    public ImageView mIvAgain;
    @BindView(R.id.tv_again)
    public TextView mTvAgain;
    /*
     * 换一换
     */
    @BindView(R.id.tv_refresh)
    public TextView mTvRefresh;
    /**
     * 点击拍摄
     */
    @BindView(R.id.v_take)
    public View mVTake;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_introduction)
    public TextView mTvIntroduction;

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    public TextView mBtnRight;
    /**
     * Prompts from the "list" intent extra; when null or empty, onCreate disables the refresh
     * button.
     */
    public List<AuthenticateInfo.GoddessVideoIntroBean> introList;
    /**
     * Index of the prompt on screen. It stays -1 until onCreate shows the first entry, then cycles
     * through 0..size-1 on each refresh click.
     */
    public int introIndex = -1;

    /**
     * 视频播放
     */
    @BindView(R.id.video_view)
    public VideoView mVideoView;
    @BindView(R.id.iv_cover)
    public ImageView mIvCover;
    @BindView(R.id.fl_introduction)
    public FrameLayout mFlIntroduction;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    /**
     * Null or empty means no video has been chosen yet. iv_again resets it to "" so the upload
     * button goes back to opening the gallery.
     */
    public String videoPath;

    /**
     * Created on the first upload and reused for later ones; it holds the activity only weakly.
     */
    public UploadListener uploadListener;//上传监听器
    /**
     * Static, so the last uploaded URL is shared by every instance and outlives this activity.
     */
    public static String ossUrl;
    public GoddessDialog goddessDialog;
    /**
     * Read from the "goddessStatus" extra (default 0) and handed to the dialog when the dialog is
     * first built.
     */
    public int status;//认证状态
    /**
     * Recomputed from ossUrl after each successful upload in UploadListener.onComplete.
     */
    public static String thumbnailKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the false call at the end of the method, so the tracing agent sees where
        // onCreate begins and ends.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GoddessAuthenticationActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goddess_authentication);
        // Must follow setContentView so the annotated fields resolve against the inflated layout;
        // everything below depends on them.
        ButterKnife.bind(this);

        mTxtTitle.setText(getString(R.string.verify_title));//标题
        mTxtTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        mIvImage.setImageResource(R.mipmap.icon_white_back);

        // 女神视频认证介绍列表and状态
        introList = getIntent().getParcelableArrayListExtra("list");
        status = getIntent().getIntExtra("goddessStatus", 0);
        // Moves introIndex from -1 to 0 and shows that prompt. With no prompts, refresh is
        // disabled, so clicks never reach the tv_refresh branch that indexes introList.
        if (introList != null && !introList.isEmpty()) {
            introIndex++;
            AuthenticateInfo.GoddessVideoIntroBean introBean = introList.get(introIndex);
            mTvTitle.setText(introBean.getTitle());
            mTvIntroduction.setText(introBean.getContent());
        } else {
            mTvRefresh.setEnabled(false);
        }

        PortraitWhenFullScreenController controller = new PortraitWhenFullScreenController(this);
        controller.addControlComponent(new ErrorView(this));//错误布局
        controller.setEnableOrientation(true);//是否支持旋转
        controller.setFullScreenVisibility(View.INVISIBLE);//设置全屏按钮的显隐
        // Player progress callbacks drive the time label; see updateTimeText.
        controller.setOnVideoProgressListener((currentPosition, duration) -> updateTimeText(currentPosition, duration));
        mVideoView.setVideoController(controller);
        // Looping keeps the preview running until the user retakes the video or leaves.
        mVideoView.setLooping(true);
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GoddessAuthenticationActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GoddessAuthenticationActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GoddessAuthenticationActivity", "onStart", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GoddessAuthenticationActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GoddessAuthenticationActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GoddessAuthenticationActivity", "onResume", true);
        super.onResume();
        // The player follows the lifecycle: it resumes here, pauses in onPause and is released in
        // onDestroy.
        if (mVideoView != null) {
            mVideoView.resume();
        }
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GoddessAuthenticationActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Runs after the player is released and before super.onDestroy.
        UploadManager.clear();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.GoddessAuthenticationActivity", "onWindowFocusChanged",
                true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * One handler serves the back image, upload button, refresh text, retake button and capture
     * area, dispatched on view id.
     */
    @OnClick({R.id.iv_image, R.id.iv_upload, R.id.tv_refresh, R.id.iv_again, R.id.v_take})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //后退
            case R.id.iv_image:
                onBackPressed();
                break;
            //选择视频
            case R.id.v_take://使用相机
                // Opens camera recording limited to 10 to 60 seconds. The result comes back to the
                // callback below, not to onActivityResult.
                PictureSelector.create(this)
                        .openCamera(SelectMimeType.ofVideo())
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .setPermissionDescriptionListener(PictureSelectorConfig.permissionDescriptionListener(true))
                        .setCropEngine(PictureSelectorConfig.cropEngine(false, 97))
                        .setCompressEngine(PictureSelectorConfig.compressEngine(true, 100))
                        .setRecordVideoMaxSecond(60)
                        .setRecordVideoMinSecond(10)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Only the first result is used; an empty result list changes
                                // nothing.
                                if (result.size() > 0) {
                                    LocalMedia localMedia = result.get(0);
                                    // Durations under 9500 are rejected with a toast and leave
                                    // videoPath unchanged; for example, 9400 is refused and 9500
                                    // passes.
                                    if (localMedia.getDuration() < 9500) {
                                        ToastUtils2.show(GoddessAuthenticationActivity.this, getString(R.string.godness_video_can_not_less_ten_minute));
                                    } else {
                                        // For an accepted video this stores the path, starts the
                                        // looping preview and hides the cover and prompt. It also
                                        // switches the upload button to its gold submit state and
                                        // shows the retake controls.
                                        videoPath = MediaUtils.getRealPath(localMedia);

                                        mVideoView.setUrl(videoPath);
                                        mVideoView.start();

                                        mIvCover.setVisibility(View.GONE);
                                        mFlIntroduction.setVisibility(View.GONE);

                                        mVTake.setVisibility(View.INVISIBLE);
                                        mTvUpload.setTextColor(getResources().getColor(R.color.color_gold));
                                        mTvUpload.setText(getString(R.string.confirm_commit));
                                        mIvUpload.setImageResource(R.mipmap.icon_goddess_submit);

                                        mIvAgain.setVisibility(View.VISIBLE);
                                        mTvAgain.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;

            /*
             *重新选视频

            一开始点击拍摄，播放视频成功后，变为再来一个
             */
            case R.id.iv_again:
                // Clearing the path makes the next iv_upload click open the gallery instead of
                // uploading. The player is released and the capture and prompt views come back.
                videoPath = "";
                mVideoView.release();

                mIvAgain.setVisibility(View.GONE);
                mTvAgain.setVisibility(View.GONE);
                mIvCover.setVisibility(View.VISIBLE);
                mFlIntroduction.setVisibility(View.VISIBLE);
                mVTake.setVisibility(View.VISIBLE);

                mTvUpload.setText(getString(R.string.upload));
                mIvUpload.setImageResource(R.mipmap.icon_goddess_upload);
                break;

            case R.id.iv_upload:
                // 没有视频时先请求权限并选择视频
                if (TextUtils.isEmpty(videoPath)) {
                    // With no video yet, the permission check leads to the gallery, whose pick
                    // returns through onActivityResult.
                    requestStoragePermission();
                } else {
                    uploadVideo(videoPath);
                }
                break;
            case R.id.tv_refresh:
                // Advances with wraparound; for example, with 3 prompts, index 2 goes back to 0.
                if (introIndex < introList.size() - 1) {
                    introIndex++;
                } else {
                    introIndex = 0;
                }
                AuthenticateInfo.GoddessVideoIntroBean introBean = introList.get(introIndex);
                mTvTitle.setText(introBean.getTitle());
                mTvIntroduction.setText(introBean.getContent());
                break;
        }
    }

    /**
     * 请求存储权限
     */
    public final void requestStoragePermission() {
        // If storage is already permitted, the gallery opens at once; otherwise it opens only from
        // onGranted.
        if (!StorageChecker.isStoragePermitted(this)) {
            CrashLogger permissionCallback = new CrashLogger() {
                public PermissionSettingDialog settingDialog;

                @Override
                public void onDenied(List<String> permissions, boolean isAllDeniedNeverAskAgain) {
                    // The settings dialog appears only when Permissions reports a denial for this
                    // activity. It is built once per callback object and reused on later denials.
                    if (Permissions.anyDeniedListInActivity(GoddessAuthenticationActivity.this, permissions)) {
                        if (settingDialog == null) {
                            settingDialog = new PermissionSettingDialog(GoddessAuthenticationActivity.this);
                            settingDialog.setMessage(getString(R.string.permission_setting_storage_tip));
                            settingDialog.setCallback(new ReminderDialogCallback() {
                                @Override
                                public void onConfirm(int which) {
                                    // Confirming starts a settings request so the user can grant
                                    // storage access by hand.
                                    Permissions.requestFromActivity(GoddessAuthenticationActivity.this)
                                            .createSettingRequest()
                                            .createSession()
                                            .start(1);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }
                        settingDialog.show();
                    }
                }

                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    openVideoGallery();
                }
            };
            PermissionHelper.getInstance().requestPermissions(GoddessAuthenticationActivity.this, GoddessAuthenticationActivity.class.getName(), permissionCallback, AppContextHolder.STORAGE);
        } else {
            openVideoGallery();
        }
    }

    public final void openVideoGallery() {
        // Single-video gallery pick that also filters out videos outside 10 to 60 seconds. The
        // request code 18 must match the case in onActivityResult.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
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
                .setCropEngine(PictureSelectorConfig.cropEngine(false, 97))
                .setCompressEngine(PictureSelectorConfig.compressEngine(true, 100))
                .setFilterVideoMaxSecond(60)
                .setFilterVideoMinSecond(10)
                .setRecordVideoMaxSecond(60)
                .setRecordVideoMinSecond(10)
                .forResult(18);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are dropped before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 18:
                // Same handling as the camera callback: only the first item counts, durations
                // under 9500 are rejected, and anything else gets the preview and submit-state UI.
                List<LocalMedia> localMedias = PictureSelector.obtainSelectorList(data);
                if (localMedias.size() > 0) {
                    LocalMedia localMedia = localMedias.get(0);
                    if (localMedia.getDuration() < 9500) {
                        ToastUtils2.show(GoddessAuthenticationActivity.this, getString(R.string.godness_video_can_not_less_ten_minute));
                    } else {
                        videoPath = MediaUtils.getRealPath(localMedia);

                        mVideoView.setUrl(videoPath);
                        mVideoView.start();

                        mIvCover.setVisibility(View.GONE);
                        mFlIntroduction.setVisibility(View.GONE);

                        mVTake.setVisibility(View.INVISIBLE);
                        mTvUpload.setTextColor(getResources().getColor(R.color.color_gold));
                        mTvUpload.setText(getString(R.string.confirm_commit));
                        mIvUpload.setImageResource(R.mipmap.icon_goddess_submit);

                        mIvAgain.setVisibility(View.VISIBLE);
                        mTvAgain.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 上传视频
     */
    public final void uploadVideo(String videoPath) {
        // Guards direct calls, since the click handler already sends empty paths to the permission
        // flow.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils2.show(this, getString(R.string.upload_error));
            return;
        }

        // Reused across uploads, so repeated submissions report to the same listener.
        if (uploadListener == null) {
            uploadListener = new UploadListener(this);
        }
        // UploadListener.onProgress updates this progress dialog while the upload runs, and
        // onComplete dismisses loading when it ends.
        showLoading();
        progressDialog.show(getString(R.string.video_processing));

        // 压缩失败时上传原视频
        Disposable disposable = Observable.just(videoPath)
                .map(url -> compressForUpload(url))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(filteredVideo -> {
                    // Runs on the main thread after compressVideo finishes on an io thread,
                    // because subscribeOn moves the whole chain, including the map step, onto io.
                    // The onError below uploads the original path instead.
                    UploadManager.with(uploadListener).upload(UploadFileType.GODDESS, filteredVideo);
                }, new ApiCallback(getString(R.string.video_compress_error)) {
                    @Override
                    public void onError(ForestException e) {
                        UploadManager.with(uploadListener).upload(UploadFileType.GODDESS, videoPath);
                    }
                });
        // Registered in requestScheduler alongside the activity's other requests.
        requestScheduler.add(disposable);
    }

    /**
     * Exceptions from compression propagate into the Rx error path, which triggers the upload of
     * the original file.
     */
    private String compressForUpload(String videoPath) throws Exception {
        // 源视频压缩
        return compressVideo(videoPath);
    }

    public final String compressVideo(String videoPath) throws Exception {
        // Returns the compressed file's path inside the app's output directory and throws if
        // compression fails.
        String outputDir = MediaUtils.getOutputDir(this);
        return VideoCompressor.with(this)
                .compress(videoPath, outputDir);
    }

    private void updateTimeText(int currentPosition, int duration) {
        if (mTvTime != null) {
            // Only duration is shown, converted with integer division by 1000 before formatting;
            // for example, 65000 becomes 65 and 999 becomes 0.
            mTvTime.setText(TimeFormatter.format(duration / 1000));
        }
    }

    /**
     * Receives upload progress and completion. The weak reference lets the activity be collected
     * during an upload, and each callback returns early once it has been.
     */
    public static class UploadListener implements app.api.UploadListener {

        public WeakReference<GoddessAuthenticationActivity> activityRef;

        public UploadListener(GoddessAuthenticationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int percent) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Progress is applied only while the activity's dialog exists and is showing.
            LoadingDialog dialog = activityRef.get().progressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(percent);
            }
        }

        @Override
        public void onComplete(List<OSSImageBean> imageBeanList, int errorCode) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            GoddessAuthenticationActivity activity = activityRef.get();
            // Loading is dismissed before the result is checked, so both failure and success close
            // it.
            activity.dismissLoading();
            // A null or empty list counts as failure whatever errorCode says, and the static URL
            // fields keep their previous values.
            if (imageBeanList == null || imageBeanList.isEmpty()) {
                ToastUtils2.show(App.getAppContext(), activity.getString(R.string.upload_video_error));
                return;
            }
            // Example: the URL "v/clip.MP4" matches case-insensitively and the part from the last
            // dot is replaced, giving "thumbnail/v/clip.png". A URL not ending in .mp4 only gets
            // the prefix.
            setOssUrl(imageBeanList.get(0).getUrl());
            // 缩略图路径：.mp4 结尾时替换为 .png
            thumbnailKey = "thumbnail/" + (getOssUrl().toLowerCase().endsWith(".mp4") ? getOssUrl().substring(0, getOssUrl().lastIndexOf(".")) + ".png" : getOssUrl());
            //上传完成登记信息
            activity.showGoddessDialog();
        }
    }

    /**
     * Returns its argument as well as storing it in the shared static field.
     */
    public static String setOssUrl(String ossUrl) {
        GoddessAuthenticationActivity.ossUrl = ossUrl;
        return ossUrl;
    }

    public static String getOssUrl() {
        return ossUrl;
    }

    public final void showGoddessDialog() {
        // The dialog is built once, with status and the submit callback fixed at that moment;
        // later calls just show it again.
        if (goddessDialog == null) {
            goddessDialog = new GoddessDialog(this);
            goddessDialog.setStatus(status, submitCallback -> {
                submitAuthentication(submitCallback);
            });
        }
        goddessDialog.show();
    }


    /**
     * Sends the dialog's text. Success finishes the screen with RESULT_OK; failure shows the
     * server's message, or a generic fallback when that message is empty.
     */
    public final void submitAuthentication(String tips) {
        Disposable disposable = ApiClient.getInstance().postApplyResult(tips)
                .subscribe(new FinishOnSuccess(this),
                        new ApiCallback("/x3/kjfo/pzzen-ytqqfjj") {
                            @Override
                            public void onError(ForestException e) {
                                ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(e.getMessage()) ? getString(R.string.commit_error) : e.getMessage());
                            }
                        });
        requestScheduler.add(disposable);
    }

    /**
     * Success handler holding the activity weakly, so a reply arriving after the screen is gone
     * does nothing.
     */
    public static class FinishOnSuccess implements Consumer<ResultObject> {

        public WeakReference<GoddessAuthenticationActivity> activityRef;

        public FinishOnSuccess(GoddessAuthenticationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                GoddessAuthenticationActivity activity = activityRef.get();
                // The result is set before onBackPressed so the caller receives RESULT_OK when
                // this screen closes.
                activity.setResult(RESULT_OK);
                activity.onBackPressed();
            }
        }
    }
}
