package com.belbenia.belbenia.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Polls the scroll position every 300 ms after the finger lifts, until two readings match.
 */
public class MemberCenterFragment$3$1 extends Handler {
    public final MemberCenterFragment$3 h;

    public MemberCenterFragment$3$1(MemberCenterFragment$3 h) {
        this.h = h;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View scrollView = (View) msg.obj;
        // Messages with any other what code are ignored.
        if (msg.what == MemberCenterFragment$3.getScrollMessageWhat(h)) {
            // Scrolling has stopped once the position no longer changes between two checks
            if (MemberCenterFragment$3.getLastScrollY(h) == scrollView.getScrollY()) {
                MemberCenterFragment$3.callShowBottomBars(h, scrollView);
            } else {
                // The view is still moving, so check again in 300 ms against the current position.
                h.handler.sendMessageDelayed(h.handler.obtainMessage(MemberCenterFragment$3.getScrollMessageWhat(h), scrollView), 300L);
                MemberCenterFragment$3.setLastScrollY(h, scrollView.getScrollY());
            }
        }
    }
}
