/*
 * Shows one poster image with a close button; the host fills the image and decides what a tap on
 * it does.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * Poster pop-up: one picture and a close button; a tap on the picture goes to the listener.
 */
public class AdvertisingDialog extends BaseDialog {
    public ImageView ivImage;

    public AdvertisingDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_advertising;
    }

    @Override
    public void initView() {
        ivImage = findViewById(R.id.iv_image);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Both setters use ivImage, which initView sets, so they work only once initView has run.
     */
    public void setImageBitmap(Bitmap bitmap) {
        ivImage.setImageBitmap(bitmap);
    }

    /**
     * A tap on the picture leaves the dialog open unless the given listener closes it.
     */
    public void setOnImageClickListener(View.OnClickListener listener) {
        ivImage.setOnClickListener(listener);
    }
}
