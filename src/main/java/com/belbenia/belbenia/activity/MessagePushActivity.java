/*
 * Shows the push-notification settings screen, loads each switch's state from the server and sends
 * each user toggle back. In onCreate the views are bound, the subjects and their debounced
 * subscriptions are built, the private-message switch is read from the NIM no-disturb config, and
 * the push list is requested. Switch listeners are attached only after that request succeeds or
 * fails. A toggle then goes through switchListener into that switch's subject and is debounced by
 * 800 ms. It then reaches a main-thread handler that calls setPushStatus with a numeric key or,
 * for private messages, changes the NIM no-disturb config; every subscription and request is added
 * to requestScheduler, which onDestroy disposes.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.PushBean;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.SwitchItem;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import app.net.ApiCallback;

import app.util2.ToastUtils2;

/**
 * 消息推送
 */
public class MessagePushActivity extends BaseActivity {

    /**
     * Views are filled by ButterKnife.bind in onCreate and are null until then, so initView and
     * bindSubscriptions must run after binding.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.layout_revenue_alert)
    public SwitchItem mLayoutRevenueAlert;//收益到账提醒
    @BindView(R.id.layout_view_application)
    public SwitchItem mLayoutViewApplication;//查看申请列表
    @BindView(R.id.layout_broadcast)
    public SwitchItem mLayoutBroadcast;//房间广播和视频广播
    @BindView(R.id.layout_connect_mic)
    public SwitchItem mLayoutConnectMic;//连麦/抢麦提醒
    @BindView(R.id.layout_appraise_notice)
    public SwitchItem mLayoutAppraiseNotice;//评价通知
    @BindView(R.id.layout_forest)
    public SwitchItem mLayoutForest;//系统消息
    @BindView(R.id.layout_account)
    public SwitchItem mLayoutAccount;//账号消息
    @BindView(R.id.layout_like)
    public SwitchItem mLayoutLike;//赞了本人
    @BindView(R.id.layout_comment)
    public SwitchItem mLayoutComment;//评论了本人
    @BindView(R.id.layout_sign_up)
    public SwitchItem mLayoutSignUp;//我的报名
    @BindView(R.id.layout_private)
    public SwitchItem mLayoutPrivate;//私信推送
    @BindView(R.id.layout_sms)
    public SwitchItem mLayoutSMS;//短信通知
    @BindView(R.id.layout_wechat)
    public SwitchItem mLayoutWechat;//微信通知

    /**
     * One subject per switch, created in bindSubscriptions. They are null before that runs, so
     * switchListener must not be attached earlier; here it is only attached from
     * bindSwitchListeners, which is reached after the subjects exist.
     */
    public PublishSubject<Boolean> revenueAlertSubject;
    public PublishSubject<Boolean> viewApplicationSubject;
    public PublishSubject<Boolean> broadcastSubject;
    public PublishSubject<Boolean> connectMicSubject;
    public PublishSubject<Boolean> appraiseNoticeSubject;
    public PublishSubject<Boolean> forestSubject;
    public PublishSubject<Boolean> accountSubject;
    public PublishSubject<Boolean> likeSubject;
    public PublishSubject<Boolean> commentSubject;
    public PublishSubject<Boolean> signUpSubject;
    public PublishSubject<Boolean> privateSubject;
    public PublishSubject<Boolean> smsSubject;
    public PublishSubject<Boolean> wechatSubject;


    /**
     * Routes a change to the subject for the switch's view id, and an id matched by no case is
     * ignored. Every raw toggle enters the subject; bursts are collapsed only downstream by the
     * debounce.
     */
    public SwitchItem.OnCheckedChangeListener switchListener = new SwitchItem.OnCheckedChangeListener() {
        @Override
        public void onCheckChanged(int id, boolean checked) {
            switch (id) {
                case R.id.layout_revenue_alert:
                    revenueAlertSubject.onNext(checked);
                    break;
                case R.id.layout_view_application:
                    viewApplicationSubject.onNext(checked);
                    break;
                case R.id.layout_broadcast:
                    broadcastSubject.onNext(checked);
                    break;
                case R.id.layout_connect_mic:
                    connectMicSubject.onNext(checked);
                    break;
                case R.id.layout_appraise_notice:
                    appraiseNoticeSubject.onNext(checked);
                    break;
                case R.id.layout_forest:
                    forestSubject.onNext(checked);
                    break;
                case R.id.layout_account:
                    accountSubject.onNext(checked);
                    break;
                case R.id.layout_like:
                    likeSubject.onNext(checked);
                    break;
                case R.id.layout_comment:
                    commentSubject.onNext(checked);
                    break;
                case R.id.layout_sign_up:
                    signUpSubject.onNext(checked);
                    break;
                case R.id.layout_private:
                    privateSubject.onNext(checked);
                    break;
                case R.id.layout_sms:
                    smsSubject.onNext(checked);
                    break;
                case R.id.layout_wechat:
                    wechatSubject.onNext(checked);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Trace calls bracket each lifecycle callback, with true marking the start and false the
        // end.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MessagePushActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_push);
        // Binding must come before initView and bindSubscriptions, which both use the bound views.
        ButterKnife.bind(this);
        initView();
        // Builds the subjects, sets the private switch and starts the settings load; the switch
        // listeners are attached later from the load callbacks.
        bindSubscriptions();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MessagePushActivity", "onCreate", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MessagePushActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MessagePushActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MessagePushActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MessagePushActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MessagePushActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MessagePushActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.MessagePushActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestScheduler holds every Disposable added in this class, so disposing it stops the
        // debounced handlers and drops pending request callbacks after destruction. A toggle still
        // inside its 800 ms window is dropped and never sent.
        if (requestScheduler != null && !requestScheduler.isDisposed()) {
            requestScheduler.dispose();
        }
    }

    public final void bindSubscriptions() {
        revenueAlertSubject = PublishSubject.create();
        viewApplicationSubject = PublishSubject.create();
        broadcastSubject = PublishSubject.create();
        connectMicSubject = PublishSubject.create();
        appraiseNoticeSubject = PublishSubject.create();
        forestSubject = PublishSubject.create();
        accountSubject = PublishSubject.create();
        likeSubject = PublishSubject.create();
        commentSubject = PublishSubject.create();
        signUpSubject = PublishSubject.create();
        privateSubject = PublishSubject.create();
        smsSubject = PublishSubject.create();
        wechatSubject = PublishSubject.create();

        // throttleWithTimeout emits a value only after 800 ms pass with no newer one. Example: off
        // at 0 ms and on again at 300 ms yields a single call with true at about 1100 ms, so one
        // request is sent per burst. observeOn brings the handler back to the main thread, because
        // the timer delivers on a computation scheduler.
        Disposable revenueAlertDisposable = revenueAlertSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onRevenueAlertChanged(o));
        Disposable viewApplicationDisposable = viewApplicationSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onViewApplicationChanged(o));
        Disposable broadcastDisposable = broadcastSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onBroadcastChanged(o));
        Disposable connectMicDisposable = connectMicSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onConnectMicChanged(o));
        Disposable appraiseNoticeDisposable = appraiseNoticeSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onAppraiseNoticeChanged(o));
        Disposable forestDisposable = forestSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onForestChanged(o));
        Disposable accountDisposable = accountSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onAccountChanged(o));
        Disposable likeDisposable = likeSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onLikeChanged(o));
        Disposable commentDisposable = commentSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onCommentChanged(o));
        Disposable signUpDisposable = signUpSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onSignUpChanged(o));
        Disposable privateDisposable = privateSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onPrivateChanged(o));
        Disposable smsDisposable = smsSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onSmsChanged(o));
        Disposable wechatDisposable = wechatSubject.throttleWithTimeout(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onWechatChanged(o));


        // Registering each subscription lets onDestroy dispose all of them together.
        requestScheduler.add(revenueAlertDisposable);
        requestScheduler.add(viewApplicationDisposable);
        requestScheduler.add(broadcastDisposable);
        requestScheduler.add(connectMicDisposable);
        requestScheduler.add(appraiseNoticeDisposable);
        requestScheduler.add(forestDisposable);
        requestScheduler.add(accountDisposable);
        requestScheduler.add(likeDisposable);
        requestScheduler.add(commentDisposable);
        requestScheduler.add(signUpDisposable);
        requestScheduler.add(privateDisposable);
        requestScheduler.add(smsDisposable);
        requestScheduler.add(wechatDisposable);

        // The private-message switch follows the NIM no-disturb flag instead of the server list:
        // no-disturb open shows the switch off, and closed shows it on.
        boolean isOpen = NIMClient.getService(MixPushService.class).getPushNoDisturbConfig().isOpen();
        mLayoutPrivate.setChecked(!isOpen);

        // Runs last, so the subjects already exist when its callbacks attach the switch listeners.
        loadPushSettings();
    }

    /**
     * Each handler turns the debounced value into 1 or 0 and sends it with a key. The keys are the
     * same type codes that applyPushBeans reads back, e.g. 101 for the revenue switch.
     */
    private void onRevenueAlertChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutRevenueAlert, 101, checked ? 1 : 0);
    }

    private void onViewApplicationChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutViewApplication, 102, checked ? 1 : 0);
    }

    private void onBroadcastChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutBroadcast, 103, checked ? 1 : 0);
    }

    private void onConnectMicChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutConnectMic, 104, checked ? 1 : 0);
    }

    private void onAppraiseNoticeChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutAppraiseNotice, 105, checked ? 1 : 0);
    }

    private void onForestChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutForest, 106, checked ? 1 : 0);
    }

    private void onAccountChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutAccount, 107, checked ? 1 : 0);
    }

    private void onLikeChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutLike, 108, checked ? 1 : 0);
    }

    private void onCommentChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutComment, 109, checked ? 1 : 0);
    }

    private void onSignUpChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutSignUp, 110, checked ? 1 : 0);
    }

    /**
     * Private messages use no server key; this switch changes the NIM no-disturb config instead.
     */
    private void onPrivateChanged(Boolean checked) throws Exception {
        setNoDisturbConfig(mLayoutPrivate, checked);
    }

    /**
     * Keys 120 and 121 are the same codes that applyPushBeans maps to the SMS and WeChat switches.
     */
    private void onSmsChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutSMS, 120, checked ? 1 : 0);
    }

    private void onWechatChanged(Boolean checked) throws Exception {
        updateSwitchSetting(mLayoutWechat, 121, checked ? 1 : 0);
    }

    /**
     * Sets the header title and shows the header image; it relies on the views already being
     * bound.
     */
    public final void initView() {
        mTxtTitle.setText(getString(R.string.push_set));
        mIvImage.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_image, R.id.title_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 获取消息推送信息接口
     */
    public final void loadPushSettings() {
        // The loading indicator is hidden on both paths: in PushListConsumer after the states are
        // applied, when the activity is still reachable, and in onError below.
        showLoading(null);
        // Both success and failure end in bindSwitchListeners, so the switches become usable even
        // when loading fails, keeping whatever state they had.
        Disposable disposable = ApiClient.getInstance().getPushList()
                .subscribe(new PushListConsumer(this)
                        , new ApiCallback("/x3/kjfo/zkju-eljg") {
                            @Override
                            public void onError(ForestException e) {
                                hideLoading();
                                // A null or empty error message falls back to the generic
                                // load-error string.
                                String msg = e.getMessage();
                                ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(msg)
                                        ? getString(R.string.get_push_set_error) : msg);
                                bindSwitchListeners();
                            }
                        });
        requestScheduler.add(disposable);
    }


    /**
     * One shared listener goes on all thirteen switches. It runs only after the initial states are
     * applied, so the setChecked calls made while loading happen before this class has attached
     * any listener.
     */
    public final void bindSwitchListeners() {
        mLayoutRevenueAlert.setOnCheckedChangeListener(switchListener);
        mLayoutViewApplication.setOnCheckedChangeListener(switchListener);
        mLayoutBroadcast.setOnCheckedChangeListener(switchListener);
        mLayoutConnectMic.setOnCheckedChangeListener(switchListener);
        mLayoutAppraiseNotice.setOnCheckedChangeListener(switchListener);
        mLayoutForest.setOnCheckedChangeListener(switchListener);
        mLayoutAccount.setOnCheckedChangeListener(switchListener);
        mLayoutLike.setOnCheckedChangeListener(switchListener);
        mLayoutComment.setOnCheckedChangeListener(switchListener);
        mLayoutSignUp.setOnCheckedChangeListener(switchListener);
        mLayoutPrivate.setOnCheckedChangeListener(switchListener);
        mLayoutSMS.setOnCheckedChangeListener(switchListener);
        mLayoutWechat.setOnCheckedChangeListener(switchListener);
    }

    /**
     * 设置云信推送免打扰
     */
    public final void setNoDisturbConfig(SwitchItem item, boolean checked) {
        // Push enabled maps to no-disturb disabled, so checked true passes false. The two time
        // strings are passed as given, and the success toast is shown at once without checking any
        // result.
        NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(!checked, "00:00", "00:01");
        ToastUtils2.show(App.getAppContext(), getString(R.string.set_success));
    }

    /**
     * 开启/关闭消息推送
     *
     * @param item   开关
     * @param key    推送类型
     * @param status 1 开启，0 关闭
     */
    public final void updateSwitchSetting(final SwitchItem item, int key, int status) {
        // A result goes to SetResultConsumer. On a request error the switch is set back to its
        // state before the toggle; e.g. status 1 (turned on) fails and the switch is set
        // unchecked.
        Disposable disposable = ApiClient.getInstance().setPushStatus(key, status)
                .subscribe(new SetResultConsumer(this)
                        , new ApiCallback("/x3/kjfo/zkju-jfg") {
                            @Override
                            public void onError(ForestException e) {
                                ToastUtils2.show(App.getAppContext(), getString(R.string.set_error));
                                item.setChecked(status == 0);
                            }
                        });
        requestScheduler.add(disposable);
    }

    /**
     * 填充数据
     */
    public final void applyPushBeans(List<PushBean> dataList) {
        // A status of 1 checks the matching switch and any other value unchecks it. Unknown types
        // are skipped, and a switch whose type is missing keeps its current state. A duplicate
        // type is applied in list order, so the last one wins. The private switch has no case here
        // because it is set from NIM.
        for (PushBean item : dataList) {
            switch (item.getType()) {
                case 103://房间广播和视频广播
                    mLayoutBroadcast.setChecked(item.getStatus() == 1);
                    break;
                case 104: //连麦/抢麦提醒
                    mLayoutConnectMic.setChecked(item.getStatus() == 1);
                    break;
                case 105://评价通知
                    mLayoutAppraiseNotice.setChecked(item.getStatus() == 1);
                    break;
                case 106: //系统消息
                    mLayoutForest.setChecked(item.getStatus() == 1);
                    break;
                case 107://账户消息
                    mLayoutAccount.setChecked(item.getStatus() == 1);
                    break;
                case 108: //赞了本人
                    mLayoutLike.setChecked(item.getStatus() == 1);
                    break;
                case 109://评论了本人
                    mLayoutComment.setChecked(item.getStatus() == 1);
                    break;
                case 110://我的报名
                    mLayoutSignUp.setChecked(item.getStatus() == 1);
                    break;
                case 101://收益到账提醒
                    mLayoutRevenueAlert.setChecked(item.getStatus() == 1);
                    break;
                case 102://查看申请列表
                    mLayoutViewApplication.setChecked(item.getStatus() == 1);
                    break;
                case 120://短信通知
                    mLayoutSMS.setChecked(item.getStatus() == 1);
                    break;
                case 121://微信通知
                    mLayoutWechat.setChecked(item.getStatus() == 1);
                    break;
                default:
                    break;
            }
        }

        // Listeners are attached only after every state from the list has been set.
        bindSwitchListeners();
    }

    /**
     * 接口结果接收
     */
    public static class SetResultConsumer implements Consumer<ResultObject> {
        /**
         * Held weakly so a pending request does not keep a finished activity in memory; once the
         * activity is gone, the toast is skipped.
         */
        public WeakReference<MessagePushActivity> activityRef;

        public SetResultConsumer(MessagePushActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject data) {
            if (activityRef != null && activityRef.get() != null) {
                // ret 0 shows the set text plus success, and any other value the set text plus
                // fail. This path leaves the switch as toggled; only the request-error path in
                // updateSwitchSetting reverts it.
                ToastUtils2.show(App.getAppContext(), activityRef.get().getString(R.string.set)
                        + (data.getRet() == 0 ? activityRef.get().getString(R.string.success) : activityRef.get().getString(R.string.fail)));
            }
        }
    }

    /**
     * 推送列表接收
     */
    public static class PushListConsumer implements Consumer<List<PushBean>> {
        /**
         * Weak reference as in SetResultConsumer. If the activity is gone, the states are not
         * applied and hideLoading is not called.
         */
        public WeakReference<MessagePushActivity> activityRef;

        public PushListConsumer(MessagePushActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<PushBean> data) {
            if (activityRef != null && activityRef.get() != null) {
                MessagePushActivity activity = activityRef.get();
                activity.applyPushBeans(data);
                activity.hideLoading();
            }
        }
    }

}
