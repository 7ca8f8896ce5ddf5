/*
 * Plays one voice clip through the shared AudioPlayer. setAudio gives the clip and its length, and
 * every way of closing stops playback.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.audio.AudioPlayer;

import app.base.BaseDialog;

/**
 * Plays a voice work with its length in seconds; closing stops it.
 */
public class AudioPlayerDialog extends BaseDialog {
    public TextView tvTime;
    public String url;

    public AudioPlayerDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audio_player;
    }

    @Override
    public void initView() {
        tvTime = findViewById(R.id.tv_time);
        findViewById(R.id.iv_play).setOnClickListener(v -> {
            AudioPlayer.getInstance().setSource(url);
            AudioPlayer.getInstance().toggle();
        });
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        // Stops the shared player on every dismissal, whether by the close text or any other way.
        setOnDismissListener(d -> AudioPlayer.getInstance().stop());
    }

    public void setAudio(String url, int duration) {
        this.url = url;
        // Shows whole seconds followed by a double quote, so 15 becomes 15".
        tvTime.setText(duration + "\"");
    }
}
