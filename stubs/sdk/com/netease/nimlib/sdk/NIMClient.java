package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's entry point (the SDK is native and talks to NetEase's
 * servers): hands out one instance of each service; the account logged in through AuthService is
 * kept here. The messages of every account live in one in-memory store of the process
 * (msg.MsgService), so two accounts of one process talk to each other.
 */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    /** The stand-in's login state: the IM account logged in now (AuthService writes it). */
    public static String account;

    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }

    /** The IM account logged in now, or null. */
    public static String getCurrentAccount() {
        return account;
    }
}
