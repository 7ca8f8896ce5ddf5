package me.samlss.broccoli;

import android.animation.TimeInterpolator;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for Broccoli's shimmering placeholder drawable (not served): a rounded gradient
 * between the two colours; the shimmer timing is kept but not animated.
 */
public class BroccoliGradientDrawable extends GradientDrawable {
    public final int duration;
    public final TimeInterpolator interpolator;

    public BroccoliGradientDrawable(int color1, int color2, float radius, int duration, TimeInterpolator interpolator) {
        super(Orientation.LEFT_RIGHT, new int[]{color1, color2, color1});
        setCornerRadius(radius);
        this.duration = duration;
        this.interpolator = interpolator;
    }
}
