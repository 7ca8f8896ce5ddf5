/*
 * Shows one plaza post, either a dynamic or a broadcast, chosen by the "plazaId" intent extra, and
 * lets the viewer like it, comment on it, report it, or, as its author, delete it or open and
 * close its comments. loadDetail fetches the post, and WeakAppointmentLoader marks it as the
 * viewer's own (type 1) or someone else's (type 2) before showAppointment binds the author header,
 * text, photos or video, the like and comment buttons, and the like and comment lists. After a
 * successful like or comment, setPlazaIdAndReload refetches the post through WeakTypeConsumer,
 * which keeps the type from the first load. The handlers share appointmentInfo, plazaInfo,
 * detailUser and currentUser, so these must be set by a successful load before any action runs. On
 * back, the flags commentSent, likeChanged and userInfoChanged decide the result code returned to
 * the caller.
 */
package com.belbenia.belbenia.activity;

import app.time.TimeFormatter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.api.ApiClient;

import io.reactivex.ObservableSource;

import app.lifecycle.ActivityUtil;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.transition.Transition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.AppointmentDiscussAdapter;
import com.belbenia.belbenia.adapter.AppoointmentGiveAdapter;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.bean.LikeListBean;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.PlazaInfo;
import com.belbenia.belbenia.bean.PlazaPopupConfigBean;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.GiveLikeBean;
import com.belbenia.belbenia.comment.CustomLinearLayoutManager;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.InputTextMsgDialog;
import com.belbenia.belbenia.widget.PersonalDetailPayDialog;
import com.belbenia.belbenia.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.Analytics;

import app.session.AppConfig;

import app.dialog.ReminderDialogCallback;
import app.callback.ViewClickCallback;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.belbenia.belbenia.widget.VipTipDialog;

import app.user.UserManager;

import app.util2.DimenUtil;
import app.util2.DisplayUtil;
import app.util2.IdCardValidator;
import app.util2.ImageOptions;
import app.util2.KvStore;
import app.util2.SensitiveWordChecker;
import app.util2.ToastUtils2;

import xyz.doikki.videoplayer.player.VideoView;

public class DynamicDetailActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.ll_age)
    public View llAge;
    @BindView(R.id.iv_item_authority)
    public ImageView mIvAuthority;
    @BindView(R.id.iv_itemone_userIcon)
    public ImageView ivUserIcon;
    @BindView(R.id.iv_gender)
    public ImageView ivGender;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.tv_itemone_userName)
    public TextView tvUserName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_itemone_tip)
    public ImageView ivItemoneTip;
    @BindView(R.id.iv_item_verify)
    public ImageView ivItemVerify;
    @BindView(R.id.tv_item_verify)
    public TextView tvItemVerify;
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    @BindView(R.id.tv_itemTwo_introduce)
    public TextView tvIntroduce;
    @BindView(R.id.iv_itemThree_discuss)
    public ImageView ivComment;
    @BindView(R.id.tv_itemThree_discuss)
    public TextView tvComment;
    @BindView(R.id.fl_photo1)
    public FrameLayout mFlPhoto;
    @BindView(R.id.iv_photo1)
    public ImageView ivPhoto1;
    @BindView(R.id.iv_video)
    public ImageView mIvVideo;
    @BindView(R.id.iv_photo2)
    public ImageView ivPhoto2;
    @BindView(R.id.iv_photo3)
    public ImageView ivPhoto3;
    @BindView(R.id.iv_photo4)
    public ImageView ivPhoto4;
    @BindView(R.id.iv_photo5)
    public ImageView ivPhoto5;
    @BindView(R.id.iv_photo6)
    public ImageView ivPhoto6;
    @BindView(R.id.iv_itemThree_give)
    public SVGAImageView ivPraise;
    @BindView(R.id.tv_itemThree_give)
    public TextView tvPraise;
    @BindView(R.id.rl_itemThree_give)
    public LinearLayout llPraise;
    @BindView(R.id.rl_itemThree_discuss)
    public LinearLayout llComment;
    @BindView(R.id.rl_itemfour_give)
    public RecyclerView rePraiselist;
    @BindView(R.id.rl_itemfive_discuss)
    public RecyclerView reCommentList;
    @BindView(R.id.rl_itemfour)
    public LinearLayout llPraiselist;
    @BindView(R.id.rl_itemfive)
    public LinearLayout llCommentList;
    @BindView(R.id.tv_itemfour_tips)
    public TextView tvItemfourTips;
    @BindView(R.id.tv_itemfour_more)
    public TextView tvItemfourMore;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;
    @BindView(R.id.ll_appointment_list)
    public LinearLayout llAppointmentList;
    /**
     * Created the first time the more menu opens and reused afterwards; showMorePopup sets its
     * texts and click listeners again on each opening.
     */
    public PopupWindow popupWindow;


    /**
     * The post's author, taken from the loaded AppointmentInfo; it stays null until a load
     * succeeds, and the click handlers return early while it is null.
     */
    public UserInfo detailUser;
    /**
     * Read from the intent in onCreate and replaced by setPlazaIdAndReload before each refetch.
     */
    public int plazaId;
    /**
     * Its type is set by the response consumers: 1 when the current user wrote the post and 2
     * otherwise. Owner-only UI such as the like list, delete and the comment toggle depends on
     * this value.
     */
    public AppointmentInfo appointmentInfo;
    /**
     * The post itself; togglePraise and the comment toggle update its like and comment status in
     * place so the buttons can be redrawn without a refetch.
     */
    public PlazaInfo plazaInfo;
    public InputTextMsgDialog inputDialog;
    public TextView popupTextView;
    public TextView deleteTextView;

    /**
     * The photo size fields below are in pixels and are filled once by computePhotoSizes; a field
     * that is still zero means the sizes have not been computed yet.
     */
    public int singlePhotoHeight;
    public int singlePhotoWidth;
    public int largePhotoWidth;
    /**
     * Height used for a single wide photo, about 0.596 of the content width.
     */
    public int ratioHeight;//长方向大小

    public int contentWidth;//两张图片宽度之和，含间隔
    public int twoPhotoWidth;//两张的大小
    public int twoPhotoHeight;
    public int firstPhotoWidth;//同时3张的第一张
    public int firstPhotoHeight;
    public int secondPhotoWidth;//同时3张的第2 3张
    public int smallPhotoHeight;
    public int gridPhotoSize;//同时大于4张时的大小
    public int fullWidth;//一行展示3张时的大小

    /**
     * The muted, looping preview player placed inside mFlPhoto; the lifecycle callbacks pause,
     * resume and release it.
     */
    public VideoView videoView;
    /**
     * The signed-in user, loaded from UserManager by the stored uid and replaced in
     * onActivityResult after the member or profile screens return.
     */
    public UserInfo currentUser;
    public long currentUid;
    public AppointmentDiscussAdapter commentAdapter;
    /**
     * Set after a comment is posted successfully; onBackPressed then reports result code 1103 so
     * the caller can refresh.
     */
    public boolean commentSent = false;
    public boolean likeChanged = false;
    /**
     * Extra "type" from the intent; the value 3 hides the more menu icon and makes both detail
     * requests pass 1 instead of 0.
     */
    public int detailType;


    public PersonalDetailPayDialog payDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the ButterKnife fields are already
        // assigned when the base class's onCreate runs.
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        plazaId = getIntent().getIntExtra("plazaId", 0);
        detailType = getIntent().getIntExtra("type", 0);

        // For type 3 the more menu icon is hidden, so showMorePopup cannot be opened from this
        // screen.
        if (detailType ==3){
            ivItemoneTip.setVisibility(View.GONE);
        }
        commentSent = false;
        likeChanged = false;
        // The uid defaults to 0 when none is stored; UserManager then resolves that uid.
        currentUid = KvStore.getLong("uid", 0);
        currentUser = UserManager.getInstance().getUser(currentUid);
        // The first load; its success path runs through WeakAppointmentLoader and showAppointment.
        loadDetail();
    }

    @Override
    public void onDestroy() {
        // The player is released after the base teardown and the field is cleared so that onResume
        // and onPause skip it.
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    /**
     * Resource ids are not constant in library modules, hence the lint suppression on this switch.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_itemone_userIcon, R.id.tv_itemfour_tips, R.id.rl_itemThree_give, R.id.rl_itemThree_discuss, R.id.iv_image, R.id.iv_itemone_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_itemone_userIcon:
                // Both are null until the detail has loaded, so taps made before that are ignored.
                if (detailUser == null || plazaInfo == null) {
                    return;
                }
                // Plaza type 3 is an official broadcast; its author has no profile to open.
                if (plazaInfo.getType() == 3) {
                    ToastUtils2.show(App.getInstance(), getResources().getString(R.string.this_is_official_broadcast));
                    return;
                }
                // Profiles can only be opened across genders; a same-gender tap gets a toast
                // instead, with a different message when the post is the viewer's own.
                if (detailUser.getGender() == currentUser.getGender()) {
                    if (detailUser.getUid() == currentUid) {
                        String msg = getString(plazaInfo.getType() == 1 ?
                                R.string.self_publish_jiemu : R.string.self_publish_dynamic);
                        ToastUtils2.showCenter(App.getInstance(), msg);
                        break;
                    }
                    if (currentUser.getGender() == 1) {
                        ToastUtils2.showCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                    } else {
                        ToastUtils2.showCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_men_info));
                    }
                } else {
                    // The uid is narrowed to int to match startDefault; 7 is passed as the entry
                    // source.
                    PersonalDetailsActivity.startDefault(this, detailUser.getAvatar(), detailUser.getNickname(), (int) detailUser.getUid(), 7);
                }
                break;
            case R.id.rl_itemThree_give:
                togglePraise();
                break;
            case R.id.rl_itemThree_discuss:
                onCommentClicked();
                break;
            case R.id.iv_image:
                this.onBackPressed();
                break;
            case R.id.tv_itemfour_tips:  //点赞列表
                Intent intent = new Intent(this, GiveListActivity.class);
                // The full like list is handed over, including likers that bindLikeList left out
                // after the first seven.
                intent.putParcelableArrayListExtra("give_list", (ArrayList<? extends Parcelable>) plazaInfo.getLikeList());
                startActivity(intent);
                break;
            case R.id.iv_itemone_tip:
                showMorePopup(view);
                break;
        }
    }

    /**
     * Derives every photo size from the content width, which is the screen width minus 48dp of
     * padding and 15dp of margin on each side. Example, assuming both dp helpers scale by a
     * density of 3 on a 1080px screen: size = 1080 - 144 - 90 = 846, ratioHeight = (int)(0.596 *
     * 846) = 504, twoPhotoWidth = (846 - 15) / 2 = 415, firstPhotoWidth = 556 and secondPhotoWidth
     * = 846 - 556 - 15 = 275, smallPhotoHeight = (556 - 15) / 2 = 270, gridPhotoSize = (846 - 30)
     * / 3 = 272.
     */
    public final void computePhotoSizes() {
        int screenWidth = DimenUtil.getScreenWidth();
        int pic_padding = ScreenUtil.dip2px(48f);
        int margin = ScreenUtil.dip2px(15f);
        int size = screenWidth - pic_padding - margin * 2;
        // Each block runs only while its guard field is zero, so the sizes are worked out once per
        // activity and later reloads reuse them.
        if (contentWidth == 0) {
            fullWidth = size;
            contentWidth = size;
        }
        if (singlePhotoWidth == 0) {
            // A single tall photo uses a fixed 176 x 267 dp box rather than a share of the screen.
            singlePhotoWidth = DimenUtil.dp2px(176);
            singlePhotoHeight = DimenUtil.dp2px(267);
        }
        if (ratioHeight == 0) {
            largePhotoWidth = size;
            ratioHeight = (int) (0.596 * size);
        }
        if (twoPhotoHeight == 0) {
            // Two photos of equal size share the width, with a 5dp gap between them, and are
            // square.
            twoPhotoWidth = (size - DimenUtil.dp2px(5)) / 2;
            twoPhotoHeight = twoPhotoWidth;
        }
        if (firstPhotoHeight == 0) {
            // With three photos the first is a square taking 0.658 of the width, and the other two
            // are stacked in the remaining column, each half the first photo's height minus the
            // 5dp gap.
            firstPhotoWidth = (int) (0.658 * size);
            firstPhotoHeight = firstPhotoWidth;
            secondPhotoWidth = size - firstPhotoWidth - DimenUtil.dp2px(5);
            smallPhotoHeight = (firstPhotoHeight - DimenUtil.dp2px(5)) / 2;
        }
        if (gridPhotoSize == 0) {
            // Five or six photos sit three to a row with two 5dp gaps per row.
            gridPhotoSize = (size - DimenUtil.dp2px(5) * 2) / 3;
        }
    }

    public final void loadDetail() {
        // Detail type 3 is sent to the server as 1 and every other type as 0; loadAppointment uses
        // the same mapping.
        int type = detailType == 3 ? 1 : 0;
        Disposable requestDisposable = ApiClient.getInstance().getPlazaDetail(plazaId, type)
                .subscribe(new WeakAppointmentLoader(this), new ApiCallback("/x3/zepip/qfgple") {
                    @Override
                    public void onFailure(ForestException e) {
                        // On failure the screen switches to the deleted-post state, and the
                        // server's message is shown as a toast.
                        showAppointment(null);
                        ToastUtils2.show(DynamicDetailActivity.this,  e.getMessage());
                    }
                });
        // The subscription is added to the base class's requestDisposables, like every request on
        // this screen.
        requestDisposables.add(requestDisposable);

    }

    public final void showAppointment(AppointmentInfo mAppointment) {
        // A null post, from a failed request or an empty response, shows the "deleted" title and
        // the empty layout instead of the content.
        if (mAppointment == null) {
            txtTitle.setText(getResources().getString(R.string.broadcast_detail_delete));
            llAppointmentNodatas.setVisibility(View.VISIBLE);
            llAppointmentList.setVisibility(View.GONE);
            return;
        }
        llAppointmentNodatas.setVisibility(View.GONE);
        llAppointmentList.setVisibility(View.VISIBLE);
        detailUser = mAppointment.getUserInfo();
        appointmentInfo = mAppointment;
        plazaInfo = mAppointment.getPlazaInfo();
        // The title depends on the plaza type: 1 is a broadcast, 3 is an official broadcast, which
        // also shows the authority badge, and anything else is a dynamic.
        switch (plazaInfo.getType()) {
            case 1:
                txtTitle.setText(getResources().getString(R.string.broadcast_detail));
                break;
            case 3:
                mIvAuthority.setVisibility(View.VISIBLE);
                txtTitle.setText(getResources().getString(R.string.broadcast));
                break;
            default:
                txtTitle.setText(getResources().getString(R.string.dynamic_detail));
                break;
        }

        bindAuthorInfo(); //用户信息
        bindContent();
        bindPraiseAndComment(); //点赞评论按钮

        // Only the author (type 1) sees the like list, and only when it has at least one entry.
        if (appointmentInfo.getType() == 1
                && plazaInfo.getLikeList() != null
                && plazaInfo.getLikeList().size() > 0) {
            llPraiselist.setVisibility(View.VISIBLE);
            bindLikeList();  //点赞列表
        } else {
            llPraiselist.setVisibility(View.GONE);
        }

        if (appointmentInfo.getType() != 3
                && plazaInfo.getCommentList()!=null
                && plazaInfo.getCommentList().size() > 0) {

            llCommentList.setVisibility(View.VISIBLE);
            // The heading counts the entries in the returned comment list, which may differ from
            // the commentNum shown on the comment button.
            tvCommentCount.setText("全部评论（"+plazaInfo.getCommentList().size()+"）");
            bindCommentList();
        } else {
            llCommentList.setVisibility(View.GONE);
        }
    }

    /**
     * Needs appointmentInfo, plazaInfo and detailUser set by showAppointment. Official broadcasts
     * skip the age, gender, VIP and verification parts.
     */
    public final void bindAuthorInfo() {
        if (appointmentInfo.getPlazaInfo().getType() != 3) {
            tvAge.setText(String.valueOf(detailUser.getAge()));
            //性别
            int gender = detailUser.getGender();
            // Gender 0 gets the man icon; any other value gets the woman icon.
            ivGender.setImageResource(gender == 0 ? R.mipmap.icon_dynamic_man : R.mipmap.icon_dynamic_woman);
            //vip
            if (detailUser.getIsVip() == 1) {
                ivVip.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.icon_diadema).into(ivVip);
            }
            // Only female authors show a badge: goddess status takes priority, then any nonzero
            // verifyStatus shows the verified badge. In both cases only the icon is visible and
            // the text view stays hidden.
            if (detailUser.getGender() == 1) {
                if (detailUser.getGoddessStatus() == 1) {
                    ivItemVerify.setVisibility(View.VISIBLE);
                    tvItemVerify.setVisibility(View.GONE);
                    ivItemVerify.setImageResource(R.mipmap.icon_goddess);
                    tvItemVerify.setText(getString(R.string.godness));
                    tvItemVerify.setTextColor(ContextCompat.getColor(this, R.color.color_C24DE1));
                } else {
                    if (detailUser.getVerifyStatus() != 0) {   //认证的人显示认证或女神  没有认证显示空
                        ivItemVerify.setImageResource(R.mipmap.icon_verify);
                        tvItemVerify.setText(getString(R.string.verify_people));
                        tvItemVerify.setTextColor(ContextCompat.getColor(this, R.color.color_F8447C));
                        ivItemVerify.setVisibility(View.VISIBLE);
                        tvItemVerify.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            llAge.setVisibility(View.GONE);
        }
        tvUserName.setText(IdCardValidator.format(detailUser.getNickname()));
        // createTime holds seconds; multiplying by the long 1000L makes the product a long, so
        // large timestamps do not overflow int.
        tvTime.setText(TimeFormatter.formatTime(plazaInfo.getCreateTime() * 1000L));
        if (!TextUtils.isEmpty(plazaInfo.getMeetCityName())) {
            // The city is appended after the time as "/ City" and is left unset when empty.
            mTvLocation.setText("/ " + plazaInfo.getMeetCityName());
        }
        String imgUrl = detailUser.getAvatar();
        Glide.with(this).load(imgUrl)
                .apply(ImageOptions.avatar())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                .into(ivUserIcon);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback follows the activity lifecycle; the player is non-null only after a post with a
        // video has been bound.
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    public final void bindContent() {
        if (TextUtils.isEmpty(plazaInfo.getContent())) {
            tvIntroduce.setVisibility(View.GONE);
        } else {
            tvIntroduce.setVisibility(View.VISIBLE);
            tvIntroduce.setText(plazaInfo.getContent());
        }

        // Photos, and also the video, are bound only when the image list is non-empty; a video
        // with no images is not shown.
        if (plazaInfo.getImgList() != null && plazaInfo.getImgList().size() > 0) {
            bindPhotos(plazaInfo.getImgList(), plazaInfo.getVideo());
        }
    }

    /**
     * Up to six images are shown; any image past the sixth is ignored. The video, when present,
     * plays inside the first photo frame.
     */
    public final void bindPhotos(List<String> imgList, String video) {
        ImageView[] photoIvs = {ivPhoto1, ivPhoto2, ivPhoto3, ivPhoto4, ivPhoto5, ivPhoto6};
        if (!TextUtils.isEmpty(video)) {
            playVideo(video);
            // mIvVideo is the overlay shown on the first frame to mark the post as a video.
            mIvVideo.setVisibility(View.VISIBLE);
        } else {
            mIvVideo.setVisibility(View.GONE);
        }

        // A lone image with no video is sized by its aspect ratio in loadSinglePhoto; every other
        // case uses the fixed grid in bindPhotoView.
        if (TextUtils.isEmpty(video) && imgList.size() == 1) {
            loadSinglePhoto(imgList.get(0), mFlPhoto, photoIvs[0]);
        } else {
            for (int i = 0; i < imgList.size() && i < photoIvs.length; i++) {
                String photoThumb = imgList.get(i);
                ImageView photoIv = photoIvs[i];
                bindPhotoView(photoIv, i, imgList, video);
                // The view is tagged with the URL it is showing. The load only starts while that
                // same string instance is still the tag and the activity is alive, because Glide
                // refuses to start a load for a destroyed activity.
                photoIv.setTag(R.id.iv_item_photo, photoThumb);
                if (photoIv.getTag(R.id.iv_item_photo) != null && photoThumb == photoIv.getTag(R.id.iv_item_photo) && !ActivityUtil.isDestroyed(this)) {
                    Glide.with(this)
                            .load(photoThumb)
                            .transform(new RoundedCorners(5))
                            .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                            .into(photoIv);
                }
            }
        }


    }

    /**
     * Any earlier player is released and removed from the frame before a new one is added, so at
     * most one video plays in mFlPhoto.
     */
    public void playVideo(String video) {
        if (videoView != null) {
            videoView.release();
            mFlPhoto.removeView(videoView);
        }
        videoView = new VideoView(this);
        videoView.setMute(true);
        videoView.setLooping(true);
        videoView.setPlayerBackgroundColor(Color.TRANSPARENT);
        // 5 is passed through as the player's scale type.
        videoView.setScreenScaleType(5);
        videoView.setUrl(video);
        mFlPhoto.addView(videoView);
        videoView.start();
    }

    //绑定图片
    public final ImageView bindPhotoView(ImageView photoIv, int i, List<String> imgList, String video) {
        RelativeLayout.LayoutParams lp;
        if (i == 0) {
            lp = (RelativeLayout.LayoutParams) mFlPhoto.getLayoutParams();
            mFlPhoto.setVisibility(View.VISIBLE);
        } else {
            lp = (RelativeLayout.LayoutParams) photoIv.getLayoutParams();
        }
        int imgSize = imgList.size();

        // Layout by count: 1 uses the single box, 2 puts two squares side by side, 3 puts a large
        // square with two small photos stacked to its right, 4 makes a 2 x 2 grid, and 5 or 6 make
        // rows of three.
        switch (imgSize) {
            case 1:
                lp.width = singlePhotoWidth;
                lp.height = singlePhotoHeight;
                break;
            case 2:
                lp.width = twoPhotoWidth;
                lp.height = twoPhotoHeight;
                break;
            case 3:
                if (i == 0) {
                    lp.width = firstPhotoWidth;
                    lp.height = firstPhotoHeight;
                } else {
                    // For three images the third photo is moved below iv_photo2 and stays to the
                    // end of fl_photo1, which stacks it in the right-hand column.
                    if (i == 2) {
                        lp.removeRule(RelativeLayout.END_OF);
                        lp.addRule(RelativeLayout.BELOW, R.id.iv_photo2);
                        lp.addRule(RelativeLayout.END_OF, R.id.fl_photo1);
                        lp.topMargin = DimenUtil.dp2px(5);
                    }
                    lp.width = secondPhotoWidth;
                    lp.height = smallPhotoHeight;
                }
                break;
            case 4:
                // For four images the third photo starts a second row under fl_photo1 with no left
                // margin, and the fourth sits below iv_photo2, to the end of the third.
                if (i == 2) {
                    lp.removeRule(RelativeLayout.END_OF);
                    lp.addRule(RelativeLayout.BELOW, R.id.fl_photo1);
                    lp.topMargin = DimenUtil.dp2px(5);
                    lp.rightMargin = DimenUtil.dp2px(5);
                    lp.leftMargin = 0;
                } else if (i == 3) {
                    lp.addRule(RelativeLayout.BELOW, R.id.iv_photo2);
                    lp.addRule(RelativeLayout.END_OF, R.id.iv_photo3);
                }
                lp.width = twoPhotoWidth;
                lp.height = twoPhotoHeight;
                break;
            default:
                // For five or more the third photo's rules are cleared and it goes back to the
                // first row after iv_photo2, undoing any rules set by the 3- or 4-image cases on
                // the same view.
                if (i == 2) {
                    lp.topMargin = 0;
                    lp.removeRule(RelativeLayout.BELOW);
                    lp.removeRule(RelativeLayout.END_OF);
                    lp.addRule(RelativeLayout.END_OF, R.id.iv_photo2);
                }
                lp.height = lp.width = gridPhotoSize;
                break;
        }
        if (i == 0) {
            mFlPhoto.setLayoutParams(lp);
        } else {
            photoIv.setLayoutParams(lp);
        }
        photoIv.setVisibility(View.VISIBLE);
        // The plain tag holds the index and the ll_image1 key holds the whole list; previewPhotos
        // reads both to open the preview at the tapped position.
        photoIv.setTag(i);
        photoIv.setTag(R.id.ll_image1, imgList);
        photoIv.setOnClickListener(view -> previewPhotos(video, view));
        return photoIv;
    }

    /**
     * Loads a lone image as a Bitmap so that its real width and height are known before the frame
     * is sized.
     */
    public final void loadSinglePhoto(String source, FrameLayout photoFl, ImageView photoIv) {
        photoIv.setTag(R.id.iv_item_photo, source);
        if (!ActivityUtil.isDestroyed(this) && photoIv.getTag(R.id.iv_item_photo) != null && source == photoIv.getTag(R.id.iv_item_photo)) {
            Glide.with(this)
                    .asBitmap()
                    .load(source).apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ViewGroup.LayoutParams layoutParams = photoFl.getLayoutParams();
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                            photoFl.setVisibility(View.VISIBLE);
                            photoIv.setVisibility(View.VISIBLE);
                            // Aspect-ratio bands: 1200 x 800 gives 1.5, above 1.1, so the wide box
                            // (largePhotoWidth x ratioHeight) is used; 800 x 1200 gives 0.67,
                            // below 0.9, so the fixed tall box is used; 1000 x 1000 gives 1.0, so
                            // the frame is fullWidth by contentWidth, which computePhotoSizes sets
                            // to the same value.
                            float ratio = 1f * resource.getWidth() / resource.getHeight();
                            if (ratio > 1.1f) {
                                lp.width = largePhotoWidth;
                                lp.height = ratioHeight;
                            } else if (ratio < 0.9f) {
                                lp.width = singlePhotoWidth;
                                lp.height = singlePhotoHeight;
                            } else {
                                lp.width = fullWidth;
                                lp.height = contentWidth;
                            }
                            photoFl.setLayoutParams(lp);
                            photoIv.setImageBitmap(resource);
                        }

                    });
        }
        // The click handler is set whether or not the load started, so the preview can still open
        // while the image is loading or after it fails.
        photoIv.setOnClickListener(view -> previewSinglePhoto(source, view));
    }

    /**
     * Builds one preview entry per image. When the post has a video, every entry points to the
     * video with the file type "video" instead of to the image URL.
     */
    private void previewPhotos(String video, View view) {
        try {
            ArrayList<PhotoInfo> lists = new ArrayList<>();
            // The list comes from the ll_image1 tag set in bindPhotoView. Any exception here, such
            // as a missing tag, is swallowed, so the tap does nothing.
            List<String> tag = (List<String>) view.getTag(R.id.ll_image1);
            for (String url : tag) {
                PhotoInfo info = new PhotoInfo();
                if (!TextUtils.isEmpty(video)) {//视频
                    info.setUrl(video);
                    info.setFileType("video");
                } else {//图片
                    info.setUrl(url);
                }
                lists.add(info);
            }
            AlbumPreviewActivity.startPreview(this, lists, (Integer) view.getTag());
        } catch (Exception e) {
        }
    }

    private void previewSinglePhoto(String source, View view) {
        try {
            ArrayList<PhotoInfo> urlLists = new ArrayList<>();
            PhotoInfo info = new PhotoInfo();
            info.setUrl(source);
            urlLists.add(info);
            AlbumPreviewActivity.startPreview(this, urlLists, 0);
        } catch (Exception e) {
        }
    }

    // 点击评论
    public final void onCommentClicked() {
        if (detailUser == null) {
            return;
        }
        Analytics.trackClick("点击评论", 126, 0, detailUser.getUid());
        // Blocks only a non-author (type 2) of a type 1 plaza who has the author's gender; the
        // author is not stopped by this check.
        if (appointmentInfo.getType() == 2 && plazaInfo.getType() == 1 && detailUser.getGender() == currentUser.getGender()) { //同性 自己：不可发布评论,同性 别人：不可发布评论
            if (currentUser.getGender() == 0) {
                ToastUtils2.showCenter(App.getInstance(), getResources().getString(R.string.cannot_comment_other_man));
            } else {
                ToastUtils2.showCenter(App.getInstance(), getResources().getString(R.string.cannot_comment_other_woman));
            }
            return;
        }
        // Men who are not VIP get the paid-comment dialog; women whose verifyStatus is not 2 get
        // the verification dialog, created once and reused.
        if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) { //男用户
            loadPopupConfig();
        } else if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {//女未认证
            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog(this, 9);
            }
            verifyDialog.show();
        } else {
            showCommentInput();
        }
    }

    /**
     * The popup config is fetched at most once per successful request and cached in popupConfig;
     * if the request fails the dialog still opens, using the built-in strings.
     */
    public final void loadPopupConfig() {
        if (popupConfig != null) {//配置过数据
            showCommentPayDialog();
            return;
        }
        Disposable requestDisposable = ApiClient.getInstance().getPlazaPopupConfig()
                .subscribe(new Consumer<PlazaPopupConfigBean>() {
                    @Override
                    public void accept(PlazaPopupConfigBean plazaPopupConfigBean) {
                        setPopupConfig(plazaPopupConfigBean);
                    }
                }, new ApiCallback("/x3/zepip/yfg-ztzkz-htvsly") {
                    @Override
                    public void onFailure(ForestException e) {
                        showCommentPayDialog();
                    }
                });
        requestDisposables.add(requestDisposable);

    }

    private void setPopupConfig(PlazaPopupConfigBean plazaPopupConfigBean) {
        this.popupConfig = plazaPopupConfigBean;
        showCommentPayDialog();
    }

    /**
     * Server-provided texts for the paid-comment dialog; it stays null until loadPopupConfig
     * succeeds.
     */
    public PlazaPopupConfigBean popupConfig;

    public void showCommentPayDialog() {
        Analytics.trackEvent("约会广播评论弹窗", 6351);
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(this);
        }
        String msg = getString(R.string.open_vip_can_comment);
        String btnStr = getString(R.string.open_vip_get_many_func);
        String tip = getString(R.string.vip_can_no_limit_comment);
        // Texts from the server replace the defaults only when the config and its desc are both
        // present.
        if (popupConfig != null && popupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean desc = popupConfig.getDesc();
            msg = desc.getDynamicCommentMan();
            btnStr = desc.getDynamicCommentVipButton();
            tip = desc.getDynamicCommentVip();
        }

        payDialog.setContent(detailUser.getAvatar(), msg, btnStr, tip);
        payDialog.setCallback(new ReminderDialogCallback() {
            @Override
            public void onConfirm(int select) {
                Intent intent = new Intent(DynamicDetailActivity.this, MemberCenterActivity.class);
                Analytics.trackEvent("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", appointmentInfo.getUserInfo().getUid());
                // Request code 108 lets onActivityResult reload the current user after a possible
                // VIP purchase.
                DynamicDetailActivity.this.startActivityForResult(intent, 108);
            }

            @Override
            public void cancel() {
                Analytics.trackEvent("约会广播评论弹窗-取消", 6353);
            }
        });
        payDialog.show();
    }

    public VerifyDialog verifyDialog;

    //点赞或取消点赞
    public final void togglePraise() {
        if (detailUser != null) {
            Analytics.trackClick("点击点赞", 125, 0, detailUser.getUid());
        }
        if (plazaInfo == null) {
            return;
        }
        if (plazaInfo.getLikeStatus() == 0) {
            playSvgaAnimation(ivPraise, "like.svga");
        } else {
            playSvgaAnimation(ivPraise, "unlike.svga");
        }

        // The plaza id is wrapped in an Observable so that buildLikeRequest is called inside the
        // chain when it is subscribed.
        Disposable requestDisposable = Observable.just(plazaInfo.getPlazaId())
                .flatMap(integer -> buildLikeRequest(integer))
                .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                    @Override
                    public void accept(ResultObject<GiveLikeBean> resultObject) throws Exception {
                        if (resultObject.getRet() == 0) {
                            likeChanged = true;
                            // The author's view refetches the whole post so that the like list is
                            // refreshed; other viewers update the count from the response and flip
                            // the stored status locally.
                            if (appointmentInfo.getType() == 1) {
                                setPlazaIdAndReload(plazaInfo.getPlazaId());
                            } else {
                                int likeNum = resultObject.getData().getLike_num();
                                if (likeNum > 0) {
                                    tvPraise.setText(likeNum + "");
                                } else {
                                    tvPraise.setText(getString(R.string.praise));
                                }
                                int likeStatus = plazaInfo.getLikeStatus();
                                likeStatus = likeStatus == 1 ? 0 : 1;
                                plazaInfo.setLikeStatus(likeStatus);
                            }
                        } else {
                            String msg = resultObject.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils2.show(App.getInstance(), msg);
                            }
                        }
                    }
                }, new ApiCallback("/x3/zepip/eldf") {
                    @Override
                    public void onFailure(ForestException e) {
                        super.onFailure(e);
                        ToastUtils2.show(App.getInstance(),  e.getMessage());                    }
                });
        requestDisposables.add(requestDisposable);

    }

    /**
     * Unlikes when the post is already liked and likes it otherwise; the second argument is 1 for
     * official broadcasts (plaza type 3) and 0 for all others.
     */
    private ObservableSource<ResultObject<GiveLikeBean>> buildLikeRequest(Integer integer) throws Exception {
        int likeStatus = plazaInfo.getLikeStatus();
        if (likeStatus == 1) { //已点赞 取消点赞
            return ApiClient.getInstance().undoLike(integer, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);

        } else { //点赞
            return ApiClient.getInstance().giveLike(integer, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);

        }
    }

    public void showVipDialog() {
        if (vipTipDialog == null) {
            vipTipDialog = new VipTipDialog(this, getString(R.string.open_vip_tip));
        }
        vipTipDialog.show();
    }

    public VipTipDialog vipTipDialog;

    /**
     * Redraws both action buttons from plazaInfo; it is also called after the comment toggle, so
     * it must set every state fully.
     */
    public final void bindPraiseAndComment() {
        if (plazaInfo.getLikeStatus() == 1) {
            ivPraise.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            ivPraise.setImageResource(R.mipmap.btn_dianzan);
        }
        int likeNum = plazaInfo.getLikeNum();
        tvPraise.setText(likeNum > 0 ? likeNum + "" : getString(R.string.praise));

        // With comments closed (status 0) the comment button is disabled and shows the closed
        // icon; otherwise it shows the count, or the word "comment" when the count is 0.
        if (plazaInfo.getCommentStatus() == 0) { //评论关闭
            tvComment.setText(R.string.comments_close);
            ivComment.setImageResource(R.mipmap.btn_pinglun_close);
            llComment.setEnabled(false);
        } else {
            int commentNum = plazaInfo.getCommentNum();
            tvComment.setText(commentNum == 0 ? getString(R.string.comment) : String.valueOf(commentNum));
            if (plazaInfo.getIsComment() == 1) {
                ivComment.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                ivComment.setImageResource(R.mipmap.btn_pinglun);
            }
            llComment.setEnabled(true);
        }

    }

    /**
     * Decodes the SVGA asset through the shared parser and plays it once decoded; a decode error
     * is ignored and leaves the view as it was.
     */
    public final void playSvgaAnimation(SVGAImageView iv, String source) {
        SVGAParser.Companion.shareParser().decodeFromAssets(source, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                iv.setVideoItem(videoItem);
                iv.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, null);
    }

    /**
     * Stores the id and refetches; used after likes, comments and adapter refreshes.
     */
    public final void setPlazaIdAndReload(int plazaId) {
        this.plazaId = plazaId;
        loadAppointment();
    }

    public final void loadAppointment() {
        // Unlike loadDetail, a failed reload only shows a toast and leaves the current content on
        // screen.
        Disposable requestDisposable = ApiClient.getInstance().getPlazaDetail(plazaId, detailType == 3 ? 1 : 0)
                .subscribe(new WeakTypeConsumer(this), new ApiCallback("/x3/zepip/qfgple") {
                    @Override
                    public void onFailure(ForestException e) {
                        ToastUtils2.show(DynamicDetailActivity.this,  e.getMessage());
                    }
                });
        requestDisposables.add(requestDisposable);

    }

    /**
     * The dialog and its send listener are created once; later calls only show the same dialog
     * again.
     */
    public final void showCommentInput() {
        if (inputDialog != null) {
            inputDialog.show();
            return;
        }
        inputDialog = new InputTextMsgDialog(DynamicDetailActivity.this, R.style.dialog_center);
        inputDialog.show();
        inputDialog.setOnSendListener(new InputTextMsgDialog.OnSendListener() {

            @Override
            public void onSend(String content) {
                // Content that fails the sensitive-word check is dropped and the dialog stays
                // open.
                boolean illegal = SensitiveWordChecker.containsIllegal(DynamicDetailActivity.this, content, getString(R.string.publish_error_illegal));
                if (illegal) {//敏感词
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                param.put("content", content);
                // The last argument is 1 for official broadcasts (plaza type 3) and 0 otherwise,
                // as in buildLikeRequest.
                Disposable requestDisposable = ApiClient.getInstance().postComment(plazaInfo.getPlazaId(),
                        content, 0, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0)
                        .subscribe(new Consumer<ResultObject>() {
                            @Override
                            public void accept(ResultObject resultObject) throws Exception {
                                if (resultObject.getRet() == 0) {
                                    ToastUtils2.showRes(DynamicDetailActivity.this, R.string.comment_hint);
                                    commentSent = true;
                                    // A successful comment sets commentSent for the back result
                                    // and refetches the post so that the new comment appears.
                                    setPlazaIdAndReload(plazaInfo.getPlazaId());
                                } else {
                                    String msg = resultObject.getMsg();
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils2.show(App.getInstance(), msg);
                                    }
                                }
                            }
                        }, new ApiCallback("/x3/zepip/htaafvg") {
                            @Override
                            public void onFailure(ForestException e) {
                                super.onFailure(e);
                                ToastUtils2.show(App.getInstance(),  e.getMessage());                            }
                        });
                requestDisposables.add(requestDisposable);
                // The dialog is dismissed as soon as the request is subscribed, before the server
                // answers.
                inputDialog.dismiss();
            }
        });
    }


    /**
     * Shows at most the first seven likers in a horizontal row; when there are more, the "tips"
     * and "more" labels are shown, and the tips label opens the full list.
     */
    public final void bindLikeList() {
        List<LikeListBean> likeLists = new ArrayList<>();
        if (plazaInfo.getLikeList().size() > 7) {
            for (int i = 0; i < 7; i++) {
                likeLists.add(plazaInfo.getLikeList().get(i));
            }
            tvItemfourTips.setVisibility(View.VISIBLE);
            tvItemfourMore.setVisibility(View.VISIBLE);
        } else {
            likeLists.addAll(plazaInfo.getLikeList());
            tvItemfourTips.setVisibility(View.GONE);
            tvItemfourMore.setVisibility(View.GONE);
        }
        AppoointmentGiveAdapter useradapter = new AppoointmentGiveAdapter(this, R.layout.item_appoinment_user_ic, likeLists, likeLists.size());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rePraiselist.setLayoutManager(linearLayoutManager);
        rePraiselist.setAdapter(useradapter);
        useradapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (detailUser == null || plazaInfo == null) {
                    return;
                }
                // When AppConfig.likeListVipOnly is set, the author gets the VIP dialog instead of
                // the profile.
                if (appointmentInfo.getType() == 1 && AppConfig.likeListVipOnly) {
                    showVipDialog();
                    return;
                }
                // The gender is read from plazaInfo's list at the same position; that list and the
                // adapter's data line up because the adapter gets the first entries in the same
                // order.
                if (plazaInfo.getLikeList().get(position).getGender() == detailUser.getGender()) {
                    if (detailUser.getGender() == 1) {
                        ToastUtils2.showCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                    } else {
                        ToastUtils2.showCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_men_info));
                    }
                } else {
                    LikeListBean likeListBean = (LikeListBean) adapter.getData().get(position);
                    PersonalDetailsActivity.startDefault(DynamicDetailActivity.this, likeListBean.getAvatar(), likeListBean.getNickname(), likeListBean.getUid(), 7);
                }
            }
        });

    }

    public final void bindCommentList() {

        // The adapter receives requestDisposables, so its own requests join this activity's
        // disposables, along with the ids and the current user it needs to post replies.
        commentAdapter = new AppointmentDiscussAdapter(this, R.layout.item_appoinment_discuss, plazaInfo.getCommentList(), plazaInfo.getPlazaId(), requestDisposables, detailType, currentUser, plazaInfo.getType());
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setScrollEnabled(true);
        reCommentList.setLayoutManager(linearLayoutManager);
        reCommentList.setAdapter(commentAdapter);
        // When the adapter asks for a refresh, the whole post is refetched and the list is built
        // again.
        commentAdapter.setOnRefreshListener(new AppointmentDiscussAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setPlazaIdAndReload(plazaInfo.getPlazaId());
            }
        });

    }

    //点击更多
    public final void showMorePopup(View view) {
        if (popupWindow == null) {
            View contentView = LinearLayout.inflate(this, R.layout.ppw_item_text_two, null);
            popupWindow = new PopupWindow(contentView);
            popupWindow.setWidth(DimenUtil.dp2px(75f));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // A background drawable is set so that outside touches and the back key can reach the
            // popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupTextView = contentView.findViewById(R.id.tv_ppw_text);
            deleteTextView = contentView.findViewById(R.id.tv_ppw_delete);
        }
        if (appointmentInfo != null && appointmentInfo.getType() == 1) {//自己
            String tip = getString(
                    appointmentInfo.getPlazaInfo().getType() == 1 ?
                            R.string.delete_jiemu :
                            R.string.delete_dynamic
            );
            deleteTextView.setText(tip);
            deleteTextView.setVisibility(View.VISIBLE);
            if (plazaInfo.getCommentStatus() == 0) {    //评论关闭时
                popupTextView.setText(R.string.allow_commenting);
            } else {
                popupTextView.setText(R.string.no_commenting);
            }
        } else {
            deleteTextView.setVisibility(View.GONE);
            popupTextView.setText(R.string.anonymous_reporting);
        }

        popupWindow.showAsDropDown(view, -DisplayUtil.dpToPx(this, 50f), 0);

        // Touches marked ACTION_OUTSIDE are consumed by the interceptor; all other touches go on
        // to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        popupTextView.setOnClickListener(new ViewClickCallback() {
            @Override
            public void onSingleClick(View v) {
                popupWindow.dismiss();
                // Ownership is checked again here by comparing uids, not by the appointment type.
                if (appointmentInfo.getUserInfo().getUid() == currentUser.getUid()) {

                    // The entry is disabled while the request is in flight and re-enabled on both
                    // success and failure, which blocks double toggles.
                    popupTextView.setEnabled(false);
                    // Sends 1 to open comments when they are closed (status 0) and 0 to close them
                    // otherwise.
                    Disposable requestDisposable = ApiClient.getInstance().postPlazaType(
                            plazaInfo.getPlazaId(), ((appointmentInfo.getPlazaInfo().getCommentStatus() == 0) ? 1 : 0))
                            .subscribe(new Consumer<ResultObject>() {
                        @Override
                        public void accept(ResultObject resultObject) throws Exception {
                            if (resultObject.getRet() == 0) {
                                // The toast is chosen before the local status is flipped, so a
                                // status of 0 still means comments have just been opened.
                                ToastUtils2.show(App.getInstance(), (plazaInfo.getCommentStatus() == 0) ? (getResources().getString(R.string.has_open_comments)) : (getResources().getString(R.string.has_close_comments)));
                                plazaInfo.setCommentStatus((plazaInfo.getCommentStatus() == 0) ? 1 : 0);
                                bindPraiseAndComment();
                            } else {
                                ToastUtils2.show(App.getInstance(), resultObject.getMsg());
                            }
                            popupTextView.setEnabled(true);

                        }
                    }, new ApiCallback("/x3/zepip/htaafvg-jfg") {
                        @Override
                        public void onFailure(ForestException e) {
                            super.onFailure(e);
                            ToastUtils2.show(App.getInstance(),  e.getMessage());
                            popupTextView.setEnabled(true);
                        }
                    });
                    requestDisposables.add(requestDisposable);
                } else {
                    Intent intent = new Intent(DynamicDetailActivity.this, ReportActivity.class);
                    intent.putExtra("uid", (int) detailUser.getUid());
                    intent.putExtra("plazaId", plazaInfo.getPlazaId());
                    startActivity(intent);
                }
            }
        });

        deleteTextView.setOnClickListener(new ViewClickCallback() {
            @Override
            public void onSingleClick(View v) {
                popupWindow.dismiss();
                // getPlazaById is the request used to delete the post; on success it sets result
                // 1080 and leaves the screen.
                Disposable requestDisposable = ApiClient.getInstance().getPlazaById(appointmentInfo.getPlazaInfo().getPlazaId())
                        .subscribe(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject resultObject) throws Exception {
                        String msg = getString(
                                appointmentInfo.getPlazaInfo().getType() == 1 ?
                                R.string.delete_jiemu_success :
                                R.string.delete_dynamic_success
                        );
                        ToastUtils2.show(App.getInstance(),  msg);
                        setResult(1080);
                        onBackPressed();
                    }
                }, new ApiCallback("/x3/zepip/qfe") {
                    @Override
                    public void onFailure(ForestException e) {
                        super.onFailure(e);
                        ToastUtils2.show(App.getInstance(),  e.getMessage());
                    }
                });
                requestDisposables.add(requestDisposable);
            }
        });
    }

    /**
     * Each later setResult replaces the one before, so 1103 from a comment or like wins over
     * RESULT_OK, and either one replaces a result set earlier, such as the 1080 from deletion.
     */
    @Override
    public void onBackPressed() {
        if (userInfoChanged) {
            setResult(Activity.RESULT_OK);
        }
        if (commentSent || likeChanged) {
            setResult(1103);
        }
        super.onBackPressed();
    }

    public boolean userInfoChanged;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancellations leave the current user unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request codes 373 and 108 are handled the same way: take the user from the "data"
            // extra, fall back to UserManager when it is absent, mark userInfoChanged and pass the
            // new user to the comment adapter.
            case 373:
                userInfoChanged = true;
                if (data != null) {
                    currentUser = data.getParcelableExtra("data");
                    if (currentUser == null) {
                        currentUser = UserManager.getInstance().getUser(currentUid);
                    }
                } else {
                    currentUser = UserManager.getInstance().getUser(currentUid);
                }
                if (commentAdapter != null) {
                    commentAdapter.setCurrentUser(currentUser);
                }
                break;
            case 108:
                userInfoChanged = true;
                if (data != null) {
                    currentUser = data.getParcelableExtra("data");
                    if (currentUser == null) {
                        currentUser = UserManager.getInstance().getUser(currentUid);
                    }
                } else {
                    currentUser = UserManager.getInstance().getUser(currentUid);
                }
                if (commentAdapter != null) {
                    commentAdapter.setCurrentUser(currentUser);
                }
                break;

        }
    }

    /**
     * Consumer for reloads: it holds the activity weakly, so a pending request does not keep the
     * activity reachable, and it drops the result once the activity has been collected.
     */
    public static class WeakTypeConsumer implements Consumer<AppointmentInfo> {

        public WeakReference<DynamicDetailActivity> detailActivityWeakReference;

        public WeakTypeConsumer(DynamicDetailActivity activity) {
            detailActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo appointmentInfo) throws Exception {
            if (detailActivityWeakReference == null || detailActivityWeakReference.get() == null) {
                return;
            }
            DynamicDetailActivity activity = detailActivityWeakReference.get();
            if (appointmentInfo != null) {
                // Copies the ownership type from the currently shown post, which requires
                // appointmentInfo to be set by an earlier successful load. A null response is
                // ignored here.
                appointmentInfo.setType(activity.appointmentInfo.getType());
                activity.showAppointment(appointmentInfo);
            }
        }
    }

    /**
     * Consumer for the first load: it holds the activity weakly and works out ownership by
     * comparing the author's uid with currentUser's.
     */
    public static class WeakAppointmentLoader implements Consumer<AppointmentInfo> {

        public WeakReference<DynamicDetailActivity> detailActivityWeakReference;

        public WeakAppointmentLoader(DynamicDetailActivity activity) {
            detailActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo appointmentInfo) {
            if (detailActivityWeakReference == null || detailActivityWeakReference.get() == null) {
                return;
            }
            DynamicDetailActivity activity = detailActivityWeakReference.get();
            if (appointmentInfo != null) {
                // 1 marks the viewer's own post and 2 someone else's; later code relies on these
                // two values to gate owner features.
                appointmentInfo.setType(appointmentInfo.getUserInfo().getUid() == activity.currentUser.getUid() ? 1 : 2);
                PlazaInfo plaza = appointmentInfo.getPlazaInfo();
                if (plaza != null) {
                    if (plaza.getImgList() != null && plaza.getImgList().size() > 0) {
                        // Photo sizes must exist before showAppointment runs bindPhotoView, so
                        // they are computed here whenever the post has images.
                        activity.computePhotoSizes();  //计算添加图片的宽高
                    }
                }
            }
            // Called even when the response is null, which makes showAppointment show the deleted
            // state.
            activity.showAppointment(appointmentInfo);

        }
    }

}
