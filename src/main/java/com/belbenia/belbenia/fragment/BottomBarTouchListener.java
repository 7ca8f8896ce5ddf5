/*
 * Brings the member center's bottom pay bar back after a scroll gesture ends. On a finger lift,
 * onTouch posts a delayed message that carries the touched view to a ScrollSettleHandler built
 * with this listener. showBottomBars re-animates the bar and its text into view only once the page
 * is scrolled past a density-scaled threshold. The static accessors read and write lastScrollY,
 * return the message code and call showBottomBars from outside the instance.
 */
package com.belbenia.belbenia.fragment;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.belbenia.belbenia.R;

import app.util2.DimenUtil;

public class BottomBarTouchListener implements View.OnTouchListener {
    public final MemberCenterFragment fragment;
    public int lastScrollY = 0;
    public int scrollMessageWhat = -9983761;
    /**
     * The 430dp is converted to pixels once, at construction, so the threshold tracks the screen
     * density.
     */
    public int scrollThreshold = DimenUtil.dp2px(430);
    public Handler handler = new ScrollSettleHandler(this);

    public BottomBarTouchListener(MemberCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The argument is cast without a check, so anything but a NestedScrollView throws
     * ClassCastException.
     */
    public final void showBottomBars(Object scrollView) {
        if (((NestedScrollView) scrollView).getScrollY() > scrollThreshold) {
            fragment.animateVisibility(fragment.mFlBottom, View.VISIBLE, R.anim.anim_enter_from_bottom);
            fragment.animateVisibility(fragment.mTvVipContentBottom, View.VISIBLE, R.anim.anim_enter_from_bottom);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // After the finger lifts, poll the scroll position until it settles
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The message's obj is the touched view, delivered 300 ms later; returning false
            // leaves the scroll view free to handle the touch itself.
            handler.sendMessageDelayed(handler.obtainMessage(scrollMessageWhat, v), 300L);
        }
        return false;
    }

    public static int getScrollMessageWhat(BottomBarTouchListener listener) {
        return listener.scrollMessageWhat;
    }

    /**
     * Returns the value just stored.
     */
    public static int setLastScrollY(BottomBarTouchListener listener, int lastScrollY) {
        listener.lastScrollY = lastScrollY;
        return listener.lastScrollY;
    }

    public static int getLastScrollY(BottomBarTouchListener listener) {
        return listener.lastScrollY;
    }

    public static void callShowBottomBars(BottomBarTouchListener listener, Object scrollView) {
        listener.showBottomBars(scrollView);
    }
}
