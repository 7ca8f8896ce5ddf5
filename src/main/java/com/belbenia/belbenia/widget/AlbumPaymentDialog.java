/*
 * Asks the owner of an album for its price. The whole view is built in the constructor, so the
 * listener can be set at any time before the user acts. Confirm and cancel reach the listener by
 * separate routes.
 */
package com.belbenia.belbenia.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbenia.belbenia.R;

import app.util2.ImageOptions;

/**
 * Album price: the user's avatar and nickname, an amount field and a confirm button. Confirm
 * dismisses and hands the amount to {@code onConfirm(int)}; cancelling calls {@code cancel()}.
 */
public class AlbumPaymentDialog extends Dialog {
    public interface PaymentListener {
        void onConfirm(int money);

        void cancel();
    }

    public EditText etMoney;
    public PaymentListener paymentListener;

    public AlbumPaymentDialog(Context context, String nickname, String avatar) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_album_payment);
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        Glide.with(context).load(avatar).apply(ImageOptions.avatar()).into(ivAvatar);
        ((TextView) findViewById(R.id.tv_nick)).setText(nickname);
        etMoney = findViewById(R.id.et_money);
        // An empty amount does nothing and leaves the dialog open; otherwise the text is parsed as
        // a whole number, so "50" becomes 50.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String money = etMoney.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                return;
            }
            // dismiss() rather than cancel(), so the cancel listener below does not also fire
            // after a confirm.
            dismiss();
            if (paymentListener != null) {
                paymentListener.onConfirm(Integer.parseInt(money));
            }
        });
        // Runs only when the dialog is cancelled, such as by the back key, and not on the confirm
        // path.
        setOnCancelListener(d -> {
            if (paymentListener != null) {
                paymentListener.cancel();
            }
        });
    }

    public void setPaymentListener(PaymentListener listener) {
        this.paymentListener = listener;
    }
}
