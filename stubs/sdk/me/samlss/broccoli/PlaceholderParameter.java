package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Stand-in for Broccoli's PlaceholderParameter (not served): a view and its placeholder drawable. */
public class PlaceholderParameter {
    public View view;
    public Drawable drawable;

    public static class Builder {
        public final PlaceholderParameter parameter = new PlaceholderParameter();

        public Builder setView(View view) {
            parameter.view = view;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            parameter.drawable = drawable;
            return this;
        }

        public PlaceholderParameter build() {
            return parameter;
        }
    }
}
