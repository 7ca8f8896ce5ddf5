/*
 * Plays the video attached to a chat message, which is passed as a serializable extra keyed by
 * IMMessage's simple class name. onStart either plays the local file at once, when the transfer
 * has finished and a path is set, or shows a thumbnail and a spinner, registers msgStatusObserver
 * and asks the message service to download the file. The observer then takes the updated message,
 * starts playback and unregisters itself. onStop saves the position and releases the player,
 * onResume seeks back to it, and onDestroy unregisters the observer. Taps on the video or the back
 * button close the screen, and the play button starts playback again after completion.
 */
package com.belbenia.belbenia.message.chat.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.BaseActivity;

/**
 * Serves as the prepared and completion listener of videoView, registered in onCreate.
 */
public class WatchVideoActivity extends BaseActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    @BindView(R.id.video_view)
    public VideoView videoView;
    @BindView(R.id.iv_play)
    public ImageView ivPlay;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_video)
    public ImageView ivVideo;
    @BindView(R.id.progress)
    public ProgressBar progress;


    /**
     * Message on screen; the observer replaces it with the copy carried by its status event.
     */
    public IMMessage message;

    /**
     * Read from message in onStart and read again from each matching status event.
     */
    public VideoAttachment videoAttachment;

    @Override
    public void attachBaseContext(Context newBase) {
        // Only the audio service is taken from the application context, so an AudioManager
        // obtained through this activity is tied to the application context rather than to the
        // activity; other services use the normal lookup.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.message.chat.activity.WatchVideoActivity", "onCreate", true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        // The sender must store the message under this same key, IMMessage's simple class name.
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (message == null) {
            finish();
        }
        setContentView(R.layout.watch_video_activity);
        ButterKnife.bind(this);
        // Stays black until the first frame renders; handleInfo then makes it transparent.
        videoView.setBackgroundColor(Color.BLACK);

        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        ActivityAgent.onTrace("com.belbenia.belbenia.message.chat.activity.WatchVideoActivity", "onCreate", false);
    }


    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.message.chat.activity.WatchVideoActivity", "onResume", true);
        // A value of -1 means no saved position. A position saved in onStop is applied once, then
        // cleared.
        if (resumePosition >= 0) {
            videoView.seekTo(resumePosition);
            resumePosition = -1;
        }
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.message.chat.activity.WatchVideoActivity", "onResume", false);
    }


    /**
     * Playback position in milliseconds saved by onStop, or -1 when none is pending.
     */
    public int resumePosition = -1;

    @Override
    public void onStop() {
        // Read before stopPlayback, because the position comes from the player that the next line
        // releases.
        resumePosition = videoView.getCurrentPosition();
        // This releases the player, so onStart sets the path and starts again, and onResume then
        // seeks to the saved position. A pause alone (a dialog, split screen) keeps the player.
        videoView.stopPlayback();
        super.onStop();
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.message.chat.activity.WatchVideoActivity", "onStart", true);
        // Read again on every start, so after a stop the latest message copy, which the observer
        // may have updated, decides the path.
        videoAttachment = (VideoAttachment) message.getAttachment();
        if (videoAttachment == null) {
            finish();
            ActivityAgent.onTrace("com.belbenia.belbenia.message.chat.activity.WatchVideoActivity", "onStart", false);
            return;
        }

        if (isAttachmentReady()) {
            ivVideo.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.INVISIBLE);
            videoView.setVideoPath(videoAttachment.getPath());
            videoView.start();
        } else {
            // Prefers the thumbnail path and otherwise uses the video path itself as the preview
            // source.
            String thumbPath = "";
            if (!TextUtils.isEmpty(videoAttachment.getThumbPath())) {
                thumbPath = videoAttachment.getThumbPath();
            } else if (!TextUtils.isEmpty(videoAttachment.getPath())) {
                thumbPath = videoAttachment.getPath();
            }
            // Loaded with the application context, so the image request is not bound to this
            // activity's lifecycle.
            Glide.with(App.getContext())
                    .asBitmap().load(thumbPath)
                    .into(ivVideo);
            ivVideo.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            // The observer is registered before the download is requested, so a status change for
            // this download is not missed.
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver, true);
            downloadAttachment();
        }
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.message.chat.activity.WatchVideoActivity", "onStart", false);
    }

    /**
     * Ready needs both conditions; for example, status transferred with an empty path still counts
     * as not ready.
     */
    public boolean isAttachmentReady() {
        return message.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(videoAttachment.getPath());
    }

    /**
     * 下载MessageAttachment
     */
    public void downloadAttachment() {
        // The false argument asks for the full attachment rather than its thumbnail.
        NIMClient.getService(MsgService.class).
                downloadAttachment(message, false);
    }

    public Observer<IMMessage> msgStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage msg) {
            // isTheSame filters out events for other messages, and isDestroyed keeps a late event
            // from touching the views of a destroyed activity.
            if (msg.isTheSame(message) && !isDestroyed()) {
                // The event carries the message with its new status and path; the extra's copy is
                // not updated.
                message = msg;
                videoAttachment = (VideoAttachment) msg.getAttachment();
                // An event that is not ready yet, such as one reporting the transfer still in
                // progress, leaves the observer registered for the next one.
                if (isAttachmentReady()) {
                    progress.setVisibility(View.INVISIBLE);
                    ivVideo.setVisibility(View.INVISIBLE);
                    videoView.setVideoPath(videoAttachment.getPath());
                    videoView.start();
                    // Removed after the first ready event, so later status changes do not restart
                    // playback.
                    NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver, false);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Covers the case where the download never reached the ready state and the observer is
        // still registered.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(msgStatusObserver, false);
        super.onDestroy();
    }

    @OnClick({R.id.iv_play, R.id.iv_back, R.id.video_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // The play button shows only after completion; tapping it starts playback and
                // hides the button until the next completion.
                videoView.start();
                ivPlay.setVisibility(View.INVISIBLE);
                break;
            // Tapping the video itself closes the screen, the same as the back button.
            case R.id.video_view:
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Set on every prepare, because each player is released in onStop and a new one is
        // created.
        player.setOnInfoListener((mediaPlayer, i, i1) -> handleInfo(mediaPlayer, i, i1));
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // ivPlay is set to null when the bindings are unbound, so the check keeps a completion
        // that arrives afterwards from crashing.
        if (ivPlay != null) {
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only for the first rendered frame, which clears the black background so the
     * video shows. Every other code, for example buffering start, returns false and changes
     * nothing.
     */
    private boolean handleInfo(MediaPlayer mediaPlayer, int i, int i1) {
        boolean retVal;
        switch (i) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                retVal = true;
                videoView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
            default:
                retVal = false;
        }
        return retVal;
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.message.chat.activity.WatchVideoActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.message.chat.activity.WatchVideoActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.message.chat.activity.WatchVideoActivity", "onWindowFocusChanged",
                true);
        super.onWindowFocusChanged(hasFocus);
    }

}
