package com.bytedance.apm.agent.instrumentation;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the ByteDance APM agent's OkHttp hook (not served, nothing to report to here):
 * build hands on to builder.build().
 */
public class OkHttp3Instrumentation {
    public static OkHttpClient build(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
