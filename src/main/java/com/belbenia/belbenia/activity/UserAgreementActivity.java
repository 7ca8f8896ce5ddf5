/*
 * Shows a titled web page whose address and title both come from the starting Intent's extras.
 */
package com.belbenia.belbenia.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.LollipopFixedWebView;

/**
 * Shows an agreement or policy page: extra "protocol" is the page's address, "title" its title.
 */
public class UserAgreementActivity extends BaseActivity {

    public ImageView mIvImage;
    public TextView mTxtTitle;
    public LollipopFixedWebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ButterKnife.bind(this);
        mTxtTitle.setText(getIntent().getStringExtra("title"));
        // The address is loaded exactly as it arrives in the extra; nothing checks or changes it
        // first.
        mWebView.loadUrl(getIntent().getStringExtra("protocol"));
    }

    /**
     * The back control only closes the screen; the page keeps no state.
     */
    public void onViewClicked() {
        finish();
    }
}
