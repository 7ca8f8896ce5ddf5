package com.belbenia.belbenia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.ViewSwapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util2.KvStore;
import butterknife.ButterKnife;

/**
 * Home shell: four tabs (city, appointment, message, user) switched by the bottom radio group,
 * and the centre button.
 */
public class MainActivity extends BaseActivity {

    /** Sent as the "shareId" header of every request and as shareUid at registration. */
    public static String lastSignCode = "";
    /** True until the first profile of the day is opened (reported once a day). */
    public static boolean firstDetailToday;
    /** Today as yyyy-MM-dd, stored under "isTodayFirst" + uid once the report is sent. */
    public static String todayDate = "";
    /** True while the message tab is the one shown. */
    public static boolean isMessageTabGuard;

    public FrameLayout mFlContent;
    public RadioGroup mRadioGroup;
    public RadioButton mRbCity;
    public RadioButton mRbAppointment;
    public RadioButton mRbMessage;
    public RadioButton mRbUser;
    public ViewSwapper viewSwapper;
    public TextView mUnreadPointView;
    public LottieAnimationView mLottieAnimationView;
    public TextView mTvCenter;

    /** Started right after a registration (startWithRegister). */
    public boolean isRegister;
    public Fragment currentTab;
    /** True once the shown plaza tab has been tapped: the next tap opens its filter. */
    public boolean plazaTapOpensFilter;

    public static void startWithRegister(Context context, boolean isRegister) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isRegister", isRegister);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        firstDetailToday = !todayDate.equals(KvStore.getString("isTodayFirst" + KvStore.getLong("uid", 0L)));
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        // A tap on the plaza tab while it is already shown opens the plaza filter.
        mRbAppointment.setOnClickListener(v -> {
            if (plazaTapOpensFilter && currentTab instanceof com.belbenia.belbenia.fragment.DynamicFragment) {
                ((com.belbenia.belbenia.fragment.DynamicFragment) currentTab).showFilterDialog();
            }
            plazaTapOpensFilter = true;
        });
        mRbCity.setChecked(true);
    }

    /** Shows the fragment of the tab {@code checkedId}, creating it the first time. */
    public void showTab(int checkedId) {
        isMessageTabGuard = checkedId == R.id.rb_message;
        plazaTapOpensFilter = false;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentTab != null) {
            ft.hide(currentTab);
        }
        String tag = String.valueOf(checkedId);
        Fragment tab = fm.findFragmentByTag(tag);
        if (tab != null) {
            ft.show(tab);
        } else {
            tab = createTab(checkedId);
            if (tab != null) {
                ft.add(R.id.fl_content, tab, tag);
            }
        }
        currentTab = tab;
        ft.commitAllowingStateLoss();
        // The shown tab is told it is visible (the "Me" tab loads its user centre then).
        if (tab != null) {
            tab.setUserVisibleHint(true);
        }
        // Tabs with a tab hook (the plaza's video) learn which tab is now shown.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof com.belbenia.belbenia.fragment.PageInfo) {
                ((com.belbenia.belbenia.fragment.PageInfo) f).onTabChecked(checkedId);
            }
        }
    }

    /** The fragment of each tab: each tab adds its case here. */
    public Fragment createTab(int checkedId) {
        switch (checkedId) {
            case R.id.rb_city:
                com.belbenia.belbenia.fragment.CityFragment city = com.belbenia.belbenia.fragment.CityFragment.newInstance("");
                city.loadBanner();
                return city;
            case R.id.rb_appointment:
                return com.belbenia.belbenia.fragment.DynamicFragment.newInstance(0);
            case R.id.rb_message:
                return new com.belbenia.belbenia.fragment.MessageFragment();
            case R.id.rb_user:
                return com.belbenia.belbenia.fragment.UserFragment.newInstance("");
            default:
                return null;
        }
    }

    /** The first focus asks the city tab to check location permission and locate. */
    public boolean focusPosted;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            com.belbenia.belbenia.bean.WindowFocusChangedBean bean = new com.belbenia.belbenia.bean.WindowFocusChangedBean();
            bean.isCheckPermission = !focusPosted;
            focusPosted = true;
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(bean);
        }
    }

    /**
     * A banner or icon of the lists (type 22/23, internal_url, url, param): its page opens here.
     * "page-home" / "page-message" switch tabs; a param with a uid opens that user's profile (the
     * type as its eventCode); anything else with a url opens the web page.
     */
    public void openInternalUrl(com.belbenia.belbenia.bean.respond.CityForestObjectBean.HomeTabBean tab) {
        String page = tab.getInternal_url();
        if ("page-home".equals(page)) {
            mRbCity.setChecked(true);
        } else if ("page-message".equals(page)) {
            mRbMessage.setChecked(true);
        } else if (tab.getParam() != null && tab.getParam().uid != 0) {
            PersonalDetailsActivity.startSimple(this, "", "", tab.getParam().uid, tab.getType());
        } else if (!android.text.TextUtils.isEmpty(tab.getUrl())) {
            WebActivity.openPage(this, tab.getUrl());
        }
    }

    public com.belbenia.belbenia.widget.TipDialog userGuideDialog;

    /** Once per install, when the user centre names an official account: where to find it on the "Me" tab. */
    public void showUserGuide() {
        if (isFinishing() || KvStore.getBooleanOr("userGuideShown", false)) {
            return;
        }
        KvStore.putBoolean("userGuideShown", true);
        userGuideDialog = new com.belbenia.belbenia.widget.TipDialog(this, getString(R.string.user_guide_official_account));
        userGuideDialog.show();
    }

    public com.belbenia.belbenia.widget.MainDialog perfectInfoDialog;

    /** Asks a user whose profile is not complete to complete it (PerfectInfoActivity). */
    public void showPerfectInfoDialog() {
        com.belbenia.belbenia.bean.UserInfo user = app.user.UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        if (user == null || user.getIsComplete() != 0 || isFinishing()) {
            return;
        }
        if (perfectInfoDialog == null) {
            perfectInfoDialog = new com.belbenia.belbenia.widget.MainDialog(this);
            perfectInfoDialog.setTitle(getString(R.string.perfect_info_title));
            perfectInfoDialog.setContent(getString(R.string.perfect_info_tip));
            perfectInfoDialog.setCallback(new app.dialog.ReminderDialogCallback() {
                @Override
                public void onConfirm(int id) {
                    PerfectInfoActivity.start(MainActivity.this);
                }

                @Override
                public void cancel() {
                }
            });
        }
        if (!perfectInfoDialog.isShowing()) {
            perfectInfoDialog.show();
        }
    }

    public com.belbenia.belbenia.widget.LoginVerifyDialog checkVerifyDialog;

    /**
     * The login check of the city tab answered oneselfSwitch 1: the account's own face check, as at
     * login (LoginVerifyDialog with the session token); a passed check clears isUserNeedFaceAuth.
     */
    public void showCheckVerifyDialog() {
        if (isFinishing()) {
            return;
        }
        if (checkVerifyDialog == null) {
            checkVerifyDialog = new com.belbenia.belbenia.widget.LoginVerifyDialog(this, disposables);
            checkVerifyDialog.setOnResultListener(success -> {
                if (success) {
                    checkVerifyDialog.dismiss();
                    KvStore.putInt("isUserNeedFaceAuth", 0);
                }
            });
        }
        checkVerifyDialog.setToken(KvStore.getStringOr("token", ""));
        if (!checkVerifyDialog.isShowing()) {
            checkVerifyDialog.show();
        }
    }

    public com.belbenia.belbenia.widget.VerifyDialog verifyDialog;

    /** "Verify yourself first" for a gated feature: VerifyDialog, whose confirm opens the verification. */
    public void showVerifyDialog() {
        if (isFinishing()) {
            return;
        }
        if (verifyDialog == null) {
            verifyDialog = new com.belbenia.belbenia.widget.VerifyDialog(this, 0);
        }
        if (!verifyDialog.isShowing()) {
            verifyDialog.show();
        }
    }

    /** The publish menu of the centre button (post or play), made on the first tap. */
    public com.belbenia.belbenia.widget.PublishDialog publishDialog;
    public com.belbenia.belbenia.widget.TipDialog openVipDialog;

    /** The centre button (lottie_view); the publish menu opens here. */
    public void onClick() {
        if (publishDialog == null) {
            publishDialog = new com.belbenia.belbenia.widget.PublishDialog(this, view -> {
                publishDialog.dismiss();
                switch (view.getId()) {
                    case R.id.fl_dynamic:
                        // As MyDynamicActivity: the VIP tip only, or the server's check and then
                        // the publish screen with the fee it answers.
                        if (app.user.UserManager.publishNeedsVip) {
                            if (openVipDialog == null) {
                                openVipDialog = new com.belbenia.belbenia.widget.TipDialog(this, getString(R.string.open_vip_tip));
                            }
                            openVipDialog.show();
                        } else {
                            requestPublishCheck();
                        }
                        break;
                    case R.id.fl_play:
                        PublishPlayActivity.start(this);
                        break;
                }
            });
        }
        publishDialog.show();
    }

    public void requestPublishCheck() {
        showLoading("");
        disposables.add(app.api.ApiClient.getInstance().getPublishCheck(1)
                .subscribe(bean -> {
                    dismissLoading();
                    openPublishDynamic(bean.getCoin());
                }, new app.net.ApiCallback("/x3/zepip/kjfo-qnvpalh") {
                    @Override
                    public void onError(com.belbenia.belbenia.exception.ForestException e) {
                        dismissLoading();
                        // the default fee when the check fails, as MyDynamicActivity and TaskListActivity
                        openPublishDynamic(120);
                    }
                }));
    }

    public void openPublishDynamic(int fee) {
        Intent intent = new Intent(this, PublishDynamicActivity.class);
        intent.putExtra("fee", fee);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A published post (result 1) reloads the Plaza tab if it is made, as MyDynamicActivity does.
        Fragment plaza = getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_appointment));
        if (resultCode == 1 && requestCode == 1001 && plaza != null) {
            plaza.onActivityResult(requestCode, resultCode, data);
        }
    }
}
