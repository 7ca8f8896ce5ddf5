/*
 * shareToWeChat builds a WeChat webpage message from shareConfig, uses shareUrl when it is set,
 * and sends it through the WeChat open SDK. When no config is present, it fetches the default one
 * from ApiClient and runs again. saveShareImage uses the same shareConfig to load the poster with
 * Glide. setShareContent or setShareConfig must run before a share for their values to be used.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.GlobalBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import app.api.ApiClient;
import app.net.ApiCallback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.base.BaseDialog;
import app.util2.ImageFileUtil;
import app.util2.ToastUtils2;

/**
 * Share sheet: sends the share link (title, text) to a WeChat friend or to the WeChat timeline.
 */
public class ShareDialog extends BaseDialog {
    public GlobalBean.ShareConfigBean shareConfig;

    public ShareDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_wechat).setOnClickListener(v -> shareToWeChat(SendMessageToWX.Req.WXSceneSession));
        findViewById(R.id.tv_moments).setOnClickListener(v -> shareToWeChat(SendMessageToWX.Req.WXSceneTimeline));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public int shareType;
    public String shareUrl;
    public OnCloseListener onCloseListener;

    /** Called when the sheet is dismissed. */
    public interface OnCloseListener {
        void onClose();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
        // The listener is called on every dismiss, including the one each share button causes.
        setOnDismissListener(d -> listener.onClose());
    }

    /** 0 shares the link; other values are kept for the host. */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareContent(String url, GlobalBean.ShareConfigBean shareConfig) {
        this.shareUrl = url;
        this.shareConfig = shareConfig;
    }

    /** Shares the link to a WeChat friend. */
    public void shareToWeChat() {
        shareToWeChat(SendMessageToWX.Req.WXSceneSession);
    }

    /** Loads the config's poster and saves it to the gallery. */
    public void saveShareImage() {
        if (shareConfig == null) return;
        // Glide decodes the poster as a bitmap. The file name gets the current milliseconds so
        // repeated saves do not share a name, and the toast appears only when the save reports
        // success.
        Glide.with(mContext).asBitmap().load(shareConfig.getPoster()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (ImageFileUtil.saveToGallery(mContext, resource, "poster" + System.currentTimeMillis())) {
                    ToastUtils2.show(mContext, mContext.getString(R.string.save_success));
                }
            }

            // Nothing holds the bitmap after saving, so there is nothing to release when the load
            // is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public void setShareConfig(GlobalBean.ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    /** Without a config (InviteFriendActivity) the default one is loaded first; a sent share is reported. */
    public void shareToWeChat(int scene) {
        // The sheet closes before any check, so it is already gone whether the share goes on,
        // stops because WeChat is not installed, or waits for the config.
        dismiss();
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, App.WX_APP_ID, false);
        if (!api.isWXAppInstalled()) {
            ToastUtils2.show(mContext, "您还未安装微信，无法使用微信分享！");
            return;
        }
        if (shareConfig == null) {
            // Once the default config arrives it is stored and the method re-enters. This time it
            // passes the null check and builds the message. Failures are reported through the
            // ApiCallback.
            ApiClient.getInstance().getDefaultShareConfig().subscribe(config -> {
                shareConfig = config;
                shareToWeChat(scene);
            }, new ApiCallback("/x3/phglxlgn/jupof-txfoxlfb"));
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // A non-empty shareUrl wins; a null or empty one falls back to the config's URL.
        webpage.webpageUrl = shareUrl != null && !shareUrl.isEmpty() ? shareUrl : shareConfig.getUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareConfig.getTitle();
        message.description = shareConfig.getContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes the transaction tag differ from one request to the next.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // The notice is posted only when sendReq returns true, meaning the request was handed to
        // WeChat.
        if (api.sendReq(req)) {
            ApiClient.getInstance().postNotice();
        }
    }
}
