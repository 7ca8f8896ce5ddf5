/*
 * Turns an EditText into a fixed-length number field and forwards its text events to one listener,
 * adding a completion call whenever the text holds CODE_LENGTH characters.
 */
package com.belbenia.belbenia.widget.verification;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of the 6-digit SMS code. Reports each change and, once all 6 digits are in, the whole code.
 */
public class VerificationCodeView extends AppCompatEditText {
    public static final int CODE_LENGTH = 6;

    public OnVerificationCodeChangedListener listener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters from the layout, and the length filter cuts longer
        // input, a paste included, to 6 characters, so the text never exceeds CODE_LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires after every edit that leaves 6 characters, so replacing one digit of
                // a full code reports completion again.
                if (listener != null && s.length() == CODE_LENGTH) {
                    listener.onInputComplete(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the focus and opens the keyboard of the given screen.
     */
    public void attachActivity(Activity activity) {
        requestFocus();
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the screen's window has focus, with
        // this view taking it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
