/*
 * show() turns each item into its text plus unit, fills the list, sizes it to 2 × offset + 1 rows
 * and scrolls so the selected row sits offset rows from the top. A row tap stores the position,
 * closes the dialog and reports the choice. unit, offset and the selected position take effect on
 * the next show().
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseDialog;

/**
 * Picks one entry of a list: a title and a list showing the selected row with {@code offset}
 * rows above and below it; tapping a row closes the dialog and reports the row's position and
 * text (without the unit shown beside it).
 */
public class StringPickerDialog<T> extends BaseDialog {
    /**
     * The list is kept as given. The array constructor wraps the array with Arrays.asList rather
     * than copying it.
     */
    public final List<T> items;
    public TextView tvTitle;
    public ListView lvPicker;
    public OnItemSelectedListener listener;
    public String unit = "";
    public int offset = 2;
    public int selectedPosition;

    public StringPickerDialog(Activity context, List<T> items) {
        super(context);
        this.items = items;
    }

    public StringPickerDialog(Activity context, T[] items) {
        this(context, java.util.Arrays.asList(items));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_string_picker;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_picker_title);
        lvPicker = findViewById(R.id.lv_picker);
        lvPicker.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            dismiss();
            if (listener != null) {
                // The item's own String.valueOf text is reported, without the unit: an item 170
                // with unit cm is shown as 170cm and reported as 170.
                listener.onItemSelected(position, String.valueOf(items.get(position)));
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void show() {
        List<String> rows = new ArrayList<>();
        for (T item : items) {
            rows.add(item + unit);
        }
        lvPicker.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_string_picker, rows));
        float rowHeight = getContext().getResources().getDimension(R.dimen.string_picker_row_height);
        // Example: offset 2 and a 40px row height give a 200px list, five rows tall.
        lvPicker.getLayoutParams().height = (int) ((2 * offset + 1) * rowHeight);
        // With offset 2, position 7 puts row 5 at the top, so row 7 is the middle of five.
        // Position 1 would give -1, which is clamped to 0.
        lvPicker.setSelection(Math.max(0, selectedPosition - offset));
        super.show();
    }

    // The names the profile screen uses for the same members.
    public void setHeaderTitle(String title) {
        setTitle(title);
    }

    public void setOnItemPickListener(OnItemSelectedListener listener) {
        setOnItemSelectedListener(listener);
    }

    public void setLabel(String label) {
        setUnit(label);
    }

    public void showPicker() {
        show();
    }

    public boolean isPickerShowing() {
        return isShowing();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String item);
    }
}
