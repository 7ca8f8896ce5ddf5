package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belbenia.belbenia.R;

/**
 * MainTwoDialog with a third button (index 2). After setupButtons only the second button shows;
 * the first and third show once their text is set.
 */
public class MainThreeDialog extends MainTwoDialog {
    public TextView mTvThird;

    public MainThreeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_main_three;
    }

    @Override
    public void initView() {
        super.initView();
        mTvThird = findViewById(R.id.tv_third);
        mTvThird.setOnClickListener(v -> select(2));
    }

    public void setupButtons() {
        mTvFirst.setVisibility(View.GONE);
        mTvThird.setVisibility(View.GONE);
    }

    @Override
    public void setFirstButtonText(String text) {
        super.setFirstButtonText(text);
        mTvFirst.setVisibility(View.VISIBLE);
    }

    public void setThirdButtonText(String text) {
        mTvThird.setText(text);
        mTvThird.setVisibility(View.VISIBLE);
    }
}
