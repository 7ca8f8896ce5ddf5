/*
 * Hosts a web page in a WebView and gives it a YYNative JavaScript bridge, through which the page
 * can start payments, sharing and the member center. A pay call stores payType and tradeNo on the
 * activity. It then either runs the Alipay SDK on a worker thread or sends a WeChat SDK request.
 * Results from the Alipay thread and from local broadcasts both end in notifyPayResult, which may
 * mark the user as VIP and then calls the page's payResult function. Share calls take a config
 * either from the API or from the page, and drive one lazily created ShareDialog on the UI thread.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import app.pay.PayManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.GlobalBean;
import com.belbenia.belbenia.bean.ResponseOrder;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.WXOrder;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.LollipopFixedWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

import app.cache.UserCache;

import io.reactivex.functions.Consumer;

import com.google.gson.Gson;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import com.belbenia.belbenia.widget.ShareDialog;

import app.util2.ToastUtils2;

public class WebActivity extends BaseActivity {

    @BindView(R.id.ll_web)
    public LollipopFixedWebView ll_web;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public TextView txt_title;


    /**
     * Set by pay() before a payment starts and echoed back to the page in payResult; it keeps the
     * value from the most recent pay call.
     */
    public String tradeNo;

    /**
     * Holds the order's payContent; only the value 1, combined with a success result, upgrades the
     * cached user to VIP in notifyPayResult.
     */
    public int payType;

    /**
     * Created on the first share call and reused afterwards, so later configs update the same
     * dialog instead of stacking new ones.
     */
    public ShareDialog shareDialog;

    public BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the code extra counts as resultFailed, so the page is still told
            // the payment did not succeed.
            int payResult = intent.getIntExtra(PayManager.EXTRA_CODE, PayManager.resultFailed);
            sendPayResult(WebActivity.this, payResult);
        }
    };

    /**
     * The url extra is read here and again on every link click to compare hosts in
     * shouldOverrideUrlLoading, so callers must always pass it.
     */
    public static void openPage(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void showShareDialog(int shareType, String url, GlobalBean.ShareConfigBean shareConfig, boolean showNow) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            // Closing the dialog cancels every request of the shared ApiClient, not only requests
            // made by this screen.
            shareDialog.setOnCloseListener(WebActivity::cancelRequests);
        }
        shareDialog.setShareType(shareType);
        shareDialog.setShareContent(url, shareConfig);
        shareDialog.setShareConfig(shareConfig);
        // showNow false lets openShareType configure the dialog and trigger one action without
        // displaying it.
        if (showNow) {
            if (!shareDialog.isShowing()) {
                shareDialog.show();
            }
        }
    }

    /**
     * Only the url is used; the download details are accepted so the download listener can forward
     * its arguments unchanged.
     */
    private void openInBrowser(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // If no app can handle the URI, startActivity throws ActivityNotFoundException; it is only
        // logged, so the tap does nothing.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run on the UI thread because it calls loadUrl on the WebView; the Alipay path and the
     * broadcast receiver both reach it that way.
     */
    public final void notifyPayResult(int payResult) {
        if (payType == 1 && payResult == PayManager.resultSuccess) {
            //如果是购买会员成功
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            // Both flags are written to UserManager and to the user DAO, so the in-memory user and
            // the stored row agree.
            userInfo.setIsVip(1);
            userInfo.setIsVerifyCode(1);
            UserManager.getInstance().saveUserInfo(userInfo);
            UserCache.getInstance().getUserDao().update(userInfo);
        }
        // JSON.toJSONString turns tradeNo into a quoted JavaScript string literal. For tradeNo T1
        // the page runs payResult(code,"T1"); a null tradeNo becomes null.
        ll_web.loadUrl("javascript:payResult(" + payResult + "," + JSON.toJSONString(tradeNo) + ")");
    }

    /**
     * Sends an empty sorted parameter map. Success goes to ActivityWeakConsumer together with
     * shareType. Errors are dropped, so a failed request shows nothing.
     */
    public final void requestShareConfig(int shareType) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        Disposable disposable = ApiClient.getInstance().getShareConfig(params)
                .subscribe(new ActivityWeakConsumer(this, shareType), new ApiCallback("/x3/phglxlgn/jupof-txfoxlfb") {
                    @Override
                    public void onError(ForestException e) {
                        // errors are ignored here
                    }
                });
        // Held in the disposables collection inherited from BaseActivity.
        disposables.add(disposable);
    }

    @OnClick({R.id.back})
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when there is none
        // left.
        goBackUseWeb();
    }

    public final void goBackUseWeb() {
        if (ll_web.canGoBack()) {
            ll_web.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code that startVip uses for the member center; after an OK result the
        // page is reloaded so it can show the new membership state.
        if (17 == requestCode && RESULT_OK == resultCode) {
            ll_web.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        WebSettings webSettings = ll_web.getSettings();
        // JavaScript is needed for both the YYNative bridge and the javascript:payResult calls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        ll_web.setVerticalScrollBarEnabled(false);
        ll_web.setVerticalScrollbarOverlay(false);
        ll_web.setHorizontalScrollBarEnabled(false);
        ll_web.setHorizontalScrollbarOverlay(false);
        ll_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: for a screen opened on host A, a link to host A loads here, while a
                // tel: link or a link to host B goes to openInBrowser.
                String scheme = Uri.parse(url).getScheme();
                // A page on another host than the one this screen opened goes to the browser too,
                // so the YYNative bridge serves only the app's own pages.
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)
                        || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                    openInBrowser(url, null, null, null, 0);
                    return true;
                }
                // The URL is loaded by hand and true is returned on every path, so WebView never
                // navigates on its own.
                view.loadUrl(url);
                return true;
            }

        });

        // Registered before the first loadUrl, so scripts on the initial page already see
        // YYNative.
        ll_web.addJavascriptInterface(new JSInterface(this), "YYNative");

        String url = getIntent().getStringExtra("url");
        ll_web.loadUrl(url);
        ll_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Pages with no title, or whose title is just their URL, show the share_title
                // string instead.
                if (TextUtils.isEmpty(title) || title.startsWith("http")) {
                    title = getString(R.string.share_title);
                }
                txt_title.setText(title);
            }
        });

        // Downloads are not handled in-app; the URL is passed to the system as a view intent.
        ll_web.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> {
            openInBrowser(url1, userAgent, contentDisposition, mimetype, contentLength);
        });

        IntentFilter filter = new IntentFilter();
        // Senders must use PayManager's class name as the action; LocalBroadcastManager delivers
        // only within this process.
        filter.addAction(PayManager.class.getName());
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so no result reaches a
        // destroyed activity.
        ll_web.destroy();
        if (null != payResultReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing the WebView with the activity keeps the hidden page from continuing its work.
        ll_web.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        ll_web.onResume();
        super.onResume();
    }

    /**
     * Static helpers let the static nested classes, which hold only a weak reference, set fields
     * and call methods on the activity.
     */
    public static int setPayType(WebActivity activity, int payType) {
        activity.payType = payType;
        return payType;
    }

    public static void openShareByType(WebActivity activity, int shareType) {
        activity.requestShareConfig(shareType);
    }

    public static void sendPayResult(WebActivity activity, int payResult) {
        activity.notifyPayResult(payResult);
    }

    public static String setTradeNo(WebActivity activity, String tradeNo) {
        activity.tradeNo = tradeNo;
        return tradeNo;
    }

    public static void showShareDialogFor(WebActivity activity, GlobalBean.ShareConfigBean configBean, boolean showNow) {
        activity.shareWithConfig(configBean, showNow);
    }

    public static ShareDialog getShareDialog(WebActivity activity) {
        return activity.shareDialog;
    }

    /**
     * Cancels all in-flight ApiClient requests.
     */
    public static void cancelRequests() {
        ApiClient.getInstance().cancelAll();
    }

    public final void shareWithConfig(GlobalBean.ShareConfigBean configBean, boolean showNow) {
        // Always uses share type 0, and takes the shared link from the config's own url.
        showShareDialogOnUi(configBean, 0, showNow, configBean.getUrl());
    }

    /**
     * Receives the fetched share config while holding the activity weakly, so a slow request does
     * not keep a closed screen alive.
     */
    public static class ActivityWeakConsumer implements Consumer<GlobalBean.ShareConfigBean> {

        public WeakReference<WebActivity> activityRef;
        public int shareType;

        public ActivityWeakConsumer(WebActivity activity, int shareType) {
            activityRef = new WeakReference<>(activity);
            this.shareType = shareType;
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean configBean) {
            // Results that arrive after the activity is collected, or that carry a null config,
            // are ignored.
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            WebActivity activity = activityRef.get();
            if (null == configBean) {
                return;
            }
            // viewType 0 opens the share dialog right away. Any other value opens
            // SharePosterActivity without passing the config.
            if (0 == shareType) {
                showShareDialogFor(activityRef.get(), configBean, true);
            } else {
                Intent intent = new Intent(activity, SharePosterActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    @Keep
    public static class JSInterface {

        /**
         * Weak, so the WebView's reference to this bridge does not keep the activity alive.
         */
        private WeakReference<WebActivity> mReference;

        public JSInterface(WebActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void pay(String order) {
            if (null == mReference) {
                return;
            }
            if (null == mReference.get()) {
                return;
            }
            if (TextUtils.isEmpty(order)) {
                return;
            }
            WebActivity activity = mReference.get();
            ResponseOrder responseOrder = JSON.parseObject(order, ResponseOrder.class);
            // Stored before the payment starts because the result arrives later and needs both
            // values. A second pay call overwrites them.
            setPayType(activity, responseOrder.getPayContent());
            setTradeNo(activity, responseOrder.getTradeNo());
            if (responseOrder.getType() == 1) {
                //alipay
                aliPay(responseOrder);
            } else {
                //wx
                IWXAPI api = WXAPIFactory.createWXAPI(activity, App.WX_APP_ID, false);
                // The install check uses App.WX_APP_ID. If WeChat is missing, a toast is shown and
                // the page never receives a payResult.
                boolean isWXAppInstalled = api.isWXAppInstalled();
                if (!isWXAppInstalled) {
                    ToastUtils2.show(activity, activity.getString(R.string.uninstall_wx_tip2));
                    return;
                }
                weChatPay(responseOrder);
            }
        }

        @JavascriptInterface
        public void openShareType(String json) {
            if (null == mReference) {
                return;
            }
            if (null == mReference.get()) {
                return;
            }
            if (TextUtils.isEmpty(json)) {
                return;
            }
            WebActivity activity = mReference.get();
            GlobalBean.ShareConfigBean configBean = JSON.parseObject(json, GlobalBean.ShareConfigBean.class);
            // Prepares the dialog without showing it, so a type 1 or 2 action can run directly.
            showShareDialogFor(activity, configBean, false);
            int type = configBean.getType();
            // Posted after the dialog is created on the UI thread (JS calls come on another thread).
            activity.runOnUiThread(() -> { switch (type) {
                // Type 1 shares to WeChat and type 2 saves the share image; any other type leaves
                // the prepared dialog unused.
                case 1:
                    getShareDialog(activity).shareToWeChat();
                    break;
                case 2:
                    getShareDialog(activity).saveShareImage();
                    break;
                default:
                    break;
            } });
        }

        @JavascriptInterface
        public void openShare(String json) {
            if (null == mReference) {
                return;
            }
            if (null == mReference.get()) {
                return;
            }
            if (TextUtils.isEmpty(json)) {
                return;
            }
            GlobalBean.ShareConfigBean configBean = JSON.parseObject(json, GlobalBean.ShareConfigBean.class);
            // viewType chooses between the dialog and the poster screen once the API config
            // arrives.
            openShareByType(mReference.get(), configBean.getViewType());
        }

        @JavascriptInterface
        public void startVip() {
            if (null == mReference) {
                return;
            }
            if (null == mReference.get()) {
                return;
            }
            WebActivity activity = mReference.get();
            Intent intent = new Intent(activity, MemberCenterActivity.class);
            // Request code 17 makes onActivityResult reload the page when the member center
            // returns OK.
            activity.startActivityForResult(intent, 17);
        }

        private void aliPay(ResponseOrder order) {
            // payV2 blocks until the user finishes, so it runs on its own thread. The activity is
            // re-read there in case it has been collected.
            Runnable payRunnable = () -> {
                WebActivity activity = mReference.get();
                if (null == activity) {
                    return;
                }
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(order.getPayStr(), true);
                // Example: "9000" maps to resultSuccess and "6001" to resultCancelled; any other
                // value, or a missing status, stays resultFailed.
                int resultStatus = PayManager.resultFailed;
                String rawStatus = result.get("resultStatus");
                if (null != rawStatus) {
                    if (rawStatus.equals("9000")) {
                        resultStatus = PayManager.resultSuccess;
                    } else if (rawStatus.equals("6001")) {
                        resultStatus = PayManager.resultCancelled;
                    }
                }
                int finalResultStatus = resultStatus;
                // Posted back to the UI thread because notifyPayResult touches the WebView; the
                // reference is checked again since the activity may be gone by then.
                activity.runOnUiThread(() -> {
                    if (null != mReference && null != mReference.get()) {
                        sendPayResult(mReference.get(), finalResultStatus);
                    }
                });
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        private void weChatPay(ResponseOrder order) {
            // payStr is JSON holding the WXOrder fields that are copied into PayReq. The order's
            // appId is used both to create the API and in the request.
            WXOrder wxOrder = new Gson().fromJson(order.getPayStr(), WXOrder.class);
            IWXAPI api = WXAPIFactory.createWXAPI(mReference.get(), order.getAppId());
            PayReq request = new PayReq();
            request.appId = order.getAppId();
            request.partnerId = wxOrder.getPartnerId();
            request.prepayId = wxOrder.getPrepayId();
            request.packageValue = wxOrder.getPackageValue();
            request.nonceStr = wxOrder.getNonceStr();
            request.timeStamp = wxOrder.getTimeStamp();
            request.sign = wxOrder.getSign();
            // sendReq returns without a result. In this class the only other route to
            // notifyPayResult is payResultReceiver.
            api.sendReq(request);
        }
    }

    /**
     * Lets callers on the JS bridge thread or on Rx threads touch the dialog, because all dialog
     * work is posted to the UI thread.
     */
    public final void showShareDialogOnUi(GlobalBean.ShareConfigBean shareConfig, int shareType, boolean showNow, String url) {
        runOnUiThread(() -> showShareDialog(shareType, url, shareConfig, showNow));
    }
}
