package com.belbenia.belbenia.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Polls the scroll position every 300 ms after the finger lifts, until two readings match.
 */
public class ScrollSettleHandler extends Handler {
    public final BottomBarTouchListener listener;

    public ScrollSettleHandler(BottomBarTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View scrollView = (View) msg.obj;
        // Messages with any other what code are ignored.
        if (msg.what == BottomBarTouchListener.getScrollMessageWhat(listener)) {
            // Scrolling has stopped once the position no longer changes between two checks
            if (BottomBarTouchListener.getLastScrollY(listener) == scrollView.getScrollY()) {
                BottomBarTouchListener.callShowBottomBars(listener, scrollView);
            } else {
                // The view is still moving, so check again in 300 ms against the current position.
                listener.handler.sendMessageDelayed(listener.handler.obtainMessage(BottomBarTouchListener.getScrollMessageWhat(listener), scrollView), 300L);
                BottomBarTouchListener.setLastScrollY(listener, scrollView.getScrollY());
            }
        }
    }
}
