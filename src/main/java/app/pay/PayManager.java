/*
 * Starts a payment for a RequestOrder through a channel picked by an integer pay type, then
 * reports the outcome to one caller-supplied PayCallback. pay keeps the callback and order in
 * static fields and asks ApiClient to create a server order. It hands the response to a
 * per-channel Consumer, which completes at once, runs the Alipay SDK on a worker thread, builds a
 * WeChat PayReq, or launches an external payment. Channels that finish outside the app report
 * through resultReceiver, a one-shot local broadcast receiver. Successful payments also send
 * analytics built from the stored order and trade number.
 */
package app.pay;

import app.api.ApiClient;

import com.google.gson.Gson;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.HCPayBean;
import com.belbenia.belbenia.bean.RequestOrder;
import com.belbenia.belbenia.bean.ResponseOrder;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.WXOrder;
import com.belbenia.belbenia.exception.ForestException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.analytics.Analytics;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.user.UserManager;

import app.util2.ToastUtils2;
import app.util2.KvStore;

public class PayManager {
    /**
     * Intent extra keys read by resultReceiver: the result code, which defaults to resultFailed,
     * and the pay type, which defaults to 1.
     */
    public static String EXTRA_CODE = "code";
    public static String EXTRA_TYPE = "type";
    /**
     * Result codes passed as resultCode to PayCallback.onResult and carried in the broadcast under
     * EXTRA_CODE.
     */
    public static int resultSuccess = 0;
    public static int resultFailed = -1;
    public static int resultCancelled = -2;
    /**
     * Payment state shared by every callback class here, so only one payment is tracked at a time:
     * a new pay call replaces callback and requestOrder, and each order response replaces tradeNo.
     */
    public static ResponseOrder currentOrder;
    public static String tradeNo;
    public static PayManager.PayCallback callback;
    /**
     * Set after the first WeChat registration so that registerWeChat runs once per process.
     */
    public static boolean wxRegistered = false;
    public static RequestOrder requestOrder;
    /**
     * Registered with LocalBroadcastManager for the action named after this class; it unregisters
     * itself on the first broadcast, so each payment needs a fresh registration.
     */
    public static BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering before reporting means a repeated broadcast cannot report the same
            // payment twice.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(PayManager.getResultReceiver());
            int resultCode = intent.getIntExtra(EXTRA_CODE, resultFailed);
            // The trade number reported is the one stored by the order callback of the current
            // payment.
            String tradeNo = PayManager.tradeNo;
            // Only success sends the finish analytics; failed and cancelled results go straight to
            // the callback.
            if (resultCode == resultSuccess) {
                onPayFinished();
            }
            PayManager.getCallback().onResult(intent.getIntExtra(EXTRA_TYPE, 1), resultCode, tradeNo);
        }
    };


    /**
     * Dispatches on payType: 0 and 3 are Alipay orders, 1 is WeChat, 2 is an order that counts as
     * paid once created, and 4 and 5 are launched through ApiClient.launchPayment. Each
     * subscription is added to list when one is given, so the caller can dispose it. An error
     * during order creation reaches the callback as resultFailed, with the exception message as
     * info.
     */
    public static void pay(Activity activity, CompositeDisposable list, final int payType, RequestOrder bean, @NonNull PayManager.PayCallback payCallback) {
        // Stored before any request so that the subscribers and resultReceiver can reach them.
        callback = payCallback;
        requestOrder = bean;
        Disposable hcDelayDis;
        if (payType == 0) {
            // Alipay
            hcDelayDis = ApiClient.getInstance().createOrder(bean)
                    .subscribe(new PayManager.AlipayCallback(activity), new ApiCallback("/x3/zpnafvg/pelzpn-toqfo") {
                        @Override
                        public void onError(ForestException e) {
                            PayManager.getCallback().onResult(payType, resultFailed, e.getMessage());
                        }
                    });
            if (list != null) {
                list.add(hcDelayDis);
            }
        } else if (payType == 3) {
            hcDelayDis = ApiClient.getInstance().createAlipayOrder(bean)
                    .subscribe(new PayManager.HcPayCallback(activity), new ApiCallback("/x3/zpnafvg/naq-toqfo") {
                        @Override
                        public void onError(ForestException e) {
                            PayManager.getCallback().onResult(payType, resultFailed, e.getMessage());
                        }
                    });
            if (list != null) {
                list.add(hcDelayDis);
            }
        } else if (payType == 1) {
            // WeChat
            String appId = App.WX_APP_ID;
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
            // Without an installed WeChat app, only a toast is shown and no order is created.
            if (!api.isWXAppInstalled()) {
                ToastUtils2.show(activity, App.getInstance().getString(R.string.uninstall_wx_tip2));
            } else {
                if (!wxRegistered) {
                    registerWeChat(activity);
                    wxRegistered = true;
                }

                // The receiver is registered before the order request because WeChatCallback never
                // reports to the callback itself; completion reaches the callback only through
                // resultReceiver.
                IntentFilter filter = new IntentFilter();
                filter.addAction(PayManager.class.getName());
                LocalBroadcastManager.getInstance(activity).registerReceiver(resultReceiver, filter);
                hcDelayDis = ApiClient.getInstance()
                        .createAppOrder(bean, appId)
                        .subscribe(new PayManager.WeChatCallback(activity), new ApiCallback("/x3/zpnafvg/bw-toqfo") {
                            @Override
                            public void onError(ForestException e) {
                                // Removes the receiver registered above, so a failed order
                                // creation leaves no listener behind.
                                LocalBroadcastManager.getInstance(activity).unregisterReceiver(PayManager.getResultReceiver());
                                PayManager.getCallback().onResult(payType, resultFailed, e.getMessage());
                            }
                        });
                if (list != null) {
                    list.add(hcDelayDis);
                }
            }
        } else if (payType == 2) {
            // The order completes without an external payment step
            hcDelayDis = ApiClient.getInstance().createCoinOrder(bean)
                    .subscribe(new PayManager.SuccessCallback(), new ApiCallback("/x3/zpnafvg/jfvelv-htlv-toqfo") {
                        @Override
                        public void onError(ForestException e) {
                            PayManager.getCallback().onResult(payType, resultFailed, e.getMessage());
                        }
                    });
            if (list != null) {
                list.add(hcDelayDis);
            }
        } else if (payType == 4 || payType == 5) {
            // Type and key come from the order bean, and the third argument depends on payType: 5
            // gives "yplWx" and 4 gives "yplAli".
            hcDelayDis = ApiClient.getInstance().createPayOrder(bean.getType(), bean.getKey(), payType == 5 ? "yplWx" : "yplAli")
                    .subscribe(new OrderCallback(activity), new ApiCallback("/x3/zpnafvg/bfc-toqfo") {
                        @Override
                        public void onError(ForestException e) {
                            LocalBroadcastManager.getInstance(activity).unregisterReceiver(PayManager.getResultReceiver());
                            PayManager.getCallback().onResult(payType, resultFailed, e.getMessage());
                        }
                    });
            if (list != null) {
                list.add(hcDelayDis);
            }
        }

    }

    public static void reportPaymentFinish() {
        // Reads requestOrder, so a pay call must come first. Falls back to the buy_coin string
        // when the order has no title.
        String itemTitle = TextUtils.isEmpty(requestOrder.getTitle()) ? App.getInstance().getString(R.string.buy_coin) : requestOrder.getTitle();

        // Example: title "Coins", key "k1" and amount 6 give item "Coins_k1" and amount "6";
        // userid is the stored uid, or "0" when none is stored.
        Map params = new HashMap<>();
        //id
        params.put("userid", String.valueOf(KvStore.getLong("uid", 0L)));
        //订单id
        params.put("orderid", tradeNo);
        //商品id 名字
        params.put("item", itemTitle + "_" + requestOrder.getKey());
        //订单金额
        params.put("amount", String.valueOf(requestOrder.getAmount()));
        Analytics.trackEvent(App.getInstance(), "__finish_payment", params);
    }

    public static void reportMalePayStats() {
        UserInfo user = UserManager.getInstance().getUserInfo();
        if (user != null) {
            // An isNew value of 1 increments the new-user counter and any other value increments
            // the regular one. The total counter goes up in both cases, and nothing is counted
            // when no user is loaded.
            String key = user.getIsNew() == 1 ? "today_new_male_pay_number" : "today_male_pay_number";
            Analytics.trackCount(App.getInstance(), key);
            Analytics.trackCount(App.getInstance(), "today_male_pay_total");
        }
    }

    public static void registerWeChat(Context context) {
        // The API object is created without an app id and is registered with App.WX_APP_ID
        // afterwards.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(App.WX_APP_ID);
    }

    public static PayCallback getCallback() {
        return callback;
    }

    /**
     * Returns the value just stored, so a caller can set and use it in one expression.
     */
    public static String setTradeNo(String tradeNo) {
        PayManager.tradeNo = tradeNo;
        return PayManager.tradeNo;
    }

    public static BroadcastReceiver getResultReceiver() {
        return resultReceiver;
    }

    /**
     * Called on success by SuccessCallback and by the Alipay worker thread; sends only the
     * per-user pay counters.
     */
    public static void onPaySuccess() {
        reportMalePayStats();
    }

    /**
     * Called on success by resultReceiver and AlipayCallback.notifyResult; sends the
     * finish-payment event.
     */
    public static void onPayFinished() {
        reportPaymentFinish();
    }

    public interface PayCallback {
        /**
         * resultCode is one of resultSuccess, resultFailed or resultCancelled. info holds the
         * trade number when the payment completes, or the error message when order creation fails.
         */
        void onResult(int payType, int resultCode, String info);
    }

    /**
     * Handles pay type 2: the created order counts as paid at once, so it records the pay counters
     * and reports success with the order's trade number.
     */
    public static class SuccessCallback implements Consumer<ResponseOrder> {

        @Override
        public void accept(ResponseOrder result) {
            PayManager.onPaySuccess();
            PayManager.getCallback().onResult(2, PayManager.resultSuccess, result.getTradeNo());
        }
    }

    /**
     * Used for pay types 4 and 5.
     */
    public static class OrderCallback implements Consumer<ResponseOrder> {
        public WeakReference<Activity> activityRef;

        public OrderCallback(Activity context) {
            activityRef = new WeakReference<>(context);
        }


        @Override
        public void accept(ResponseOrder result) {
            // Stored before launching so that resultReceiver reports this trade number.
            PayManager.setTradeNo(result.getTradeNo());
            Activity activity = activityRef.get();
            // When the Activity is gone, no receiver is registered and no payment is launched.
            if (activity != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(PayManager.class.getName());
                LocalBroadcastManager.getInstance(activity).registerReceiver(PayManager.getResultReceiver(), filter);
                ApiClient.getInstance().launchPayment(activity, result.getPayStr());
            }
        }
    }

    /**
     * Used for pay type 3; the trade number is the merchant order number from the response data.
     */
    public static class HcPayCallback implements Consumer<HCPayBean> {
        public WeakReference<Activity> activityRef;

        public HcPayCallback(Activity context) {
            activityRef = new WeakReference<>(context);
        }


        @Override
        public void accept(HCPayBean result) {
            PayManager.setTradeNo(result.getData().getMerchantOrderNo());
            Activity activity = activityRef.get();
            if (activity != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(PayManager.class.getName());
                LocalBroadcastManager.getInstance(activity).registerReceiver(PayManager.getResultReceiver(), filter);
                ApiClient.getInstance().startAlipayPay(activity, result.getData());
            }

        }


    }

    public static class WeChatCallback implements Consumer<ResponseOrder> {
        public WeakReference<Context> contextRef;

        public WeChatCallback(Context context) {
            contextRef = new WeakReference<>(context);
        }


        @Override
        public void accept(ResponseOrder bean) {
            PayManager.setTradeNo(bean.getTradeNo());
            PayManager.currentOrder = bean;
            // payStr holds the WeChat payment parameters as JSON. Gson maps it into WXOrder, and
            // its fields are then copied one by one into the PayReq.
            WXOrder order = new Gson().fromJson(bean.getPayStr(), WXOrder.class);
            Context context = this.contextRef.get();
            // The app id for both the API and the request comes from the server response, not from
            // App.WX_APP_ID.
            IWXAPI api = WXAPIFactory.createWXAPI(context, bean.getAppId());
            PayReq request = new PayReq();
            request.appId = bean.getAppId();
            request.partnerId = order.getPartnerId();
            request.prepayId = order.getPrepayId();
            request.packageValue = order.getPackageValue();
            request.nonceStr = order.getNonceStr();
            request.timeStamp = order.getTimeStamp();
            request.sign = order.getSign();
            api.sendReq(request);
        }
    }

    /**
     * Pay type 0: runs the blocking Alipay PayTask off the main thread and posts the mapped result
     * back to the UI thread.
     */
    public static class AlipayCallback implements Consumer<ResponseOrder> {
        public WeakReference<Activity> activityRef;

        public AlipayCallback(Activity context) {
            activityRef = new WeakReference<>(context);
        }

        /**
         * Reports with pay type 0 and the order's trade number; the finish analytics are sent only
         * on success.
         */
        public static void notifyResult(final int code, ResponseOrder bean) {
            if (code == PayManager.resultSuccess) {
                PayManager.onPayFinished();
            }
            PayManager.getCallback().onResult(0, code, bean.getTradeNo());
        }


        private void payInBackground(final ResponseOrder bean) {
            final Activity activity = this.activityRef.get();
            // Without an Activity the SDK cannot start, so a failure is posted to the main looper.
            // This keeps the callback on the main thread, as on the normal path.
            if (activity == null) {
                new Handler(Looper.getMainLooper()).post(() -> notifyResult(PayManager.resultFailed, bean));
                return;
            }
            // payV2 blocks until the Alipay flow ends, which is why this runs on the thread
            // started by accept.
            Map<String, String> result = (new PayTask(activity)).payV2(bean.getPayStr(), true);
            String resultStatus = result.get("resultStatus");
            final int code;
            // A resultStatus of "9000" maps to resultSuccess and "6001" to resultCancelled; any
            // other value, or a missing status, maps to resultFailed.
            if (resultStatus != null) {
                if (resultStatus.equals("9000")) {
                    code = PayManager.resultSuccess;
                    // The pay counters are sent from the worker thread, before notifyResult sends
                    // the finish event on the UI thread.
                    PayManager.onPaySuccess();
                } else if (resultStatus.equals("6001")) {
                    code = PayManager.resultCancelled;
                } else {
                    code = PayManager.resultFailed;
                }
            } else {
                code = PayManager.resultFailed;
            }
            activity.runOnUiThread(() -> {
                notifyResult(code, bean);
            });
        }


        @Override
        public void accept(final ResponseOrder bean) {
            // Stored before the worker thread starts, so the trade number is already set when any
            // report runs.
            PayManager.setTradeNo(bean.getTradeNo());
            Runnable runnable = () -> {
                payInBackground(bean);
            };
            (new Thread(runnable)).start();
        }
    }
}
