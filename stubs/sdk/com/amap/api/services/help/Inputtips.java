package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.CityTable;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's input tips (com.amap.api.services, a web service not served here): a
 * request answers once, on the main thread, with the cities of CityTable whose name contains the
 * typed text (name, centre address and point).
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
        List<Tip> tips = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        for (Object[] city : CityTable.CITIES) {
            if (!keyword.isEmpty() && ((String) city[0]).contains(keyword)) {
                Tip tip = new Tip();
                tip.name = (String) city[0];
                tip.address = (String) city[3];
                tip.point = new LatLonPoint((Double) city[1], (Double) city[2]);
                tips.add(tip);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
