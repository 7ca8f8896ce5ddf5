package app.callback;

import android.view.View;

/**
 * Click listener that drops a second click within 500 ms of the last one it handled.
 */
public abstract class ViewClickCallback implements View.OnClickListener {
    public long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 500) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View view);
}
