/*
 * Shows one album photo inside a preview pager and decides from the photo's flags and the viewer's
 * account whether to show the real image, a blurred copy with an overlay, a red-envelope pay panel
 * or a timed view countdown. onCreate reads the arguments packed by newInstance. onCreateView
 * binds the views, then calls loadImage and setupPhotoView. The host later drives reloads through
 * onPhotoStateChanged. Each Glide load ends in a PhotoLoadTarget, which hides the spinner and, for
 * some modes, starts the countdown. Touch handlers and the countdown change photoInfo in place and
 * send requests to the host through OnFragmentInteractionListener.
 */
package com.belbenia.belbenia.fragment;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.AlbumPreviewActivity;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.widget.CircleTextProgressbar;
import com.belbenia.belbenia.widget.NumberAnimTextView;

import java.lang.ref.WeakReference;

import com.belbenia.belbenia.widget.MaskColors;

import app.util2.MarketChannel;
import app.util2.ImageOptions;
import app.util2.LogUtils;
import app.analytics.Analytics;
import com.belbenia.belbenia.fragment.OnFragmentInteractionListener;
import com.bumptech.glide.request.target.ImageViewTarget;

public class AlbumPhotoFragment extends BaseAlbumFragment {

    @BindView(R.id.photo_view)
    public PhotoView mPhotoView;
    @BindView(R.id.layout_loading)
    public ProgressBar mLayoutLoading;
    @BindView(R.id.ll_type)
    public LinearLayout mLlType;
    @BindView(R.id.iv_type)
    public ImageView mIvType;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.tv_vip)
    public TextView mTvVip;
    @BindView(R.id.progressbar)
    public CircleTextProgressbar mProgressbar;
    @BindView(R.id.layout_mask)
    public View mLayoutMask;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.layout_red_envelope)
    public LinearLayout mLayoutRedEnvelope;
    @BindView(R.id.tv_money)
    public NumberAnimTextView mTvMoney;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;

    /**
     * Read from the "photo" argument in onCreate, then replaced by onPhotoStateChanged. Taps and
     * the countdown change it in place (setIsLook, setUrl), so the next loadImage call takes a
     * different branch.
     */
    public PhotoInfo photoInfo;
    /**
     * Compared with AlbumPreviewActivity.SHOW_FRIEND_ALBUM; only that value turns on the paid,
     * fire and long-press handling.
     */
    public int showType;
    public UserInfo userInfo;
    /**
     * Captured from photoInfo.getUrl() on a long press and written back into photoInfo when the
     * tap or the countdown ends a timed view.
     */
    public String currentUrl;
    /**
     * Chosen in onCreate and applied to every main photo load.
     */
    public RequestOptions requestOptions;
    /**
     * Shown in the red-envelope panel as a truncated int, so 5.9 displays as "5".
     */
    public float fee;
    public String headUrl;
    /**
     * When false, loadImage forces the spinner hidden and a tap does not call onBackPressed. It
     * defaults to true, including when the argument is absent.
     */
    public boolean showLoading = true;

    /**
     * The bundle keys written here must match the ones onCreate reads back; arguments survive
     * fragment recreation, while plain fields do not.
     */
    public static AlbumPhotoFragment newInstance(PhotoInfo photoInfo, int type, UserInfo userInfo,
                                                 float fee, String headUrl, boolean showLoading) {
        AlbumPhotoFragment photoFragment = new AlbumPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable("photo", photoInfo);
        args.putParcelable("user", userInfo);
        args.putBoolean("show_loading", showLoading);
        args.putInt("show_type", type);
        args.putFloat("fee", fee);
        args.putString("head", headUrl);
        photoFragment.setArguments(args);
        return photoFragment;
    }

    public Unbinder unbinder;
    /**
     * Set in onAttach and cleared in onDetach; the click handlers call it without a null check, so
     * they depend on the fragment being attached.
     */
    public OnFragmentInteractionListener listener;
    /**
     * Only onPhotoStateChanged sets this, so it stays false until the host reports a state. While
     * false, a photo with type 1 is treated as unpaid.
     */
    public boolean alreadyPaid;
    /**
     * Copied from an AlbumPreviewActivity host in onCreate and otherwise left at 0; it is passed
     * to the click analytics.
     */
    public long sessionId;

    /**
     * 递归遍历View层次树，断开背景Drawable的Callback并移除子View
     */
    public final void recycleViewTree(View v) {
        //断开背景Drawable与View的Callback联系
        if (v.getBackground() != null)
            v.getBackground().setCallback(null);
        // A non-ViewGroup has no children to visit. AdapterView is skipped because its
        // removeAllViews throws UnsupportedOperationException.
        if (!(v instanceof ViewGroup) || (v instanceof AdapterView))
            return;
        // Children are recursed before the parent's removeAllViews, so each descendant's
        // background callback is cleared while it is still reachable.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            recycleViewTree(((ViewGroup) v).getChildAt(i));
        }
        ((ViewGroup) v).removeAllViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time guarantees a non-null listener for the whole attached period.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }

    /**
     * The host passes a state code with a bundle that carries "photoInfo" and "alreadyPaid". State
     * 0 reloads with mode 0, state 1 reruns loadImage, and state 2 marks the photo seen and
     * reloads with mode 2. The mode decides what PhotoLoadTarget does once the image arrives.
     */
    @Override
    public void onPhotoStateChanged(int state, Bundle bundle) {
        photoInfo = bundle.getParcelable("photoInfo");
        alreadyPaid = bundle.getBoolean("alreadyPaid", false);
        switch (state) {
            case 0:
                if (photoInfo == null || getActivity() == null) {
                    return;
                }

                // If isShow is 0, the local mipmap icon_mgnr is loaded in place of the photo URL.
                int isShow = photoInfo.getIsShow();
                mLayoutRedEnvelope.setVisibility(View.GONE);
                if(showLoading) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                }
                Glide.with(this)
                        .load(isShow == 0 ? R.mipmap.icon_mgnr : photoInfo.getUrl())
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, 0));

                break;
            case 1:
                loadImage();
                break;
            case 2:
                if (photoInfo == null || getActivity() == null) {
                    return;
                }

                // Marking the photo seen before loading means any later loadImage call takes the
                // isLook branch.
                photoInfo.setIsLook(1);
                isShow = photoInfo.getIsShow();
                if(showLoading) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                }
                Glide.with(this)
                        .load(isShow == 0 ? R.mipmap.icon_mgnr : photoInfo.getUrl())
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, 2));
                break;
        }
        // The updated photo is written back into the arguments, so a recreated fragment starts
        // from the latest state instead of the one given to newInstance.
        final Bundle args = getArguments();
        if(null != args && null != photoInfo) {
            args.putParcelable("photo", photoInfo);
        }
    }

    /**
     * Holds the fragment weakly so a pending Glide request does not keep a destroyed fragment
     * alive. Mode -1 (used by loadImage) only hides the spinner. Mode 0 hides the mask and starts
     * the countdown when fire is 1. Mode 2 hides the mask and always starts the countdown.
     */
    public static class PhotoLoadTarget extends ImageViewTarget<Drawable> {

        public WeakReference<AlbumPhotoFragment> fragmentRef;
        public int mode;

        public PhotoLoadTarget(ImageView view, AlbumPhotoFragment fragment, int mode) {
            super(view);
            fragmentRef = new WeakReference<>(fragment);
            this.mode = mode;
        }

        @Override
        public void setResource(@Nullable Drawable resource) {
            // A null resource changes nothing, so the spinner stays as it was.
            if (resource != null) {
                ((PhotoView) getView()).setImageDrawable(resource);
                if(fragmentRef != null && fragmentRef.get() != null) {
                    final AlbumPhotoFragment fragment = fragmentRef.get();
                    if(fragment.showLoading) {
                        fragment.mLayoutLoading.setVisibility(View.GONE);
                    }
                    if (mode == 2) {
                        fragment.mLayoutMask.setVisibility(View.GONE);
                        fragment.mProgressbar.start();
                    } if (mode == 0) {
                        fragment.mLayoutMask.setVisibility(View.GONE);
                        if (fragment.photoInfo.getFire() == 1) {
                            fragment.mProgressbar.start();
                        }
                    }
                }
            }
        }

        /**
         * super lets Glide show the error or placeholder drawable. The spinner is hidden here so a
         * failed load does not leave it visible.
         */
        @Override
        public void onLoadFailed(@Nullable Drawable placeholder) {
            super.onLoadFailed(placeholder);
            if(fragmentRef != null && fragmentRef.get() != null) {
                final AlbumPhotoFragment fragment = fragmentRef.get();
                if(fragment.showLoading) {
                    fragment.mLayoutLoading.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_album_photo, container, false);
        // Binding has to come before loadImage and setupPhotoView, because both touch bound views.
        unbinder = ButterKnife.bind(this, contentView);

        loadImage();
        setupPhotoView();

        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            photoInfo = bundle.getParcelable("photo");
            showType = bundle.getInt("show_type");
            userInfo = bundle.getParcelable("user");
            fee = bundle.getFloat("fee");
            headUrl = bundle.getString("head");
            showLoading = bundle.getBoolean("show_loading", true);
        }

        // Head photos use the shared avatar options. Every other photo gets an error image and
        // skips Glide's memory cache.
        if (null != photoInfo && photoInfo.getIsHead() == 1) {
            requestOptions = ImageOptions.avatarOptions();
        } else {
            requestOptions = RequestOptions.errorOf(R.mipmap.icon_jzsb)
                    .skipMemoryCache(true);
        }

        Activity activity = mActivity;
        if(activity instanceof AlbumPreviewActivity) {
            sessionId = ((AlbumPreviewActivity) activity).sessionId;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Clearing the Glide request first stops a late result from reaching views that are about
        // to be torn down. Exceptions are caught so the countdown stop and the unbind below still
        // run.
        try {
            if (mPhotoView != null) {
                Glide.with(this).clear(mPhotoView);
                recycleViewTree(mFlContent);
            }
        } catch (Exception e) {

        }
        // The countdown is stopped before unbinding, because its tick callback reloads through
        // bound views.
        if (mProgressbar != null) {
            mProgressbar.stop();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * The tv_vip routing follows the button text loadImage chose. Gender 0 without VIP opens the
     * member center. Gender 1 with verifyStatus other than 2 opens face auth. Verified gender 1
     * without VIP opens the member center. Anyone else gets no action.
     */
    @OnClick({R.id.send_red_envelope, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_red_envelope:
                Analytics.reportClick("红包相片弹窗-发红包", 6283, 1, sessionId);
                listener.showPayDialogRequested((int) photoInfo.getPhotoId());

                break;
            case R.id.tv_vip:
                if (userInfo.getGender() == 0 && userInfo.getIsVip() != 1) {
                    listener.openMemberCenter();
                } else if (userInfo.getGender() == 1) {
                    if (userInfo.getVerifyStatus() != 2) {
                        listener.openFaceAuth();
                    } else {
                        if (userInfo.getIsVip() != 1) {
                            listener.openMemberCenter();
                        }
                    }
                }
                break;
        }
    }


    /**
     * Disables pager swiping while pressed, and the tap handler turns it back on. In the friend
     * album any non-null photo consumes the press. Only an unseen fire photo that is free or
     * already paid hides the label and asks the host for the photo. For example, isLook 0, fire 1,
     * type 1 and alreadyPaid false only stops the countdown. Returning false lets the press fall
     * through to default handling.
     */
    private boolean onPhotoLongPress(View view) {
        setPagerEnabled(false);
        if (showType == AlbumPreviewActivity.SHOW_FRIEND_ALBUM) {
            if (photoInfo != null) {
                if (photoInfo.getIsLook() != 1) {
                    if (photoInfo.getFire() == 1) {
                        if (photoInfo.getType() == 1 && !alreadyPaid) {
                            if (mProgressbar != null) {
                                mProgressbar.stop();
                            }
                            return true;
                        }

                        if (mLlType != null) {
                            mLlType.setVisibility(View.GONE);
                        }
                        currentUrl = photoInfo.getUrl();
                        if (listener != null)
                            listener.onPhotoRequested((int) photoInfo.getPhotoId());
                        return true;

                    }
                    if (mProgressbar != null) {
                        mProgressbar.stop();
                    }
                    return true;
                } else {
                    if (mProgressbar != null) {
                        mProgressbar.stop();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public final void setupPhotoView() {
        if (mPhotoView == null) {
            return;
        }
        // A tap on a fire photo ends the timed view only when stop() reports true. The photo is
        // then marked seen, its URL restored, and the image reloaded through loadImage's isLook
        // branch. After that, if loading is shown, the tap closes the preview.
        mPhotoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                setPagerEnabled(true);
                if (photoInfo.getFire() == 1 ) {
                    if (mProgressbar != null && mProgressbar.stop()) {

                        photoInfo.setIsLook(1);
                        photoInfo.setUrl(currentUrl);
                        //标记为已看并重新加载
                        loadImage();
                    }

                }

                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                if(showLoading) {
                    activity.onBackPressed();
                }
            }
        });

        mPhotoView.setOnLongClickListener(this::onPhotoLongPress);
        // Plays the money animation for an unseen paid photo in the friend album;
        // setUserVisibleHint repeats this check whenever the page becomes visible.
        if (showType == AlbumPreviewActivity.SHOW_FRIEND_ALBUM) {
            if (photoInfo.getType() == 1 && photoInfo.getIsLook() != 1) {
                mTvMoney.startNumberAnim();
            }
        }
    }

    /**
     * Turns swiping on the host's pager on or off; for any other host it does nothing.
     */
    public final void setPagerEnabled(boolean enabled) {
        Activity activity = mActivity;
        if (activity instanceof AlbumPreviewActivity) {
            ((AlbumPreviewActivity) activity).mViewPager.setPagerEnabled(enabled);
        }
    }

    /**
     * Registered by loadImage for fire photos. Once the reached time is at or below 0, it ends the
     * view the same way a tap does, and the reload then shows the fired state.
     */
    private void onFireCountdownTick(int totalTimeMillis, int reachedTimeMillis) {
        if (reachedTimeMillis <= 0) {

            setPagerEnabled(true);
            photoInfo.setIsLook(1);
            photoInfo.setUrl(currentUrl);
            loadImage();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.d("AlbumPhotoFragment", "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);

        super.setUserVisibleHint(isVisibleToUser);

        // Replays the money animation each time the page becomes visible, so a page preloaded
        // offscreen still animates when the user reaches it.
        if (isVisibleToUser ) {
            if (showType == AlbumPreviewActivity.SHOW_FRIEND_ALBUM) {
                if (photoInfo.getType() == 1 && photoInfo.getIsLook() != 1) {
                    mTvMoney.startNumberAnim();
                }
            }
        }
    }

    public final void loadImage() {
        // Glide.with(this) needs an attached fragment, so nothing loads without an activity.
        if (getActivity() == null) {
            return;
        }
        if(!showLoading) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        // Outside the friend album no paid or fire rules apply: the full URL loads, and the narrow
        // URL serves as a thumbnail while it does.
        if (showType != AlbumPreviewActivity.SHOW_FRIEND_ALBUM) {
            if(showLoading) {
                mLayoutLoading.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(photoInfo.getUrl())
                    .thumbnail(Glide.with(this)
                            .load(photoInfo.getImgNarrowUrl()))
                    .apply(requestOptions)
                    .into(new PhotoLoadTarget(mPhotoView, this, -1));
            return;
        }

        final int isLook = photoInfo.getIsLook();
        final int type = photoInfo.getType();
        final int fire = photoInfo.getFire();

        // A seen photo shows plainly when MarketChannel.isSupported(). Otherwise it shows as a
        // blur, using the same blurred URL at a 0.2 size multiplier as a quick thumbnail, under
        // the fired mask and label.
        if (isLook == 1) {
            if (MarketChannel.isSupported()) {
                if(showLoading) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                }
                Glide.with(this).load(photoInfo.getUrl())
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, -1));
            } else {
                if(showLoading) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                }
                Glide.with(this).load(photoInfo.getImgBlurUrl())
                        .thumbnail(Glide.with(this).load(photoInfo.getImgBlurUrl())
                                .apply(RequestOptions.sizeMultiplierOf(0.2f)))
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, -1));

                mTvType.setText(App.getInstance().getString(R.string.snapchat_fired));
                mLlType.setVisibility(View.VISIBLE);
                mLayoutMask.setBackgroundColor(MaskColors.FIRED);
                mLayoutMask.setVisibility(View.VISIBLE);
                mIvType.setImageResource(R.mipmap.album_preview_gone);
                // These tip and button cases mirror the tv_vip click routing, so the button text
                // matches the screen it opens.
                if (userInfo.getGender() == 0 && userInfo.getIsVip() != 1) {
                    Analytics.reportView("阅后即焚-引导付费弹窗", 80201);
                    Analytics.reportEvent(this.mActivity, "fire_pay_view");
                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTip.setText(App.getInstance().getString(R.string.vip_can_look_six_minute));
                    mTvVip.setVisibility(View.VISIBLE);
                    mTvVip.setText(App.getInstance().getString(R.string.open_vip));
                } else if (userInfo.getGender() == 1) {
                    if (userInfo.getVerifyStatus() != 2) {
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvTip.setText(App.getInstance().getString(R.string.vip_can_look_six_minute));
                        mTvVip.setVisibility(View.VISIBLE);
                        mTvVip.setText(App.getInstance().getString(R.string.verify_right_now));
                    } else {
                        if (userInfo.getIsVip() != 1) {
                            mTvTip.setVisibility(View.VISIBLE);
                            mTvTip.setText(App.getInstance().getString(R.string.vip_can_look_six_minute));
                            mTvVip.setVisibility(View.VISIBLE);
                            mTvVip.setText(App.getInstance().getString(R.string.open_vip));
                        } else {
                            mTvTip.setVisibility(View.GONE);
                            mTvVip.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mTvTip.setVisibility(View.GONE);
                    mTvVip.setVisibility(View.GONE);
                }
            }
            return;
        }

        // Checked after isLook and before fire, so an unpaid paid photo shows the red-envelope
        // panel even if it is also a fire photo. The panel shows the blurred image, the sender's
        // avatar and the fee counter.
        if (type == 1 && !alreadyPaid) {
            if(showLoading) {
                mLayoutLoading.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(photoInfo.getImgBlurUrl())
                    .thumbnail(Glide.with(this).load(photoInfo.getImgBlurUrl())
                            .apply(RequestOptions.sizeMultiplierOf(0.2f)))
                    .apply(requestOptions)
                    .into(new PhotoLoadTarget(mPhotoView, this, -1));
            Glide.with(this).load(headUrl)
                    .apply(ImageOptions.avatarOptions())
                    .into(mIvHead);
            mLayoutRedEnvelope.setVisibility(View.VISIBLE);
            // The counter is given "0" and the truncated fee; the animation is started separately
            // by startNumberAnim.
            mTvMoney.setNumberString("0", String.valueOf((int) fee));
            mLayoutMask.setBackgroundColor(MaskColors.RED_ENVELOPE);
            mLayoutMask.setVisibility(View.VISIBLE);
            return;
        }

        // An unseen fire photo shows plainly when the market channel is supported. Otherwise it is
        // blurred behind the snapchat label and countdown mask.
        if (fire == 1) {
            if (MarketChannel.isSupported()) {
                if(showLoading) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                }
                Glide.with(this).load(photoInfo.getUrl())
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, -1));
            } else {
                if(showLoading) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                }
                Glide.with(this).load(photoInfo.getImgBlurUrl())
                        .thumbnail(Glide.with(this).load(photoInfo.getImgBlurUrl())
                                .apply(RequestOptions.sizeMultiplierOf(0.2f)))
                        .apply(requestOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, -1));
                mLayoutRedEnvelope.setVisibility(View.GONE);
                mTvType.setText(App.getInstance().getString(R.string.snapchat_image));
                mLlType.setVisibility(View.VISIBLE);
                mIvType.setImageResource(R.mipmap.album_preview_fire);
                mTvTip.setVisibility(View.VISIBLE);
                mTvTip.setText(App.getInstance().getString(R.string.snapchat_tips));

                mLayoutMask.setBackgroundColor(MaskColors.SNAPCHAT);
                mLayoutMask.setVisibility(View.VISIBLE);


                // Countdown length: gender 0 gets 6000 ms (max 60) with VIP and 2000 ms (max 20)
                // without it. Any other gender needs both VIP and verifyStatus 2 for the longer
                // time, so a gender 1 VIP with status 1 gets 2000 ms and max 20.
                if (userInfo.getGender() == 0) {
                    mProgressbar.setTimeMillis(userInfo.getIsVip() == 1 ?
                            6000L : 2000L);
                    mProgressbar.setMax(userInfo.getIsVip() == 1 ?
                            60 : 20);
                } else {
                    if (userInfo.getIsVip() == 1 && userInfo.getVerifyStatus() == 2) {
                        mProgressbar.setTimeMillis(6000L);
                        mProgressbar.setMax(60);
                    } else {
                        mProgressbar.setTimeMillis(2000L);
                        mProgressbar.setMax(20);
                    }
                }
                // The loads in this method use mode -1, so the countdown only starts when
                // onPhotoStateChanged reloads with mode 0 (fire 1) or mode 2.
                mProgressbar.setCountdownListener(0, this::onFireCountdownTick);
            }
            return;
        }

        // An ordinary unseen friend photo loads in full with the narrow thumbnail, and any mask
        // left from an earlier branch is hidden.
        if(showLoading) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(photoInfo.getUrl())
                .thumbnail(Glide.with(this)
                        .load(photoInfo.getImgNarrowUrl()))
                .apply(requestOptions)
                .into(new PhotoLoadTarget(mPhotoView, this, -1));
        mLayoutMask.setVisibility(View.GONE);
    }
}
