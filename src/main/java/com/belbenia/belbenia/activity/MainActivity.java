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
        mRbCity.setChecked(true);
    }

    /** Shows the fragment of the tab {@code checkedId}, creating it the first time. */
    public void showTab(int checkedId) {
        isMessageTabGuard = checkedId == R.id.rb_message;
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
    }

    /** The fragment of each tab: each tab adds its case here. */
    public Fragment createTab(int checkedId) {
        switch (checkedId) {
            case R.id.rb_city:
                com.belbenia.belbenia.fragment.CityFragment city = com.belbenia.belbenia.fragment.CityFragment.newInstance("");
                city.loadBanner();
                return city;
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

    /** A banner or icon of the lists (type 22/23, internal_url, url, param): its page opens here. */
    public void openInternalUrl(com.belbenia.belbenia.bean.respond.CityForestObjectBean.HomeTabBean tab) {
    }

    /** Asks a user whose profile is not complete to complete it. */
    public void showPerfectInfoDialog() {
    }

    /** Reminds a user who is not verified to verify (after the login check of the city tab). */
    public void showCheckVerifyDialog() {
    }

    /** "Verify yourself first" for a gated feature. */
    public void showVerifyDialog() {
    }

    /** The centre button (lottie_view); the publish menu opens here. */
    public void onClick() {
    }
}
