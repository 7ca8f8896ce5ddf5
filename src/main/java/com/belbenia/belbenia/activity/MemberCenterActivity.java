/*
 * Runs a two-page screen: page 0 shows the wallet fragment and page 1 the member-center fragment,
 * under a collapsing header whose contents depend on the locally stored user's VIP flag. onCreate
 * binds the views, and then three init steps run in a fixed order. initView reads the intent
 * extras into eventCode, rechargeCode and buidCode, and initViewPager passes those codes to the
 * member fragment, so initView must run first. initListeners fades the toolbar as the app bar
 * collapses and restyles the two header tabs through selectTab and updateTabStyle whenever the
 * page changes. A VIP discount status request can also pop up a dialog.
 */
package com.belbenia.belbenia.activity;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.session.AppConfig;
import io.reactivex.disposables.Disposable;
import app.user.UserManager;
import app.util2.ImageOptions;
import app.util2.KvStore;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.ViewPageAdapter;
import com.belbenia.belbenia.bean.MemberPrice;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.fragment.MaleWalletFragment;
import com.belbenia.belbenia.fragment.MemberCenterFragment;
import com.belbenia.belbenia.widget.ViewPagerFixed;
import com.belbenia.belbenia.widget.VipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心
 */
public class MemberCenterActivity extends BaseActivity {
    /**
     * Tapping this view finishes the activity, through onViewClicked.
     */
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.iv_vipBg)
    public ImageView mIvVipBg;
    @BindView(R.id.iv_vipLogo)
    public ImageView mIvVipLogo;
    @BindView(R.id.iv_vip)
    public ImageView mIvVip;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_recharge)
    public TextView mTvRecharge;
    @BindView(R.id.v_recharge)
    public View mVRecharge;
    @BindView(R.id.tv_member)
    public TextView mTvMember;
    @BindView(R.id.v_member)
    public View mVMember;
    @BindView(com.netease.nim.uikit.R.id.viewPager)
    public ViewPagerFixed mViewPager;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_timeContent)
    public TextView mTvTimeContent;
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    /**
     * Set in onCreate and released in onDestroy; releasing it clears the bound view fields.
     */
    public Unbinder unbinder;
    /**
     * Read from the long extra "buidCode" and cast to int, so values outside the int range keep
     * only their low 32 bits.
     */
    public int buidCode;
    public int rechargeCode;
    public int eventCode;

    @Override
    public void initImmersionBar() {
        // The status bar is transparent, and with fitsSystemWindows off the header draws
        // underneath it; light status-bar icons suit the dark header.
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(false).transparentStatusBar().statusBarDarkFont(false).navigationBarEnable(false).init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The true/false pair brackets the body of the method for tracing.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MemberCenterActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        // Binding must come before initView, which writes to the bound views right away.
        unbinder = ButterKnife.bind(this);
        initView();
        initViewPager();
        initListeners();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MemberCenterActivity", "onCreate", false);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MemberCenterActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MemberCenterActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MemberCenterActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MemberCenterActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MemberCenterActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MemberCenterActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MemberCenterActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    public final void initView() {
        mTvTitle.setText(getString(R.string.member_center_title));
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        Intent intent = getIntent();
        // Defaults: eventCode 1, rechargeCode 0, buidCode 0. The same values go to analytics and
        // to the member fragment.
        eventCode = intent.getIntExtra("eventCode", 1);
        rechargeCode = intent.getIntExtra("rechargeCode", 0);
        buidCode = (int) intent.getLongExtra("buidCode", 0L);
        Analytics.trackEvent("进入会员中心", 6501, eventCode, buidCode);
        // A uid of 0 means none is stored. If no UserInfo is found, the whole header block is
        // skipped and the layout's default visibilities stay.
        long uid = KvStore.getLong("uid", 0L);
        UserInfo user = UserManager.getInstance().getUserInfo(uid);
        if (user != null) {
            // New users, whose isNew is 1, are reported under a separate event name.
            Analytics.onEvent(this, user.getIsNew() == 1 ? "new_male_enter_member_center_view" : "male_enter_member_center_view");
            if (user.getIsVip() == 1) {
                // Only VIP users have their avatar loaded; for everyone else the logo shows
                // instead.
                Glide.with(this).load(user.getAvatar()).apply(ImageOptions.forAvatar()).into(mIvHead);
                //显示会员头像，隐藏logo
                mIvHead.setVisibility(View.VISIBLE);
                mIvVip.setVisibility(View.VISIBLE);
                mIvVipLogo.setVisibility(View.GONE);
            } else {
                //显示logo，隐藏会员头像
                mIvHead.setVisibility(View.GONE);
                mIvVip.setVisibility(View.GONE);
                mIvVipLogo.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void initViewPager() {
        // The pager receives the wallet lock flag, and onViewClicked also ignores the recharge tab
        // while the flag is set.
        mViewPager.setNoScroll(AppConfig.walletLocked);
        List<Fragment> fragments = new ArrayList<>();
        // The list order sets the page indices: 0 is the wallet and 1 is the member center, which
        // matches the cases in updateTabStyle and onViewClicked.
        fragments.add(MaleWalletFragment.newInstance());
        fragments.add(MemberCenterFragment.newInstance(eventCode, rechargeCode, buidCode));
        ViewPageAdapter adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        //获取vip折扣状态
        Disposable disposable;
        // The callback only acts when openStatus is 1, and then shows the discount dialog.
        disposable = ApiClient.getInstance().checkVipDiscountStatus().subscribe((bean) -> {
            if (bean.openStatus == 1) {
                VipDialog vipDialog = new VipDialog(MemberCenterActivity.this);
                vipDialog.setImageResource(R.mipmap.member_plus_image);
                vipDialog.setButtonText(getString(R.string.get_right_now));
                vipDialog.show();
            }
        });
        // The subscription is handed to RequestScheduler and not kept in a field.
        RequestScheduler.add(disposable);
    }

    public final void initListeners() {
        // This is 60% of the header background height. For example, a height of 200px gives
        // expandRange 120, which is the collapse distance over which the toolbar fades in.
        int expandRange = (int) (getResources().getDimension(R.dimen.member_center_bg_height) * 0.6);  //折叠区域
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            updateToolbarBackground(expandRange, appBarLayout, i);
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // This is the only place that restyles the tabs after a page change, whether the
                // change came from a swipe or from a click.
                MemberCenterActivity.selectTab(MemberCenterActivity.this, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The page listener is attached first so that this move to page 1 fires onPageSelected and
        // styles the member tab as active at startup.
        mViewPager.setCurrentItem(1, true);
    }

    @OnClick({R.id.iv_image, R.id.ll_recharge, R.id.ll_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.ll_recharge:
                // While the wallet is locked, the recharge tab does nothing and the pager stays on
                // its current page.
                if (AppConfig.walletLocked) return;
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.ll_member:
                mViewPager.setCurrentItem(1, true);
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to the instance method.
     */
    public static void selectTab(MemberCenterActivity activity, int position) {
        activity.updateTabStyle(position);
    }

    /**
     * Blends from transparent to colorPrimary in proportion to the collapse. With scrollRange 120,
     * an offset of -60 gives alpha 0.5 and a half-tinted toolbar, and an offset of -150 goes past
     * the range and gives full colorPrimary.
     */
    private void updateToolbarBackground(int scrollRange, AppBarLayout appBarLayout, int verticalOffset) {
        int scrollY = Math.abs(verticalOffset);
        if (scrollY <= scrollRange) {
            float alpha = (float) scrollY / scrollRange;
            mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(this, R.color.colorPrimary), alpha));
        } else {
            mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(this, R.color.colorPrimary), 1));
        }
    }

    /**
     * The active tab gets 18sp bold white text with its underline visible, and the other tab gets
     * 15sp normal grey text with its underline gone. Positions other than 0 and 1 change nothing.
     */
    public final void updateTabStyle(int position) {
        switch (position) {
            case 0:
                mTvRecharge.setTextSize(18);
                mVRecharge.setVisibility(View.VISIBLE);
                mTvRecharge.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvRecharge.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvMember.setTextSize(15);
                mVMember.setVisibility(View.GONE);
                mTvMember.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvMember.setTextColor(ContextCompat.getColor(this, R.color.color_a7a7a7));
                break;
            case 1:
                mTvRecharge.setTextSize(15);
                mVRecharge.setVisibility(View.GONE);
                mTvRecharge.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvRecharge.setTextColor(ContextCompat.getColor(this, R.color.color_a7a7a7));
                mTvMember.setTextSize(18);
                mVMember.setVisibility(View.VISIBLE);
                mTvMember.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvMember.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Sets the header time text and background image from the banner, which must not be null.
     */
    public void showVipBanner(MemberPrice.VipBannerBean banner) {
        mTvTimeContent.setText(banner.getContent());
        Glide.with(this).load(banner.getBanner()).into(mIvVipBg);
    }
}
