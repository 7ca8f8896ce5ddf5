/*
 * Shows a snapchat message's attachment image at full clarity, with no blur, mask or countdown.
 * The message is taken from the intent in onCreate, and the image is decoded again at reduced size
 * on every onStart; the back button is the only control.
 */
package com.belbenia.belbenia.message.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.BaseActivity;
import com.belbenia.belbenia.message.chat.attachment.SnapChatAttachment;

import app.util2.DimenUtil;

public class WatchSnapChatOutActivity extends BaseActivity {
    @BindView(R.id.photo_view)
    public PhotoView photoView;

    public IMMessage message;
    public SnapChatAttachment attachment;

    public Bitmap bitmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_snapchatout_activity);
        ButterKnife.bind(this);

        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (message == null) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every return to the foreground, so the image is decoded again each time.
        attachment = (SnapChatAttachment) message.getAttachment();
        if (attachment == null) {
            finish();
            return;
        }
        loadImage();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Uses the same sample-size rule as the viewer for received images: a 4000x3000 image on a
     * 1080x1920 screen gives s = 3, which the decoder rounds down to 2.
     */
    public final void loadImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight and leaves bitmap null until the real
        // decode below.
        bitmap = BitmapFactory.decodeFile(attachment.getPath(), options);
        int scrW = DimenUtil.getScreenWidth();
        int scrH = DimenUtil.getScreenHeight();
        float imgW = options.outWidth;
        float imgH = options.outHeight;
        int s = 1;
        if (imgW > scrH && imgW > scrW) {
            s = (int) (imgW / scrW);
        } else if (imgW < scrH && imgH > scrH) {
            s = (int) (imgH / scrH);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = s;

        bitmap = BitmapFactory.decodeFile(attachment.getPath(), options);
        photoView.setImageBitmap(bitmap);
    }

}
