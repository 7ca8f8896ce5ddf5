package app.util;

import android.app.Activity;
import android.view.View;

/**
 * Click listener that drops clicks within 500 ms of the last one handled and clicks that come
 * after its activity is finishing.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public Activity activity;
    public long lastClickTime;

    public DebouncedClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500 || (activity != null && activity.isFinishing())) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
