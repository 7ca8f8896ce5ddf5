/*
 * Full-width bottom sheet that collects a gender code and a city to filter the plaza feed and
 * passes them to a listener. Everything is built in the constructor, so the views exist as soon as
 * the dialog is created. setGender checks a radio button and getGender maps the checked one back
 * to a code. Confirm dismisses the dialog, so each confirm also leads to onFilterDismiss through
 * the dismiss listener.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.belbenia.belbenia.R;

/**
 * Filter of the plaza feed: the poster's gender (-1 all, 0 men, 1 women) and the meeting city
 * ("" all). Confirm hands both to the listener; closing the dialog any way calls onFilterDismiss.
 */
public class PiazzaFilterDialog extends Dialog {
    public RadioGroup rgGender;
    public EditText etCity;
    public OnFilterChangeListener onFilterChangeListener;

    public interface OnFilterChangeListener {
        void onFilterChanged(int gender, String city);

        void onFilterDismiss();
    }

    public PiazzaFilterDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
        setContentView(R.layout.dialog_piazza_filter);
        rgGender = findViewById(R.id.rg_gender);
        etCity = findViewById(R.id.et_city);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (onFilterChangeListener != null) {
                // The city is trimmed, so a city of only spaces is passed as empty.
                onFilterChangeListener.onFilterChanged(getGender(), etCity.getText().toString().trim());
            }
        });
        setOnDismissListener(dialog -> {
            if (onFilterChangeListener != null) {
                onFilterChangeListener.onFilterDismiss();
            }
        });
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    public void setGender(int gender) {
        // Any code other than 0 or 1, for example 5, checks the all button, and getGender then
        // returns -1. With no button checked, getGender also returns -1.
        rgGender.check(gender == 0 ? R.id.rb_gender_man : gender == 1 ? R.id.rb_gender_woman : R.id.rb_gender_all);
    }

    public int getGender() {
        int checked = rgGender.getCheckedRadioButtonId();
        return checked == R.id.rb_gender_man ? 0 : checked == R.id.rb_gender_woman ? 1 : -1;
    }
}
