package com.belbenia.belbenia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import com.belbenia.belbenia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wrapping row of labels. getData is null until labels are set.
 */
public class LabelView extends FlexboxLayout {
    public List<String> data;

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);
    }

    /** selectable and selected are how the labels react to taps; here they are shown only. */
    public void setLabels(String[] labels, boolean selectable, boolean selected) {
        removeAllViews();
        data = labels.length == 0 ? null : new ArrayList<>(Arrays.asList(labels));
        for (String label : labels) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_label, this, false);
            textView.setText(label);
            addView(textView);
        }
    }

    public OnLabelSelectListener selectListener;

    public void setOnSelectListener(OnLabelSelectListener listener) {
        selectListener = listener;
    }

    /** Tappable labels: a tap selects or deselects one and adds it to or removes it from selected. */
    public void setLabels(String[] labels, List<String> selected) {
        setLabels(labels, true, false);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            String label = labels[i];
            view.setBackgroundResource(R.drawable.selector_label);
            view.setSelected(selected.contains(label));
            view.setOnClickListener(v -> {
                boolean select = !v.isSelected();
                v.setSelected(select);
                if (select) {
                    selected.add(label);
                } else {
                    selected.remove(label);
                }
                if (selectListener != null) {
                    selectListener.onSelect(select, label);
                }
            });
        }
    }

    public List<String> getData() {
        return data;
    }
}
