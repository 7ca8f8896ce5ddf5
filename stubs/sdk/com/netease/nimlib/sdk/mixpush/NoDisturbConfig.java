package com.netease.nimlib.sdk.mixpush;

/**
 * Stand-in for the NetEase IM SDK's no-disturb setting (see MixPushService): whether no-disturb
 * is on and its time window. Called members only.
 */
public class NoDisturbConfig {
    boolean open;
    String startTime;
    String stopTime;

    public boolean isOpen() {
        return open;
    }
}
