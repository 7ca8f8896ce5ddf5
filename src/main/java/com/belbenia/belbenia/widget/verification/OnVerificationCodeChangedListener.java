package com.belbenia.belbenia.widget.verification;

/**
 * Listener of {@link VerificationCodeView}: every change, and the moment all boxes are filled.
 */
public interface OnVerificationCodeChangedListener {

    void onTextChanged(CharSequence s, int start, int before, int count);

    void onInputComplete(CharSequence s);
}
