/*
 * Flattens a category-to-professions map into one list for a ListView and reports the tapped
 * profession to a listener. setData must run before the dialog is shown and before setSelection.
 * setSelection turns a (category, index) pair into a position in that flat list by walking the map
 * in the same order. The listener is called without a null check, so it must be set before any
 * tap.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base.BaseDialog;

/**
 * Profession picker: every profession of every category in one list; a tap picks it.
 */
public class ProfessionPickerDialog extends BaseDialog {

    public interface OnSelectedListener {
        void onSelected(String profession);
    }

    public OnSelectedListener listener;
    public Map<String, List<String>> data;
    public final List<String> items = new ArrayList<>();
    public ListView lvPicker;
    public TextView tvTitle;

    public ProfessionPickerDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_profession_picker;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        lvPicker = findViewById(R.id.lv_picker);
        lvPicker.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onSelected(items.get(position));
        });
    }

    public ProfessionPickerDialog setData(Map<String, List<String>> data) {
        this.data = data;
        items.clear();
        // The flat order is the map's values() iteration order, which setSelection walks again to
        // find positions.
        for (List<String> list : data.values()) {
            items.addAll(list);
        }
        lvPicker.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_string_picker, items));
        return this;
    }

    public ProfessionPickerDialog setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** Marks profession index of the category index (in the map's order) as the current one. */
    public void setSelection(int category, int index) {
        // Adds the sizes of all categories before the given one to index. For sizes [3, 4, 2],
        // category 2 and index 1, the loop adds 3, then 4, then breaks, giving 8.
        int position = index;
        int i = 0;
        for (List<String> list : data.values()) {
            if (i++ == category) break;
            position += list.size();
        }
        lvPicker.setItemChecked(position, true);
        lvPicker.setSelection(position);
    }
}
