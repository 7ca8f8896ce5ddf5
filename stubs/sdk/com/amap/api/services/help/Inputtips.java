package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's input tips (com.amap.api.services, a web service not served here): a
 * request answers once, on the main thread, with AMap's network error and no tips.
 */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int code);
    }

    public final InputtipsQuery query;
    public InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetInputtips(new ArrayList<>(), AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
            }
        });
    }
}
