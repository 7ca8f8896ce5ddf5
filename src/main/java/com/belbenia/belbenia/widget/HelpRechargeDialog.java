/*
 * A dialog in which the user types a phone number, has the server resolve it to a user id, and
 * then either confirms with that id or chooses invite. initView attaches a text watcher that
 * clears the stored id on every edit. checkPhone validates the text, shows an "identifying"
 * message and calls the API. applyCheckResult then stores the returned id and recolours the info
 * text and confirm button. Confirm is refused while userId is 0, and each show resets the views
 * and the id.
 */
package com.belbenia.belbenia.widget;

import app.api.ApiClient;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.exception.ForestException;

import app.base.BaseDialog;

import app.net.ApiCallback;

import app.util2.ToastUtils2;

public class HelpRechargeDialog extends BaseDialog {

    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.tv_info)
    public TextView mTvInfo;
    @BindView(R.id.bt_confirm)
    public Button mBtConfirm;

    /**
     * onConfirm receives the id resolved by the last check, which the click handler ensures is not
     * 0; onInvite takes no data.
     */
    public interface OnActionListener{
        void onConfirm(long userId);
        void onInvite();
    }

    public OnActionListener listener;
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * 0 means no number has been resolved. Only applyCheckResult sets it; edits to the field and
     * show put it back to 0.
     */
    public long userId;

    public HelpRechargeDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_help_recharge;
    }


    @OnClick({R.id.iv_cancel, R.id.bt_confirm, R.id.bt_invite, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_check:
                checkPhone();
                break;
            case R.id.bt_confirm:
                // Confirm is refused until a check has stored a nonzero id, for example after the
                // text was edited or the number turned out unregistered.
                if (userId == 0){
                    ToastUtils2.show(mContext, App.getContext().getString(R.string.please_check_phone_number_first));
                    return;
                }
                // Requires a listener to have been set through setListener before confirm or
                // invite is clicked.
                listener.onConfirm(userId);
                dismiss();
                break;
            case R.id.bt_invite:
                listener.onInvite();
                dismiss();
                break;
        }
    }


    @Override
    public void initView() {

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates an earlier check, so confirm stays refused until the new
                // text is checked again. The setText("") in show also passes through here.
                userId = 0;
                mTvInfo.setVisibility(View.GONE);
                mBtConfirm.setBackgroundResource(R.drawable.shape_btn_gray_bg);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

    }

    public final void checkPhone(){
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtils2.show(mContext, App.getContext().getString(R.string.please_enter_ta_phone_number));
            return;
        }
        // Only the trimmed length is checked. A 10-character entry is rejected, while any entry of
        // 11 or more characters passes; the characters themselves are not checked.
        if (phone.length()<11){
            ToastUtils2.show(mContext, App.getContext().getString(R.string.please_enter_correct_phone));
            return;
        }
        mTvInfo.setVisibility(View.VISIBLE);
        mTvInfo.setText(App.getContext().getString(R.string.number_identifying));
        mTvInfo.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF5A68));

        // The first handler receives the resolved uid. The result is applied only if the field
        // still holds the same trimmed text that was sent, so a late reply for an edited number
        // cannot set userId. Failures go to the ApiCallback's onError.
        ApiClient.getInstance().getMobileUid(phone).subscribe(
                uid -> {
                    // A result for a number no longer in the field is dropped.
                    if (phone.equals(mEtPhone.getText().toString().trim())) applyCheckResult(uid);
                },
                new ApiCallback("/x3/ofyljgfo/hufhd-ofyljgfo") {
                    @Override
                    public void onError(ForestException forestException) {
                        // An empty error message falls back to check_fail. userId is not changed
                        // here, only the button is greyed.
                        mTvInfo.setText(TextUtils.isEmpty(forestException.getMessage())?App.getContext().getString(R.string.check_fail):forestException.getMessage());
                        mTvInfo.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF5A68));
                        mBtConfirm.setBackgroundResource(R.drawable.shape_btn_gray_bg);
                    }
                }
        );
    }

    /**
     * Example: a uid of 0 shows the unregistered message and a grey button, and leaves confirm
     * refused. Any other uid shows the success message with an orange button, and confirm will
     * then pass it to onConfirm.
     */
    private void applyCheckResult(Long userId) throws Exception {
        this.userId = userId;
        if (userId!=0){
            mTvInfo.setText(App.getContext().getString(R.string.number_identify_success));
            mBtConfirm.setBackgroundResource(R.drawable.selector_btn_ripple_orange_round);
            mBtConfirm.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
            mTvInfo.setTextColor(ContextCompat.getColor(mContext, R.color.color_4CD84C));
        } else {
            mTvInfo.setText(App.getContext().getString(R.string.this_number_unregister));
            mTvInfo.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF5A68));
            mBtConfirm.setBackgroundResource(R.drawable.shape_btn_gray_bg);
        }
    }

    @Override
    public void show() {
        // The null checks cover a call to show before the views have been bound.
        if (mTvInfo != null)
            mTvInfo.setVisibility(View.GONE);
        // Clearing the text also fires the watcher, which hides mTvInfo and zeroes userId.
        if (mEtPhone != null)
            mEtPhone.setText("");
        if (mBtConfirm != null)
            mBtConfirm.setBackgroundResource(R.drawable.shape_btn_gray_bg);
        userId = 0;
        super.show();
    }
}
