package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for SVGAPlayer's SVGAImageView (not served; no animation renderer here): an ImageView
 * that keeps the video item and whether it is playing.
 */
public class SVGAImageView extends ImageView {
    public SVGAVideoEntity videoItem;
    public boolean isAnimating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
        isAnimating = true;
    }

    public void stopAnimation() {
        isAnimating = false;
    }
}
