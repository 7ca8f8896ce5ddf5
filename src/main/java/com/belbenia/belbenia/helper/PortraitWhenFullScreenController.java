/*
 * Adds one VodControlView bottom bar to the library's standard video controller; the constructor
 * creates it and registers it as a control component, and every setter then finds views inside it
 * by id. Each progress update that the base controller pushes through setProgress is also passed
 * to an optional listener, with the arguments swapped so that position comes first.
 */
package com.belbenia.belbenia.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belbenia.belbenia.R;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.VodControlView;

/**
 * Video controller with the standard bottom bar (VodControlView) whose full-screen button,
 * visibility and bottom margin can be set; reports playback progress to a listener.
 */
public class PortraitWhenFullScreenController extends StandardVideoController {
    /**
     * Created once in the constructor; the setters look up R.id.fullscreen and
     * R.id.bottom_container inside it.
     */
    public VodControlView vodControlView;
    public OnVideoProgressListener onVideoProgressListener;

    public interface OnVideoProgressListener {
        void onProgress(int currentPosition, int duration);
    }

    public PortraitWhenFullScreenController(Context context) {
        super(context);
        vodControlView = new VodControlView(context);
        addControlComponent(vodControlView);
    }

    public void setFullScreenVisibility(int visibility) {
        vodControlView.findViewById(R.id.fullscreen).setVisibility(visibility);
    }

    public void setBottomVisible(boolean visible) {
        vodControlView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the bottom margin of bottom_container. The cast needs the parent to give it
     * margin layout params. setLayoutParams is called again so the new margin is laid out.
     */
    public void setBottomMargin(int bottomMargin) {
        View bottom = vodControlView.findViewById(R.id.bottom_container);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottom.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        bottom.setLayoutParams(lp);
    }

    public void setOnVideoProgressListener(OnVideoProgressListener listener) {
        this.onVideoProgressListener = listener;
    }

    @Override
    protected void setProgress(int duration, int position) {
        // The base class runs first, so the bar already shows the new position when the listener
        // is told. The listener receives (position, duration), the reverse of this method's order.
        super.setProgress(duration, position);
        if (onVideoProgressListener != null) {
            onVideoProgressListener.onProgress(position, duration);
        }
    }
}
