/*
 * Sends the trimmed feedback text and contact in one request, blocking an empty text before any
 * request is made. The activity closes only after a successful send, so on an error the typed text
 * stays in the form and the server's message is shown.
 */
package com.belbenia.belbenia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.exception.ForestException;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.ToastUtils2;

/**
 * Feedback form: the text and an optional contact, sent with no pictures; closes once sent.
 */
public class FeedbackActivity extends BaseActivity {
    public EditText mEtContent;
    public EditText mEtContact;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.feedback));
        mEtContent = findViewById(R.id.et_content);
        mEtContact = findViewById(R.id.et_contact);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    public void submit() {
        String content = mEtContent.getText().toString().trim();
        // TextUtils.isEmpty runs on the trimmed text, so content made only of spaces is rejected
        // as empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(App.getContext(), getString(R.string.feedback_empty));
            return;
        }
        showLoading();
        compositeDisposable.add(ApiClient.getInstance()
                .submitFeedbackContent(content, mEtContact.getText().toString().trim(), "")
                .subscribe(result -> {
                    hideLoading();
                    ToastUtils2.show(App.getContext(), getString(R.string.feedback_success));
                    // Finishing only here means a failed send leaves the screen open with its
                    // input intact.
                    finish();
                }, new ApiCallback("/x3/sffqcphd/zkcelju") {
                    @Override
                    public void onError(ForestException e) {
                        hideLoading();
                        ToastUtils2.show(App.getContext(), e.getMessage());
                    }
                }));
    }
}
