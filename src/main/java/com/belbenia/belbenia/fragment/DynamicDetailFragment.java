/*
 * Shows one plaza post in detail: author avatar and nickname, time and city, text content, a photo
 * or video pager, like and comment counters, a follow button and a "more" popup menu. The post
 * arrives as a JSON string argument, which initData parses before bindContent fills the views.
 * Like, comment, follow, comment-toggle and delete actions call ApiClient and register each
 * Disposable in the shared disposables container. Several success paths call reloadDetail, which
 * fetches fresh data and routes it through AppointmentConsumer and applyInfo back into
 * bindContent. bindContent writes to the views bound in onCreateView, so that binding has to
 * happen before it runs.
 */
package com.belbenia.belbenia.fragment;

import app.date.DateFormatter;

import app.api.ApiClient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGAImageView;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.DynamicListActivity;
import com.belbenia.belbenia.activity.MemberCenterActivity;
import com.belbenia.belbenia.activity.PersonalDetailsActivity;
import com.belbenia.belbenia.activity.ReportActivity;
import com.belbenia.belbenia.adapter.AlbumPreviewAdapter;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.bean.FavoriteBean;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.PlazaPopupConfigBean;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.GiveLikeBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.CircleImageView;
import com.belbenia.belbenia.widget.DynamicCommentDialog;
import com.belbenia.belbenia.widget.ExpandTextView;
import com.belbenia.belbenia.widget.InputTextMsgDialog;
import com.belbenia.belbenia.widget.PersonalDetailPayDialog;
import com.belbenia.belbenia.widget.PreviewViewPager;
import com.belbenia.belbenia.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.dialog.ReminderDialogCallback;
import app.callback.ViewClickCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.analytics.Analytics;

import app.user.UserManager;

import io.reactivex.Observable;

import app.util2.IdCardValidator;
import app.util2.DimenUtil;
import app.util2.ToastUtils2;
import app.util2.KvStore;
import app.util2.DisplayUtil;
import app.util2.ContentChecker;
import app.util2.ImageLoadOptions;

/**
 * The back, delete and follow paths cast getActivity() to DynamicListActivity, so this fragment
 * must be hosted by that activity.
 */
public class DynamicDetailFragment extends BaseFragment {

    @BindView(R.id.picture_title)
    public TextView mPictureTitle;
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_dynamic_info)
    public TextView tvDynamicInfo;
    @BindView(R.id.iv_care)
    public ImageView ivCare;
    @BindView(R.id.ll_empty_photo)
    public LinearLayout llEmptyPhoto;
    @BindView(R.id.iv_itemThree_give)
    public SVGAImageView ivPraise;
    @BindView(R.id.tv_itemThree_give)
    public TextView tvPraise;
    @BindView(R.id.iv_itemThree_discuss)
    public ImageView ivComment;
    @BindView(R.id.tv_itemThree_discuss)
    public TextView tvComment;
    @BindView(R.id.rl_itemThree_give)
    public LinearLayout llPraise;
    @BindView(R.id.rl_itemThree_discuss)
    public LinearLayout llComment;
    @BindView(R.id.etv_dynamic_content)
    public ExpandTextView etvDynamicContent;
    @BindView(R.id.tv_comment)
    public TextView mtvComment;
    @BindView(R.id.layout_dynamic_detail)
    public LinearLayout layoutDynamicDetail;

    /**
     * The pager id comes from the uikit module's R class, not this app's R, so the layout has to
     * declare the view with that id.
     */
    @BindView(com.netease.nim.uikit.R.id.viewPager)
    public PreviewViewPager mViewPager;

    /**
     * Cached so that onCreateView inflates the layout and runs ButterKnife binding only once per
     * fragment instance.
     */
    public View rootView;
    /**
     * Rebuilt from scratch by every bindContent call, with one entry per image URL of the post.
     */
    public ArrayList<PhotoInfo> photoList;
    public List<BaseAlbumFragment> albumFragments;
    /**
     * PageChangeListener updates this on every page selection, so setupPhotoPager can return to
     * the same page after a reload.
     */
    public int currentPosition = 0;//当前展示的条目
    public String sourceTag;
    public UserInfo currentUser; //当前的用户信息
    public AlbumPreviewAdapter<BaseAlbumFragment> pagerAdapter;
    public AppointmentInfo appointmentInfo;
    /**
     * Read from KvStore key "uid" with a default of 0, and used to look the user up again when an
     * activity result carries no user.
     */
    public long currentUid;
    /**
     * Cached after the first successful fetch, so requestPopupConfig calls the network only until
     * a config has been loaded.
     */
    public PlazaPopupConfigBean popupConfig;
    public float previewScale;

    /**
     * Stores the raw JSON under "dynamic_data"; initData reads the same key back and parses it
     * into an AppointmentInfo.
     */
    public static DynamicDetailFragment newInstance(String dynamicData) {
        final DynamicDetailFragment fragment = new DynamicDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("dynamic_data", dynamicData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null argument only sets the title to the deleted-post text and keeps the previous
     * appointmentInfo. Any other value replaces the data and rebinds every view.
     */
    public final void applyInfo(AppointmentInfo info) {
        if (info == null) {
            mPictureTitle.setText(getResources().getString(R.string.broadcast_detail_delete));
            return;
        }
        appointmentInfo = info;
        bindContent();
    }

    private PageChangeListener pageChangeListener;

    /**
     * Rebuilds the page fragments and adapter from photoList, selects currentPosition and writes a
     * "position/total" title. For example, currentPosition 0 with 4 fragments gives "1/4". The
     * total counts fragments rather than photoList entries, because buildPhotoFragments skips
     * entries whose isAdd is 1.
     */
    public final void setupPhotoPager() {
        albumFragments = buildPhotoFragments();
        pagerAdapter = new AlbumPreviewAdapter<BaseAlbumFragment>(getChildFragmentManager(), albumFragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPosition);
        mPictureTitle.setText(currentPosition + 1 + "/" + albumFragments.size());
        // The old listener is removed before a new one is added, so repeated reloads do not leave
        // several listeners that each update the title.
        if (pageChangeListener != null) mViewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new PageChangeListener(this);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Fills every view from appointmentInfo. With no data it only shows the deleted-post title.
     */
    public final void bindContent() {
        if (appointmentInfo == null) {
            mPictureTitle.setText(getResources().getString(R.string.broadcast_detail_delete));
            return;
        }
        //头像 昵称 时间 地点
        if (appointmentInfo.getUserInfo() != null) {
            Glide.with(this).load(appointmentInfo.getUserInfo().getAvatar()).apply(ImageLoadOptions.circle()).into(ivAvatar);
            tvNickname.setText(IdCardValidator.format(appointmentInfo.getUserInfo().getNickname()));
        }
        if (appointmentInfo.getPlazaInfo() != null) {
            // createTime is multiplied by 1000L to turn seconds into milliseconds, and the L
            // suffix makes the product a long. For example, 1,700,000,000 seconds becomes
            // 1,700,000,000,000 ms, which is larger than an int can hold.
            String time = DateFormatter.format(appointmentInfo.getPlazaInfo().getCreateTime() * 1000L);
            // The city name is appended after a single space only when it is non-empty; otherwise
            // only the formatted time is shown.
            if (!TextUtils.isEmpty(appointmentInfo.getPlazaInfo().getMeetCityName()))
                time += " " + appointmentInfo.getPlazaInfo().getMeetCityName();
            tvDynamicInfo.setText(time);
            if (TextUtils.isEmpty(appointmentInfo.getPlazaInfo().getContent())) {
                etvDynamicContent.setVisibility(View.GONE);
            } else {
                etvDynamicContent.setVisibility(View.VISIBLE);
                etvDynamicContent.setText(appointmentInfo.getPlazaInfo().getContent());
            }
        }
        //点赞 评论 数量
        refreshPraiseAndComment();
        // Favorite status 1 or the current user's own post hides the follow button; every other
        // case shows the add-care icon.
        if (appointmentInfo.getFavoriteStatus() == 1 || appointmentInfo.getUserInfo().getUid() == currentUser.getUid()) { //已经关注或是自己 不显示关注按钮
            ivCare.setVisibility(View.GONE);
        } else {
            ivCare.setVisibility(View.VISIBLE);
            ivCare.setImageResource(R.mipmap.add_care);
            ivCare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is checked again at click time because FavoriteConsumer sets it
                    // to 1 on success, and the button stays visible for another 500 ms before
                    // showCaredState hides it. Taps in that window send no second follow request.
                    if (appointmentInfo.getFavoriteStatus() != 1)
                        followUser((int) appointmentInfo.getUserInfo().getUid());
                }
            });
        }
        //图片列表
        photoList = new ArrayList<>();
        // When the post has a video URL, each entry takes that URL with file type "video" instead
        // of its image URL. The loop runs over imgList, so an empty image list yields no entries.
        for (String imgUrl : appointmentInfo.getPlazaInfo().getImgList()) {
            final PhotoInfo url = new PhotoInfo();
            if (!TextUtils.isEmpty(appointmentInfo.getPlazaInfo().getVideo())) {
                url.setUrl(appointmentInfo.getPlazaInfo().getVideo());
                url.setFileType("video");
            } else {
                url.setUrl(imgUrl);
            }
            photoList.add(url);
        }
        // No entries shows the empty-photo placeholder and leaves the pager untouched; otherwise
        // the pager is shown and rebuilt.
        if (photoList.size() == 0) {
            llEmptyPhoto.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            setupPhotoPager();
        }
        // An open comment dialog receives the new data so that its list matches the counters that
        // were just refreshed.
        if (commentDialog != null && commentDialog.isShowing()) //如果评论弹窗已经打开，就刷新列表
            commentDialog.setAppointmentInfo(appointmentInfo);
    }

    /**
     * Loads the current user and uid from local storage, then parses the post from the fragment
     * arguments. An empty or missing string leaves appointmentInfo null, and nothing is bound.
     */
    @Override
    public void initData() {
        currentUser = UserManager.getInstance().getUser(KvStore.getLong("uid", 0L));
        currentUid = KvStore.getLong("uid", 0L);
        final String dynamicData = getArguments().getString("dynamic_data", "");
        if (!TextUtils.isEmpty(dynamicData)) {
            appointmentInfo = JSON.parseObject(dynamicData, AppointmentInfo.class);
        }
        if (appointmentInfo != null) bindContent();
    }

    /**
     * The followed icon stays visible for 500 ms before the button is hidden, so the user sees the
     * change before it disappears.
     */
    public final void showCaredState() {
        ivCare.setImageResource(R.mipmap.add_cared);
        ivCare.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivCare.setVisibility(View.GONE);
            }
        }, 500L);
    }

    /**
     * Created on the first showMorePopup call and reused afterwards; popupText and deleteText
     * point into its content view.
     */
    public PopupWindow popupWindow;
    public TextView deleteText, popupText;

    /**
     * The post owner gets a delete entry and a toggle to open or close comments. Any other user
     * gets only an anonymous report entry. The click listeners are attached again on each call, so
     * they act on the data current at that moment.
     */
    public final void showMorePopup(View view) {
        if (popupWindow == null) {
            View rootView = LinearLayout.inflate(getActivity(), R.layout.ppw_item_text_two, null);
            popupWindow = new PopupWindow(rootView);
            popupWindow.setWidth(DimenUtil.dp2px(75f));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable together with a background drawable let taps outside
            // the popup close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupText = rootView.findViewById(R.id.tv_ppw_text);
            deleteText = rootView.findViewById(R.id.tv_ppw_delete);
        }
        if (appointmentInfo.getUserInfo().getUid() == currentUser.getUid()) {
            // Plaza type 1 uses the delete_jiemu text; every other type uses delete_dynamic.
            deleteText.setText(getString(appointmentInfo.getPlazaInfo().getType() == 1 ? R.string.delete_jiemu : R.string.delete_dynamic));
            deleteText.setVisibility(View.VISIBLE);
            // Comment status 0 means comments are closed (refreshPraiseAndComment shows
            // comments_close for 0), so the menu offers to allow them.
            if (appointmentInfo.getPlazaInfo().getCommentStatus() == 0) {
                popupText.setText(R.string.allow_commenting);
            } else {
                popupText.setText(R.string.no_commenting);
            }
        } else {
            deleteText.setVisibility(View.GONE);
            popupText.setText(R.string.anonymous_reporting);
        }
        // Shown below the anchor and shifted 50 dp to the left.
        popupWindow.showAsDropDown(view, -DisplayUtil.dpToPx(getActivity(), 50f), 0);
        // ACTION_OUTSIDE events are reported as handled by this interceptor; every other touch
        // event goes on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
        popupText.setOnClickListener(new ViewClickCallback() {
            @Override
            public void onSingleClick(View v) {
                popupWindow.dismiss();
                if (appointmentInfo.getUserInfo().getUid() == currentUser.getUid()) {
                    // Disabled while the request runs so repeated taps cannot send it twice. Both
                    // the success branch and the error branch enable it again.
                    popupText.setEnabled(false);
                    // Asks the server for the opposite status: 0 becomes 1, and 1 becomes 0.
                    Disposable requestDisposable = ApiClient.getInstance().postPlazaType(appointmentInfo.getPlazaInfo().getPlazaId(),
                            appointmentInfo.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0).subscribe(
                            new Consumer<ResultObject>() {
                                @Override
                                public void accept(ResultObject resultObject) throws Exception {
                                    if (resultObject.getRet() == 0) {
                                        // The toast text is chosen before the local status flips.
                                        // For example, status 0 means 1 was requested, so
                                        // "comments opened" is shown and the local status then
                                        // becomes 1.
                                        ToastUtils2.showMessage(App.getAppContext(),
                                                appointmentInfo.getPlazaInfo().getCommentStatus() == 0 ? getResources().getString(R.string.has_open_comments) : getResources().getString(R.string.has_close_comments));
                                        appointmentInfo.getPlazaInfo().setCommentStatus(appointmentInfo.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0);
                                        // Redraws the comment counter and icon, which depend on
                                        // the new status.
                                        refreshPraiseAndComment();
                                    } else {
                                        ToastUtils2.showMessage(App.getAppContext(), resultObject.getMsg());
                                    }
                                    popupText.setEnabled(true);
                                }
                            }, new ApiCallback("/x3/zepip/htaafvg-jfg") {
                                @Override
                                public void onError(ForestException e) {
                                    super.onError(e);
                                    ToastUtils2.showMessage(App.getAppContext(), e.getMessage());
                                    popupText.setEnabled(true);
                                }
                            });
                    // Registered in the shared disposables container together with the fragment's
                    // other requests.
                    disposables.add(requestDisposable);
                } else {
                    // The report screen receives the author's uid cast to int and the plaza id.
                    final Intent intent = new Intent(getActivity(), ReportActivity.class);
                    intent.putExtra("uid", (int) appointmentInfo.getUserInfo().getUid());
                    intent.putExtra("plazaId", appointmentInfo.getPlazaInfo().getPlazaId());
                    startActivity(intent);
                }
            }
        });
        deleteText.setOnClickListener(new ViewClickCallback() {
            @Override
            public void onSingleClick(View v) {
                popupWindow.dismiss();
                // The delete entry calls getPlazaById. Its success consumer shows the
                // type-specific deleted text and then asks the host list to refresh.
                Disposable requestDisposable = ApiClient.getInstance().getPlazaById(appointmentInfo.getPlazaInfo().getPlazaId()).subscribe(
                        new Consumer<ResultObject>() {
                            @Override
                            public void accept(ResultObject resultObject) throws Exception {
                                ToastUtils2.showMessage(App.getAppContext(), getString(appointmentInfo.getPlazaInfo().getType() == 1 ? R.string.delete_jiemu_success : R.string.delete_dynamic_success));
                                ((DynamicListActivity) getActivity()).refreshList();
                            }
                        }, new ApiCallback("/x3/zepip/qfe") {
                            @Override
                            public void onError(ForestException e) {
                                super.onError(e);
                                ToastUtils2.showMessage(App.getAppContext(), e.getMessage());
                            }
                        });
                disposables.add(requestDisposable);
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. Request code 108 is the one showVipDialog uses for the
     * member center, and code 373 takes the same branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 373: //重新获取当前用户信息
            case 108:
                if (data != null) {
                    // The user passed back under "data" is used when present; otherwise the user
                    // is looked up again by currentUid.
                    currentUser = data.getParcelableExtra("data");
                    if (currentUser == null) currentUser = UserManager.getInstance().getUser(currentUid);
                } else {
                    currentUser = UserManager.getInstance().getUser(currentUid);
                }
                // Keeps the comment dialog working with the same user object as this fragment.
                if (commentDialog != null)
                    commentDialog.setCurrentUser(currentUser);
                break;
        }
    }

    /**
     * Created once; its send listener is attached only on that first creation.
     */
    public InputTextMsgDialog inputDialog;

    /**
     * Later calls only show the existing dialog again, keeping its listener.
     */
    public final void showCommentInput() {
        if (inputDialog != null) {
            inputDialog.show();
            return;
        }
        inputDialog = new InputTextMsgDialog(getActivity(), R.style.dialog_center);
        inputDialog.show();
        inputDialog.setOnSendListener(new InputTextMsgDialog.OnSendListener() {
            @Override
            public void onSend(String content) {
                // When the content fails the check, the method returns without sending and without
                // dismissing the dialog.
                if (ContentChecker.containsIllegal(getActivity(), content, getString(R.string.publish_error_illegal))) {
                    return;
                }
                final HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("content", content);
                // The arguments are the plaza id, the text, 0, and a flag that is 1 for plaza type
                // 3 and 0 otherwise; the like requests use the same flag.
                Disposable requestDisposable = ApiClient.getInstance().postComment(appointmentInfo.getPlazaInfo().getPlazaId(),
                        content, 0, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0).subscribe(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject resultObject) throws Exception {
                        if (resultObject.getRet() == 0) {
                            ToastUtils2.showResource(getActivity(), R.string.comment_hint);
                            // On success the full detail is fetched again so that counters and the
                            // comment list pick up the new comment.
                            reloadDetail(appointmentInfo.getPlazaInfo().getPlazaId());
                        } else {
                            String msg = resultObject.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils2.showMessage(App.getAppContext(), msg);
                            }
                        }
                    }
                }, new ApiCallback("/x3/zepip/htaafvg") {
                    @Override
                    public void onError(ForestException e) {
                        super.onError(e);
                        ToastUtils2.showMessage(App.getAppContext(), e.getMessage());
                    }
                });
                disposables.add(requestDisposable);
                // The dialog closes as soon as the request is dispatched, before any response
                // arrives.
                inputDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.rl_itemThree_give, R.id.rl_itemThree_discuss, R.id.left_back, R.id.iv_itemone_tip, R.id.tv_comment, R.id.iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_itemThree_give:
                onPraiseClick();
                break;
            case R.id.rl_itemThree_discuss:
                // Posts of appointment type 3 ignore taps on the comment area.
                if (appointmentInfo.getType() == 3)
                    return;
                // When comments already exist, the comment list dialog opens; otherwise the tap
                // goes straight to the gated posting path in onCommentClick.
                if (appointmentInfo.getPlazaInfo() != null &&
                        appointmentInfo.getPlazaInfo().getCommentList() != null && appointmentInfo.getPlazaInfo().getCommentList().size() > 0)
                    showCommentDialog();
                else onCommentClick();
                break;
            case R.id.left_back:
                ((DynamicListActivity) getActivity()).onBackClick();
                break;
            case R.id.iv_itemone_tip:
                showMorePopup(view);
                break;
            case R.id.tv_comment:
                // Comment status 0 means closed, so the bottom comment entry only shows a toast in
                // that case.
                if (appointmentInfo.getPlazaInfo().getCommentStatus() == 0) {
                    ToastUtils2.show(App.getAppContext(), "此动态已关闭评论！");
                } else
                    onCommentClick();
                break;
            case R.id.iv_avatar: {
                if (appointmentInfo == null || appointmentInfo.getUserInfo() == null || appointmentInfo.getPlazaInfo() == null)
                    return;
                if (appointmentInfo.getPlazaInfo().getType() == 3) { //官方广播不能查看他人信息
                    ToastUtils2.showMessage(App.getAppContext(), getResources().getString(R.string.this_is_official_broadcast));
                    return;
                }
                // Authors of the same gender as the current user are not opened. The current
                // user's own post gets its own warning, and the other cases get a gender-specific
                // warning. Only an author of the other gender opens the profile screen.
                if (appointmentInfo.getUserInfo().getGender() == currentUser.getGender()) {
                    if (appointmentInfo.getUserInfo().getUid() == currentUid) { //判断是否是自己发布的动态
                        String tips = getString(appointmentInfo.getPlazaInfo().getType() == 1 ? R.string.self_publish_jiemu : R.string.self_publish_dynamic);
                        ToastUtils2.showWarning(App.getAppContext(), tips);
                    } else if (currentUser.getGender() == 1)
                        ToastUtils2.showWarning(App.getAppContext(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                    else
                        ToastUtils2.showWarning(App.getAppContext(), getResources().getString(R.string.sorry_to_see_other_men_info));
                } else {
                    PersonalDetailsActivity.startDefault(getActivity(), appointmentInfo.getUserInfo().getAvatar(),
                            appointmentInfo.getUserInfo().getNickname(),
                            (int) appointmentInfo.getUserInfo().getUid(), 7);
                }
                break;
            }
        }
    }

    public VerifyDialog verifyDialog;

    public PersonalDetailPayDialog payDialog;

    /**
     * 显示开通会员弹窗
     */
    public void showVipDialog() {
        // Records the dialog impression before the dialog is built.
        Analytics.trackEvent("约会广播评论弹窗", 6351);
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(getActivity());
        }
        String manTips = getString(R.string.open_vip_can_comment);
        String vipButton = getString(R.string.open_vip_get_many_func);
        String vipTips = getString(R.string.vip_can_no_limit_comment);
        // Server text from the popup config replaces the default strings when a config with a desc
        // section has been loaded.
        if (popupConfig != null && popupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean descBean = popupConfig.getDesc();
            manTips = descBean.getDynamicCommentMan();
            vipButton = descBean.getDynamicCommentVipButton();
            vipTips = descBean.getDynamicCommentVip();
        }
        payDialog.setContent(appointmentInfo.getUserInfo().getAvatar(), manTips, vipButton, vipTips);
        payDialog.setCallback(new ReminderDialogCallback() {
            @Override
            public void onConfirm(int type) {
                Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
                Analytics.trackEvent("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", appointmentInfo.getUserInfo().getUid());
                // Request code 108 makes onActivityResult reload the current user after a return
                // from the member center, so VIP status changes are seen.
                startActivityForResult(intent, 108);
            }

            @Override
            public void cancel() {
                Analytics.trackEvent("约会广播评论弹窗-取消", 6353);
            }
        });
        payDialog.show();
    }

    /**
     * Applies the checks that come before writing a comment, in this order: missing data,
     * same-gender shared appointment, male without VIP, then female without verification. Only a
     * user who passes all of them gets the input dialog.
     */
    public final void onCommentClick() {
        if (appointmentInfo == null)
            return;
        if (appointmentInfo.getUserInfo() == null)
            return;
        Analytics.trackUserEvent("点击评论", 126, 0, appointmentInfo.getUserInfo().getUid());
        //判断是否是同性分享的约会广播
        if (appointmentInfo.getType() == 2 && appointmentInfo.getPlazaInfo().getType() == 1 && appointmentInfo.getUserInfo().getGender() == currentUser.getGender()) {
            if (currentUser.getGender() == 0)
                ToastUtils2.showWarning(App.getAppContext(), getResources().getString(R.string.cannot_comment_other_man));
            else
                ToastUtils2.showWarning(App.getAppContext(), getResources().getString(R.string.cannot_comment_other_woman));
            return;
        }
        //验证
        if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) { //男用户 未开通vip
            requestPopupConfig();
            return;
        }
        // 女用户 未认证
        if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog(this, 9);
            }
            verifyDialog.show();
            return;
        }
        showCommentInput();
    }

    /**
     * Plays the like or unlike animation for the current status, then sends the matching request.
     * On success, appointment type 1 reloads the whole detail. Other types take like_num from the
     * response and flip the local status: status 0 with like_num 5 shows "5" and sets status 1,
     * while like_num 0 shows the praise label.
     */
    public final void onPraiseClick() {
        if (appointmentInfo == null)
            return;
        if (appointmentInfo.getUserInfo() != null)
            Analytics.trackUserEvent("点击点赞", 125, 0, appointmentInfo.getUserInfo().getUid());
        if (appointmentInfo.getPlazaInfo() == null)
            return;
        //点赞按钮的动画取决于当前是否已点赞
        if (appointmentInfo.getPlazaInfo().getLikeStatus() == 0) {
            playSvga(ivPraise, "like.svga");
        } else {
            playSvga(ivPraise, "unlike.svga");
        }
        //发起请求
        Disposable requestDisposable = Observable.just(appointmentInfo.getPlazaInfo().getPlazaId()).flatMap(integer -> {
            if (appointmentInfo.getPlazaInfo().getLikeStatus() == 1) {
                return ApiClient.getInstance().undoLike(integer, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);
            }
            return ApiClient.getInstance().giveLike(integer, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);
        }).subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
            @Override
            public void accept(ResultObject<GiveLikeBean> resultObject) throws Exception {
                if (resultObject.getRet() == 0) {
                    if (appointmentInfo.getType() == 1) { //重新加载详情
                        reloadDetail(appointmentInfo.getPlazaInfo().getPlazaId());
                    } else {
                        int likeNum = resultObject.getData().getLike_num();
                        tvPraise.setText(likeNum > 0 ? likeNum + "" : getString(R.string.praise));
                        appointmentInfo.getPlazaInfo().setLikeStatus(appointmentInfo.getPlazaInfo().getLikeStatus() == 1 ? 0 : 1);
                    }
                } else {
                    String msg = resultObject.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils2.showMessage(App.getAppContext(), msg);
                    }
                }
            }
        }, new ApiCallback("/x3/zepip/eldf") {
            @Override
            public void onError(ForestException e) {
                super.onError(e);
                ToastUtils2.showMessage(App.getAppContext(), e.getMessage());
            }
        });
        disposables.add(requestDisposable);
    }

    /**
     * Decodes the named asset with the shared parser and plays it in the given view once decoding
     * completes. A decoding error changes nothing, so the view keeps its current image.
     */
    public final void playSvga(final SVGAImageView imageView, String fileName) {
        SVGAParser.Companion.shareParser().decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                imageView.setVideoItem(videoItem);
                imageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, null);
    }

    /**
     * Success is handled by FavoriteConsumer, which holds the fragment only weakly; an error only
     * shows its message.
     */
    public final void followUser(int uid) {
        Disposable requestDisposable = ApiClient.getInstance().addFavorite(uid).subscribe(
                new FavoriteConsumer(this), new ApiCallback("/x3/kjfo/spxtolgf") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.showMessage(context, e.getMessage());
                    }
                });
        disposables.add(requestDisposable);
    }

    /**
     * Entries marked isAdd 1 are skipped. Video entries become video fragments with a final
     * argument of true, and all others become photo fragments with false. For example, [photo,
     * add, photo] gives 2 fragments.
     */
    public final List<BaseAlbumFragment> buildPhotoFragments() {
        final List<BaseAlbumFragment> list = new ArrayList<>();
        for (PhotoInfo mPhotoInfo : photoList) {
            if (mPhotoInfo.getIsAdd() == 1)
                continue;
            if ("video".equals(mPhotoInfo.getFileType())) {
                list.add(AlbumVideoFragment.newInstance(mPhotoInfo, 0, currentUser, previewScale, sourceTag, true));
            } else {
                list.add(AlbumPhotoFragment.newInstance(mPhotoInfo, 0, currentUser, previewScale, sourceTag, false));
            }
        }
        return list;
    }

    /**
     * Like status 1 shows the pressed icon. A like count above 0 is shown as a number; otherwise
     * the praise label appears.
     */
    public final void refreshPraiseAndComment() {
        //点赞
        if (appointmentInfo.getPlazaInfo().getLikeStatus() == 1) {
            ivPraise.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            ivPraise.setImageResource(R.mipmap.btn_dianzan);
        }
        tvPraise.setText(appointmentInfo.getPlazaInfo().getLikeNum() > 0 ? appointmentInfo.getPlazaInfo().getLikeNum() + "" : getString(R.string.praise));
        //评论
        if (appointmentInfo.getPlazaInfo().getCommentStatus() == 0) {
            tvComment.setText(R.string.comments_close);
            ivComment.setImageResource(R.mipmap.btn_pinglun_close);
            llComment.setEnabled(false);
        } else {
            int comments = appointmentInfo.getPlazaInfo().getCommentNum();
            // A count of 0 shows the comment label instead of a number. isComment 1 selects the
            // icon variant with a count.
            tvComment.setText(comments == 0 ? getString(R.string.comment) : String.valueOf(comments));
            if (appointmentInfo.getPlazaInfo().getIsComment() == 1)
                ivComment.setImageResource(R.mipmap.btn_pinglun_num);
            else
                ivComment.setImageResource(R.mipmap.btn_pinglun);
            llComment.setEnabled(true);
        }
    }

    /**
     * Created on first use and given the fragment's disposables container, so its requests are
     * registered in the same place.
     */
    public DynamicCommentDialog commentDialog;

    public final void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new DynamicCommentDialog(getActivity(), disposables);
        }
        // The dialog always gets the latest data, and its refresh callback passes the id it
        // reports straight to reloadDetail.
        commentDialog.setAppointmentInfo(appointmentInfo);
        commentDialog.setOnRefreshListener(new DynamicCommentDialog.OnRefreshListener() {
            @Override
            public void refresh(int uid) {
                reloadDetail(uid);
            }
        });
        commentDialog.show();
    }

    /**
     * Keeps the screen on and sets FLAG_SECURE, which blocks screenshots of the window and its
     * display on non-secure screens. Both flags are added to the activity's window, so they apply
     * beyond this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            rootView = View.inflate(getActivity(), R.layout.fragment_dynamic_detail, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    public final void reloadDetail(int plazaId) {
        requestPlazaDetail(plazaId);
    }

    /**
     * Holds the fragment through a WeakReference so that a pending detail request does not keep a
     * closed fragment in memory. The fresh data is given the current appointment type before
     * applyInfo runs, because that type drives the comment and like checks.
     */
    public static class AppointmentConsumer implements Consumer<AppointmentInfo> {

        public WeakReference<DynamicDetailFragment> fragmentRef;

        public AppointmentConsumer(DynamicDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(AppointmentInfo info) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            final DynamicDetailFragment fragment = fragmentRef.get();
            if (info != null) {
                info.setType(fragment.appointmentInfo.getType());
                fragment.applyInfo(info);
            }
        }
    }

    /**
     * Fetches the post detail with 0 as the second argument. Results go to AppointmentConsumer,
     * and errors are shown as a toast.
     */
    public final void requestPlazaDetail(int plazaId) {
        Disposable requestDisposable = ApiClient.getInstance().getPlazaDetail(
                plazaId, 0).subscribe(
                new AppointmentConsumer(this), new ApiCallback("/x3/zepip/qfgple") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.showMessage(getActivity(), e.getMessage());
                    }
                });
        disposables.add(requestDisposable);
    }

    /**
     * Setting favorite status 1 makes the follow click listener ignore further taps. The consumer
     * then swaps the icon and tells the host list that a follow changed.
     */
    public static class FavoriteConsumer implements Consumer<FavoriteBean> {

        public WeakReference<DynamicDetailFragment> fragmentRef;

        public FavoriteConsumer(DynamicDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean data) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            final DynamicDetailFragment fragment = fragmentRef.get();
            fragment.appointmentInfo.setFavoriteStatus(1);
            fragment.showCaredState();
            ((DynamicListActivity) fragment.getActivity()).onFavoriteChanged();
        }
    }

    /**
     * Only onPageSelected does any work: it stores the selected index and rewrites the
     * "position/total" title.
     */
    public static class PageChangeListener implements ViewPager.OnPageChangeListener {

        public WeakReference<DynamicDetailFragment> fragmentRef;

        public PageChangeListener(DynamicDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            final DynamicDetailFragment fragment = fragmentRef.get();
            fragment.currentPosition = position;
            fragment.mPictureTitle.setText(position + 1 + "/" + fragment.albumFragments.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * A cached config shows the VIP dialog at once. Otherwise the config is fetched, and a failure
     * still shows the dialog with the default strings. Because a failure caches nothing, the next
     * tap tries the fetch again.
     */
    public final void requestPopupConfig() {
        if (popupConfig != null) {
            showVipDialog();
        } else {
            Disposable requestDisposable = ApiClient.getInstance().getPlazaPopupConfig(
            ).subscribe(new Consumer<PlazaPopupConfigBean>() {
                @Override
                public void accept(PlazaPopupConfigBean result) throws Exception {
                    onPopupConfigLoaded(result);
                }
            }, new ApiCallback("/x3/zepip/yfg-ztzkz-htvsly") {
                @Override
                public void onError(ForestException e) {
                    showVipDialog();
                }
            });
            disposables.add(requestDisposable);
        }
    }

    /**
     * The config is cached before the dialog is shown, so showVipDialog reads the server strings
     * on this call and on later ones.
     */
    private void onPopupConfigLoaded(PlazaPopupConfigBean config) {
        popupConfig = config;
        showVipDialog();
    }
}
