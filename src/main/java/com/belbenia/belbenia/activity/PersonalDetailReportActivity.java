/*
 * Drives a report screen. It loads a list of reasons into a single-choice view, lets the user pick
 * screenshots from the gallery after storage permission is granted, uploads them, and posts the
 * reported uid, chosen reason index, free text and photo ids. Control runs from onCreate into
 * loadReportOptions; the adapter's add tile leads to requestStoragePermission, then
 * openPhotoPicker, then onActivityResult, which starts an UploadManager whose ImageUploadCallback
 * fills the adapter. Submit calls submitReport, whose ReportCallback shows a success dialog that
 * closes the screen. The static callbacks hold the activity weakly and do nothing once it is gone.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;
import app.dialog.ReminderDialogCallback;
import app.permission.Permissions;
import app.login.AppContextHolder;
import app.login.PermissionHelper;
import app.net.ApiCallback;
import app.callback.CrashLogger;
import app.dialog.UploadProgressDialog;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.user.UserManager;
import android.Manifest;
import app.util2.KvStore;
import app.util2.MediaPathUtil;
import app.util2.PictureSelectorConfig;
import app.util2.ToastUtils2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.PersonalDetailReportAdapter;
import com.belbenia.belbenia.bean.OSSImageBean;
import com.belbenia.belbenia.bean.ReportPhoto;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UploadFileType;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.GridDecoration;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.PermissionSettingDialog;
import com.belbenia.belbenia.widget.SingleSelectView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PersonalDetailReportActivity extends BaseActivity {
  @BindView(R.id.txt_title)
  public TextView                   mTxtTitle;

  @BindView(R.id.tv_hint)
  public TextView                   mTvHint;

  @BindView(R.id.selector_view)
  public SingleSelectView           mSelectorView;

  @BindView(R.id.et_input_message)
  public EditText                   mEtInputMessage;

  @BindView(R.id.recycler)
  public RecyclerView               mRecycler;
  @BindView(R.id.toolbar)
  public Toolbar                    mToolbar;
  @BindView(R.id.iv_image)
  public ImageView                  mIvImage;
  /**
   * Holds the uploaded photos; it supplies both the remaining pick count and the photo-id string
   * that submit requires.
   */
  public PersonalDetailReportAdapter adapter;
  /**
   * Null until the first upload starts in onActivityResult; released in onDestroy.
   */
  public UploadManager uploadManager;

  /**
   * Taken from the "uid" intent extra, defaulting to 0 when absent.
   */
  public int reportedUid;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ActivityAgent.onTrace("com.belbenia.belbenia.activity.PersonalDetailReportActivity", "onCreate", true);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_detail_report);
    // Binding must happen before any @BindView field is touched below.
    ButterKnife.bind(this);
    // Opaque white in ARGB form.
    mToolbar.setBackgroundColor(0xffffffff);
    mTxtTitle.setText(getString(R.string.anonymous_reporting));
    reportedUid=getIntent().getIntExtra("uid",0);

    // Layout errors are printed instead of crashing the screen
    GridLayoutManager manager = new GridLayoutManager(this, 4) {
      @Override
      public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
          super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    mRecycler.setLayoutManager(manager);
    // Stops the grid from taking part in nested scrolling.
    mRecycler.setNestedScrollingEnabled(false);
    mRecycler.addItemDecoration(new GridDecoration());
    mRecycler.setHasFixedSize(true);
    // The adapter's add-photo callback starts the permission check, which leads on to the picker.
    adapter = new PersonalDetailReportAdapter(this, () -> {
      onAddPhotoClicked();
    });
    mRecycler.setAdapter(adapter);
    // Runs asynchronously; on failure the screen shows a toast and finishes.
    loadReportOptions();

    UserInfo info = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
    // A gender of 0 picks the woman hint; any other value picks the man hint.
    mTvHint.setText(info.getGender() == 0 ? R.string.report_hint_woman : R.string.report_hint_man);
    ActivityAgent.onTrace("com.belbenia.belbenia.activity.PersonalDetailReportActivity", "onCreate", false);
  }

  private void onAddPhotoClicked() {
    requestStoragePermission();
  }

  @OnClick({R.id.iv_image, R.id.btn_submit})
  public void onViewClicked(View view) {
    // iv_image acts as back; btn_submit sends the report.
    switch (view.getId()) {
    case R.id.iv_image:
      onBackPressed();
      break;
    case R.id.btn_submit:
      int selectIndex = mSelectorView.getSelectIndex();
      // Submission needs at least one uploaded photo: an empty photo-id string shows a toast and
      // stops here. The selector's index is sent as the report flag.
      if (TextUtils.isEmpty(adapter.getPhotoIds())){
        ToastUtils2.show(App.getAppContext(), getString(R.string.please_upload_scrren_shot));
        return;
      }
      submitReport(reportedUid,selectIndex,mEtInputMessage.getText().toString(),adapter.getPhotoIds());
      break;
    }
  }

  @Override
  public void onDestroy() {
    // Only releases when an upload was actually started.
    if (uploadManager != null) uploadManager.release();
    super.onDestroy();
  }

  /**
   * Receives upload progress and results. The weak reference keeps a pending upload from holding a
   * destroyed activity, and each method returns early once it has been cleared.
   */
  public static class ImageUploadCallback implements UploadListener {
    public WeakReference<PersonalDetailReportActivity> activityRef;

    public ImageUploadCallback(PersonalDetailReportActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onProgress(int progress) {
      if (activityRef == null || activityRef.get() == null) return;

      UploadProgressDialog progressDialog = activityRef.get().progressDialog;
      // Progress is applied only while the dialog is showing.
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.setProgress(progress);
      }
    }

    @Override
    public void onComplete(List<OSSImageBean> urls, int failureCount) {
      // A single-pass loop, so break can jump to the end from the empty-result branch.
      do {
        if (activityRef == null || activityRef.get() == null) return;

        PersonalDetailReportActivity activity = activityRef.get();
        // With no uploaded files the loading view is hidden and an error toast is shown; the
        // adapter is left untouched.
        if (urls == null || urls.isEmpty()) {
          activity.hideLoading();
          ToastUtils2.show(App.getAppContext(), activity.getString(R.string.upload_picture_error));
          break;
        }

        // A partial failure still goes on: with three images picked and one failing, urls holds
        // two entries, failureCount is 1, and the count toast appears before the two are added.
        if (failureCount > 0) {
          String message =
              String.format(Locale.CHINESE, activity.getString(R.string.pictures_upload_error_count_tip), failureCount);
          ToastUtils2.show(App.getAppContext(), message);
        }


        // Each upload result's url and path become one ReportPhoto, and this batch's list is
        // handed to the adapter.
        List<ReportPhoto> list = new ArrayList<>();

        for (int i=0;i<urls.size();i++){
          list.add(new ReportPhoto(urls.get(i).getUrl(),urls.get(i).getPath()));
        }

        activity.adapter.setPhotos(list);

        activity.hideLoading();
      } while (false);
    }
  }

  public final void requestStoragePermission() {
    // Both read and write storage must already be held to skip the request; otherwise the request
    // goes through PermissionHelper with this callback.
    if (!Permissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      CrashLogger permissionCallback = new CrashLogger() {
        public PermissionSettingDialog settingDialog;

        @Override
        public void onDenied(List<String> deniedList, boolean isNeverAskAgain) {
          // The settings dialog is shown only when anyDeniedListInActivity reports true for the
          // denied list; it is created once per callback object and reused on later denials.
          if (Permissions.anyDeniedListInActivity(PersonalDetailReportActivity.this, deniedList)) {
            if (settingDialog == null) {
              settingDialog = new PermissionSettingDialog(PersonalDetailReportActivity.this);
              settingDialog.setMessage(getString(R.string.permission_setting_storage_tip));
              settingDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int buttonIndex) {
                  // The confirm button starts a settings request with request code 1.
                  Permissions.requestFromActivity(PersonalDetailReportActivity.this).createSettingRequest().createSession().start(
                      1);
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
        public void onGranted(List<String> grantedList, boolean isEntirelyGranted) {
          // The picker opens on any grant, whether or not every permission was granted, limited to
          // the adapter's remaining slots.
          openPhotoPicker(PersonalDetailReportActivity.this.adapter.getRemainingCount());
        }
      };

      PermissionHelper.getInstance().requestPermissions(this, PersonalDetailReportActivity.class.getName(),
          permissionCallback, AppContextHolder.STORAGE);
    } else {
      openPhotoPicker(adapter.getRemainingCount());
    }
  }

  public final void openPhotoPicker(int maxSelectNum) {
    // Images only, between 1 and maxSelectNum items, with the result returned to onActivityResult
    // under CHOOSE_REQUEST.
    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideImageEngine.getInstance())
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        .setSelectorUIStyle(PictureSelectorConfig.selectorStyle())
        .setMaxSelectNum(maxSelectNum)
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
        .setFilterVideoMaxSecond(16)
        .setRecordVideoMaxSecond(15)
        .forResult(PictureConfig.CHOOSE_REQUEST);
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.belbenia.belbenia.activity.PersonalDetailReportActivity", "onStart", true);
    super.onStart();
    ActivityAgent.onTrace("com.belbenia.belbenia.activity.PersonalDetailReportActivity", "onStart", false);
  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.belbenia.belbenia.activity.PersonalDetailReportActivity", "onResume", true);
    super.onResume();
    ActivityAgent.onTrace("com.belbenia.belbenia.activity.PersonalDetailReportActivity", "onResume", false);
  }

  @Override
  public void onRestart() {
    ActivityAgent.onTrace("com.belbenia.belbenia.activity.PersonalDetailReportActivity", "onRestart", true);
    super.onRestart();
    ActivityAgent.onTrace("com.belbenia.belbenia.activity.PersonalDetailReportActivity", "onRestart", false);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    ActivityAgent.onTrace("com.belbenia.belbenia.activity.PersonalDetailReportActivity", "onWindowFocusChanged", true);
    super.onWindowFocusChanged(hasFocus);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed picks are ignored.
    if (resultCode != RESULT_OK) {
      return;
    }

    if (requestCode == PictureConfig.CHOOSE_REQUEST) {
      // Each selected item is reduced to its media path, preserving selection order.
      List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
      ArrayList<String> list = new ArrayList<>(selectList.size());
      for (LocalMedia value : selectList) {
        String path = MediaPathUtil.getMediaPath(value);
        list.add(path);
      }
      // The dialog is shown before the upload starts so onProgress has something to update; a new
      // UploadManager replaces the field on every pick.
      showUploadingDialog();
      (uploadManager = UploadManager.with(new ImageUploadCallback(PersonalDetailReportActivity.this)))
          .upload(UploadFileType.REPORT, list);
    }
  }

  public final void showReportSuccessDialog() {
    MainDialog dialog = new MainDialog(this);

    // Confirm closes the screen; cancel leaves it open.
    dialog.setCallback(new ReminderDialogCallback() {
      @Override
      public void onConfirm(int buttonIndex) {
        PersonalDetailReportActivity.this.finish();
      }

      @Override
      public void cancel() {

      }
    });


    dialog.setTitleSize(16.0F);
    dialog.setTitle(getString(R.string.report_success));
    dialog.setContent(getString(R.string.report_success_content));
    // The dialog was just created, so this check guards only against show having been called
    // inside its setup.
    if (dialog.isShowing()) return;
    dialog.show();
  }

  public final void submitReport(int reportUid,int reportFlag, String reportText, String reportImg){
    // The loading view is hidden again by ReportCallback on success or by onError.
    showLoading(null);
    Disposable disposable=ApiClient.getInstance().postContent(reportUid, reportFlag, reportText, reportImg)
            .subscribe(new ReportCallback(this),new ApiCallback("/x3/ofztog/kjfo-ofztog") {
              @Override
              public void onError(ForestException e) {
                // The server's message is preferred, falling back to the generic report error when
                // it is empty.
                String message=TextUtils.isEmpty(e.getMessage())?getString(R.string.report_error):e.getMessage();
                ToastUtils2.show(App.getAppContext(), message);
                hideLoadingDialog();
              }
            });
    // The subscription is kept in requestScheduler.
    requestScheduler.add(disposable);
  }


  /**
   * Success handler for the report post: hides the loading view and shows the dialog whose confirm
   * finishes the activity.
   */
  public static class ReportCallback implements Consumer<ResultObject> {
    public WeakReference<PersonalDetailReportActivity> activityRef;
    public ReportCallback(PersonalDetailReportActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void accept(ResultObject resultObject) {
      if (activityRef == null || activityRef.get() == null) return;

      PersonalDetailReportActivity activity = activityRef.get();
      activity.hideLoadingDialog();
      activity.showReportSuccessDialog();

    }
  }

  public final void loadReportOptions(){
    // The result list feeds the reason selector; an error shows a toast and closes the screen,
    // since submit needs a selected reason.
    Disposable disposable=ApiClient.getInstance().getCityForestListRequestAlt(0)
            .subscribe(new LoadOptionsCallback(this),new ApiCallback("/x3/ofztog/ofztog-eljg") {
              @Override
              public void onError(ForestException e) {
                ToastUtils2.show(App.getAppContext(), getString(R.string.net_exception));
                PersonalDetailReportActivity.this.finish();
              }
            });
    requestScheduler.add(disposable);
  }

  /**
   * Fills the selector with the loaded reasons; skipped once the activity is gone.
   */
  public static class LoadOptionsCallback implements Consumer<List<String>> {
    public WeakReference<PersonalDetailReportActivity> activityRef;
    public LoadOptionsCallback(PersonalDetailReportActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void accept(List<String> list) {
      if (activityRef == null || activityRef.get() == null) return;

      PersonalDetailReportActivity activity = activityRef.get();
      activity.mSelectorView.setData(list);
      // The first reason is preselected, so getSelectIndex returns a valid index even if the user
      // never taps.
      activity.mSelectorView.setSelect(0);
    }
  }
}
