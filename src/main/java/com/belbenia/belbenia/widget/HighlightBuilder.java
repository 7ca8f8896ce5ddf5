package com.belbenia.belbenia.widget;

import android.view.View;

/**
 * One highlight of a guide overlay: the view it points at, the guide view shown next to it, its
 * margin and position (3 = below).
 */
public class HighlightBuilder {
    public int highlightViewId;
    public View guideView;
    public Margin margin;
    public int position;

    public static class Builder {
        public final HighlightBuilder highlight = new HighlightBuilder();

        public Builder setHighlightViewId(int id) {
            highlight.highlightViewId = id;
            return this;
        }

        public Builder setGuideView(View view) {
            highlight.guideView = view;
            return this;
        }

        public Builder setMargin(Margin margin) {
            highlight.margin = margin;
            return this;
        }

        public Builder setPosition(int position) {
            highlight.position = position;
            return this;
        }

        public HighlightBuilder build() {
            return highlight;
        }
    }
}
