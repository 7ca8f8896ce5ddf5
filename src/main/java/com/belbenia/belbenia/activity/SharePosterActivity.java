/*
 * Builds a swipeable set of invitation poster images and lets the user save the current one to the
 * gallery or share it to WeChat, QQ or Qzone. onCreate binds views, sets up the banner over the
 * shared bitmaps list, then requests the share configuration; ShareConfigConsumer stores it,
 * switches between link and image sharing, and collectPosterImages renders one poster per URL.
 * Each poster is inflated off-screen, laid out at screen size, given a QR code and, once any Glide
 * loads finish, drawn into a bitmap that addPosterBitmap adds to the list. The banner gets the
 * list once every URL has produced a bitmap, and the button handlers then read the bitmap at
 * currentPage.
 */
package com.belbenia.belbenia.activity;

import app.login.AppContextHolder;

import app.login.PermissionHelper;

import app.permission.Permissions;

import app.api.ApiClient;

import app.util.ClickUtil;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import app.time.DateUtil;

import app.constant.FilePaths;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.banner.ShareImageAdapter;
import com.belbenia.belbenia.bean.GlobalBean;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.PermissionSettingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import app.callback.CrashLogger;

import app.dialog.ReminderDialogCallback;

import app.util2.QrCodeLevel;
import app.util2.QrCodeUtil;
import app.util2.ToastUtils2;
import app.util2.ImageOptions;
import app.util2.KvStore;
import app.util2.DisplayUtil;
import app.util2.ImageFileUtil;

/**
 * State lives in public fields shared with the anonymous callbacks and with ShareConfigConsumer,
 * which writes shareConfig, shareType and the share texts from outside the instance.
 */
public class SharePosterActivity extends BaseActivity {
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    /**
     * Rendered poster bitmaps, backing both the banner adapter and every save or share action.
     * Index 0 holds the main poster and other pages are appended in the order their rendering
     * finishes. All entries are recycled in onDestroy.
     */
    public List<Bitmap> bitmaps;
    /**
     * Source image URLs for the posters. Its size is the count addPosterBitmap waits for before
     * handing bitmaps to the banner, and entry 0 is the config's poster, which may be empty.
     */
    public List<String> posterUrls;
    /**
     * 0 selects link sharing with title, summary and target URL; any other value selects sharing
     * the current poster image. Set from the config's view type.
     */
    public int shareType = 0;
    /**
     * Defaults used when the config leaves the matching field empty; shareTargetUrl is replaced by
     * the config URL with the user's id appended.
     */
    public String shareTitle = "闪月";
    public String shareSummary = "遇见，美好时光";
    public String shareImageUrl = "https://images.example/banner/159426459771.png";
    public String shareTargetUrl = "http://share.example/invite.html";
    /**
     * Last received share configuration; it stays null until the request succeeds, and
     * createDefaultPoster does nothing while it is null.
     */
    public GlobalBean.ShareConfigBean shareConfig;
    public UserInfo userInfo;

    public boolean isPaused = false;
    /**
     * Index of the page shown in the banner, updated by the page-change listener and used to pick
     * the bitmap to save or share.
     */
    public int currentPage = 0;
    /**
     * Side padding for the banner gallery, recomputed in initBanner from the screen ratio and
     * reused to shrink the QR code on default posters.
     */
    public int galleryPadding = 8;

    public Tencent tencent;
    public IWXAPI wxApi;
    /**
     * Path of the PNG last written for a QQ image share; onDestroy deletes it, and each new image
     * share overwrites the path.
     */
    public String localImagePath;

    @Override
    public void initStatusBar() {
        // Draws content under a transparent status bar with dark icons, keeps the soft keyboard
        // hidden and resizes the window when it does show.
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .transparentStatusBar().statusBarDarkFont(true).navigationBarEnable(false).init();
    }


    /**
     * Must run after ButterKnife binding and after bitmaps is allocated, because the adapter is
     * built around that same list, which addPosterBitmap fills later.
     */
    public final void initBanner() {
        mBanner.addBannerLifecycleObserver(this).setAdapter(new ShareImageAdapter(bitmaps), false).setIndicator(new CircleIndicator(this), false);
        int width = DisplayUtil.getScreenWidth(this);
        int height = DisplayUtil.getScreenHeight(this);
        // Locale.US keeps the decimal separator a dot so Float.parseFloat can read the two-decimal
        // string back; rounding to two places turns a ratio such as 0.4615 into 0.46.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        float whRatio = Float.parseFloat(df.format((float) width / (float) height));
        // wider screens get a larger side padding in the gallery
        if (whRatio > 0.47) {
            // For a 1080x1920 screen the ratio is 0.56, giving (int)(0.56 * 430 - 193.5) =
            // (int)47.3 = 47; a 1080x2340 screen rounds to 0.46 and keeps the default of 8.
            galleryPadding = (int) (whRatio * 430 - 193.5);
        }
        mBanner.setBannerGalleryEffect(galleryPadding, 10, 0.88f);
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title shows a one-based position, so page index 2 of three pages reads 3/3.
                currentPage = position;
                mTxtTitle.setText(currentPage + 1 + "/" + bitmaps.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initBanner touches mBanner, and both lists must exist before
        // the adapter is built around bitmaps; the config request runs last because its callback
        // fills those lists.
        setContentView(R.layout.activity_share_poster);
        ButterKnife.bind(this);
        posterUrls = new ArrayList<>();
        bitmaps = new ArrayList<>();
        isPaused = false;
        tencent = Tencent.createInstance("", this.getApplicationContext(), this.getPackageName() + ".provider");
        // wxApi is kept for sending requests; shareToWeChat makes its own instance only to check
        // that WeChat is installed.
        wxApi = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
        // The current user, looked up by the id stored under uid, or 0 when absent; default
        // posters use its nickname and avatar and handle a null result.
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        initBanner();
        initData();
        requestPhotoConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every poster bitmap is recycled when the activity goes, so no bitmap from the list may
        // be used after this point.
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
        // Removes the temporary PNG written for the last QQ image share; any exception while
        // deleting is swallowed.
        try {
            if (!TextUtils.isEmpty(localImagePath)) {
                ImageFileUtil.deleteFile(new File(localImagePath));
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each save or share action first checks that a poster exists and that the current page's
     * bitmap is non-null, returning silently otherwise, for example while posters are still
     * rendering. Share buttons open ShareFuncActivity before sending; the int passed on is the
     * WeChat scene for btn_wechat and btn_friends, and for QQ 0 means QQ and 1 means Qzone.
     */
    @OnClick({R.id.btn_back, R.id.btn_keep, R.id.btn_wechat, R.id.btn_friends, R.id.btn_qq, R.id.btn_qZone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_keep:
                if (bitmaps.size() <= 0 || bitmaps.get(currentPage) == null) {
                    return;
                }
                saveToAlbum();
                break;
            case R.id.btn_wechat:
                if (bitmaps.size() <= 0 || bitmaps.get(currentPage) == null) {
                    return;
                }
                navigateToShareFunc();
                shareToWeChat(0);
                break;
            case R.id.btn_friends:
                if (bitmaps.size() <= 0 || bitmaps.get(currentPage) == null) {
                    return;
                }
                navigateToShareFunc();
                shareToWeChat(1);
                break;
            case R.id.btn_qq:
                if (bitmaps.size() <= 0 || bitmaps.get(currentPage) == null) {
                    return;
                }
                navigateToShareFunc();
                shareToQq(0);
                break;
            case R.id.btn_qZone:
                if (bitmaps.size() <= 0 || bitmaps.get(currentPage) == null) {
                    return;
                }
                navigateToShareFunc();
                shareToQq(1);
                break;
            default:
                break;
        }
    }

    public final void navigateToShareFunc() {
        Intent intent = new Intent(this, ShareFuncActivity.class);
        startActivity(intent);
    }

    public final void saveToAlbum() {
        // Taps that ClickUtil counts as too fast are dropped; otherwise storage permission is
        // requested and the callbacks below run with the result.
        if (!ClickUtil.isFastClick(this)) {
            PermissionHelper.getInstance().requestPermissions(this, SharePosterActivity.class.getName(), new CrashLogger() {
                public PermissionSettingDialog settingDialog;

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // Saves the bitmap of the page showing when permission arrives, named with a
                    // fixed prefix plus the formatted current time; the toast appears only when
                    // the save reports success.
                    Bitmap bitmap = bitmaps.get(currentPage);
                    String name = "闪月海报" + DateUtil.formatNow();
                    if (ImageFileUtil.saveToGallery(SharePosterActivity.this, bitmap, name)) {
                        Toast.makeText(SharePosterActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // When the helper reports denied permissions a settings dialog is shown; it is
                    // built once per permission request and reused on later denials.
                    if (Permissions.anyDeniedListInActivity(SharePosterActivity.this, permissions)) {
                        if (settingDialog == null) {
                            settingDialog = new PermissionSettingDialog(SharePosterActivity.this);
                            settingDialog.setMessage(getString(R.string.permission_setting_storage_tip));
                            settingDialog.setCallback(new ReminderDialogCallback() {
                                @Override
                                public void onConfirm(int type) {
                                    // Starts the permission library's settings request; cancelling
                                    // the dialog does nothing.
                                    Permissions.requestFromActivity(SharePosterActivity.this).createSettingRequest().createSession().start(1);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                        settingDialog.show();
                    }
                }
            }, AppContextHolder.STORAGE);
        }
    }

    public void shareToWeChat(final int scene) {
        // This instance serves only the install check; the actual request goes through the wxApi
        // field in sendToWeChat.
        final IWXAPI WXapi = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
        if (!WXapi.isWXAppInstalled()) {
            ToastUtils2.show(this, "您还未安装微信，无法使用微信分享！");
            return;
        }

        sendToWeChat(scene);
    }

    /**
     * Draws a view onto a white ARGB_8888 bitmap of its current size. The view must already be
     * laid out with nonzero width and height, because Bitmap.createBitmap rejects a zero
     * dimension.
     */
    public Bitmap captureView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(c);

        return bmp;
    }

    public void shareToQq(int type) {
        doShareToQq(type);
    }

    public final void doShareToQq(int type) {
        // Link mode fills title, summary and target URL. Image mode first writes the current
        // poster as a PNG named after the current millisecond into FilePaths.IMAGE_DIR and shares
        // that local path; if the write fails the method returns without sharing.
        Bundle params = new Bundle();
        if (shareType == 0) {
            params.putInt("req_type", 1);
            params.putString("title", shareTitle);
            params.putString("summary", shareSummary);
            params.putString("targetUrl", shareTargetUrl);
        } else {
            String fileName = System.currentTimeMillis() + ".png";
            Bitmap bitmap = bitmaps.get(currentPage);
            String dirPath = FilePaths.IMAGE_DIR;
            if (ImageFileUtil.saveBitmap(bitmap, dirPath, fileName, false)) {
                // The path is the directory constant concatenated directly with the file name, and
                // it is kept so onDestroy can delete the file.
                localImagePath = dirPath + fileName;
            } else {
                return;
            }
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", localImagePath);
        }

        // Type 0 goes to QQ with the params as built. Other values go to Qzone, where image mode
        // rewrites the request type and passes the file as a one-element imageUrl list to
        // publishToQzone instead of shareToQzone.
        if (type == 0) {
            tencent.shareToQQ(SharePosterActivity.this, params, qqListener);
        } else {
            if (shareType == 0) {
                tencent.shareToQzone(SharePosterActivity.this, params, qqListener);
            } else {
                params.putInt("req_type", 3);
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(localImagePath);
                params.putStringArrayList("imageUrl", imageUrls);
                tencent.publishToQzone(SharePosterActivity.this, params, qqListener);
            }
        }
    }

    /**
     * Share results are not acted on: every callback is empty.
     */
    public final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {
        }
    };

    public final void sendToWeChat(int scene) {
        // Link mode sends a webpage message with the app logo as thumbnail; image mode sends the
        // current poster bitmap with a square thumbnail. Each request gets a fresh transaction id
        // from buildTransaction.
        if (shareType == 0) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareTargetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareSummary;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            // bitmapToBytes recycles the decoded logo after compressing it.
            msg.thumbData = bitmapToBytes(bmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        } else {
            // Repeats the guard from onViewClicked, since the current bitmap is read three times
            // below.
            if (bitmaps.size() <= 0 || bitmaps.get(currentPage) == null) {
                return;
            }
            WXImageObject imageObject = new WXImageObject(bitmaps.get(currentPage));
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // The thumbnail starts at 150x150 and loses 10 px per side on each pass. A 150 px PNG
            // of 45 KB (45 > 40 after integer division) is redone at 140 px, and so on; integer
            // division lets up to 41,983 bytes pass.
            int size = 150;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmaps.get(currentPage), size, size, true);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            // shrink the thumbnail until it is no larger than 40 KB
            while (output.toByteArray().length / 1024 > 40) {
                output.reset();
                size = size - 10;
                thumbBmp = Bitmap.createScaledBitmap(bitmaps.get(currentPage), size, size, true);
                thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            }
            // The final thumbnail is compressed again into the message's thumbnail bytes and then
            // recycled.
            msg.thumbData = bitmapToBytes(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }

    /**
     * Compresses to PNG, for which the quality argument has no effect, and optionally recycles the
     * source afterwards, so callers passing true must not use the bitmap again.
     */
    public final byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final String buildTransaction(final String type) {
        // The id is the type prefix followed by the current epoch milliseconds, such as img plus
        // that count; a null type gives the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public final void collectPosterImages() {
        // Rebuilds both lists from the current config, dropping earlier posters. The config poster
        // always takes index 0 even when empty; photo entries follow only when non-null, typed
        // image and with isShow 1. Photos typed image, video, image with isShow 1, 1, 0 add one
        // URL, for two in total. Each URL is then rendered asynchronously by index.
        posterUrls.clear();
        bitmaps.clear();
        posterUrls.add(this.shareConfig.getPoster());
        for (GlobalBean.ShareConfigBean.PhotoListBean photoListBean : this.shareConfig.getPhotoList()) {
            if (photoListBean != null && photoListBean.getFileType() != null && photoListBean.getFileType().equals("image") && photoListBean.getIsShow() == 1) {
                posterUrls.add(photoListBean.getImgUrl());
            }
        }
        for (int i = 0; i < posterUrls.size(); i++) {
            createPosterPage(i, posterUrls.get(i), this.shareConfig);
        }
    }

    public void createPosterPage(int index, String url, GlobalBean.ShareConfigBean shareConfig) {
        // Inflates the poster layout off-screen and fills it: logo and title only when the config
        // has an image URL, a 300x300 QR code of the config URL, and the invite code. The display
        // size becomes the layout size.
        View view = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        ImageView ivShareCode = view.findViewById(R.id.iv_shareCode);
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        ImageView ivLogo = view.findViewById(R.id.iv_logo);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvCode = view.findViewById(R.id.tv_code);
        if (!TextUtils.isEmpty(shareConfig.getImg_url())) {
            Glide.with(this).load(shareConfig.getImg_url()).into(ivLogo);
            tvName.setText(shareConfig.getTitle());
        }
        Bitmap bitmap = QrCodeUtil.createQrCode(shareConfig.getUrl(), 300, 300, null, QrCodeLevel.DEFAULT);
        tvCode.setVisibility(View.VISIBLE);
        tvCode.setText("邀请码：" + shareConfig.getInviteCode());
        ivShareCode.setImageBitmap(bitmap);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        renderPosterPage(index, view, ivBg, url, width, height);
    }

    public void renderPosterPage(int index, View view, ImageView ivBg, String url, int width, int height) {
        // The first layout gives the view a frame; it is then measured at exactly screen width and
        // at most screen height and laid out again at the measured size, so captureView draws it
        // at the height its content needs.
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // An empty URL leaves no background to wait for, so the page is captured at once.
        if (TextUtils.isEmpty(url)) {
            addPosterBitmap(index, view);
        } else {
            Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed background falls back to the default layout for the same index,
                    // which still yields a bitmap because the config is set by now.
                    createDefaultPoster(index);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                    // Capture follows setting the background so the loaded image is part of the
                    // bitmap.
                    ivBg.setImageBitmap(resource);
                    addPosterBitmap(index, view);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    public final void requestPhotoConfig() {
        // Sends getPhoto set to 1; success goes to ShareConfigConsumer, failures are ignored and
        // leave the banner empty, and the disposable is registered with RequestScheduler.
        TreeMap<String, Object> param = new TreeMap<>(String::compareTo);
        param.put("getPhoto", 1);
        Disposable requestDisposable = ApiClient.getInstance().getShareConfig(param).subscribe(new ShareConfigConsumer(this), new ApiCallback("/x3/phglxlgn/jupof-txfoxlfb") {
            @Override
            public void onFailure(ForestException e) {
            }
        });
        RequestScheduler.add(requestDisposable);
    }

    /**
     * Applies the received config to the activity through a WeakReference, so the pending request
     * does not keep a destroyed activity reachable; if the activity is gone or the config is null
     * nothing changes.
     */
    public static class ShareConfigConsumer implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<SharePosterActivity> activityRef;

        public ShareConfigConsumer(SharePosterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean shareConfig) {
            if (activityRef != null && activityRef.get() != null) {
                SharePosterActivity activity = activityRef.get();
                if (shareConfig == null) {
                    return;
                }
                activity.shareConfig = shareConfig;
                // View type 0 keeps link sharing; any other value, such as 2, switches to image
                // sharing.
                if (shareConfig.getViewType() == 0) {
                    activity.shareType = 0;
                } else {
                    activity.shareType = 1;
                }

                // Each text replaces its default only when the config value is non-empty.
                if (!TextUtils.isEmpty(shareConfig.getTitle())) {
                    activity.shareTitle = shareConfig.getTitle();
                }
                if (!TextUtils.isEmpty(shareConfig.getContent())) {
                    activity.shareSummary = shareConfig.getContent();
                }
                if (!TextUtils.isEmpty(shareConfig.getImg_url())) {
                    activity.shareImageUrl = shareConfig.getImg_url();
                }
                // A config URL u becomes u?shareUid=42 for stored id 42; 0 is used when no id is
                // stored, and the default target URL stays when the config URL is empty.
                String params = "?shareUid=" + KvStore.getLong("uid", 0L);
                if (!TextUtils.isEmpty(shareConfig.getUrl())) {
                    activity.shareTargetUrl = shareConfig.getUrl() + params;
                }
                activity.collectPosterImages();
            }
        }
    }

    public void createDefaultPoster(final int index) {
        // Fallback poster used when a background image fails to load. Without a config nothing is
        // rendered and no bitmap is added for the index.
        if (this.shareConfig == null) {
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.view_share_default, null);
        ImageView ivShareCode = view.findViewById(R.id.iv_shareCode);
        ImageView ivLogo = view.findViewById(R.id.iv_logo);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        final ImageView ivAvatar = view.findViewById(R.id.riv_user_headimg);
        // The invitation line names the user only when a nickname is known; otherwise the layout's
        // own text stays.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())) {
            tvUserName.setText(userInfo.getNickname() + "邀请你加入闪月");
        }
        if (!TextUtils.isEmpty(this.shareConfig.getImg_url())) {
            Glide.with(this).load(this.shareConfig.getImg_url()).into(ivLogo);
            tvName.setText(this.shareConfig.getTitle());
        }
        // The QR image view is shrunk by twice the gallery padding and made square, so a 600 px
        // view with padding 47 becomes 506x506.
        ViewGroup.LayoutParams layoutParams = ivShareCode.getLayoutParams();
        int width = layoutParams.width - (galleryPadding * 2);
        layoutParams.width = width;
        layoutParams.height = width;
        ivShareCode.setLayoutParams(layoutParams);
        Bitmap bitmap = QrCodeUtil.createQrCode(this.shareConfig.getUrl(), 300, 300, null, QrCodeLevel.DEFAULT);
        ivShareCode.setImageBitmap(bitmap);

        WindowManager wm = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;

        // Same layout, measure, layout sequence as renderPosterPage, so the capture has the
        // content's height at screen width.
        view.layout(0, 0, screenWidth, screenHeight);
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // Each branch ends in addPosterBitmap exactly once: after the avatar bitmap loads or
        // fails, failure showing the default avatar, or at once when there is no user or no avatar
        // URL.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                Glide.with(this).asBitmap().load(userInfo.getAvatar()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ivAvatar.setImageResource(R.mipmap.default_avatar);
                        addPosterBitmap(index, view);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                        ivAvatar.setImageBitmap(resource);
                        addPosterBitmap(index, view);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
                Glide.with(this).load(userInfo.getAvatar()).apply(ImageOptions.avatar()).into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.mipmap.default_avatar);
                addPosterBitmap(index, view);
            }
        } else {
            ivAvatar.setImageResource(R.mipmap.default_avatar);
            addPosterBitmap(index, view);
        }
    }

    public final void addPosterBitmap(int index, View view) {
        // Captures the laid-out view and adds it to bitmaps. Index 0 is inserted at the front so
        // the main poster comes first; other pages append in completion order, not index order.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = captureView(view);
        if (index == 0) {
            bitmaps.add(0, bitmap);
        } else {
            bitmaps.add(bitmap);
        }
        view.destroyDrawingCache();
        // The banner receives the list only once every URL has a bitmap, so with three URLs it
        // happens on the third call; mBanner is checked because this runs from load callbacks.
        if (bitmaps.size() == posterUrls.size() && mBanner != null) {
            mTxtTitle.setText(currentPage + 1 + "/" + bitmaps.size());
            mBanner.setDatas(bitmaps);
        }
    }

}
