/*
 * Lets the user pick one photo from a list passed in through the intent and saves that choice to
 * the server. onCreate filters the incoming list into a four-column grid and keeps the full list
 * in photoInfos. Pressing confirm takes the adapter's selected photo, copies its type into the
 * matching entry of the full list, and calls submitPhoto. On success, SubmitCallback hands the
 * full list to UserManager, sets RESULT_OK and finishes. On failure, the activity shows a toast
 * and finishes without setting a result.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.AlbumSetAdapter;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.GridDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.analytics.Analytics;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.util2.ToastUtils2;

import io.reactivex.disposables.Disposable;

import app.user.UserManager;

/**
 * 红包照片相册设置
 */
public class AlbumSetActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView mBtnRight;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.empty_view)
    public LinearLayout mLlEmptyView;
    @BindView(R.id.tv_emptyContent)
    public TextView mTvEmptyContent;

    /**
     * Built in onCreate from the filtered list only, so getSelectedPhoto can only return a photo
     * that passed the filter.
     */
    public AlbumSetAdapter adapter;
    /**
     * Unfiltered list from the intent; this is what gets pushed to UserManager on success, so
     * photos hidden from the grid are kept too.
     */
    public ArrayList<PhotoInfo> photoInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_set);
        ButterKnife.bind(this);
        mTxtTitle.setText(getString(R.string.set_red_picture));
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        mBtnRight.setText(getString(R.string.confirm));
        mBtnRight.setVisibility(View.VISIBLE);
        // A missing extra yields null, and the early return skips all RecyclerView setup, so
        // adapter stays null.
        photoInfos = getIntent().getParcelableArrayListExtra("photoInfos");
        if (photoInfos == null) {
            ToastUtils2.show(App.getContext(), getString(R.string.data_exception));
            finish();
            return;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);
        ArrayList<PhotoInfo> newPhotoInfos = new ArrayList<>();
        for (PhotoInfo photoInfo : photoInfos) {
            // A photo is shown only if fire is not 1, reviewStatus is exactly 1 and isAvatar is
            // exactly 0. For example, fire 0, reviewStatus 1, isAvatar 1 is skipped.
            if (photoInfo.getFire() == 1 || photoInfo.getReviewStatus() != 1 || photoInfo.getIsAvatar() != 0)
                continue;//审核状态不通过需要过滤掉
            newPhotoInfos.add(photoInfo);
        }
        // The empty view is only shown here, never hidden again; the adapter is still attached
        // with the empty list.
        if (newPhotoInfos.isEmpty()) {
            mTvEmptyContent.setText(getString(R.string.no_can_set_picture));
            mLlEmptyView.setVisibility(View.VISIBLE);
        }
        adapter = new AlbumSetAdapter(this, newPhotoInfos, mRecycler);
        mRecycler.setAdapter(adapter);
    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                Analytics.trackEvent("红包照片更新", 32);
                // With no selection, confirm acts like back: no request is sent and no result is
                // set.
                PhotoInfo selectedPhoto = adapter.getSelectedPhoto();
                if (selectedPhoto == null) {
                    onBackPressed();
                    return;
                }
                // Matching is by photoId; only the first match gets the new type. This changes the
                // in-memory list before the server answers, and the change stays in place even if
                // the request later fails.
                for (PhotoInfo photoInfo : photoInfos) {
                    if (photoInfo.getPhotoId() == selectedPhoto.getPhotoId()) {
                        photoInfo.setType(selectedPhoto.getType());
                        break;
                    }
                }
                submitPhoto((int) selectedPhoto.getPhotoId(), selectedPhoto.getType());
                break;
        }
    }

    /**
     * 保存
     */
    public final void submitPhoto(int photoId, int type) {
        // The request result is handled on two paths. SubmitCallback runs on success. The
        // ApiCallback onError override shows a toast and finishes, leaving the default canceled
        // result.
        final Disposable disposable = ApiClient.getInstance().updatePhotoSetting(photoId, type, -1)
                .subscribe(new SubmitCallback(this),
                        new ApiCallback("/x3/kjfo/zutgt-jfg") {
                            @Override
                            public void onError(ForestException apiError) {
                                ToastUtils2.show(App.getContext(), getString(R.string.setting_error));
                                finish();
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Holds the activity only through a WeakReference, so a late response for a collected activity
     * is dropped by the null check in accept.
     */
    public static class SubmitCallback implements Consumer<ResultObject> {

        public WeakReference<AlbumSetActivity> activityRef;

        public SubmitCallback(AlbumSetActivity albumSetActivity) {
            activityRef = new WeakReference<>(albumSetActivity);
        }

        @Override
        public void accept(ResultObject resultObject) {

            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            // The whole photoInfos list, including the changed type, is what UserManager receives;
            // the order after this is update, set result, then finish.
            UserManager.getInstance().updatePhotos(activityRef.get().photoInfos);

            activityRef.get().setResult(RESULT_OK);

            activityRef.get().finish();

        }
    }
}
