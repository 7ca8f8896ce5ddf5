package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseAnimation: the item's enter animators. */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
