/*
 * Shows a received one-time image. The message arrives in the launching intent; if its attachment
 * is not yet on disk, the NIM message service downloads it and a status observer loads it once the
 * download finishes. The image is decoded at reduced size, blurred, and shown under a mask until a
 * long press reveals the original and starts a countdown. When the countdown ends, or the photo is
 * tapped while revealed, markAsRead marks the message read, saves that status and redraws the read
 * state; going back then returns the message as the result. The current user's info, and later
 * changes to it from UserCache, set the countdown length and choose which upgrade prompt is
 * offered.
 */
package com.belbenia.belbenia.message.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.luck.picture.lib.photoview.PhotoView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.BaseActivity;
import com.belbenia.belbenia.activity.MemberCenterActivity;
import com.belbenia.belbenia.activity.VerifyActivity;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.message.chat.attachment.SnapChatAttachment;
import com.belbenia.belbenia.widget.CircleTextProgressbar;

import app.cache.ChangeListener;
import app.cache.UserCache;

import app.user.UserManager;

import com.belbenia.belbenia.widget.AppColors;

import app.util2.DimenUtil;
import app.util2.KvStore;

public class WatchSnapChatActivity extends BaseActivity {
    @BindView(R.id.photo_view)
    public PhotoView photoView;

    @BindView(R.id.layout_mask)
    public View mLayoutMask;

    @BindView(R.id.progress)
    public ProgressBar progress;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.iv_type)
    public ImageView ivType;

    @BindView(R.id.tv_type)
    public TextView tvType;

    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @BindView(R.id.tv_vip)
    public TextView tvVip;

    @BindView(R.id.progressbar)
    public CircleTextProgressbar mProgressbar;

    /**
     * Set only by markAsRead; once true, onBackPressed hands the updated message back as
     * RESULT_OK.
     */
    public boolean needsResult;
    public IMMessage message;
    public SnapChatAttachment attachment;
    /**
     * Countdown length in milliseconds: 2000 by default, 6000 for privileged users, and set to 0
     * when a tap ends the reveal early.
     */
    public int countdownMillis = 2000;

    public boolean isVip;
    public int gender;
    /**
     * True from the long press until the countdown ends or a tap; while set, onStart skips
     * reloading so the reveal survives a trip to the background.
     */
    public boolean revealed;
    /**
     * The unblurred image is shown only while revealed; blurredBitmap is a blurred copy used for
     * every other state.
     */
    public Bitmap originalBitmap;
    public Bitmap blurredBitmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_snapchat_activity);
        ButterKnife.bind(this);

        // The key is the class's simple name, and onBackPressed uses the same key for the result
        // extra.
        message = (IMMessage) getIntent().getSerializableExtra(IMMessage.class.getSimpleName());
        if (message == null) {
            finish();
        }

        // Uses the user id stored under "uid" (default 0) to seed privilege before any UserCache
        // update arrives.
        UserInfo p = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        applyUserPrivilege(p);

        // Kept in a field so onDestroy removes exactly the instance that was added.
        userInfoListener = u -> applyUserInfo(u);
        UserCache.getInstance().getUserObservable().addListener(userInfoListener);
    }

    @Override
    public void onDestroy() {
        // Unregistering here also covers leaving before the download event arrives; unregistering
        // an observer that was never added is part of the normal path when the image was already
        // on disk.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
        UserCache.getInstance().getUserObservable().removeListener(userInfoListener);
        super.onDestroy();
    }

    public ChangeListener<UserInfo> userInfoListener;

    private void applyUserInfo(UserInfo p) {
        applyUserPrivilege(p);
        refreshView();
    }

    public final void applyUserPrivilege(UserInfo p) {
        if (p != null) {
            gender = p.getGender();
            // Privileged means gender 1 with a verify status above 0, or the VIP flag equal to 1.
            isVip = (p.getGender() == 1 && p.getVerifyStatus() > 0) || (p.getIsVip() == 1);
            if (isVip) {
                countdownMillis = 6000;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A return while the image is revealed keeps it, and its running countdown, as they are.
        if (revealed) {
            return;
        }

        // onStart runs on every return to the foreground, so otherwise the image is decoded and
        // blurred again each time.
        attachment = (SnapChatAttachment) message.getAttachment();
        if (attachment == null) {
            finish();
            return;
        }

        if (isAttachmentDownloaded()) {
            loadImage();
        } else {
            startDownload();
        }
    }

    public boolean isAttachmentDownloaded() {
        // Requires both the transferred status and a non-empty local path, because the observer
        // can fire on status changes before the file exists.
        return message.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(attachment.getPath());
    }

    /**
     * The first decode reads only the bounds (it returns no bitmap) so a sample size can be
     * chosen. Example: a 4000x3000 image on a 1080x1920 screen is wider than both screen sides, so
     * s = (int)(4000/1080) = 3, which the decoder rounds down to the power of two 2. A 1000x3000
     * image takes the second branch, giving (int)(3000/1920) = 1.
     */
    public final void loadImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        originalBitmap = BitmapFactory.decodeFile(attachment.getPath(), options);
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

        originalBitmap = BitmapFactory.decodeFile(attachment.getPath(), options);
        // The blur writes its result back into the bitmap it receives, so it gets a mutable
        // ARGB_8888 copy; this keeps originalBitmap sharp and matches the U8_4 element the blur
        // uses.
        blurredBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius of 25 is the largest ScriptIntrinsicBlur accepts.
        blurredBitmap = blurBitmap(this, blurredBitmap, 25);

        refreshView();
    }

    public void startDownload() {
        progress.setVisibility(View.VISIBLE);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, true);
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    /**
     * Blurs in place: the output allocation is copied back into the given bitmap, and that same
     * bitmap is returned.
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        Bitmap bmp = bitmap;
        //Instantiate a new Renderscript
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());

            //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());

            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);

            blur.setRadius(radius);
            // Perform the Renderscript
            blur.forEach(output);


            // Copy the blurred result back into the source bitmap
            output.copyTo(bmp);

        } finally {
            // Every RenderScript object created is released in finally, even if the blur throws.
            if (rs != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        return bmp;
    }

    /**
     * Rebuilds the whole screen from the message status and the current privilege; it runs after
     * each load, after markAsRead and after each user info change, so listeners are reset each
     * time.
     */
    public final void refreshView() {
        photoView.setImageBitmap(blurredBitmap);
        photoView.setOnViewTapListener((view, x, y) -> {
            // A tap during the reveal counts as viewing it to the end: the countdown stops and the
            // message is marked read before leaving.
            if (revealed) {
                countdownMillis = 0;
                revealed = false;
                mProgressbar.stop();
                markAsRead();
            }
            onBackPressed();
        });

        progress.setVisibility(View.GONE);
        ivType.setVisibility(View.VISIBLE);
        tvType.setVisibility(View.VISIBLE);

        mProgressbar.setVisibility(View.GONE);
        mLayoutMask.setVisibility(View.VISIBLE);

        if (message.getStatus() == MsgStatusEnum.read) {
            mLayoutMask.setBackgroundColor(AppColors.MASK_READ);
            ivType.setImageResource(R.drawable.btn_yifenhui);
            tvType.setText(R.string.snapchat_fired);

            tvTip.setVisibility(View.GONE);
            tvVip.setVisibility(View.GONE);
            // Privileged users see no prompt; others are offered VIP (gender 0) or verification
            // (any other gender), matching the branch in onViewClicked.
            if (!isVip) {
                if (gender == 0) {
                    tvTip.setText(R.string.snapchat_vip_tips);
                    tvVip.setText(R.string.snapchat_upgrade_vip);
                } else {
                    tvTip.setText(R.string.snapchat_verify_tips);
                    tvVip.setText(R.string.snapchat_verify);
                }

                tvTip.setVisibility(View.VISIBLE);
                tvVip.setVisibility(View.VISIBLE);
            }
            // Removing the long press stops a read image from being revealed again.
            photoView.setOnLongClickListener(null);
        } else {
            mLayoutMask.setBackgroundColor(AppColors.MASK_UNREAD);
            mProgressbar.setTimeMillis(countdownMillis);
            // The bar's max is in tenths of a second, for example 2000 ms gives 20 and 6000 ms
            // gives 60.
            mProgressbar.setMax(countdownMillis / 100);
            mProgressbar.setCountdownListener(0, (o, l) ->  onCountdownTick(o,l));

            ivType.setImageResource(R.mipmap.btn_fenhui);
            tvType.setText(R.string.snapchat_image);

            tvTip.setText(R.string.snapchat_tips);
            tvTip.setVisibility(View.VISIBLE);
            // The long press hides the mask and labels, starts the countdown and swaps in the
            // original bitmap.
            photoView.setOnLongClickListener(v -> {
                ivType.setVisibility(View.GONE);
                tvType.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                mProgressbar.start();
                mLayoutMask.setVisibility(View.GONE);

                photoView.setImageBitmap(originalBitmap);
                revealed = true;
                return true;
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (needsResult) {
            Intent intent = new Intent();
            intent.putExtra(IMMessage.class.getSimpleName(), message);
            setResult(RESULT_OK, intent);
        }
        try {
            super.onBackPressed();
        }catch (NullPointerException e){
            //解决NPE问题
        }

    }

    private void onCountdownTick(int what, int progress) {
        // A progress of 0 or less means the countdown has run out, so the reveal ends and the
        // message becomes read.
        if (progress <= 0) {
            markAsRead();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_vip:
                // Gender 0 goes to the member center with the chat's buidCode; any other gender
                // goes to verification. Both pass eventCode 4.
                if (gender == 0) {
                    Intent intent = new Intent(this, MemberCenterActivity.class);
                    intent.putExtra("eventCode", 4);
                    intent.putExtra("buidCode", ChatMessageActivity.buidCode);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, VerifyActivity.class);
                    intent.putExtra("eventCode", 4);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Sets needsResult so the new read status is returned to the caller, saves the status through
     * the message service, and redraws the read state.
     */
    public final void markAsRead() {
        needsResult = true;
        revealed = false;
        message.setStatus(MsgStatusEnum.read);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        refreshView();
    }

    /**
     * Receives status changes for messages in general, so it acts only on this message once its
     * file is present, then unregisters itself so the image loads a single time.
     */
    public Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage msg) {
            if (msg.isTheSame(message) && !isDestroyed() && isAttachmentDownloaded()) {
                loadImage();
                // 格式化展示出收到的图片
                NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
            }
        }
    };

}
