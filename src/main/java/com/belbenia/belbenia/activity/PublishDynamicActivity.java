/*
 * Builds and publishes a post of text and photos. Photos are uploaded as soon as they are picked.
 * openPhotoPicker offers only the free slots, onActivityResult sends the chosen paths to
 * UploadManager, and UploadCallback hands the finished uploads to addPhotos, which fills photos
 * and llPhotos. publish sends the text and the keys of those photos, and PublishCallback then
 * calls onPublished. Both callbacks hold the activity weakly and do nothing once it is gone, so a
 * late upload or publish reply never touches a closed screen. The photos list is the state that
 * addPhotos, openPhotoPicker, getPhotoKeys and publish all share.
 */
package com.belbenia.belbenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.OSSImageBean;
import com.belbenia.belbenia.bean.PublishBean;
import com.belbenia.belbenia.bean.UploadFileType;
import com.belbenia.belbenia.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.api.ApiClient;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;
import app.net.ApiCallback;
import app.util2.ImageOptions;
import app.util2.MediaPathUtils;
import app.util2.PictureSelectorConfig;
import app.util2.ToastUtils2;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 发布动态: text and up to 9 photos, uploaded to OSS as they are picked, then published. Extra
 * "fee" is the coin fee the publish check answered (0 = free); a published post ends the screen
 * with result code 1, which the callers (request 1001) pass on to the post list.
 */
public class PublishDynamicActivity extends BaseActivity {
    /**
     * Limits both the picker and addPhotos. For example, with 3 photos already added, the picker
     * allows 6 more.
     */
    public static final int MAX_PHOTOS = 9;

    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.ll_photos)
    public LinearLayout llPhotos;
    @BindView(R.id.iv_add_photo)
    public ImageView ivAddPhoto;
    @BindView(R.id.tv_fee)
    public TextView tvFee;
    @BindView(R.id.cb_comment)
    public CheckBox cbComment;

    /**
     * Used only to show tvFee; publish does not send it.
     */
    public int fee;
    /** Uploaded photos in the order they were picked. */
    public final List<OSSImageBean> photos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        ButterKnife.bind(this);
        txtTitle.setText(R.string.publish_dynamic_title);
        fee = getIntent().getIntExtra("fee", 0);
        // Free for those the check lets through (VIP, women); the others see the coin fee first.
        if (fee > 0) {
            tvFee.setText(getString(R.string.publish_dynamic_fee, fee));
            tvFee.setVisibility(View.VISIBLE);
        } else {
            tvFee.setVisibility(View.GONE);
        }
    }

    /**
     * The ViewBinding wires these three ids to this method.
     */
    @OnClick({R.id.iv_back, R.id.iv_add_photo, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_photo:
                openPhotoPicker();
                break;
            case R.id.tv_publish:
                publish();
                break;
        }
    }

    /**
     * Reached only while ivAddPhoto is visible, that is, with fewer than MAX_PHOTOS photos, so the
     * maximum passed to the picker is at least 1.
     */
    public final void openPhotoPicker() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorConfig.selectorStyle())
                .setMaxSelectNum(MAX_PHOTOS - photos.size())
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .setPermissionDescriptionListener(PictureSelectorConfig.permissionDescriptionListener(true))
                .setCompressEngine(PictureSelectorConfig.compressEngine(true, 100))
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            List<String> paths = new ArrayList<>(selectList.size());
            for (LocalMedia media : selectList) {
                paths.add(MediaPathUtils.getPath(media));
            }
            // An empty pick opens no progress dialog and starts no upload.
            if (paths.isEmpty()) {
                return;
            }
            showUploadProgress();
            // Uploads start right away, so photos are already uploaded by the time publish runs
            // and only their keys are sent.
            UploadManager.with(new UploadCallback(this)).upload(UploadFileType.PLAZA, paths);
        }
    }

    /** Shows the uploaded photos in front of the add button, which hides at the limit. */
    public final void addPhotos(List<OSSImageBean> uploaded) {
        for (OSSImageBean bean : uploaded) {
            // Further uploads are dropped once the limit is reached. For example, with 8 photos
            // and 3 new uploads, only the first is added.
            if (photos.size() >= MAX_PHOTOS) {
                break;
            }
            photos.add(bean);
            ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_publish_photo, llPhotos, false);
            Glide.with(this).load(bean.getPath()).apply(ImageOptions.defaultOptions()).into(imageView);
            // Each new image goes in at the add button's index, so the button stays at the end of
            // the row.
            llPhotos.addView(imageView, llPhotos.indexOfChild(ivAddPhoto));
        }
        ivAddPhoto.setVisibility(photos.size() >= MAX_PHOTOS ? View.GONE : View.VISIBLE);
    }

    /** Object keys of the uploaded photos joined by commas; empty when there is none. */
    public final String getPhotoKeys() {
        List<String> keys = new ArrayList<>();
        for (OSSImageBean bean : photos) {
            // getUrl supplies the key sent to the server, while addPhotos displays getPath.
            keys.add(bean.getUrl());
        }
        // For example, keys "a" and "b" give "a,b".
        return TextUtils.join(",", keys);
    }

    public final void publish() {
        String content = etContent.getText().toString().trim();
        // Either text or at least one photo is enough to publish.
        if (TextUtils.isEmpty(content) && photos.isEmpty()) {
            ToastUtils2.show(this, getString(R.string.publish_dynamic_empty));
            return;
        }
        showLoading(null);
        // The comment checkbox is sent as 1 when checked and 0 otherwise.
        Disposable disposable = ApiClient.getInstance()
                .publish(content, getPhotoKeys(), "", cbComment.isChecked() ? 1 : 0, 0)
                .subscribe(new PublishCallback(this), new ApiCallback("/x3/zepip/qnvpalh") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(e.getMessage())
                                ? getString(R.string.publish_dynamic_fail) : e.getMessage());
                    }
                });
        // The subscription is tracked with the activity's other requests in disposables.
        disposables.add(disposable);
    }

    public final void onPublished() {
        dismissLoading();
        ToastUtils2.show(App.getAppContext(), getString(R.string.publish_dynamic_success));
        // Result code 1 makes the post list reload, so the new post shows first.
        setResult(1);
        finish();
    }

    /**
     * Static with a WeakReference, so a pending publish does not keep a closed activity alive. The
     * result is ignored if the activity is gone.
     */
    public static class PublishCallback implements Consumer<PublishBean> {
        public WeakReference<PublishDynamicActivity> activityRef;

        public PublishCallback(PublishDynamicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PublishBean bean) {
            if (activityRef.get() != null) {
                activityRef.get().onPublished();
            }
        }
    }

    /**
     * Upload results: the photos that made it are shown, and a toast counts those that failed.
     */
    public static class UploadCallback implements UploadListener {
        /**
         * Held weakly for the same reason as in PublishCallback. Both methods return early once
         * the activity has been collected.
         */
        public WeakReference<PublishDynamicActivity> activityRef;

        public UploadCallback(PublishDynamicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(List<OSSImageBean> result, int failedCount) {
            PublishDynamicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The progress dialog closes before any failure toast is shown.
            activity.dismissUploadProgress();
            if (failedCount > 0) {
                // For example, 2 failed uploads are formatted into the
                // pictures_upload_error_count_tip text; the successful ones are still added below.
                ToastUtils2.show(App.getAppContext(), String.format(Locale.CHINESE,
                        activity.getString(R.string.pictures_upload_error_count_tip), failedCount));
            }
            // addPhotos receives a copy, so it never iterates the list held by the uploader.
            activity.addPhotos(new ArrayList<>(result));
        }

        @Override
        public void onProgress(int progress) {
            PublishDynamicActivity activity = activityRef.get();
            // A progress update arriving after the dialog was closed or never created is skipped.
            if (activity != null && activity.uploadProgressDialog != null && activity.uploadProgressDialog.isShowing()) {
                activity.uploadProgressDialog.updateProgress(progress);
            }
        }
    }
}
