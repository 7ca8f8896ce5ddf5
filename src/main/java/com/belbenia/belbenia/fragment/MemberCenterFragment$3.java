package com.belbenia.belbenia.fragment;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.belbenia.belbenia.R;

import app.util2.DimenUtil;

/**
 * Touch listener that re-shows the bottom pay bar once scrolling settles.
 */
public class MemberCenterFragment$3 implements View.OnTouchListener {
    public final MemberCenterFragment h;
    /**
     * The first poll compares against this value. Starting at 0 means a view resting at the top
     * settles on the first check.
     */
    public int lastScrollY = 0;
    public int scrollMessageWhat = -9983761;
    /**
     * The bar reappears only when the settled scrollY is greater than 430 dp. Above that point it
     * stays hidden.
     */
    public int scrollThreshold = DimenUtil.dp2px(430);
    public Handler handler = new MemberCenterFragment$3$1(this);

    public MemberCenterFragment$3(MemberCenterFragment h) {
        this.h = h;
    }

    public final void showBottomBars(Object scrollView) {
        if (((NestedScrollView) scrollView).getScrollY() > scrollThreshold) {
            h.animateVisibility(h.mFlBottom, View.VISIBLE, R.anim.anim_enter_from_bottom);
            h.animateVisibility(h.mTvVipContentBottom, View.VISIBLE, R.anim.anim_enter_from_bottom);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // After the finger lifts, poll the scroll position until it settles
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handler.sendMessageDelayed(handler.obtainMessage(scrollMessageWhat, v), 300L);
        }
        // Returning false leaves the touch for the scroll view to handle.
        return false;
    }

    public static int getScrollMessageWhat(MemberCenterFragment$3 h) {
        return h.scrollMessageWhat;
    }

    public static int setLastScrollY(MemberCenterFragment$3 h, int lastScrollY) {
        h.lastScrollY = lastScrollY;
        return h.lastScrollY;
    }

    public static int getLastScrollY(MemberCenterFragment$3 h) {
        return h.lastScrollY;
    }

    public static void callShowBottomBars(MemberCenterFragment$3 h, Object scrollView) {
        h.showBottomBars(scrollView);
    }
}
