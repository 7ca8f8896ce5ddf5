/*
 * Shows the about screen with the installed version name, asks the server for the latest APK
 * version info and keeps its update flag, URL and text in fields. When the update flag is 1 and
 * the URL is non-empty, a red dot appears on the version row, and tapping that row opens the
 * update dialog; otherwise tapping it shows a toast. VersionCallback writes the fields back
 * through a weak reference, calling applyEnableUpdate before applyUpdateInfo because the red-dot
 * check reads the flag. The agreement and policy rows open UserAgreementActivity with a URL taken
 * from KvStore, or a default built on ApiClient2.baseUrl.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;
import app.api.ApiClient2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.ApkVersionBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.UpdateVersionDialog;

import java.lang.ref.WeakReference;

import app.net.ApiCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.util2.AppContextHolder;
import app.util2.AppInfo;
import app.util2.KvStore;
import app.util2.ToastUtils2;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    /**
     * 版本
     */
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    /**
     * 是否允许下载更新
     * 0不需要更新
     * 1需要更新
     */
    public int updateEnabled = 0;
    /**
     * 下载地址
     */
    public String updateUrl = "";

    /**
     * Text shown in the update dialog; it stays empty until a server reply reaches
     * applyUpdateInfo.
     */
    public String updateContent = "";
    /**
     * Visible only while updateEnabled is 1 and updateUrl is non-empty; applyUpdateInfo sets it.
     */
    @BindView(R.id.iv_red_dot)
    public ImageView ivRedDot;

    /**
     * Must run before applyUpdateInfo in the callback, since that method decides the red dot from
     * this flag.
     */
    private void applyEnableUpdate(int updateEnabled) {
        this.updateEnabled = updateEnabled;
    }

    /**
     * Example: a reply with enableUpdate 1 but an empty url hides the dot, and the version row
     * then shows the up-to-date toast, because the click handler tests the same two conditions.
     */
    public final void applyUpdateInfo(String updateUrl, String content) {
        this.updateUrl = updateUrl;
        this.updateContent = content;
        if (updateEnabled == 1 && !TextUtils.isEmpty(updateUrl)) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {

            ivRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The onTrace calls come in pairs, true on entry and false on exit, so the agent can time
        // the lifecycle call they surround.
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AboutActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before the fields below are used.
        ButterKnife.bind(this);

        mTxtTitle.setText(R.string.user_center_about);
        // Shows the local version name with a "v " prefix; the server reply never changes this
        // label.
        mTvContent.setText("v " + AppInfo.getVersionName());

        //获取版本信息
        getVersion();

        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AboutActivity", "onCreate", false);
    }

    @OnClick({R.id.left_back, R.id.layout_user_agreement,
            R.id.layout_user_conceal,
            R.id.layout_user_platform,
            R.id.layout_user_broadcast,
            R.id.layout_user_clean,
            R.id.fl_app_version})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.left_back:
                onBackPressed();
                break;
            // The protocol extra prefers the URL stored under "urlPact" and falls back to the
            // default page under ApiClient2.baseUrl.
            case R.id.layout_user_agreement://用户协议

                intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("protocol", KvStore.getStringOr("urlPact", ApiClient2.baseUrl + "/privacy/example/user.html"));
                intent.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent);
                break;
            case R.id.layout_user_conceal://用户隐私政策
            {
                intent = new Intent(this, UserAgreementActivity.class);
                // Same lookup as the agreement row, but under the "urlPolicy" key and with the
                // policy page as fallback.
                intent.putExtra("protocol", KvStore.getStringOr("urlPolicy", ApiClient2.baseUrl + "/privacy/example/policy.html"));
                intent.putExtra("title", getString(R.string.user_center_user_conceal));
                startActivity(intent);
            }
            break;
            case R.id.fl_app_version://版本信息
                // While an update is already in progress, taps on the version row are ignored
                // entirely.
                if (AppContextHolder.isUpdateInProgress()) {
                    break;
                }
                // Same test as the red dot, so the dialog opens only when the dot would be
                // visible.
                if (updateEnabled == 1 && !TextUtils.isEmpty(updateUrl)) {
                    showUpdateDialog(updateUrl);
                } else {
                    ToastUtils2.show(this, "当前已是最新版本");
                }
                break;
            default:
                break;
        }
    }

    public final void getVersion() {
        // The loading indicator is dismissed in both paths: in VersionCallback on success and in
        // onError on failure.
        showLoading(getString(R.string.loading));
        Disposable disposable = ApiClient.getInstance()
                .getApkVersion()
                .subscribe(new VersionCallback(this), new ApiCallback("/x3/xfojltv/hufhd-xfojltv") {
                    @Override
                    public void onError(ForestException e) {
                        AboutActivity.this.dismissLoading();
                    }
                });
        // The subscription is handed to DisposableManager rather than kept in a field.
        DisposableManager.add(disposable);
    }

    public final void showUpdateDialog(String url) {
        // The dialog receives the URL argument and whatever updateContent holds at the moment of
        // the tap.
        new UpdateVersionDialog(this, url, this.updateContent).show();
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AboutActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AboutActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AboutActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AboutActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AboutActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AboutActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AboutActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Holds the activity weakly, so a pending request does not keep a closed screen in memory.
     */
    public static class VersionCallback implements Consumer<ApkVersionBean> {
        public WeakReference<AboutActivity> activityRef;

        public VersionCallback(AboutActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ApkVersionBean apkVersionBean) {
            // If the activity is gone, the reply is dropped without touching any view.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AboutActivity aboutActivity = activityRef.get();
            aboutActivity.dismissLoading();
            // A null bean turns updates off and skips applyUpdateInfo, so the URL, the text and
            // the red dot keep their previous state.
            if (apkVersionBean == null) {

                aboutActivity.applyEnableUpdate(0);
                return;
            }
            aboutActivity.applyEnableUpdate(apkVersionBean.getEnableUpdate());
            aboutActivity.applyUpdateInfo(apkVersionBean.getUrl(), apkVersionBean.getContent());
        }
    }
}
