package com.bytedance.apm.agent.v2.instrumentation;

/**
 * Stand-in for the ByteDance APM agent's activity tracing (not served, nothing to report to
 * here): onTrace does nothing.
 */
public class ActivityAgent {
    public static void onTrace(String className, String method, boolean start) {
    }
}
