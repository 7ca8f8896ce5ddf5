/*
 * Shows a full-screen, bottom-anchored dialog where the user sets the home list's filters: list or
 * card layout, gender-specific switches, an age range and a distance limit. The constructor copies
 * the caller's starting values into fields, binds the views, attaches the listeners in initEvents
 * and then pushes the fields into the widgets in initData. Each switch and seek bar writes back
 * into those shared fields. VIP-only and verification-only controls show a prompt and flip
 * themselves back when the user may not use them. Pressing confirm hands every field to
 * FilterConfirmListener in one call and closes the dialog; setFilterTypeAndLocation can later
 * redraw which sections are visible.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.activity.MemberCenterActivity;
import com.belbenia.belbenia.activity.NewShareActivity;
import com.belbenia.belbenia.activity.WebActivity;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.fragment.CityFragment;
import com.belbenia.belbenia.widget.rangeseek.RangeSeekBar;

import app.user.UserManager;
import com.belbenia.belbenia.widget.rangeseek.OnRangeChangedListener;
import app.util2.DimenUtil;
import app.util2.KvStore;
import app.util2.ToastUtils2;

public class HomeFilterDialog extends Dialog {
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_list_mode)
    public TextView tvListMode;
    @BindView(R.id.iv_list_mode)
    public ImageView ivListMode;
    @BindView(R.id.ll_list_mode)
    public LinearLayout llListMode;
    @BindView(R.id.tv_card_mode)
    public TextView tvCardMode;
    @BindView(R.id.iv_card_mode)
    public ImageView ivCardMode;
    @BindView(R.id.ll_card_mode)
    public LinearLayout llCardMode;
    @BindView(R.id.ll_commen_filter)
    public LinearLayout llCommenFilter;
    @BindView(R.id.swi_man_verify)
    public SwitchItem1 swiManVerify;
    @BindView(R.id.swi_woman_online)
    public SwitchItem1 swiWomanOnline;
    @BindView(R.id.swi_woman_active)
    public SwitchItem1 swiWomanActive;
    @BindView(R.id.swi_man_online)
    public SwitchItem1 swiManOnline;
    @BindView(R.id.swi_man_diatance)
    public SwitchItem1 swiManDiatance;
    @BindView(R.id.swi_man_active)
    public SwitchItem1 swiManActive;
    @BindView(R.id.swi_man_hide_distance)
    public SwitchItem1 swiManHideDistance;
    @BindView(R.id.ll_hide_distance)
    public LinearLayout llHideDistance;
    @BindView(R.id.ll_vip_filter)
    public LinearLayout llVipFilter;
    @BindView(R.id.swi_woman_vip)
    public SwitchItem1 swiWomanVip;
    @BindView(R.id.tv_age_limit)
    public TextView tvAgeLimit;
    @BindView(R.id.rsb_man_age)
    public RangeSeekBar rsbManAge;
    @BindView(R.id.tv_distance_limit)
    public TextView tvDistanceLimit;
    @BindView(R.id.rsb_man_hide_distance)
    public RangeSeekBar rsbManHideDistance;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.ll_root)
    public FrameLayout llRoot;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.ll_location)
    public LinearLayout llLocation;
    public Activity activity;
    /**
     * Only the value 1 takes the man branch in updateFilterTypeViews; every other value shows the
     * woman switches.
     */
    public int gender=0;//0 是女的 1是男的
    /**
     * Values 1 to 5 pick which sections updateFilterTypeViews shows; any other value, including
     * the default 0, leaves section visibility as the layout set it.
     */
    public int filterType=0;
    /**
     * Read from the KvStore key "homeListType" in the constructor and in setFilterTypeAndLocation;
     * this class only reads that key, so a changed mode leaves the dialog only through onConfirm.
     */
    public int listMode=0;//0 LIST 模式，1, 卡片模式
    public boolean manVerify=false;
    public boolean womanOnline=false;
    public boolean womanActive=false;
    public boolean manOnline=false;
    public boolean manDistance=false;
    public boolean manActive=false;
    public boolean womanVip = false;
    /**
     * Created on the first call to showVipDialog and reused after that, so its click handler is
     * attached only once.
     */
    public VisitorDialog visitorDialog;
    public String location="";
    /**
     * Kept as "min,max" with a comma; initData falls back to "18,50" when the comma is absent,
     * because it splits on the comma to place the seek bar thumbs.
     */
    public String ageRange="18,50";
    /**
     * Kilometres as a decimal string; "0" means the distance limit is off, and any other value
     * turns the switch on and shows the slider row.
     */
    public String hideDistance="0";

    /**
     * Gets a snapshot of all filter fields when confirm is pressed; location and filterType are
     * not passed.
     */
    public interface FilterConfirmListener {
        void onConfirm(int listMode,boolean manVerify,boolean womanOnline,boolean womanActive,boolean manOnline,boolean manDistance,boolean manActive,boolean womanVip,String ageRange,String hideDistance);
    }

    public interface OpenMapListener {
        void onOpenMap();
    }

    public FilterConfirmListener filterListener;
    public OpenMapListener mapListener;




    /**
     * Order matters: ButterKnife must bind before initEvents and initData touch the views, and the
     * listeners are attached before initData sets the widgets' starting states.
     */
    public HomeFilterDialog(Activity activity,int gender,boolean manVerify,boolean womanOnline,boolean womanActive,boolean manOnline,
                            boolean manDistance,boolean manActive,boolean womanVip,String ageRange) {
        super(activity,R.style.CommonDialogTheme);
        this.activity = activity;
        this.gender = gender;
        this.manVerify = manVerify;
        this.womanOnline = womanOnline;
        this.womanActive = womanActive;
        this.manOnline  = manOnline;
        this.manDistance = manDistance;
        this.manActive  = manActive;
        this.womanVip  = womanVip;
        this.ageRange  = ageRange;
        // listMode is not a constructor argument; it comes from stored preferences, defaulting to
        // 0 (list).
        this.listMode = KvStore.getInt("homeListType",0);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_home_filter, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        initEvents();
        Window window = getWindow();
        // With no window, the method returns before initData, so the switches, age range and
        // distance keep the layout defaults instead of the passed-in values.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height are set to the whole screen, so the dialog fills the display and slides
        // in from the bottom with the menu animation.
        params.width = DimenUtil.getScreenWidth();
        params.height = DimenUtil.getScreenHeight();
        window.setAttributes(params);
        window.setWindowAnimations(R.style.main_menu_anim_style);
        window.setGravity(Gravity.BOTTOM);
        initData();
    }

    @Override
    public void dismiss() {
        // Does nothing when the owning activity is null or finishing, or when the dialog is
        // already hidden, so repeated dismiss calls have no effect.
        if (activity != null&&!activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        // Same guard as dismiss: the dialog only appears while the activity is alive, and a second
        // show while visible is ignored.
        if (activity != null&&!activity.isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }


    @OnClick({R.id.iv_close, R.id.ll_list_mode, R.id.ll_card_mode, R.id.tv_confirm, R.id.ll_open_map})
    public void onClick(View view) {
        // Choosing list or card only updates listMode and the highlight; the choice takes effect
        // only when confirm passes it on. Confirm and open-map both close the dialog even if no
        // listener is set.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_list_mode:
                listMode = 0;
                setListCardMode(listMode);
                break;
            case R.id.ll_card_mode:
                listMode=1;
                setListCardMode(listMode);
                break;
            case R.id.tv_confirm:
                if (filterListener != null) {
                    filterListener.onConfirm(listMode,manVerify,womanOnline,womanActive,manOnline,manDistance,manActive,womanVip,ageRange,hideDistance);
                }
                dismiss();
                break;
            case R.id.ll_open_map:
                if (mapListener != null) {
                    mapListener.onOpenMap();
                }
                dismiss();
                break;
        }
    }

    /**
     * 不同模式的提示样式
     */
    public final void setListCardMode(int type) {
        // 0 highlights the list option; any other value highlights the card option, each time
        // restyling both options together.
        if (type == 0) {
            llListMode.setBackgroundResource(R.drawable.shape_bg_mode_select);
            ivListMode.setImageResource(R.mipmap.list_mode_select);
            tvListMode.setTextColor(activity.getResources().getColor(R.color.color_E9C482));

            llCardMode.setBackgroundResource(R.drawable.shape_bg_mode_unselect);
            ivCardMode.setImageResource(R.mipmap.card_mode_unselect);
            tvCardMode.setTextColor(activity.getResources().getColor(R.color.color_999999));
        } else {
            llListMode.setBackgroundResource(R.drawable.shape_bg_mode_unselect);
            ivListMode.setImageResource(R.mipmap.list_mode_unselect);
            tvListMode.setTextColor(activity.getResources().getColor(R.color.color_999999));

            llCardMode.setBackgroundResource(R.drawable.shape_bg_mode_select);
            ivCardMode.setImageResource(R.mipmap.card_mode_select);
            tvCardMode.setTextColor(activity.getResources().getColor(R.color.color_E9C482));

        }
    }

    /**
     * Shared by the seven filter switches and keyed by view id. A refused change flips the switch
     * back and returns before the matching field is written, so the field keeps its old value.
     */
    public SwitchItem1.OnCheckedChangeListener checkedListener=new SwitchItem1.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(int id, boolean isChecked) {
            switch (id) {
                case R.id.swi_man_verify:
                    manVerify=isChecked;
                    break;
                case R.id.swi_woman_online:
                    womanOnline=isChecked;
                    break;
                case R.id.swi_woman_active:
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    // Women-active needs verifyStatus 2. Otherwise, when the host is MainActivity,
                    // the verify dialog opens and the switch is reverted, with an extra toast for
                    // status 1. If no user info is loaded, the change is accepted.
                    if (activity != null && activity instanceof MainActivity && userInfo != null && userInfo.getVerifyStatus() != 2) {
                        ((MainActivity) activity).showVerifyDialog();
                        swiWomanActive.setChecked(!isChecked);
                        if (userInfo.getVerifyStatus() == 1) {
                            ToastUtils2.show(activity, App.getInstance().getString(R.string.verify_is_reviewing));
                        }
                        return;
                    }
                    womanActive=isChecked;
                    break;
                case R.id.swi_man_online:
                    UserInfo userInfo1_1 = UserManager.getInstance().getUserInfo();
                    // Gated on isVip == 1: non-VIP users get the VIP prompt and the toggle is
                    // undone. A missing user info object lets the change through, as in the other
                    // VIP checks.
                    if (userInfo1_1 != null && userInfo1_1.getIsVip() != 1) {
                        showVipDialog();
                        swiManOnline.setChecked(!isChecked);
                        return;
                    }
                    manOnline=isChecked;
                    // The man online, distance and active switches act as one choice: turning one
                    // on clears the other two fields and switches. For example, with manOnline
                    // true, enabling distance sets manOnline and manActive to false. Turning one
                    // off leaves the others unchanged.
                    if(manOnline){
                        manDistance=false;
                        manActive=false;
                        swiManDiatance.setChecked(manDistance);
                        swiManActive.setChecked(manActive);
                    }
                    break;
                case R.id.swi_man_diatance:
                    UserInfo userInfo1_2 = UserManager.getInstance().getUserInfo();
                    if (userInfo1_2 != null && userInfo1_2.getIsVip() != 1) {
                        showVipDialog();
                        swiManDiatance.setChecked(!isChecked);
                        return;
                    }
                    manDistance=isChecked;
                    if(manDistance){
                        manOnline=false;
                        manActive=false;
                        swiManOnline.setChecked(manOnline);
                        swiManActive.setChecked(manActive);
                    }
                    break;
                case R.id.swi_man_active:
                    UserInfo userInfo1_3 = UserManager.getInstance().getUserInfo();
                    if (userInfo1_3 != null && userInfo1_3.getIsVip() != 1) {
                        showVipDialog();
                        swiManActive.setChecked(!isChecked);
                        return;
                    }
                    manActive=isChecked;
                    if(manActive){
                        manOnline=false;
                        manDistance=false;
                        swiManOnline.setChecked(manOnline);
                        swiManDiatance.setChecked(manDistance);
                    }
                    break;
                case R.id.swi_woman_vip:
                    UserInfo userInfo1 = UserManager.getInstance().getUserInfo();
                    if (userInfo1 != null && userInfo1.getIsVip() != 1) {
                        showVipDialog();
                        swiWomanVip.setChecked(!isChecked);
                        return;
                    }
                    womanVip=isChecked;
                    break;
            }
        }
    };

    /**
     * Attaches all listeners. It must run after ButterKnife.bind, since every bound view is null
     * until then.
     */
    public final void initEvents() {


        swiManVerify.setOnCheckedChangeListener(checkedListener);
        swiWomanOnline.setOnCheckedChangeListener(checkedListener);
        swiWomanActive.setOnCheckedChangeListener(checkedListener);
        swiManOnline.setOnCheckedChangeListener(checkedListener);
        swiManDiatance.setOnCheckedChangeListener(checkedListener);
        swiManActive.setOnCheckedChangeListener(checkedListener);
        swiWomanVip.setOnCheckedChangeListener(checkedListener);

        //年龄限制
        rsbManAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only user drags are VIP-gated. The setValue(18f, 50f) reset is not from the
                // user, so it falls through and rewrites ageRange and the label to 18-50.
                if (isFromUser) {
                    UserInfo userInfo1 = UserManager.getInstance().getUserInfo();
                    if (userInfo1 != null && userInfo1.getIsVip() != 1) {
                        showVipDialog();
                        rsbManAge.setValue(18f, 50f);
                        return;
                    }
                }
                // Thumb values are cut to integers, for example 22.7 and 35.2 become "22,35",
                // shown below as "22-35".
                ageRange=(int) leftValue + "," + (int) rightValue;
                if (!ageRange.contains(",")) {
                    ageRange = "18,50";
                }
                String showRange = ageRange.replace(",", "-");
                tvAgeLimit.setText(showRange);

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });

        //隐藏距离
        swiManHideDistance.setOnCheckedChangeListener(new SwitchItem1.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int id, boolean isChecked) {
                // The hide-distance switch is VIP-gated the same way; on refusal, the slider row
                // and hideDistance stay as they were.
                UserInfo userInfo1 = UserManager.getInstance().getUserInfo();
                if (userInfo1 != null && userInfo1.getIsVip() != 1) {
                    showVipDialog();
                    swiManHideDistance.setChecked(!isChecked);
                    return;
                }
                if(isChecked){
                    llHideDistance.setVisibility(View.VISIBLE);
                    // Switching on from "0" starts at 1 km, so the label reads "<1km" until the
                    // slider moves. A non-zero earlier value is kept.
                    if(hideDistance.equals("0")){
                        hideDistance="1";
                    }

                    tvDistanceLimit.setText("<"+hideDistance+"km");
                }else{
                    llHideDistance.setVisibility(View.GONE);
                    // Off is stored as "0", which initData and the confirm callback read as no
                    // distance limit.
                    hideDistance="0";
                }
            }
        });

        //隐藏距离
        rsbManHideDistance.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left thumb counts, truncated to an integer: 4.9 becomes "4", shown as
                // "<4km".
                hideDistance=(int) leftValue+"";
                tvDistanceLimit.setText("<"+hideDistance+"km");

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });

    }

    /**
     * Pushes the constructor's values into the widgets: section visibility first, then switch
     * states, the age range and the stored distance. ageRange must be non-null here.
     */
    public final void initData() {
        /**
         * 1,查看用户类型 分为男，女
         * 2，查看模式分为 个人，会员模式
         * 3，查看列表模式
         */
        updateFilterTypeViews();
        swiManVerify.setChecked(manVerify);
        swiWomanOnline.setChecked(womanOnline);
        swiWomanActive.setChecked(womanActive);
        swiManOnline.setChecked(manOnline);
        swiManDiatance.setChecked(manDistance);
        swiManActive.setChecked(manActive);
        swiWomanVip.setChecked(womanVip);

        if (!ageRange.contains(",")) {
            ageRange = "18,50";
        }
        String showRange = ageRange.replace(",", "-");
        tvAgeLimit.setText(showRange);
        // For "25,40" the label shows "25-40" and the thumbs are placed at 25 and 40; the comma
        // check above makes index 1 available.
        rsbManAge.setValue(Float.valueOf(ageRange.split(",")[0]),Float.valueOf(ageRange.split(",")[1]));

        // hideDistance is loaded from the "user_setting_is_distance" preference, defaulting to
        // "0", and forced to "0" for non-VIP users so their slider row stays hidden.
        hideDistance= KvStore.getStringOr("user_setting_is_distance","0");
        UserInfo userInfo1 = UserManager.getInstance().getUserInfo();
        if (userInfo1 != null && userInfo1.getIsVip() != 1) {
            hideDistance="0";
        }
        if(hideDistance.equals("0")){
            swiManHideDistance.setChecked(false);
            llHideDistance.setVisibility(View.GONE);
        }else{
            swiManHideDistance.setChecked(true);
            llHideDistance.setVisibility(View.VISIBLE);
            // hideDistance must parse as an integer here; the stored string is passed to the
            // slider unchanged.
            rsbManHideDistance.setProgress(Integer.parseInt(hideDistance));
        }

    }

    /**
     * Also reloads listMode from storage, which discards a list/card choice made in this dialog
     * but not yet confirmed.
     */
    public void setFilterTypeAndLocation(int type,String location){
        this.filterType=type;
        this.location=location;
        this.listMode=KvStore.getInt("homeListType",0);

        updateFilterTypeViews();
        
    }

    /**
     * Sets visibility by filterType and gender, then refreshes the location text and the list/card
     * highlight from the current fields.
     */
    public final void updateFilterTypeViews(){
        switch (filterType)
        {
            // Types 1 and 3 show the common and VIP sections, and only type 1 shows location.
            // Types 2 and 5 show only the common section. Type 4 shows only the VIP section.
            case 1:
                llCommenFilter.setVisibility(View.VISIBLE);
                llVipFilter.setVisibility(View.VISIBLE);
                llLocation.setVisibility(View.VISIBLE);
                break;
            case 2:
                llCommenFilter.setVisibility(View.VISIBLE);
                llVipFilter.setVisibility(View.GONE);
                llLocation.setVisibility(View.GONE);
                break;
            case 3:
                llCommenFilter.setVisibility(View.VISIBLE);
                llVipFilter.setVisibility(View.VISIBLE);
                llLocation.setVisibility(View.GONE);
                break;
            case 4:
                llCommenFilter.setVisibility(View.GONE);
                llVipFilter.setVisibility(View.VISIBLE);
                llLocation.setVisibility(View.GONE);
                break;
            case 5:
                llCommenFilter.setVisibility(View.VISIBLE);
                llVipFilter.setVisibility(View.GONE);
                llLocation.setVisibility(View.GONE);
                break;
        }

        // Men see verify, online, distance and active. Women see the VIP switch plus either active
        // (filterType 3) or online (any other type), never both.
        if(gender==1){
            swiManActive.setVisibility(View.VISIBLE);
            swiManDiatance.setVisibility(View.VISIBLE);
            swiManOnline.setVisibility(View.VISIBLE);
            swiManVerify.setVisibility(View.VISIBLE);
            swiWomanOnline.setVisibility(View.GONE);
            swiWomanActive.setVisibility(View.GONE);
            swiWomanVip.setVisibility(View.GONE);
        }else{
            swiManActive.setVisibility(View.GONE);
            swiManDiatance.setVisibility(View.GONE);
            swiManOnline.setVisibility(View.GONE);
            swiManVerify.setVisibility(View.GONE);
            if(filterType==3){
                swiWomanActive.setVisibility(View.VISIBLE);
                swiWomanOnline.setVisibility(View.GONE);
            }else{
                swiWomanOnline.setVisibility(View.VISIBLE);
                swiWomanActive.setVisibility(View.GONE);
            }
            swiWomanVip.setVisibility(View.VISIBLE);

        }


        //填写位置信息
        tvLocation.setText(location);
        //加载模式
        setListCardMode(listMode);

    }

    /**
     * 提示普通用户开通会员
     */
    public final void showVipDialog() {
        // The handler is attached once at creation. Confirm opens the member center. The other
        // button opens the share screen when sharing is enabled, or else the invite page when an
        // invite URL exists. Either way the prompt then closes.
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(activity, 0);
            visitorDialog.setOnButtonClickListener(v -> {
                if (v.getId() == R.id.confirm) {
                    //充值会员
                    Intent intent2 = new Intent(activity, MemberCenterActivity.class);
                    activity.startActivity(intent2);

                } else {
                    if (CityFragment.shareType == 0 && KvStore.getBooleanOr("is_need_share_friend_circle", false)) {
                        Intent intent = new Intent(activity, NewShareActivity.class);
                        activity.startActivity(intent);
                    } else if (!TextUtils.isEmpty(CityFragment.inviteUrl)) {
                        WebActivity.openPage(activity, CityFragment.inviteUrl);
                    }
                }
                visitorDialog.dismiss();
            });
        }
        //分享
        if (CityFragment.shareType == 0 && KvStore.getBooleanOr("is_need_share_friend_circle", false)) {
            visitorDialog.setShareButtonText(KvStore.getStringOr("share_friend_circle_txt", activity.getString(R.string.share_circle_get_vip)));
            visitorDialog.setShareButtonStyle(R.drawable.shape_share_bt_bg, ContextCompat.getColor(activity, R.color.color_CEAA61));
        } else if (CityFragment.shareType == 0 && !TextUtils.isEmpty(CityFragment.inviteUrl)) {
            visitorDialog.setShareButtonText(App.getInstance().getString(R.string.share_get_vip));
            visitorDialog.setShareButtonStyle(R.drawable.shape_share_bt_bg, ContextCompat.getColor(activity, R.color.color_CEAA61));
        }
        // The content is reset on every call, so the prompt always shows the filter search tip
        // with the open-VIP label, whichever control caused it.
        visitorDialog.setContent("filter", App.getInstance().getString(R.string.filter_search_tip), App.getInstance().getString(R.string.open_vip));
        visitorDialog.show();
    }

    public void setFilterListener(FilterConfirmListener listener) {
        this.filterListener = listener;
    }

    public void setMapListener(OpenMapListener listener) {
        this.mapListener = listener;
    }
}
