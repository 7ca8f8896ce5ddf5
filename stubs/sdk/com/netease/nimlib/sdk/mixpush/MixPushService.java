package com.netease.nimlib.sdk.mixpush;

/**
 * Stand-in for the NetEase IM SDK's push service (the SDK is native; the flag lives on NetEase's
 * servers): keeps the no-disturb setting in memory for the process. Called members only.
 */
public class MixPushService {
    private final NoDisturbConfig config = new NoDisturbConfig();

    public NoDisturbConfig getPushNoDisturbConfig() {
        return config;
    }

    public void setPushNoDisturbConfig(boolean isOpen, String startTime, String stopTime) {
        config.open = isOpen;
        config.startTime = startTime;
        config.stopTime = stopTime;
    }
}
