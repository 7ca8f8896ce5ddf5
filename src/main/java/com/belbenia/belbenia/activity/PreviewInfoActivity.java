package com.belbenia.belbenia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.AlbumAdapter;
import com.belbenia.belbenia.adapter.AppraiseAdapter;
import com.belbenia.belbenia.adapter.TagAdapter;
import com.belbenia.belbenia.bean.LookInfo;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.DetailBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.fragment.CityFragment;
import com.belbenia.belbenia.widget.PersonalPhotoGridDecoration;
import com.umeng.umzid.pro.O088u3007o;
import com.umeng.umzid.pro.O0o88;
import com.umeng.umzid.pro.O8oOO08o0;
import com.umeng.umzid.pro.OoOO88u30070;
import com.umeng.umzid.pro.OooOo88o;
import com.umeng.umzid.pro.Ou3007o0O;
import com.umeng.umzid.pro.o0O80u3007;
import com.umeng.umzid.pro.oo0oo0u30070o;
import com.umeng.umzid.pro.u300700O0;
import com.umeng.umzid.pro.u300708O0088;
import com.umeng.umzid.pro.u30070Ou300700O;
import com.umeng.umzid.pro.u3007O0O800o;
import com.umeng.umzid.pro.u3007O0u3007Ou3007o;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PreviewInfoActivity extends BaseActivity {

    @BindView(R.id.btn_right)
    public TextView mTvRight;

    @BindView(R.id.iv_banner)
    public ImageView mIvBanner;// 背景图

    @BindView(R.id.head_photo)
    public ImageView mIvPhoto; // 头像

    @BindView(R.id.nick_name)
    public TextView mTvName; // 昵称

    @BindView(R.id.tv_age)
    public TextView mTvAge; // 年龄

    @BindView(R.id.iv_verify)
    public ImageView mIvVerify;// 認證

    @BindView(R.id.tv_location)
    public TextView mTvLocation;// 位置

    @BindView(R.id.tv_distance)
    public TextView mTvDistance;

    @BindView(R.id.introduction)
    public TextView mTvIntroduction; // 个性签名

    @BindView(R.id.tv_likeNum)
    public TextView mTvLikeNum;// 点赞数

    @BindView(R.id.tv_no_photo)
    public TextView mTvNoPhoto; // 照片为空

    @BindView(R.id.rv_photo)
    public RecyclerView mRvPhoto;

    @BindView(R.id.layout_album_mask)
    public LinearLayout mLayoutAlbumMask; // 蒙板

    @BindView(R.id.bt_pay_album)
    public Button mBtPayAlbum;

    @BindView(R.id.tv_album)
    public TextView mTvAlbum;


    @BindView(R.id.rv_appraise)
    public RecyclerView mRvAppraise;

    @BindView(R.id.tv_sound)
    public TextView mtvSound;

    @BindView(R.id.iv_soundPlay)
    public ImageView mIvSoundPlay;

    @BindView(R.id.fl_soundPlay)
    public View mFlSoundPlay;

    @BindView(R.id.rv_tag)
    public RecyclerView mRvTag;

    @BindView(R.id.rl_appraise)
    public View mRlAppraise;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_dynamic)
    public TextView mTvDynamic;

    public DetailBean detailBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run right after setContentView and before any field access; every
        // @BindView field is null until then.
        setContentView(R.layout.activity_perview_info);
        ButterKnife.bind(this);
        mTvTitle.setText("预览资料");
        mTvRight.setText("编辑资料");
        mTvRight.setBackgroundResource(R.drawable.shape_personal_detail_program_bg);
        mTvDynamic.setVisibility(View.GONE);
        loadDetail();
        // The runnable below writes false under this same key before showing the tip. The tip is
        // only scheduled when the index check also passes.
        if (Ou3007o0O.〇Ooo("isShowSoundPreviewInfo", true)) {
            if (CityFragment.currentIndex == 0) {
                // Posting on mTvName ties the delay to the view. onDestroy removes it, so the tip
                // cannot fire against a destroyed activity.
                mTvName.postDelayed(soundTipRunnable, 500);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTvName != null) {
            // Without this, a pending tip would still run after the screen closed and anchor a
            // popup to a dead view.
            mTvName.removeCallbacks(soundTipRunnable);
        }
    }

    public Runnable soundTipRunnable = new Runnable() {
        @Override
        public void run() {
            // The key is cleared only on the branch that actually shows the tip.
            if (!u3007O0O800o.〇O(PreviewInfoActivity.this)) {
                Ou3007o0O.〇o〇0O〇0O("isShowSoundPreviewInfo", false);
                u300708O0088 tooltip = new u300708O0088(PreviewInfoActivity.this);
                tooltip.〇Ooo("点击这里编辑资料");
                tooltip.showAsDropDown(mTvRight);
            }
        }
    };

    /**
     * Set only when the editor returns RESULT_OK. It decides whether onBackPressed reports a
     * change to the caller.
     */
    public boolean infoUpdated = false;

    /**
     * The caller gets RESULT_OK only if an edit was saved during this visit. Otherwise it gets the
     * default RESULT_CANCELED.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PreviewInfoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 100 must match the request code passed in onClick when launching
                // EditInfoActivity.
                case 100:
                    infoUpdated = true;
                    loadDetail();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If nothing changed, no result is set, so the caller sees RESULT_CANCELED.
        if (infoUpdated) {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    @OnClick({R.id.iv_back, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow goes through onBackPressed so it reports results the same way as
                // the system back key.
                onBackPressed();
                break;
            case R.id.btn_right:// 编辑资料
                Intent intent = new Intent(this, EditInfoActivity.class);
                intent.putExtra("gender", 1);
                intent.putExtra("isUpdateInfo", true);
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Requires detailBean to be non-null, since it is read without a check. There are three
     * outcomes: no photos shows the empty text; photos with show status 1 shows the list; any
     * other status shows the mask and hides the list.
     */
    public final void updateAlbumView() {
        List photos = detailBean.getPhotoList();
        if (photos != null && !photos.isEmpty()) { // 照片库照片不为空
            // Example: 3 photos gives "她的相册（3）".
            mTvAlbum.setText("她的相册（" + photos.size() + "）");
            mRvPhoto.setVisibility(View.VISIBLE);
            mRvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            if (mRvPhoto.getItemDecorationCount() == 0) {
                mRvPhoto.addItemDecoration(new PersonalPhotoGridDecoration());
            }
            mRvPhoto.setHasFixedSize(true);
            AlbumAdapter adapter = new AlbumAdapter(this, null);
            mRvPhoto.setAdapter(adapter);
            adapter.setData(photos);

            mTvNoPhoto.setVisibility(View.GONE);

            // 判断照片库权限
            LookInfo lookInfo = detailBean.getLookInfo();
            // A null lookInfo leaves the list visible and the mask in whatever state it already
            // had.
            if (lookInfo == null) return;
            if (lookInfo.getAlbumUseShowStatus() == 1) {// 免费
                mLayoutAlbumMask.setVisibility(View.GONE);
                mRvPhoto.setVisibility(View.VISIBLE);
            } else {
                mLayoutAlbumMask.setVisibility(View.VISIBLE);
                mRvPhoto.setVisibility(View.GONE);
                mBtPayAlbum.setText(String.format(Locale.CHINESE, "解锁相册(%s金币)，会员免费", detailBean.getPaymentInfo().getAlbum().getFee()));
                mLayoutAlbumMask.setGravity(Gravity.CENTER);
            }
        } else { // 照片库完全为空，啥都不显示，只显示照片已为空
            mTvNoPhoto.setText(getString(R.string.user_album_empty, "她"));
            mTvNoPhoto.setVisibility(View.VISIBLE);
            mRvPhoto.setVisibility(View.GONE);
            mLayoutAlbumMask.setVisibility(View.GONE);
        }
    }

    public static void refreshAlbum(PreviewInfoActivity activity) {
        activity.updateAlbumView();
    }

    /**
     * 请求详情数据回调
     */
    public static class DetailCallback implements O088u3007o<DetailBean> {

        public WeakReference<PreviewInfoActivity> activityRef;

        public DetailCallback(PreviewInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(DetailBean bean) {

            // activityRef is always set by the constructor, so only get() returning null ends this
            // early.
            if(activityRef == null || activityRef.get() == null) { // 已经结束
                return;
            }
           PreviewInfoActivity activity = activityRef.get();
            activity.dismissLoading();

            // 初始化数据
            setDetailBean(activity, bean);
            // detailBean must be assigned first. bindUserInfo and updateAlbumView dereference it
            // without a null check.
            refreshUserInfo(activity);
            refreshAlbum(activity);
            activity.updateTags();
            activity.updateAppraise();
        }

    }


    public static void refreshUserInfo(PreviewInfoActivity activity) {
        activity.bindUserInfo();
    }

    public static DetailBean setDetailBean(PreviewInfoActivity activity, DetailBean bean) {
        activity.detailBean = bean;
        return bean;
    }


    /**
     * Requires detailBean and its UserInfo to be non-null.
     */
    public final void bindUserInfo() {
        UserInfo userInfo = detailBean.getUserInfo();
        String bgUrl = userInfo.getBackgroundImage();// 背景头像
        String avatarUrl = userInfo.getAvatar(); // 头像
        o0O80u3007.〇O〇(this)
                .〇oO00O(bgUrl)
                .O8〇oO8〇88(u30070Ou300700O.〇o〇0〇8(R.mipmap.default_pic)).〇8O0〇08OO(mIvBanner);

        o0O80u3007.〇O〇(this)
                .〇oO00O(avatarUrl)
                .O8〇oO8〇88(OooOo88o.〇Ooo()).〇8O0〇08OO(mIvPhoto);

        mTvName.setText(userInfo.getNickname());

        mTvAge.setText(userInfo.getAge() + "岁");

        if (!TextUtils.isEmpty(userInfo.getVoice())) {
            mFlSoundPlay.setVisibility(View.VISIBLE);
            // With a voice, the play area is shown and the label has no padding. Without one, the
            // label gets 3f converted padding top and bottom instead.
            mtvSound.setPadding(0, 0, 0, 0);
            mtvSound.setText(O0o88.Oo0(userInfo.getVoiceDuration()));
        } else {
            mFlSoundPlay.setVisibility(View.GONE);
            mtvSound.setPadding(0, oo0oo0u30070o.O8〇oO8〇88(3f), 0, oo0oo0u30070o.O8〇oO8〇88(3f));
        }

        // Order matters here: unverified takes priority, so the goddess icon appears only for
        // verified users.
        if (userInfo.getVerifyStatus() == 0) {// 未认证
            mIvVerify.setImageResource(R.mipmap.icon_no_verify);
        } else if (userInfo.getGoddessStatus() == 1) {
            mIvVerify.setImageResource(R.mipmap.icon_goddess);
        } else {
            mIvVerify.setImageResource(R.mipmap.icon_verify);
        }

        mTvLocation.setText(userInfo.getLoginCityName());

        // 距离
        mTvDistance.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            mTvIntroduction.setText("个性签名：" + userInfo.getSignature());
        } else {
            mTvIntroduction.setText("个性签名：不知道写什么耶，哥哥帮我想想~");
        }

        // Appending "" passes a CharSequence. A bare int would select the setText(int) overload,
        // which expects a string resource id.
        mTvLikeNum.setText(userInfo.getFavorNum() + "");
    }

    /**
     * Only tabs with num > 0 are shown. A null list, an empty list, or all-zero counts hides both
     * the header and the list.
     */
    public void updateAppraise() {
        if (detailBean == null) return;
        List<DetailBean.CommentTab> appraiseList = detailBean.getCommentTab();
        List<DetailBean.CommentTab> tabs = new ArrayList<>();
        if (appraiseList != null && !appraiseList.isEmpty()) {
            for (DetailBean.CommentTab tab : appraiseList) {
                if (tab.getNum() > 0) {
                    tabs.add(tab);
                }
            }
        }
        if (tabs.isEmpty()) {
            mRlAppraise.setVisibility(View.GONE);
            mRvAppraise.setVisibility(View.GONE);
        } else {
            mRlAppraise.setVisibility(View.VISIBLE);
            mRvAppraise.setVisibility(View.VISIBLE);
            AppraiseAdapter appraiseAdapter = new AppraiseAdapter();
            mRvAppraise.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRvAppraise.setAdapter(appraiseAdapter);
            appraiseAdapter.setNewData(tabs);
        }
    }

    /**
     * Called from onCreate and after a successful edit. The loading dialog is dismissed by either
     * DetailCallback or the error handler.
     */
    public final void loadDetail() {
        String hintText = "加载中...";
        showLoading(hintText);
        u300700O0 request = OoOO88u30070.o〇88().O8O0o80()
                .〇o08o(new DetailCallback(this),
                        new O8oOO08o0("/x3/utaf/jfes-qfgple") {
                            @Override
                            public void 〇Ooo(ForestException e) {
                                dismissLoading();
                                String message = e.getMessage();
                                // Falls back to a fixed message when the exception has no message.
                                u3007O0u3007Ou3007o.〇O8(
                                        App.getContext(),
                                        TextUtils.isEmpty(message) ? "获取用户信息失败，请重试" : message
                                );
                            }
                        }
                );
        // The request is registered with disposables only when that container exists.
        if (disposables != null) {
            disposables.〇Ooo(request);
        }

    }

    /**
     * Tag order is profession, height, weight, then shape plus tag list for gender 1, or the
     * character list otherwise. Empty strings are skipped. Example: gender 1, profession "",
     * height "165", weight "50", shape "", tags [a, b] gives [165, 50, a, b].
     */
    public void updateTags() {
        if (detailBean == null || detailBean.getUserInfo() == null) return;
        UserInfo userInfo = detailBean.getUserInfo();

        // 标签
        List<String> tags = new ArrayList<>();
        String profession = userInfo.getProfession();
        if (!TextUtils.isEmpty(profession)) {
            tags.add(profession);
        }
        String height = userInfo.getHeight();
        if (!TextUtils.isEmpty(height)) {
            tags.add(height);
        }
        String weight = userInfo.getWeight();
        if (!TextUtils.isEmpty(weight)) {
            tags.add(weight);
        }

        String shape;
        if (userInfo.getGender() == 1) {
            shape = userInfo.getShape();
            if (!TextUtils.isEmpty(shape)) {
                tags.add(shape);
            }
            tags.addAll(userInfo.getTag());
        } else {
            tags.addAll(userInfo.getCharacter());
        }

        TagAdapter adapter = new TagAdapter(tags);
        mRvTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvTag.setAdapter(adapter);
    }
}
