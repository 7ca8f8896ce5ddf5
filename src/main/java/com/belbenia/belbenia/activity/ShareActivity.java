/*
 * Runs the share screen. On create it fetches a share configuration, copies each non-empty title,
 * content, image URL and link into fields (the link gets the stored uid appended), and fills the
 * on-screen poster views. It also inflates a second, off-screen copy of the poster, sizes it to
 * the display and draws it into shareBitmap once its background image loads or fails. The timeline
 * button sends WeChat either a webpage message (shareType 0) or that captured image. When the
 * activity resumes after a pause with the "is_share" flag set, it clears the flag and requests a
 * share reward. If "is_need_share_friend_circle" is also set, the reward poster is shown in a
 * dialog. Both network callbacks hold the activity only weakly, so a pending request does not keep
 * it alive.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.GlobalBean;
import com.belbenia.belbenia.bean.ShareRewardBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.AdvertisingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import io.reactivex.functions.Consumer;

import app.util2.QrCodeLevel;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import app.util2.QrCodeUtil;
import app.util2.ToastUtils2;
import app.util2.ImageLoader;
import app.util2.KvStore;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.iv_shareCode)
    public ImageView mIvShareCode;
    @BindView(R.id.iv_bg)
    public ImageView wmIvBg;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.iv_logo)
    public ImageView wmIvLogo;
    @BindView(R.id.tv_name)
    public TextView wmTvName;
    @BindView(R.id.tv_code)
    public TextView wmTvCode;
    
    /**
     * Created in onCreate and used for every sendReq; shareToTimeline builds a separate instance
     * only to check that WeChat is installed.
     */
    public IWXAPI wxApi;

    public GlobalBean.ShareConfigBean shareConfig;
    /**
     * 0 shares a webpage link, any other value shares shareBitmap; the config callback sets 0 when
     * viewType is 0 and 1 otherwise.
     */
    public int shareType = 0;
    public String shareTitle;
    public String shareContent;
    /**
     * Default that is replaced only when the config carries a non-empty img_url.
     */
    public String shareImageUrl = "https://images.example/banner/poster.png";
    public String shareUrl = "http://www.share.example/";
    /**
     * Set in onPause and never cleared here, so every onResume after the first pause checks the
     * reward flag.
     */
    public boolean wasPaused = false;
    /**
     * Image of the off-screen poster; null until captureView runs, so image shares do nothing
     * before then; recycled in onDestroy.
     */
    public Bitmap shareBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Resource defaults so a webpage share still has text if the config request fails or has
        // not returned yet.
        shareTitle = getString(R.string.app_name);
        shareContent = getString(R.string.share_tip);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        mTxtTitle.setText(R.string.share);

        // Must exist before any share is sent, so it is created before the config request starts.
        wxApi = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
        initViews();
        loadShareConfig();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareActivity", "onCreate", false);
    }

    public final void initViews() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the captured poster's pixels; nothing may draw or send it after this point.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareActivity", "onResume", true);
        super.onResume();
        // The first onResume follows onCreate with wasPaused still false, so a reward is only
        // requested after the user comes back to this screen.
        if (wasPaused && KvStore.getBoolean("is_share")) {
            loadShareReward();
        }
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ShareActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @OnClick({R.id.ll_left, R.id.ll_friend_circle})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_friend_circle:
                shareToTimeline();
                break;
        }
    }

    public void shareToTimeline() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
        // Without WeChat installed the user gets a toast and no request is built.
        if (!api.isWXAppInstalled()) {
            ToastUtils2.show(this, getString(R.string.uninstall_wx_tip1));
            return;
        }
        sendToWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }

    public final void sendToWeChat(int s) {
        // The webpage branch needs no captured bitmap, so it works even before the poster capture
        // finishes.
        if (shareType == 0){
            // web 页面
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = shareUrl;

            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = shareTitle;
            msg.description = shareContent;
            // The app logo is decoded fresh for each share and recycled by bitmapToBytes once
            // encoded.
            msg.thumbData = bitmapToBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo), true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = generateTransaction("webpage");
            req.message = msg;
            req.scene = s;
            wxApi.sendReq(req);
        }else {
            // Image sharing needs the poster capture to have completed; until then the click is
            // silently ignored.
            if (null == shareBitmap)
                return;
            WXImageObject imageObject = new WXImageObject(shareBitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // The thumbnail is a 150 by 150 scaling of the poster, PNG-encoded; the full poster
            // goes as the image itself.
            msg.thumbData = bitmapToBytes(Bitmap.createScaledBitmap(shareBitmap, 150, 150, true), true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = generateTransaction("img");
            req.message = msg;
            req.scene = s;
            wxApi.sendReq(req);
        }
    }

    /**
     * Encodes the bitmap as PNG (lossless, so the 100 quality has no effect) and, when recycle is
     * true, recycles it after encoding, so callers must not reuse it. A failure to close the
     * stream is only logged and the bytes are still returned.
     */
    public final byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a request id from the type and the current milliseconds, e.g. "img" with 123456 gives
     * "img123456"; a null type yields only the milliseconds.
     */
    public final String generateTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Errors reach an empty onError, so a failed request leaves the default title, content and
     * link in place; the subscription is handed to RequestScheduler.
     */
    public final void loadShareConfig() {
        Consumer<GlobalBean.ShareConfigBean> consumer = new ShareConfigCallback(this);
        ApiCallback errorHandler = new ApiCallback("/x3/phglxlgn/jupof-txfoxlfb") {
            @Override
            public void onError(ForestException e) {
            }
        };
        Disposable disposable =
                ApiClient.getInstance().getDefaultShareConfig().subscribe(consumer, errorHandler);
        RequestScheduler.add(disposable);
    }

    /**
     * Static with a weak reference so the pending request does not keep the activity alive; it
     * returns early if the activity is gone or the response is null.
     */
    public static class ShareConfigCallback implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<ShareActivity> activityRef;

        public ShareConfigCallback(ShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean shareConfig) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ShareActivity activity = activityRef.get();

            if (shareConfig == null) {
                return;
            }

            // Stored before refreshShareViews runs, because bindShareViews reads
            // activity.shareConfig rather than the argument.
            activity.shareConfig = shareConfig;
            if (shareConfig.getViewType() == 0)
                activity.shareType = 0;
            else
                activity.shareType = 1;
            // Each field is overwritten only when the server value is non-empty, so a blank value
            // keeps the earlier default.
            if (!TextUtils.isEmpty(shareConfig.getTitle())){
                activity.shareTitle = shareConfig.getTitle();
            }
            if (!TextUtils.isEmpty(shareConfig.getContent())){
                activity.shareContent = shareConfig.getContent();
            }
            if (!TextUtils.isEmpty(shareConfig.getImg_url())){
                activity.shareImageUrl = shareConfig.getImg_url();
            }
            if (!TextUtils.isEmpty(shareConfig.getUrl())){
                activity.shareUrl = shareConfig.getUrl() + "?shareUid=" + KvStore.getLong("uid", 0L);
            }

            // Runs even if no field changed, so views and the captured poster are rebuilt on every
            // successful response.
            refreshShareViews(activity);
        }
    }

    public static void refreshShareViews(ShareActivity activity) {
        activity.bindShareViews();
    }

    /**
     * Reads shareConfig directly, so the QR code encodes the raw config url without the shareUid
     * suffix. The name is shown only when a logo URL exists. shareConfig must already be set.
     */
    public final void bindShareViews() {
        if (!TextUtils.isEmpty(shareConfig.getImg_url())) {
            Glide.with(this).load(shareConfig.getImg_url()).into(wmIvLogo);
            wmTvName.setText(shareConfig.getTitle());
        }
        // A 300 by 300 QR code for the share link, shown with the invite code text.
        Bitmap bitmap = QrCodeUtil.createQrCode(shareConfig.getUrl(), 300, 300, null, QrCodeLevel.DEFAULT);
        wmTvCode.setText(getString(R.string.invite_code1) + shareConfig.getInviteCode());
        mIvShareCode.setImageBitmap(bitmap);
        ImageLoader.load(this, shareConfig.getPoster(), wmIvBg);
        // The visible views are not captured; a separate copy is inflated and drawn to produce
        // shareBitmap.
        inflateSharePoster(shareConfig);
    }

    /**
     * Inflates view_share with no parent and fills it the same way as the on-screen views. It then
     * passes the display size so layoutAndCapturePoster can size it for capture.
     */
    public void inflateSharePoster(GlobalBean.ShareConfigBean shareConfigBean) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_share, null);
        ImageView iv_shareCode = view.findViewById(R.id.iv_shareCode);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_code = view.findViewById(R.id.tv_code);
        if (!TextUtils.isEmpty(shareConfigBean.getImg_url())) {
            Glide.with(this).load(shareConfigBean.getImg_url()).into(iv_logo);
            tv_name.setText(shareConfigBean.getTitle());
        }
        Bitmap bitmap = QrCodeUtil.createQrCode(shareConfigBean.getUrl(), 300, 300, null, QrCodeLevel.DEFAULT);
        tv_code.setText(getString(R.string.invite_code1) + shareConfigBean.getInviteCode());
        iv_shareCode.setImageBitmap(bitmap);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        layoutAndCapturePoster(view, iv_bg, shareConfigBean.getPoster(), screenWidth, screenHeight);
    }

    // Lays out the off-screen poster view and captures it once its background is ready
    public void layoutAndCapturePoster(View view, ImageView imageView, String imgUrl, int width, int height) {
        // Width is fixed to the screen and height may grow up to the screen height, then the view
        // is laid out at its measured size. For example, on a 1080 by 2340 display, content
        // needing 1800 pixels captures at 1080 by 1800.
        view.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measuredHeight);
        int measuredWidth2 = view.getMeasuredWidth();
        int measuredHeight2 = view.getMeasuredHeight();
        view.layout(0, 0, measuredWidth2, measuredHeight2);
        // With no background URL there is nothing to wait for, so the poster is captured
        // immediately.
        if (TextUtils.isEmpty(imgUrl)){
            captureView(view);
            return;
        }
        Glide.with(this).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
                // A failed background load still captures the poster without it, so shareBitmap is
                // set either way.
                captureView(view);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The background is set before capture so it appears in the drawn image.
                imageView.setImageBitmap(resource);
                captureView(view);
            }
        });
    }

    /**
     * Replaces shareBitmap with a fresh drawing of the laid-out view. The drawing cache settings
     * are applied and destroyed around the call, but the image itself comes from drawViewToBitmap.
     */
    public final void captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        shareBitmap = drawViewToBitmap(view);
        view.destroyDrawingCache();
    }

    /**
     * Uses the view's current laid-out size, which must be non-zero or createBitmap throws. The
     * canvas is filled white first so transparent areas come out white.
     */
    public Bitmap drawViewToBitmap(View v) {
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.layout(0, 0, width, height);
        v.draw(canvas);
        return bitmap;
    }

    public final void loadShareReward() {
        // The flag is cleared before the request starts, so one share triggers at most one reward
        // request even if that request fails.
        KvStore.putBoolean("is_share", false);
        Consumer<ShareRewardBean> consumer = new ShareRewardCallback(ShareActivity.this);
        ApiCallback errorHandler = new ApiCallback("/x3/phglxlgn/jupof-bw-jkhhfjj") {
            @Override
            public void onError(ForestException e) {
            }
        };
        Disposable disposable =
                ApiClient.getInstance().getShareReward().subscribe(consumer, errorHandler);
        RequestScheduler.add(disposable);
    }

    /**
     * Holds the activity weakly and shows the reward only when "is_need_share_friend_circle" is
     * stored as true, defaulting to false.
     */
    public static class ShareRewardCallback implements Consumer<ShareRewardBean> {
        public WeakReference<ShareActivity> activityRef;

        public ShareRewardCallback(ShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ShareRewardBean response) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ShareActivity activity = activityRef.get();

            if (response == null) {
                return;
            }

            boolean isNeedShare = KvStore.getBooleanOr("is_need_share_friend_circle", false);
            if (isNeedShare) {
                showShareReward(activity, response);
            }
        }
    }

    public static void showShareReward(ShareActivity activity, ShareRewardBean bean) {
        activity.showRewardPoster(bean);
    }

    public final void showRewardPoster(ShareRewardBean bean) {
        // Both flags are cleared before the image loads, so the reward poster is offered once per
        // flag set even if loading fails.
        KvStore.putBoolean("is_need_share_friend_circle", false);
        KvStore.putString("share_friend_circle_txt", "");
        // The load uses the application context, so it is not cancelled with the activity; that is
        // why the ready callback checks whether the activity is finishing or destroyed before
        // showing the dialog.
        Glide.with(App.getContext()).asBitmap().load(bean.getPoster())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable drawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (ShareActivity.this.isFinishing() || ShareActivity.this.isDestroyed()) {
                            return;
                        }
                        AdvertisingDialog dialog = new AdvertisingDialog(ShareActivity.this);
                        dialog.setImageBitmap(resource);
                        dialog.setOnImageClickListener(view -> onDialogViewClicked(view));
                        dialog.show();
                    }

                    public void onDialogViewClicked(View v) {

                    }
                });
    }
}
