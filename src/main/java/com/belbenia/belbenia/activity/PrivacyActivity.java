/*
 * Privacy settings screen. It loads the current user's info from UserManager, maps the server's
 * privacy, location, account and video-verify codes onto one selector and three switches, and
 * sends each user change back through ApiClient. Widget listeners do not call the network
 * directly: they push values into PublishSubjects, which bindUserData subscribes to with a
 * debounce, so only the last of several rapid changes is submitted. A selector change can open a
 * verification, pay-amount or VIP dialog before anything is sent, and a failed update reverts the
 * widgets through PrivacySettingErrorHandler. onCreate creates the subjects before initView and
 * bindUserData run, and onStop writes the switch states back into the cached user info.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.AlbumPaymentDialog;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.SingleSelectView;
import com.belbenia.belbenia.widget.SwitchItem;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dialog.ReminderDialogCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.net.ApiCallback;

import com.belbenia.belbenia.widget.TipDialog;

import app.user.UserManager;

import app.analytics.Analytics;

import app.util2.IdCardValidator;
import app.util2.ToastUtils2;
import app.util2.LogUtils;
import app.util2.KvStore;

/**
 * 隐私设置
 */
public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar; // 工具条
    @BindView(R.id.personal_select)
    public SingleSelectView mPersonalSelect; // 个人状态选择
    @BindView(R.id.vip_select)
    public SingleSelectView mVipSelect; // vip提示选择
    @BindView(R.id.tb_hide_distance)
    public SwitchItem mTbHideDistance; // 隐藏距离开关
    @BindView(R.id.tb_hide_account)
    public SwitchItem mTbHideAccount; // 账号隐身开关
    @BindView(R.id.tb_hide_verify_video)
    public SwitchItem mTbHideVerifyVideo; // 隐藏视频认证标识开关
    @BindView(R.id.block_title_verify_video)
    public View mTitle; // 视频认证标识区域标题部分
    @BindView(R.id.hide_account_tip)
    public TextView mHideAccountTip; // 账号隐身提示
    /**
     * Back arrow in the toolbar; initView makes it visible and onViewClicked handles its clicks.
     */
    @BindView(R.id.img_left)
    public ImageView mIvImage;
    /**
     * Title text, set to the privacy settings string in initView.
     */
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    /**
     * verifyDialog, payCountDialog, sendPictureDialog and vipDialog are each created on their
     * first show and then reused with the callback set at creation.
     */
    public MainDialog verifyDialog; // 通用弹窗
    public MainDialog payCountDialog; // 通用弹窗
    public MainDialog sendPictureDialog; // 通用弹窗
    /**
     * Created once with the nickname and avatar current at that moment, but showAlbumPaymentDialog
     * replaces its payment listener on every call.
     */
    public AlbumPaymentDialog albumPaymentDialog; // 通用弹窗
    public TipDialog vipDialog; // 会员提示弹窗
    /**
     * Loaded in onCreate and reloaded after a successful return from the member center. When it is
     * null, bindUserData binds nothing and onStop writes nothing back.
     */
    public UserInfo userInfo;
    /**
     * Amount last confirmed in the album payment dialog. bindUserData seeds it from userInfo and
     * onStop writes it back.
     */
    public int photoLookCash;
    /**
     * onCreate creates each subject and bindUserData subscribes it. A PublishSubject delivers only
     * to current subscribers, so a value pushed before that subscription is dropped.
     */
    public PublishSubject<Integer> personalSelectSubject; // 个人状态选择广播
    public PublishSubject<Boolean> distanceSubject; // 隐藏距离开关广播
    public PublishSubject<Boolean> accountSubject; // 账号隐身开关广播
    public PublishSubject<Boolean> videoVerifySubject; // 隐藏视频认证标识开关广播
    public PublishSubject<Integer> photoLookCashSubject; // 会员设置选择广播
    /**
     * Used by verifyDialog. Both buttons first call restoreSelect on the personal selector.
     * Confirm then opens VerifyActivity with eventCode 7 and finishes this activity.
     */
    public ReminderDialogCallback selectListener = new ReminderDialogCallback() {
        @Override
        public void onConfirm(int index) {
            mPersonalSelect.restoreSelect();
            // 前往视频认证
            Intent intent = new Intent(PrivacyActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 7);
            startActivity(intent);
            finish();
        }

        @Override
        public void cancel() {
            mPersonalSelect.restoreSelect();
        }
    };
    /**
     * bindUserData copies nickname, avatarUrl and gender from userInfo. The dialogs read gender
     * from this field, while the selection handlers read userInfo directly.
     */
    public String nickname;
    public String avatarUrl;
    public int gender;
    /**
     * Number of photos with review status 1, counted once in onCreate. A user whose gender is not
     * 0 needs at least 4 to pick the second personal option.
     */
    public int reviewedPhotoCount;


    /**
     * A non-VIP user is forced back to position 0 and shown the VIP dialog. Only a VIP user's
     * choice reaches photoLookCashSubject, which submits it after 200 ms with no newer choice.
     */
    private void onVipOptionSelected(final int position) {
        // 判断是否VIP
        if (userInfo.getIsVip() == 0) {
            mVipSelect.setSelect(0);
            // 非会员提示会员功能
            showVipRequiredDialog();
        } else {
            // 向服务器提交更新
            photoLookCashSubject.onNext(position);
        }
    }

    /**
     * The switch value is inverted before it is sent: checked sends 0 and unchecked sends 1. This
     * matches bindUserData, where status 0 turns the switch on.
     */
    private void onAccountChanged(Boolean on) throws Exception {
        // 开关取反得接口值
        submitAccountStatus(!on ? 1: 0);
    }

    private void onVideoVerifyChanged(Boolean on) throws Exception {
        // 开关取反得接口值
        submitVideoVerifyStatus(!on ? 1: 0);
    }

    /**
     * Same inversion as onAccountChanged. For example, unchecking hide-distance calls
     * submitLocationStatus(1).
     */
    private void onLocationChanged(Boolean on) throws Exception {
        // 开关取反得接口值
        submitLocationStatus(!on ? 1: 0);
    }

    /**
     * Turns a selector position into a server privacy code, the reverse of the mapping in
     * bindUserData. For gender 0, position 0 sends 1 and any other position sends 4. For other
     * genders, positions 0, 1 and 2 send 1, 2 and 4, and any other position emits nothing.
     */
    private void onPersonalOptionSelected(final int position) {
        // 男性用户
        if (userInfo.getGender() == 0) {
            switch (position) {
                case 0:
                    // 所有女性都可以查看
                    personalSelectSubject.onNext(1);
                    break;
                default:
                    // 验证过的女性可以查看
                    personalSelectSubject.onNext(4);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    // 所有男性都可以查看
                    personalSelectSubject.onNext(1);
                    break;
                // Code 2 is sent only if at least 4 reviewed photos exist. With 3, the toast
                // shows, the selector is restored and nothing is emitted.
                case 1: {
                    // 所有男性都不可以查看
                    if (reviewedPhotoCount < 4) {
                        // 审核通过的照片数量少于4张时提示不能够隐身
                        ToastUtils2.show(this, getString(R.string.add_picture_tip));
                        // 还原选择状态
                        mPersonalSelect.restoreSelect();
                    } else {
                        personalSelectSubject.onNext(2);
                    }
                    break;
                }
                case 2:
                    // 验证过的男性可以查看
                    personalSelectSubject.onNext(4);
                    break;
            }
        }

    }

    /**
     * Static helper used from dialog callbacks; it only forwards to submitPrivacyStatus on the
     * given activity.
     */
    public static void sendPrivacyStatus(final PrivacyActivity activity,
                                         int privacyStatus, int photoLookCash) {
        activity.submitPrivacyStatus(privacyStatus, photoLookCash);
    }

    /**
     * Button index 0 opens the album payment dialog; any other button, or cancel, restores the
     * personal selector. The message uses R.string.man when gender is 1 and R.string.woman
     * otherwise.
     */
    public final void showPayCountDialog() {
        if (payCountDialog == null) {
            payCountDialog = new MainDialog(this);
            payCountDialog.setMessage(getString(R.string.every) + getString
                    (gender == 1 ? R.string.man : R.string.woman)
                    + getString(R.string.set_pay_count_tip));
            payCountDialog.setCancelable(false);
            payCountDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int index) {
                    if (index == 0) {
                        // 设置照片权限付款金额
                        showAlbumPaymentDialog();
                    } else {
                        // 还原选择状态
                        mPersonalSelect.restoreSelect();
                    }
                }

                @Override
                public void cancel() {
                    // 还原选择状态
                    mPersonalSelect.restoreSelect();
                }
            });
        }
        // Returns early so a dialog that is already visible is not shown a second time.
        if (payCountDialog.isShowing()) {
            return;
        }
        payCountDialog.show();
    }

    /**
     * Confirm submits privacy code 3 with photoLookCash -1 at once, without the subject's
     * debounce. Cancel restores the selector.
     */
    public final void showSendPictureDialog() {
        if (sendPictureDialog == null) {
            sendPictureDialog = new MainDialog(this);
            sendPictureDialog.setMessage(getString(R.string.send_picture_can_look_you_tip));
            sendPictureDialog.setCancelable(false);
            sendPictureDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int index) {
                    sendPrivacyStatus(PrivacyActivity.this, 3, -1);
                }

                @Override
                public void cancel() {
                    // 还原选择状态
                    mPersonalSelect.restoreSelect();
                }
            });
        }
        if (sendPictureDialog.isShowing()) {
            return;
        }
        sendPictureDialog.show();
    }

    public final void showAlbumPaymentDialog() {
        if (albumPaymentDialog == null) {
            albumPaymentDialog = new AlbumPaymentDialog(this, nickname, avatarUrl);
        }
        // The listener is set on every call, so a reused dialog still reports to this activity.
        // Confirm stores the amount in photoLookCash and submits privacy code 2 with that amount.
        // Cancel does nothing and leaves the selector as it is.
        albumPaymentDialog.setPaymentListener(new AlbumPaymentDialog.PaymentListener() {
            @Override
            public void onConfirm(int money) {
                // 点击了开启并设置 更新状态并上传
                photoLookCash = money;
                sendPrivacyStatus(PrivacyActivity.this, 2, money);
            }

            @Override
            public void cancel() {
            }
        });
        if (albumPaymentDialog.isShowing()) {
            return;
        }
        albumPaymentDialog.show();
    }

    /**
     * Confirm opens the member center with request code 22, the code onActivityResult checks
     * before it reloads userInfo. Both buttons restore the personal selector.
     */
    public final void showVipRequiredDialog() {
        if (vipDialog == null) {
            vipDialog = new TipDialog(this, getString(R.string.vip_can_set_stealth));
            vipDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int index) {
                    // 跳转到会员中心界面
                    Intent intent = new Intent(PrivacyActivity.this, MemberCenterActivity.class);
                    startActivityForResult(intent, 22);
                    mPersonalSelect.restoreSelect();
                }

                @Override
                public void cancel() {
                    mPersonalSelect.restoreSelect();
                }
            });
        }
        vipDialog.show();
    }

    /**
     * A result of 0 sets the album detail text and any other value sets the video detail text; the
     * message is the same in both cases. Button handling comes from selectListener.
     */
    public final void showVerifyDialog(int result) {
        if (verifyDialog == null) {
            verifyDialog = new MainDialog(this);
            verifyDialog.setCallback(selectListener);
        }
        if (result == 0) {
            verifyDialog.setMessage(getString(R.string.you_no_verify));
            verifyDialog.setDetail(getString(R.string.verify_can_set_pay_album));
        } else {
            verifyDialog.setMessage(getString(R.string.you_no_verify));
            verifyDialog.setDetail(getString(R.string.godness_can_set_pay_video));
        }
        if (verifyDialog.isShowing()) {
            return;
        }
        verifyDialog.show();
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText(getString(R.string.privacy_set));
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        // Selector labels need userInfo. Gender 0 loads the man_ array and any other value loads
        // the woman_ array; the VIP selector uses the man_vip array for every user.
        if (userInfo != null) {
            int userGender = userInfo.getGender();
            String[] personalDetail = getResources().getStringArray(userGender == 0 ?
                    R.array.man_privacy_personal_detail : R.array.woman_privacy_personal_detail);
            mPersonalSelect.setData(Arrays.asList(personalDetail));
            String[] vipPersonalDetail = getResources().getStringArray(R.array.man_vip_personal_detail);
            mVipSelect.setData(Arrays.asList(vipPersonalDetail));
        }
        // These listeners only forward to handlers. Network calls happen later, through the
        // subjects that bindUserData subscribes.
        mPersonalSelect.setChooseListener(new SingleSelectView.ChooseListener() {
            @Override
            public void itemChoose(int position) {
                // 处理隐身选择
                onPersonalOptionSelected(position);
            }
        });

        mVipSelect.setChooseListener(new SingleSelectView.ChooseListener() {
            @Override
            public void itemChoose(int position) {
                // 处理会员设置选择
                onVipOptionSelected(position);
            }
        });

        mTbHideDistance.setOnCheckedChangeListener(new SwitchItem.OnCheckedChangeListener() {
            @Override
            public void onCheckChanged(int id, boolean checked) {
                // 处理开关选择
                onHideDistanceToggled(id, checked);
            }
        });

        mTbHideAccount.setOnCheckedChangeListener(new SwitchItem.OnCheckedChangeListener() {
            @Override
            public void onCheckChanged(int id, boolean checked) {
                // 处理开关选择
                onHideAccountToggled(id, checked);
            }
        });

        mTbHideVerifyVideo.setOnCheckedChangeListener(new SwitchItem.OnCheckedChangeListener() {
            @Override
            public void onCheckChanged(int id, boolean checked) {
                // 处理视频验证标识要不要显示（隐藏）
                onHideVerifyVideoToggled(id, checked);
            }
        });
    }

    /**
     * Both toggle handlers ignore the id and publish the new state; the 800 ms debounce in
     * bindUserData decides what is actually sent.
     */
    private void onHideDistanceToggled(int id, boolean on) {
        distanceSubject.onNext(on);
    }

    private void onHideVerifyVideoToggled(int id, boolean on) {
        videoVerifySubject.onNext(on);
    }

    /**
     * For a gender 1 user without VIP, the switch is set back to its previous state and the VIP
     * dialog is shown instead of publishing. Every other user publishes the new state.
     */
    private void onHideAccountToggled (int id, boolean on) {
        // 女性非会员需要开通会员才可以设置账号隐身
        if (userInfo.getGender() == 1 && userInfo.getIsVip() == 0) {
            mTbHideAccount.setChecked(!on);
            showVipRequiredDialog();
        } else {
            accountSubject.onNext(on);
        }
    }

    /**
     * Static accessor that PrivacyStatusConsumer uses to reach the activity's current userInfo.
     */
    public static UserInfo getUserInfo(PrivacyActivity activity) {
        return activity.userInfo;
    }

    /**
     * Fills the widgets from userInfo first and subscribes the subjects afterwards. Any values
     * these setters push into the subjects are therefore dropped, not submitted.
     */
    public final void bindUserData() {
        if (userInfo == null) {
            return;
        }
        gender = userInfo.getGender();
        photoLookCash = userInfo.getPhotoLookCash();
        avatarUrl = userInfo.getAvatar();
        nickname = IdCardValidator.formatNickname(userInfo.getNickname());
        // 只有当用户是女生的时候该提示才需要显示
        mHideAccountTip.setVisibility(gender == 1 ? View.VISIBLE : View.GONE);
        // 个人选择
        int privacyStatus = userInfo.getPrivacyStatus();

        // 状态为0时开关打开
        boolean hideLocation = (userInfo.getLocationStatus() == 0);
        boolean hideAccount = (userInfo.getAccountStatus() == 0);
        boolean hideVideoVerify = (userInfo.getVideoVerifyStatus() == 0);

        // 服务端状态转换为选项位置
        switch (userInfo.getGender()) {
            // Maps the server code to a selector position. For example, gender 1 with code 4 gives
            // position 2, and gender 0 with code 1 gives position 0. A code with no case keeps its
            // raw value and is passed to setSelect unchanged.
            case 0: {
                switch (privacyStatus) {
                    case 1:
                        // 1.男：所有女性可见
                        privacyStatus = 0;
                        break;
                    case 4:
                        // 2.男：被验证的女性可见
                        privacyStatus = 1;
                        break;
                }
            }
            break;
            default: {
                switch (privacyStatus) {
                    case 1:
                        // 1.女：所有男性可见
                        privacyStatus = 0;
                        break;
                    case 2:
                        // 2.女：所有男性都不可见
                        privacyStatus = 1;
                        break;
                    case 4:
                        // 3.女：被验证过的男性可见
                        privacyStatus = 2;
                        break;
                }
            }
            break;
        }
        mPersonalSelect.setSelect(privacyStatus);
        // 会员设置存储在kv中
        String showVip = KvStore.getStringOr("user_setting_is_show_vip", "0");
        // The stored string defaults to "0", so a user with no saved value starts at position 0.
        // Only VipStatusConsumer writes this key, and only after ret 0.
        mVipSelect.setSelect(Integer.parseInt(showVip));
        // 距离隐藏
        mTbHideDistance.setChecked(hideLocation);
        // 账号隐身
        mTbHideAccount.setChecked(hideAccount);
        // 视频认证标识隐藏
        mTbHideVerifyVideo.setChecked(hideVideoVerify);
        // throttleWithTimeout emits an item only after 200 ms without a newer one, so quick
        // repeated picks submit only the last position. Results are observed on the main thread
        // because the handler can open dialogs and change widgets.
        Disposable personalSubscribe = personalSelectSubject
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer personal) throws Exception {
                        // 个人选择变化广播接口
                        onPersonalStatusResult(personal);
                    }
                });
        Disposable photoLookCashSubscribe = photoLookCashSubject
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer money) throws Exception {
                        // 处理会员设置选择
                        onPhotoLookCashChanged(money);
                    }
                });
        // The switches use an 800 ms debounce: turning one on and back off within that window
        // submits only the off state. No observeOn is applied, so the handler runs on the debounce
        // timer's thread, not the main thread.
        Disposable distanceSubscribe = distanceSubject
                .throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // 处理开关选择
                        onLocationChanged(aBoolean);
                    }
                });
        Disposable accountSubscribe = accountSubject
                .throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // 处理开关选择
                        onAccountChanged(aBoolean);
                    }
                });
        Disposable videoVerifySubscribe = videoVerifySubject
                .throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // 处理开关选择
                        onVideoVerifyChanged(aBoolean);
                    }
                });
        // 统一管理订阅
        disposables.add(photoLookCashSubscribe);
        disposables.add(personalSubscribe);
        disposables.add(distanceSubscribe);
        disposables.add(accountSubscribe);
        disposables.add(videoVerifySubscribe);
    }

    private void onPhotoLookCashChanged(Integer money) throws Exception {
        // 提交会员设置
        submitPhotoLookCashValue(money);
    }

    /**
     * Code 2 first requires verifyStatus 2. An unverified gender 1 user gets the verify dialog;
     * other unverified users get a toast, a selector restore and an error log. A verified user
     * gets the pay-amount dialog, which may later submit code 2 with an amount. Code 3 goes
     * through a confirm dialog. Any other code is submitted directly with photoLookCash -1, and
     * code 4 also logs an analytics event.
     */
    private void onPersonalStatusResult(Integer personal) throws Exception {
        if (personal == 2) {
            // 第一步判断自己是不是可靠用户
            if (userInfo.getVerifyStatus() != 2) {
                // 自己未认证
                if (gender == 1) {
                    // 女性选择私照提示验证
                    showVerifyDialog(0);
                } else {
                    // 男性
                    String noReliableUserTip = getString(R.string.no_reliable_user_tip);
                    ToastUtils2.show(App.getContext(), noReliableUserTip);
                    // 还原之前的选择
                    mPersonalSelect.restoreSelect();
                    LogUtils.e("PrivacyActivity", "initData: 数据错误：当前男性用户未认证，不符合注册即可靠状态");
                }
            } else {
                showPayCountDialog();
            }
        } else if (personal == 3) {
            showSendPictureDialog();
        } else {
            if (personal == 4) {
                // 点击隐身
                Analytics.onEvent("点击隐身", 128);
            }
            // 提交服务器
            submitPrivacyStatus(personal, -1);
        }
    }

    /**
     * Each submit helper fills every slot it does not change with -1. The argument order is
     * privacyStatus, photoLookCash, showDistance, showAccount, showVerifyVideo, payCount; for
     * example, submitLocationStatus(1) sends (-1, -1, 1, -1, -1, -1).
     */
    public final void submitPrivacyStatus (int privacyStatus, int photoLookCash) {
        submitPrivacySettings(privacyStatus, photoLookCash, -1, -1, -1, -1);
    }

    public final void submitPhotoLookCashValue(int photoLookCash) {
        submitPhotoLookCash(photoLookCash);
    }

    public final void submitAccountStatus(int status) {
        submitPrivacySettings(-1, -1, -1, status, -1, -1);
    }

    public final void submitLocationStatus(int status) {
        submitPrivacySettings(-1, -1, status, -1, -1, -1);
    }

    public final void submitVideoVerifyStatus(int status) {
        submitPrivacySettings(-1, -1, -1, -1, status, -1);
    }

    /**
     * On success, PrivacyStatusConsumer shows a toast and records privacyStatus. On failure,
     * PrivacySettingErrorHandler gets the same values, so it reverts only the widgets this call
     * changed.
     */
    public final void submitPrivacySettings (final int privacyStatus, int photoLookCash,
                                        final int showDistance, final int showAccount,
                                        final int showVerifyVideo, int payCount) {
        Disposable setPrivacyStatus = ApiClient.getInstance().updatePrivacy(privacyStatus, photoLookCash, showDistance, showAccount, showVerifyVideo, payCount)
                .subscribe(
                        new PrivacyStatusConsumer(this, privacyStatus),
                        new PrivacySettingErrorHandler(this, privacyStatus, showDistance, showAccount, showVerifyVideo, "/x3/kjfo/zolxphn"));
        disposables.add(setPrivacyStatus);
    }

    /**
     * Sends the VIP display choice through submitFeedback with 2 as its first argument. Errors are
     * ignored, so on failure the selector keeps its new position while the stored KvStore value
     * stays unchanged.
     */
    public final void submitPhotoLookCash(final int photoLookCash) {
        // 失败不做处理
        Disposable setPhotoLookCash = ApiClient.getInstance().submitFeedback(2, String.valueOf(photoLookCash))
                .subscribe(
                        new VipStatusConsumer(this, photoLookCash),
                        new ApiCallback("/x3/kjfo/cephd") {
                            @Override
                            public void onError(ForestException e) {

                            }
                        });
        disposables.add(setPhotoLookCash);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PrivacyActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        personalSelectSubject = PublishSubject.create();
        photoLookCashSubject = PublishSubject.create();
        distanceSubject = PublishSubject.create();
        accountSubject = PublishSubject.create();
        videoVerifySubject = PublishSubject.create();
        // userInfo is looked up by the uid stored in KvStore, or 0 when none is stored. This must
        // happen before initView and bindUserData, which both read it.
        userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        List<PhotoInfo> photoInfos = UserManager.getInstance().getPhotoList();
        // A null photo list leaves the count at 0, which blocks the second personal option for any
        // user whose gender is not 0.
        if (null != photoInfos) {
            for (PhotoInfo photoInfo: photoInfos) {
                if (photoInfo.getReviewStatus() == 1) {
                    reviewedPhotoCount++;
                }
            }
        }
        initView();
        bindUserData();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PrivacyActivity", "onCreate", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only userInfo is reloaded and the widgets are not rebound; later VIP checks read the new
        // object.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            // 更新用户数据
            userInfo = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 更新本地缓存的用户设置
        if (userInfo != null) {
            // Checked switches are stored as 0, the same convention bindUserData reads. The values
            // come from the switches whether or not the last submit succeeded.
            userInfo.setLocationStatus(mTbHideDistance.isChecked() ? 0: 1);
            userInfo.setAccountStatus(mTbHideAccount.isChecked() ? 0: 1);
            userInfo.setVideoVerifyStatus(mTbHideVerifyVideo.isChecked() ? 0: 1);
            userInfo.setPhotoLookCash(photoLookCash);
            // 保存到缓存
            UserManager.getInstance().saveUserInfo(userInfo);
        }
        // 关闭付费相关弹窗
        if (payCountDialog != null && payCountDialog.isShowing()) {
            payCountDialog.dismiss();
        }
        if (albumPaymentDialog != null && albumPaymentDialog.isShowing()) {
            albumPaymentDialog.dismiss();
        }
    }

    @OnClick(R.id.img_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_left) {
            onBackPressed();
        }
    }

    @Override
    public void onRestart() {
        // Each of these lifecycle overrides places its super call between a start and an end trace
        // call.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PrivacyActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PrivacyActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PrivacyActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PrivacyActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PrivacyActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PrivacyActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.PrivacyActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Reverts widgets after a failed updatePrivacy. The activity is held through a WeakReference,
     * so a pending request does not keep a finished screen reachable; if the activity is gone,
     * only the toast runs.
     */
    public static class PrivacySettingErrorHandler extends ApiCallback {
        public WeakReference<PrivacyActivity> activityRef;
        public int selectIndex;
        public int distanceValue;
        public int accountValue;
        public int videoVerifyValue;

        public PrivacySettingErrorHandler(PrivacyActivity activity,
                                          int selectIndex, int distanceValue,
                                          int accountValue, int videoVerifyValue,
                                          String url) {
            super(url);
            activityRef = new WeakReference<>(activity);
            this.selectIndex = selectIndex;
            this.distanceValue = distanceValue;
            this.accountValue = accountValue;
            this.videoVerifyValue = videoVerifyValue;
        }

        @Override
        public void onError(ForestException e) {
            // Shows the server's message, or the generic setting_error text when that message is
            // empty.
            ToastUtils2.show(App.getContext(), TextUtils.isEmpty(e.getMessage()) ?
                    App.getContext().getString(R.string.setting_error) : e.getMessage());
            if (activityRef != null && activityRef.get() != null) {
                PrivacyActivity activity = activityRef.get();
                // A negative value marks a field this request did not change. Switch values were
                // sent inverted, so a value of 1 means the user had turned the switch off, and
                // setChecked(true) turns it back on.
                if (selectIndex > 0) {
                    activity.mPersonalSelect.restoreSelect();
                }
                if (distanceValue >= 0) {
                    activity.mTbHideDistance.setChecked(distanceValue == 1);
                }
                if (accountValue >= 0) {
                    activity.mTbHideAccount.setChecked(accountValue == 1);
                }
                if (videoVerifyValue >= 0) {
                    activity.mTbHideVerifyVideo.setChecked(videoVerifyValue == 1);
                }
            }
        }
    }

    /**
     * Saves the VIP display position to KvStore only when ret is 0 and the activity still exists;
     * any other ret value produces no toast and no save.
     */
    public static class VipStatusConsumer implements Consumer<ResultObject> {
        public WeakReference<PrivacyActivity> activityRef;
        public int showVip;

        public VipStatusConsumer(PrivacyActivity activity, int showVip) {
            activityRef = new WeakReference<>(activity);
            this.showVip = showVip;
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (resultObject.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    ToastUtils2.show(App.getContext(), App.getContext().getString(R.string.set_success));
                    // 保存是否显示会员的设置
                    KvStore.putString("user_setting_is_show_vip", String.valueOf(showVip));
                }
            }
        }
    }

    /**
     * Runs for every result without checking ret. It writes the privacy code that was sent, unless
     * it is -1, into the user info held by the activity.
     */
    public static class PrivacyStatusConsumer implements Consumer<ResultObject> {
        public WeakReference<PrivacyActivity> activityRef;
        public int privacyStatus;

        public PrivacyStatusConsumer(PrivacyActivity activity, int privacyStatus) {
            activityRef = new WeakReference<>(activity);
            this.privacyStatus = privacyStatus;
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                ToastUtils2.show(App.getContext(), App.getContext().getString(R.string.set_success));
                // 更新隐私状态
                if (privacyStatus >= 0) {
                    PrivacyActivity.getUserInfo(activityRef.get()).setPrivacyStatus(privacyStatus);
                }
            }
        }
    }
}
