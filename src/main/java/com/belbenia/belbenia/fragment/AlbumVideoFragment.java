/*
 * Shows one video entry inside the album preview pager. newInstance packs the entry, viewer and
 * price into arguments, and onCreate reads them back. createContentView builds the player with its
 * controller, applies the overlay for the current state and hooks player state callbacks. For a
 * friend's album, updateViewState chooses between a fired overlay, an unpaid red-envelope overlay
 * and a burn-after-reading overlay. The host activity drives later changes through
 * onPhotoStateChanged. During playback, the activity's pager swiping is turned off, and it is
 * turned back on when playback stops or ends.
 */
package com.belbenia.belbenia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.AlbumPreviewActivity;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.helper.PortraitWhenFullScreenController;
import com.belbenia.belbenia.widget.NumberAnimTextView;

import app.analytics.Analytics;

import com.belbenia.belbenia.fragment.OnFragmentInteractionListener;

import com.belbenia.belbenia.widget.MaskColors;

import app.util2.ImageOptions;
import app.util2.LogUtils;
import app.util2.MarketChannel;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videoplayer.player.VideoView;

public class AlbumVideoFragment extends BaseAlbumFragment {
    /**
     * Argument keys. newInstance writes the photo under the literal "photo", which must stay equal
     * to ARG_PHOTO for onCreate to find it.
     */
    private static final String ARG_PHOTO = "photo";
    private static final String ARG_SHOW_TYPE = "show_type";
    private static final String ARG_HEAD = "head";
    private static final String ARG_USER = "user";
    private static final String ARG_FEE="fee";
    private static final String ARG_PROGRESS_SHOW="progress_show";


    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.layout_mask)
    public View mLayoutMask;
    @BindView(R.id.ll_type)
    public LinearLayout mLltype;
    @BindView(R.id.iv_type)
    public ImageView mIvType;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.tv_vip)
    public TextView mTvVip;
    @BindView(R.id.tv_money)
    public NumberAnimTextView mTvMoney;
    @BindView(R.id.layout_red_envelope)
    public LinearLayout mLayoutRedEnvelope;
    @BindView(R.id.layout_sensitive_content)
    public ImageView mLayoutSensitiveContent;
    @BindView(R.id.video_view)
    public VideoView mVideoView;
    @BindView(R.id.iv_blur)
    public ImageView mIvBlur;
    @BindView(R.id.iv_play)
    public ImageView mIvPlay;
    @BindView(R.id.layout_loading)
    public LinearLayout mLayoutLoading;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;

    /**
     * Replaced wholesale by each onPhotoStateChanged call. Its isLook is also set to 1 locally
     * once a burn-after-reading video is watched.
     */
    public PhotoInfo photoInfo;
    public int showType;
    public OnFragmentInteractionListener interactionListener;
    public UserInfo userInfo;
    /**
     * Shown in the red-envelope counter truncated to an int, so 9.9 is displayed as 9.
     */
    public float fee;
    public String headUrl;
    /**
     * When true, the controller's bottom bar is hidden.
     */
    public boolean progressShow = false;
    public Unbinder unbinder;

    //标识是否已支付
    public boolean alreadyPaid;


    public AlbumVideoFragment() {
        // Required empty public constructor
    }
    public static AlbumVideoFragment newInstance(PhotoInfo photoInfo, int showType, UserInfo userInfo, float fee, String head, boolean progressShow) {
        AlbumVideoFragment fragment = new AlbumVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("photo", photoInfo);
        args.putParcelable(ARG_USER, userInfo);
        args.putInt(ARG_SHOW_TYPE, showType);
        args.putFloat(ARG_FEE, fee);
        args.putString(ARG_HEAD, head);
        args.putBoolean(ARG_PROGRESS_SHOW, progressShow);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Any other context fails fast here instead of
        // failing later on a click.
        if (context instanceof OnFragmentInteractionListener) {
            interactionListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();
        // Keys missing from the arguments fall back to Bundle defaults: 0 for the int and the
        // float, null for the parcelables and the string.
        if (extra != null) {
            photoInfo = extra.getParcelable(ARG_PHOTO);
            showType = extra.getInt(ARG_SHOW_TYPE);
            userInfo = extra.getParcelable(ARG_USER);
            fee=extra.getFloat(ARG_FEE);
            headUrl=extra.getString(ARG_HEAD);
            progressShow=extra.getBoolean(ARG_PROGRESS_SHOW, false);
        }
    }
    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from holding on to its activity.
        interactionListener = null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {

        View root = inflater.inflate(R.layout.fragment_album_video, container, false);
        // bind
        unbinder = ButterKnife.bind(this, root);
        //设置网络视频
        String uri = photoInfo.getUrl();
        mVideoView.setUrl(uri);
       //设置视频控制器
        PortraitWhenFullScreenController controller = new PortraitWhenFullScreenController(mActivity);
        if(showType==AlbumPreviewActivity.SHOW_MY_ALBUM){
            // getDimension returns pixels as a float, and the cast truncates it before the value
            // is used as the controller's bottom margin in the own-album view.
            int bottomMargin = (int) mActivity.getResources().getDimension(R.dimen.set_fire_layout_height);
            controller.setBottomMargin(bottomMargin);
        }
        controller.addControlComponent(new ErrorView(mActivity));
        CompleteView completeView=new CompleteView(mActivity);
        // The completion view's replay button is restyled with a transparent background, no
        // padding and the app's play icon.
        ImageView view = completeView.findViewById(R.id.iv_replay);
        view.setBackgroundColor(0);
        view.setPadding(0,0,0,0);
        view.setImageResource(R.mipmap.ic_video_play);
        controller.addControlComponent(completeView);
        controller.setEnableOrientation(true);
        if(progressShow){
            controller.setBottomVisible(false);
        }else {
            controller.setBottomVisible(true);
        }
        //将控制器添加到播放器中
        mVideoView.setVideoController(controller);
        // Overlays are applied before the state listener is attached, so the first frame already
        // shows the mask that fits the entry's state.
        refreshViewState();
        setStateChangeListener();
        // In your own album, the play button is always shown. Otherwise it is hidden once the
        // entry is marked as looked.
        if(showType==AlbumPreviewActivity.SHOW_MY_ALBUM){
            mIvPlay.setVisibility(View.VISIBLE);
        }else {
            mIvPlay.setVisibility((photoInfo.getIsLook() == 1) ? View.GONE : View.VISIBLE);
        }
        // The counter animates only for an unpaid-looking red-envelope entry in a friend's album.
        if(showType==AlbumPreviewActivity.SHOW_FRIEND_ALBUM&&photoInfo.getType()==1&&photoInfo.getIsLook()!=1){
            mTvMoney.startNumberAnim();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
            // The player is released before unbind, because unbind nulls mVideoView, and this
            // reference would be lost afterwards.
            if (mVideoView != null) {
                mVideoView.release();
            }
            //解绑视图
            if(unbinder!=null){
                unbinder.unbind();
            }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // If the view was already torn down, unbind has nulled mVideoView, so this check skips a
        // second release.
        if (mVideoView != null) {
            mVideoView.release();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // A burn-after-reading video that is left while playing counts as watched. The refresh
        // then switches to the fired overlay.
        if(photoInfo.getFire()==1){
            if(mVideoView!=null&&mVideoView.isPlaying()){
                photoInfo.setIsLook(1);
            }
            refreshViewState();
        }
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }
    @Override
    public void onPhotoStateChanged(int state, Bundle arg) {
        // The bundle must hold "photoInfo". State 0 resumes and starts playback, state 1 only
        // re-applies overlays, and state 2 starts playback. Any other value just updates the two
        // fields.
        photoInfo = arg.getParcelable("photoInfo");
        alreadyPaid=arg.getBoolean("alreadyPaid", false);
        switch (state) {
            case 0:
                //隐藏所有view,继续播放视频
                mVideoView.resume();
                mVideoView.start();
                // While the video plays, swiping is turned off so that horizontal drags reach the
                // player rather than the pager.
                setPreviewPagerEnabled(false);
                mLltype.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                mIvBlur.setVisibility(View.GONE);
                mLayoutRedEnvelope.setVisibility(View.GONE);
                mLayoutMask.setVisibility(View.GONE);
                break;
            case 1:
                //刷新状态
                refreshViewState();
                break;
            case 2:
                //隐藏所有view,播放视频
                mVideoView.start();
                setPreviewPagerEnabled(false);
                // Same as state 0 but without resume: every overlay is hidden and playback starts.
                mLltype.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                mIvBlur.setVisibility(View.GONE);
                mLayoutRedEnvelope.setVisibility(View.GONE);
                mLayoutMask.setVisibility(View.GONE);
                break;
        }

    }

    public final void setStateChangeListener(){
        mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_ERROR:
                    case VideoView.STATE_IDLE:
                    case VideoView.STATE_PAUSED:
                        // After stop, pause or error, the play button comes back unless the entry
                        // was already looked. Swiping is re-enabled either way.
                        if(photoInfo.getIsLook() != 1){
                            mIvPlay.setVisibility(View.VISIBLE);
                        }
                        setPreviewPagerEnabled(true);
                        break;
                    case VideoView.STATE_PLAYING:
                        mIvPlay.setVisibility(View.GONE);
                        setPreviewPagerEnabled(false);
                        break;
                    case VideoView.STATE_BUFFERING:
                    case VideoView.STATE_BUFFERED:
                        break;
                    // When a burn-after-reading video finishes, it is marked looked, and
                    // updateViewState switches it to the fired overlay.
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        setPreviewPagerEnabled(true);
                        if(photoInfo.getFire()==1){
                            photoInfo.setIsLook(1);
                            updateViewState(true);
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_play, R.id.send_red_envelope, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // For a friend's burn-after-reading video, the tap goes to the host through
                // onPhotoRequested and does not start playback here.
                if(showType==AlbumPreviewActivity.SHOW_FRIEND_ALBUM&&photoInfo.getFire()==1){
                    interactionListener.onPhotoRequested((int) photoInfo.getPhotoId());
                }else {
                    setPreviewPagerEnabled(false);
                    mVideoView.start();
                }
                break;
            case R.id.send_red_envelope://发红包
                interactionListener.showPayDialogRequested((int) photoInfo.getPhotoId());
                break;
            case R.id.tv_vip:
                // Gender 0 without VIP opens the member center. For gender 1, an unverified user
                // (status other than 2) opens face auth, and a verified non-VIP opens the member
                // center. Every other case does nothing, which matches the button text chosen in
                // updateViewState.
                if(userInfo.getGender()==0&&userInfo.getIsVip()!=1){
                    interactionListener.openMemberCenter();
                }else if(userInfo.getGender()==1) {
                    if(userInfo.getVerifyStatus()!=2){
                        interactionListener.openFaceAuth();
                    }else {
                        if(userInfo.getIsVip()!=1){
                            interactionListener.openMemberCenter();
                        }
                    }
                }
                break;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.d("AlbumVideoFragment", "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
    public final void refreshViewState() {
        updateViewState(false);
    }
    /**
     * The method does nothing without an activity or outside a friend's album. Otherwise branches
     * are checked in this order: fired, then unpaid red envelope, then burn-after-reading, then
     * plain. When MarketChannel.isSupported() is true, the fired and burn-after-reading branches
     * return early and leave the views untouched.
     */
    public final void updateViewState(boolean isPlayEnd) {

        if(getActivity()==null){
            return;
        }
        if(showType!=AlbumPreviewActivity.SHOW_FRIEND_ALBUM){
            return;
        }
        int isLook = photoInfo.getIsLook();
        int photoType = photoInfo.getType();
        int fire=photoInfo.getFire();


        // Example: isLook is 1 and the viewer is gender 0 with isVip 0. The fired mask shows,
        // playback is released, the tracking events fire and the upgrade-VIP button appears.
        if(isLook==1){
            if(MarketChannel.isSupported()){
                return;
            }
            mTvType.setText(App.getInstance().getString(R.string.video_fired));
            mLltype.setVisibility(View.VISIBLE);
            mLayoutMask.setBackgroundColor(MaskColors.FIRED_MASK);
            mLayoutMask.setVisibility(View.VISIBLE);
            mIvType.setImageResource(R.drawable.btn_yifenhui);
            mVideoView.release();
            if(userInfo.getGender()==0&&userInfo.getIsVip()!=1) {
                Analytics.trackEvent("阅后即焚-引导付费弹窗", 80201);
                Analytics.onEvent(mActivity,"fire_pay_view");
                // The tip is set to a single space, so it stays visible but blank next to the
                // button.
                mTvTip.setText(" ");
                mTvVip.setText(App.getInstance().getString(R.string.snapchat_upgrade_vip));
                mTvTip.setVisibility(View.VISIBLE);
                mTvVip.setVisibility(View.VISIBLE);
            }else if(userInfo.getGender()==1){
                mTvTip.setText(" ");
                if(userInfo.getVerifyStatus()!=2){
                    mTvVip.setText(App.getInstance().getString(R.string.verify_right_now));
                    mTvTip.setVisibility(View.VISIBLE);
                    mTvVip.setVisibility(View.VISIBLE);
                }else {
                    if(userInfo.getIsVip()!=1){
                        mTvTip.setText(" ");
                        mTvVip.setText(App.getInstance().getString(R.string.snapchat_upgrade_vip));
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvVip.setVisibility(View.VISIBLE);
                    }else {
                        mTvTip.setVisibility(View.GONE);
                        mTvVip.setVisibility(View.GONE);
                    }
                }
            }else {
                mTvTip.setVisibility(View.GONE);
                mTvVip.setVisibility(View.GONE);
            }
        }else if(photoType==1&&!alreadyPaid){
            //红包
            mLayoutRedEnvelope.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(headUrl)
                    .apply(ImageOptions.headOptions())
                    .into(mIvHead);
            mIvBlur.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asBitmap()
                    .load(photoInfo.getImgBlurUrl())
                    .into(mIvBlur);
            mLayoutMask.setBackgroundColor(MaskColors.RED_ENVELOPE_MASK);
            mLayoutMask.setVisibility(View.VISIBLE);
            //设置数字
            mTvMoney.setNumberString("0", String.valueOf((int)fee));

        }else if(fire==1){
            // Burn-after-reading before viewing: a blurred cover and a fire mask are shown, with
            // the prompt and the play button that leads to onPhotoRequested.
            if(MarketChannel.isSupported()){
                return;
            }
            mIvBlur.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asBitmap()
                    .load(photoInfo.getImgBlurUrl())
                    .into(mIvBlur);
            mLayoutMask.setBackgroundColor(MaskColors.FIRE_MASK);
            mLayoutMask.setVisibility(View.VISIBLE);
            mLayoutRedEnvelope.setVisibility(View.GONE);
            mTvType.setText(App.getInstance().getString(R.string.fire_video));
            mLltype.setVisibility(View.VISIBLE);
            mIvType.setImageResource(R.mipmap.btn_fenhui);
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(App.getInstance().getString(R.string.click_button_look_video));
            mIvPlay.setVisibility(View.VISIBLE);
        }else {
            // Plain entry: the blur and the mask are removed so the video shows through.
            mIvBlur.setVisibility(View.GONE);
            mLayoutMask.setVisibility(View.GONE);
        }


    }

    public final void setPreviewPagerEnabled(boolean enabled) {
        // The call has an effect only when the fragment is hosted by AlbumPreviewActivity. In any
        // other host, it leaves swiping unchanged.
        if (this.mActivity instanceof AlbumPreviewActivity) {
            AlbumPreviewActivity activity = (AlbumPreviewActivity) this.mActivity;
            activity.mViewPager.setPagerEnabled(enabled);
        }
    }
}
