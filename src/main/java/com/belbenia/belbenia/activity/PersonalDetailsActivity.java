package com.belbenia.belbenia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.opensource.svgaplayer.SVGAImageView;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.AlbumAdapter;
import com.belbenia.belbenia.adapter.AppraiseAdapter;
import com.belbenia.belbenia.adapter.ViewPageAdapter;
import com.belbenia.belbenia.audio.exception.AppException;
import com.belbenia.belbenia.bean.AddBalckList;
import com.belbenia.belbenia.bean.CheckPopupsBean;
import com.belbenia.belbenia.bean.FavoriteBean;
import com.belbenia.belbenia.bean.GlobalBean;
import com.belbenia.belbenia.bean.HomeInfo;
import com.belbenia.belbenia.bean.LookInfo;
import com.belbenia.belbenia.bean.OSSImageBean;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.RequestOrder;
import com.belbenia.belbenia.bean.ResponseOrder;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UploadFileType;
import com.belbenia.belbenia.bean.UserCenter;
import com.belbenia.belbenia.bean.UserCollectBean;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.event.AppraiseNotifyBean;
import com.belbenia.belbenia.bean.respond.CheckPopupBean;
import com.belbenia.belbenia.bean.respond.DetailBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.fragment.BaseFragment;
import com.belbenia.belbenia.fragment.CityFragment;
import com.belbenia.belbenia.fragment.PersonalDynamicFragment;
import com.belbenia.belbenia.fragment.PersonalInfoFragment;
import com.belbenia.belbenia.message.chat.activity.ChatMessageActivity;
import com.belbenia.belbenia.widget.AppraiseDialog;
import com.belbenia.belbenia.widget.DisplayAccountDialog;
import com.belbenia.belbenia.widget.FemaleStatusDialog;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.MoreDialog;
import com.belbenia.belbenia.widget.PayDialog;
import com.belbenia.belbenia.widget.PayVideoDialog;
import com.belbenia.belbenia.widget.PermissionSettingDialog;
import com.belbenia.belbenia.widget.PersonalDetailPayDialog;
import com.belbenia.belbenia.widget.PersonalPhotoGridDecoration;
import com.belbenia.belbenia.widget.VerifyDialog;
import com.belbenia.belbenia.widget.ViewPagerFixed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.analytics.Analytics;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;
import app.api.ApiClient;
import app.api.GlideImageEngine;
import app.api.UploadListener;
import app.api.UploadManager;
import com.belbenia.belbenia.audio.AudioPlayer;
import com.belbenia.belbenia.audio.PersonalDetailView;
import org.greenrobot.eventbus.EventBus;
import app.cache.UserCache;
import app.callback.CrashLogger;
import app.util2.AppChannelHelper;
import app.dialog.LoadingDialog;
import com.belbenia.belbenia.widget.NoticeDialog;
import com.belbenia.belbenia.widget.ShareDialog;
import app.dialog.UploadProgressDialog;
import com.belbenia.belbenia.widget.VipTipDialog;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.bumptech.glide.request.RequestOptions;
import app.lifecycle.ActivityUtil;
import app.util.ClickUtil;
import com.belbenia.belbenia.widget.OffsetListener;
import app.dialog.ReminderDialogCallback;
import app.net.ApiCallback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.pay.PayManager;
import app.login.AppContextHolder;
import app.login.PermissionHelper;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import app.permission.Permissions;
import app.util2.TimeFormat;
import app.user.UserManager;
import app.util2.DimenUtil;
import app.util2.IdCardValidator;
import app.util2.ImageOptions;
import app.util2.KvStore;
import app.util2.MarketChannel;
import app.util2.MediaUtil;
import app.util2.PictureSelectorConfig;
import app.util2.ToastUtils2;
import app.util2.UrlUtil;

public class PersonalDetailsActivity extends BaseActivity implements PersonalDetailView {

    /**
     * Avatar URL already on screen. initData fills it from the launch intent, and bindUserInfo
     * loads the server avatar only while this is still empty, so a URL passed by the caller keeps
     * priority over the one in the reply.
     */
    public String avatarUrl;
    /**
     * Built fresh for each picked photo in onActivityResult and released in onDestroy; it reports
     * back through UploadCallback.
     */
    public UploadManager uploadManager;
    public VerifyDialog verifyDialog;
    public AppraiseDialog appraiseDialog;
    /**
     * Voice clip length in seconds, taken from the user info; onSoundComplete writes it back to
     * tvSound after playback ends.
     */
    public int voiceDuration;
    public PersonalDynamicFragment dynamicFragment;
    /**
     * Set in onCreate; trackStayTime subtracts it from the clock to get how long the screen was
     * open.
     */
    public long enterTimeMillis;
    public PersonalInfoFragment infoFragment;
    /**
     * Minimum height for the top frame when the dynamic tab is shown and the user has posts; read
     * from a dimension resource in onCreate.
     */
    public int topHeight;
    public ImageView ivVerify;
    public TextView tvDistance;
    public ImageView ivVip;
    public Snackbar verifySnackbar;
    /**
     * Latest detail reply. DetailCallback replaces it whole on every load, so a local edit made to
     * it before a reload lands is lost. It is null until the first reply, and methods that read it
     * without a check depend on being reached only after that first load.
     */
    public DetailBean detailBean;
    public FrameLayout flVideo;
    public MoreDialog moreDialog;
    /**
     * Created on first use by showUnlockPayDialog, which sets its payType and message before
     * showing the dialog so the dialog's confirm handler can act on them.
     */
    public PayActionHandler payActionHandler;
    /**
     * Screen height minus 535 scaled units, set in onCreate; used as the top frame's minimum
     * height on the info tab and on an empty dynamic tab.
     */
    public int minTopHeight;
    /**
     * The signed-in user, read from UserManager by the uid stored in KvStore. initData loads it,
     * and it is reloaded after returning from the member or verification screens, after an
     * appraisal and when the UserCenter broadcast arrives.
     */
    public UserInfo currentUser;
    public String voiceUrl;
    public TextView tvLocation;
    public AlbumAdapter albumAdapter;
    public LinearLayout llLike;
    public DisplayAccountDialog accountDialog;
    public SVGAImageView svgLike;
    /**
     * These views are bound by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.fl_top)
    public FrameLayout mFlTop;
    @BindView(R.id.iv_account)
    public ImageView mIvAccount;
    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.iv_play)
    public ImageView mIvPlay;
    @BindView(R.id.iv_share)
    public ImageView mIvShare;
    @BindView(R.id.layout_album_mask)
    public LinearLayout mLayoutAlbumMask;
    @BindView(R.id.layout_black)
    public TextView mLayoutBlack;
    @BindView(R.id.layout_content)
    public View mLayoutContent;
    @BindView(R.id.layout_limit)
    public View mLayoutLimit;
    @BindView(R.id.layout_navi)
    public View mLayoutNavi;
    @BindView(R.id.ll_account)
    public LinearLayout mLlAccount;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.ll_viewPagerContent)
    public LinearLayout mLlViewPagerContent;
    @BindView(R.id.radioGroup)
    public RadioGroup mRadioGroup;
    @BindView(R.id.rb_dynamic)
    public RadioButton mRbDynamic;
    @BindView(R.id.rb_info)
    public RadioButton mRbInfo;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.rl_appraise)
    public View mRlAppraise;
    @BindView(R.id.rv_appraise)
    public RecyclerView mRvAppraise;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_account)
    public TextView mTvAccount;
    @BindView(R.id.tv_album)
    public TextView mTvAlbum;
    @BindView(R.id.tv_album_tip)
    public TextView mTvAlbumTip;
    @BindView(R.id.bt_apply_view)
    public Button mTvApplyView;
    @BindView(R.id.tv_appraise)
    public TextView mTvAppraise;
    @BindView(R.id.tv_impress)
    public TextView mTvImpress;
    @BindView(R.id.tv_limit_tip)
    public TextView mTvLimitTip;
    @BindView(R.id.tv_no_photo)
    public TextView mTvNoPhoto;
    @BindView(R.id.bt_pay_album)
    public Button mTvPayAlbum;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.viewPager)
    public ViewPagerFixed mViewPager;
    /**
     * Built once by showFemaleStatus with the data of the detail present at that time; later
     * reloads do not update it.
     */
    public FemaleStatusDialog femaleStatusDialog;
    public TextView tvLikeNum;
    /**
     * Sent with AddBalckList in onBackPressed. It starts false, becomes true when startCode is
     * 115, and the blacklist add and remove callbacks set it to true and false.
     */
    public boolean blackFlag;
    /**
     * Holds every request subscription. initViews creates it, so any request must start after
     * initViews; onDestroy disposes it, which drops replies that arrive later.
     */
    public CompositeDisposable disposables;
    public ShareDialog shareDialog;
    public TextView tvVerify;
    public MainDialog publishPlayDialog;
    /**
     * Carries one Bundle per follow tap; initData throttles it so only the last tap of a burst
     * sends a request.
     */
    public PublishSubject<Bundle> favoriteSubject;
    public LoadingDialog loadingDialog;
    public PayVideoDialog payVideoDialog;
    public AppraiseAdapter appraiseAdapter;
    /**
     * Raw eventCode from the intent, sent unchanged to the server by loadDetail even when
     * eventCode itself has been remapped.
     */
    public int originalEventCode;
    /**
     * Post count from the last bindUserInfo; onTabChecked uses it to choose the top frame height.
     */
    public int dynamicCount;
    public TextView tvLoginLabel;
    public MainDialog blackAddDialog;
    public PersonalDetailPayDialog unlockPayDialog;
    /**
     * Entry code from the intent. Many dialogs return early when it is 20, and together with
     * CityFragment.genderMode it picks the header layout and toolbar colouring.
     */
    public int eventCode;
    public UploadProgressDialog progressDialog;
    public PersonalDetailPayDialog secondaryPayDialog;
    /**
     * Exists only in the male header layout, so it is null when the female header is inflated.
     */
    public TextView tvDay;
    public PayDialog payDialog;
    /**
     * Header view shown only when homeInfo reports online status 1.
     */
    public View onlineStatusView;
    public ImageView ivSoundPlay;
    public VipTipDialog vipTipDialog;
    public MainDialog pictureDialog;
    public ImageView ivVideo;
    /**
     * Stays 0 unless initViews sizes the female header; showHighlightPlay copies it onto the
     * guide's play image only when it is nonzero, so the guide lines up with the real button.
     */
    public int playButtonTopMargin;
    /**
     * Launch code from the intent, -1 when absent. 115 sets blackFlag, 116 adds extra tracking in
     * the unlock flows and is skipped by onBackPressed along with -1.
     */
    public int startCode;
    public NoticeDialog needLoginDialog;
    public PersonalDetailPayDialog lookPayDialog;
    public ImageView ivHeadPhoto;
    public TextView tvSound;
    public FrameLayout flSoundPlay;
    public TextView tvNickName;
    public TextView tvAge;
    /**
     * Height of the header cover, 100 dp by default. initViews replaces it with the screen width
     * for the female header, and initListeners and showVideoGuide size themselves from it.
     */
    public int coverHeight = DimenUtil.dp2px(100.0F);

    /**
     * Posted one second after initData when the intent asks to appraise. Clicking the real button
     * rather than calling showAppraiseDialog keeps the fast-click guard, the detail null check and
     * the appraise status check in onViewClicked; onDestroy removes it in case the screen closes
     * first.
     */
    public Runnable appraiseRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTvAppraise != null) {
                mTvAppraise.callOnClick();
            }
        }
    };

    /**
     * Handles taps on album thumbnails built in initViews.
     */
    public final AlbumAdapter.OnPhotoClickListener albumListener = new AlbumAdapter.OnPhotoClickListener() {
        @Override
        public void onPhotoClick(ArrayList<PhotoInfo> data, int position) {
            // Tracking runs before the detail check, so a tap is counted even when the preview
            // cannot open.
            PhotoInfo item = data.get(position);
            if (item.getType() == 1) {
                trackClick("个人详情-红包照片", 3008);
            }
            trackClick("个人详情-点击查看相册照片", 3004);
            // The preview needs the fee, uid and avatar from the loaded detail, so nothing opens
            // before the first reply.
            if (detailBean == null || detailBean.getPaymentInfo() == null || detailBean.getUserInfo() == null) {
                return;
            }
            DetailBean.PaymentInfoBean payment = detailBean.getPaymentInfo();
            UserInfo userInfo = detailBean.getUserInfo();
            // Request code 50 makes onActivityResult reload the current user and refresh only the
            // album (code 82) when the preview returns OK.
            AlbumPreviewActivity.startFriendAlbum(PersonalDetailsActivity.this, 50, data,
                    (int) userInfo.getUid(), position, payment.getPhoto().getCoinFee(), userInfo.getUid(),
                    userInfo.getAvatar());
        }

        @Override
        public void onPhotosChanged(List<PhotoInfo> data) {
        }
    };

    /**
     * Shared error handler for every loadDetail call: hides the loader and shows the server
     * message, or a default text when the message is empty.
     */
    public ApiCallback detailErrorCallback = new ApiCallback(this, "/x3/utaf/qfgple") {
        @Override
        public void onError(ForestException e) {
            e.printStackTrace();
            PersonalDetailsActivity.this.hideLoading();
            String errorMessage = e.getMessage();
            ToastUtils2.show(App.getInstance(),
                    TextUtils.isEmpty(errorMessage)
                    ? PersonalDetailsActivity.this.getString(R.string.can_not_look_user_detail_info) : errorMessage);
        }
    };

    // 当前用户信息更新
    public BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 当前用户的个人信息
            UserCenter userCenter = (UserCenter) intent.getParcelableExtra("userCenter");
            // Replaces currentUser wholesale with the user carried in the broadcast, so later pay
            // and tracking decisions use the newer data.
            currentUser = userCenter.getUserInfo();
        }
    };

    /**
     * Callback for the account dialog: report opens the report screen for the viewed uid, send
     * passes the typed text to sendMessage.
     */
    public DisplayAccountDialog.Callback accountCallback = new DisplayAccountDialog.Callback() {
        @Override
        public void onReport() {
            Intent intent = new Intent(PersonalDetailsActivity.this, PersonalDetailReportActivity.class);
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
            startActivity(intent);
        }

        @Override
        public void onSend(String inputContent) {
            sendMessage(inputContent);
        }
    };

    /**
     * Callback for the view-count dialog built in showCountLimit.
     */
    public ReminderDialogCallback reminderCallback = new ReminderDialogCallback() {
        @Override
        public void onConfirm(int code) {
            Intent intent = new Intent(PersonalDetailsActivity.this, MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
            }
            // Request code 52 is handled twice in onActivityResult: on OK the detail reloads with
            // code 83, otherwise a male non-VIP viewer with no views left sees the count dialog
            // again.
            PersonalDetailsActivity.this.startActivityForResult(intent, 52);
            trackClick("个人详情-查看次数弹窗-开通会员", 6263);
        }

        @Override
        public void cancel() {
            trackClick("个人详情-查看次数弹窗-取消", 6262);
            // With no detail loaded the screen stays open, because there is no count to check.
            if (detailBean == null) {
                return;
            }
            LookInfo lookInfo = detailBean.getLookInfo();
            // Leaving when zero or fewer views remain keeps a viewer who cancelled the forced
            // dialog from staying on the profile; with views left the screen stays.
            if (lookInfo != null && lookInfo.getUseDetailCount() <= 0) {
                finish();
            }
        }
    };

    /**
     * Callback for the more-actions dialog built in showMoreDialog.
     */
    public MoreDialog.Callback dialogListener = new MoreDialog.Callback() {
        @Override
        public void onReport() {
            trackClick("个人详情-更多操作-匿名举报", 3403);
            Intent intent = new Intent(PersonalDetailsActivity.this, PersonalDetailReportActivity.class);
            intent.putExtra("uid", (int) detailBean.getUserInfo().getUid());
            startActivity(intent);
        }

        @Override
        public void onBlack(boolean isBlacked) {
            trackClick("个人详情-更多操作-拉黑", 3402);
            // isBlacked is what showMoreDialog set from blackStatus 1 or 3, so a listed user is
            // removed directly, while an unlisted one first gets the confirm dialog in
            // showBlacklistDialog.
            if (isBlacked) {
                deleteBlacklist((int) detailBean.getUserInfo().getUid());
            } else {
                showBlacklistDialog(mToolbar);
            }
        }

        @Override
        public void cancel() {
            trackClick("个人详情-更多操作-取消", 3404);
        }
    };

    /**
     * 从Activity启动，带请求码
     */
    public static void start(Activity activity, String url, String name, int uid, int eventCode, boolean isAppraise,
            int startCode, int requestCode) {
        // The extra keys written here (uid, eventCode, mIsAppraise, startCode, url, name) must
        // match the keys initData and other methods read back from getIntent.
        Intent intent = new Intent(activity, PersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("mIsAppraise", isAppraise);
        intent.putExtra("startCode", startCode);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从Activity启动，使用默认参数
     */
    public static void startDefault(Activity activity, String url, String name, int uid, int eventCode) {
        // Uses no appraise prompt, startCode -1 and request code 1200.
        start(activity, url, name, uid, eventCode, false, -1, 1200);
    }

    /**
     * 从Fragment启动
     */
    public static void startFromFragment(BaseFragment fragment, String url, String name, int uid, int eventCode,
            int code) {
        // Started through the fragment so the result with favoriteStatus from onBackPressed
        // returns to that fragment, under request code 1200.
        Intent intent = new Intent(fragment.getContext(), PersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("mIsAppraise", false);
        intent.putExtra("startCode", code);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        fragment.startActivityForResult(intent, 1200);
    }

    /**
     * 从Context启动
     */
    public static void startFromContext(Context context, String url, String name, int uid, int eventCode,
            boolean isAppraise, int startCode) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("mIsAppraise", isAppraise);
        intent.putExtra("startCode", startCode);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        // Started without a request code, so the result set in onBackPressed reaches no caller.
        context.startActivity(intent);
    }

    public static void startWithCode(Context context, String url, String name, int uid, int eventCode, int startCode) {
        startFromContext(context, url, name, uid, eventCode, false, startCode);
    }

    public static void startWithFlag(Context context, String url, String name, int uid, int eventCode,
            boolean isAppraise) {
        startFromContext(context, url, name, uid, eventCode, isAppraise, -1);
    }

    public static void startSimple(Context context, String url, String name, int uid, int eventCode) {
        startWithFlag(context, url, name, uid, eventCode, false);
    }

    private void onVideoClick(View v) {
        showVideoDialog();
    }

    private void onGoddessClick(View v) {
        // 女神弹窗
        showFemaleStatus();
    }

    /**
     * Removes the play guide overlay that showHighlightPlay passes in; the second argument is the
     * clicked view and goes unused.
     */
    private void onVideoOverlayClick(View view, View v) {
        mFlContent.removeView(view);
    }

    private void onSoundClick(View v) {
        playSound();
    }

    private void onGoddessBadgeClick(View v) {
        // 女神弹窗
        showFemaleStatus();
    }

    /**
     * Handler for the header like button set in initListeners.
     */
    private void onLikeClick(View view) {
        int mode = CityFragment.genderMode;
        // The test is true when exactly one of two things holds: genderMode is 1, or eventCode is
        // 20. For example mode 1 with eventCode 3 passes, and mode 1 with eventCode 20 does not;
        // the same test chooses the female header in createHeaderView.
        if (mode == 1 && eventCode != 20 || mode != 1 && eventCode == 20) {
            Analytics.trackEvent("用户详情-女-喜欢按键", 3500);
            Analytics.onEvent(this, "detail_female_like_click");
            // The tag is the Boolean that updateLikeState stored, so toggleFavorite knows the
            // current follow state.
            toggleFavorite(view.getTag());
        } else {
            // Forwards to the account button; onViewClicked then takes the same test's other
            // branch and toggles following with that button's tag.
            mLlAccount.callOnClick();
        }
    }

    /**
     * Error path of loadOwnerInfo: a failed popup check still continues the chat flow with 65, the
     * code the chat button passes.
     */
    private void onInfoError(Throwable throwable) throws Exception {
        handleContactClick(65);
        hideLoading();
    }

    /**
     * Dismiss listener set by showPayDialog.
     */
    private void onPayDismissed(int payType, DialogInterface dialog) {
        ResponseOrder order = PayManager.currentOrder;
        // Only a pending order with a trade number is submitted: 67, which the album button
        // passes, unlocks with type 3, every other pay type with type 5.
        if (order != null && !TextUtils.isEmpty(order.getTradeNo())) {
            if (payType == 67) {
                payForUnlock((int) detailBean.getUserInfo().getUid(), 3, PayManager.currentOrder.getTradeNo(), payType);
            } else {
                payForUnlock((int) detailBean.getUserInfo().getUid(), 5, PayManager.currentOrder.getTradeNo(), payType);
            }
            // Clearing the trade number stops a later dismissal from submitting the same order
            // again.
            PayManager.currentOrder.setTradeNo(null);
        }
    }

    private void onAvatarClick(View view) {
        if (detailBean != null && detailBean.getUserInfo() != null) {
            trackClick("个人详情-查看头像", 3405);
            UserInfo userInfo = detailBean.getUserInfo();
            // The blurred avatar is the first preview when one exists, with the original avatar
            // passed as the second argument.
            AlbumPreviewActivity.startFromHead(this,
                    TextUtils.isEmpty(userInfo.getBlurAvatar()) ? userInfo.getAvatar() : userInfo.getBlurAvatar(),
                    userInfo.getAvatar());
            return;
        }
        // Before the first detail reply there is nothing to preview, so only an error toast
        // appears.
        ToastUtils2.show(App.getInstance(), getString(R.string.get_user_detail_info_error));
    }

    /**
     * payDialog is built here only when none exists yet. Every tap sets the video order on it
     * before showing.
     */
    private void onContactPayClick(DetailBean.PaymentInfoBean.ContactBean bean, View view) {
        if (payDialog == null) {
            payDialog = new PayDialog(this, disposables);
        }
        RequestOrder order = new RequestOrder();
        order.setType(bean.getType());
        order.setTitle(getString(R.string.verify_video_look));
        order.setBuid((int) detailBean.getUserInfo().getUid());
        order.setAmount(bean.getCoinFee());
        // The order carries the video fee and the contact bean's type, and its result goes to
        // onContactPayResult rather than onPayResult.
        payDialog.setOrder(order, this::onContactPayResult);
        // payDialog is shared with showPayDialog, which installs a dismiss listener tied to its
        // own pay type; clearing it stops onPayDismissed from running for this video order.
        payDialog.setOnDismissListener(null);
        payDialog.show();
    }

    private void onContactPayResult(int code, int result, String tradeNo) {
        if (result == PayManager.resultSuccess) {
            // Marking the video unlocked in the local detail lets showVideoDialog open the video
            // directly next time, until a reload replaces detailBean.
            detailBean.getLookInfo().setVideoUseShowStatus(1);
            AlbumPreviewActivity.startFromUrl(this, detailBean.getVideo().getVideoUrl());
        }
    }

    /**
     * Receives the last Bundle of each throttled burst from favoriteSubject; status is the follow
     * state read when the tap happened.
     */
    public final void onFavoriteBundle(Bundle bundle) {
        int uid = bundle.getInt("uid");
        final int status = bundle.getInt("status");
        Observable<FavoriteBean> favoriteRequest;
        String interfaceName;
        // Status 1 picks getFavoriteByUid, whose error text falls back to cancel_like_fail; any
        // other status picks addFavorite, with add_like_fail as fallback.
        if (status == 1) {
            favoriteRequest = ApiClient.getInstance().getFavoriteByUid(uid);
            interfaceName = "/x3/kjfo/spxtolgf-qfe";
        } else {
            favoriteRequest = ApiClient.getInstance().addFavorite(uid);
            interfaceName = "/x3/kjfo/spxtolgf";
        }
        // FavoriteCallback gets the same status so it can flip the local state to its opposite on
        // success.
        Disposable favoriteDisposable = favoriteRequest.subscribe(new FavoriteCallback(this, status),
                new ApiCallback(interfaceName) {
                    @Override
                    public void onError(ForestException e) {
                        String errorMessage = e.getMessage();
                        App app = App.getInstance();
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = PersonalDetailsActivity.this.getString(
                                    status == 1 ? R.string.cancel_like_fail : R.string.add_like_fail);
                        }
                        ToastUtils2.show(app, errorMessage);
                    }
                });
        disposables.add(favoriteDisposable);
    }

    /**
     * Success handler of requestPlayInvite.
     */
    private void handleFavoriteResult(FavoriteBean bean) throws Exception {
        hideLoading();
        if (bean.todo_publish == 1) {
            showPublishPlayDialog();
        } else {
            ToastUtils2.show(this, getString(R.string.invite_success));
        }
    }

    /**
     * Success handler of loadOwnerInfo: isPopup 1 shows the bind-phone dialog, anything else
     * continues the chat flow with 65.
     */
    private void handlePopupCheck(CheckPopupBean bean) throws Exception {
        if (bean.getIsPopup() == 1) {
            showBindPhoneDialog();
        } else {
            handleContactClick(65);
        }
        // The loader is hidden after either branch, since loadOwnerInfo showed it.
        hideLoading();
    }

    @Override
    public void initImmersionBar() {
        // A transparent status bar with fitsSystemWindows off lets the header cover draw behind
        // the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Loads the same URL into the header photo and into the toolbar avatar. The toolbar copy
     * starts at alpha 0, and the offset listener raises it as the header scrolls away.
     */
    public final void loadAvatar(String url, String name) {
        Glide.with(this).load(url).apply(ImageOptions.avatar())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(ivHeadPhoto);
        mIvAvatar.setVisibility(View.VISIBLE);
        mIvAvatar.setImageAlpha(0);
        Glide.with(this).load(url).apply(ImageOptions.avatar())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(mIvAvatar);
        tvNickName.setText(name);
        mTvTitle.setText(name);
    }

    /**
     * Shows the loader, and both outcomes hide it: success through handleFavoriteResult, failure
     * in the error handler.
     */
    public final void requestPlayInvite(long id) {
        showLoading("");
        Disposable inviteDisposable = ApiClient.getInstance().inviteToTask(String.valueOf(id), 0)
                .subscribe(this::handleFavoriteResult, new ApiCallback("/x3/gpjd-ypafj/lvxlgf") {
                    @Override
                    public void onError(ForestException e) {
                        PersonalDetailsActivity.this.hideLoading();
                        String errorMessage = e.getMessage();
                        ToastUtils2.show(App.getInstance(),
                                TextUtils.isEmpty(errorMessage)
                                ? PersonalDetailsActivity.this.getString(R.string.invite_error) : errorMessage);
                    }
                });
        disposables.add(inviteDisposable);
    }

    public final void shareUser() {
        // Sends an empty parameter map; a failed config request is silent, and a null config never
        // opens the share dialog.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        Disposable shareDisposable = ApiClient.getInstance().getShareConfig(params).subscribe(
                new ShareConfigCallback(this), new ApiCallback("/x3/kjfo/jupof-htvsly") {
                    @Override
                    public void onError(ForestException e) {
                    }
                });
        disposables.add(shareDisposable);
    }

    /**
     * Skipped when eventCode is 20 or before the first detail reply.
     */
    public void showFemaleStatus() {
        if (eventCode == 20) {
            return;
        }
        if (detailBean == null) {
            return;
        }
        if (femaleStatusDialog == null) {
            femaleStatusDialog = new FemaleStatusDialog(this);
            UserInfo userInfo = detailBean.getUserInfo();
            femaleStatusDialog.setData(userInfo.getAvatar(), userInfo.getNickname(), userInfo.getGoddessStatus());
        }
        femaleStatusDialog.show();
    }

    /**
     * Keeps the pager in step with the radio tabs.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.rb_info:
            mFlTop.setMinimumHeight(minTopHeight);
            mViewPager.setCurrentItem(0);
            break;
        case R.id.rb_dynamic:
            // The dynamic tab uses the taller topHeight only when the user has posts; with 0 posts
            // it keeps minTopHeight, the same as the info tab.
            mFlTop.setMinimumHeight(dynamicCount == 0 ? minTopHeight : topHeight);
            mViewPager.setCurrentItem(1);
            break;
        default:
            break;
        }
    }

    /**
     * Stores the state as a Boolean tag that toggleFavorite reads, and switches the like icon.
     */
    public final void updateLikeState(boolean liked) {
        llLike.setTag(liked);
        svgLike.setImageResource(liked ? R.mipmap.icon_home_attention : R.mipmap.icon_home_add_attention);
        // Only when genderMode is 0 does the account button double as a follow button, so only
        // then does it get the tag and follow styling.
        if (CityFragment.genderMode == 0) {
            mLlAccount.setTag(liked);
            if (liked) {
                mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_unlike_bg);
                mTvAccount.setText(R.string.personal_detail_navi_like);
            } else {
                mLlAccount.setBackgroundResource(R.drawable.selector_btn_ripple_orange_round);
                mTvAccount.setText(R.string.personal_detail_navi_unlike);
            }
        }
    }

    /**
     * On success BlacklistDeleteCallback clears blackFlag and sets blackStatus to 0 locally.
     */
    public final void deleteBlacklist(int uid) {
        Disposable blacklistDisposable = ApiClient.getInstance().removeBlacklist(uid)
                .subscribe(new BlacklistDeleteCallback(this), new ApiCallback("/x3/kjfo/cephd-qfe") {
                    @Override
                    public void onError(ForestException e) {
                        String errorMessage = e.getMessage();
                        ToastUtils2.show(App.getInstance(),
                                TextUtils.isEmpty(errorMessage)
                                ? PersonalDetailsActivity.this.getString(R.string.delete_blacklist_error) : errorMessage);
                    }
                });
        disposables.add(blacklistDisposable);
    }

    /**
     * Builds an order for the shared pay dialog; skipped when eventCode is 20.
     */
    public final void showPayDialog(int payType, int orderType, String title) {
        if (eventCode == 20) {
            return;
        }
        if (payDialog == null) {
            payDialog = new PayDialog(this, disposables);
        }
        RequestOrder order = new RequestOrder();
        order.setType(orderType);
        order.setTitle(title);
        order.setBuid((int) detailBean.getUserInfo().getUid());
        DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
        // 67, which the album button passes, uses the album fee; every other pay type uses the
        // contact fee.
        order.setAmount(payType == 67 ? paymentInfo.getAlbum().getCoinFee() : paymentInfo.getContact().getCoinFee());
        // lookType maps 65 to 1 and 66 to 2; anything else, such as 67, stays 0, the same mapping
        // unlockWithCount uses.
        int lookType = 0;
        if (payType == 65) {
            lookType = 1;
        } else if (payType == 66) {
            lookType = 2;
        }
        order.setLookType(lookType);
        // The listeners are replaced on every call so results and dismissal are tied to this
        // call's pay type.
        payDialog.setOrder(order, (code, result, tradeNo) -> onPayResult(payType, code, result, tradeNo));
        payDialog.setOnDismissListener(dialog -> onPayDismissed(payType, dialog));
        payDialog.setConfirmCallback(new ReminderDialogCallback() {
            @Override
            public void onConfirm(int code) {
                TreeMap<String, Object> params = new TreeMap<>();
                // Confirm codes 0, 1 and 2 become the pay_type value in the tracking parameters;
                // other codes send none.
                switch (code) {
                case 0:
                    params.put("pay_type", "alipay");
                    break;
                case 1:
                    params.put("pay_type", "wepay");
                    break;
                case 2:
                    params.put("pay_type", "wallet");
                    break;
                default:
                    break;
                }
                switch (payType) {
                case 65:
                    trackEventMap("个人详情-解锁私聊弹窗-确认支付", 6205, params);
                    break;
                case 66:
                    trackEventMap("个人详情-社交账号-确认支付", 6245, params);
                    break;
                case 67:
                    trackEventMap("个人详情-付费相册弹窗-确认支付", 6225, params);
                    break;
                default:
                    break;
                }
                // currentUser is read without a null check, so this needs initData to have loaded
                // it.
                if (currentUser.getGender() == 0) {
                    if (currentUser.getIsVip() == 0) {
                        trackMaleEvent("detail_pay_view_single_pay_confirm");
                        trackClick("个人详情-引导全部付费弹窗-确认支付", 80406);
                    } else {
                        trackMaleEvent("detail_vip_pay_view_pay_confirm");
                        trackClick("个人详情-引导全部付费弹窗-确认支付-会员超次数", 80410);
                    }
                }
            }

            @Override
            public void cancel() {
                switch (payType) {
                case 65:
                    trackClick("个人详情-解锁私聊弹窗-第二步取消", 6206);
                    break;
                case 66:
                    trackClick("个人详情-社交账号-第二步取消", 6246);
                    break;
                case 67:
                    trackClick("个人详情-付费相册弹窗-第二步取消", 6226);
                    break;
                default:
                    break;
                }
            }
        });
        // The order and listeners above are updated even when the dialog is already visible; only
        // the show call is skipped.
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    /**
     * Result handler of showPayDialog; the result is tracked for male viewers whether or not it
     * succeeded.
     */
    private void onPayResult(int payType, int code, int result, String tradeNo) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("result", result);
        if (currentUser.getGender() == 0) {
            if (currentUser.getIsVip() == 0) {
                trackMaleEventMap("detail_pay_view_single_pay_result", params);
                trackEventMap("个人详情-引导全部付费弹窗-支付结果", 80407, params);
            } else {
                trackMaleEventMap("detail_vip_pay_view_pay_result", params);
                trackEventMap("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, params);
            }
        }
        // Only a success unlocks: 67 asks payForUnlock for type 3, 65 and 66 for type 5, each with
        // the trade number of this payment.
        if (result == PayManager.resultSuccess) {
            switch (payType) {
            case 65:
                trackMaleEvent(currentUser.getIsNew() == 1 ? "new_male_detail_private_pay_success"
                        : "male_detail_private_pay_success");
                trackClick("个人详情-解锁私聊弹窗-支付成功", 6210);
                payForUnlock(detailBean.getUserInfo().getUid(), 5, tradeNo, payType);
                break;
            case 66:
                trackMaleEvent(currentUser.getIsNew() == 1 ? "new_male_detail_account_pay_success"
                        : "male_detail_account_pay_success");
                trackClick("个人详情-社交账号-付费查看-支付成功", 6250);
                payForUnlock(detailBean.getUserInfo().getUid(), 5, tradeNo, payType);
                break;
            case 67:
                trackMaleEvent(currentUser.getIsNew() == 1 ? "new_male_detail_album_pay_success"
                        : "male_detail_album_pay_success");
                trackClick("个人详情-付费相册弹窗-付费查看-支付成功", 6230);
                payForUnlock(detailBean.getUserInfo().getUid(), 3, tradeNo, payType);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void showLoading(String message) {
        // One loading dialog is reused; each call only swaps its message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showMessage(message);
    }

    @Override
    public void hideLoading() {
        Dialog dialog = loadingDialog;
        // Dismisses only while showing and while the activity is not finishing.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    public final void showVerifyDialog() {
        if (eventCode == 20) {
            return;
        }
        if (detailBean == null) {
            return;
        }
        if (verifyDialog == null) {
            // The VerifyDialog is built once with the value 6 and reused.
            verifyDialog = new VerifyDialog(this, 6);
        }
        if (verifyDialog.isShowing()) {
            return;
        }
        verifyDialog.show();
    }

    public final void showShareDialog(GlobalBean.ShareConfigBean shareConfig) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // The config is replaced on every call so a repeated share uses the newest reply.
        shareDialog.setShareConfig(shareConfig);
        if (shareDialog.isShowing()) {
            return;
        }
        shareDialog.show();
    }

    /**
     * Opens a one-to-one chat with the viewed user.
     */
    public final void openChat(CheckPopupsBean chatTimesBean) {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", detailBean.getYunInfo().getAccid());
        intent.putExtra("name", detailBean.getYunInfo().getName());
        intent.putExtra("vipstatus", detailBean.getUserInfo().getIsVip());
        // The popup reply travels to the chat screen as a JSON string.
        intent.putExtra("chattimes", JSON.toJSONString(chatTimesBean));
        intent.putExtra("uid", detailBean.getUserInfo().getUid());
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        // Refresh code 84 has no case in handleRefreshAction, so this reload only replaces
        // detailBean and hides the loader while the chat screen opens.
        loadDetail(getIntent().getIntExtra("uid", 0), 84);
        startActivity(intent);
    }

    public final void showBindPhoneDialog() {
        if (eventCode == 20) {
            return;
        }
        // Unlike the other dialogs this one is built fresh on every call.
        MainDialog dialog = new MainDialog(this);
        dialog.setTitle(getString(R.string.bind_phone_title));
        dialog.setContent(getString(R.string.bind_phone_hint));
        dialog.setCallback(new ReminderDialogCallback() {
            @Override
            public void onConfirm(int type) {
                startActivity(new Intent(PersonalDetailsActivity.this, BindPhoneActivity.class));
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    public final void showPublishPlayDialog() {
        if (eventCode == 20) {
            return;
        }
        // Built and configured once; confirming opens the publish screen.
        if (publishPlayDialog == null) {
            publishPlayDialog = new MainDialog(this);
            publishPlayDialog.setTitle(getString(R.string.publish_play_title));
            publishPlayDialog.setContent(getString(R.string.not_publish_play_task));
            publishPlayDialog.setConfirmText(getString(R.string.go_publish));
            publishPlayDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int type) {
                    PublishPlayActivity.start(PersonalDetailsActivity.this);
                }

                @Override
                public void cancel() {
                }
            });
        }
        publishPlayDialog.show();
    }

    /**
     * Asks the server for the detail of a paid unlock; PayCallback then reloads the screen part
     * that matches payType.
     */
    public final void payForUnlock(long uid, int type, String tradeNo, int payType) {
        Disposable disposable = ApiClient.getInstance().getPaidDetail(uid, type, tradeNo)
                .subscribe(new PayCallback(this, payType), new ApiCallback("/x3/utaf/qfgple-zpn-ettd") {
                    @Override
                    public void onError(ForestException e) {
                        String errorMessage = e.getMessage();
                        // An error whose text equals the request_illegal string is dropped without
                        // a toast; any other error shows its message or a default.
                        if (!PersonalDetailsActivity.this.getString(R.string.request_illegal).equals(errorMessage)) {
                            ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(errorMessage)
                                    ? PersonalDetailsActivity.this.getString(R.string.look_pay_info_fail) : errorMessage);
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Sends the uploaded image URL with the view request; ApplyLookCallback then shows the notice
     * dialog and marks the request as sent.
     */
    public final void applyForLook(int uid, String imageUrl) {
        Disposable disposable = ApiClient.getInstance().postDetailImage(uid, imageUrl)
                .subscribe(new ApplyLookCallback(this), new ApiCallback("/x3/utaf/qfgple-pzzen") {
                    @Override
                    public void onError(ForestException e) {
                        String errorMessage = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(errorMessage)
                                ? PersonalDetailsActivity.this.getString(R.string.apply_look_user_info_fail) : errorMessage);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Fills the album strip from the latest detail.
     */
    public final void loadAlbum() {
        List<PhotoInfo> photoList = detailBean.getPhotoList();
        // A null or empty list shows the no-photo text and hides both the strip and its mask.
        if (photoList == null || photoList.isEmpty()) {
            mTvNoPhoto.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
            mLayoutAlbumMask.setVisibility(View.GONE);
            return;
        }
        mTvNoPhoto.setVisibility(View.GONE);
        albumAdapter.setData(photoList);
        LookInfo lookInfo = detailBean.getLookInfo();
        // Without look info the new photos are set, but the strip and mask keep whatever
        // visibility they had.
        if (lookInfo == null) {
            return;
        }
        // 相册是否解锁
        if (lookInfo.getAlbumUseShowStatus() == 1) {
            mLayoutAlbumMask.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        } else {
            mLayoutAlbumMask.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.VISIBLE);
            mTvPayAlbum.setText(String.format(Locale.CHINESE, getString(currentUser.getGender() == 1
                    ? R.string.unlock_album_tip1 : R.string.unlock_album_tip2),
                    detailBean.getPaymentInfo().getAlbum().getCoinFee()));
            mLayoutAlbumMask.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Skipped when eventCode is 20 or before the first detail reply.
     */
    public final void showVideoDialog() {
        if (eventCode == 20) {
            return;
        }
        if (detailBean == null) {
            return;
        }
        // A video already unlocked (status 1) opens at once with no dialog.
        if (detailBean.getLookInfo().getVideoUseShowStatus() == 1) {
            AlbumPreviewActivity.startFromUrl(this, detailBean.getVideo().getVideoUrl());
            return;
        }
        // The pay dialog is built once with the goddess video fee of the detail present then, and
        // its button leads to onContactPayClick.
        if (payVideoDialog == null) {
            payVideoDialog = new PayVideoDialog(this);
            DetailBean.PaymentInfoBean.ContactBean bean = detailBean.getPaymentInfo().getGoddessVideo();
            payVideoDialog.setData(detailBean.getUserInfo().getAvatar(), bean.getCoinFee(),
                    view -> onContactPayClick(bean, view));
        }
        payVideoDialog.show();
    }

    /**
     * On success BlacklistAddCallback sets blackFlag and blackStatus 1 locally.
     */
    public final void blackUser(int uid) {
        Disposable disposable = ApiClient.getInstance().addBlacklist(uid)
                .subscribe(new BlacklistAddCallback(this), new ApiCallback("/x3/kjfo/cephd") {
                    @Override
                    public void onError(ForestException e) {
                        String errorMessage = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(errorMessage)
                                ? PersonalDetailsActivity.this.getString(R.string.black_error) : errorMessage);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 未认证提示，使用Snackbar展示
     */
    public final void showVerifyTip() {
        if (eventCode == 20) {
            return;
        }
        String tip = getString(R.string.user_not_verify_tip);
        String tips = getString(R.string.known);
        // 华为渠道使用不同的提示和按钮文案
        if ("huawei".equals(AppChannelHelper.getChannel(this))) {
            tip = getString(R.string.she_not_verify_tip);
            tips = getString(R.string.ok);
        }
        // 6500 is passed as a custom duration in milliseconds, so the bar stays about six and a
        // half seconds unless the action dismisses it.
        verifySnackbar = Snackbar.make(findViewById(R.id.myCoordinatorLayout), tip, 6500).setAction(
                tips, new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if (verifySnackbar != null && !isFinishing()) {
                            verifySnackbar.dismiss();
                        }
                    }
                });
        // The library's own text and action views are restyled by id: white 12 sp single-line
        // message, and a fixed 61 by 23 dp action button.
        View snackbarView = verifySnackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.red_82FB3F4E));
        TextView snackbarText = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        snackbarText.setPadding(0, 0, 0, 0);
        snackbarText.setSingleLine(true);
        TextView actionText = (TextView) snackbarView.findViewById(R.id.snackbar_action);
        actionText.setTextColor(getResources().getColor(R.color.color_CEAA61));
        actionText.setBackgroundResource(R.drawable.shape_white_bg);
        ViewGroup.LayoutParams layoutParams = actionText.getLayoutParams();
        layoutParams.width = ScreenUtil.dip2px(61.0F);
        layoutParams.height = ScreenUtil.dip2px(23.0F);
        actionText.setLayoutParams(layoutParams);
        actionText.setPadding(ScreenUtil.dip2px(12.0F), ScreenUtil.dip2px(3.0F),
                ScreenUtil.dip2px(12.0F), ScreenUtil.dip2px(3.0F));
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        verifySnackbar.show();
    }

    /**
     * Shows the blocked or restricted state and returns whether handleRefreshAction should go on
     * to fill the appraise tabs and album.
     */
    public final boolean checkBlockState() {
        // 如果在黑名单直接不显示
        HomeInfo homeInfo = detailBean.getHomeInfo();
        // Without home info nothing is changed and the caller stops.
        if (homeInfo == null) {
            return false;
        }
        final UserInfo userInfo = detailBean.getUserInfo();
        // blackStatus 2 hides the navigation, content and pager, clears the scroll flags so the
        // collapsed header no longer scrolls, and stops the caller.
        if (homeInfo.getBlackStatus() == 2) {
            if (userInfo.getGender() == 0) {
                mLayoutBlack.setText(getString(R.string.black_can_not_look_him));
            } else {
                mLayoutBlack.setText(getString(R.string.black_can_not_look_she));
            }
            mLayoutBlack.setVisibility(View.VISIBLE);
            mLayoutNavi.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams())
                    .setScrollFlags(0);
            return false;
        } else if (homeInfo.getBlackStatus() == 3 || homeInfo.getBlackStatus() == 1) {
            if (userInfo.getGender() == 0) {
                mLayoutBlack.setText(getString(R.string.you_black_can_not_look_him));
            } else {
                mLayoutBlack.setText(getString(R.string.you_black_can_not_look_she));
            }
            mLayoutBlack.setVisibility(View.VISIBLE);
            mLayoutNavi.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams())
                    .setScrollFlags(0);
            ToastUtils2.show(this, getString(R.string.you_black_the_user));
            return true;
        } else if (userInfo.getPrivacyStatus() == 3) {
            // Any other showDetailStatus under privacyStatus 3 falls through to the normal display
            // below.
            int status = homeInfo.getShowDetailStatus();
            if (status == 0) {
                mLayoutLimit.setVisibility(View.VISIBLE);
                mTvLimitTip.setText(getString(R.string.apply_sended_tip));
                mTvApplyView.setVisibility(View.GONE);
                mLayoutNavi.setVisibility(View.GONE);
                mLayoutContent.setVisibility(View.GONE);
                mLlViewPagerContent.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams())
                        .setScrollFlags(0);
                return false;
            } else if (status == 1) {
                mLayoutLimit.setVisibility(View.VISIBLE);
                String target = getString(userInfo.getGender() == 1 ? R.string.she : R.string.he);
                mTvLimitTip.setText(String.format(getString(R.string.look_limit_tip), target, target));
                mTvApplyView.setVisibility(View.VISIBLE);
                mLayoutNavi.setVisibility(View.GONE);
                mLayoutContent.setVisibility(View.GONE);
                mLlViewPagerContent.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams())
                        .setScrollFlags(0);
                return false;
            }
        }
        // On the normal path the navigation bar is shown, but kept invisible when eventCode is 20.
        if (eventCode != 20) {
            mLayoutNavi.setVisibility(View.VISIBLE);
        } else {
            mLayoutNavi.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Runs after every detail reply with the code the caller passed to loadDetail; codes without a
     * case, such as 84, do nothing here.
     */
    public final void handleRefreshAction(int action) {
        switch (action) {
        // Code 81 comes from the first load in initData and rebuilds the whole screen.
        case 81:
            // 刷新全部
            if (infoFragment != null) {
                infoFragment.bindUserInfo(detailBean);
            }
            if (detailBean.getUserInfo() != null) {
                dynamicFragment.setListTypeAndLoad((int) detailBean.getUserInfo().getUid());
            }
            refreshAlbumTip();
            loadVideoCover();
            bindUserInfo();
            updateVerifyBadge();
            // A blocked or restricted profile stops here, before the appraise tabs and album are
            // filled.
            if (!checkBlockState()) {
                return;
            }
            refreshAppraiseTabs();
            loadAlbum();
            break;
        // Code 82, used after album payment or preview, only refreshes the album strip.
        case 82:
            loadAlbum();
            return;
        case 83:
            // Code 83 refreshes only the signed-in user, for example after returning from the
            // member screen.
            currentUser = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L));
            break;
        // Code 85, used after a chat payment, goes straight on to the chat.
        case 85:
            unlockDetail();
            break;
        // Code 86, used after a contact-account payment, opens the chat when the account is hidden
        // (accountStatus 2) or the user has neither account kind, and otherwise shows the account
        // dialog.
        case 86:
            if (detailBean.getLookInfo().getAccountStatus() == 2) {
                unlockDetail();
                break;
            }
            if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                unlockDetail();
                break;
            }
            LookInfo.ContactInfoBean contactInfo = detailBean.getLookInfo().getContactInfo();
            UserInfo userInfo = detailBean.getUserInfo();
            showAccountDialog(IdCardValidator.filter(userInfo.getNickname()), userInfo.getAvatar(),
                    contactInfo.getWeixin(), contactInfo.getQq());
            break;
        // Code 87, used after an appraisal is submitted, only rebuilds the appraise tabs.
        case 87:
            bindAppraiseTabs(detailBean);
            break;
        default:
            break;
        }
    }

    /**
     * Shows the daily view-count dialog; skipped when eventCode is 20.
     */
    public final void showCountLimit(int totalCount, int remainingCount) {
        if (eventCode == 20) {
            return;
        }
        // Built once with reminderCallback and made non-cancelable, so the viewer must pick one of
        // its buttons.
        if (vipTipDialog == null) {
            vipTipDialog = new VipTipDialog(this);
            vipTipDialog.setCallback(reminderCallback);
            vipTipDialog.setConfirmText(getString(R.string.open_vip));
            vipTipDialog.setCancelable(false);
        }
        trackClick("个人详情-查看次数弹窗", 6261);
        // With views left the count is coloured inside the message: if the prefix text is 8
        // characters and 3 views remain, the span covers characters 8 to 9.
        if (remainingCount > 0) {
            String remainCount = getString(R.string.today_remain_look_count);
            SpannableString message = new SpannableString(getString(R.string.today_remain_look_count) + remainingCount
                    + getString(R.string.no_vip_only_look) + totalCount + getString(R.string.unit_lady));
            message.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_CEAA61)),
                    remainCount.length(), remainCount.length() + String.valueOf(remainingCount).length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            vipTipDialog.setContent(message);
            vipTipDialog.setForceMode(false);
        } else {
            // With no views left the dialog switches to force mode and shows the limit text only.
            vipTipDialog.setForceMode(true);
            vipTipDialog.setContent(getString(R.string.today_over_no_vip_only_look) + totalCount
                    + getString(R.string.unit_lady));
        }
        if (vipTipDialog.isShowing()) {
            return;
        }
        vipTipDialog.show();
    }

    public final void showBlacklistDialog(View anchor) {
        if (eventCode == 20) {
            return;
        }
        // Built once; confirming blacklists the viewed uid.
        if (blackAddDialog == null) {
            blackAddDialog = new MainDialog(this);
            blackAddDialog.setTitle(getString(R.string.black_add_content));
            blackAddDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int type) {
                    blackUser((int) detailBean.getUserInfo().getUid());
                }

                @Override
                public void cancel() {
                }
            });
        }
        blackAddDialog.show();
    }

    /**
     * Only a viewed user of gender 1 changes the account button; missing user or look info leaves
     * it as it is.
     */
    public final void updateAccountStatus(DetailBean detailBean) {
        LookInfo lookInfo = detailBean.getLookInfo();
        UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null || lookInfo == null) {
            return;
        }
        if (userInfo.getGender() != 1) {
            return;
        }
        int accountStatus = lookInfo.getAccountStatus();
        // The getWeixinStatus account is checked first; accountStatus 2 hides the button text
        // either way.
        if (userInfo.getWeixinStatus() == 1) {
            // 有微信
            if (accountStatus == 2) {
                updateAccountDisplay("", false);
            } else {
                updateAccountDisplay(getString(R.string.payment_weixin), true);
            }
        } else if (userInfo.getQqStatus() == 1) {
            if (accountStatus == 2) {
                updateAccountDisplay("", false);
            } else {
                updateAccountDisplay("QQ", true);
            }
        } else {
            updateAccountDisplay("", false);
        }
    }

    /**
     * With show set, "QQ" switches the text and icon to the QQ form; any other label leaves the
     * button as the layout defines it.
     */
    public final void updateAccountDisplay(String accountType, boolean show) {
        if (show) {
            if ("QQ".equals(accountType)) {
                mTvAccount.setText(getString(R.string.her_qq));
                mIvAccount.setImageResource(R.mipmap.personal_detail_qq);
            }
        } else {
            // Hidden state: the hided text in black over the unliked background.
            mTvAccount.setText(getString(R.string.hided));
            mTvAccount.setTextColor(ContextCompat.getColor(this, R.color.black));
            mIvAccount.setImageResource(R.mipmap.personal_detail_wechat);
            mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_unlike_bg);
        }
    }

    /**
     * Photo count is 0 when the list is null; the viewed user's gender picks the he or she
     * wording.
     */
    public final void refreshAlbumTip() {
        if (detailBean == null) {
            return;
        }
        int photoNum = detailBean.getPhotoList() != null ? detailBean.getPhotoList().size() : 0;
        UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getGender() == 1) {
            mTvAlbumTip.setText(String.format(getString(R.string.she_set_pay_album_count), photoNum));
            mTvNoPhoto.setText(getString(R.string.user_album_empty, "她"));
        } else {
            mTvAlbumTip.setText(String.format(getString(R.string.he_set_pay_album_count), photoNum));
            mTvNoPhoto.setText(getString(R.string.user_album_empty, "他"));
        }
    }

    /**
     * Checks whether a popup is due before the chat flow; used when the signed-in user's account
     * string is empty.
     */
    public final void loadOwnerInfo() {
        showLoading(null);
        Disposable disposable = ApiClient.getInstance().getPopupCheck()
                .subscribe(this::handlePopupCheck, this::onInfoError);
        disposables.add(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            // A picked photo is uploaded at once; only the first selected item is used, and
            // UploadCallback sends its URL on.
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
                if (medias != null && !medias.isEmpty()) {
                    showProgress();
                    String path = MediaUtil.getPath(medias.get(0));
                    (uploadManager = UploadManager.with(new UploadCallback(this))).upload(UploadFileType.DETAIL, path);
                }
                break;
            // Code 17 reloads only when the returned data carries non-empty content.
            case 17:
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("content"))) {
                    loadDetail(getIntent().getIntExtra("uid", 0), 83);
                }
                break;
            // Codes 49 and 52 come from the member screen opened by openVip and by
            // reminderCallback, and reload with code 83.
            case 49:
            case 52:
                trackClick("个人详情-查看次数弹窗-支付成功", 6265);
                loadDetail(getIntent().getIntExtra("uid", 0), 83);
                break;
            case 50:
                currentUser = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L));
                loadDetail(getIntent().getIntExtra("uid", 0), 82);
                break;
            // Code 51 comes from goVerify; the signed-in user is reloaded first, then passed to an
            // existing appraise dialog as well.
            case 51:
            case 373:
                currentUser = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L));
                loadDetail(getIntent().getIntExtra("uid", 0), 84);
                if (appraiseDialog != null) {
                    appraiseDialog.setUserInfo(currentUser);
                }
                break;
            default:
                break;
            }
        } else if (requestCode == 52 && currentUser.getGender() == 0 && currentUser.getIsVip() != 1) {
            if (detailBean != null) {
                LookInfo lookInfo = detailBean.getLookInfo();
                if (lookInfo != null) {
                    int useCount = lookInfo.getUseDetailCount();
                    if (useCount <= 0) {
                        showCountLimit(lookInfo.getDetailCount(), useCount);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Codes -1 and 116 send no blacklist event; all other start codes report blackFlag to
        // subscribers.
        if (startCode != -1 && startCode != 116) {
            EventBus.getDefault().post(new AddBalckList(startCode, blackFlag));
        }
        trackClick("个人详情-返回", 3304);
        // The favorite status goes back to the caller, so a list can update its follow state.
        if (detailBean != null) {
            Intent intent = new Intent();
            intent.putExtra("favoriteStatus", detailBean.getHomeInfo().getFavoriteStatus());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Sets up the screen in a fixed order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.addActivity(this);
        blackFlag = false;
        enterTimeMillis = System.currentTimeMillis();
        setContentView(R.layout.activity_personal_details);
        ButterKnife.bind(this);
        // For example a 2400 px screen with 535 scaling to 1400 px gives a minimum top height of
        // 1000 px.
        minTopHeight = DimenUtil.getScreenHeight() - DimenUtil.scaleSize(535.0F);
        topHeight = getResources().getDimensionPixelSize(R.dimen.top_height);
        // eventCode must be read before initViews, because createHeaderView picks the layout from
        // it.
        eventCode = getIntent().getIntExtra("eventCode", 0);
        // initViews also creates the disposables composite that initData subscribes into, so it
        // must run first.
        initViews();
        initData();
        initListeners();
        if (!MarketChannel.isSupported()) {
            mLlAccount.setVisibility(View.GONE);
        } else {
            mLlAccount.setVisibility(View.VISIBLE);
        }
        mFlTop.setMinimumHeight(minTopHeight);
        // eventCode 20 hides the more, like and navigation views.
        hideActionsIfSelf();
    }

    @Override
    public void onDestroy() {
        // Stay time is tracked first, while detailBean still holds the viewed uid.
        trackStayTime();
        releaseDialogs();
        AudioPlayer.getInstance().release();
        if (mLlContent != null) {
            mLlContent.removeCallbacks(appraiseRunnable);
        }
        // Disposing drops replies still in flight, so no callback runs on a destroyed screen.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        // initData registers the receiver before any early return, so it is registered whenever
        // onCreate has run.
        unregisterReceiver(userCenterReceiver);
        if (uploadManager != null) uploadManager.release();
        super.onDestroy();
        App.removeActivity(this);
    }

    /**
     * Closes every dialog the screen may have opened.
     */
    public final void releaseDialogs() {
        dismissDialog(pictureDialog);
        dismissDialog(needLoginDialog);
        dismissDialog(lookPayDialog);
        dismissDialog(unlockPayDialog);
        dismissDialog(verifyDialog);
        dismissDialog(payDialog);
        dismissDialog(accountDialog);
        dismissDialog(vipTipDialog);
        dismissDialog(blackAddDialog);
        dismissDialog(moreDialog);
        dismissDialog(shareDialog);
        dismissDialog(loadingDialog);
        dismissDialog(progressDialog);
        dismissDialog(secondaryPayDialog);
    }

    public final void dismissDialog(Dialog dialog) {
        // Dismisses only while showing and while the activity is not finishing.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Starts or pauses the voice clip and swaps the play icon.
     */
    public final void playSound() {
        // When idle the source is set again and the activity is registered as listener, so the
        // progress callbacks below update the timer.
        if (!AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().setSource(voiceUrl);
            Glide.with(this).load(R.mipmap.sound_play).into(ivSoundPlay);
            AudioPlayer.getInstance().setListener(this);
        } else {
            Glide.with(this).load(R.mipmap.personal_detail_sound_play).into(ivSoundPlay);
        }
        // toggle runs in both branches: from idle it starts playback, while playing it stops it.
        AudioPlayer.getInstance().toggle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so a channel change made elsewhere shows here without a
        // restart.
        if (!MarketChannel.isSupported()) {
            mLlAccount.setVisibility(View.GONE);
        } else {
            mLlAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AudioPlayer.getInstance().stop();
    }

    /**
     * Click handler bound by ButterKnife for the listed ids.
     */
    @OnClick({ R.id.ll_account,
                R.id.iv_back,
                R.id.iv_share,
                R.id.iv_more,
                R.id.iv_play,
                R.id.tv_appraise,
                R.id.bt_apply_view,
                R.id.bt_pay_album,
                R.id.ll_chat })
    public void onViewClicked(View view) {
        // Repeated taps on the same view inside ClickUtil's window are ignored.
        if (ClickUtil.isFastClick(view.getId())) {
            return;
        }
        int id = view.getId();
        // Back works even before the detail loads; every other action needs it.
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        }
        if (detailBean == null || detailBean.getUserInfo() == null) {
            ToastUtils2.show(App.getInstance(), getString(R.string.get_user_detail_info_error));
            return;
        }
        switch (id) {
        case R.id.bt_apply_view:
            showPictureDialog();
            break;
        case R.id.bt_pay_album:
            trackClick("首页进入个人详情-付费相册", 3007);
            LookInfo lookInfo = detailBean.getLookInfo();
            UserInfo userInfo = detailBean.getUserInfo();
            DetailBean.PaymentInfoBean payInfo = detailBean.getPaymentInfo();
            if (lookInfo == null || userInfo == null || payInfo == null) {
                return;
            }
            // Free views are offered when some remain and the viewer is either a verified gender-1
            // user or a VIP; otherwise the paid unlock dialog is shown with the album fee.
            int useLookCount = lookInfo.getUseLookCount();
            if (useLookCount > 0
                    && currentUser.getGender() == 1 && currentUser.getVerifyStatus() > 0) {
                showLookPayDialog(useLookCount, 67);
            } else if (currentUser.getIsVip() == 1 && useLookCount > 0) {
                showLookPayDialog(useLookCount, 67);
            } else {
                showUnlockPayDialog(payInfo.getAlbum().getCoinFee(), 67);
            }
            break;
        case R.id.head_photo:
            trackClick("个人详情-查看头像", 3405);
            UserInfo headUserInfo = detailBean.getUserInfo();
            AlbumPreviewActivity.startFromHead(this,
                    TextUtils.isEmpty(headUserInfo.getBlurAvatar()) ? headUserInfo.getAvatar()
                    : headUserInfo.getBlurAvatar(), headUserInfo.getAvatar());
            break;
        case R.id.iv_more:
            trackClick("个人详情-更多操作", 3401);
            showMoreDialog();
            break;
        case R.id.iv_play:
            trackClick("用户详情-点玩", 3601);
            requestPlayInvite(detailBean.getUserInfo().getUid());
            break;
        case R.id.iv_share:
            trackClick("个人详情-分享", 3305);
            shareUser();
            break;
        case R.id.ll_account:
            int mode = CityFragment.genderMode;
            // Same one-of-two test as the header: in the female-header case the button unlocks the
            // contact account (66), otherwise it follows or unfollows.
            if (mode == 1 && eventCode != 20 || mode != 1 && eventCode == 20) {
                Analytics.trackEvent("用户详情-社交账号按键", 3502);
                Analytics.onEvent(this, "detail_account_click");
                handleContactClick(66);
            } else {
                Analytics.trackEvent("用户详情-男-喜欢按键", 3501);
                Analytics.onEvent(this, "detail_male_like_click");
                toggleFavorite(view.getTag());
            }
            break;
        case R.id.ll_chat:
            trackClick("个人详情-私聊", 3201);
            // A gender-1 viewer whose verifyStatus is not 2 must verify first; an empty account
            // string triggers the popup check; anyone else goes to the chat flow.
            if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                showVerifyDialog();
            } else if (TextUtils.isEmpty(currentUser.getAccount())) {
                loadOwnerInfo();
            } else {
                handleContactClick(65);
            }
            break;
        case R.id.tv_appraise:
            trackClick("个人详情-评价", 3101);
            if (detailBean != null && detailBean.getUserInfo() != null && detailBean.getHomeInfo() != null) {
                // appraiseStatus 2 blocks the appraisal with a toast.
                if (detailBean.getHomeInfo().getAppraiseStatus() == 2) {
                    ToastUtils2.show(App.getInstance(), "你还没有解锁过ta的私聊，无法评价");
                    return;
                }
                showAppraiseDialog();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Shows the unlock dialog whose text and buttons depend on the viewer and pay type; skipped
     * when eventCode is 20.
     */
    public final void showUnlockPayDialog(int gold, int payType) {
        if (eventCode == 20) {
            return;
        }
        if (payActionHandler == null) {
            payActionHandler = new PayActionHandler();
        }
        // The handler keeps this pay type, and the message set below, for the confirm callback.
        payActionHandler.setPayType(payType);
        switch (payType) {
        case 65:
            trackMaleEvent(currentUser.getIsNew() == 1 ? "new_male_detail_private_view" : "male_detail_private_view");
            trackClick("个人详情-解锁私聊弹窗", 6201);
            break;
        case 66:
            trackMaleEvent(currentUser.getIsNew() == 1 ? "new_male_detail_account_view" : "male_detail_account_view");
            trackClick("个人详情-社交账号弹窗", 6241);
            break;
        case 67:
            trackMaleEvent(currentUser.getIsNew() == 1 ? "new_male_detail_album_view" : "male_detail_album_view");
            trackClick("个人详情-付费相册", 6221);
            break;
        default:
            break;
        }
        if (unlockPayDialog == null) {
            unlockPayDialog = new PersonalDetailPayDialog(this);
        }
        unlockPayDialog.setCallback(new ReminderDialogCallback() {
            @Override
            public void onConfirm(int code) {
                // Code 1 always pays. For other codes a male viewer opens VIP or pays if already
                // VIP, an unverified viewer is sent to verify, a VIP pays, and everyone else opens
                // VIP.
                if (code == 1) {
                    payActionHandler.payDirectly();
                    if (currentUser.getGender() == 0) {
                        trackMaleEvent("detail_pay_view_pay");
                        trackClick("个人详情-引导全部付费弹窗-付费领取", 80403);
                    }
                } else if (currentUser.getGender() == 0) {
                    if (currentUser.getIsVip() == 0) {
                        trackMaleEvent("detail_pay_view_open");
                        trackClick("个人详情-引导全部付费弹窗-会员免费", 80402);
                        payActionHandler.openVip();
                    } else {
                        trackMaleEvent("detail_vip_pay_view_pay");
                        trackClick("个人详情-引导全部付费弹窗-会员超次数-直接联系", 80409);
                        payActionHandler.payDirectly();
                    }
                } else if (currentUser.getVerifyStatus() == 0) {
                    payActionHandler.goVerify();
                } else if (currentUser.getIsVip() == 1) {
                    payActionHandler.payDirectly();
                } else {
                    payActionHandler.openVip();
                }
            }

            @Override
            public void cancel() {
                switch (payType) {
                case 65:
                    trackClick("个人详情-解锁私聊弹窗-取消", 6202);
                    break;
                case 66:
                    trackClick("个人详情-社交账号-取消", 6242);
                    break;
                case 67:
                    trackClick("个人详情-付费相册弹窗-取消", 6222);
                    break;
                default:
                    break;
                }
            }
        });
        // The message text comes from the unlock descriptions in the detail.
        DetailBean.UnlockDescBean bean = detailBean.getUnlockDesc();
        String message;
        switch (payType) {
        case 65:
            message = (currentUser.getGender() == 0) ? bean.getUnlockChatMan() : bean.getUnlockChatWoman();
            break;
        case 66:
            // Contact text shows the hidden variant when the account is hidden (accountStatus 2)
            // or the user has neither account kind.
            if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1) {
                message = (detailBean.getLookInfo().getAccountStatus() == 2) ? bean.getUnlockContactHide()
                        : bean.getUnlockContact();
            } else {
                message = bean.getUnlockContactHide();
            }
            break;
        case 67:
            message = bean.getUnlockAlbum();
            break;
        default:
            message = "";
            break;
        }
        payActionHandler.setMessage(message);
        // A male non-VIP viewer sees a VIP offer plus a pay button, and the fee is appended in
        // full-width brackets, so a fee of 30 adds "（30金币）" to the button text.
        if (currentUser.getGender() == 0) {
            if (currentUser.getIsVip() == 0) {
                switch (payType) {
                case 65:
                    unlockPayDialog.showWithVip(detailBean.getUserInfo().getAvatar(),
                            message, bean.getUnlockChatVip(),
                            bean.getUnlockChatVipButton(), bean.getUnlockChatButton()
                                    + "（" + gold + "金币）");
                    break;
                case 66:
                    unlockPayDialog.showWithVip(detailBean.getUserInfo().getAvatar(),
                            message, bean.getUnlockContactVip(),
                            bean.getUnlockContactVipButton(), bean.getUnlockContactButton()
                                    + "（" + gold + "金币）");
                    break;
                case 67:
                    unlockPayDialog.showWithVip(detailBean.getUserInfo().getAvatar(),
                            message, bean.getUnlockAlbumVip(),
                            bean.getUnlockAlbumVipButton(), bean.getUnlockAlbumButton()
                                    + "（" + gold + "金币）");
                    break;
                default:
                    break;
                }
                trackMaleEvent("detail_pay_view");
                trackClick("个人详情-引导全部付费弹窗", 80401);
            } else {
                switch (payType) {
                case 65:
                    unlockPayDialog.showPay(detailBean.getUserInfo().getAvatar(),
                            message, bean.getUnlockChatButton() + "（" + gold + "金币）", null);
                    break;
                case 66:
                    unlockPayDialog.showPay(detailBean.getUserInfo().getAvatar(),
                            message, bean.getUnlockContactButton() + "（" + gold + "金币）", null);
                    break;
                case 67:
                    unlockPayDialog.showPay(detailBean.getUserInfo().getAvatar(),
                            message, bean.getUnlockAlbumButton() + "（" + gold + "金币）", null);
                    break;
                default:
                    break;
                }
                trackMaleEvent("detail_vip_pay_view");
                trackClick("个人详情-引导全部付费弹窗-会员超次数", 80408);
            }
        } else if (currentUser.getVerifyStatus() == 0) {
            String button = getString(R.string.five_go_verify);
            String content = "";
            if (payType == 65) {
                content = bean.getUnlockChatVerify();
                button = bean.getUnlockChatVerifyButton();
            } else if (payType == 67) {
                content = getString(R.string.verify_lady_can_unlock);
            }
            unlockPayDialog.showVerify(detailBean.getUserInfo().getAvatar(), message, button, content);
        } else if (payType == 65) {
            if (currentUser.getIsVip() == 1) {
                unlockPayDialog.showPay(detailBean.getUserInfo().getAvatar(),
                        bean.getUnlockChatWomanPay(),
                        bean.getUnlockChatButtonWoman() + "（" + gold + getString(R.string.gold_coin) + "）",
                        null);
            } else {
                unlockPayDialog.showWithVip(detailBean.getUserInfo().getAvatar(),
                        message, bean.getUnlockChatVip(),
                        bean.getUnlockChatVipButton(),
                        bean.getUnlockChatButton() + "（" + gold + getString(R.string.gold_coin) + "）");
            }
        } else {
            unlockPayDialog.showPay(detailBean.getUserInfo().getAvatar(),
                    getString(R.string.today_chance_use_over), String.format(Locale.CHINESE,
                            getString(R.string.dialog_personal_detail_chat_pay), gold),
                    null);
        }
        if (unlockPayDialog.isShowing()) {
            return;
        }
        unlockPayDialog.show();
    }

    /**
     * Offers to spend one of the viewer's free views; skipped when eventCode is 20.
     */
    public final void showLookPayDialog(int count, int payType) {
        if (eventCode == 20) {
            return;
        }
        if (lookPayDialog == null) {
            lookPayDialog = new PersonalDetailPayDialog(this);
        }
        lookPayDialog.setCallback(new ReminderDialogCallback() {
            @Override
            public void onConfirm(int code) {
                // Confirming spends a count: type 5 for 65 and 66, type 3 for 67.
                if (payType == 66) {
                    trackClick("个人详情-社交账号-弹窗-使用", 3302);
                    unlockWithCount((int) detailBean.getUserInfo().getUid(), 5, 66);
                } else if (payType == 65) {
                    trackClick("个人详情-私聊-弹窗-使用", 3202);
                    unlockWithCount((int) detailBean.getUserInfo().getUid(), 5, 65);
                } else if (payType == 67) {
                    trackClick("个人详情-付费相册-弹窗-使用", 3009);
                    unlockWithCount((int) detailBean.getUserInfo().getUid(), 3, 67);
                }
            }

            @Override
            public void cancel() {
                if (payType == 66) {
                    trackClick("个人详情-社交账号-弹窗-取消", 3303);
                } else if (payType == 65) {
                    trackClick("个人详情-私聊-弹窗-取消", 3203);
                } else if (payType == 67) {
                    trackClick("个人详情-付费相册-弹窗-取消", 3010);
                }
            }
        });
        // The button defaults to the unlock text and is replaced by the description text for each
        // pay type.
        String button = getString(R.string.unlock);
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String message;
        switch (payType) {
        case 65:
            if (currentUser.getGender() == 0) {
                message = unlockDesc.getUnlockChatMan();
                button = unlockDesc.getUnlockChatButton();
            } else {
                message = unlockDesc.getUnlockChatWomanPower();
                button = unlockDesc.getUnlockChatButtonWoman();
            }
            if (startCode == 116) {
                Analytics.trackEvent("点喜欢的系统消息-去看看-私聊弹窗", 3506);
                Analytics.onEvent(this, "system_like_look_private_view");
            }
            break;
        case 66:
            button = unlockDesc.getUnlockContactButton();
            // The hidden contact text is used when the user has neither account kind or the
            // account is hidden (accountStatus 2).
            message = detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1
                    ? unlockDesc.getUnlockContactHide()
                    : detailBean.getLookInfo().getAccountStatus() == 2 ? unlockDesc.getUnlockContactHide()
                    : unlockDesc.getUnlockContact();
            if (startCode == 116) {
                Analytics.trackEvent("点喜欢的系统消息-去看看-社交账号弹窗", 3508);
                Analytics.onEvent(this, "system_like_look_account_view");
            }
            Analytics.trackEvent("用户详情-社交账号-解锁弹窗", 3503);
            Analytics.onEvent(this, "detail_account_unlock_view");
            break;
        case 67:
            message = unlockDesc.getUnlockAlbum();
            button = unlockDesc.getUnlockAlbumButton();
            break;
        default:
            message = "";
            break;
        }
        // The remaining count goes into the tip line; the content is set before the showing check,
        // so a visible dialog is updated too.
        lookPayDialog.showPay(detailBean.getUserInfo().getAvatar(), message, button,
                String.format(getString(R.string.today_have_count_tip), count));
        if (lookPayDialog.isShowing()) {
            return;
        }
        lookPayDialog.show();
    }

    /**
     * Spends a free view; UnlockCallback then acts on payType.
     */
    public final void unlockWithCount(int uid, int type, int payType) {
        // 66 maps to lookType 2, 65 to 1 and anything else to 0.
        int lookType = payType == 66 ? 2 : payType == 65 ? 1 : 0;
        Disposable disposable = ApiClient.getInstance().getVipDetail(uid, type, lookType)
                .subscribe(new UnlockCallback(this, payType), new ApiCallback("/x3/utaf/qfgple-xlz-ettd") {
                    @Override
                    public void onError(ForestException e) {
                        String errorMessage = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(errorMessage)
                                ? PersonalDetailsActivity.this.getString(R.string.get_user_info_error) : errorMessage);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Entry point for the chat (65) and contact-account (66) actions; does nothing until the
     * detail and its look info are present.
     */
    public void handleContactClick(int payType) {
        if (detailBean == null) {
            return;
        }
        LookInfo lookInfo = detailBean.getLookInfo();
        if (lookInfo == null) {
            return;
        }
        int contactShowStatus = lookInfo.getContactShowStatus();
        // Contact status 1 or 2: chat goes straight to unlockDetail, and the account path shows
        // the account dialog unless the account is hidden or missing. Only status 1 passes the
        // contact strings; status 2 passes nulls.
        if (contactShowStatus == 1 || contactShowStatus == 2) {
            if (payType == 65) {
                unlockDetail();
            } else if (payType == 66) {
                if (detailBean.getLookInfo().getAccountStatus() == 2) {
                    unlockDetail();
                } else if (detailBean.getUserInfo().getQqStatus() != 1
                        && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    unlockDetail();
                } else {
                    UserInfo userInfo = detailBean.getUserInfo();
                    if (userInfo != null) {
                        showAccountDialog(IdCardValidator.filter(userInfo.getNickname()), userInfo.getAvatar(),
                                contactShowStatus == 1 ? detailBean.getLookInfo().getContactInfo().getWeixin() : null,
                                contactShowStatus == 1 ? detailBean.getLookInfo().getContactInfo().getQq() : null);
                    }
                }
            }
        } else if (contactShowStatus == 3) {
            int useLookCount = lookInfo.getUseLookCount();
            if (currentUser.getGender() == 1 && useLookCount > 4) {
                trackClick("个人详情-私聊-弹窗-使用", 3202);
                unlockWithCount((int) detailBean.getUserInfo().getUid(), 5, 65);
            } else {
                showLookPayDialog(useLookCount, payType);
            }
        } else if (contactShowStatus == 4) {
            if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                showVerifyDialog();
                return;
            }
            showUnlockPayDialog(detailBean.getPaymentInfo().getContact().getCoinFee(), payType);
        }
    }

    /**
     * Skipped when eventCode is 20 or before the first detail reply.
     */
    public final void showAppraiseDialog() {
        if (eventCode == 20) {
            return;
        }
        if (detailBean == null) {
            return;
        }
        // Built once with its submit listener; the detail is handed over again on each call so it
        // reflects the latest reply.
        if (appraiseDialog == null) {
            appraiseDialog = new AppraiseDialog(this, detailBean);
            appraiseDialog.setOnSubmitListener(this::onAppraiseSubmitted);
        }
        appraiseDialog.setDetail(detailBean);
        if (appraiseDialog.isShowing()) {
            return;
        }
        appraiseDialog.show();
    }

    /**
     * Submit listener of the appraise dialog.
     */
    private void onAppraiseSubmitted() {
        // Only eventCode 4 posts the appraisal notice, carrying the uid from the intent.
        if (eventCode == 4) {
            EventBus.getDefault().post(new AppraiseNotifyBean(getIntent().getIntExtra("uid", 0)));
        }
        currentUser = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L));
        // Code 87 rebuilds only the appraise tabs once the reply arrives.
        loadDetail((int) detailBean.getUserInfo().getUid(), 87);
    }

    /**
     * Uses ivVerify and tvVerify, which only the female header inflates.
     */
    public final void updateVerifyBadge() {
        final UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getGender() == 1) {
            // An unverified user gets the no-verify icon without a click handler; verified users
            // show the goddess or verified badge, and both open the status dialog.
            if (userInfo.getVerifyStatus() == 0) {
                ivVerify.setImageResource(R.mipmap.icon_no_verify);
            } else {
                if (userInfo.getGoddessStatus() == 1) {
                    ivVerify.setImageResource(R.mipmap.icon_goddess);
                    tvVerify.setText(getString(R.string.godness));
                    tvVerify.setTextColor(ContextCompat.getColor(this, R.color.color_C24DE1));
                } else {
                    ivVerify.setImageResource(R.mipmap.icon_verify);
                    tvVerify.setText(getString(R.string.verify_people));
                    tvVerify.setTextColor(ContextCompat.getColor(this, R.color.color_F8447C));
                }
                ivVerify.setOnClickListener(this::onGoddessBadgeClick);
                tvVerify.setOnClickListener(this::onGoddessClick);
            }
        }
        // The VIP badge is only ever made visible here, never hidden again.
        if (userInfo.getIsVip() == 1) {
            Glide.with(this).load(R.mipmap.icon_diadema).into(ivVip);
            ivVip.setVisibility(View.VISIBLE);
        }
    }

    public final void showMoreDialog() {
        if (eventCode == 20) {
            return;
        }
        if (moreDialog == null) {
            moreDialog = new MoreDialog(this, dialogListener);
        }
        // Passes whether blackStatus is 1 or 3, which dialogListener.onBlack later receives.
        moreDialog.setBlacked(detailBean.getHomeInfo().getBlackStatus() == 1
                || detailBean.getHomeInfo().getBlackStatus() == 3);
        if (moreDialog.isShowing()) {
            return;
        }
        moreDialog.show();
    }

    public final void showPictureDialog() {
        if (eventCode == 20) {
            return;
        }
        if (pictureDialog == null) {
            pictureDialog = new MainDialog(this);
            pictureDialog.setTitle(getString(R.string.need_send_a_picture));
            pictureDialog.setConfirmText(getString(R.string.select_picture));
            pictureDialog.setCancelable(true);
            // Confirming asks for storage access, then the chain runs pickPhoto, onActivityResult,
            // the upload and applyForLook.
            pictureDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int type) {
                    requestStoragePermission();
                }

                @Override
                public void cancel() {
                }
            });
        }
        if (pictureDialog.isShowing()) {
            return;
        }
        pictureDialog.show();
    }

    @Override
    public void updateVoiceTime(long play) {
        // Playback position arrives in milliseconds and is shown in whole seconds: 12500 ms shows
        // as 12 seconds.
        tvSound.setText(TimeFormat.formatSeconds((int) (play / 1000L)));
    }

    @Override
    public void onSoundComplete() {
        // Glide is given the application context so resetting the icon does not depend on this
        // activity's lifecycle.
        if (!ActivityUtil.isDestroyed(this)) {
            Glide.with(App.getInstance()).load(R.mipmap.personal_detail_sound_play).into(ivSoundPlay);
            tvSound.setText(TimeFormat.formatSeconds(voiceDuration));
        }
    }

    @Override
    public void onSoundStart() {
    }

    @Override
    public void onSoundStop() {
    }

    @Override
    public void onSoundError(AppException ex) {
    }

    @Override
    public void onSoundPrepared() {
    }

    /**
     * Opens the picker for one image; the pick comes back through onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    public final void pickPhoto() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(1)
                .setSelectorUIStyle(PictureSelectorConfig.selectorStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorConfig.permissionDescriptionListener(true))
                .setCropEngine(PictureSelectorConfig.cropEngine(false, 97))
                .setCompressEngine(PictureSelectorConfig.compressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void showProgress() {
        // One progress dialog is reused and reset to 0 on each upload.
        if (progressDialog == null) {
            progressDialog = new UploadProgressDialog(this);
        }
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Every reply goes to DetailCallback, which swaps detailBean and runs handleRefreshAction with
     * refreshType.
     */
    public void loadDetail(int userId, int refreshType) {
        showLoading(getString(R.string.loading1));
        Disposable detailDisposable = ApiClient.getInstance()
                .getUserDetail(userId, originalEventCode, eventCode == 20 ? "1" : "")
                .subscribe(new DetailCallback(this, refreshType), detailErrorCallback);
        disposables.add(detailDisposable);
    }

    /**
     * 绑定信息
     */
    public final void bindUserInfo() {
        final UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // A gender-1 user who has not verified triggers the tip bar.
        if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() == 0) {
            // 女性未认证提示
            showVerifyTip();
        }
        // Stores the post count for onTabChecked and adds it to the tab label when above 0.
        if ((dynamicCount = userInfo.getDynamicNum()) > 0) {
            mRbDynamic.setText(getString(R.string.main_community) + " " + dynamicCount);
        }
        LookInfo lookInfo = detailBean.getLookInfo();
        // A male non-VIP viewer who has not reached lookStatus 1 and has 4 or fewer views left
        // sees the count dialog; for example 3 remaining shows it with 3 highlighted.
        if (currentUser.getGender() == 0
                && currentUser.getIsVip() != 1
                && lookInfo != null
                && lookInfo.getLookStatus() != 1) {
            // 非会员，弹窗提示剩余查看次数
            int useCount = lookInfo.getUseDetailCount();
            if (useCount <= 4) {
                showCountLimit(lookInfo.getDetailCount(), useCount);
            }
        }
        if (detailBean.getTaskGameSwitch() == 1) {
            mIvPlay.setVisibility(View.VISIBLE);
        } else {
            mIvPlay.setVisibility(View.GONE);
        }
        tvAge.setText(userInfo.getAge() + " " + getString(R.string.age));

        final HomeInfo homeInfo = detailBean.getHomeInfo();
        // Offline users may show a login label instead of the online dot.
        if (homeInfo.getOnlineStatus() == 1) {
            onlineStatusView.setVisibility(View.VISIBLE);
        } else {
            // 离线状态
            onlineStatusView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userInfo.getLoginLabel())) {
                tvLoginLabel.setText(userInfo.getLoginLabel());
                tvLoginLabel.setVisibility(View.VISIBLE);
            }
        }
        boolean locationSet = userInfo.getLocationStatus() == 1;
        // Only when no avatar came with the intent is the server avatar loaded here.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = userInfo.getAvatar();
            loadAvatar(avatarUrl, userInfo.getNickname());
        }
        if (userInfo.getGender() == 1) {
            // Distance is shown only when location is on and the server's distance is not the
            // unknown text.
            if (locationSet && !getString(R.string.unknown).equals(homeInfo.getDistance())) {
                tvDistance.setText(getString(R.string.personal_detail_distance, homeInfo.getDistance()));
            } else {
                tvDistance.setText(getString(R.string.distance_unknown));
            }
            updateAccountStatus(detailBean);
            this.voiceUrl = userInfo.getVoice();
            if (!TextUtils.isEmpty(voiceUrl)) {
                flSoundPlay.setVisibility(View.VISIBLE);
                voiceDuration = userInfo.getVoiceDuration();
                tvSound.setText(TimeFormat.formatSeconds(voiceDuration));
            }
        } else {
            tvDay.setText(getString(R.string.come_app) + " " + detailBean.getRegisterDays() + " "
                    + getString(R.string.day));
            if (locationSet) {
                tvDistance.setText(homeInfo.getDistance());
            } else {
                tvDistance.setVisibility(View.GONE);
            }
            // The male header turns the account button into a follow button.
            mIvAccount.setImageResource(R.mipmap.personal_detail_like);
            mTvAccount.setText(R.string.personal_detail_navi_unlike);
        }
        tvLikeNum.setText(userInfo.getFavorNum() + getString(R.string.people_like));
        tvLocation.setText(userInfo.getLoginCityName());

        List<PhotoInfo> photoList = detailBean.getPhotoList();
        if (photoList != null && !photoList.isEmpty()) {
            mTvAlbum.setText(getString(R.string.album) + "（" + photoList.size() + "）");
        }
        String nickName = IdCardValidator.filter(userInfo.getNickname());
        tvNickName.setText(nickName);

        // favoriteStatus 1 counts as followed.
        updateLikeState(homeInfo.getFavoriteStatus() == 1);
    }

    /**
     * Skipped when eventCode is 20.
     */
    public final void showAccountDialog(String nickname, String avatar, String wechat, String qq) {
        if (eventCode == 20) {
            return;
        }
        // Built once, so the nickname and avatar of the first call stay; the account data is
        // replaced on each call.
        if (accountDialog == null) {
            accountDialog = new DisplayAccountDialog(this, accountCallback, nickname, avatar);
        }
        final UserInfo userInfo = detailBean.getUserInfo();
        boolean hasWechat = userInfo.getWeixinStatus() == 1;
        boolean hasQQ = userInfo.getQqStatus() == 1;
        int accountType;
        // Both account kinds give 3, only getWeixinStatus 1, only getQqStatus 2, neither 4.
        if (hasWechat && hasQQ) {
            accountType = 3;
        } else if (hasWechat) {
            accountType = 1;
        } else if (hasQQ) {
            accountType = 2;
        } else {
            accountType = 4;
        }
        String afterTip = null;
        if (detailBean != null && detailBean.getUnlockDesc() != null) {
            afterTip = detailBean.getUnlockDesc().getUnlockContactAfter();
        }
        accountDialog.setData(accountType, wechat, qq, afterTip);
        if (accountDialog.isShowing()) {
            return;
        }
        accountDialog.show();
    }

    /**
     * Sends the typed text to the viewed user; both outcomes hide the loader.
     */
    public final void sendMessage(String inputContent) {
        showLoading("发送中...");
        Disposable disposable = ApiClient.getInstance()
                .sendMessage((int) detailBean.getUserInfo().getUid(), inputContent)
                .subscribe(new SendMessageCallback(this), new ApiCallback("/x3/utaf/jfvq-htvgphg") {
                    @Override
                    public void onError(ForestException e) {
                        PersonalDetailsActivity.this.hideLoading();
                        String errorMessage = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(errorMessage)
                                ? PersonalDetailsActivity.this.getString(R.string.send_social_account_fail) : errorMessage);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Called from onCreate after initViews.
     */
    public final void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".UserCenter");
        // Registered before any early return so onDestroy can always unregister it.
        registerReceiver(userCenterReceiver, intentFilter);
        // throttleWithTimeout sends a tap only after 1 second with no newer one: three taps within
        // a second give a single request with the last Bundle.
        Disposable disposable = (favoriteSubject = PublishSubject.create())
                .throttleWithTimeout(1000L, TimeUnit.MILLISECONDS)
                .subscribe(this::onFavoriteBundle);
        disposables.add(disposable);
        // Without a signed-in user a toast shows and nothing else loads.
        if ((currentUser = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L))) == null) {
            ToastUtils2.show(App.getInstance(), getString(R.string.data_error));
            return;
        }
        appraiseAdapter = new AppraiseAdapter();
        mRvAppraise.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvAppraise.setAdapter(appraiseAdapter);
        Intent intent = getIntent();
        // The caller's avatar URL is normalised and shown at once, before the detail reply
        // arrives.
        avatarUrl = intent.getStringExtra("url");
        avatarUrl = UrlUtil.normalize(avatarUrl);
        if (!TextUtils.isEmpty(avatarUrl)) {
            String name = IdCardValidator.filter(intent.getStringExtra("name"));
            loadAvatar(avatarUrl, name);
        }
        int intentEventCode = intent.getIntExtra("eventCode", 0);
        // Until here eventCode held the raw intent value, which initViews used; -4 now becomes 1
        // while originalEventCode keeps -4.
        eventCode = intentEventCode;
        originalEventCode = intentEventCode;
        if (intentEventCode == -4) {
            eventCode = 1;
        }
        int uid = intent.getIntExtra("uid", 0);
        Analytics.trackView("个人详情-查看", 3001, eventCode, uid);
        // Code 81 makes the first reply rebuild the whole screen.
        loadDetail(uid, 81);
        // A male viewer's first detail view of the day reports the city gender once and stores the
        // date under a per-user key.
        if (currentUser.getGender() == 0 && MainActivity.firstDetailToday) {
            MainActivity.firstDetailToday = false;
            ApiClient.getInstance().postCityGender(currentUser.getGender());
            KvStore.putString("isTodayFirst" + currentUser.getUid(), MainActivity.todayDate);
        }
        if (intent.getBooleanExtra("mIsAppraise", false)) {
            mLlContent.postDelayed(appraiseRunnable, 1000L);
        }
        // The start code is stored for onBackPressed, and 115 marks the user as blacklisted from
        // the start.
        if ((startCode = intent.getIntExtra("startCode", -1)) == 115) {
            blackFlag = true;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Called from onCreate after initData.
     */
    public final void initListeners() {
        // The fade runs over 60 percent of the cover height: a 1080 px cover gives 648 px.
        final int threshold = (int) (coverHeight * 0.6);
        mAppBarLayout.addOnOffsetChangedListener(new OffsetListener(threshold) {
            @Override
            public void onOffset(int scrollY) {
                int mode = CityFragment.genderMode;
                // At 324 px out of 648 the fraction is 0.5, so the toolbar is half blended from
                // transparent to the primary colour and the title half blended to white.
                if (scrollY <= threshold) {
                    float fraction = (float) scrollY / threshold;
                    // Only the female-header case tints the toolbar here; initViews gives the male
                    // header a solid primary toolbar.
                    if (mode == 1 && eventCode != 20 || mode != 1 && eventCode == 20) {
                        mToolbar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(PersonalDetailsActivity.this, R.color.colorPrimary), fraction));
                    }
                    mTvTitle.setTextColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), fraction));
                } else {
                    if (mode == 1 && eventCode != 20 || mode != 1 && eventCode == 20) {
                        mToolbar.setBackgroundColor(ColorUtils.blendARGB(0,
                                ContextCompat.getColor(PersonalDetailsActivity.this, R.color.colorPrimary), 1.0F));
                    }
                    mTvTitle.setTextColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white), 1.0F));
                }
                // The toolbar avatar's alpha follows the offset pixel for pixel, capped at 255.
                if (scrollY <= 255) {
                    mIvAvatar.setImageAlpha(scrollY);
                } else {
                    mIvAvatar.setImageAlpha(255);
                }
            }

            @Override
            public void onStateChanged(OffsetListener.State state) {
            }
        });
        ivHeadPhoto.setOnClickListener(this::onAvatarClick);
        llLike.setOnClickListener(this::onLikeClick);
        mRadioGroup.setOnCheckedChangeListener(this::onTabChecked);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a tab fires onTabChecked, which moves to the same page again, so swipes
                // and tab taps stay in step.
                switch (position) {
                case 0:
                    mRadioGroup.check(R.id.rb_info);
                    break;
                case 1:
                    mRadioGroup.check(R.id.rb_dynamic);
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Called from onCreate before initData.
     */
    public final void initViews() {
        // The header is inserted first so it sits above the rest of the content.
        mLlContent.addView(createHeaderView(), 0);
        int mode = CityFragment.genderMode;
        if (mode == 1 && eventCode != 20 || mode != 1 && eventCode == 20) {
            int screenWidth = DimenUtil.getScreenWidth();
            // The cover becomes a square as wide as the screen, and the play button sits three
            // quarters down plus 60 dp: a 1080 px screen gives 810 px plus 60 dp.
            if (screenWidth > 0) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivHeadPhoto.getLayoutParams();
                coverHeight = screenWidth;
                layoutParams.height = screenWidth;
                // 封面为正方形，播放按钮放在封面下部
                ((FrameLayout.LayoutParams) mIvPlay.getLayoutParams()).topMargin = playButtonTopMargin =
                        (int) (screenWidth * 0.75 + DimenUtil.dp2px(60.0F));
            }
        } else {
            mRbInfo.setText(getString(R.string.about_him));
            mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        // Created here, so any request must start after this line.
        disposables = new CompositeDisposable();
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecycler.addItemDecoration(new PersonalPhotoGridDecoration());
        mRecycler.setHasFixedSize(true);
        albumAdapter = new AlbumAdapter(this, albumListener);
        mRecycler.setAdapter(albumAdapter);
        List<Fragment> fragments = new ArrayList<>();
        infoFragment = PersonalInfoFragment.newInstance();
        dynamicFragment = PersonalDynamicFragment.newInstance();
        fragments.add(infoFragment);
        fragments.add(dynamicFragment);
        // Page 0 is the info fragment and page 1 the dynamic fragment, matching the tab indexes in
        // onPageSelected.
        mViewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
    }

    public final void hideActionsIfSelf() {
        if (eventCode == 20) {
            mIvMore.setVisibility(View.INVISIBLE);
            llLike.setVisibility(View.INVISIBLE);
            mLayoutNavi.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates one of two headers and collects its views into fields.
     */
    public final View createHeaderView() {
        final View headerView;
        int mode = CityFragment.genderMode;
        // Same one-of-two test as onLikeClick; only the female header sets the verify, sound and
        // video fields, and only the male header sets tvDay, so the others stay null.
        if (mode == 1 && eventCode != 20 || mode != 1 && eventCode == 20) {
            headerView = LayoutInflater.from(this).inflate(R.layout.include_personal_detail_female, mLlContent, false);
            ivVerify = (ImageView) headerView.findViewById(R.id.iv_verify);
            tvVerify = (TextView) headerView.findViewById(R.id.tv_verify);
            flSoundPlay = (FrameLayout) headerView.findViewById(R.id.fl_soundPlay);
            ivSoundPlay = (ImageView) headerView.findViewById(R.id.iv_soundPlay);
            tvSound = (TextView) headerView.findViewById(R.id.tv_sound);
            flVideo = (FrameLayout) headerView.findViewById(R.id.fl_video);
            ivVideo = (ImageView) headerView.findViewById(R.id.iv_video);
            flSoundPlay.setOnClickListener(this::onSoundClick);
            flVideo.setOnClickListener(this::onVideoClick);
        } else {
            headerView = LayoutInflater.from(this).inflate(R.layout.include_personal_detail_male, mLlContent, false);
            tvDay = (TextView) headerView.findViewById(R.id.tv_day);
        }
        // These ids are read after either inflate, so both layouts must contain them.
        tvLoginLabel = (TextView) headerView.findViewById(R.id.tv_loginLabel);
        ivVip = (ImageView) headerView.findViewById(R.id.iv_vip);
        llLike = (LinearLayout) headerView.findViewById(R.id.ll_like);
        svgLike = (SVGAImageView) headerView.findViewById(R.id.iv_like);
        tvLikeNum = (TextView) headerView.findViewById(R.id.tv_likeNum);
        tvLocation = (TextView) headerView.findViewById(R.id.tv_location);
        tvDistance = (TextView) headerView.findViewById(R.id.tv_distance);
        tvAge = (TextView) headerView.findViewById(R.id.tv_age);
        tvNickName = (TextView) headerView.findViewById(R.id.nick_name);
        onlineStatusView = headerView.findViewById(R.id.online_status);
        ivHeadPhoto = (ImageView) headerView.findViewById(R.id.head_photo);
        return headerView;
    }

    /**
     * Shows the video cover only with the female header (flVideo set) and a non-empty video URL.
     */
    public final void loadVideoCover() {
        if (flVideo == null || detailBean == null || detailBean.getVideo() == null) {
            return;
        }
        DetailBean.VideoBean video = detailBean.getVideo();
        if (TextUtils.isEmpty(video.getVideoUrl())) {
            return;
        }
        flVideo.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(video.getVideoBgimg())
                .apply(ImageOptions.normal())
                .into(ivVideo);
        showVideoGuide(video.getVideoBgimg());
    }

    /**
     * Overlay guide over the video cover.
     */
    public final void showVideoGuide(String coverUrl) {
        // The flag is stored before the overlay appears, so it shows once per stored flag even if
        // the screen closes first.
        if (KvStore.getBooleanOr("isShowGoddessVideoGuide", false)) {
            return;
        }
        KvStore.putBoolean("isShowGoddessVideoGuide", true);
        View highlight = LayoutInflater.from(this).inflate(R.layout.high_light_goddess_video, null);
        FrameLayout content = (FrameLayout) highlight.findViewById(R.id.fl_content);
        ImageView image = (ImageView) highlight.findViewById(R.id.iv_video);
        Glide.with(this).load(coverUrl)
                .apply(ImageOptions.normal())
                .into(image);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).height = coverHeight;
        // 点击移除引导层
        highlight.setOnClickListener(v -> removeHighlightView(highlight, v));
        mFlContent.addView(highlight);
    }

    /**
     * Removes the video guide and, when the task game switch is 1, continues with the play guide.
     */
    private void removeHighlightView(View highlight, View view) {
        mFlContent.removeView(highlight);
        // 开启了点玩时接着展示点玩引导
        DetailBean bean = detailBean;
        if (bean != null && bean.getTaskGameSwitch() == 1) {
            showHighlightPlay();
        }
    }

    /**
     * Tapping the guide's play image acts like tapping the real play button, then removes the
     * guide.
     */
    private void onHighlightPlayClick(View view, View v) {
        mIvPlay.callOnClick();
        mFlContent.removeView(view);
    }

    /**
     * Shown once per stored flag, like the video guide.
     */
    public final void showHighlightPlay() {
        if (KvStore.getBooleanOr("isPersonalPlay", false)) {
            return;
        }
        KvStore.putBoolean("isPersonalPlay", true);
        View highlight = LayoutInflater.from(this).inflate(R.layout.high_light_personal_details,
                mFlContent, false);
        View image = highlight.findViewById(R.id.iv_play);
        if (playButtonTopMargin != 0) {
            ((RelativeLayout.LayoutParams) image.getLayoutParams()).topMargin = playButtonTopMargin;
        }
        image.setOnClickListener(v -> onHighlightPlayClick(highlight, v));
        highlight.setOnClickListener(v -> onVideoOverlayClick(highlight, v));
        mFlContent.addView(highlight);
    }

    /**
     * Keeps only tabs with a count above 0; with none left, the appraise row and list are hidden.
     */
    public void bindAppraiseTabs(DetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        final List<DetailBean.CommentTab> tabs = detailBean.getCommentTab();
        final List<DetailBean.CommentTab> appraiseTabs = new ArrayList<>();
        if (tabs != null && !tabs.isEmpty()) {
            for (DetailBean.CommentTab tab : tabs) {
                if (tab.getNum() > 0) {
                    appraiseTabs.add(tab);
                }
            }
        }
        if (appraiseTabs.isEmpty()) {
            mRlAppraise.setVisibility(View.GONE);
            mRvAppraise.setVisibility(View.GONE);
        } else {
            mRlAppraise.setVisibility(View.VISIBLE);
            mRvAppraise.setVisibility(View.VISIBLE);
            appraiseAdapter.setNewData(appraiseTabs);
        }
    }

    /**
     * Bails out when the detail has no user info.
     */
    public final void refreshAppraiseTabs() {
        if (detailBean.getUserInfo() == null) {
            return;
        }
        bindAppraiseTabs(detailBean);
    }

    /**
     * 请求存储权限，授予后选择图片；被永久拒绝时引导去设置页
     */
    public final void requestStoragePermission() {
        // Nothing is requested once the activity is destroyed.
        if (!ActivityUtil.isDestroyed(this)) {
            PermissionHelper.getInstance().requestPermissions(this, PersonalDetailsActivity.class.getName(), new CrashLogger() {
                public PermissionSettingDialog settingDialog;

                @Override
                public void onDenied(List<String> perms, boolean never) {
                    // The settings dialog is built once per request and shown only when a denied
                    // permission is among those checked by anyDeniedListInActivity.
                    if (Permissions.anyDeniedListInActivity(PersonalDetailsActivity.this, perms)) {
                        if (settingDialog == null) {
                            settingDialog = new PermissionSettingDialog(PersonalDetailsActivity.this);
                            settingDialog.setContent(
                                    PersonalDetailsActivity.this.getString(R.string.permission_setting_storage_tip));
                            // 跳转到应用设置页面
                            settingDialog.setCallback(new ReminderDialogCallback() {
                                @Override
                                public void onConfirm(int code) {
                                    // Confirming opens the app settings page through a setting
                                    // request started with 1.
                                    Permissions.requestFromActivity(PersonalDetailsActivity.this).createSettingRequest()
                                            .createSession().start(1);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }
                        settingDialog.show();
                    }
                }

                @Override
                public void onGranted(List<String> perms, boolean all) {
                    // A grant goes straight to the picker.
                    pickPhoto();
                }
            }, AppContextHolder.STORAGE);
        }
    }

    /**
     * Decodes the named asset and plays it on the header like icon; a decode error does nothing.
     */
    public final void playSvgAnimation(String assetName) {
        SVGAParser.Companion.shareParser().decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgLike.setVideoItem(videoItem);
                svgLike.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, null);
    }

    /**
     * Sends a follow or unfollow through the throttled subject.
     */
    public final void toggleFavorite(Object tag) {
        // A null tag means updateLikeState has not run yet, so the tap is ignored.
        if (tag == null) {
            return;
        }
        if ((Boolean) tag) {
            trackClick("个人详情-取消关注", 3003);
        } else {
            trackClick("个人详情-关注", 3002);
        }
        DetailBean bean = detailBean;
        if (bean == null) {
            return;
        }
        // The animation follows the current status: followed plays the unfollow animation.
        if (bean.getHomeInfo().getFavoriteStatus() == 1) {
            playSvgAnimation("unattention.svga");
        } else {
            playSvgAnimation("attention.svga");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("uid", (int) detailBean.getUserInfo().getUid());
        // The status sent is the one at tap time; detailBean changes only when FavoriteCallback
        // succeeds, so every tap in a burst carries the same status.
        bundle.putInt("status", detailBean.getHomeInfo().getFavoriteStatus());
        favoriteSubject.onNext(bundle);
    }

    /**
     * Runs the popup check, whose reply opens the chat in openChat.
     */
    public final void unlockDetail() {
        checkPopups(detailBean.getUserInfo().getUid());
    }

    public final void checkPopups(long uid) {
        Disposable disposable = ApiClient.getInstance().getPopups(uid)
                .subscribe(this::onPopupsChecked, new ApiCallback("/x3/kjfo/yfg-hupg-glafj"));
        disposables.add(disposable);
    }

    private void onPopupsChecked(CheckPopupsBean bean) throws Exception {
        openChat(bean);
    }

    public final void showNeedLoginDialog() {
        if (eventCode == 20) {
            return;
        }
        if (needLoginDialog == null) {
            needLoginDialog = new NoticeDialog(this);
        }
        if (needLoginDialog.isShowing()) {
            return;
        }
        needLoginDialog.show();
    }

    /**
     * Only viewers of gender 0 are reported.
     */
    public final void trackMaleEvent(String event) {
        UserInfo info = currentUser;
        if (info != null && info.getGender() == 0) {
            Analytics.onEvent(this, event);
        }
    }

    public final void trackMaleEventMap(String event, TreeMap<String, Object> params) {
        UserInfo info = currentUser;
        if (info != null && info.getGender() == 0) {
            Analytics.onEventWithParams(this, event, params);
        }
    }

    public void trackClick(String event, int id) {
        trackEventMap(event, id, new TreeMap<>());
    }

    /**
     * Male viewers also send is_vip; before the first detail reply the viewed uid is reported as
     * 0.
     */
    public void trackEventMap(String event, int id, TreeMap<String, Object> params) {
        UserInfo info = currentUser;
        if (info != null && info.getGender() == 0) {
            params.put("is_vip", currentUser.getIsVip());
        }
        DetailBean bean = detailBean;
        if (bean != null) {
            Analytics.trackDetail(event, id, eventCode, bean.getUserInfo().getUid(), params);
        } else {
            Analytics.trackDetail(event, id, eventCode, 0L, params);
        }
    }

    public final void trackStayTime() {
        TreeMap<String, Object> params = new TreeMap<>();
        // Milliseconds become whole seconds by long division: 95400 ms gives 95.
        params.put("stay_time", (System.currentTimeMillis() - enterTimeMillis) / 1000L);
        params.put("entrance", eventCode);
        DetailBean bean = detailBean;
        if (bean != null && bean.getUserInfo() != null) {
            params.put("buid", detailBean.getUserInfo().getUid());
        }
        // Only eventCodes 1, 2 and 3 report stay time, each under its own event.
        switch (eventCode) {
        case 1:
            Analytics.trackStay("首页-查看他人资料页面停留", 7002, params);
            break;
        case 2:
            Analytics.trackStay("约会-查看他人资料页面停留", 7102, params);
            break;
        case 3:
            Analytics.trackStay("消息-查看他人资料页面停留", 7202, params);
            break;
        default:
            break;
        }
    }

    /**
     * Opens the share dialog with the server config.
     */
    public static class ShareConfigCallback implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public ShareConfigCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                if (bean == null) {
                    return;
                }
                activity.showShareDialog(bean);
            }
        }
    }

    /**
     * Inner class, so it reads detailBean and calls activity methods directly.
     */
    public class PayActionHandler {
        public int payType;
        public String message;

        public PayActionHandler() {
        }

        public void openVip() {
            Intent intent = new Intent(PersonalDetailsActivity.this, MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", payType);
            DetailBean bean = detailBean;
            if (bean != null) {
                intent.putExtra("buidCode", bean.getUserInfo().getUid());
            }
            // Request code 49 reloads the detail on return.
            startActivityForResult(intent, 49);
            switch (payType) {
            case 65:
                trackClick("个人详情-解锁私聊弹窗-会员免费私聊", 6204);
                break;
            case 66:
                trackClick("个人详情-社交账号-会员免费查看", 6244);
                break;
            case 67:
                trackClick("个人详情-付费相册弹窗-会员免费查看", 6224);
                break;
            default:
                break;
            }
        }

        public void payDirectly() {
            // 67 orders type 3, every other pay type type 5, matching payForUnlock.
            int orderType = payType == 67 ? 3 : 5;
            showPayDialog(payType, orderType, message);
            switch (payType) {
            case 65:
                trackClick("个人详情-解锁私聊弹窗-付费查看", 6203);
                break;
            case 66:
                trackClick("个人详情-社交账号-付费查看", 6243);
                break;
            case 67:
                trackClick("个人详情-付费相册弹窗-付费查看", 6223);
                break;
            default:
                break;
            }
        }

        public void goVerify() {
            Intent intent = new Intent(PersonalDetailsActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            // Request code 51 reloads the user and detail on return.
            startActivityForResult(intent, 51);
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class SendMessageCallback implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public SendMessageCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            // The success toast shows even when the activity is already gone.
            ToastUtils2.showSuccess(App.getInstance(), App.getInstance().getString(R.string.send_success));
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().hideLoading();
            }
        }
    }

    public static class ApplyLookCallback implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public ApplyLookCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // The restriction tip switches to sent and the apply button hides, so the request
                // cannot be repeated from this screen.
                activity.showNeedLoginDialog();
                activity.mTvLimitTip.setText(activity.getString(R.string.apply_sended_tip));
                activity.mTvApplyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner class, although it reaches the activity only through its reference.
     */
    public class PayCallback implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int payType;

        public PayCallback(PersonalDetailsActivity activity, int payType) {
            activityRef = new WeakReference<>(activity);
            this.payType = payType;
        }

        @Override
        public void accept(DetailBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // Chat info from the reply is copied in first; the reload then refreshes the part
                // tied to payType with 86, 85 or 82.
                activity.detailBean.setYunInfo(bean.getYunInfo());
                if (payType == 66) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 86);
                } else if (payType == 65) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 85);
                } else if (payType == 67) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 82);
                }
            }
        }
    }

    public static class UnlockCallback implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int payType;

        public UnlockCallback(PersonalDetailsActivity activity, int payType) {
            activityRef = new WeakReference<>(activity);
            this.payType = payType;
        }

        @Override
        public void accept(DetailBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // Chat info from the reply is copied into the current detail before anything else
                // uses it.
                activity.detailBean.setYunInfo(bean.getYunInfo());
                switch (payType) {
                case 65:
                    if (activity.startCode == 116) {
                        Analytics.trackEvent("点喜欢的系统消息-去看看-私聊弹窗-解锁成功", 3507);
                        Analytics.onEvent(activity, "system_like_look_private_success");
                    }
                    // The reload with code 84 only replaces detailBean later, while the chat opens
                    // at once with the contact info copied here.
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 84);
                    activity.detailBean.getLookInfo().setContactInfo(bean.getLookInfo().getContactInfo());
                    activity.unlockDetail();
                    break;
                case 66:
                    if (activity.startCode == 116) {
                        Analytics.trackEvent("点喜欢的系统消息-去看看-社交账号弹窗-解锁成功", 3509);
                        Analytics.onEvent(activity, "system_like_look_account_success");
                    }
                    Analytics.trackEvent("用户详情-社交账号-解锁成功", 3504);
                    Analytics.onEvent(activity, "detail_account_unlock_success");
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 84);
                    // The account status is read from the current detail, not the reply: hidden
                    // (2) or no account of either kind opens the chat, otherwise the account
                    // dialog uses the reply's contact strings.
                    if (activity.detailBean.getLookInfo().getAccountStatus() == 2) {
                        activity.unlockDetail();
                        break;
                    }
                    if (activity.detailBean.getUserInfo().getQqStatus() != 1
                            && activity.detailBean.getUserInfo().getWeixinStatus() != 1) {
                        activity.unlockDetail();
                        break;
                    }
                    LookInfo.ContactInfoBean contactInfo = bean.getLookInfo().getContactInfo();
                    UserInfo userInfo = activity.detailBean.getUserInfo();
                    activity.showAccountDialog(IdCardValidator.filter(userInfo.getNickname()),
                            userInfo.getAvatar(), contactInfo.getWeixin(), contactInfo.getQq());
                    break;
                case 67:
                    // 67 refreshes only the album.
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), 82);
                    break;
                default:
                    break;
                }
            }
        }
    }

    public static class BlacklistDeleteCallback implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public BlacklistDeleteCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            // ret 0 is success; any other value shows the delete error even when the activity is
            // gone.
            if (object.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    activity.blackFlag = false;
                    activity.detailBean.getHomeInfo().setBlackStatus(0);
                    ToastUtils2.show(App.getInstance(), activity.getString(R.string.delete_black_success));
                }
            } else {
                ToastUtils2.show(App.getInstance(), App.getInstance().getString(R.string.delete_black_error));
            }
        }
    }

    public static class BlacklistAddCallback implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public BlacklistAddCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            // ret 0 is success; blackStatus 1 makes showMoreDialog report the user as blacked.
            if (object.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    activity.blackFlag = true;
                    activity.detailBean.getHomeInfo().setBlackStatus(1);
                    ToastUtils2.show(App.getInstance(), activity.getString(R.string.black_success));
                }
            } else {
                ToastUtils2.show(App.getInstance(), App.getInstance().getString(R.string.black_error));
            }
        }
    }

    public static class FavoriteCallback implements Consumer<FavoriteBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int status;

        public FavoriteCallback(PersonalDetailsActivity activity, int status) {
            activityRef = new WeakReference<>(activity);
            this.status = status;
        }

        @Override
        public void accept(FavoriteBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                DetailBean detail = activity.detailBean;
                if (detail != null) {
                    // The local status flips to the opposite of the one sent: status 1 becomes 0,
                    // anything else becomes 1.
                    if (status == 1) {
                        detail.getHomeInfo().setFavoriteStatus(0);
                    } else {
                        detail.getHomeInfo().setFavoriteStatus(1);
                    }
                    // The like count comes from the reply, and the new state is cached for other
                    // screens.
                    activity.tvLikeNum.setText(bean.favorNum + activityRef.get().getString(R.string.people_like));
                    UserCollectBean collectBean = new UserCollectBean();
                    collectBean.setUid(activity.detailBean.getUserInfo().getUid());
                    collectBean.setFavoriteStatus(activity.detailBean.getHomeInfo().getFavoriteStatus());
                    UserCache.getInstance().collectStore().save(collectBean);
                }
                // The icon updates even when no detail is loaded.
                activity.updateLikeState(status != 1);
            }
        }
    }

    public static class DetailCallback implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int refreshType;

        public DetailCallback(PersonalDetailsActivity activity, int refreshType) {
            activityRef = new WeakReference<>(activity);
            this.refreshType = refreshType;
        }

        @Override
        public void accept(DetailBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // The bean is replaced before handleRefreshAction so every refresh path reads the
                // new reply.
                activity.detailBean = bean;
                activity.handleRefreshAction(refreshType);
                activity.hideLoading();
                // Share shows only when eventCode is not 20 and audit is not 1.
                if (activity.eventCode != 20 && bean.getAudit() != 1) {
                    activity.mIvShare.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static class UploadCallback implements UploadListener {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public UploadCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                UploadProgressDialog dialog = activityRef.get().progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onComplete(List<OSSImageBean> list, int code) {
            if (activityRef != null && activityRef.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // An empty result counts as a failed upload; otherwise the first image's URL goes
                // to applyForLook.
                if (list.isEmpty()) {
                    activity.hideProgress();
                    ToastUtils2.show(App.getInstance(), activity.getString(R.string.upload_picture_error));
                    return;
                }
                activityRef.get().applyForLook((int) activity.detailBean.getUserInfo().getUid(),
                        list.get(0).getUrl());
                activity.hideProgress();
            }
        }
    }
}
