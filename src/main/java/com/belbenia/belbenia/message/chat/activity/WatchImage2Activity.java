/*
 * Full-screen image viewer. onCreate reads "img_url" and finishes at once when it is null or
 * empty. onStart loads that URL into the zoomable PhotoView, showing a placeholder until it
 * arrives. A tap on the photo or the back icon closes the screen.
 */
package com.belbenia.belbenia.message.chat.activity;

import com.bumptech.glide.request.RequestOptions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.BaseActivity;

public class WatchImage2Activity extends BaseActivity {

    @BindView(R.id.photo_view)
    public PhotoView photoView;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.progress)
    public ProgressBar progress;
    public String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate and setContentView, so the window is translucent
        // under the status bar from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_image2_activity);
        ButterKnife.bind(this);
        imageUrl = getIntent().getStringExtra("img_url");
        if (TextUtils.isEmpty(imageUrl)) {
            // Finishing inside onCreate skips onStart, so Glide is never asked to load an empty
            // URL.
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the image is requested again each time the screen becomes
        // visible. It uses the application context rather than this activity.
        Glide.with(App.getAppContext()).load(imageUrl)
                .apply(RequestOptions.placeholderOf
                        (R.mipmap.icon_tupian)).into(photoView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both views close the screen, so tapping the image itself also closes it.
     */
    @OnClick({R.id.photo_view, R.id.iv_back})
    public void onViewClicked(View view) {
        finish();
    }
}
