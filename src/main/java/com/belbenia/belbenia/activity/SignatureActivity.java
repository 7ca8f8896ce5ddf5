/*
 * Lets the user edit a short text and hands it back to the calling activity. startForResult passes
 * the current value in the "signature" extra. onCreate binds the views, and initView then sets up
 * the title, the confirm button, the input limits and a live character counter before loading that
 * value into the field. Confirming puts the trimmed text in the "data" extra with RESULT_OK and
 * closes the screen. Going back closes it without setting a result.
 */
package com.belbenia.belbenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.R;

import app.util2.CharInputFilter;

public class SignatureActivity extends BaseActivity {

    @BindView(R.id.tv_number)
    public TextView mTvSignature;
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.et_signature)
    public EditText mEtSignature;
    @BindView(R.id.txt_title)
    public TextView mTvTitle;

    /**
     * The caller gets the answer in its onActivityResult with request code 0x20, so it must check
     * for that same code to read the "data" extra.
     */
    public static void startForResult(Activity from, String signature) {
        Intent intent = new Intent(from, SignatureActivity.class);
        intent.putExtra("signature", signature);
        from.startActivityForResult(intent, 0x20);
    }

    /**
     * Both buttons share this handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.btn_back, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // No result is set on this path, so the caller sees the default RESULT_CANCELED
                // with no data.
                onBackPressed();
                break;
            case R.id.btn_right:
                // Because of the trim, the returned text can be shorter than the counter showed,
                // for example "  hi " comes back as "hi".
                String signature = mEtSignature.getText().toString().trim();
                Intent result = new Intent();
                result.putExtra("data", signature);
                setResult(Activity.RESULT_OK, result);
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SignatureActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflated, and initView relies on the bound fields.
        ButterKnife.bind(this);

        initView();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SignatureActivity", "onCreate", false);
    }

    public void initView() {
        mTvTitle.setText(R.string.edit_info_introduction_label);
        mTvRight.setText(getString(R.string.confirm));
        mTvRight.setVisibility(View.VISIBLE);

        // The length filter caps input at 20 characters, matching the "/20" counter. Filters also
        // apply to setText, so a longer incoming signature is cut to its first 20 characters.
        mEtSignature.setFilters(new InputFilter[]{new CharInputFilter(),
                new InputFilter.LengthFilter(20)});
        // The watcher is attached before the initial setText so that loading the existing
        // signature also updates the counter, for example a 7-character value shows "7/20".
        mEtSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvSignature.setText(s.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtSignature.setText(getIntent().getStringExtra("signature"));
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SignatureActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SignatureActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SignatureActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SignatureActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SignatureActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SignatureActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SignatureActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
