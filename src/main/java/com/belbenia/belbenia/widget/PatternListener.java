package com.belbenia.belbenia.widget;

import java.util.List;

/**
 * Listener of a LockPatternView: a new drawing shows in the normal colours again, a finished one
 * goes to the completion callback.
 */
public class PatternListener {

    public interface OnComplete {
        void onComplete(List<LockPatternView.Cell> cells);
    }

    public final LockPatternView view;
    public OnComplete onComplete;

    public PatternListener(LockPatternView view) {
        this.view = view;
    }

    public void setOnComplete(OnComplete onComplete) {
        this.onComplete = onComplete;
    }

    public void onPatternStart() {
        view.setDisplayMode(LockPatternView.DisplayMode.Correct);
    }

    public void onPatternDetected(List<LockPatternView.Cell> cells) {
        if (onComplete != null) {
            onComplete.onComplete(cells);
        }
    }
}
