/*
 * setData rebuilds one row per string and then reapplies the stored selectIndex. setSelect moves
 * the highlight and remembers the earlier index in lastIndex, which restoreSelect goes back to. An
 * index of -1 means no row is selected.
 */
package com.belbenia.belbenia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import java.util.List;

/**
 * Vertical list of options of which one is selected. A tap selects a row and tells the listener;
 * restoreSelect goes back to the row selected before (when the choice is refused).
 */
public class SingleSelectView extends LinearLayout {
    public interface ChooseListener {
        void itemChoose(int position);
    }

    public int selectIndex = -1;
    public int lastIndex = -1;
    public ChooseListener chooseListener;

    public SingleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<String> items) {
        removeAllViews();
        // Each row captures its own position, so a tap reports that row's index.
        for (int i = 0; i < items.size(); i++) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_single_select, this, false);
            row.setText(items.get(i));
            final int position = i;
            row.setOnClickListener(v -> {
                // A tap on the row that is already selected neither changes state nor calls the
                // listener.
                if (position == selectIndex) {
                    return;
                }
                setSelect(position);
                if (chooseListener != null) {
                    chooseListener.itemChoose(position);
                }
            });
            addView(row);
        }
        // Reapplying keeps the choice across a new list, but it also sets lastIndex to the same
        // value. An index past the new row count highlights nothing.
        setSelect(selectIndex);
    }

    public void setSelect(int index) {
        // Example: with row 1 selected, a tap on row 3 gives lastIndex 1 and selectIndex 3.
        // restoreSelect then selects row 1 again and leaves lastIndex at 3.
        lastIndex = selectIndex;
        selectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void restoreSelect() {
        setSelect(lastIndex);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setChooseListener(ChooseListener listener) {
        chooseListener = listener;
    }
}
