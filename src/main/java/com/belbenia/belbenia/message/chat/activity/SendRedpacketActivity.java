/*
 * Builds a send-red-packet form whose look depends on the "type" intent extra. A value of 1
 * switches to the coin variant, with a purple background, coin labels, a coin button background
 * and a digits-only amount field. Any other value keeps the layout defaults and a red status bar.
 * A text watcher copies the amount field into the summary line, and clicks on back and send are
 * routed to onClick.
 */
package com.belbenia.belbenia.message.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.BaseActivity;

public class SendRedpacketActivity extends BaseActivity {

    @BindView(R.id.ll_view)
    public RelativeLayout mLlView; //布局
    @BindView(R.id.tv_title)
    public TextView mTvTitle; //标题
    @BindView(R.id.tv_type)
    public TextView mTvType; //类型
    @BindView(R.id.et_money)
    public EditText mEtMoney; //金额
    @BindView(R.id.tv_units)
    public TextView mTvUnits; //单位
    @BindView(R.id.et_content)
    public EditText mEtContent; //祝福语
    @BindView(R.id.tv_money)
    public TextView mTvMoney; //发送金额
    @BindView(R.id.btn_send)
    public Button mBtnSend; //发送按钮
    /**
     * 1 selects the coin variant; when the extra is missing, the value is 0.
     */
    public int type; //1是声币

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so type is already set if the base class's onCreate calls
        // initImmersionBar, which reads it.
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet);
        ButterKnife.bind(this);
        if (type == 1) { //声币
            mLlView.setBackgroundColor(ContextCompat.getColor(this, R.color.purple_8E11D5));
            mTvTitle.setText(R.string.send_coin_title);
            mTvType.setText(R.string.send_coin);
            mTvUnits.setText(R.string.send_coin_units);
            mBtnSend.setBackgroundResource(R.drawable.shape_coin_bt_bg);
            mEtMoney.setHint("0");
            // TYPE_CLASS_NUMBER without the decimal flag allows only whole-number amounts.
            mEtMoney.setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入类型数字
        }
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "50" shows the money_unit string followed by "50"; clearing the field
                // leaves only the unit string.
                mTvMoney.setText(getString(R.string.money_unit) + s.toString());
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.btn_send})
    public void onClick(View view) {
    }

    @Override
    public void initImmersionBar() {
        // Purple matches the coin background set in onCreate; every other type gets red.
        int color = R.color.purple_8E11D5;
        if (type != 1) {
            color = R.color.red_DD3232;
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarColor(color)
                .statusBarDarkFont(true)
                .navigationBarEnable(false).init();
    }
}
