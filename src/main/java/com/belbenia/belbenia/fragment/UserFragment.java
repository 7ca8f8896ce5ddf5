/*
 * Shows the signed-in user's profile center: nickname, an age/city/profession line, avatar, VIP
 * badge and texts, wallet balance, fans/visitor/like counts and a voice signature. Data comes from
 * the cached user in UserManager and from ApiClient.getUserCenter. The center is reloaded when the
 * fragment's visibility hint changes, when UserCache reports an account change, when a matching IM
 * custom notification arrives, on a ".UserCenter" broadcast, and on results from child screens.
 * Each network result goes to a static nested callback that holds the fragment only through a
 * WeakReference. A new avatar goes picker result → UploadManager → AvatarUploadCallback →
 * uploadAvatar → UserInfoCallback, with uploadState gating the steps.
 */
package com.belbenia.belbenia.fragment;

import app.api.ApiClient;
import app.api.UploadListener;
import app.api.UploadManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.EditInfoActivity;
import com.belbenia.belbenia.activity.FavoriteActivity;
import com.belbenia.belbenia.activity.FeedbackActivity;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.activity.MaleWalletActivity;
import com.belbenia.belbenia.activity.MemberCenterActivity;
import com.belbenia.belbenia.activity.MyAlbumListActivtiy;
import com.belbenia.belbenia.activity.MyDynamicActivity;
import com.belbenia.belbenia.activity.SetSoundActivity;
import com.belbenia.belbenia.activity.SettingActivity;
import com.belbenia.belbenia.activity.SharePosterActivity;
import com.belbenia.belbenia.activity.VerifyActivity;
import com.belbenia.belbenia.activity.VisitorActivity;
import com.belbenia.belbenia.activity.WebActivity;
import com.belbenia.belbenia.audio.exception.AppException;
import com.belbenia.belbenia.bean.GlobalBean;
import com.belbenia.belbenia.bean.InviteUrlBean;
import com.belbenia.belbenia.bean.OSSImageBean;
import com.belbenia.belbenia.bean.UploadFileType;
import com.belbenia.belbenia.bean.UserCenter;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.CityForestObjectBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.message.chat.activity.ChatMessageActivity;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.OfficialAccountDialog;
import com.belbenia.belbenia.widget.UserCenterImageItem;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.ReminderDialogCallback;

import app.net.ApiCallback;

import com.belbenia.belbenia.widget.ShareDialog;
import app.dialog.UploadProgressDialog;
import com.belbenia.belbenia.widget.TipDialog;

import app.util2.IdCardValidator;
import app.util2.ToastUtils2;
import com.bumptech.glide.request.RequestOptions;
import app.util2.KvStore;
import app.util2.MediaPathUtil;

import com.belbenia.belbenia.audio.AudioPlayer;
import com.belbenia.belbenia.audio.AudioPlayerListener;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.cache.UserCache;
import app.cache.ChangeListener;

import app.analytics.Analytics;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.session.VipGuard;
import app.util2.DurationFormatter;
import app.user.UserManager;

/**
 * 我的
 */
public class UserFragment extends BaseFragment implements AudioPlayerListener {

    /**
     * ButterKnife fills this and the other bound views in onCreateView; applyUserInfo shows it
     * only when the user's isVip value is 1.
     */
    @BindView(R.id.iv_vip)
    public ImageView mIvVip;
    @BindView(R.id.nick_name)
    public TextView mNickName;
    @BindView(R.id.tv_info)
    public TextView mTvInfo;
    /**
     * Holds a "+N" fans-unread badge that bindUserCenter hides when the count is 0; a returned
     * request 23 also hides it while fromFansPage is true.
     */
    @BindView(R.id.tv_fensUnread)
    public TextView mTvFensUnread;
    @BindView(R.id.tv_fensNum)
    public TextView mTvFansNum;
    @BindView(R.id.tv_visitorNum)
    public TextView mTvVisitorNum;
    @BindView(R.id.tv_visitorUnread)
    public TextView mTvVisitorUnread;
    @BindView(R.id.tv_id)
    public TextView mTvId;
    @BindView(R.id.tv_wallet)
    public TextView mTvWallet;
    /**
     * Its tag carries the album count text, for example 4 photos gives "4" followed by the
     * page_unit string; UserCenterCallback and the request-256 result set it.
     */
    @BindView(R.id.ll_album)
    public UserCenterImageItem mLlAlbum;
    @BindView(R.id.tv_vipPay)
    public TextView mTvVipPay;
    @BindView(R.id.tv_invite)
    public TextView mTvInvite;
    @BindView(R.id.tv_vipTime)
    public TextView mTvVipTime;
    @BindView(R.id.head_photo)
    public RoundedImageView mHeadPhoto;
    @BindView(R.id.tv_likeNum)
    public TextView mTvLikeNum;
    @BindView(R.id.rl_verify)
    public View mRlVerify;
    @BindView(R.id.tv_voice_sign)
    public TextView mTvVoiceSign;
    @BindView(R.id.ll_voice_sign)
    public LinearLayout mLlVoiceSign;

    @BindView(R.id.tv_shareType)
    public TextView mTvShareType;
    /**
     * Its tag receives the subscribe-info content from bindUserCenter whenever that content is
     * non-empty.
     */
    @BindView(R.id.layout_official_account)
    public UserCenterImageItem layoutOfficialAccount;

    /**
     * Latest user-center response, from UserCenterCallback or the broadcast; it stays null until
     * one arrives, and until then applyUserInfo skips the VIP texts and the setting screen gets no
     * "data" extra.
     */
    public UserCenter userCenter;
    /**
     * Static, so every instance shares it; applyUserInfo and UserInfoCallback write it, and the
     * tip dialog's confirm handler reads it when clicked.
     */
    public static UserInfo currentUser;
    /**
     * Copied from currentUser in applyUserInfo and passed to EditInfoActivity as the "gender"
     * extra.
     */
    public int gender;
    /**
     * 上传头像状态(-1:未开始，0:上传中)
     */
    public int uploadState = -1;
    public ShareDialog shareDialog;
    public MainDialog mainDialog;
    public Unbinder unbinder;
    /**
     * Set true by the fans entry and false by the favorites entry, so request 23 hides the fans
     * badge only when the fans list was the last of the two opened.
     */
    public boolean fromFansPage;
    /**
     * Overwritten on each bindUserCenter run and by the "firePhotoLookNum" extra of a request-256
     * result.
     */
    public int firePhotoLookNum;
    public View rootView;
    public TipDialog vipTipDialog;
    public ChangeListener<UserInfo> userInfoObserver;
    public Observer<CustomNotification> notificationObserver;
    /**
     * Seconds shown as the voice-signature label; onReset puts this value back after playback.
     */
    public int voiceDuration;
    /**
     * Voice-signature URL; when empty, playVoiceSign returns without touching the player.
     */
    public String voiceUrl;
    /**
     * Created on the first avatar pick and reused for later uploads.
     */
    public AvatarUploadCallback avatarUploadCallback;
    public BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userCenter = intent.getParcelableExtra("userCenter");
            bindUserCenter();
            applyUserInfo(userCenter.getUserInfo());
        }
    };

    /**
     * Handles IM custom notifications. A notification counts only when its JSON content has type
     * 200 and its "data" object has actionType 20001. JSON that fails to parse is logged and
     * dropped.
     */
    private void onCustomNotification(CustomNotification notification) {
        String content = notification.getContent();
        try {
            JSONObject json = new JSONObject(content);
            int type = json.optInt("type");
            if (type != 200) {
                return;
            }
            json = json.optJSONObject("data");
            int actionType = json.optInt("actionType");
            if (actionType == 20001) {
                //更新用户中心
                loadUserCenter(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fragment whose arguments are an empty Bundle.
     */
    public static UserFragment newInstance(String param1) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The inflated root view is cached, so later calls reuse it and do not bind, load or track a
     * second time. The receiver is registered on every call, and each registration is matched by
     * the unregister in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_user_center, null);
            ButterKnife.bind(this, rootView);
            // When detached, returns before loading user info and before registering the receiver.
            if (getActivity() == null) {
                return rootView;
            }
            reloadUserInfo();
            Analytics.trackEvent("我的页面", 6001);
        }

        // rootView was inflated with the activity, so the receiver is registered on the same
        // activity that onDestroyView unregisters it from.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".UserCenter");
        // From Android 13 the export flag can be passed; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent by this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            rootView.getContext().registerReceiver(userCenterReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            rootView.getContext().registerReceiver(userCenterReceiver, intentFilter);
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the RESULT_OK check, so the fans badge also hides when the screen is
        // cancelled.
        if (fromFansPage && requestCode == 23) {
            mTvFensUnread.setVisibility(View.GONE);
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Without data, switches to the home tab; with data, reloads cached user info. The
            // visitor badge is hidden in both cases.
            case 5:
                if (data == null) {
                    openPage("page-home");
                } else {
                    reloadUserInfo();
                }
                mTvVisitorUnread.setVisibility(View.GONE);
                break;
            // With no data, refreshes the center. Otherwise the "type" extra 65 opens the album
            // (answered as request 256), 66 opens the home tab and 67 the message tab; any other
            // value does nothing.
            case 64:
                if (data == null) {
                    loadUserCenter(false);
                    break;
                }
                switch (data.getIntExtra("type", 0)) {
                    case 65:
                        MyAlbumListActivtiy.start(this, 256);
                        break;
                    case 66:
                        openPage("page-home");
                        break;
                    case 67:
                        openPage("page-message");
                        break;
                }
                break;
            // Only the first picked item is uploaded. uploadState 0 must be set before the upload,
            // since AvatarUploadCallback.onComplete acts only in that state.
            case 18: {
                List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
                if (list.size() > 0) {
                    LocalMedia localMedia = list.get(0);
                    uploadState = 0;
                    showProgressDialog();
                    if (avatarUploadCallback == null) {
                        avatarUploadCallback = new AvatarUploadCallback(this);
                    }
                    String media = MediaPathUtil.getMediaPath(localMedia);
                    UploadManager.with(avatarUploadCallback).upload(UploadFileType.AVATAR, media);
                }
                break;
            }
            // Answer to EditInfoActivity (started with 17): reloads cached info and shows the
            // "content" extra in the tip dialog when it is non-empty.
            case 17: {
                reloadUserInfo();
                if (data != null) {
                    String tip = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(tip)) {
                        showTipDialog(tip);
                    }
                }
                break;
            }
            case 256:
                if (data != null) { // the album screen answers RESULT_OK without an Intent
                    firePhotoLookNum = data.getIntExtra("firePhotoLookNum", 0);
                }
                // A null or empty album list gives "0" plus the unit; three items give "3" plus
                // the unit.
                List list = UserManager.getInstance().getAlbumList();
                if (list == null || list.isEmpty()) {
                    mLlAlbum.setTag("0" + App.getInstance().getString(R.string.page_unit));
                } else {
                    mLlAlbum.setTag(list.size() + App.getInstance().getString(R.string.page_unit));
                }
                break;
            // 373 is the VerifyActivity request code; like 23, it refreshes the center from the
            // server.
            case 373:
            case 23:
                loadUserCenter(false);
                break;
            // Answer to SetSoundActivity (started with 24). It reads the new voice from the cached
            // current user, which must exist.
            case 24:
                UserInfo info = UserManager.getInstance().getCurrentUser();
                voiceDuration = info.getVoiceDuration();
                voiceUrl = info.getVoice();
                mTvVoiceSign.setText(DurationFormatter.format(voiceDuration));
                break;
        }
    }

    /**
     * Listeners are added here and removed in onDestroy, so they last for the fragment's whole
     * life rather than for each view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //监听账户变化
        UserCache.getInstance().getUserObservable().addListener(userInfoObserver = this::onUserInfoChanged);
        // Kept in a field so onDestroy can unregister the same observer instance.
        notificationObserver = this::onCustomNotification;
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(notificationObserver, true);
    }

    /**
     * Stops the shared player first, since this fragment may still be its listener.
     */
    @Override
    public void onDestroy() {
        AudioPlayer.getInstance().stop();
        UserCache.getInstance().getUserObservable().removeListener(userInfoObserver);
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(notificationObserver, false);
        super.onDestroy();
    }

    /**
     * When hidden, drops pending upload listeners. The center reloads on every hint change,
     * whether shown or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            UploadManager.clear();
        }
        loadUserCenter(true);
    }

    /**
     * Clears upload listeners and unregisters the receiver added in onCreateView before the view
     * goes away.
     */
    @Override
    public void onDestroyView() {
        UploadManager.clear();
        if (userCenterReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(userCenterReceiver);
        }
        if (unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Central click handler. The fans, favorites, wallet and visitor entries check
     * VipGuard.vipLocked and show the VIP tip instead of opening while it is set.
     */
    @OnClick({R.id.tv_edit_info, R.id.tv_invite, R.id.layout_wallet, R.id.layout_visitor
            , R.id.layout_setting, R.id.ll_album, R.id.layout_broadcast, R.id.layout_fans
            , R.id.layout_favorite, R.id.layout_feedback, R.id.layout_service
            , R.id.layout_share, R.id.head_photo, R.id.rl_verify, R.id.iv_edit_voice, R.id.fl_vip
            , R.id.layout_official_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_info:
            case R.id.head_photo:
                Analytics.trackEvent("个人详情页-主动点击编辑资料", 6107);
                Intent intent = new Intent(getActivity(), EditInfoActivity.class);
                intent.putExtra("gender", gender);
                intent.putExtra("isUpdateInfo", true);
                // Request 17 is answered in onActivityResult with a reload and an optional tip.
                startActivityForResult(intent, 17);
                break;
            case R.id.rl_verify:
                intent = new Intent(getActivity(), VerifyActivity.class);
                intent.putExtra("eventCode", 1);
                startActivityForResult(intent, 373);
                break;
            case R.id.iv_edit_voice:
                // Stops playback so the sound screen does not start while the old signature is
                // still playing.
                AudioPlayer.getInstance().stop();
                SetSoundActivity.startForResult(this, 24);
                break;
            case R.id.layout_official_account:
                // The dialog receives the fragment's subscriptions, so its request is tracked
                // alongside this fragment's own.
                OfficialAccountDialog accountDialog = new OfficialAccountDialog(mActivity, subscriptions);
                accountDialog.loadData();
                accountDialog.show();
                break;
            case R.id.layout_broadcast:
                Analytics.trackEvent("个人中心-我的广播", 6002);
                MyDynamicActivity.start(mActivity);
                break;
            case R.id.layout_fans:
                //我的粉丝
                if (VipGuard.vipLocked) {
                    showOpenVipTip();
                    return;
                }
                fromFansPage = true;
                FavoriteActivity.start(this, false);
                break;
            case R.id.layout_favorite:
                //我喜欢的
                if (VipGuard.vipLocked) {
                    showOpenVipTip();
                    return;
                }
                fromFansPage = false;
                Analytics.trackEvent("个人中心-我喜欢的", 6009);
                FavoriteActivity.start(this, true);
                break;
            case R.id.layout_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.layout_share:
                loadInviteUrl(false);
                break;
            case R.id.layout_wallet:
                //我的钱包
                if (VipGuard.vipLocked) {
                    showOpenVipTip();
                    return;
                }
                MaleWalletActivity.start(mActivity, 1);
                break;
            case R.id.layout_visitor:
                //历史访客
                if (VipGuard.vipLocked) {
                    showOpenVipTip();
                    return;
                }
                Analytics.trackEvent("个人中心-历史访客", 6007);
                VisitorActivity.start(this);
                break;
            case R.id.ll_album:
                MyAlbumListActivtiy.start(this, 256);
                break;
            case R.id.tv_invite:
                startActivity(new Intent(getActivity(), SharePosterActivity.class));
                break;
            case R.id.layout_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                // Passes the comment tabs only when a center response exists; otherwise
                // SettingActivity opens without "data".
                if (userCenter != null) {
                    intent.putParcelableArrayListExtra("data", userCenter.getCommentTab());
                }
                startActivity(intent);
                break;
            case R.id.layout_service:
                // The chat partner comes from the "serviceId" KvStore entry, or the given default
                // when that entry is absent; the session is opened as P2P with uid -4.
                String id = KvStore.getStringOr("serviceId", "YOUR_SERVICE_ACCOUNT_ID");
                Intent chatIntent = new Intent(getActivity(), ChatMessageActivity.class);
                chatIntent.putExtra("sessionId", id);
                chatIntent.putExtra("uid", -4L);
                chatIntent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
                startActivity(chatIntent);
                break;
            case R.id.fl_vip:
                intent = new Intent(getActivity(), MemberCenterActivity.class);
                intent.putExtra("eventCode", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Works only when hosted by MainActivity; it wraps the page id as an internal URL tab. Under
     * any other host it does nothing.
     */
    public final void openPage(String pageId) {
        if (mActivity instanceof MainActivity) {
            CityForestObjectBean.HomeTabBean info = new CityForestObjectBean.HomeTabBean();
            info.setInternal_url(pageId);
            ((MainActivity) mActivity).openInternalUrl(info);
        }
    }

    /**
     * The tip dialog is built once and reused on later locked clicks.
     */
    public void showOpenVipTip() {
        if (vipTipDialog == null) {
            vipTipDialog = new TipDialog(mActivity, App.getInstance().getString(R.string.open_vip_tip));
        }
        vipTipDialog.show();
    }

    /**
     * Passing null makes applyUserInfo look up the cached user by the stored uid.
     */
    public final void reloadUserInfo() {
        applyUserInfo(null);
    }

    /**
     * The silent flag is handed to UserCenterCallback, and failures go to ApiCallback. The
     * disposable is added only when subscriptions exists.
     */
    public final void loadUserCenter(boolean silent) {
        Disposable disposable = ApiClient.getInstance().getUserCenter()
                .subscribe(new UserCenterCallback(this, silent), new ApiCallback("/x3/kjfo/hfvgfo"));
        if (subscriptions != null) subscriptions.add(disposable);
    }

    /**
     * When the player is already playing, play() is called again without resetting path or
     * listener; otherwise this URL and this fragment are set first.
     */
    public final void playVoiceSign() {
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }
        if (!AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().setPath(voiceUrl);
            AudioPlayer.getInstance().setListener(this);
        }
        AudioPlayer.getInstance().play();
    }

    /**
     * Each view is null-checked, because this also runs from network and broadcast callbacks. A
     * non-empty subscribe content also asks MainActivity to show its user guide.
     */
    public final void bindUserCenter() {
        if (userCenter == null) {
            return;
        }

        if (userCenter.getSubscribeInfo() != null
                && !TextUtils.isEmpty(userCenter.getSubscribeInfo().getContent())) {
            layoutOfficialAccount.setTag(userCenter.getSubscribeInfo().getContent());

            if (mActivity instanceof MainActivity) {
                ((MainActivity) mActivity).showUserGuide();
            }
        }

        if (mTvVisitorUnread != null) {
            if (userCenter.getVisitorUnread() > 0) {
                // An unread count of 3 shows "+3"; 0 or below hides the badge.
                mTvVisitorUnread.setText("+" + userCenter.getVisitorUnread());
                mTvVisitorUnread.setVisibility(View.VISIBLE);
            } else {
                mTvVisitorUnread.setVisibility(View.GONE);
            }
        }
        if (mTvFensUnread != null) {
            if (userCenter.getFansUnread() > 0) {
                mTvFensUnread.setText("+" + userCenter.getFansUnread());
                mTvFensUnread.setVisibility(View.VISIBLE);
            } else {
                mTvFensUnread.setVisibility(View.GONE);
            }
        }
        firePhotoLookNum = userCenter.getFirePhotoLookNum();
        if (mTvLikeNum != null) {
            mTvLikeNum.setText(String.valueOf(userCenter.getLikeNum()));
        }
        if (mTvFansNum != null) {
            // The fans count comes from the nested user info's favorNum, which must be present.
            mTvFansNum.setText(String.valueOf(userCenter.getUserInfo().getFavorNum()));
        }
        if (mTvVisitorNum != null) {
            mTvVisitorNum.setText(String.valueOf(userCenter.getHistoryLookNum()));
        }
    }

    /**
     * A non-null argument replaces the shared currentUser; null reloads it from UserManager by the
     * KvStore "uid" (default 0). If no user is found, nothing changes.
     */
    public final void applyUserInfo(UserInfo info) {
        if (info != null) {
            currentUser = info;
        } else {
            currentUser = UserManager.getInstance().getUserById(KvStore.getLong("uid", 0L));
        }
        if (currentUser == null) {
            return;
        }
        //设置用户性别
        gender = currentUser.getGender();
        // A null voice view means the views are not bound, so only gender is updated.
        if (mTvVoiceSign == null) {
            return;
        }

        //设置语音签名
        if (!TextUtils.isEmpty(voiceUrl = currentUser.getVoice())) {
            mTvVoiceSign.setText(DurationFormatter.format(voiceDuration = currentUser.getVoiceDuration()));
        } else {
            mTvVoiceSign.setText(R.string.voice_sign);
        }

        //设置钱包
        mTvWallet.setText(String.valueOf(currentUser.getVirtualCurrency()));

        // Only when gender is 1: shows the verify entry and voice signature, removes the avatar
        // border and moves the ID to the parent's end.
        if (gender == 1) {
            //显示认证入口
            mRlVerify.setVisibility(View.VISIBLE);
            //显示语音签名控件
            mLlVoiceSign.setVisibility(View.VISIBLE);
            mHeadPhoto.setBorderWidth(0.0F);
            mLlVoiceSign.setOnClickListener(this::onVoiceSignClicked);
            //用户id
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvId.getLayoutParams();
            params.removeRule(RelativeLayout.START_OF);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        mTvId.setText("ID：" + currentUser.getShowId());
        //设置vip到期时间
        if (userCenter != null) {
            mTvVipTime.setText(userCenter.getVipBannerDesc().getContent());
            mTvVipPay.setText(userCenter.getVipBannerDesc().getIcon());
        }
        //设置vip图标
        if (currentUser.getIsVip() == 1) {
            Glide.with(this).load(R.mipmap.icon_diadema).into(mIvVip);
            mIvVip.setVisibility(View.VISIBLE);
        } else {
            mIvVip.setImageDrawable(null);
            mIvVip.setVisibility(View.GONE);
        }
        //设置基本资料
        StringBuilder builder = new StringBuilder();
        if (currentUser.getAge() != 0) {
            builder.append(currentUser.getAge() + App.getInstance().getString(R.string.age));
            builder.append(" · ");
        }
        builder.append(ApiClient.loginCityName);
        if (!TextUtils.isEmpty(currentUser.getProfession())) {
            builder.append(" · ");
            builder.append(currentUser.getProfession());
        }
        mTvInfo.setText(builder);
        //设置昵称
        mNickName.setText(IdCardValidator.format(currentUser.getNickname()));
        //设置头像
        loadAvatar(currentUser.getAvatar());
    }

    private void onVoiceSignClicked(View view) {
        playVoiceSign();
    }

    @Override
    public void onError(AppException exception) {

    }

    /**
     * Puts back the full signature duration that onTimeUpdate had replaced.
     */
    @Override
    public void onReset() {
        mTvVoiceSign.setText(DurationFormatter.format(voiceDuration));
    }

    /**
     * Silent invite reload: refreshes the share-type label without opening anything.
     */
    @Override
    public void onRefresh() {
        loadInviteUrl(true);
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onTimeUpdate(long time) {
        // Milliseconds become rounded seconds, so 2499 shows as 2 and 2500 as 3.
        mTvVoiceSign.setText(DurationFormatter.format(Math.round(time / 1000f)));
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onPlayStop() {
    }

    /**
     * Shows the share dialog with the loaded config; it ignores a null config or a fragment that
     * is gone.
     */
    public static class ShareConfigCallback implements Consumer<GlobalBean.ShareConfigBean> {

        public WeakReference<UserFragment> fragmentRef;

        public ShareConfigCallback(UserFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean configBean) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserFragment fragment = fragmentRef.get();
            if (configBean == null) return;
            fragment.showShareDialog(configBean);
        }
    }

    /**
     * Bridges UploadManager to the fragment. Progress goes to the dialog only while it is showing;
     * completion continues only when uploadState is 0.
     */
    public static class AvatarUploadCallback implements UploadListener {

        public WeakReference<UserFragment> fragmentRef;

        public AvatarUploadCallback(UserFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int progress) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserFragment fragment = fragmentRef.get();
            UploadProgressDialog progressDialog = fragment.progressDialog;
            if (progressDialog == null || !progressDialog.isShowing()) return;
            progressDialog.setProgress(progress);
        }

        @Override
        public void onComplete(List<OSSImageBean> result, int progress) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserFragment fragment = fragmentRef.get();
            if (fragment.uploadState == 0) {
                // An empty result ends the attempt: the state goes back to -1, the dialog closes
                // and a failure toast shows.
                if (result == null || result.isEmpty()) {
                    fragment.uploadState = -1;
                    fragment.dismissProgressDialog();
                    ToastUtils2.show(App.getInstance(), "头像上传失败，晚点再试试");
                    return;
                }
                OSSImageBean imageBean = result.get(0);
                // The first image's URL is sent twice, once prefixed with "thumbnail/" as the
                // thumbnail path and once as is.
                fragment.uploadAvatar("thumbnail/" + imageBean.getUrl(), imageBean.getUrl(),
                        imageBean.getOriginId(), imageBean.getThumbnailId());
            }
        }
    }

    /**
     * Type 2 hides the share-type label and, unless silent, falls back to the share-config dialog.
     * Any other type opens the URL in WebActivity unless silent; type 1 also shows its content in
     * the label.
     */
    public static class InviteUrlCallback implements Consumer<InviteUrlBean> {

        public WeakReference<UserFragment> fragmentRef;
        public boolean silent;

        public InviteUrlCallback(UserFragment fragment, boolean silent) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.silent = silent;
        }

        @Override
        public void accept(InviteUrlBean urlBean) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserFragment fragment = fragmentRef.get();
            fragment.dismissLoading();
            if (urlBean.getType() == 2) {
                fragment.mTvShareType.setVisibility(View.GONE);
                if (!silent) {
                    fragment.loadShareConfig();
                }
            } else {
                if (urlBean.getType() == 1) {
                    fragment.mTvShareType.setText(urlBean.getContent());
                    fragment.mTvShareType.setVisibility(View.VISIBLE);
                }
                if (!silent) {
                    WebActivity.openPage(fragment.mActivity, urlBean.getUrl());
                }
            }
        }
    }

    /**
     * userCenter is stored before applyUserInfo runs, so that call fills the VIP texts. The
     * updateLock value is persisted to KvStore. The album tag counts the response's photo list,
     * which must be non-null.
     */
    public static class UserCenterCallback implements Consumer<UserCenter> {

        public WeakReference<UserFragment> fragmentRef;
        public boolean silent;

        public UserCenterCallback(UserFragment fragment, boolean silent) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.silent = silent;
        }

        @Override
        public void accept(UserCenter configBean) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            UserFragment fragment = fragmentRef.get();
            fragment.userCenter = configBean;
            KvStore.putInt("updateLock", configBean.getUpdateLock());
            fragment.bindUserCenter();
            fragment.applyUserInfo(configBean.getUserInfo());
            if (fragment.mLlAlbum != null) {
                fragment.mLlAlbum.setTag(configBean.getPhotoList().size() + fragment.getString(R.string.page_unit));
            }
        }
    }

    /**
     * Runs after the server accepts a new avatar: it clears VipGuard.avatarRequired, resets
     * uploadState, replaces currentUser, reloads the avatar and closes the progress dialog.
     */
    public static class UserInfoCallback implements Consumer<UserInfo> {

        public WeakReference<UserFragment> fragmentRef;

        public UserInfoCallback(UserFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(UserInfo userInfo) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            VipGuard.avatarRequired = false;
            UserFragment fragment = fragmentRef.get();
            fragment.uploadState = -1;
            currentUser = userInfo;
            fragment.loadAvatar(userInfo.getAvatar());
            fragment.dismissProgressDialog();
        }
    }

    /**
     * Any account change reported by UserCache triggers a reload of the center.
     */
    private void onUserInfoChanged(UserInfo userInfo) {
        //用户信息变更后刷新用户中心
        loadUserCenter(true);
    }

    /**
     * Requests the share config with an empty sorted parameter map; the overridden onError ignores
     * every failure.
     */
    public final void loadShareConfig() {
        TreeMap<String, Object> shareParam = new TreeMap<>(String::compareTo);
        Disposable disposable = ApiClient.getInstance().getShareConfig2(shareParam)
                .subscribe(new ShareConfigCallback(this), new ApiCallback("/x3/kjfo/jupof-htvsly") {
                    @Override
                    public void onError(ForestException e) {

                    }
                });
        subscriptions.add(disposable);
    }

    /**
     * The dialog is built once. The new config is applied even when the dialog is already showing,
     * and show() is called only if it is not.
     */
    public final void showShareDialog(GlobalBean.ShareConfigBean configBean) {
        if (getActivity() == null) return;
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
        }
        shareDialog.setShareConfig(configBean);
        if (shareDialog.isShowing()) return;
        shareDialog.show();
    }

    /**
     * Shows a loader only when not silent. On failure it closes the loader and, unless silent,
     * falls back to loadShareConfig.
     */
    public final void loadInviteUrl(boolean silent) {
        if (!silent) showLoading(null);
        Disposable disposable = ApiClient.getInstance().getInviteUrl()
                .subscribe(new InviteUrlCallback(this, silent), new ApiCallback("/x3/kjfo/jupof-koe") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        if (!silent) {
                            loadShareConfig();
                        }
                    }
                });
        subscriptions.add(disposable);
    }

    /**
     * The confirm callback is set once, when the dialog is created. It reads currentUser when
     * clicked, so only a user with gender 1 and verifyStatus 0 is sent to verification. The
     * confirm text is chosen again on every call.
     */
    public final void showTipDialog(String tip) {
        if (getActivity() == null) return;
        if (mainDialog == null) {
            mainDialog = new MainDialog(getActivity());
            //点击确定回调
            mainDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onConfirm(int type) {
                    if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() == 0) {
                        //点击前往认证
                        Intent intent = new Intent(getActivity(), VerifyActivity.class);
                        //所属事件编码
                        intent.putExtra("eventCode", 1);
                        startActivityForResult(intent, 373);
                    }
                }
            });
        }
        if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() == 0) {
            //认证按钮名称
            mainDialog.setConfirmText(App.getInstance().getString(R.string.five_minutes_complete_verify));
        } else {
            mainDialog.setConfirmText(App.getInstance().getString(R.string.confirm));
        }
        mainDialog.setContent(tip);
        if (mainDialog.isShowing()) return;
        mainDialog.show();
    }

    /**
     * Loads through the application context, so the request is not tied to this fragment.
     * Circle-crop and AUTOMATIC disk caching apply to the image.
     */
    public final void loadAvatar(String avatar) {
        Glide.with(App.getInstance()).asBitmap().load(avatar)
                .apply(RequestOptions.circleCropTransform()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .into(mHeadPhoto);
    }

    /**
     * doOnNext caches the paths before UserInfoCallback runs. On failure the state is reset, the
     * dialog closes and the server message shows, or a default text when that message is empty.
     */
    public final void uploadAvatar(String thumbnailPath, String imagePath, String originId, String thumbnailId) {
        Disposable subscribe = ApiClient.getInstance()
                .updateAvatar(thumbnailPath, imagePath, originId, thumbnailId)
                .doOnNext(info -> cacheUploadResult(thumbnailPath, imagePath, info)).subscribe(new UserInfoCallback(this), new ApiCallback("/x3/kjfo/kzqpgf") {
                    @Override
                    public void onError(ForestException e) {
                        uploadState = -1;
                        dismissProgressDialog();
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? App.getInstance().getString(R.string.upload_headimg_error) : message);
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Saves the thumbnail and image paths through UserManager.save.
     */
    public static void cacheUploadResult(String thumbnailPath, String imagePath, UserInfo userInfo) throws Exception {
        UserManager.getInstance().save(thumbnailPath, imagePath);
    }

}
