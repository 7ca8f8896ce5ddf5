/*
 * Builds a gallery of shareable invitation posters and sends the selected one, or a web link, to
 * WeChat Moments. On create it fetches the share configuration. ShareConfigCallback stores it and
 * calls refreshShareImages, which lists the poster URL followed by every image-type photo and
 * renders one offscreen view per URL. Each view is laid out at screen size and filled with a
 * downloaded background, or replaced on failure by a default layout with the user's avatar.
 * saveViewBitmap then draws it to a bitmap and hands the list to the banner once every URL has
 * one. KvStore flags tie a return from another screen to a reward request and a poster dialog.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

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
import com.belbenia.belbenia.bean.ShareRewardBean;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.AdvertisingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import app.user.UserManager;

import app.net.ApiCallback;

import app.util2.QrCodeLevel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.util2.QrCodeUtil;
import app.util2.ToastUtils2;
import app.util2.ImageOptions;
import app.util2.KvStore;
import app.util2.DisplayUtil;

public class NewShareActivity extends BaseActivity {
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    public int shareType = 0;//0 网址 1 图片
    public String shareTitle = "星河";
    public String shareContent = "遇见，美好时光";
    public String shareImageUrl = "https://cdn.example/banner/159426459771.png";
    public String shareUrl = "http://www.share.example/";
    /**
     * Current user, looked up in onCreate; buildDefaultShareView checks it for null before reading
     * the nickname or avatar.
     */
    public UserInfo userInfo;
    public IWXAPI wxApi;
    /**
     * Set by onPause and never cleared after onCreate, so every resume after the first pause can
     * trigger the reward check in onResume.
     */
    public boolean isPaused = false;
    /**
     * Page the banner currently shows, updated in onPageSelected and used as the index into
     * bitmaps when sharing an image.
     */
    public int currentIndex = 0;
    /**
     * Null until ShareConfigCallback stores the server response; refreshShareImages reads it
     * without a null check, so it must run only after that.
     */
    public GlobalBean.ShareConfigBean shareConfig;

    /**
     * Default gallery margin in pixels; initBanner may replace it from the screen ratio, and
     * buildDefaultShareView subtracts twice this value from the QR code side.
     */
    public int shareCodeSize = 8;
    /**
     * URLs to render, poster first; its size is the count saveViewBitmap waits for before filling
     * the banner.
     */
    public List<String> imageUrls;
    /**
     * Rendered posters; the same list object is given to the banner adapter, so it must exist
     * before initBanner runs.
     */
    public List<Bitmap> bitmaps;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_share);
        ButterKnife.bind(this);
        // Both lists are created before initBanner, because the adapter keeps a reference to
        // bitmaps and saveViewBitmap appends to it.
        imageUrls = new ArrayList<>();
        bitmaps = new ArrayList<>();
        mTxtTitle.setText(R.string.share);
        isPaused = false;
        // This instance is the one shareToWeChat later sends requests through.
        wxApi = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
        // The user is looked up by the uid stored in KvStore, with 0 when none is stored.
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        initBanner();
        initViews();
        // The config request comes last, so its callback finds the banner, the lists and the user
        // already set up.
        requestShareConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles every rendered poster; the banner adapter holds the same list, so it must not
        // draw them after this.
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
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
        // A resume triggers the reward request only after a pause and only while is_share is true;
        // requestShareReward clears is_share, so the request fires once each time the flag is set.
        if (isPaused && KvStore.getBoolean("is_share")) {//从其他页面返回
            requestShareReward();
        }
    }

    public final void initViews() {
    }

    /**
     * 邀请好友海报
     */
    public final void showPosterDialog(ShareRewardBean bean) {
        // Both flags are cleared before the poster loads, so a later reward response shows no
        // dialog unless is_need_share_friend_circle is set again.
        KvStore.putBoolean("is_need_share_friend_circle", false);
        KvStore.putString("share_friend_circle_txt", "");
        // The load is bound to the application context rather than this activity, so
        // onResourceReady checks isFinishing and isDestroyed before building a dialog on it.
        Glide.with(App.getInstance())
                .asBitmap()
                .load(bean.getPoster())
                .into(new CustomTarget<Bitmap>() {
                    // A failed poster load shows nothing.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (NewShareActivity.this.isFinishing() || NewShareActivity.this.isDestroyed()) {
                            return;
                        }
                        AdvertisingDialog advertisingDialog = new AdvertisingDialog(NewShareActivity.this);
                        advertisingDialog.setImageBitmap(resource);
                        advertisingDialog.setOnImageClickListener(v -> {
                        });
                        advertisingDialog.show();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    public final void requestShareConfig() {
        // Parameters go into a TreeMap ordered by key; only getPhoto is sent.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("getPhoto", 1);
        // Success goes to ShareConfigCallback; the error handler does nothing, so a failed request
        // leaves the default title, content and URL and no posters in the banner.
        Disposable disposable = ApiClient.getInstance().getShareConfig(params)
                .subscribe(new ShareConfigCallback(this), new ApiCallback("/x3/phglxlgn/jupof-txfoxlfb") {
                    @Override
                    public void onError(ForestException e) {

                    }
                });
        DisposableManager.add(disposable);
    }

    /**
     * Holds the activity weakly, so a late response neither keeps a closed screen alive nor
     * touches it; when the activity is gone or the data is null, the response is dropped.
     */
    public static class ShareConfigCallback implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<NewShareActivity> activityRef;

        public ShareConfigCallback(NewShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean data) {
            if (null != activityRef && null != activityRef.get()) {
                final NewShareActivity activity = activityRef.get();
                if (null == data) {
                    return;
                }
                activity.shareConfig = data;
                // A view type of 0 selects link sharing; any other value selects image sharing.
                if (0 == data.getViewType()) { //网页样式
                    activity.shareType = 0;
                } else { //图片样式
                    activity.shareType = 1;
                }
                // Title, content and image URL keep their defaults when the server sends empty
                // values.
                if (!TextUtils.isEmpty(data.getTitle())) {
                    activity.shareTitle = data.getTitle();
                }
                if (!TextUtils.isEmpty(data.getContent())) {
                    activity.shareContent = data.getContent();
                }
                if (!TextUtils.isEmpty(data.getImg_url())) {
                    activity.shareImageUrl = data.getImg_url();
                }
                // The uid query is appended only to a server-supplied URL; uid 42 gives that URL
                // followed by ?shareUid=42, while the default shareUrl stays without it. The QR
                // codes are built from the raw config URL, not this one.
                String param = "?shareUid=" + KvStore.getLong("uid", 0L);
                if (!TextUtils.isEmpty(data.getUrl())) {
                    activity.shareUrl = data.getUrl() + param;
                }

                // Rendering starts only after shareConfig is stored, because refreshShareImages
                // reads it.
                activity.refreshShareImages();
            }
        }
    }

    /**
     * 第一步，预加载海报背景图
     */
    public final void refreshShareImages() {
        // Both lists are cleared before refilling, so their sizes stay comparable in
        // saveViewBitmap.
        imageUrls.clear();
        bitmaps.clear();
        // The poster is always index 0, and only photos whose file type equals image follow; a
        // poster with two images and one video gives three URLs.
        imageUrls.add(shareConfig.getPoster());
        for (GlobalBean.ShareConfigBean.PhotoListBean bean : shareConfig.getPhotoList()) {
            if (bean.getFileType().equals("image")) {
                imageUrls.add(bean.getImgUrl());
            }
        }
        // Each index starts its own asynchronous render, so completions can arrive in any order.
        for (int i = 0; i < imageUrls.size(); i++) {
            buildShareView(i, imageUrls.get(i), shareConfig);
        }
    }


    /**
     * 第二步，生成海报
     * 根据url下载图片，异步的
     */
    public void buildShareView(final int index, String photoUrl, GlobalBean.ShareConfigBean shareConfig) {
        // The view is inflated without a parent and never attached; it exists only to be measured
        // and drawn into a bitmap.
        View view = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        //二维码Imageview
        ImageView iv_shareCode = view.findViewById(R.id.iv_shareCode);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_code = view.findViewById(R.id.tv_code);
        // Logo and title are filled only when the config has an image URL.
        if (!TextUtils.isEmpty(shareConfig.getImg_url())) {
            Glide.with(this).load(shareConfig.getImg_url()).into(iv_logo);
            tv_name.setText(shareConfig.getTitle());
        }

        // The QR code is a 300 by 300 bitmap of the configured URL.
        Bitmap qr_code = QrCodeUtil.createQrCode(shareConfig.getUrl(), 300, 300, null, QrCodeLevel.DEFAULT);
        tv_code.setVisibility(View.VISIBLE);
        tv_code.setText("邀请码：" + shareConfig.getInviteCode());

        iv_shareCode.setImageBitmap(qr_code);

        // The full screen pixel size becomes the layout bounds handed to captureViewWithImage.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        captureViewWithImage(index, view, iv_bg, photoUrl, width, height);
    }

    public void captureViewWithImage(final int index, final View v, final ImageView imageView, String photoUrl, int width, int height) {
        // The view first gets screen bounds, is then measured at the exact screen width with a
        // height of at most the screen height, and is laid out again at the measured size that
        // createViewBitmap reads. On a 1080 by 1920 screen, a layout wanting 1500 px of height
        // ends at 1080 by 1500.
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // With no background URL, the view is drawn at once without a background image.
        if (TextUtils.isEmpty(photoUrl)) {
            saveViewBitmap(index, v);
            return;
        }
        Glide.with(NewShareActivity.this).asBitmap()
                .load(photoUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed background download renders the default poster for the same
                        // index instead, so the count saveViewBitmap waits for can still be
                        // reached.
                        buildDefaultShareView(index);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The background is set before drawing so that it appears in the captured
                        // bitmap.
                        imageView.setImageBitmap(resource);
                        saveViewBitmap(index, v);
                    }
                });
    }

    // 注意要等待图片加载完成
    public void buildDefaultShareView(int index) {
        // Without a config there is nothing to render, and this index never produces a bitmap.
        if (null == shareConfig) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.view_share_default, null);
        //二维码Imageview
        ImageView shareCodeImgView = view.findViewById(R.id.iv_shareCode);
        ImageView logoImgView = view.findViewById(R.id.iv_logo);
        TextView txt_app_name = view.findViewById(R.id.tv_name);
        TextView txt_nick_name = view.findViewById(R.id.tv_user_name);
        ImageView userAvatarImgView = view.findViewById(R.id.riv_user_headimg);
        // The nickname line is set only when the user and the nickname exist; otherwise the
        // layout's own text stays.
        if (null != userInfo && !TextUtils.isEmpty(userInfo.getNickname())) {
            txt_nick_name.setText(userInfo.getNickname() + "邀请你加入星河");
        }
        if (!TextUtils.isEmpty(shareConfig.getImg_url())) {
            Glide.with(this).load(shareConfig.getImg_url()).into(logoImgView);
            txt_app_name.setText(shareConfig.getTitle());
        }

        // 二维码边长随画廊边距缩小
        ViewGroup.LayoutParams params1 = shareCodeImgView.getLayoutParams();
        // The QR view stays square: the width loses two margins and the height copies it, so 600
        // px with shareCodeSize 47 becomes 506 by 506.
        params1.width = params1.width - shareCodeSize * 2;
        params1.height = params1.width;
        shareCodeImgView.setLayoutParams(params1);
        Bitmap qr_code = QrCodeUtil.createQrCode(shareConfig.getUrl(), 300, 300, null, QrCodeLevel.DEFAULT);
        shareCodeImgView.setImageBitmap(qr_code);

        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Same layout, measure and layout sequence as captureViewWithImage, so the view has its
        // final size before any drawing.
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // The bitmap target decides when to draw: the view is saved once the avatar arrives, or
        // with the default avatar once it fails. The second load below puts the avatar into the
        // same ImageView with the avatar options.
        if (null != userInfo && !TextUtils.isEmpty(userInfo.getAvatar())) {
            Glide.with(this).asBitmap()
                    .load(userInfo.getAvatar())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            userAvatarImgView.setImageResource(R.mipmap.default_avatar);
                            saveViewBitmap(index, view);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            userAvatarImgView.setImageBitmap(resource);
                            saveViewBitmap(index, view);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            Glide.with(this)
                    .load(userInfo.getAvatar())
                    .apply(ImageOptions.avatar())
                    .into(userAvatarImgView);
        } else {
            // Without an avatar URL the default avatar is shown and the poster is drawn
            // immediately.
            userAvatarImgView.setImageResource(R.mipmap.default_avatar);
            saveViewBitmap(index, view);
        }
    }

    /**
     * 第三步，保存View绘制内容
     */
    public final void saveViewBitmap(int index, View view) {
        // 调用这个方法之前确保已经调用了view的layout方法
        view.setDrawingCacheEnabled(true);
        // The drawing cache is configured here and destroyed afterwards, but the bitmap itself
        // comes from createViewBitmap drawing onto its own canvas.
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = createViewBitmap(view);
        //保存图片
        if (index == 0) {
            // Index 0 is inserted at the front so the poster leads the banner; other indices are
            // appended in the order their loads finish, which may differ from the imageUrls order.
            bitmaps.add(0, bitmap);
        }else {
            bitmaps.add(bitmap);
        }
        view.destroyDrawingCache();
        // The banner receives the list only when every URL has produced a bitmap; a render that
        // never completes leaves the banner unfilled.
        if (bitmaps.size() == imageUrls.size()) {
            if (null != mBanner) {
                mBanner.setDatas(bitmaps);
            }
        }
    }

    public Bitmap createViewBitmap(View v) {
        // Uses the view's current size, so the view must already be laid out; a zero width or
        // height makes Bitmap.createBitmap throw.
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill shows through any transparent parts of the layout.
        canvas.drawColor(Color.WHITE);
        //绘制画布中
        v.layout(0, 0, width, height);
        v.draw(canvas);
        return bitmap;
    }

    public final void initBanner() {
        // The adapter is built on the bitmaps list itself, which saveViewBitmap later fills and
        // passes to setDatas.
        mBanner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new ShareImageAdapter(bitmaps), false)
                .setIndicator(new CircleIndicator(this), false);
        //设置图片间隔，单位px
        int screenWidth = DisplayUtil.getScreenWidth(this);
        int screenHeight = DisplayUtil.getScreenHeight(this);
        // The ratio is rounded to two decimals with a US format, so the decimal point parses
        // whatever the device locale.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        float scale = Float.parseFloat(df.format((float) screenWidth / (float) screenHeight));

        // Only screens with a width-to-height ratio above 0.47 change the margin: 1080 by 1920
        // gives 0.56, and 0.56 times 430 minus 193.5 is 47.3, truncated to 47; narrower screens
        // keep 8.
        if (scale > 0.47) {
            shareCodeSize = (int) (scale * 430 - 193.5);
        }
        // shareCodeSize is passed as the first gallery value here and is also the amount by which
        // the default poster's QR code shrinks.
        mBanner.setBannerGalleryEffect(shareCodeSize, 10, 0.88f);
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                currentIndex = arg0;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_friend_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_friend_circle:
                // Sharing needs at least one rendered poster and a non-null bitmap at the current
                // page.
                if (bitmaps.size() <= 0 || bitmaps.get(currentIndex) == null) {
                    return;
                }
                // ShareFuncActivity is started and is_share cleared before the WeChat request is
                // sent.
                openShareFunc();
                KvStore.putBoolean("is_share", false);
                shareToMoments();
                break;
        }
    }

    public final void openShareFunc() {
        startActivity(new Intent(this, ShareFuncActivity.class));
    }

    /**
     * 朋友圈分享
     */
    public void shareToMoments() {
        // A separate API instance only checks whether WeChat is installed; the request itself goes
        // through wxApi.
        IWXAPI WxIApi = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, false);
        if (WxIApi.isWXAppInstalled()) {
            shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
        } else {
            ToastUtils2.show(this, "您还未安装微信，无法使用微信分享！");
        }
    }


    public final void shareToWeChat(int flag) {
        // Link mode sends the page URL with the title, the description and the app logo as
        // thumbnail; the logo bitmap is recycled after encoding.
        if (0 == shareType) { //网址分享
            WXWebpageObject object = new WXWebpageObject();
            object.webpageUrl = shareUrl;

            WXMediaMessage mediaMessage = new WXMediaMessage(object);
            mediaMessage.title = shareTitle;
            mediaMessage.description = shareContent;

            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            mediaMessage.thumbData = bitmapToBytes(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransactionId("webpage");
            req.message = mediaMessage;
            req.scene = flag;
            wxApi.sendReq(req);
        } else {
            if (bitmaps.size() <= 0 || bitmaps.get(currentIndex) == null) {
                return;
            }
            if (bitmaps.size() > 0) {

                // The full poster bitmap becomes the image object, and a separate scaled copy
                // becomes the thumbnail.
                WXImageObject imgObj1 = new WXImageObject(bitmaps.get(currentIndex));

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj1;

                Bitmap bmp = bitmaps.get(currentIndex);

                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                // The thumbnail starts as a 150 by 150 PNG and shrinks by 10 px per side on each
                // pass until its byte size divided by 1024 (integer) is at most 40, so up to 41983
                // bytes is accepted.
                int compress = 150;

                while (output.toByteArray().length / 1024 > 40) {  //循环判断如果压缩后图片是否大于40kb,大于继续压缩
                    output.reset();//重置output即清空output
                    compress = compress - 10;
                    thumbBmp = Bitmap.createScaledBitmap(bitmaps.get(currentIndex), compress, compress, true);
                    thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                }

                // bitmapToBytes encodes the final thumbnail again and recycles it; the poster in
                // bitmaps is not recycled here.
                msg.thumbData = bitmapToBytes(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                //transaction用于唯一标识一个请求
                req.transaction = createTransactionId("img");
                req.message = msg;
                req.scene = flag;
                wxApi.sendReq(req);
            }
        }
    }

    public final String createTransactionId(String type) {
        // Returns the type prefix followed by the current milliseconds, for example img and then
        // the millisecond count; a null type yields the milliseconds alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes as a full-quality PNG; with isNeedRecycle set, the bitmap is recycled right after
     * encoding, so callers must not use it afterwards.
     */
    public final byte[] bitmapToBytes(Bitmap bitmap, boolean isNeedRecycle) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        if (isNeedRecycle) {//是否需要回收
            bitmap.recycle();//回收
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so the catch only satisfies the declared
        // exception.
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Holds the activity weakly, like ShareConfigCallback; a reward response shows the poster
     * dialog only while is_need_share_friend_circle is true, and showPosterDialog then clears that
     * flag.
     */
    public static class ShareRewardCallback implements Consumer<ShareRewardBean> {
        public WeakReference<NewShareActivity> activityRef;

        public ShareRewardCallback(NewShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ShareRewardBean data) {
            if (null != activityRef && null != activityRef.get()) {
                final NewShareActivity activity = activityRef.get();
                if (null == data) {
                    return;
                }
                if (KvStore.getBooleanOr("is_need_share_friend_circle", false)) {
                    activity.showPosterDialog(data);
                }
            }
        }
    }

    public final void requestShareReward() {
        // is_share is cleared before the request so later resumes do not resend it; success goes
        // to ShareRewardCallback and errors are ignored.
        KvStore.putBoolean("is_share", false);
        Disposable disposable = ApiClient.getInstance().getShareReward()
                .subscribe(new ShareRewardCallback(this), new ApiCallback("/x3/phglxlgn/jupof-bw-jkhhfjj") {
                    @Override
                    public void onError(ForestException e) {

                    }
                });
        DisposableManager.add(disposable);
    }

}
