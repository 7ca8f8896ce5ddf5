/*
 * Loads the cached profile of the stored uid into the form, lets the user change fields in place
 * or through other screens, and posts the whole form in a single save request. The text fields are
 * read back from their views at save time, while labels and meetCity hold the values that are not
 * plain text between a picker's result and the save. The avatar is handled separately: picking an
 * image starts an upload, and AvatarUploadListener applies the result to the profile right away,
 * whether or not the form is saved later.
 */
package com.belbenia.belbenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.OSSImageBean;
import com.belbenia.belbenia.bean.Province;
import com.belbenia.belbenia.bean.UploadFileType;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.api.ApiClient;
import app.api.UploadListener;
import app.api.UploadManager;
import app.api.GlideImageEngine;
import app.util2.MediaPathUtil;
import app.net.ApiCallback;
import app.user.UserManager;
import app.util2.KvStore;
import app.util2.ToastUtils2;

/**
 * Edits the own profile: the avatar (picked and uploaded at once), nickname, profession, height
 * and weight here; signature, labels and city on their own screens (SignatureActivity, LabelActivity, LocationActivtiy). Saving posts
 * the fields to the profile endpoint, tells the "Me" pages of the new user centre (".UserCenter")
 * and returns RESULT_OK. The title's right button previews the own profile.
 */
public class EditInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult tells results apart by request code in one if-else chain, so these two
     * codes must stay different from 0x20 and PictureConfig.CHOOSE_REQUEST, or a result would go
     * to the wrong branch.
     */
    public static final int REQUEST_LABEL = 33;
    public static final int REQUEST_CITY = 34;

    public ImageView mIvAvatar;
    public EditText mEtNickname;
    public EditText mEtProfession;
    public EditText mEtHeight;
    public EditText mEtWeight;
    public TextView mTvSignature;
    public TextView mTvLabel;
    public TextView mTvCity;
    /**
     * Read from the "gender" extra (0 when it is missing) and used only to open LabelActivity.
     */
    public int gender;
    public UserInfo userInfo;
    /**
     * Starts empty and is replaced as a whole when LabelActivity returns; it is sent to the server
     * as a JSON array string.
     */
    public List<String> labels = new ArrayList<>();
    /** The city ids sent as "meetCity", comma-joined. */
    public String meetCity = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        gender = getIntent().getIntExtra("gender", 0);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mEtNickname = findViewById(R.id.et_nickname);
        mEtProfession = findViewById(R.id.et_profession);
        mEtHeight = findViewById(R.id.et_height);
        mEtWeight = findViewById(R.id.et_weight);
        mTvSignature = findViewById(R.id.tv_signature);
        mTvLabel = findViewById(R.id.tv_label);
        mTvCity = findViewById(R.id.tv_city);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.edit_info_title);
        ((TextView) findViewById(R.id.btn_right)).setText(R.string.edit_info_preview);
        for (int id : new int[]{R.id.iv_back, R.id.btn_right, R.id.iv_avatar, R.id.tv_signature, R.id.tv_label, R.id.tv_city, R.id.btn_save}) {
            findViewById(id).setOnClickListener(this);
        }
        // A missing "uid" reads as 0L; if no user is found, the form stays blank, labels stays
        // empty and meetCity stays "".
        userInfo = UserManager.getInstance().getUserById(KvStore.getLong("uid", 0L));
        if (userInfo != null) {
            showAvatar(userInfo.getAvatar());
            mEtNickname.setText(userInfo.getNickname());
            mEtProfession.setText(userInfo.getProfession());
            mEtHeight.setText(userInfo.getHeight());
            mEtWeight.setText(userInfo.getWeight());
            mTvSignature.setText(userInfo.getSignature());
            if (userInfo.getTag() != null) {
                labels.addAll(userInfo.getTag());
            }
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            if (userInfo.getMeetCityList() != null) {
                for (UserInfo.MeetCityListBean city : userInfo.getMeetCityList()) {
                    ids.add(city.getCityId());
                    names.add(city.getCityName());
                }
            }
            // For cities with ids "11" and "12", meetCity becomes "11,12" while the view shows
            // both names separated by a space.
            meetCity = TextUtils.join(",", ids);
            mTvCity.setText(TextUtils.join(" ", names));
        }
        // Outside the null check so the label view is set even when no user is cached, in which
        // case it shows an empty string.
        mTvLabel.setText(TextUtils.join(" ", labels));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_right:
                if (userInfo != null) {
                    PersonalDetailsActivity.startDefault(this, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 20);
                }
                break;
            case R.id.iv_avatar:
                // At most one image can be picked; the choice comes back to onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideImageEngine.getInstance())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_signature:
                SignatureActivity.startForResult(this, mTvSignature.getText().toString());
                break;
            case R.id.tv_label:
                // The current labels go out as JSON and come back the same way, where they are
                // parsed into the list again.
                LabelActivity.start(this, gender, 17, JSON.toJSONString(labels), REQUEST_LABEL);
                break;
            case R.id.tv_city:
                startActivityForResult(new Intent(this, LocationActivtiy.class), REQUEST_CITY);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result with no Intent is ignored for every request code, so no
        // field changes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> picked = PictureSelector.obtainSelectorList(data);
            if (!picked.isEmpty()) {
                // The progress dialog is shown before the upload starts so that
                // AvatarUploadListener.onProgress has a dialog to update; an empty pick leaves the
                // screen unchanged.
                showProgressDialog();
                UploadManager.with(new AvatarUploadListener()).upload(UploadFileType.AVATAR, MediaPathUtil.getMediaPath(picked.get(0)));
            }
        } else if (requestCode == 0x20) {
            mTvSignature.setText(data.getStringExtra("data"));
        } else if (requestCode == REQUEST_LABEL) {
            labels = JSON.parseArray(data.getStringExtra("data"), String.class);
            mTvLabel.setText(TextUtils.join(" ", labels));
        } else if (requestCode == REQUEST_CITY) {
            Province.City city = (Province.City) data.getSerializableExtra("data");
            // A picked city replaces meetCity with that single code, so a profile that listed
            // several cities is saved with just the one.
            meetCity = city.getCode();
            mTvCity.setText(city.getName());
        }
    }

    public void save() {
        String nickname = mEtNickname.getText().toString().trim();
        // Trimming first means a nickname of only spaces is rejected too, and no request is sent;
        // the other fields may be empty and are sent as "".
        if (nickname.isEmpty()) {
            ToastUtils2.show(this, getString(R.string.please_enter_nickname));
            return;
        }
        // String::compareTo gives the same order as natural String ordering, so the parameters go
        // out sorted by key: height, meetCity, nickname, profession, signature, tag, weight.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("nickname", nickname);
        params.put("profession", mEtProfession.getText().toString().trim());
        params.put("height", mEtHeight.getText().toString().trim());
        params.put("weight", mEtWeight.getText().toString().trim());
        params.put("signature", mTvSignature.getText().toString().trim());
        // Labels "a" and "b" are sent as ["a","b"], the same format LabelActivity receives.
        params.put("tag", JSON.toJSONString(labels));
        params.put("meetCity", meetCity);
        showLoading(null);
        disposables.add(ApiClient.getInstance().postRegister(params)
                .subscribe(bean -> {
                    // On success the user centre is refreshed before finish(), and the caller
                    // receives RESULT_OK with an empty Intent.
                    dismissLoading();
                    notifyUserCenter();
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }, new ApiCallback("/x3/kjfo/kzqpgf") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        String message = e.getMessage();
                        // When the server error has no message, the generic modify-failure string
                        // is shown instead.
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? getString(R.string.modify_info_error) : message);
                    }
                }));
    }

    public void showAvatar(String avatar) {
        Glide.with(this).load(avatar).apply(RequestOptions.circleCropTransform()).into(mIvAvatar);
    }

    /** Tells the "Me" pages (".UserCenter" receivers) of the new user centre; outlives this screen. */
    public static void notifyUserCenter() {
        // Uses the application rather than this Activity, and setPackage limits the broadcast to
        // this app's own receivers.
        ApiClient.getInstance().getUserCenter().subscribe(center -> App.getInstance().sendBroadcast(
                new Intent(".UserCenter").putExtra("userCenter", center).setPackage(App.getInstance().getPackageName())),
                new ApiCallback("/x3/kjfo/hfvgfo"));
    }

    /** The picked avatar is uploaded, then set as the profile's avatar (its thumbnail and the original), as the "Me" tab does. */
    public class AvatarUploadListener implements UploadListener {
        @Override
        public void onProgress(int progress) {
            // The dialog may already be closed, so progress is only passed to it while it is
            // showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.updateProgress(progress);
            }
        }

        @Override
        public void onComplete(List<OSSImageBean> result, int progress) {
            // A null or empty upload result closes the dialog and shows the upload error; the
            // avatar is not changed.
            if (result == null || result.isEmpty()) {
                dismissProgressDialog();
                ToastUtils2.show(App.getInstance(), getString(R.string.upload_headimg_error));
                return;
            }
            // Only the first uploaded image is used; for a url "a/b.jpg" the thumbnail path sent
            // is "thumbnail/a/b.jpg".
            OSSImageBean image = result.get(0);
            disposables.add(ApiClient.getInstance()
                    .updateAvatar("thumbnail/" + image.getUrl(), image.getUrl(), image.getOriginId(), image.getThumbnailId())
                    .subscribe(user -> {
                        dismissProgressDialog();
                        // userInfo is replaced with the server's user so a later preview shows the
                        // new avatar.
                        userInfo = user;
                        showAvatar(user.getAvatar());
                        notifyUserCenter();
                    }, new ApiCallback("/x3/kjfo/kzqpgf") {
                        @Override
                        public void onError(ForestException e) {
                            dismissProgressDialog();
                            String message = e.getMessage();
                            ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? getString(R.string.upload_headimg_error) : message);
                        }
                    }));
        }
    }
}
