/*
 * Collects a new user's profile (avatar, nickname, gender and age) and submits it to the server
 * during registration. The avatar path starts as a stored default; tapping the photo asks for
 * storage permission, opens a single-image gallery picker, uploads the chosen file and stores the
 * returned URL and ids back on the activity through static setters. The next button checks avatar,
 * nickname, sensitive words, age and gender in that order, then builds a sorted parameter map and
 * calls the update API. UploadCallback and UserInfoCallback hold only weak references, so a
 * finished activity simply ignores late results. On success, the user goes to the invitation-code
 * page or the main page depending on the server's verify flag.
 */
package com.belbenia.belbenia.activity;

import app.login.AppContextHolder;
import app.login.LocationManager;
import app.login.OneKeyLoginManager;
import app.login.PermissionHelper;

import app.api.ApiClient;
import app.api.UploadManager;
import app.api.GlideImageEngine;
import app.api.UploadListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.OSSImageBean;
import com.belbenia.belbenia.bean.UploadFileType;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.PermissionSettingDialog;
import com.belbenia.belbenia.widget.StringPickerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.analytics.Analytics;

import app.callback.CrashLogger;

import app.dialog.ReminderDialogCallback;

import app.dialog.UploadProgressDialog;

import app.util2.ToastUtils2;
import app.util2.NicknameInputFilter;
import app.util2.SensitiveWordChecker;
import app.util2.KvStore;
import app.util2.MediaPathUtils;
import app.util2.PictureSelectorConfig;

import common.util.CommonUtils;
import app.util2.ImageOptions;
import app.net.ApiCallback;
import app.permission.Permissions;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 完善资料页面
 * 支持昵称、头像、性别、年龄填写
 */
public class PerfectInfoActivity extends BaseActivity {
    /**
     * Shows the default avatar from onCreate and is replaced by the uploaded image's local path
     * once an upload completes.
     */
    @BindView(R.id.iv_photo)
    public RoundedImageView mIvPhoto;
    /**
     * The male and female row, icon and label views are always set selected together, so the
     * layout's selected-state drawables show one choice at a time.
     */
    @BindView(R.id.ll_male)
    public LinearLayout mLlMale;
    @BindView(R.id.iv_male)
    public ImageView mIvMale;
    @BindView(R.id.tv_male)
    public TextView mTvMale;
    @BindView(R.id.ll_female)
    public LinearLayout mLlFemale;
    @BindView(R.id.iv_female)
    public ImageView mIvFemale;
    @BindView(R.id.tv_female)
    public TextView mTvFemale;
    /**
     * Limited to 8 characters by the filters installed in onCreate; its trimmed text is both
     * validated and submitted.
     */
    @BindView(R.id.et_nickname)
    public EditText mEtNickname;
    /**
     * Its text is the chosen age and stays empty until the picker delivers a value; validation
     * treats empty as "not chosen".
     */
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    /**
     * Disabled at the start of onNextClicked and re-enabled on every validation failure or error,
     * so a second tap can't send a duplicate request.
     */
    @BindView(R.id.bt_next)
    public Button mBtNext;  // 下一步按钮
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    /**
     * Starts equal to defaultAvatar and is overwritten with the upload result URL; submitProfile
     * compares it to defaultAvatar to choose how the avatar parameter is formed.
     */
    public String avatarUrl;   // 头像URL
    /**
     * Null until an upload succeeds; submitProfile only adds the request id parameters when they
     * are non-null.
     */
    public String avatarRequestId;
    public String blurAvatarRequestId;
    /**
     * -1 means no choice yet; the next-step check rejects anything other than 0 or 1.
     */
    public int gender = -1;                // 性别：0=男，1=女
    /**
     * Created on first use and kept, so later taps reopen the same picker with its last selection.
     */
    public StringPickerDialog<String> agePicker;
    /**
     * Relative avatar path read from KvStore in onCreate; also used as the starting avatarUrl.
     */
    public String defaultAvatar = "";
    /** 埋点参数 */
    public Map<String, Object> trackingParams = new HashMap<>();
    public LocationManager permissionRequest;
    public List<AppContextHolder> permissions = new ArrayList<>();
    /**
     * 启动当前页面
     */
    public static void start(Context context) {
        // Plain launch with no extras; the page needs no input data.
        Intent intent = new Intent(context, PerfectInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 年龄选择对话框（固定18-50岁）
     */
    public final void showAgePicker() {
        // Reuses the existing dialog and avoids showing it a second time if it is already visible.
        if (agePicker != null) {
            if (!agePicker.isPickerShowing()) {
                agePicker.showPicker();
            }
            return;
        }

        List<String> ages = new ArrayList<>();
        // Inclusive bounds give 33 entries, "18" through "50".
        for (int i = 18; i <= 50; i++) {
            ages.add(String.valueOf(i));
        }
        // 初始化选择器
        agePicker = new StringPickerDialog<>(this, ages);
        agePicker.setOffset(2);
        agePicker.setLabel(getString(R.string.age));
        agePicker.setHeaderTitle(getString(R.string.select_age));
        // A pick writes the chosen string into mTvAge through showAge, which is the only place the
        // age text is set.
        agePicker.setOnItemPickListener(this::showAge);
        agePicker.showPicker();
    }

    /**
     * 下一步按钮点击：校验数据后提交
     */
    public final void onNextClicked() {
        Analytics.logEvent(this, "perfect_info_view_two_confirm", trackingParams);
        // The button is disabled before validation, so each early return below must re-enable it;
        // on the submit path it stays disabled until the request callback runs.
        mBtNext.setEnabled(false);
        // 埋点：点击下一步
        Analytics.track("注册完善资料页1-下一步", 1508);
        
        // 1. 校验头像
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils2.show(App.getAppContext(), getString(R.string.please_upload_headimg));
            mBtNext.setEnabled(true);
            return;
        }
        // 2. 校验昵称
        String nickname = mEtNickname.getText().toString().trim();
        if (nickname.isEmpty()) {
            ToastUtils2.show(this, getString(R.string.please_enter_nickname));
            mBtNext.setEnabled(true);
            return;
        }

        // 3. 校验昵称是否含违规内容
        if (SensitiveWordChecker.containsIllegal(this, nickname, getString(R.string.keep_info_error_illegal))) {
            mBtNext.setEnabled(true);
            return;
        }

        // 4. 校验年龄
        String age = mTvAge.getText().toString();
        if (age.isEmpty()) {
            ToastUtils2.showRes(this, R.string.perfect_info_age_hint);
            mBtNext.setEnabled(true);
            return;
        }
        // 校验性别
        if (gender != 0 && gender != 1) {
            ToastUtils2.show(this, "请选择性别");
            mBtNext.setEnabled(true);
            return;
        }
        // 5. 提交信息
        submitProfile();
    }

    /**
     * The fast-click guard drops repeated taps; storage permission is then requested and, when
     * granted, the gallery picker opens.
     */
    public final void requestAvatarPermission() {
        if (!CommonUtils.isFastClick(this)) {
            PermissionHelper.getInstance().requestPermissions(this, PerfectInfoActivity.class.getName(), new CrashLogger(){
                // Created lazily and kept for this callback instance, so repeated denials reuse
                // one dialog.
                public PermissionSettingDialog settingDialog;
                @Override
                public void onDenied(List<String> denied, boolean isPermanent) {
                    // The settings dialog is offered only when the permission helper reports a
                    // denied entry that needs the settings screen; other denials do nothing.
                    if (Permissions.anyDeniedListInActivity(PerfectInfoActivity.this, denied)){
                        if (settingDialog ==null){
                            settingDialog = new PermissionSettingDialog(PerfectInfoActivity.this);
                            //  explanation hint
                            settingDialog.setMessage(PerfectInfoActivity.this.getString(R.string.permission_setting_storage_tip));
                            settingDialog.setCallback(new ReminderDialogCallback() {
                                @Override
                                public void onConfirm(int which) {
                                    Permissions.requestFromActivity(PerfectInfoActivity.this).createSettingRequest().createSession().start(1);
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
                public void onGranted(List<String> list, boolean all) {
                    // Opens the picker on every grant callback without checking the all-granted
                    // flag.
                    openAvatarPicker(PerfectInfoActivity.this);
                }
            },AppContextHolder.STORAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picture selector's request code starts an upload;
        // cancelled picks change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                // 埋点：“注册完善资料页1-头像-完成” 事件
                Analytics.track("注册完善资料页1-头像-完成", 1502);
                // Only the first item is used; the picker is configured to allow exactly one
                // image.
                String path = MediaPathUtils.getPath(selectList.get(0));
                // The progress dialog is shown before the upload starts, because UploadCallback
                // updates and dismisses it.
                showUploadProgress();
                UploadManager.with(new UploadCallback(this)).upload(UploadFileType.AVATAR, path);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info_new);
        ButterKnife.bind(this);

        mTxtTitle.setText(R.string.perfect_info_title);
        // 昵称输入过滤（最大8字）
        mEtNickname.setFilters(new InputFilter[]{new NicknameInputFilter(), new InputFilter.LengthFilter(8)});
        // 默认头像加载
        defaultAvatar = KvStore.getStringOr("defaultAvatar", "public/default-head.png");
        this.avatarUrl = defaultAvatar;

        // The display URL is the stored image base URL concatenated with the relative path, so the
        // base needs its trailing slash, e.g. base ending in "/" + "public/default-head.png".
        Glide.with(App.getAppContext())
                .load(KvStore.getStringOr("ossImageUrl", "https://oss-bucket.example/") + defaultAvatar)
                .apply(ImageOptions.placeholder(R.mipmap.icon_mrtx))
                .apply(ImageOptions.defaultOptions())
                .into(mIvPhoto);
        // Installs the touch listener that logs the nickname field's first touch event.
        bindNicknameTouch();
        // 埋点：进入完善资料页
        Analytics.track("进入完善资料页1", 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Released only when set; no request is held otherwise.
        if (permissionRequest != null) {
            permissionRequest.destroy();
        }
    }

    @OnClick({R.id.ll_male, R.id.ll_female, R.id.tv_age, 
              R.id.iv_photo, R.id.bt_next, R.id.tv_go_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_login:
                // The login link hands off to the one-key login flow without changing anything on
                // this page.
                OneKeyLoginManager.getInstance().startLogin(this);
                break;
            case R.id.ll_male:
                Analytics.track("注册完善资料页1-性别选择-男性", 1506);
                // 0 is male; the same value goes to the server as the gender parameter.
                gender = 0;
                mLlMale.setSelected(true);
                mIvMale.setSelected(true);
                mTvMale.setSelected(true);
                mLlFemale.setSelected(false);
                mIvFemale.setSelected(false);
                mTvFemale.setSelected(false);
                break;

            case R.id.ll_female:
                Analytics.track("注册完善资料页1-性别选择-女性", 1507);
                gender = 1;
                mLlFemale.setSelected(true);
                mIvFemale.setSelected(true);
                mTvFemale.setSelected(true);
                mLlMale.setSelected(false);
                mIvMale.setSelected(false);
                mTvMale.setSelected(false);
                break;

            case R.id.tv_age:
                // 埋点：注册完善资料页1-年龄
                Analytics.track("注册完善资料页1-年龄", 1505);
                // The keyboard is hidden first so the nickname keyboard doesn't stay open over the
                // age picker.
                hideKeyboard();
                showAgePicker();
                break;
            case R.id.bt_next:
                onNextClicked();
                break;
            case R.id.iv_photo:
                // 埋点：注册完善资料页1-头像
                Analytics.track("注册完善资料页1-头像", 1501);
                // Avatar selection always goes through the permission request first.
                requestAvatarPermission();
                break;
        }
    }
    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        // peekDecorView can return null before the window's view exists, in which case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager)
                    getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void submitProfile() {
        showLoading("");
        // The comparator keeps keys in lexicographic order, e.g. "age", "avatar",
        // "avatarRequestId", "blurAvatar", "gender", "nickname", "shareUid".
        TreeMap<String, Object> params = new TreeMap<String, Object>(String::compareTo);
        params.put("gender", gender);
        params.put("age", mTvAge.getText().toString());
        params.put("nickname", mEtNickname.getText().toString().trim());

        // 头像传输模式
        if(avatarUrl.equals(defaultAvatar))
            params.put("avatar", avatarUrl);
        else
            params.put("avatar","thumbnail/"+avatarUrl);
        params.put("blurAvatar", avatarUrl);

        // RequestId 仅在上传成功有值时传递
        if (avatarRequestId != null) {
            params.put("avatarRequestId", avatarRequestId);
        }
        if (blurAvatarRequestId != null) {
            params.put("blurAvatarRequestId", blurAvatarRequestId);
        }

        // 传递分享人 ID
        params.put("shareUid", MainActivity.lastSignCode);
        // 提交接口
        Disposable disposable = ApiClient.getInstance().updateUserInfo(params).subscribe(new UserInfoCallback(this), new ApiCallback("/x3/kjfo/htazefgf") {
            @Override
            public void onError(ForestException apiException) {
                PerfectInfoActivity.this.mBtNext.setEnabled(true);
                PerfectInfoActivity.this.hideLoading();
                String msg = apiException.getMessage();
                ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(msg) ? PerfectInfoActivity.this.getString(R.string.failed_to_improve_information) : msg);
            }
        });
        // Registered with the inherited disposables container, so the subscription belongs to this
        // activity.
        disposables.add(disposable);
    }

    /**
     * 上传回调
     */
    public static class UploadCallback implements UploadListener {
        /**
         * A weak reference keeps a pending upload from holding the activity after it is destroyed.
         */
        public WeakReference<PerfectInfoActivity> activityRef;

        public UploadCallback(PerfectInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int percent) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Updates only while the dialog from showUploadProgress is still visible.
            UploadProgressDialog progressDialog = activityRef.get().uploadProgressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.updateProgress(percent);
            }
        }

        @Override
        public void onComplete(List<OSSImageBean> files, int type) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PerfectInfoActivity activity = activityRef.get();
            // Success needs at least one result; only the first bean is used.
            if (files != null && !files.isEmpty()) {
                // 埋点：“注册完善资料页1-头像-上传完成” 事件
                Analytics.track("注册完善资料页1-头像-上传完成", 1503);
                OSSImageBean bean = files.get(0);
                // The URL becomes avatarUrl, the origin id becomes avatarRequestId and the
                // thumbnail id becomes blurAvatarRequestId, all read by submitProfile.
                PerfectInfoActivity.setAvatarUrl(activity, bean.getUrl());
                PerfectInfoActivity.setAvatarRequestId(activity, bean.getOriginId());
                PerfectInfoActivity.setBlurAvatarRequestId(activity, bean.getThumbnailId());
                // The preview loads the bean's path, not the URL built for submission.
                Glide.with(App.getAppContext())
                        .load(files.get(0).getPath())
                        .apply(ImageOptions.placeholder(R.mipmap.icon_mrtx))
                        .apply(ImageOptions.defaultOptions())
                        .into(activity.mIvPhoto);
                activity.dismissUploadProgress();
                return;
            }
            // On a null or empty list the previous avatarUrl is kept and an error toast is shown.
            activity.dismissUploadProgress();
            ToastUtils2.show(App.getAppContext(), activity.getString(R.string.upload_headimg_error));
        }
    }

    /**
     * 提交完善信息回调
     */
    public static class UserInfoCallback implements Consumer<UserInfo> {
        public WeakReference<PerfectInfoActivity> activityRef;

        public UserInfoCallback(PerfectInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            // User info is saved before the activity check, so it is stored even if the page is
            // already gone.
            CommonUtils.saveUserInfo(userInfo);
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PerfectInfoActivity activity = activityRef.get();
            activity.hideLoading();
            activity.mBtNext.setEnabled(true);

            // 未验证邀请码时进入邀请码页
            if (userInfo.getIsVerifyCode() == 0) {
                InvitationCodeActivity.Launcher.launch(activity);
            } else {
                MainActivity.startWithRegister(activity, true);
            }
            
            // 新增用户男女埋点
            if (userInfo.getGender() == 1) {
                Analytics.count(App.getAppContext(), "today_newly_increased_female_total");
            } else {
                Analytics.count(App.getAppContext(), "today_newly_increased_male_total");
            }
            
            // Closes the other open activities except MainActivity so registration pages don't
            // stay in the back stack.
            App.finishAllExcept(activity, MainActivity.class);
        }

    }

    /**
     * 选择年龄回调
     */
    private void showAge(int i, String age) {
        // The list index is ignored; only the picked string is shown and later submitted.
        mTvAge.setText(age);
    }

    /**
     * 绑定昵称 touch 埋点
     */
    public final void bindNicknameTouch() {
        mEtNickname.setOnTouchListener((v, event) -> onNicknameTouch(v, event));
    }

    /**
     * Logs only on ACTION_DOWN and returns false, so the EditText still handles the touch and gets
     * focus as usual.
     */
    public static boolean onNicknameTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 埋点：“注册完善资料页1-昵称” 事件
            Analytics.track("注册完善资料页1-昵称", 1504);
        }
        return false;
    }

    /**
     * 启动头像选择器
     */
    public final void launchAvatarPicker() {
        // Opens an image-only gallery with a camera entry, crop and compress engines and exactly
        // one selection; its result comes back through onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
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
                .setCropEngine(PictureSelectorConfig.cropEngine(true, 97))
                .setCompressEngine(PictureSelectorConfig.compressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开头像选择器
     */
    public static void openAvatarPicker(PerfectInfoActivity activity) {
        // Static bridge used by the anonymous permission callback to reach the activity's picker.
        activity.launchAvatarPicker();
    }

    /**
     * 设置头像URL
     */
    public static String setAvatarUrl(PerfectInfoActivity activity, String value) {
        // Each setter assigns one field and returns the value it was given; UploadCallback uses
        // them to write the upload results.
        activity.avatarUrl = value;
        return value;
    }

    /**
     * 设置头像请求ID
     */
    public static String setAvatarRequestId(PerfectInfoActivity activity, String value) {
        activity.avatarRequestId = value;
        return value;
    }

    /**
     * 设置模糊头像请求ID
     */
    public static String setBlurAvatarRequestId(PerfectInfoActivity activity, String value) {
        activity.blurAvatarRequestId = value;
        return value;
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour; back press leaves the page with no extra
        // handling.
        super.onBackPressed();
    }
}
