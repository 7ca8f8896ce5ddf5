/*
 * Lets the user rate another user by picking labels from a pool and submitting them, with the tap
 * handlers refusing to grow the selection past five. onCreate reads the target user and a HomeInfo
 * from the intent extras and fills the header in init. It then starts two requests: one fetches
 * the labels the target has already received, shown read-only, and one fetches the label pool for
 * the target's gender, shown as toggleable chips. Selection state lives in three structures kept
 * in step: labelStates maps each label to a flag, selectedLabels holds the chosen labels in pick
 * order, and selectedTab holds one chip per chosen label, tagged with its text. Submitting sends
 * selectedLabels as a JSON array and closes the screen with RESULT_OK when the server returns ret
 * 0.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.HomeInfo;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.AddCustomAppraiseDialog;
import com.belbenia.belbenia.widget.RoundAngleImageView;
import com.belbenia.belbenia.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.bumptech.glide.request.RequestOptions;

import app.analytics.Analytics;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import io.reactivex.functions.Consumer;

import com.google.gson.Gson;

import app.util2.IdCardValidator;
import app.util2.DimenUtil;
import app.util2.ImageOptions;
import app.util2.KvStore;
import app.util2.LabelValidator;
import app.util2.ToastUtils2;

/**
 * 添加评价
 */
public class AppraiseAddActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    public RoundAngleImageView ivAvatar;

    @BindView(R.id.iv_status)
    public ImageView ivStatus;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.iv_sex)
    public ImageView mIvSex;

    @BindView(R.id.tv_info)
    public TextView tvInfo;

    @BindView(R.id.tv_report)
    public TextView tvReport;

    @BindView(R.id.tv_label)
    public TextView mTvLabel;

    @BindView(R.id.available_tab)
    public FlexboxLayout availableTab;

    @BindView(R.id.receive_tab)
    public FlexboxLayout receiveTab;

    @BindView(R.id.tv_empty_receive_tab)
    public TextView tvEmptyReceiveTab;

    @BindView(R.id.tv_appraise)
    public TextView mTvAppraise;

    @BindView(R.id.selected_tab)
    public FlexboxLayout selectedTab;

    @BindView(R.id.tv_empty_selected_tab)
    public TextView tvEmptySelectedTab;

    @BindView(R.id.tv_selected_num)
    public TextView tvSelectedNum;

    @BindView(R.id.btn_right)
    public TextView btnRight;

    @BindView(R.id.txt_title)
    public TextView txtTitle;

    @BindView(R.id.tv_add_custom_appraise)
    public TextView tvAddCustomAppraise;

    /**
     * Every label offered in availableTab, with custom ones inserted at the front. addCustomLabel
     * checks it to tell an existing label from a new one. It starts empty in init and is replaced
     * by the server list in initAvailableLabels.
     */
    public List<String> labels;

    /**
     * Chosen labels in the order they were picked; this list, serialized to JSON, is what gets
     * submitted.
     */
    public List<String> selectedLabels;

    /**
     * Selection flag per label text, set to false whenever a chip is created; toggleLabel ignores
     * clicks on labels missing from this map.
     */
    public Map<String, Boolean> labelStates;

    /**
     * currentUser is looked up by the uid stored in KvStore, while targetUser, the user being
     * rated, comes from the intent.
     */
    public UserInfo currentUser;
    public UserInfo targetUser;
    /**
     * Supplies appraiseStatus; if it or targetUser is missing from the intent, the screen finishes
     * without building anything.
     */
    public HomeInfo homeInfo;

    /**
     * Copied from homeInfo in init: 0 allows submitting, 1 and 2 each show their own toast, and
     * any other value makes the submit button do nothing.
     */
    public int appraiseStatus;
    /**
     * Created on the first blocked submit and reused for later taps.
     */
    public VerifyDialog verifyDialog;

    /**
     * init must run before the two loads because it creates the list and map that the response
     * handlers fill. The current user is read after the branch, so the lookup also runs when
     * finish() was called.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appraise_add_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        targetUser = intent.getParcelableExtra(UserInfo.class.getSimpleName());
        homeInfo = intent.getParcelableExtra(HomeInfo.class.getSimpleName());
        if (targetUser != null && homeInfo != null) {
            init();
            loadReceivedLabels();
            loadLabelsByGender();
            updateSelectedCount();
        } else {
            finish();
        }
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUser(uid);
    }

    @OnClick({ R.id.btn_left, R.id.tv_add_custom_appraise, R.id.btn_appraise, R.id.tv_report })
    public void onViewClicked( final View view ) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_add_custom_appraise:
                Analytics.track("个人详情-评价-添加自定义标签", 3103);
                // Five chips in the selected area is the cap; once it is reached the dialog is not
                // opened at all.
                if (selectedTab.getChildCount() == 5) {
                    ToastUtils2.show(App.getContext(), getString(R.string.select_label_limit_tip));
                    return;
                }
                AddCustomAppraiseDialog addCustomAppraiseDialog =
                        new AddCustomAppraiseDialog(AppraiseAddActivity.this, this::addCustomLabel);
                addCustomAppraiseDialog.show();
                break;
            case R.id.btn_appraise:
                Analytics.track("个人详情-评价-匿名评价", 3102);
                // A current user with gender 1 whose verify status is not 2 gets the verification
                // dialog and nothing is sent; this check runs before appraiseStatus is consulted.
                if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(AppraiseAddActivity.this, 10);
                    }
                    verifyDialog.show();
                    return;
                }
                if (appraiseStatus == 0) {
                    if (selectedLabels.isEmpty()) {
                        ToastUtils2.show(App.getContext(), "请选一项进行评价");
                        break;
                    }
                    // Gson turns the selection into a JSON array, so labels A then B become
                    // ["A","B"]. The success handler is an inner class, so it reaches the activity
                    // directly to toast, set the result and finish.
                    Disposable disposable = ApiClient
                            .getInstance()
                            .sendReport(targetUser.getUid(), new Gson().toJson(selectedLabels))
                            .subscribe(new AppraiseResultConsumer(),
                                    new ApiCallback("/x3/kjfo/kjfo-pzzopljf") {
                                        @Override
                                        public void onError( ForestException e ) {
                                            // Falls back to the generic error string when the
                                            // exception has no message.
                                            ToastUtils2.show(App.getContext(),
                                                    TextUtils.isEmpty(e.getMessage()) ? getString(R.string.appraise_error) : e.getMessage());
                                        }
                                    });
                    disposables.add(disposable);
                } else if (appraiseStatus == 1) {
                    ToastUtils2.show(App.getContext(), getString(R.string.appraised));
                } else if (appraiseStatus == 2) {
                    ToastUtils2.show(App.getContext(), getString(R.string.can_not_appraise_tip));
                }
                break;
            case R.id.tv_report:
                Intent reportIntent = new Intent(this, PersonalDetailReportActivity.class);
                // The uid is cast to int for the report screen's extra.
                reportIntent.putExtra("uid", (int) targetUser.getUid());
                startActivity(reportIntent);
                break;
            default:
                break;
        }
    }

    /**
     * On success LabelListConsumer hides the spinner and builds the available chips; on error a
     * toast is shown and the spinner hidden.
     */
    public final void loadLabelsByGender() {
        showLoading("");
        Disposable disposable =
                ApiClient.getInstance()
                        .getGenderList(targetUser.getGender())
                        .subscribe(new LabelListConsumer(this),
                                new ApiCallback("/x3/kjfo/jnjgfa-epcfe") {
                                    @Override
                                    public void onError( ForestException e ) {
                                        ToastUtils2.show(
                                                App.getContext(),
                                                getString(R.string.get_appraise_label_error));
                                        AppraiseAddActivity.this.hideLoading();
                                    }
                                });
        disposables.add(disposable);
    }

    /**
     * Same flow as loadLabelsByGender, but the list goes to showReceiveLabels through
     * ReceiveLabelConsumer.
     */
    public final void loadReceivedLabels() {
        showLoading("");
        Disposable disposable =
                ApiClient.getInstance()
                        .getUserListAlt(targetUser.getUid())
                        .subscribe(new ReceiveLabelConsumer(this),
                                new ApiCallback("/x3/kjfo/kjfo-pzzopljf-eljg") {
                                    @Override
                                    public void onError( ForestException e ) {
                                        ToastUtils2.show(
                                                App.getContext(),
                                                getString(R.string.get_appraise_error));
                                        AppraiseAddActivity.this.hideLoading();
                                    }
                                });
        disposables.add(disposable);
    }

    /**
     * A static class holding only a weak reference, so the pending request does not pin the
     * activity; if the activity is gone when the list arrives, the list is dropped.
     */
    public static class ReceiveLabelConsumer implements Consumer<List<String>> {
        public WeakReference<AppraiseAddActivity> activityRef;

        public ReceiveLabelConsumer( AppraiseAddActivity activity ) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept( List<String> labels ) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().hideLoading();
                AppraiseAddActivity.applyReceiveLabels(activityRef.get(), labels);
            }
        }
    }

    /**
     * Same weak-reference pattern as ReceiveLabelConsumer, but the list goes to
     * initAvailableLabels.
     */
    public static class LabelListConsumer implements Consumer<List<String>> {
        public WeakReference<AppraiseAddActivity> activityRef;

        public LabelListConsumer( AppraiseAddActivity activity ) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept( List<String> labels ) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().hideLoading();
                AppraiseAddActivity.applySelectedLabels(activityRef.get(), labels);
            }
        }
    }

    /**
     * A non-zero ret leaves the screen open and shows the server's message, keeping the current
     * selection for another try.
     */
    public class AppraiseResultConsumer implements Consumer<ResultObject> {
        @Override
        public void accept( ResultObject resultObject ) {
            if (resultObject.getRet() == 0) {
                ToastUtils2.show(App.getContext(), getString(R.string.appraise_success));
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils2.show(App.getContext(), resultObject.getMsg());
            }
        }
    }

    /**
     * Besides filling the header, this creates the empty label list, state map and selection list,
     * so it must run before any chip is built.
     */
    public final void init() {
        txtTitle.setText(getString(R.string.appraise));
        Glide.with(App.getContext())
                .asBitmap()
                .load(targetUser.getAvatar())
                .apply(ImageOptions.defaultOptions())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(4)))
                .into(ivAvatar);
        // RoundedCorners(4) rounds the loaded bitmap by 4 pixels, while the view's own corner
        // radii are 4 dp converted to pixels.
        ivAvatar.setLeftTopRadius(DimenUtil.dp2px(4.0F))
                .setRightTopRadius(DimenUtil.dp2px(4.0F))
                .setLeftBottomRadius(DimenUtil.dp2px(4.0F))
                .setRightBottomRadius(DimenUtil.dp2px(4.0F));
        tvName.setText(IdCardValidator.formatName(targetUser.getNickname()));
        // Gender 0 gets the male icon and the him-texts, with the status badge shown only when
        // isVip is 1. Any other gender gets the she-texts and a badge chosen by verifyStatus: 0
        // selects the unverified icon, every other value the verified one.
        if(targetUser.getGender()==0){
            if(targetUser.getIsVip()==1){
                ivStatus.setImageResource(R.mipmap.home_icon_vip);
            } else {
                ivStatus.setVisibility(View.GONE);
            }
            mTvLabel.setText(getString(R.string.him_receive_lebal));
            mTvAppraise.setText(getString(R.string.what_appraise_about_him));
            mIvSex.setImageResource(R.mipmap.home_icon_man);
        } else {
            mTvLabel.setText(getString(R.string.she_receive_lebal));
            mTvAppraise.setText(getString(R.string.what_appraise_about_she));
            if(targetUser.getVerifyStatus()==0){
                ivStatus.setImageResource(R.mipmap.icon_unverify);
            } else {
                ivStatus.setImageResource(R.mipmap.home_icon_verify);
            }
        }
        // The city comes from the target's login city, then the "unknown" string.
        String locationCity = targetUser.getLoginCityName();
        // Locale.CHINESE fixes how the age is formatted; a null or empty city falls back to the
        // unknown string.
        String info = String.format(Locale.CHINESE, getString(R.string.with_age_info),
                                    targetUser.getAge(), targetUser.getProfession(), TextUtils.isEmpty(locationCity)?getString(R.string.unknown):locationCity);
        tvInfo.setText(info);
        appraiseStatus = homeInfo.getAppraiseStatus();
        labels = new ArrayList<>();
        labelStates = new HashMap<>();
        selectedLabels = new ArrayList<>();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, @Nullable Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 373 with RESULT_OK reloads currentUser from UserManager, so the next submit
        // tap checks the refreshed user.
        if (373 == requestCode && resultCode == RESULT_OK) {
            long uid = KvStore.getLong("uid", 0L);
            currentUser = UserManager.getInstance().getUser(uid);
        }
    }

    /**
     * Received labels are read-only: their chips get no tag and no click listener. An empty list
     * shows the placeholder instead, and INVISIBLE keeps the hidden view's space in the layout.
     */
    public final void showReceiveLabels( List<String> labels ) {
        if (labels.isEmpty()) {
            tvEmptyReceiveTab.setVisibility(View.VISIBLE);
            receiveTab.setVisibility(View.INVISIBLE);
        } else {
            tvEmptyReceiveTab.setVisibility(View.INVISIBLE);
            receiveTab.setVisibility(View.VISIBLE);
            for (String label : labels) {
                final View item = View.inflate(this, R.layout.appraise_add_item, null);
                TextView itemTextView = item.findViewById(R.id.tv_appraise);
                itemTextView.setText(label);
                itemTextView.setTextColor(ContextCompat.getColor(this, R.color.color_CEAA61));
                itemTextView.setBackgroundResource(R.drawable.common_btn_red_stroke);
                receiveTab.addView(item);
            }
        }
    }

    /**
     * Each label becomes a chip appended to availableTab with its state set to false.
     */
    public final void initAvailableLabels( List<String> labels ) {
        this.labels = labels;
        for (String label : labels) {
            addAvailableTab(-1, label);
        }
    }

    /**
     * Selecting is refused once five chips are selected, while deselecting always goes through.
     * With five chips, tapping an unselected label only toasts; tapping a selected one removes its
     * chip and drops the count to four.
     */
    private void toggleLabel( final String label, TextView labelTextView, View itemView ) {
        Boolean selected = labelStates.get(label);
        if (selected==null) {
            return;
        }
        if (!selected && selectedTab.getChildCount() == 5) {
            ToastUtils2.show(App.getContext(), getString(R.string.select_label_limit_tip));
        } else {
            setLabelSelected(labelTextView, label, !selected);
        }
    }

    /**
     * Keeps all three selection structures in step. Selecting appends the label and adds a
     * removable chip tagged with it to selectedTab. Deselecting removes the first view in
     * selectedTab whose tag equals the label. The passed available chip is marked selected so its
     * selector drawables switch.
     */
    public final void setLabelSelected( final TextView labelTextView, final String label, boolean select ) {
        labelStates.put(label, select);
        labelTextView.setSelected(select);
        if (select) {
            final View item = View.inflate(this, R.layout.appraise_add_item, null);
            TextView itemTextView = item.findViewById(R.id.tv_appraise);
            itemTextView.setText(label);
            itemTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            itemTextView.setBackgroundResource(R.drawable.common_btn_gray_stroke);
            ImageView delFlag = item.findViewById(R.id.tv_delete_appraise);
            delFlag.setVisibility(View.VISIBLE);
            item.setTag(label);
            // Tapping the chip in the selected area deselects through removeSelectedLabel rather
            // than setLabelSelected.
            item.setOnClickListener(v -> removeSelectedLabel(label, v));
            selectedTab.addView(item);
            selectedLabels.add(label);
        } else {
            selectedTab.removeView(selectedTab.findViewWithTag(label));
            selectedLabels.remove(label);
        }
        updateSelectedCount();
    }

    /**
     * Handles a tap on a selected chip: finds the available chip with the same tag to clear its
     * selected look, then removes the tapped chip itself and drops the label from the list.
     */
    private void removeSelectedLabel( final String label, View v ) {
        labelStates.put(label, false);
        View viewWithTag = availableTab.findViewWithTag(label);
        TextView view1 = viewWithTag.findViewById(R.id.tv_appraise);
        view1.setSelected(false);
        selectedTab.removeView(v);
        selectedLabels.remove(label);
        updateSelectedCount();
    }

    /**
     * Index -1 appends and index 0 puts the chip first. The tag on the whole item lets
     * addCustomLabel and removeSelectedLabel find the chip by its text. The label's state is reset
     * to false even if it was already in the map.
     */
    public final void addAvailableTab( int index, final String label ) {
        labelStates.put(label, false);
        final View item = View.inflate(this, R.layout.appraise_add_item, null);
        TextView itemTextView = item.findViewById(R.id.tv_appraise);
        itemTextView.setText(label);
        // A color state list makes the text color follow the selected flag set in
        // setLabelSelected.
        itemTextView.setTextColor(getResources().getColorStateList(R.color.selector_appraise_item_text));
        itemTextView.setBackgroundResource(R.drawable.selector_appraise_item_bg);
        item.setTag(label);
        item.setOnClickListener(( v ) -> toggleLabel(label, itemTextView, v));
        availableTab.addView(item, index);
    }

    /**
     * Three outcomes. A label already offered but not yet chosen is selected for the user with a
     * hint toast. One already chosen only gets a toast. A new label that passes LabelValidator is
     * inserted at the front of both labels and availableTab and selected at once.
     */
    private void addCustomLabel( final String label ) {
        Analytics.track("个人详情-评价-添加自定义标签-确定", 3104);
        if (labels.contains(label)) {
            if (!selectedLabels.contains(label)) {
                ToastUtils2.show(App.getContext(), getString(R.string.help_selected_label));
                View availableTabLabelView = availableTab.findViewWithTag(label);
                TextView tvAppraise = availableTabLabelView.findViewById(R.id.tv_appraise);
                setLabelSelected(tvAppraise, label, true);
            } else {
                ToastUtils2.show(App.getContext(), getString(R.string.have_selected_label));
            }
        } else {
            // A true result means the label was rejected; it is then neither added nor selected.
            if (LabelValidator.checkLabelError(this, label, getString(R.string.label_add_error))) {
                return;
            }
            // 标签不存在
            labels.add(0, label);
            addAvailableTab(0, label);

            View availableTabLabelView = availableTab.findViewWithTag(label);
            TextView tvAppraise = availableTabLabelView.findViewById(R.id.tv_appraise);
            setLabelSelected(tvAppraise, label, true);
        }
    }

    /**
     * The count comes from selectedTab's children, not from selectedLabels, so both must change
     * together. Three chips show "3"; zero chips swap in the empty placeholder.
     */
    public final void updateSelectedCount() {
        tvSelectedNum.setText(String.valueOf(selectedTab.getChildCount()));
        if (selectedTab.getChildCount() == 0) {
            tvEmptySelectedTab.setVisibility(View.VISIBLE);
            selectedTab.setVisibility(View.INVISIBLE);
        } else {
            tvEmptySelectedTab.setVisibility(View.INVISIBLE);
            selectedTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static bridges used by the weak-reference consumers. The parameter shares the class's name,
     * so inside these methods that name refers to the argument, not the type.
     */
    public static void applyReceiveLabels( AppraiseAddActivity AppraiseAddActivity, List<String> list ) {
        AppraiseAddActivity.showReceiveLabels(list);
    }

    public static void applySelectedLabels( AppraiseAddActivity AppraiseAddActivity, List<String> list ) {
        AppraiseAddActivity.initAvailableLabels(list);
    }
}
