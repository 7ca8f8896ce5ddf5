/*
 * Derives channel-dependent feature switches from the build's channel string and from stored
 * settings, and opens an app-store page. The channel and blur flags are cached in static ints
 * where -1 means not yet computed, 1 means true and 0 means false, so each is worked out once per
 * process. isWxSwitchOff instead recomputes on every call. openMarket builds a store URI and
 * starts a view activity for it.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belbenia.belbenia.App;


/**
 * 应用市场渠道
 *
 */
public class MarketChannel {

    /**
     * -1 marks the flag as unset; the matching method replaces it with 0 or 1 on its first call.
     */
    public static int baiduChannelFlag = -1;
    public static int oppoChannelFlag = -1;
    public static int msgBlurFlag = -1;
    public static int wxSwitchState ;
    public static boolean isSupported() {
        return true;
    }
    public static boolean isBaiduChannel(){
        if(baiduChannelFlag==-1){
            String channel=AppChannelHelper.getChannel(App.getAppContext());
            // Matches by substring, so any channel containing either string counts; a null or
            // empty channel gives 0.
            if(!TextUtils.isEmpty(channel)&&(channel.contains("lloooo")||channel.contains("baidu"))){
                baiduChannelFlag=1;
            }else {
                baiduChannelFlag=0;
            }
        }
        return baiduChannelFlag==1;
    }
    public static boolean isMsgSwitchBlur() {
        if(msgBlurFlag==-1){
            msgBlurFlag=0 ;
            // Read once from the store, so a later change to "msgSwitchBlur" is not seen by this
            // method within the same process; only a stored value of exactly 1 means blur.
            msgBlurFlag= KvStore.getInt("msgSwitchBlur",0);
        }
        return msgBlurFlag==1;
    }
    public static boolean isWxSwitchOff() {
       // Recomputed on each call. The first matching substring forces state 1, every other channel
       // reads "wxSwitchOppo" (default 0), and a null or empty channel leaves 0. The method
       // returns true only for state 0, so a stored 1 makes it false.
       wxSwitchState=0 ;
        String channel= AppChannelHelper.getChannel(App.getAppContext());
        if(!TextUtils.isEmpty(channel)) {
            if (channel.contains("oppo") ) {
                wxSwitchState = 1;
            }else if (channel.contains("vivo") ) {
                wxSwitchState = KvStore.getInt("wxSwitchOppo",0);
            }else if (channel.contains("xiaomi") ) {
                wxSwitchState = KvStore.getInt("wxSwitchOppo",0);
            }else if (channel.contains("yingyongbao") ) {
                wxSwitchState = KvStore.getInt("wxSwitchOppo",0);
            }else if (channel.contains("sanxing") ) {
                wxSwitchState = KvStore.getInt("wxSwitchOppo",0);
            }else if (channel.contains("huawei") ) {
                wxSwitchState = KvStore.getInt("wxSwitchOppo",0);
            }else {
                wxSwitchState = KvStore.getInt("wxSwitchOppo",0);
            }
        }
        return wxSwitchState==0 ;
    }
    public static boolean isOppoFamily(){
        return isOppoFamilyChannel(null);
    }
    /**
     * The first call fixes the cached result, and later calls return it even when given a
     * different channel argument; a null argument falls back to the app's channel.
     */
    public static boolean isOppoFamilyChannel(String channel) {
       if(oppoChannelFlag==-1){
            if(channel==null){
                channel=AppChannelHelper.getChannel(App.getAppContext());
            }
           if(!TextUtils.isEmpty(channel)&&(channel.contains("oppo")||channel.contains("vivo")||channel.contains("huawei"))){
               oppoChannelFlag=1;
           }else {
               oppoChannelFlag=0;
           }
       }
       return oppoChannelFlag==1;
    }

    public static void openMarket(Context context, String market, String pkg) {
        Uri uri;
        if ("com.sec.android.app.samsungapps".equals(pkg)) {
            uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + market);
        } else {
            uri = Uri.parse("market://details?id=" + market);
        }
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With a null package the system picks any app that can handle the URI; startActivity
        // throws ActivityNotFoundException if none can.
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        context.startActivity(intent);
    }
}
