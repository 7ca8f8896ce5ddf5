/*
 * Lets the user record a voice clip of up to 30 seconds through the shared UserManager, replay it
 * with the shared Recorder, and save it as their voice. Tapping iv_status first checks the
 * microphone permission and starts or stops recording. The activity registers itself as the
 * listener of both singletons, and their callbacks update the time, hint and icon. Saving uploads
 * the file with UploadManager; VoiceUploadListener then passes the uploaded URL to uploadVoice,
 * and UserInfoConsumer stores the returned user info, sets RESULT_OK and finishes. recordedFile
 * and recordSeconds are shared by the click handler and the callbacks, and a null recordedFile
 * means there is nothing to play or save yet.
 */
package com.belbenia.belbenia.activity;

import app.login.AppContextHolder;
import app.login.PermissionHelper;

import app.permission.Permissions;

import app.time.TimeFormatter;

import app.api.ApiClient;
import app.api.UploadListener;
import app.api.UploadManager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.audio.exception.AppException;
import com.belbenia.belbenia.bean.OSSImageBean;
import com.belbenia.belbenia.bean.UploadFileType;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.PermissionSettingDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import app.session.LoginState;

import app.cache.UserCache;

import io.reactivex.functions.Consumer;

import app.util2.ErrorMessages;

import app.callback.CrashLogger;

import app.net.ApiCallback;

import com.belbenia.belbenia.audio.Recorder;
import com.belbenia.belbenia.audio.ViewDisposable;

import io.reactivex.disposables.Disposable;

import app.dialog.ReminderDialogCallback;

import com.belbenia.belbenia.audio.UserManager;
import com.belbenia.belbenia.audio.RecordCallback;

import app.util2.ContextUtils;
import app.util2.ToastUtils2;

public class SetSoundActivity extends BaseActivity implements RecordCallback, ViewDisposable {
    @BindView(R.id.iv_status)
    public ImageView mIvStatus;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.ll_again)
    public LinearLayout mLlAgain;
    @BindView(R.id.ll_save)
    public LinearLayout mLlSave;
    @BindView(R.id.txt_title)
    public TextView mTvTitle;

    /**
     * Set by showRecordedFile and cleared by re-record or by discarding a short recording. onClick
     * uses it to decide whether a tap on iv_status records or plays.
     */
    public File recordedFile;
    /**
     * The latest elapsed seconds reported by updateRecordTime. It drives the 3-second minimum and
     * is sent to the API as the voice length.
     */
    public int recordSeconds;
    /**
     * Created lazily on the first save and reused for later saves.
     */
    public VoiceUploadListener uploadListener;

    /**
     * Started through the fragment, so the RESULT_OK set on success is delivered to that fragment
     * with request_code.
     */
    public static void startForResult(Fragment fragment, int request_code) {
        Intent intent = new Intent(fragment.getContext(), SetSoundActivity.class);
        fragment.startActivityForResult(intent, request_code);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .barColor(R.color.black)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SetSoundActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sound);
        // Must run before setText, because mTvTitle is only injected by bind.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.set_sound_title);
        // Registers before any recording can start, so recording callbacks reach this screen.
        UserManager.getInstance().setListener(this);
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SetSoundActivity", "onCreate", false);
    }

    @OnClick({R.id.iv_back, R.id.iv_status, R.id.ll_again, R.id.ll_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_status:
                // With nothing recorded yet, the tap starts or stops recording; otherwise it
                // toggles playback of the file.
                if (recordedFile == null) {
                    checkPermissionAndRecord();
                } else {
                    // The data source is set only while the player is unprepared, so later taps
                    // pause and resume the same playback instead of reloading it. The listener is
                    // set first so that playback callbacks reach this activity.
                    if (!Recorder.getInstance().isPrepared()) {
                        Recorder.getInstance().setListener(this);
                        Recorder.getInstance().setDataSource(recordedFile.getAbsolutePath());
                    }
                    Recorder.getInstance().playOrPause();
                }
                break;
            case R.id.ll_again:
                // Resets the player, buttons, state and text to the initial recording state,
                // matching the discard branch in toggleRecording.
                Recorder.getInstance().release();
                mLlAgain.setVisibility(View.INVISIBLE);
                mLlSave.setVisibility(View.INVISIBLE);
                mIvStatus.setImageResource(R.mipmap.icon_set_sound_start_recording);
                recordedFile = null;
                recordSeconds = 0;
                mTvTime.setText("00:00");
                mTvHint.setText(R.string.set_sound_start);
                break;
            case R.id.ll_save:
                // Save does nothing until a recording exists.
                if (recordedFile == null) {
                    return;
                }
                Recorder.getInstance().stop();
                // The progress dialog is updated by VoiceUploadListener.onProgress and closed in
                // onComplete.
                showProgressDialog();
                if (uploadListener == null) {
                    uploadListener = new VoiceUploadListener(this);
                }
                UploadManager.with(uploadListener).upload(UploadFileType.AUDIO, recordedFile.getAbsolutePath());
                break;
        }
    }

    /**
     * Second step of saving: sends the uploaded URL and recordSeconds to the API. On success
     * UserInfoConsumer finishes the activity; on error the loading dialog is dismissed and a
     * message is shown.
     */
    public void uploadVoice(String url, String originId, String thumbnailId) {
        showLoading("");
        if (loadingDialog != null) {
            // Non-cancelable, so the back key cannot dismiss it while the request runs.
            loadingDialog.setCancelable(false);
        }
        Disposable disposable = ApiClient.getInstance()
                .uploadVoice(url, recordSeconds)
                .subscribe(new UserInfoConsumer(this), new ApiCallback("/x3/kjfo/htazefgf") {
                    @Override
                    public void onError(ForestException o) {
                        SetSoundActivity.this.dismissLoading();
                        String msg = o.getMessage();
                        // Falls back to a generic upload error when the exception carries no
                        // message.
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.upload_voice_error);
                        }
                        ToastUtils2.show(App.getContext(), msg);
                    }
                });
        // Kept in disposables alongside the activity's other subscriptions.
        disposables.add(disposable);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SetSoundActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SetSoundActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SetSoundActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SetSoundActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SetSoundActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SetSoundActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SetSoundActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        // Releases the player and stops any recording still running with false, the same flag the
        // short-recording discard uses.
        super.onDestroy();
        Recorder.getInstance().release();
        if (UserManager.getInstance().isRecording()) {
            UserManager.getInstance().stopRecording(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only playback is stopped when the screen leaves the foreground; a recording in progress
        // is not stopped here.
        Recorder.getInstance().stop();
    }

    public final void checkPermissionAndRecord() {
        // Without the microphone permission, it is requested only if the activity is still alive.
        // Recording starts from onGranted, so the tap that triggered the request still takes
        // effect.
        if (!Permissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            if (!LoginState.isActivityDestroyed(this)) {
                PermissionHelper.getInstance().requestPermissions(this, SetSoundActivity.class.getName(), new CrashLogger() {
                    public PermissionSettingDialog settingDialog;

                    @Override
                    public void onGranted(List<String> permissions, boolean believable) {
                        toggleRecording();
                    }

                    @Override
                    public void onDenied(List<String> permission, boolean believable) {
                        // When anyDeniedListInActivity is true for the denied list, a settings
                        // dialog is shown. It is created once per callback object and reused on
                        // later denials.
                        if (Permissions.anyDeniedListInActivity(SetSoundActivity.this, permission)) {
                            if (settingDialog == null) {
                                settingDialog = new PermissionSettingDialog(SetSoundActivity.this);
                                settingDialog.setMessage(getString(R.string.permission_setting_voice_tip));
                                settingDialog.setCallback(new ReminderDialogCallback() {
                                    @Override
                                    public void onConfirm(int code) {
                                        Permissions.requestFromActivity(SetSoundActivity.this).createSettingRequest().createSession().start(10);
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                            }
                            settingDialog.show();
                        }
                    }
                }, AppContextHolder.AUDIO);
            }
        } else {
            toggleRecording();
        }
    }

    /**
     * Starts recording into the audio directory with a limit of 30, or stops the current
     * recording. Recordings of 3 seconds or less are stopped with false and the screen is reset;
     * longer ones are stopped with true. For example, stopping at recordSeconds 3 discards the
     * clip, while stopping at 4 keeps it.
     */
    public final void toggleRecording() {
        if (!UserManager.getInstance().isRecording()) {
            UserManager.getInstance().startRecording(ContextUtils.getAudioDir(this), 30);
            mIvStatus.setImageResource(R.mipmap.icon_set_sound_recording);
        } else {
            // Recordings of three seconds or less are discarded
            if (recordSeconds <= 3) {
                UserManager.getInstance().stopRecording(false);
                ToastUtils2.show(this, getString(R.string.voice_not_match_tip));
                mIvStatus.setImageResource(R.mipmap.icon_set_sound_start_recording);
                recordedFile = null;
                recordSeconds = 0;
                mTvTime.setText("00:00");
                mTvHint.setText(R.string.set_sound_start);
            } else {
                UserManager.getInstance().stopRecording(true);
            }
        }
    }

    @Override
    public void updateRecordTime(int recordTime) {
        recordSeconds = recordTime;
        // Stop automatically at the 30-second limit
        if (recordTime >= 30) {
            UserManager.getInstance().stopRecording(true);
        }
        mTvTime.setText(TimeFormatter.formatSeconds(recordTime));
    }

    @Override
    public void showRecordedFile(File file) {
        recordedFile = file;
        mTvHint.setText(R.string.set_sound_play);
        mIvStatus.setImageResource(R.mipmap.icon_set_sound_replay);
        mLlAgain.setVisibility(View.VISIBLE);
        mLlSave.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPauseState() {
        mTvHint.setText(R.string.set_sound_pause);
        mIvStatus.setImageResource(R.mipmap.icon_set_sound_stop);
    }

    @Override
    public void showTranscribing(File file) {
        mTvHint.setText(R.string.set_sound_transcribe);
    }

    @Override
    public void showPlayState() {
        mTvHint.setText(getString(R.string.set_sound_play));
        mIvStatus.setImageResource(R.mipmap.icon_set_sound_replay);
    }

    @Override
    public void updateTime(long playTime) {
        // playTime is in milliseconds and is truncated to whole seconds, so 2750 becomes 2.
        mTvTime.setText(TimeFormatter.formatSeconds((int) (playTime / 1000L)));
    }

    @Override
    public void resetView() {
        // Skips UI updates when the callback arrives after the activity is destroyed.
        if (LoginState.isActivityDestroyed(this)) {
            return;
        }
        mTvHint.setText(R.string.set_sound_play);
        mTvTime.setText("00:00");
        mIvStatus.setImageResource(R.mipmap.icon_set_sound_replay);
    }

    @Override
    public void onPlayComplete() {
    }

    @Override
    public void showError(AppException e) {
        ToastUtils2.showError(this, ErrorMessages.getMessage(e));
    }

    @Override
    public void stopRecorder() {
        UserManager.getInstance().reset();
    }

    /**
     * Handles a successful voice update. The user info is always saved to LoginState, even if the
     * activity is gone. Only while the activity is still alive is it also saved to the user store,
     * the loading dialog closed, RESULT_OK set and the activity finished.
     */
    public static class UserInfoConsumer implements Consumer<UserInfo> {
        public WeakReference<SetSoundActivity> activityRef;

        public UserInfoConsumer(SetSoundActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            LoginState.saveUserInfo(userInfo);
            if (activityRef != null && activityRef.get() != null) {
                UserCache.getInstance().getUserStore().save(userInfo);
                SetSoundActivity activity = activityRef.get();
                activity.dismissLoading();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    /**
     * Relays upload progress to the activity's progress dialog and starts the API call when the
     * upload finishes. The weak reference means nothing is done once the activity has been
     * collected.
     */
    public static class VoiceUploadListener implements UploadListener {
        public WeakReference<SetSoundActivity> activityRef;

        public VoiceUploadListener(SetSoundActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SetSoundActivity activity = activityRef.get();
            // Progress is applied only while the dialog is showing.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.setProgress(progress);
            }
        }

        @Override
        public void onComplete(List<OSSImageBean> list, int total) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SetSoundActivity activity = activityRef.get();
            activity.dismissProgressDialog();

            // An empty list is treated as a failed upload. Otherwise only the first uploaded
            // item's URL is passed on to uploadVoice.
            if (list.isEmpty()) {
                ToastUtils2.show(activity, activity.getString(R.string.upload_error));
            } else {
                OSSImageBean ossImageBean = list.get(0);
                activity.uploadVoice(ossImageBean.getUrl(), ossImageBean.getOriginId(), ossImageBean.getThumbnailId());
            }
        }
    }
}
