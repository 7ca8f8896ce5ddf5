/*
 * Wraps the app's server calls. Most request methods put their parameters in a key-sorted TreeMap
 * and pass the endpoint path and map to buildSignedParams, buildParams or buildHeaders, which
 * return headers whose sign field comes from signRequest. The method then calls the matching
 * ApiService method and maps the reply through one of the static parse or check helpers. Those
 * helpers throw a ForestException when ret is not 0, so a server-side refusal reaches subscribers
 * as the stream's error. Several helpers also copy login, user, config and flag data into KvStore,
 * UserManager and AppState. Static fields hold the position, city and channel values that
 * buildHeaders reads on every call, and many request methods reach the service through the static
 * instance field, so getInstance must have run before they are used.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.bean.ApkVersionBean;
import com.belbenia.belbenia.bean.AppealListBean;
import com.belbenia.belbenia.bean.ApplyListResponseBean;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.bean.AuthenticateInfo;
import com.belbenia.belbenia.bean.CheckPopupsBean;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.bean.CoinBillBean;
import com.belbenia.belbenia.bean.FavoriteBean;
import com.belbenia.belbenia.bean.GlobalBean;
import com.belbenia.belbenia.bean.GlobalTabBean;
import com.belbenia.belbenia.bean.HCPayBean;
import com.belbenia.belbenia.bean.HomeBannerBean;
import com.belbenia.belbenia.bean.InviteUrlBean;
import com.belbenia.belbenia.bean.MemberPrice;
import com.belbenia.belbenia.bean.OSSInfo;
import com.belbenia.belbenia.bean.PayWaySwitchBean;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.PlayListBean;
import com.belbenia.belbenia.bean.PlayRecommendUserBean;
import com.belbenia.belbenia.bean.PlazaPopupConfigBean;
import com.belbenia.belbenia.bean.PublishBean;
import com.belbenia.belbenia.bean.PublishConfigBean;
import com.belbenia.belbenia.bean.PushBean;
import com.belbenia.belbenia.bean.ReportList;
import com.belbenia.belbenia.bean.RequestOrder;
import com.belbenia.belbenia.bean.ResponseOrder;
import com.belbenia.belbenia.bean.ResultArray;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.ShareRewardBean;
import com.belbenia.belbenia.bean.TaskListBean;
import com.belbenia.belbenia.bean.UpdataDataBean;
import com.belbenia.belbenia.bean.UserBalanceBean;
import com.belbenia.belbenia.bean.UserCenter;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.UserSettingBean;
import com.belbenia.belbenia.bean.UsersBean;
import com.belbenia.belbenia.bean.VerifyProgressBean;
import com.belbenia.belbenia.bean.VisitorBean;
import com.belbenia.belbenia.bean.VisitorUnreadBean;
import com.belbenia.belbenia.bean.Wallet;
import com.belbenia.belbenia.bean.WechatQcodeBean;
import com.belbenia.belbenia.bean.YunInfo;
import com.belbenia.belbenia.bean.respond.ApplyPhotoBean;
import com.belbenia.belbenia.bean.respond.AppointmentRespondBean;
import com.belbenia.belbenia.bean.respond.AuthFaceidBean;
import com.belbenia.belbenia.bean.respond.AuthenticateCallbackBean;
import com.belbenia.belbenia.bean.respond.BannerListBean;
import com.belbenia.belbenia.bean.respond.CheckAccountBean;
import com.belbenia.belbenia.bean.respond.CheckPopupBean;
import com.belbenia.belbenia.bean.respond.CheckPublishBean;
import com.belbenia.belbenia.bean.respond.CheckVipDiscountStatusBean;
import com.belbenia.belbenia.bean.respond.CityForestObjectBean;
import com.belbenia.belbenia.bean.respond.DetailBean;
import com.belbenia.belbenia.bean.respond.GiveLikeBean;
import com.belbenia.belbenia.bean.respond.LoginBean;
import com.belbenia.belbenia.bean.respond.ReceiveFreeCodeBean;
import com.belbenia.belbenia.bean.respond.RegisterBean;
import com.belbenia.belbenia.bean.respond.ShareListBean;
import com.belbenia.belbenia.bean.respond.ShareProfitListBean;
import com.belbenia.belbenia.bean.respond.UploadRealPhotoBean;
import com.belbenia.belbenia.bean.respond.UserAlbumBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.fragment.CityFragment;
import com.belbenia.belbenia.message.chat.attachment.SystemMessageAttachment;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.analytics.Analytics;
import app.analytics.ConversionTracker;
import app.util2.AppInfo;
import app.util2.PageInfo;
import app.util2.KvStore;
import app.util2.ToastUtils2;
import io.reactivex.Observable;
import app.api.ResultTransformer;
import app.api.SchedulerTransformer;
import app.session.AppState;
import app.user.UserManager;

/**
 * Inherits getApiService() and the client field used by cancelAll from ApiClient2. Everything
 * declared here is either a static reply helper or an instance method that builds, signs and sends
 * one request.
 */
public class ApiClient extends ApiClient2 {
    /**
     * Set lazily by getInstance. Methods written as instance.getApiService() read this field
     * rather than this, so calling them before getInstance has run dereferences null.
     */
    public static ApiClient instance;
    /**
     * Read once when the class loads and sent unchanged as the User-Agent header by buildHeaders.
     */
    public static final String userAgent = AppInfo.getUserAgent();
    /**
     * Read once at class load; buildHeaders sends it as the version header on every request.
     */
    public static final String version = AppInfo.getVersionName();
    /**
     * Public and mutable city name. Logins, searches and profile updates copy it into their
     * parameters, and buildHeaders overwrites any loginCityName key already in a map with its
     * current value before signing, turning null into an empty string.
     */
    public static String loginCityName = "\u672a\u77e5";
    /**
     * Kept as a string because it goes straight into headers and maps. buildHeaders sends it only
     * while CityFragment.locationStatus is 0 and sends an empty value as 0.
     */
    public static String latitude = "0";
    /**
     * Handled exactly like latitude; updateUserInfo also copies both into the caller's map.
     */
    public static String longitude = "0";
    /**
     * Sent as both the channel and channelId headers. setChannel replaces it, and buildHeaders
     * writes this literal back whenever the value has become empty or null, so an empty channel is
     * never sent.
     */
    public static String channel = "syhuawei";

    /**
     * The stored channel passes through PageInfo.normalizeChannel before it becomes the static
     * channel, so each new instance resets the shared header value.
     */
    public ApiClient() {
        setChannel(KvStore.getString("channel"));
    }

    /**
     * Reply handler for checkDeviceLogin and so for getOnlineStatus. After the ret check it saves
     * the token and sets the tourist and hidePop flags in AppState. It then refreshes the cached
     * user and YunInfo and answers whether oneselfSwitch equals 1.
     */
    public static Boolean parseCheckLogin(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        LoginBean bean = (LoginBean) object.getData();
        String token = bean.getToken();
        // An empty token in the reply leaves the previously stored token in place instead of
        // clearing it.
        if (!TextUtils.isEmpty(token)) {
            KvStore.putString("token", token);
        }
        UserInfo user = bean.getUserInfo();
        int touristStatus = bean.getTouristStatus();
        // Only a touristStatus of exactly 1 marks the session as tourist; 0, 2 or any other value
        // clears the flag, and hidePop follows the same rule.
        AppState.isTourist = touristStatus == 1;
        AppState.hidePop = bean.getHidePop() == 1;
        UserInfo user2 = UserManager.getInstance().getCurrentUser();
        // When the cached user has a tag, it is copied onto the reply's user, so the update below
        // keeps the locally known tag whatever the reply carried.
        if (user != null && user2 != null && user2.getTag() != null) {
            user.setTag(user2.getTag());
        }
        if (user != null) {
            UserManager.getInstance().updateUserInfo(user);
        }
        YunInfo yun = bean.getYunInfo();
        // The YunInfo is stored only when its accid is non-empty; its uid comes from the reply's
        // user when one came back, and otherwise keeps the value the reply gave it.
        if (yun != null && !TextUtils.isEmpty(yun.getAccid())) {
            if (user != null) {
                yun.setUid(user.getUid());
            }
            UserManager.getInstance().updateYunInfo(yun);
        }
        // oneselfSwitch 1 gives true; 0 or any other value gives false.
        return bean.getOneselfSwitch() == 1;
    }

    /**
     * Reply handler for getAuthFaceidWithToken; its body is identical to parseAuthFaceidB, which
     * serves getAuthFaceid.
     */
    public static AuthFaceidBean parseAuthFaceid(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AuthFaceidBean) object.getData();
    }

    /**
     * Click handler for the install button of the dialog in startAlipayPay. dialog and which only
     * match the listener's signature and are not read. It opens a fixed download page with
     * ACTION_VIEW and does not catch a failing startActivity.
     */
    public static void openAlipayDownload(Activity activity, DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com")));
    }

    /**
     * Reply handler for searchCityForest. The data object is cast to CityForestObjectBean, so a
     * reply of another shape fails inside the stream with ClassCastException.
     */
    public static CityForestObjectBean parseCityForest(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CityForestObjectBean) object.getData();
    }

    /**
     * Used by payAmount through map; once ret is 0 the whole reply is passed on, so subscribers
     * can still read its fields.
     */
    public static ResultObject checkPayAmountResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for getPayWaySwitch.
     */
    public static PayWaySwitchBean parsePayWaySwitch(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PayWaySwitchBean) object.getData();
    }

    /**
     * Used by postApplyResult; returns the untouched reply after the ret check.
     */
    public static ResultObject checkApplySuccessResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Run by deletePlaza in doOnNext. On success it calls UserManager.removePhoto with the same id
     * deletePlaza sent as pid, so the local cache drops the entry only after the server accepted
     * the request.
     */
    public static void updateOnlineStatus(int status, ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        UserManager.getInstance().removePhoto(status);
    }

    /**
     * Reply handler for getWalletC. parseWallet, parseWalletAlt, parseWalletB and this one have
     * identical bodies, each tied to one request method.
     */
    public static Wallet parseWalletD(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Wallet) object.getData();
    }

    /**
     * Used by submitReport; passes the reply on after the ret check.
     */
    public static ResultObject checkSubmitReportResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for getUserDetailByUid.
     */
    public static DetailBean parseDetail(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (DetailBean) object.getData();
    }

    /**
     * Reply handler for getPageConfig; the data is returned untyped, and the caller must know its
     * shape.
     */
    public static Object parseRawData(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object.getData();
    }

    /**
     * Reply handler for getInviteUrl.
     */
    public static InviteUrlBean parseInviteUrl(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (InviteUrlBean) object.getData();
    }

    /**
     * Reply handler for getCityForestListRequestAlt. ReportList is not a ResultObject, so the
     * exception is built from its ret and msg directly.
     */
    public static List<String> parseReportList(ReportList list) throws Exception {
        if (list.getRet() != 0) {
            throw new ForestException(list.getRet(), list.getMsg());
        }
        return list.getData();
    }

    /**
     * Reply handler for setSearchCity.
     */
    public static FavoriteBean parseSearchCityResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    /**
     * Reply handler for getBannerList.
     */
    public static BannerListBean parseBannerList(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (BannerListBean) object.getData();
    }

    /**
     * Reply handler for getSystemMessages; a ResultArray's data is already the typed list, so no
     * cast is needed.
     */
    public static List<SystemMessageAttachment> parseSystemMessages(ResultArray array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    /**
     * Reply handler for createAppOrder. parseResponseOrderB, parseResponseOrderC and
     * parseResponseOrderD do the same for the other order methods.
     */
    public static ResponseOrder parseResponseOrder(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ResponseOrder) object.getData();
    }

    /**
     * Run by setPushStatus in doOnNext; it returns nothing and the reply flows on unchanged.
     */
    public static void checkPushSettingResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for addFavorite.
     */
    public static FavoriteBean parseAddFavorite(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    /**
     * Reply handler for submitTask; the data is a single PlayListBean.ListBean.
     */
    public static PlayListBean.ListBean parsePlayListItem(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PlayListBean.ListBean) object.getData();
    }

    /**
     * Reply handler for getCoinBill.
     */
    public static CoinBillBean parseCoinBill(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CoinBillBean) object.getData();
    }

    /**
     * Run by addBlacklist in doOnNext.
     */
    public static void checkAddBlacklistResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for getGenderList. The raw List cast checks only that data is a List; the
     * elements are not checked until a caller reads them as String.
     */
    public static List<String> parseList(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (List) object.getData();
    }

    /**
     * Reply handler for getShareProfit.
     */
    public static ShareProfitListBean parseShareProfit(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ShareProfitListBean) object.getData();
    }

    /**
     * Reply handler for getFavorite(taskId).
     */
    public static FavoriteBean parseFavoriteAlt(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    /**
     * Reply handler for getCityForestList.
     */
    public static List<CityForestListBean> parseCityForestList(ResultArray array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    /**
     * Reply handler for getUserCenter, and through it for refreshUserInfo. Besides returning the
     * data, it sets AppState.isSubscribed and updates the cached user. It also replaces the cached
     * photo list with true as the second argument. It expects subscribeInfo in every successful
     * reply.
     */
    public static UserCenter parseUserCenter(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        UserCenter data = (UserCenter) object.getData();
        // A subscribeInfo status of 1 means subscribed; any other status clears
        // AppState.isSubscribed.
        boolean status = data.getSubscribeInfo().getStatus() == 1;
        AppState.isSubscribed = status;
        UserInfo user = data.getUserInfo();
        if (user != null) {
            UserManager.getInstance().updateUserInfo(user);
        }
        // A null photo list leaves the cached list as it was, while a present but empty list
        // replaces it.
        if (data.getPhotoList() != null) {
            UserManager.getInstance().setPhotoList(data.getPhotoList(), true);
        }
        return data;
    }

    /**
     * Run by updatePhotoSetting in doOnNext.
     */
    public static void checkVoidResultAlt(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Run by updatePrivacy in doOnNext.
     */
    public static void checkPrivacyResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for getUserSetting.
     */
    public static UserSettingBean parseUserSetting(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (UserSettingBean) object.getData();
    }

    /**
     * Reply handler for getUnreadVisitors.
     */
    public static VisitorUnreadBean parseVisitorUnread(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (VisitorUnreadBean) object.getData();
    }

    /**
     * Reply handler for getBalance.
     */
    public static Wallet parseWalletAlt(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Wallet) object.getData();
    }

    /**
     * Reply handler for getVisitors.
     */
    public static VisitorBean parseVisitor(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (VisitorBean) object.getData();
    }

    /**
     * Reply handler for loginWithCode2. It stores the token, uid and server switches in KvStore
     * and installs the user, YunInfo and photo list in UserManager. It also resets the
     * verification keys and reports a registration when isRegister is 1. It expects both userInfo
     * and yunInfo in a successful reply.
     */
    private LoginBean handleRegisterLogin(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        LoginBean bean = (LoginBean) object.getData();
        UserInfo user = bean.getUserInfo();
        // The registration event is sent before the token is written, so it is counted even if a
        // later step in this method throws.
        if (bean.getIsRegister() == 1) {
            trackRegister(user.getUid());
        }
        KvStore.putString("token", bean.getToken());
        YunInfo yun = bean.getYunInfo();
        // The YunInfo takes the user's uid before it is stored, so the two records agree.
        yun.setUid(user.getUid());
        KvStore.putLong("uid", user.getUid());
        KvStore.putInt("registerPay", bean.getRegisterPay());
        KvStore.putInt("wxSwitchOppo", bean.getWxSwitchOppo());
        UserManager.getInstance().setUserInfo(user);
        UserManager.getInstance().setYunInfo(yun);
        UserManager.getInstance().setPhotoList(bean.getPhotoInfos(), true);
        // These four writes run on every successful reply here: verifyStatus 1, VerifySteps 2 and
        // isShowSuccess false, with isShowSSearch taken from searchShow.
        KvStore.putInt("verifyStatus", 1);
        KvStore.putInt("VerifySteps", 2);
        KvStore.putBoolean("isShowSuccess", false);
        KvStore.putInt("isShowSSearch", bean.getSearchShow());
        return bean;
    }

    /**
     * Reply handler for getUpdateData. The data is returned as is after the switch loop below has
     * run.
     */
    public static UpdataDataBean parseUpdateData(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        // A null data object skips the loop, so the stored share keys keep their earlier values
        // and null is returned.
        if (object.getData() != null) {
            List<UpdataDataBean.ActivitySwitchBean> activitySwitch = ((UpdataDataBean) object.getData()).getActivitySwitch();
            // Each switch writes both keys in list order. A type 10 entry with open 1 sets the
            // flag and stores its content, and any other entry clears both. The stored values are
            // therefore those of the last entry; for a type 10 open entry followed by a type 12
            // entry, the flag ends false and the text empty.
            for (UpdataDataBean.ActivitySwitchBean switchBean : activitySwitch) {
                if (switchBean.getType() == 10 && switchBean.getOpen() == 1) {
                    KvStore.putBoolean("is_need_share_friend_circle", true);
                    KvStore.putString("share_friend_circle_txt", switchBean.getContent());
                    continue;
                }
                KvStore.putBoolean("is_need_share_friend_circle", false);
                KvStore.putString("share_friend_circle_txt", "");
            }
        }
        return (UpdataDataBean) object.getData();
    }

    /**
     * Reply handler for getUserListAlt; same unchecked List cast as parseList.
     */
    public static List<String> parseListAlt(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (List) object.getData();
    }

    /**
     * Reply handler for checkVipDiscountStatus.
     */
    public static CheckVipDiscountStatusBean parseVipDiscountStatus(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckVipDiscountStatusBean) object.getData();
    }

    /**
     * Run by sendLoginCode in doOnNext, after that method's delay.
     */
    public static void checkLoginCodeResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Run by postDetailImage in doOnNext.
     */
    public static void checkDetailImageResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for getPushList.
     */
    public static List<PushBean> parseArrayListC(ResultArray array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    /**
     * Reply handler for getMobileUid. The data is read as a FavoriteBean, and only its public uid
     * field is returned.
     */
    public static Long parseLongValue(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return ((FavoriteBean) object.getData()).uid;
    }

    /**
     * Creates the shared client on first use. The second null test inside the class lock stops two
     * threads that both saw null from each building one, and later calls return the same object.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Reply handler for inviteToTask.
     */
    public static FavoriteBean parseInviteTask(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    /**
     * Reply handler for editTask.
     */
    public static PlayListBean.ListBean.TaskInfoBean parseTaskInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PlayListBean.ListBean.TaskInfoBean) object.getData();
    }

    /**
     * Reply handler for getDefaultShareConfig; it casts data straight to ShareConfigBean, whereas
     * parseShareConfigB reads the config out of a GlobalBean.
     */
    public static GlobalBean.ShareConfigBean parseShareConfig(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (GlobalBean.ShareConfigBean) object.getData();
    }

    /**
     * Reply handler for postRegister. Success needs both ret 0 and a user in the data; ret 0 with
     * no user still throws ForestException, and only a present user is written to UserManager.
     */
    public static RegisterBean parseRegister(ResultObject object) throws Exception {
        if (object.getRet() == 0) {
            UserInfo user = ((RegisterBean) object.getData()).getUserInfo();
            if (user != null) {
                UserManager.getInstance().updateUserInfo(user);
                return (RegisterBean) object.getData();
            }
        }
        throw new ForestException(object);
    }

    /**
     * Reply handler for uploadVoice; the user inside the LoginBean goes to
     * UserManager.updateUserInfo before it is returned.
     */
    public static UserInfo parseLoginUserInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        UserInfo userInfo = ((LoginBean) object.getData()).getUserInfo();
        UserManager.getInstance().updateUserInfo(userInfo);
        return userInfo;
    }

    /**
     * Reply handler for getPlazaById; passes the reply on after the ret check.
     */
    public static ResultObject checkPlazaResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for verifyCallback.
     */
    public static AuthenticateCallbackBean parseAuthenticateCallback(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AuthenticateCallbackBean) object.getData();
    }

    /**
     * Used by operateTask; passes the reply on after the ret check.
     */
    public static ResultObject checkTaskResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for bindMobile. Nothing in the reply is read beyond ret: the user cached under
     * uid gets the submitted account string and is written back. The new binding therefore shows
     * without another fetch. It expects UserManager to hold a user for that uid.
     */
    public static UserInfo saveAccountUserInfo(long uid, String account, ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        UserInfo info = UserManager.getInstance().getUser(uid);
        info.setAccount(account);
        UserManager.getInstance().updateUserInfo(info);
        return info;
    }

    /**
     * Reply handler for getRecommendUsers.
     */
    public static PlayRecommendUserBean parseRecommendUser(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PlayRecommendUserBean) object.getData();
    }

    /**
     * Reply handler for getAppointmentList.
     */
    public static List<AppointmentInfo> parseAppointmentList(ResultArray array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    /**
     * Reply handler for getMemberPrice.
     */
    public static MemberPrice parseMemberPrice(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (MemberPrice) object.getData();
    }

    /**
     * Reply handler for getPublishCheck.
     */
    public static CheckPublishBean parseCheckPublish(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckPublishBean) object.getData();
    }

    /**
     * Reply handler for loginWithCode. It follows the same storage sequence as
     * handleRegisterLogin, but writes the token first. A reply without userInfo is then rejected
     * with ForestException, after the token has already been saved.
     */
    private LoginBean handleLoginWithToken(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        LoginBean bean = (LoginBean) object.getData();
        KvStore.putString("token", bean.getToken());
        UserInfo user = bean.getUserInfo();
        if (user == null) {
            throw new ForestException(object);
        }
        if (bean.getIsRegister() == 1) {
            trackRegister(user.getUid());
        }
        KvStore.putInt("registerPay", bean.getRegisterPay());
        KvStore.putInt("wxSwitchOppo", bean.getWxSwitchOppo());
        YunInfo yun = bean.getYunInfo();
        yun.setUid(user.getUid());
        KvStore.putLong("uid", user.getUid());
        UserManager.getInstance().setUserInfo(user);
        UserManager.getInstance().setYunInfo(yun);
        UserManager.getInstance().setPhotoList(bean.getPhotoInfos(), true);
        KvStore.putInt("verifyStatus", 1);
        KvStore.putInt("VerifySteps", 2);
        KvStore.putBoolean("isShowSuccess", false);
        KvStore.putInt("isShowSSearch", bean.getSearchShow());
        return bean;
    }

    /**
     * Reply handler for getTaskList.
     */
    public static TaskListBean parseTaskList(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (TaskListBean) object.getData();
    }

    /**
     * Reply handler for getTaskFavorite.
     */
    public static FavoriteBean parseTaskFavorite(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    /**
     * Used by verifyFace; passes the reply on after the ret check.
     */
    public static ResultObject checkResultPassJ(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Used by reportRequestError; passes the reply on after the ret check.
     */
    public static ResultObject checkErrorReportResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for getPaidDetail, and runs only after that method's 1.5 second delay.
     */
    public static DetailBean parseDetailB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (DetailBean) object.getData();
    }

    /**
     * Reply handler for getPlazaPopupConfig.
     */
    public static PlazaPopupConfigBean parsePlazaPopupConfig(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PlazaPopupConfigBean) object.getData();
    }

    /**
     * Reply handler for getAppealList.
     */
    public static AppealListBean parseAppealList(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AppealListBean) object.getData();
    }

    /**
     * Used by postAccountRequest; passes the reply on after the ret check.
     */
    public static ResultObject checkAccountRequestResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Used by submitFeedbackContent; passes the reply on after the ret check.
     */
    public static ResultObject checkFeedbackResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for getConfigMap. The raw Map cast checks only the container; its key and
     * value types are not checked.
     */
    public static Map<String, String> parseMap(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Map) object.getData();
    }

    /**
     * Run by getSubscribe in doOnNext.
     */
    public static void checkVoidResultM(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Run by getSortedList in doOnNext.
     */
    public static void checkSortResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for getVerifyProgress.
     */
    public static VerifyProgressBean parseVerifyProgress(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (VerifyProgressBean) object.getData();
    }

    /**
     * Used by submitVerify; passes the reply on after the ret check.
     */
    public static ResultObject checkVerifyResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for getFavoriteByMap.
     */
    public static FavoriteBean parseFavoriteE(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    /**
     * Reply handler for getPublishConfig.
     */
    public static PublishConfigBean parsePublishConfig(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PublishConfigBean) object.getData();
    }

    /**
     * Used by getSettingList; passes the reply on after the ret check.
     */
    public static ResultObject checkResultPassO(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for getShareReward.
     */
    public static ShareRewardBean parseShareReward(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ShareRewardBean) object.getData();
    }

    /**
     * Reply handler for updateUserInfo. With a user in the data, it updates the cached user and
     * stores the YunInfo under that uid. With none, it returns a new empty UserInfo instead of
     * failing, so a non-null result alone does not show that a user came back.
     */
    public static UserInfo parseRegisterUserInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        RegisterBean data = (RegisterBean) object.getData();
        UserInfo userInfo = data.getUserInfo();
        if (userInfo != null) {
            UserManager.getInstance().updateUserInfo(userInfo);
            YunInfo yun = data.getYunInfo();
            yun.setUid(userInfo.getUid());
            UserManager.getInstance().setYunInfo(yun);
            return userInfo;
        }
        return new UserInfo();
    }

    /**
     * Reply handler for getCheckAccount, whichever of its two endpoints was called.
     */
    public static CheckAccountBean parseCheckAccount(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckAccountBean) object.getData();
    }

    /**
     * Reply handler for getFavoriteByUid.
     */
    public static FavoriteBean parseFavoriteF(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    /**
     * Reply handler for getWalletD.
     */
    public static Wallet parseWalletB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Wallet) object.getData();
    }

    /**
     * Reply handler for uploadRealPhoto.
     */
    public static UploadRealPhotoBean parseUploadRealPhoto(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (UploadRealPhotoBean) object.getData();
    }

    /**
     * Run by sendSmsCode in doOnNext.
     */
    public static void checkVoidResultG(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for getPhotoById; returns only the PhotoInfo nested in the ApplyPhotoBean.
     */
    public static PhotoInfo parsePhotoInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return ((ApplyPhotoBean) object.getData()).getPhotoInfo();
    }

    /**
     * Reply handler for getGlobalTab.
     */
    public static GlobalTabBean parseGlobalTab(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (GlobalTabBean) object.getData();
    }

    /**
     * Reply handler for loginWithWechat. It stores the same session state as handleRegisterLogin,
     * but writes the token before the registration event is sent.
     */
    private LoginBean handleLoginWithPhoto(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        LoginBean bean = (LoginBean) object.getData();
        KvStore.putString("token", bean.getToken());
        UserInfo user = bean.getUserInfo();
        if (bean.getIsRegister() == 1) {
            trackRegister(user.getUid());
        }
        KvStore.putInt("registerPay", bean.getRegisterPay());
        KvStore.putInt("wxSwitchOppo", bean.getWxSwitchOppo());
        YunInfo yun = bean.getYunInfo();
        yun.setUid(user.getUid());
        KvStore.putLong("uid", user.getUid());
        UserManager.getInstance().setUserInfo(user);
        UserManager.getInstance().setYunInfo(yun);
        UserManager.getInstance().setPhotoList(bean.getPhotoInfos(), true);
        KvStore.putInt("verifyStatus", 1);
        KvStore.putInt("VerifySteps", 2);
        KvStore.putBoolean("isShowSuccess", false);
        KvStore.putInt("isShowSSearch", bean.getSearchShow());
        return bean;
    }

    /**
     * Reply handler for createOrder.
     */
    public static ResponseOrder parseResponseOrderB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ResponseOrder) object.getData();
    }

    /**
     * Reply handler for getVipDetail, run after that method's delay.
     */
    public static DetailBean parseVipDetail(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (DetailBean) object.getData();
    }

    /**
     * Used by postContent; passes the reply on after the ret check.
     */
    public static ResultObject checkPostContentResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for getPhotoListByContent. The album's photo list also replaces UserManager's
     * cached list, with false as the second argument, where parseUserCenter and the login handlers
     * pass true.
     */
    public static List<PhotoInfo> parseAlbumPhotos(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        List<PhotoInfo> photoList = ((UserAlbumBean) object.getData()).getPhotoList();
        UserManager.getInstance().setPhotoList(photoList, false);
        return photoList;
    }

    /**
     * Reply handler for checkTask.
     */
    public static FavoriteBean parseCheckTask(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    /**
     * Reply handler for getTaskDetail.
     */
    public static PlayListBean.ListBean parseTaskDetail(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PlayListBean.ListBean) object.getData();
    }

    /**
     * Reply handler for getHomeBanner.
     */
    public static HomeBannerBean parseHomeBanner(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (HomeBannerBean) object.getData();
    }

    /**
     * Reply handler for getPlazaDetail, used for both endpoints it may call.
     */
    public static AppointmentInfo parseAppointmentInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AppointmentInfo) object.getData();
    }

    /**
     * Used by claimTask; passes the reply on after the ret check.
     */
    public static ResultObject checkClaimTaskResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for updateAvatar; its body matches parseLoginUserInfo.
     */
    public static UserInfo parseLoginUserInfoB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        UserInfo userInfo = ((LoginBean) object.getData()).getUserInfo();
        UserManager.getInstance().updateUserInfo(userInfo);
        return userInfo;
    }

    /**
     * Reply handler for getShareList; same unchecked List cast as parseList.
     */
    public static List<ShareListBean> parseShareList(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (List) object.getData();
    }

    /**
     * Used by reportPlaza; passes the reply on after the ret check.
     */
    public static ResultObject checkReportPlazaResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for publish.
     */
    public static PublishBean parsePublishBean(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PublishBean) object.getData();
    }

    /**
     * Reply handler for getAuthFaceid.
     */
    public static AuthFaceidBean parseAuthFaceidB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AuthFaceidBean) object.getData();
    }

    /**
     * Reply handler for getPopupCheck.
     */
    public static CheckPopupBean parsePopupCheck(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckPopupBean) object.getData();
    }

    /**
     * Reply handler for getApkVersion.
     */
    public static ApkVersionBean parseApkVersion(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ApkVersionBean) object.getData();
    }

    /**
     * Reply handler for receiveFreeCode.
     */
    public static ReceiveFreeCodeBean parseReceiveFreeCode(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ReceiveFreeCodeBean) object.getData();
    }

    /**
     * Reply handler for loginWithMobile. It stores the same session state as the other login
     * handlers but never calls trackRegister, whatever isRegister holds. Unlike the other three
     * handlers, it is public and static.
     */
    public static LoginBean handleLoginWithMobile(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        LoginBean data = (LoginBean) object.getData();
        KvStore.putString("token", data.getToken());
        UserInfo user = data.getUserInfo();
        YunInfo yun = data.getYunInfo();
        yun.setUid(user.getUid());
        KvStore.putLong("uid", user.getUid());
        KvStore.putInt("registerPay", data.getRegisterPay());
        KvStore.putInt("wxSwitchOppo", data.getWxSwitchOppo());
        UserManager.getInstance().setUserInfo(user);
        UserManager.getInstance().setYunInfo(yun);
        UserManager.getInstance().setPhotoList(data.getPhotoInfos(), true);
        KvStore.putInt("verifyStatus", 1);
        KvStore.putInt("VerifySteps", 2);
        KvStore.putBoolean("isShowSuccess", false);
        KvStore.putInt("isShowSSearch", data.getSearchShow());
        return data;
    }

    /**
     * Run by changePassword in doOnNext.
     */
    public static void checkVoidResultK(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for applyWithParams; the data is returned untyped.
     */
    public static Object getUserFavorite(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object.getData();
    }

    /**
     * Run by removeBlacklist in doOnNext.
     */
    public static void checkRemoveBlacklistResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for getRecommendList.
     */
    public static AppointmentRespondBean parseAppointmentRespond(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AppointmentRespondBean) object.getData();
    }

    /**
     * Run by reportImei in doOnNext, after that method's delay.
     */
    public static void checkImeiResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for getBalanceAlt.
     */
    public static UserBalanceBean parseUserBalance(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (UserBalanceBean) object.getData();
    }

    /**
     * Reply handler for getUserDetail.
     */
    public static DetailBean parseUserDetail(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (DetailBean) object.getData();
    }

    /**
     * Reply handler for getUsersList.
     */
    public static UsersBean parseUsers(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (UsersBean) object.getData();
    }

    /**
     * Reply handler for getWalletB.
     */
    public static Wallet parseWalletC(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Wallet) object.getData();
    }

    /**
     * Reply handler for getApplyList.
     */
    public static List<ApplyListResponseBean> parseApplyList(ResultArray array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    /**
     * Reply handler for getUserList.
     */
    public static List<UserInfo> parseUserList(ResultArray array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    /**
     * Reply handler for getFavoriteList.
     */
    public static FavoriteBean parseFavorite(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    /**
     * Reply handler for getAuthenticateInfo.
     */
    public static AuthenticateInfo parseAuthenticateInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AuthenticateInfo) object.getData();
    }

    /**
     * Run by submitAccountInfo in doOnNext.
     */
    public static void checkVoidResultE(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for getShareConfig2; here the data is a GlobalBean, and only its share config
     * is returned.
     */
    public static GlobalBean.ShareConfigBean parseShareConfigB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return ((GlobalBean) object.getData()).getShareConfig();
    }

    /**
     * Reply handler for getWechatQcode.
     */
    public static WechatQcodeBean parseWechatQcode(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (WechatQcodeBean) object.getData();
    }

    /**
     * Used by submitInviteCode; passes the reply on after the ret check.
     */
    public static ResultObject checkInviteCodeResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Used by verifyFaceAlt; passes the reply on after the ret check.
     */
    public static ResultObject checkResultPassH(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for getShareConfig(params); like parseShareConfig, it casts data directly.
     */
    public static GlobalBean.ShareConfigBean parseShareConfigC(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (GlobalBean.ShareConfigBean) object.getData();
    }

    /**
     * Used by sendMessage; passes the reply on after the ret check.
     */
    public static ResultObject checkMessageResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Reply handler for createCoinOrder.
     */
    public static ResponseOrder parseResponseOrderD(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ResponseOrder) object.getData();
    }

    /**
     * Reply handler for getPopups.
     */
    public static CheckPopupsBean parseCheckPopups(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckPopupsBean) object.getData();
    }

    /**
     * Run by submitFeedback in doOnNext.
     */
    public static void checkVoidResultC(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for getPlayList, whichever of its four list endpoints answered.
     */
    public static PlayListBean parsePlayList(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PlayListBean) object.getData();
    }

    /**
     * Reply handler for registerUser; same rule as parseRegister, so ret 0 without a user still
     * fails.
     */
    public static RegisterBean parseRegisterB(ResultObject object) throws Exception {
        if (object.getRet() == 0) {
            UserInfo user = ((RegisterBean) object.getData()).getUserInfo();
            if (user != null) {
                UserManager.getInstance().updateUserInfo(user);
                return (RegisterBean) object.getData();
            }
        }
        throw new ForestException(object);
    }

    /**
     * Reply handler for getWallet.
     */
    public static Wallet parseWallet(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Wallet) object.getData();
    }

    /**
     * Run by resetPassword in doOnNext.
     */
    public static void checkResetPasswordResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Reply handler for createAlipayOrder; its nested DataBean type is what startAlipayPay takes.
     */
    public static HCPayBean parseHCPay(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (HCPayBean) object.getData();
    }

    /**
     * Reply handler for loadGlobalConfig. It copies the global settings into KvStore under fixed
     * keys and returns the bean. Several keys are written only when the reply has a value, so an
     * absent value keeps whatever an earlier load stored.
     */
    public static GlobalBean parseGlobalConfig(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        GlobalBean bean = (GlobalBean) object.getData();
        KvStore.putString("urlPact", bean.getUrlPact());
        KvStore.putString("urlPolicy", bean.getUrlPolicy());
        KvStore.putString("urlMember", bean.getUrlMember());
        KvStore.putInt("destroySwitchAli", bean.getDestroySwitchAli());
        KvStore.putInt("destroySwitchXm", bean.getDestroySwitchXm());
        KvStore.putInt("wxSwitchOppo", bean.getWxSwitchOppo());
        KvStore.putString("vsersionName", bean.getVsersionName());
        KvStore.putInt("yingyongbaoAudit", bean.getYingyongbaoAudit());
        KvStore.putInt("msgSwitchBlur", bean.getBaffle());
        // An empty top text keeps the previous chat_top_content rather than clearing it.
        if (!TextUtils.isEmpty(bean.getChatTopContent())) {
            KvStore.putString("chat_top_content", bean.getChatTopContent());
        }
        List<Integer> customServiceId = bean.getCustomerServiceUid();
        // The ids are joined with commas through each element's toString, so [101, 202] is stored
        // as "101,202". A null or empty list leaves the old value.
        if (customServiceId != null && customServiceId.size() > 0) {
            KvStore.putString("customerList", TextUtils.join(",", customServiceId));
        }
        GlobalBean.OssStsBean ossSts = bean.getOssSts();
        // Without an OSS STS block, endPoint and bucket keep their earlier values.
        if (ossSts != null) {
            KvStore.putString("endPoint", ossSts.getEndPoint());
            KvStore.putString("bucket", ossSts.getBucket());
        }
        List<GlobalBean.YunXinService> yunXinService = bean.getYunXinService();
        // Only the first service entry is kept; any later entries in the list are ignored.
        if (yunXinService != null && !yunXinService.isEmpty()) {
            KvStore.putString("serviceId", yunXinService.get(0).getAccid());
            KvStore.putString("serviceTitle", yunXinService.get(0).getTitle());
        }
        KvStore.putString("indexTab", JSON.toJSONString(bean.getIndexTab()));
        KvStore.putString("womanVerifyWx", bean.getWomanVerifyWx());
        GlobalBean.ShareConfigBean shareConfig = bean.getShareConfig();
        if (shareConfig != null) {
            KvStore.putString("shareConfig", JSON.toJSONString(shareConfig));
        }
        // Multiplying by 1000L makes the product a long, so large values cannot overflow int; a
        // reply value of 3600 is stored as 3600000.
        KvStore.putLong("clearChatTime", bean.getClearChatTime() * 1000L);
        KvStore.putString("ossImageUrl", bean.getOssImageUrl());
        KvStore.putString("defaultAvatar", bean.getDefaultAvatar());
        KvStore.putString("defaultAvatars", JSON.toJSONString(bean.getDefaultAvatars()));
        return bean;
    }

    /**
     * Reply handler for createPayOrder.
     */
    public static ResponseOrder parseResponseOrderC(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ResponseOrder) object.getData();
    }

    /**
     * Run by sendMobileCode in doOnNext, after that method's delay.
     */
    public static void checkVoidResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    /**
     * Registers a profile through the same path and service method as postRegister. It uses the
     * map from buildUserParams with updateLock added, and one map is both signed and sent, so the
     * signature covers exactly the values sent.
     */
    public Observable<RegisterBean> registerUser(String avatarKey, String avatarBlurKey, String age, String nickname,
            String job, String meetCity, String wxNo, String qq, String height, String weight, String introduce, String tag,
            String avatarId, String avatarBlurId, String photo, String shape, String character, String meetScene) {
        TreeMap<String, Object> params = buildUserParams(avatarKey, avatarBlurKey, age, nickname, job, meetCity,
                wxNo, qq, height, weight, introduce, tag,
                avatarId, avatarBlurId, photo, shape, character, meetScene);
        // Added before signing so it is part of the signature.
        params.put("updateLock", 1);
        return getApiService().registerByForm(buildSignedParams("/x3/kjfo/kzqpgf", params), params)
                .map(object -> parseRegisterB(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * uid and content are signed from the map but sent as separate arguments, so both must carry
     * the same values.
     */
    public Observable<ResultObject> sendReport(long uid, String str) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("content", str);
        return instance.getApiService().submitAppealContent(buildSignedParams("/x3/kjfo/kjfo-pzzopljf", params), uid, str)
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends type and the text as val, and checks ret in doOnNext.
     */
    public Observable<ResultObject> submitFeedback(int type, String str) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("val", str);
        return getApiService().setUserSetting(buildSignedParams("/x3/yetcpe/jfg-kjfo-jfgglvy", params), type, str)
                .doOnNext(object -> checkVoidResultC(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The map is signed while page, uid and type are passed to the service one by one in the same
     * values.
     */
    public Observable<List<AppointmentInfo>> getAppointmentList(int page, int uid, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("uid", uid);
        params.put("type", type);
        return getApiService().listUserAppointments(buildSignedParams("/x3/kjfo/zepip-pee-eljg", params), page, uid, type)
                .map(array -> parseAppointmentList(array)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs and sends the caller's map unchanged, so the caller owns its keys and must supply a
     * key-sorted map.
     */
    public Observable<GlobalBean.ShareConfigBean> getShareConfig2(TreeMap<String, Object> params) {
        return instance.getApiService().getShareSettings(buildSignedParams("/x3/kjfo/jupof-htvsly", params), params)
                .map(object -> parseShareConfigB(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs a page key with an empty value, so the signed text ends in "&page=", and sends the
     * same empty string. The untyped data comes back through parseRawData.
     */
    public Observable<Object> getPageConfig() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", "");
        return instance.getApiService().submitAccountLogout(buildSignedParams("/x3/kjfo/phhtkvg-ety-tkg", params), "")
                .map(object -> parseRawData(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends only the privacy fields whose values are in range, so a caller leaves a field out by
     * passing any other number. For example, (2, 50, -1, 1, -1, 0) sends privacyStatus 2, money
     * 50, accountStatus 1 and goddessVideoMoney 0.
     */
    public Observable<ResultObject> updatePrivacy(int privacyStatus, int money, int locationStatus,
            int accountStatus, int videoVerifyStatus, int goddessVideoMoney) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // Only statuses 1 to 4 are sent, and money travels only with status 2.
        if (privacyStatus == 1 || privacyStatus == 2 || privacyStatus == 3 || privacyStatus == 4) {
            params.put("privacyStatus", privacyStatus);
            if (privacyStatus == 2) {
                params.put("money", money);
            }
        }
        // Each of these three flags is sent only as 0 or 1; a value such as -1 omits the key.
        if (locationStatus == 0 || locationStatus == 1) {
            params.put("locationStatus", locationStatus);
        }
        if (accountStatus == 0 || accountStatus == 1) {
            params.put("accountStatus", accountStatus);
        }
        if (videoVerifyStatus == 0 || videoVerifyStatus == 1) {
            params.put("videoVerifyStatus", videoVerifyStatus);
        }
        // Sent on every call, whatever its value.
        params.put("goddessVideoMoney", goddessVideoMoney);
        return getApiService().updateUserFields(buildSignedParams("/x3/kjfo/zolxphn", params), params)
                .doOnNext(object -> checkPrivacyResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Builds the detail request for uid, adding city and position only when the page was opened
     * from the city list, and a preview flag when asked.
     */
    public Observable<DetailBean> getUserDetail(int uid, int source, String preview) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        String meetCity = "0";
        String lat = "0";
        String lng = "0";
        // -4: opened from the city page, which shares its selected city and position
        if (source == -4) {
            // The selected city's coordinates are used only when locationMode is "1"; otherwise
            // both stay "0" while meetCity is still filled.
            if ("1".equals(CityFragment.locationMode)) {
                lat = CityFragment.selectedCity.getLatitude();
                lng = CityFragment.selectedCity.getLongitude();
            }
            // This path reads CityFragment.selectedCity, which must be set whenever source is -4.
            meetCity = CityFragment.selectedCity.getName();
        }
        params.put("meetCity", meetCity);
        params.put("latitude", lat);
        params.put("longitude", lng);
        // Only the exact string "1" adds preview; null, empty or any other text leaves it out.
        if (!TextUtils.isEmpty(preview) && preview.equals(String.valueOf(1))) {
            params.put("preview", "1");
        }
        // buildParams with true produces the same headers as buildSignedParams.
        return getApiService().getUserDetail(buildParams("/x3/utaf/qfgple", params, true), params)
                .map(object -> parseUserDetail(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * With null parameters, signRequest signs the path followed by a lone "&".
     */
    public Observable<InviteUrlBean> getInviteUrl() {
        return instance.getApiService().getInviteUrl(buildSignedParams("/x3/kjfo/jupof-koe", null))
                .map(object -> parseInviteUrl(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Subscribing runs parseUserCenter, which refreshes the subscription flag, cached user and
     * photo list as well as returning the data.
     */
    public Observable<UserCenter> getUserCenter() {
        return getApiService().getUserCenter(buildSignedParams("/x3/kjfo/hfvgfo", null))
                .map(object -> parseUserCenter(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends the value as sort and checks ret in doOnNext.
     */
    public Observable<ResultObject> getSortedList(String type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("sort", type);
        return instance.getApiService().updateSortOrder(buildSignedParams("/x3/kjfo/zutgt-jtog", params), type)
                .doOnNext(object -> checkSortResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map. The reply is discarded and errors are only printed, so nothing
     * here clears local session data.
     */
    public void logout() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        getApiService().useFavoriteSummary(buildSignedParams("/x3/utaf/kjf-ethpgltv-jfpohu-ztbfo", params))
                .compose(SchedulerTransformer.ioToMain()).subscribe(o -> { }, e -> e.printStackTrace());
    }

    /**
     * The three account fields are signed from the map and sent as separate arguments in the same
     * values.
     */
    public Observable<ResultObject> submitAccountInfo(String account, String accountName, String idCard) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("account", account);
        params.put("accountName", accountName);
        params.put("idCard", idCard);
        return instance.getApiService()
                .bindWithdrawAccount(buildSignedParams("/x3/kjfo/pelzpn-phhtkvg", params), account, accountName, idCard)
                .doOnNext(object -> checkVoidResultE(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Runs the call synchronously with execute(), so it blocks the calling thread and cannot run
     * on Android's main thread. Retrofit returns a null body for a non-2xx response, and no ret
     * check is done here.
     */
    public ResultObject<OSSInfo> getOssInfo() throws IOException {
        return getApiService().getOssInfo(buildSignedParams("/x3/kjfo/tjj-yfgjgj", null)).execute().body();
    }

    /**
     * Sends taskId and getUser; parseTaskDetail unwraps the single task.
     */
    public Observable<PlayListBean.ListBean> getTaskDetail(String taskId, int getUser) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        params.put("getUser", getUser);
        return instance.getApiService().getTaskUserList(buildSignedParams("/x3/gpjd-ypafj/qfgple", params), taskId, getUser)
                .map(object -> parseTaskDetail(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The reply is checked in map and passed on whole.
     */
    public Observable<ResultObject> operateTask(String taskId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        return instance.getApiService().claimTask(buildSignedParams("/x3/gpjd-ypafj/gupvdj", params), params)
                .map(object -> checkTaskResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends uid and img and checks ret in doOnNext.
     */
    public Observable<ResultObject> postDetailImage(int uid, String img) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("img", img);
        return getApiService().submitPhotoUrl(buildSignedParams("/x3/utaf/qfgple-pzzen", params), uid, img)
                .doOnNext(object -> checkDetailImageResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map and unwraps the Wallet through parseWallet.
     */
    public Observable<Wallet> getWallet() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getWithdrawInfo(buildSignedParams("/x3/kjfo/blguqopb-zpyf", params))
                .map(object -> parseWallet(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The reply is a list of strings, unwrapped by parseListAlt.
     */
    public Observable<List<String>> getUserListAlt(long uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return instance.getApiService().listAppealPhotos(buildSignedParams("/x3/kjfo/kjfo-pzzopljf-eljg", params), uid)
                .map(object -> parseListAlt(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Builds the profile map shared by registerUser. Required fields are always put, while each
     * optional field appears only when its argument is non-null.
     */
    public final TreeMap<String, Object> buildUserParams(String avatarKey, String avatarBlurKey, String age, String nickname,
            String job, String meetCity, String wxNo, String qq, String height, String weight, String introduce, String tag,
            String avatarId, String avatarBlurId, String photo, String shape, String character, String meetScene) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("avatar", avatarKey);
        params.put("blurAvatar", avatarBlurKey);
        params.put("age", age);
        params.put("nickname", nickname);
        // A null optional argument omits the key, whereas an empty string is still sent and
        // signed.
        if (job != null) {
            params.put("profession", job);
        }
        if (meetCity != null) {
            params.put("meetCity", meetCity);
        }
        if (wxNo != null) {
            params.put("weixin", wxNo);
        }
        if (qq != null) {
            params.put("qq", qq);
        }
        if (height != null) {
            params.put("height", height);
        }
        if (weight != null) {
            params.put("weight", weight);
        }
        // signature and tag are put even when null; signRequest skips null values, so a null here
        // is left out of the sign.
        params.put("signature", introduce);
        // These coordinates are fixed at "0" here, not taken from the static latitude and
        // longitude.
        params.put("longitude", "0");
        params.put("latitude", "0");
        params.put("loginCityName", loginCityName);
        params.put("tag", tag);

        if (avatarId != null) {
            params.put("avatarRequestId", avatarId);
        }
        if (avatarBlurId != null) {
            params.put("blurAvatarRequestId", avatarBlurId);
        }
        if (photo != null) {
            params.put("backgroundImage", photo);
        }
        if (shape != null) {
            params.put("shape", shape);
        }
        if (character != null) {
            params.put("character", character);
        }
        if (meetScene != null) {
            params.put("meetScene", meetScene);
        }

        return params;
    }

    /**
     * Signs and sends the caller's map; settings come back through parseUserSetting.
     */
    public Observable<UserSettingBean> getUserSetting(TreeMap<String, Object> params) {
        return instance.getApiService().getUserSettings(buildSignedParams("/x3/yetcpe/yfg-kjfo-jfgglvy", params), params)
                .map(object -> parseUserSetting(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends page and pageSize.
     */
    public Observable<VisitorBean> getVisitors(int page, int size) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("pageSize", size);
        return instance.getApiService().listVisitors(buildSignedParams("/x3/kjfo/xljlgto-eljg", params), page, size)
                .map(object -> parseVisitor(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends type, key and payType; the order comes back through parseResponseOrderC.
     */
    public Observable<ResponseOrder> createPayOrder(int type, String key, String payType) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("key", key);
        params.put("payType", payType);
        return instance.getApiService().submitPayOrder(buildSignedParams("/x3/zpnafvg/bfc-toqfo", params), type, key, payType)
                .map(object -> parseResponseOrderC(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The nickname argument is sent as the content value.
     */
    public Observable<ResultObject> sendMessage(int uid, String nickname) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("content", nickname);
        return instance.getApiService().sendUserMessage(buildSignedParams("/x3/utaf/jfvq-htvgphg", params), uid, nickname)
                .map(object -> checkMessageResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends taskId alone and unwraps a FavoriteBean through parseFavoriteAlt.
     */
    public Observable<FavoriteBean> getFavorite(String taskId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        return instance.getApiService().submitTaskClaim(buildSignedParams("/x3/gpjd-ypaf/pbpoq", params), taskId)
                .map(object -> parseFavoriteAlt(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * An empty content value is signed, giving "&content=" in the signed text, and the same empty
     * string is sent.
     */
    public Observable<CheckVipDiscountStatusBean> checkVipDiscountStatus() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", "");
        return instance.getApiService()
                .checkVipDiscount(buildSignedParams("/x3/kjfo/hufhd-xlz-qljhtkvg-jgpgkj", params), "")
                .map(object -> parseVipDiscountStatus(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * apiType 1 sends "ty", 2 sends "ali", and any other value omits the key. For example, (code,
     * auth, 3) sends only accessCode, authCode, loginCityName and parentId.
     */
    public Observable<LoginBean> loginWithCode(String accessCode, String authCode, int apiType) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        if (apiType == 1) {
            params.put("apiType", "ty");
        } else if (apiType == 2) {
            params.put("apiType", "ali");
        }
        params.put("accessCode", accessCode);
        params.put("authCode", authCode);
        params.put("loginCityName", loginCityName);
        // A parentId never stored falls back to 0.
        params.put("parentId", KvStore.getInt("parentId", 0));
        // Built with buildHeaders(true, true), so the device id goes in the unique header, and
        // handleLoginWithToken stores the session.
        return instance.getApiService().loginByInviteCode(buildHeaders("/x3/etylv/jfhofg-soff", params, true, true), params)
                .map(object -> handleLoginWithToken(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * checkoneself 0 calls getAppointmentInfo, and any other value calls getPlazaAppointment; each
     * signs its own path over the same plazaId map.
     */
    public Observable<AppointmentInfo> getPlazaDetail(int plazaId, int checkoneself) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return (checkoneself == 0 ? getApiService().getAppointmentInfo(buildSignedParams("/x3/zepip/qfgple", params), plazaId)
                : getApiService().getPlazaAppointment(buildSignedParams("/x3/zepip/cotpq-qfgple", params), plazaId))
                .map(object -> parseAppointmentInfo(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map; parseWalletAlt unwraps the result.
     */
    public Observable<Wallet> getBalance() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getWalletOverview(buildSignedParams("/x3/kjfo/lvhtaf-txfoxlfb", params))
                .map(object -> parseWalletAlt(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Null parameters, so the signed text is the path plus "&".
     */
    public Observable<AuthenticateInfo> getAuthenticateInfo() {
        return instance.getApiService()
                .getAuthenticateInfo(buildSignedParams("/x3/pkgufvglhpgf/pkgufvglhpgf-qfgplej", null))
                .map(object -> parseAuthenticateInfo(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Checks the device login state and answers whether oneselfSwitch is 1. parseCheckLogin
     * refreshes the stored token, tourist flag, user and YunInfo along the way.
     */
    public Observable<Boolean> checkDeviceLogin(int flag) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("loginCityName", loginCityName);
        params.put("flag", flag);
        params.put("checkOneself", 1);
        // The device id is created once and then reused from KvStore, so the same value is sent on
        // every later call.
        String identify = KvStore.getStringOr("device_id", "");
        if (TextUtils.isEmpty(identify)) {
            identify = PageInfo.createDeviceId();
            KvStore.putString("device_id", identify);
        }
        params.put("unique", identify);
        // buildParams sends an empty unique header, so the device id travels only as the unique
        // parameter here.
        return instance.getApiService().checkLogin(buildParams("/x3/kjfo/hufhd-etylv", params, true), params)
                .map(object -> parseCheckLogin(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map; parseTaskList unwraps the result.
     */
    public Observable<TaskListBean> getTaskList() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return getApiService().listTasks(buildSignedParams("/x3/gpjd/eljg", params))
                .map(object -> parseTaskList(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Fire-and-forget: the reply is ignored and errors are only printed.
     */
    public void reportUuid(String uuid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uuid", uuid);
        instance.getApiService().reportDeviceUuid(buildSignedParams("/x3/cfupxlto/phglxpgltv", params), uuid)
                .compose(SchedulerTransformer.ioToMain()).subscribe(o -> { }, e -> e.printStackTrace());
    }

    /**
     * Sends mobile, smsCode and passwd, checking ret in doOnNext.
     */
    public Observable<ResultObject> resetPassword(String mobile, String smsCode, String passwd) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        params.put("passwd", passwd);
        return instance.getApiService().resetPassword(buildSignedParams("/x3/etylv/ofjfg-zbq", params), mobile, smsCode, passwd)
                .doOnNext(object -> checkResetPasswordResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The path picks the endpoint: the one literal path calls checkUserAccount, and any other path
     * calls checkPlazaAccount. Both are signed with the path given.
     */
    public Observable<CheckAccountBean> getCheckAccount(String path, long uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return ("/x3/kjfo/hufhd-phhtkvg".equals(path)
                ? instance.getApiService().checkUserAccount(buildSignedParams(path, params), uid)
                : instance.getApiService().checkPlazaAccount(buildSignedParams(path, params), uid))
                .map(object -> parseCheckAccount(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The arguments are sent under different keys: title as content, desc as contactInfo and tag
     * as imgList.
     */
    public Observable<ResultObject> submitFeedbackContent(String title, String desc, String tag) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", title);
        params.put("contactInfo", desc);
        params.put("imgList", tag);
        return instance.getApiService()
                .submitFeedback(buildSignedParams("/x3/sffqcphd/zkcelju", params), title, desc, tag)
                .map(object -> checkFeedbackResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Uses buildHeaders(true, true), so the device id is sent. Unlike sendMobileCode, there is no
     * delay before the ret check.
     */
    public Observable<ResultObject> sendSmsCode(String phoneNumber) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", phoneNumber);
        return instance.getApiService().sendLoginSms(buildHeaders("/x3/etylv/jfvq-jaj", params, true, true), phoneNumber)
                .doOnNext(object -> checkVoidResultG(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map; parseFavorite unwraps the result.
     */
    public Observable<FavoriteBean> getFavoriteList() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().convertBalanceToCoins(buildSignedParams("/x3/kjfo/cpepvhf-jblghu-htlv", params))
                .map(object -> parseFavorite(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The error map is a nested value; signRequest appends it through its toString, so an error of
     * {code=500} is signed as "&error={code=500}" before encoding.
     */
    public Observable<ResultObject> reportRequestError(int type, String requestUrl, TreeMap<String, Object> error) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("request_url", requestUrl);
        params.put("error", error);
        return instance.getApiService().submitTrack(buildSignedParams("/x3/cfupxlto/ety", params), params)
                .map(object -> checkErrorReportResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Null parameters; parseAppealList unwraps the list.
     */
    public Observable<AppealListBean> getAppealList() {
        return getApiService().listAppeals(buildSignedParams("/x3/kjfo/pzzopljf-eljg", null))
                .map(object -> parseAppealList(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs and sends the caller's map on the same path as getDefaultShareConfig, which sends no
     * parameters.
     */
    public Observable<GlobalBean.ShareConfigBean> getShareConfig(TreeMap<String, Object> params) {
        return instance.getApiService().getShareConfigWithParams(buildSignedParams("/x3/phglxlgn/jupof-txfoxlfb", params), params)
                .map(object -> parseShareConfigC(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Answers with the uid found for the mobile number, read from the reply by parseLongValue.
     */
    public Observable<Long> getMobileUid(String mobile) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        return instance.getApiService().queryFavoriteByMobile(buildSignedParams("/x3/ofyljgfo/hufhd-ofyljgfo", params), mobile)
                .map(object -> parseLongValue(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * type and isCheck are fixed at 1 and passed as literals matching the signed map.
     */
    public Observable<CheckPopupBean> getPopupCheck() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", 1);
        params.put("isCheck", 1);
        return instance.getApiService().setCheckPopup(buildSignedParams("/x3/kjfo/golyyfo-ztzkz", params), 1, 1)
                .compose(SchedulerTransformer.ioToMain())
                .map(object -> parsePopupCheck(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends the avatar keys and their request ids on the shared profile path; parseLoginUserInfoB
     * updates the cached user with the result.
     */
    public Observable<UserInfo> updateAvatar(String avatarKey, String blurAvatarKey,
                                                   String avatarId, String blurAvatarId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("avatar", avatarKey);
        params.put("blurAvatar", blurAvatarKey);
        params.put("avatarRequestId", avatarId);
        params.put("blurAvatarRequestId", blurAvatarId);
        return getApiService()
                .loginWithAvatar(buildSignedParams("/x3/kjfo/kzqpgf", params), avatarKey, blurAvatarKey, avatarId, blurAvatarId)
                .map(object -> parseLoginUserInfoB(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Fire-and-forget with the device id in the headers; the caller's map is signed and sent, and
     * loginCityName in it is refreshed first.
     */
    public void postUpdate(TreeMap<String, Object> params) {
        instance.getApiService().submitDeviceInfo(buildHeaders("/x3/cfupxlto/oljd-qfxlhf", params, true, true), params)
                .compose(SchedulerTransformer.ioToMain()).subscribe(o -> { }, e -> e.printStackTrace());
    }

    /**
     * Posts an empty signed map; parseUserBalance unwraps the result.
     */
    public Observable<UserBalanceBean> getBalanceAlt() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getUserBalance(buildSignedParams("/x3/kjfo/cpepvhf", params))
                .compose(SchedulerTransformer.ioToMain())
                .map(object -> parseUserBalance(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * buildParams with false copies the longitude and latitude headers from the map instead of the
     * static fields. Those values must be strings, and missing keys give null headers.
     */
    public void postRecord(TreeMap<String, Object> params) {
        instance.getApiService().reportDeviceData(buildParams("/x3/cfupxlto/cfupxlto", params, false), params)
                .compose(SchedulerTransformer.ioToMain()).subscribe(o -> { }, e -> e.printStackTrace());
    }

    /**
     * Null parameters; the reply is checked in doOnNext and passed on whole.
     */
    public Observable<ResultObject> getSubscribe() {
        return getApiService().clearUserData(buildSignedParams("/x3/kjfo/hefpo-slof-ettd", null))
                .doOnNext(object -> checkVoidResultM(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends reason, aid and img and checks ret in map.
     */
    public Observable<ResultObject> submitReport(String reason, String aid, String img) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("reason", reason);
        params.put("aid", aid);
        params.put("img", img);
        return instance.getApiService()
                .submitAppeal(buildSignedParams("/x3/kjfo/kjfo-pzzopljf-pzzfpe", params), reason, aid, img)
                .map(object -> checkSubmitReportResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map; parseWalletC unwraps the result.
     */
    public Observable<Wallet> getWalletB() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getWalletSummary(buildSignedParams("/x3/kjfo/bpeefg", params))
                .map(object -> parseWalletC(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Adds the current position and city to the caller's map, which the caller therefore sees
     * changed. It sends the map with the device id, and parseRegisterUserInfo stores the returned
     * user.
     */
    public Observable<UserInfo> updateUserInfo(TreeMap<String, Object> params) {
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("loginCityName", loginCityName);
        return getApiService().registerAccount(buildHeaders("/x3/kjfo/htazefgf", params, true, true), params)
                .map(object -> parseRegisterUserInfo(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Fire-and-forget; the caller's map is signed and sent as is.
     */
    public void postLocation(TreeMap<String, Object> params) {
        instance.getApiService().submitLaRequest(buildSignedParams("/x3/la/pzz-hpeecphd", params), params)
                .compose(SchedulerTransformer.ioToMain()).subscribe(o -> { }, e -> e.printStackTrace());
    }

    /**
     * Null parameters; parseMemberPrice unwraps the result.
     */
    public Observable<MemberPrice> getMemberPrice() {
        return instance.getApiService().getMemberPrices(buildSignedParams("/x3/kjfo/afacfo-hfvgfo", null))
                .map(object -> parseMemberPrice(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends every filter with fixed version 1. getPhoto follows CityFragment.showPhoto, and
     * loginCityName is replaced by an empty string when null.
     */
    public Observable<CityForestObjectBean> searchCityForest(int page, int gender, String meetCity, String keyword,
            int type, String lat, String lng, int isOnline, int isOrde, String searchCity, int isVip, int active,
            int defaultPage, String age) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("gender", gender);
        params.put("meetCity", meetCity);
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("isOnline", isOnline);
        params.put("isOrde", isOrde);
        params.put("searchCity", searchCity);
        params.put("isVip", isVip);
        params.put("defaultPage", defaultPage);
        params.put("version", 1);
        params.put("active", active);
        // Only a showPhoto of exactly 1 asks for photos; every other value sends 0.
        params.put("getPhoto", CityFragment.showPhoto != 1 ? 0 : 1);
        params.put("latitude", lat);
        params.put("longitude", lng);
        String cityName = loginCityName;
        params.put("loginCityName", cityName == null ? "" : cityName);
        params.put("age", age);
        return getApiService().getCityForestObject(buildSignedParams("/x3/utaf/eljg", params), params)
                .map(object -> parseCityForest(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends taskId and unwraps a FavoriteBean through parseCheckTask.
     */
    public Observable<FavoriteBean> checkTask(int taskId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        return instance.getApiService().checkPlayStatus(buildSignedParams("/x3/gpjd-ypafj/hufhd-rtlv", params), params)
                .map(object -> parseCheckTask(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * uid is sent as a string, unlike the int uids elsewhere, and appears that way in the
     * signature.
     */
    public Observable<FavoriteBean> inviteToTask(String uid, int taskId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("taskId", taskId);
        return instance.getApiService().fetchPlayFavorite(buildSignedParams("/x3/gpjd-ypafj/lvxlgf", params), params)
                .map(object -> parseInviteTask(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * passThrough does no ret check, so a refusal from the server reaches subscribers as an
     * ordinary reply.
     */
    public Observable<ResultObject> fetchStatus() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().requestWechatAction(buildSignedParams("/x3/kjfo/ofelfxf-bw-zkc", params))
                .map(object -> passThrough(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Fire-and-forget with buildParams false, so the same header rule as postRecord applies.
     */
    public void postRecordExtra(TreeMap<String, Object> params) {
        instance.getApiService().reportAnalytics(buildParams("/x3/cfupxlto/cfupxlto-jpn-ufeet", params, false), params)
                .compose(SchedulerTransformer.ioToMain()).subscribe(o -> { }, e -> e.printStackTrace());
    }

    /**
     * Signs and sends the caller's map; parseTaskInfo unwraps the result.
     */
    public Observable<PlayListBean.ListBean.TaskInfoBean> editTask(TreeMap<String, Object> params) {
        return instance.getApiService().getTaskInfo(buildSignedParams("/x3/gpjd-ypafj/fqlg", params), params)
                .map(object -> parseTaskInfo(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Null parameters; parseApkVersion unwraps the result.
     */
    public Observable<ApkVersionBean> getApkVersion() {
        return instance.getApiService().getApkVersion(buildSignedParams("/x3/xfojltv/hufhd-xfojltv", null))
                .map(object -> parseApkVersion(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Arguments are sent under other keys: sort as gender, status as order and checkOneself as
     * needPhoto. getFavorite is fixed at 1.
     */
    public Observable<AppointmentRespondBean> getRecommendList(int page, int sort, String cityName, int status, int checkOneself) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("gender", sort);
        params.put("meetCityName", cityName);
        params.put("order", status);
        params.put("getFavorite", 1);
        params.put("needPhoto", checkOneself);
        return getApiService()
                .searchAppointments(buildSignedParams("/x3/zepip/zepip-eljg", params), page, sort, cityName, status, 1, checkOneself)
                .map(object -> parseAppointmentRespond(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Same path as getShareConfig but with no parameters, and the reply is unwrapped by
     * parseShareConfig.
     */
    public Observable<GlobalBean.ShareConfigBean> getDefaultShareConfig() {
        return instance.getApiService().getShareConfig(buildSignedParams("/x3/phglxlgn/jupof-txfoxlfb", null))
                .map(object -> parseShareConfig(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends page; parseShareList unwraps the list.
     */
    public Observable<List<ShareListBean>> getShareList(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        return instance.getApiService().listShareRecords(buildSignedParams("/x3/jupof/jupof-eljg", params), page)
                .map(object -> parseShareList(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Called by the login handlers when isRegister is 1. It sends a "__register" analytics event
     * with the uid as a string, then passes the uid to ConversionTracker.
     */
    public final void trackRegister(long uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", String.valueOf(uid));
        Analytics.onEvent(App.getContext(), "__register", map);
        ConversionTracker.onRegister(uid);
    }

    /**
     * Sends page; parseCoinBill unwraps the bill.
     */
    public Observable<CoinBillBean> getCoinBill(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        return instance.getApiService().getCoinBills(buildSignedParams("/x3/kjfo/htlv-clee", params), page)
                .map(object -> parseCoinBill(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends searchCity and unwraps a FavoriteBean through parseSearchCityResult.
     */
    public Observable<FavoriteBean> setSearchCity(String searchCity) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("searchCity", searchCity);
        return getApiService().getFavoriteSummary(buildSignedParams("/x3/utaf/yfg-ethpgltv-jfpohu-ztbfo", params), params)
                .map(object -> parseSearchCityResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The reply is a ReportList, unwrapped by parseReportList.
     */
    public Observable<List<String>> getCityForestListRequestAlt(int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        return getApiService().listReports(buildSignedParams("/x3/ofztog/ofztog-eljg", params), type)
                .map(list -> parseReportList(list)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * type and fire are each sent only as 0 or 1, and pid on every call. For example, (7, 1, -1)
     * sends pid 7 and type 1.
     */
    public Observable<ResultObject> updatePhotoSetting(int pid, int type, int fire) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", pid);
        if (type == 0 || type == 1) {
            params.put("type", type);
        }
        if (fire == 0 || fire == 1) {
            params.put("fire", fire);
        }
        return instance.getApiService().updatePhotoSettings(buildSignedParams("/x3/kjfo/zutgt-jfg", params), params)
                .doOnNext(object -> checkVoidResultAlt(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends uid and checks ret in doOnNext.
     */
    public Observable<ResultObject> removeBlacklist(int uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getApiService().unmarkUser(buildSignedParams("/x3/kjfo/cephd-qfe", params), uid)
                .doOnNext(object -> checkRemoveBlacklistResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * An empty inviteCode is signed and the same empty string is sent.
     */
    public Observable<ReceiveFreeCodeBean> receiveFreeCode() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("inviteCode", "");
        return instance.getApiService().receiveFreeCode(buildSignedParams("/x3/kjfo/ofhflxf-soff-htqf", params), "")
                .map(object -> parseReceiveFreeCode(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The reply is held 1.5 seconds before parseDetailB checks it. A non-zero ret is an ordinary
     * item and waits too, while a transport error, which delay does not hold, arrives at once.
     */
    public Observable<DetailBean> getPaidDetail(long uid, int type, String orderId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("type", type);
        params.put("orderId", orderId);
        return getApiService().getPayDetail(buildSignedParams("/x3/utaf/qfgple-zpn-ettd", params), uid, type, orderId)
                .delay(1500L, TimeUnit.MILLISECONDS).map(object -> parseDetailB(object))
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends the order fields with ymdPayType fixed to "ZFB"; one map is both signed and sent.
     */
    public Observable<HCPayBean> createAlipayOrder(RequestOrder requestOrder) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", requestOrder.getType());
        params.put("key", requestOrder.getKey());
        params.put("buid", requestOrder.getBuid());
        params.put("photoId", requestOrder.getPhotoId());
        params.put("amount", requestOrder.getAmount());
        params.put("plazaId", requestOrder.getPlazaId());
        params.put("ymdPayType", "ZFB");
        return instance.getApiService().createHcPayment(buildSignedParams("/x3/zpnafvg/naq-toqfo", params), params)
                .map(object -> parseHCPay(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends type; parseCityForestList unwraps the array.
     */
    public Observable<List<CityForestListBean>> getCityForestList(int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        return getApiService().listCityForests(buildSignedParams("/x3/kjfo/spxtolgf-eljg", params), params)
                .map(array -> parseCityForestList(array)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map.
     */
    public Observable<PlazaPopupConfigBean> getPlazaPopupConfig() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getPlazaPopupConfig(buildSignedParams("/x3/zepip/yfg-ztzkz-htvsly", params))
                .map(object -> parsePlazaPopupConfig(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map.
     */
    public Observable<GlobalTabBean> getGlobalTab() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getGlobalTabs(buildSignedParams("/x3/yetcpe/gpc", params))
                .map(object -> parseGlobalTab(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs and sends the caller's map; the data comes back untyped.
     */
    public Observable<Object> applyWithParams(TreeMap<String, Object> params) {
        return instance.getApiService().applyFreeCode(buildSignedParams("/x3/kjfo/pzzen-soff-htqf", params), params)
                .map(object -> getUserFavorite(object)).compose(SchedulerTransformer.ioToMain());
    }

    public Observable<AuthenticateCallbackBean> verifyCallback(TreeMap<String, Object> params) {
        // signed over a sorted copy of the caller's parameters
        TreeMap<String, Object> sortedParams = new TreeMap<>(String::compareTo);
        sortedParams.putAll(params);
        // The caller's original map is what gets sent; at this point it holds the same entries as
        // the signed copy.
        return instance.getApiService()
                .submitAuthenticateCallback(buildSignedParams("/x3/pkgufvglhpgf/xfolsn-hpeecphd", sortedParams), params)
                .map(object -> parseAuthenticateCallback(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends uid; parseDetail unwraps the detail.
     */
    public Observable<DetailBean> getUserDetailByUid(long uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getApiService().getUserDetailByUid(buildSignedParams("/x3/utaf/hupg-qfgple", params), uid)
                .map(object -> parseDetail(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends the order fields including videoId and lookType; each is signed from the map and
     * passed to the service one by one.
     */
    public Observable<ResponseOrder> createCoinOrder(RequestOrder requestOrder) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", requestOrder.getType());
        params.put("key", requestOrder.getKey());
        params.put("buid", requestOrder.getBuid());
        params.put("photoId", requestOrder.getPhotoId());
        params.put("amount", requestOrder.getAmount());
        params.put("plazaId", requestOrder.getPlazaId());
        params.put("videoId", requestOrder.getVideoId());
        params.put("lookType", requestOrder.getLookType());
        return instance.getApiService()
                .createVideoPayment(buildSignedParams("/x3/zpnafvg/jfvelv-htlv-toqfo", params), requestOrder.getType(),
                        requestOrder.getKey(), requestOrder.getBuid(), requestOrder.getPhotoId(), requestOrder.getAmount(),
                        requestOrder.getPlazaId(), requestOrder.getVideoId(), requestOrder.getLookType())
                .map(object -> parseResponseOrderD(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map and passes the reply on after the ret check.
     */
    public Observable<ResultObject> submitVerify() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().commitVerification(buildSignedParams("/x3/pkgufvglhpgf/htaalg-xfolsn", params))
                .map(object -> checkVerifyResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map and passes the reply on after the ret check.
     */
    public Observable<ResultObject> postAccountRequest() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().refreshAccountStatus(buildSignedParams("/x3/kjfo/kvclvq-kjfo-phhtkvg", params))
                .map(object -> checkAccountRequestResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Fetches and stores the global config in the background. A failed request or a non-zero ret
     * is retried up to twice, so up to three attempts are made. Because the timeout sits after
     * retry, all attempts together must answer within 3 seconds, and failures are only printed.
     */
    public void loadGlobalConfig() {
        getApiService().getGlobalConfig(buildSignedParams("/x3/yetcpe/lvqfw", null)).map(object -> parseGlobalConfig(object))
                .retry(2L, e -> shouldRetry(e)).timeout(3L, TimeUnit.SECONDS).compose(SchedulerTransformer.ioToMain())
                .subscribe(o -> { }, e -> e.printStackTrace());
    }

    /**
     * Posts an empty signed map.
     */
    public Observable<VisitorUnreadBean> getUnreadVisitors() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getVisitorUnread(buildSignedParams("/x3/kjfo/xljlgto-kvofpq", params))
                .map(object -> parseVisitorUnread(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends taskId and unwraps a FavoriteBean through parseTaskFavorite.
     */
    public Observable<FavoriteBean> getTaskFavorite(String taskId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        return instance.getApiService().submitTaskAction(buildSignedParams("/x3/gpjd-ypaf/yopvg", params), params)
                .map(object -> parseTaskFavorite(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The reply waits 1.5 seconds before the ret check in doOnNext; a transport error is not held.
     */
    public Observable<ResultObject> sendLoginCode(String mobile) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        return instance.getApiService().sendLoginCode(buildSignedParams("/x3/etylv/jfvq-etylv-htqf", params), mobile)
                .delay(1500L, TimeUnit.MILLISECONDS).doOnNext(object -> checkLoginCodeResult(object))
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * amount is a float, so it is signed in Float.toString form: 12.5f appears as "12.5" and 10f
     * as "10.0".
     */
    public Observable<ResultObject> payAmount(float amount) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("amount", amount);
        return instance.getApiService().withdrawAmount(buildSignedParams("/x3/kjfo/jfvelvcl-blguqopb", params), amount)
                .map(object -> checkPayAmountResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Request headers: auth token, client info, optional position and device id, and the request signature.
     */
    public final HashMap<String, String> buildHeaders(String path, TreeMap<String, Object> params, boolean decodeUrl, boolean validIMEI) {
        // Taken once and used for both the timestamp header and the signature below, so the two
        // always match.
        final long ts = System.currentTimeMillis();

        HashMap<String, String> headers = new HashMap<>();
        // Uses whatever token KvStore holds; verifyFace and getAuthFaceidWithToken overwrite this
        // header after the call.
        headers.put("Authorization", "token " + KvStore.getString("token"));
        headers.put("User-Agent", userAgent);
        // decodeUrl true takes the position from the static fields, while false takes it from the
        // params map.
        if (decodeUrl) {
            // With locationStatus 0 the static position is sent, and empty values become "0"; any
            // other status sends "0" for both.
            if (CityFragment.locationStatus == 0) {
                headers.put("longitude", TextUtils.isEmpty(longitude) ? "0" : longitude);
                headers.put("latitude", TextUtils.isEmpty(latitude) ? "0" : latitude);
            } else {
                headers.put("longitude", "0");
                headers.put("latitude", "0");
            }
            // Refreshes loginCityName in the caller's own map before signing, so the signed and
            // sent values agree and the change stays in the map.
            if (params != null && params.containsKey("loginCityName")) {
                String cityName = loginCityName;
                params.put("loginCityName", cityName == null ? "" : cityName);
            }
        } else if (params != null) {
            // Copies position from the map, so the values must be strings; a missing key puts a
            // null header value.
            headers.put("longitude", (String) params.get("longitude"));
            headers.put("latitude", (String) params.get("latitude"));
        }
        headers.put("version", version);
        headers.put("union", "CF000001");
        // Restores the default channel when it has become empty, changing the static field for
        // later calls too.
        if (TextUtils.isEmpty(channel)) {
            channel = "syhuawei";
        }
        headers.put("channel", channel);
        headers.put("channelId", channel);
        headers.put("phoneType", Build.MODEL);
        headers.put("timestamp", String.valueOf(ts));
        // With validIMEI false the unique header is an empty string, which is what buildParams and
        // buildSignedParams always produce.
        if (validIMEI) {
            String deviceString = KvStore.getStringOr("device_id", "");
            if (TextUtils.isEmpty(deviceString)) {
                deviceString = PageInfo.createDeviceId();
                KvStore.putString("device_id", deviceString);
            }
            headers.put("unique", deviceString);
        } else {
            headers.put("unique", "");
        }
        headers.put("idfa", "0");
        headers.put("appid", "13");
        // Sends an empty string when MainActivity.lastSignCode is null.
        headers.put("shareId", MainActivity.lastSignCode == null ? "" : MainActivity.lastSignCode);
        // Computed last, after the loginCityName rewrite above, so the signature covers the final
        // parameter values.
        headers.put("sign", signRequest(path, params, ts));
        return headers;
    }

    /**
     * Posts an empty signed map.
     */
    public Observable<UsersBean> getUsersList() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getUsersList(buildSignedParams("/x3/utaf/yfg-hupg-kjfoj", params))
                .compose(SchedulerTransformer.ioToMain())
                .map(object -> parseUsers(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signed without the device id, unlike sendSmsCode; the reply waits 1.5 seconds before the ret
     * check.
     */
    public Observable<ResultObject> sendMobileCode(String phoneNumber) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", phoneNumber);
        return instance.getApiService().sendSmsCode(buildSignedParams("/x3/kjfo/jfvq-jaj", params), phoneNumber)
                .delay(1500L, TimeUnit.MILLISECONDS).doOnNext(object -> checkVoidResult(object))
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map.
     */
    public Observable<HomeBannerBean> getHomeBanner() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getHomeBanners(buildSignedParams("/x3/utaf/cpvvfo", params))
                .map(object -> parseHomeBanner(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Null parameters with the device id in the headers. ResultTransformer.create() handles the
     * reply instead of a parse helper.
     */
    public Observable<ResultObject> logoutWithServer() {
        return instance.getApiService().clearSession(buildHeaders("/x3/etylv/tkg", null, true, true))
                .compose(ResultTransformer.create());
    }

    /**
     * Null parameters; parseWechatQcode unwraps the result.
     */
    public Observable<WechatQcodeBean> getWechatQcode() {
        return instance.getApiService().getWechatQrcode(buildSignedParams("/x3/kjfo/yfg-bw-mohtqf", null))
                .map(object -> parseWechatQcode(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * type 0 calls likePlaza, and any other value calls cancelPlazaLike. No ret check is done, so
     * callers get the raw reply.
     */
    public Observable<ResultObject<GiveLikeBean>> giveLike(int plazaId, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return (type == 0 ? instance.getApiService().likePlaza(buildSignedParams("/x3/zepip/eldf", params), plazaId)
                : instance.getApiService().cancelPlazaLike(buildSignedParams("/x3/zepip/cotpq-eldf", params), plazaId))
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends uid and unwraps a FavoriteBean through parseFavoriteF.
     */
    public Observable<FavoriteBean> getFavoriteByUid(int uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getApiService().removeFavorite(buildSignedParams("/x3/kjfo/spxtolgf-qfe", params), uid)
                .map(object -> parseFavoriteF(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Null parameters; parseShareReward unwraps the result.
     */
    public Observable<ShareRewardBean> getShareReward() {
        return instance.getApiService().getShareReward(buildSignedParams("/x3/phglxlgn/jupof-bw-jkhhfjj", null))
                .map(object -> parseShareReward(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map; parseWalletD unwraps the result.
     */
    public Observable<Wallet> getWalletC() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getCoinBalance(buildSignedParams("/x3/kjfo/htlv-cpepvhf", params))
                .map(object -> parseWalletD(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs and sends the caller's map on the shared profile path. parseRegister rejects a reply
     * without a user.
     */
    public Observable<RegisterBean> postRegister(TreeMap<String, Object> params) {
        return getApiService().registerByForm(buildSignedParams("/x3/kjfo/kzqpgf", params), params)
                .map(object -> parseRegister(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map.
     */
    public Observable<VerifyProgressBean> getVerifyProgress() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getVerifyProgress(buildSignedParams("/x3/pkgufvglhpgf/xfolsn-zotyofjj", params))
                .map(object -> parseVerifyProgress(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Starts a payment from the server's DataBean. It builds an XML request, Base64-encodes it,
     * posts it to the gateway, and opens an alipays link carrying the same encoded text.
     */
    public void startAlipayPay(Activity activity, HCPayBean.DataBean dataBean) {
        StringBuilder xmlData = new StringBuilder();
        // Fields are written in a fixed order, each value through its toString, so a null getter
        // result appears as the text "null".
        xmlData.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
                .append("<AggregatePayRequest>\n")
                .append("<MerchantNo>")
                .append(dataBean.getMerchantNo())
                .append("</MerchantNo>\n")
                .append("<MerchantOrderNo>")
                .append(dataBean.getMerchantOrderNo())
                .append("</MerchantOrderNo>\n")
                .append("<PayType>")
                .append(dataBean.getPayType())
                .append("</PayType>\n")
                .append("<Amount>")
                .append(dataBean.getAmount())
                .append("</Amount>\n")
                .append("<Subject>")
                .append(dataBean.getSubject())
                .append("</Subject>\n")
                .append("<Desc>")
                .append(dataBean.getDesc())
                .append("</Desc>\n")
                .append("<CompanyNo>")
                .append(dataBean.getCompanyNo())
                .append("</CompanyNo>\n")
                .append("<RandomStr>")
                .append(dataBean.getRandomStr())
                .append("</RandomStr>\n")
                .append("<AdviceUrl>")
                .append(dataBean.getAdviceUrl())
                .append("</AdviceUrl>\n")
                .append("<SubAppid>")
                .append(dataBean.getSubAppid())
                .append("</SubAppid>\n")
                .append("<UserId>")
                .append(dataBean.getUserId())
                .append("</UserId>\n")
                .append("<SubMerchantType>")
                .append(dataBean.getSubMerchantType())
                .append("</SubMerchantType>\n")
                .append("<PayWay>")
                .append(dataBean.getPayWay())
                .append("</PayWay>\n")
                .append("<SignInfo>")
                .append(dataBean.getSignInfo())
                .append("</SignInfo>\n")
                .append("</AggregatePayRequest>");

        // NO_WRAP keeps the Base64 on one line. getBytes() uses the platform default charset,
        // which is UTF-8 on Android.
        String encodedData = Base64.encodeToString(xmlData.toString().getBytes(), Base64.NO_WRAP);
        // The gateway post is not awaited. The app launch below starts immediately, without
        // waiting for its response.
        // The aggregate gateway's address is a setting ("payGatewayUrl"); the first commit's by default.
        String gateway = KvStore.getStringOr("payGatewayUrl", "https://paygw.yemadai.com");
        instance.getApiService().postToDynamicUrl(gateway + "/scan/v2/transReq", encodedData)
                .compose(SchedulerTransformer.ioToMain()).subscribe(o -> { }, e -> e.printStackTrace());

        // The same encoded request is appended to the alipays link that is opened below.
        String uri = "alipays://platformapi/startApp?appId=20000067&url=" + gateway + "/scan/merchant/dopay?requestDomain=" + encodedData;
        // startActivity throws when no installed app handles the alipays scheme; the catch then
        // shows a dialog whose positive button runs openAlipayDownload.
        try {
            Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            activity.startActivity(alipayIntent);

        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("\u672a\u68c0\u6d4b\u5230\u652f\u4ed8\u5b9d\u5ba2\u6237\u7aef\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5\u3002")
                    .setPositiveButton("\u7acb\u5373\u5b89\u88c5", (dialog, which) -> openAlipayDownload(activity, dialog, which))
                    .setNegativeButton("\u53d6\u6d88", null)
                    .show();
        }
    }

    /**
     * Fire-and-forget; the reply is ignored and errors are only printed.
     */
    public void postNotice() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        getApiService().reportShare(buildSignedParams("/x3/kjfo/pqq-jupof-vka", params))
                .compose(SchedulerTransformer.ioToMain()).subscribe(o -> { }, e -> e.printStackTrace());
    }

    /**
     * Null parameters; parseUserList unwraps the array.
     */
    public Observable<List<UserInfo>> getUserList() {
        return getApiService().listUsers(buildSignedParams("/x3/kjfo/cephd-eljg", null))
                .map(array -> parseUserList(array)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends uid and unwraps a FavoriteBean through parseAddFavorite.
     */
    public Observable<FavoriteBean> addFavorite(int uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getApiService().addFavorite(buildSignedParams("/x3/kjfo/spxtolgf", params), uid)
                .map(object -> parseAddFavorite(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Null parameters; parseArrayListC unwraps the array.
     */
    public Observable<List<PushBean>> getPushList() {
        return instance.getApiService().listPushMessages(buildSignedParams("/x3/kjfo/zkju-eljg", null))
                .map(array -> parseArrayListC(array)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends the face result with the given token instead of the stored one. The signature covers
     * only path, parameters and timestamp, so replacing the Authorization header afterwards leaves
     * it valid.
     */
    public Observable<ResultObject> verifyFace(String token, String faceId, int status, String orderId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // An empty or null faceId is sent as the four-letter text "null".
        params.put("faceSign", TextUtils.isEmpty(faceId) ? "null" : faceId);
        params.put("verifyStatus", status);
        params.put("orderNo", orderId);

        HashMap<String, String> header = buildHeaders("/x3/pkgufvglhpgf/tvfjfes-hpeecphd", params, true, true);
        header.put("Authorization", "token " + token);
        return getApiService().submitVerifyCallback(header, params)
                .compose(SchedulerTransformer.ioToMain())
                .map(object -> checkResultPassJ(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends pid, content, remarks and plazaId, checking ret in map.
     */
    public Observable<ResultObject> reportPlaza(int pid, int content, String remarks, int plazaId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", pid);
        params.put("content", content);
        params.put("remarks", remarks);
        params.put("plazaId", plazaId);
        return instance.getApiService()
                .submitPlazaReport(buildSignedParams("/x3/ofztog/opqlt-ofztog", params), pid, content, remarks, plazaId)
                .map(object -> checkReportPlazaResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * type 0 calls unlikePlaza, and any other value calls removePlazaVote. The raw reply is
     * returned unchecked.
     */
    public Observable<ResultObject<GiveLikeBean>> undoLike(int plazaId, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return (type == 0 ? instance.getApiService().unlikePlaza(buildSignedParams("/x3/zepip/ofatxf-eldf", params), plazaId)
                : instance.getApiService().removePlazaVote(buildSignedParams("/x3/zepip/ofatxf-cotpq-eldf", params), plazaId))
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * An empty content value is signed and the same empty string is sent; checkOneself is not
     * added to the request.
     */
    public Observable<CheckPublishBean> getPublishCheck(int checkOneself) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", "");
        return instance.getApiService().checkPublishContent(buildSignedParams("/x3/zepip/kjfo-qnvpalh", params), "")
                .map(object -> parseCheckPublish(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * type 0 removes a comment, and any other value removes a reply. Both send plazaId and
     * commentId, and neither checks ret.
     */
    public Observable<ResultObject> deleteComment(int plazaId, int commentId, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        params.put("commentId", commentId);
        return (type == 0
                ? instance.getApiService().removeComment(buildSignedParams("/x3/zepip/htaafvg-qfe", params), plazaId, commentId)
                : instance.getApiService().removeCommentReply(buildSignedParams("/x3/zepip/cotpq-htaafvg-qfe", params), plazaId, commentId))
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map; parseWalletB unwraps the result.
     */
    public Observable<Wallet> getWalletD() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getWalletDetail(buildSignedParams("/x3/kjfo/bpeefg-apv", params))
                .map(object -> parseWalletB(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs with the device id; handleLoginWithMobile stores the session without any registration
     * event.
     */
    public Observable<LoginBean> loginWithMobile(String account, String passwd) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", account);
        params.put("passwd", passwd);
        params.put("checkOneself", 1);
        params.put("loginCityName", loginCityName);
        return instance.getApiService().loginByVerification(buildHeaders("/x3/etylv/atclef", params, true, true), params)
                .map(object -> handleLoginWithMobile(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends the order fields plus appid; parseResponseOrder unwraps the order.
     */
    public Observable<ResponseOrder> createAppOrder(RequestOrder requestOrder, String appid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", requestOrder.getType());
        params.put("key", requestOrder.getKey());
        params.put("buid", requestOrder.getBuid());
        params.put("photoId", requestOrder.getPhotoId());
        params.put("amount", requestOrder.getAmount());
        params.put("appid", appid);
        params.put("plazaId", requestOrder.getPlazaId());
        return instance.getApiService()
                .createAppPayment(buildSignedParams("/x3/zpnafvg/bw-toqfo", params), requestOrder.getType(), requestOrder.getKey(),
                        requestOrder.getBuid(), requestOrder.getPhotoId(), requestOrder.getAmount(), appid,
                        requestOrder.getPlazaId())
                .map(object -> parseResponseOrder(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * type is the string "12", which appears in the signature as "&type=12", the same text an int
     * would give.
     */
    public Observable<ResultObject> getSettingList() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", String.valueOf(12));
        return instance.getApiService().checkUpdate(buildSignedParams("/x3/yetcpe/ztz-kz-qfepn", params), params)
                .map(object -> checkResultPassO(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends gender; parseList unwraps the tag strings.
     */
    public Observable<List<String>> getGenderList(int gender) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("gender", gender);
        return instance.getApiService().getTagsByGender(buildSignedParams("/x3/kjfo/jnjgfa-epcfe", params), gender)
                .map(object -> parseList(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The argument is sent as content, and parseAlbumPhotos also replaces the cached photo list.
     */
    public Observable<List<PhotoInfo>> getPhotoListByContent(String sort) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", sort);
        return instance.getApiService().getUserAlbum(buildSignedParams("/x3/kjfo/pecka", params), sort)
                .map(object -> parseAlbumPhotos(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * support is fixed to "10,12" in both the signed map and the sent argument, so the two must
     * change together.
     */
    public Observable<UpdataDataBean> getUpdateData() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("support", "10,12");
        return instance.getApiService().checkAppUpdate(buildSignedParams("/x3/yetcpe/ztz-kz", params), "10,12")
                .map(object -> parseUpdateData(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs with the device id and hands the reply to handleLoginWithPhoto.
     */
    public Observable<LoginBean> loginWithWechat(String code, String account, int sort) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("code", code);
        params.put("inviteCode", code);
        params.put("appid", App.WX_APP_ID);
        params.put("parentId", KvStore.getInt("parentId", 0));
        params.put("loginCityName", loginCityName);
        params.put("checkOneself", 1);
        // inviteCode first holds code and is replaced by account when account is non-empty, when
        // type is also added. With an empty account, both code and inviteCode carry the same code.
        if (!TextUtils.isEmpty(account)) {
            params.put("inviteCode", account);
            params.put("type", sort);
        }
        return instance.getApiService().loginWithCredentials(buildHeaders("/x3/etylv/bflwlv", params, true, true), params)
                .map(object -> handleLoginWithPhoto(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends the order fields; parseResponseOrderB unwraps the order.
     */
    public Observable<ResponseOrder> createOrder(RequestOrder requestOrder) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", requestOrder.getType());
        params.put("key", requestOrder.getKey());
        params.put("buid", requestOrder.getBuid());
        params.put("photoId", requestOrder.getPhotoId());
        params.put("amount", requestOrder.getAmount());
        params.put("plazaId", requestOrder.getPlazaId());
        return instance.getApiService()
                .createPhotoPayment(buildSignedParams("/x3/zpnafvg/pelzpn-toqfo", params), requestOrder.getType(), requestOrder.getKey(),
                        requestOrder.getBuid(), requestOrder.getPhotoId(), requestOrder.getAmount(), requestOrder.getPlazaId())
                .map(object -> parseResponseOrderB(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs and sends publicStatus and cityName as the map.
     */
    public Observable<PlayRecommendUserBean> getRecommendUsers(String publicStatus, String cityName) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("publicStatus", publicStatus);
        params.put("cityName", cityName);
        return instance.getApiService().listRecommendUsers(buildSignedParams("/x3/gpjd-ypafj/ofhtaafvq-kjfo", params), params)
                .map(object -> parseRecommendUser(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * followStatus is sent under the key type.
     */
    public Observable<AuthFaceidBean> getAuthFaceid(int followStatus) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", followStatus);
        return getApiService().getFaceAuth(buildSignedParams("/x3/pkgufvglhpgf/yfg-pkgu-sphflq", params), followStatus)
                .map(object -> parseAuthFaceidB(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends page; parseShareProfit unwraps the list.
     */
    public Observable<ShareProfitListBean> getShareProfit(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        return instance.getApiService().listShareProfits(buildSignedParams("/x3/jupof/jupof-zotslg-eljg", params), page)
                .map(object -> parseShareProfit(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends plazaId; parseApplyList unwraps the array.
     */
    public Observable<List<ApplyListResponseBean>> getApplyList(int plazaId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return getApiService().listPlazaApplies(buildSignedParams("/x3/zepip/pzzen-eljg", params), plazaId)
                .map(array -> parseApplyList(array)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW, and shows a toast instead when no app can
     * take it.
     */
    public void openBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils2.show(context, "\u672a\u68c0\u6d4b\u5230\u5916\u90e8\u6d4f\u89c8\u5668");
        }
    }

    /**
     * Cancels every queued and running call on the shared client's dispatcher, including those of
     * other screens.
     */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    /**
     * After a payment: fetches the user centre again, whose parser stores the fresh user (VIP
     * state) in UserManager. refreshWallet and sendRequestStub are the same step.
     */
    public void refreshUserInfo() {
        getUserCenter().subscribe(o -> { }, e -> e.printStackTrace());
    }

    public void refreshWallet() {
        refreshUserInfo();
    }

    public void sendRequestStub() {
        refreshUserInfo();
    }

    /**
     * Opens the pay string of a ypl order (payType 4/5) as a link, as openBrowser does.
     */
    public void launchPayment(Activity activity, String payStr) {
        openBrowser(activity, payStr);
    }

    /**
     * Sends plazaId and type; the raw reply is returned without a ret check.
     */
    public Observable<ResultObject> postPlazaType(int plazaId, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        params.put("type", type);
        return instance.getApiService().updatePlazaCommentSetting(buildSignedParams("/x3/zepip/htaafvg-jfg", params), plazaId, type)
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs with the device id; handleRegisterLogin stores the session and records a registration
     * when isRegister is 1.
     */
    public Observable<LoginBean> loginWithCode2(String phoneNumber, String code) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", phoneNumber);
        params.put("code", code);
        params.put("loginCityName", loginCityName);
        params.put("checkOneself", 1);
        params.put("parentId", KvStore.getInt("parentId", 0));
        return instance.getApiService().loginByCode(buildHeaders("/x3/etylv/jaj", params, true, true), params)
                .map(object -> handleRegisterLogin(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The photo is sent as content.
     */
    public Observable<UploadRealPhotoBean> uploadRealPhoto(String photo) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", photo);
        return instance.getApiService().uploadRealPhoto(buildSignedParams("/x3/kjfo/kzetpq-ofpe-zutgt", params), photo)
                .map(object -> parseUploadRealPhoto(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs and sends the caller's map; parseFavoriteE unwraps the result.
     */
    public Observable<FavoriteBean> getFavoriteByMap(TreeMap<String, Object> params) {
        return instance.getApiService().fetchPublishFavorite(buildSignedParams("/x3/gpjd-ypafj/zkcelju", params), params)
                .map(object -> parseFavoriteE(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Arguments map to other keys: imgs to img, tags to video, status to commentStatus and type to
     * genderStatus, with version fixed at 1.
     */
    public Observable<PublishBean> publish(String content, String imgs, String tags, int status, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", content);
        params.put("img", imgs);
        params.put("commentStatus", status);
        params.put("genderStatus", type);
        params.put("version", 1);
        params.put("video", tags);
        return instance.getApiService().publishPost(buildSignedParams("/x3/zepip/qnvpalh", params), params)
                .map(object -> parsePublishBean(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs with the device id and passes the reply on after the ret check.
     */
    public Observable<ResultObject> submitInviteCode(String inviteCode) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("inviteCode", inviteCode);
        return instance.getApiService()
                .verifyFreeCode(buildHeaders("/x3/kjfo/xfolsn-soff-htqf", params, true, true), inviteCode)
                .map(object -> checkInviteCodeResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * type 1 lists play records, 2 publish tasks and 3 recommended tasks, and any other value
     * calls listPlayTasks. All four sign their own path over the same page and cityName map.
     */
    public Observable<PlayListBean> getPlayList(int page, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("cityName", loginCityName);
        return (type != 1
                ? type != 2
                ? type != 3 ? instance.getApiService().listPlayTasks(buildSignedParams("/x3/gpjd-ypafj/zkcelh-eljg", params), params)
                : instance.getApiService().listRecommendTask(buildSignedParams("/x3/gpjd-ypafj/ofhflxf-eljg", params), params)
                : instance.getApiService().listPublishTasks(buildSignedParams("/x3/gpjd-ypafj/zkcelju-eljg", params), params)
                : instance.getApiService().listPlayRecords(buildSignedParams("/x3/gpjd-ypafj/rtlv-eljg", params), params))
                .map(object -> parsePlayList(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends all four password fields and checks ret in doOnNext.
     */
    public Observable<ResultObject> changePassword(int type, String oldPasswd, String newPasswd, String checkNewPasswd) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("passwdType", type);
        params.put("oldPasswd", oldPasswd);
        params.put("newPasswd", newPasswd);
        params.put("checkNewPasswd", checkNewPasswd);
        return getApiService()
                .changePassword(buildSignedParams("/x3/kjfo/hupvyf-zpjjbq", params), type, oldPasswd, newPasswd, checkNewPasswd)
                .doOnNext(object -> checkVoidResultK(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends taskId, works and duration; parseFlayListItem unwraps the single task.
     */
    public Observable<PlayListBean.ListBean> submitTask(int taskId, String works, int duration) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", taskId);
        params.put("works", works);
        params.put("duration", duration);
        return instance.getApiService().claimPlayBonus(buildSignedParams("/x3/gpjd-ypafj/htaalg-btodj", params), params)
                .map(object -> parsePlayListItem(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Signs the same profile path as registerUser, updateAvatar and postRegister, with voice and
     * voice_duration.
     */
    public Observable<UserInfo> uploadVoice(String voice, int duration) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("voice", voice);
        params.put("voice_duration", duration);
        return getApiService().loginByVoice(buildSignedParams("/x3/kjfo/kzqpgf", params), voice, duration)
                .map(object -> parseLoginUserInfo(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends uid and photoId; parsePhotoInfo returns the nested PhotoInfo.
     */
    public Observable<PhotoInfo> getPhotoById(int uid, int photoId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("photoId", photoId);
        return getApiService().applyPhoto(buildSignedParams("/x3/utaf/pzzen-zutgt", params), uid, photoId)
                .map(object -> parsePhotoInfo(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The pid and content keys carry replyId and the numeric type. remarks and imgList are added
     * only when non-empty.
     */
    public Observable<ResultObject> postContent(int replyId, int type, String reason, String imgs) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", replyId);
        params.put("content", type);
        if (!TextUtils.isEmpty(reason)) {
            params.put("remarks", reason);
        }
        if (!TextUtils.isEmpty(imgs)) {
            params.put("imgList", imgs);
        }
        return instance.getApiService().submitReport(buildSignedParams("/x3/ofztog/kjfo-ofztog", params), params)
                .map(object -> checkPostContentResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends type and status and checks ret in doOnNext.
     */
    public Observable<ResultObject> setPushStatus(int type, int status) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("status", status);
        return instance.getApiService().setPushStatus(buildSignedParams("/x3/kjfo/zkju-jfg", params), type, status)
                .doOnNext(object -> checkPushSettingResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends uid and checks ret in doOnNext.
     */
    public Observable<ResultObject> addBlacklist(int uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getApiService().markUser(buildSignedParams("/x3/kjfo/cephd", params), uid)
                .doOnNext(object -> checkAddBlacklistResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends msgId, type, status and img; the raw reply is returned without a ret check.
     */
    public Observable<ResultObject> updateMessage(int msgId, int type, int status, String img) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("msgId", msgId);
        params.put("type", type);
        params.put("status", status);
        params.put("img", img);
        return instance.getApiService().updateMessageStatus(buildSignedParams("/x3/ajy/hupvyf", params), msgId, type, status, img)
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends type and page; parseSystemMessages unwraps the array.
     */
    public Observable<List<SystemMessageAttachment>> getSystemMessages(int type, int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("page", page);
        return instance.getApiService().listSystemMessages(buildSignedParams("/x3/ajy/eljg", params), type, page)
                .map(array -> parseSystemMessages(array)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The argument is sent as content.
     */
    public Observable<ResultObject> postApplyResult(String page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", page);
        return instance.getApiService().submitApplication(buildSignedParams("/x3/kjfo/pzzen-ytqqfjj", params), params)
                .map(object -> checkApplySuccessResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * A single key u with an empty value is signed, and the same empty string is sent.
     */
    public Observable<BannerListBean> getBannerList() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("u", "");
        return instance.getApiService().listBanners(buildSignedParams("/x3/cpvvfo/eljg", params), "")
                .map(object -> parseBannerList(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map.
     */
    public Observable<PayWaySwitchBean> getPayWaySwitch() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getPayWaySwitch(buildSignedParams("/x3/zpnafvg/zpn-bpn-jblghu", params))
                .map(object -> parsePayWaySwitch(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Same request as verifyFace but with the stored token; its reply goes through
     * checkResultPassH.
     */
    public Observable<ResultObject> verifyFaceAlt(String faceId, int status, String orderId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("faceSign", TextUtils.isEmpty(faceId) ? "null" : faceId);
        params.put("verifyStatus", status);
        params.put("orderNo", orderId);
        return getApiService().submitVerifyCallback(buildHeaders("/x3/pkgufvglhpgf/tvfjfes-hpeecphd", params, true, true), params)
                .map(object -> checkResultPassH(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Posts an empty signed map.
     */
    public Observable<PublishConfigBean> getPublishConfig() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getPublishConfig(buildSignedParams("/x3/gpjd-ypafj/zkcelju-htvsly", params))
                .map(object -> parsePublishConfig(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * The reply waits 1.5 seconds before the ret check; a transport error is not held.
     */
    public Observable<ResultObject> reportImei(String imei) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("imei", imei);
        return instance.getApiService().reportImei(buildSignedParams("/x3/yetcpe/phglxf", params), imei)
                .delay(1500L, TimeUnit.MILLISECONDS).doOnNext(object -> checkImeiResult(object))
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * type 0 adds a comment, and any other value adds a reply. Both send plazaId, content and uid
     * without a ret check.
     */
    public Observable<ResultObject<GiveLikeBean>> postComment(int plazaId, String content, int uid, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        params.put("content", content);
        params.put("uid", uid);
        return (type == 0
                ? instance.getApiService().addPlazaComment(buildSignedParams("/x3/zepip/htaafvg", params), plazaId, content, uid)
                : instance.getApiService().addCommentReply(buildSignedParams("/x3/zepip/cotpq-htaafvg", params), plazaId, content, uid))
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Builds signed headers for the face-auth path, then swaps in the given token; the signature
     * stays valid because it does not cover headers.
     */
    public Observable<AuthFaceidBean> getAuthFaceidWithToken(String token, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        HashMap<String, String> headers = buildSignedParams("/x3/pkgufvglhpgf/yfg-pkgu-sphflq", params);
        headers.put("Authorization", "token " + token);
        return getApiService().getFaceAuth(headers, type).map(object -> parseAuthFaceid(object))
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends the uid as buid together with getFee fixed at 1.
     */
    public Observable<CheckPopupsBean> getPopups(long uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("buid", uid);
        params.put("getFee", 1);
        return instance.getApiService().getPopupCheck(buildSignedParams("/x3/kjfo/yfg-hupg-glafj", params), uid, 1)
                .map(object -> parseCheckPopups(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends mobile and smsCode. On success, saveAccountUserInfo writes the mobile into the cached
     * user for uid.
     */
    public Observable<UserInfo> bindMobile(String mobile, String smsCode, long uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        return instance.getApiService().verifySmsCode(buildSignedParams("/x3/kjfo/clvq-atclef", params), mobile, smsCode)
                .map(object -> saveAccountUserInfo(uid, mobile, object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Fire-and-forget; sends uid and type, ignores the reply and only prints errors.
     */
    public void recordUserAction(long uid, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("type", type);
        getApiService().updateChatSetting(buildSignedParams("/x3/kjfo/jfg-qfepn-hupg-glzj", params), uid, type)
                .compose(SchedulerTransformer.ioToMain()).subscribe(o -> { }, e -> e.printStackTrace());
    }

    /**
     * Sends bigType and type and passes the reply on after the ret check.
     */
    public Observable<ResultObject> claimTask(int bigType, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("bigType", bigType);
        params.put("type", type);
        return getApiService().claimTaskReward(buildSignedParams("/x3/gpjd/pbpoq", params), bigType, type)
                .map(object -> checkClaimTaskResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends the id as pid. After a successful reply, updateOnlineStatus removes the same id from
     * the cached photos.
     */
    public Observable<ResultObject> deletePlaza(int replyId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", replyId);
        return instance.getApiService().deleteByPid(buildSignedParams("/x3/kjfo/zutgt-qfe", params), replyId)
                .doOnNext(object -> updateOnlineStatus(replyId, object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * MD5 over the URL-encoded path and sorted parameters, followed by the timestamp and the app secret.
     */
    public final String signRequest(String path, TreeMap<String, Object> params, long ts) {
        // Parameters are appended in the TreeMap's key order. For path "/p" with b=2 and a=1, the
        // raw text is "/p&a=1&b=2", which Uri.encode turns into "%2Fp%26a%3D1%26b%3D2" before the
        // timestamp and the constant suffix are added.
        try {
            StringBuilder sb = new StringBuilder(path);
            // A null or empty map still appends "&", so a request without parameters is signed as
            // the path plus "&".
            if (params != null && !params.isEmpty()) {
                Set<Map.Entry<String, Object>> entries = params.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    Object v = entry.getValue();
                    // Null values are skipped entirely, but empty strings are kept, so an empty
                    // value still adds "&key=".
                    if (v == null) {
                        continue;
                    }
                    sb.append("&").append(entry.getKey()).append("=").append(v);
                }
            } else {
                sb.append("&");
            }
            // Uri.encode leaves ! ' ( ) * unescaped, so these are replaced by hand. A value of
            // "a(b)" is signed as "a%28b%29", and changing this step changes every signature.
            String sb1 = Uri.encode(sb.toString()).replace("!", "%21").replace("'", "%27").replace("(", "%28").replace(")", "%29").replace("*", "%2A")
                    + ts + "SIGN_SECRET_PLACEHOLDER";

            // getBytes() uses the platform default charset, UTF-8 on Android.
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb1.getBytes());
            StringBuilder sb2 = new StringBuilder();
            for (byte value : digest) {
                // Masking with 0xFF avoids negative hex, and one-digit results get a leading zero.
                // The byte 0x0A becomes "0a", so the result is always 32 hex characters.
                String h = Integer.toHexString(value & 0xFF);
                if (h.length() == 1) {
                    h = "0" + h;
                }
                sb2.append(h);
            }
            return sb2.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; the sign header is then null.
        return null;
    }

    /**
     * Posts an empty signed map; parseMap returns the string map.
     */
    public Observable<Map<String, String>> getConfigMap() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().getWechatQrcodeMap(buildSignedParams("/x3/kjfo/bw-zkc-mohtqf", params))
                .map(object -> parseMap(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends the current loginCityName as login_city with the gender, fire-and-forget.
     */
    public void postCityGender(int gender) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("login_city", loginCityName);
        params.put("gender", gender);
        instance.getApiService().updateLoginCity(buildSignedParams("/x3/qfepn/phhtazpvn-hupg", params), loginCityName, gender)
                .compose(SchedulerTransformer.ioToMain()).subscribe(o -> { }, e -> e.printStackTrace());
    }

    /**
     * Sends plazaId and passes the reply on after the ret check.
     */
    public Observable<ResultObject> getPlazaById(int plazaId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return getApiService().removePlaza(buildSignedParams("/x3/zepip/qfe", params), plazaId)
                .map(object -> checkPlazaResult(object)).compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Sends uid, type and lookType; the reply waits 1.5 seconds before parseVipDetail checks it.
     */
    public Observable<DetailBean> getVipDetail(long uid, int type, int lookType) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("type", type);
        params.put("lookType", lookType);
        return getApiService().getDetailWithLookType(buildSignedParams("/x3/utaf/qfgple-xlz-ettd", params), uid, type, lookType)
                .delay(1500L, TimeUnit.MILLISECONDS).map(object -> parseVipDetail(object))
                .compose(SchedulerTransformer.ioToMain());
    }

    /**
     * Used by fetchStatus to pass the reply through without a ret check.
     */
    public static ResultObject passThrough(ResultObject object) throws Exception {
        return object;
    }

    /**
     * Used as loadGlobalConfig's retry predicate; it always answers true, so any error is retried
     * until the retry count runs out.
     */
    public static boolean shouldRetry(Throwable throwable) throws Exception {
        return true;
    }

    /**
     * buildHeaders without the device id; signed only chooses where position comes from, the
     * static fields when true and the map when false.
     */
    public final HashMap<String, String> buildParams(String path, TreeMap<String, Object> params, boolean signed) {
        return buildHeaders(path, params, signed, false);
    }

    /**
     * Same request as checkDeviceLogin with flag 0.
     */
    public Observable<Boolean> getOnlineStatus() {
        return checkDeviceLogin(0);
    }

    /**
     * The usual header builder: position from the static fields, loginCityName refreshed, and an
     * empty unique header.
     */
    public final HashMap<String, String> buildSignedParams(String path, TreeMap<String, Object> params) {
        return buildParams(path, params, true);
    }

    /**
     * Replaces the shared static channel, so every instance's later requests use the new value.
     */
    public void setChannel(String channelValue) {
        channel = PageInfo.normalizeChannel(channelValue);
    }
}
