package com.belbenia.belbenia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import com.belbenia.belbenia.message.chat.attachment.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import app.util2.KvStore;

/**
 * The application object: holds the app context and the list of open activities.
 */
public class App extends Application {
    private static final String TAG = "App";

    /** The WeChat Open Platform app id (login, share, pay). */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static App instance;
    private static final List<Activity> activities = new ArrayList<>();

    private boolean debug;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The key-value store is used from the first screen on.
        MMKV.initialize(this);
        // The chat's custom attachments (burn-after-reading image, play reward) are read back by
        // this parser on the receiving side.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebugMode() {
        return isDebug();
    }

    /** Whether the encoded query is sent in the AES url form (ParamsEncodingInterceptor). */
    public boolean isAesOpen() {
        return false;
    }

    /** Services started once the user has accepted the privacy agreement. */
    public void initServices() {
        MMKV.initialize(this);
        Log.i(TAG, "initServices");
    }

    public void initPush() {
        Log.i(TAG, "initPush");
    }

    /** Drops the saved login (uid, token and per-user settings). */
    public void resetLoginState() {
        KvStore.clearUserData();
    }

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity except {@code keep} and the instances of {@code keepClass}.
     */
    public static void finishAllExcept(Activity keep, Class<?> keepClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep && !keepClass.isInstance(activity)) {
                activity.finish();
            }
        }
    }

    public static void navigateTo(Activity keep, Class<?> keepClass) {
        finishAllExcept(keep, keepClass);
    }

    public static void restartActivity(Activity keep, Class<?> keepClass) {
        finishAllExcept(keep, keepClass);
    }

    public static void finishActivities(Activity keep, Class<?> keepClass) {
        finishAllExcept(keep, keepClass);
    }
}
