/*
 * Drops down a two-item wallet menu whose taps close the popup and then call the matching
 * MenuListener method. setMenuListener must run before the menu is shown, since the click handlers
 * call the listener without checking it.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belbenia.belbenia.R;

/**
 * Wallet menu: balance return and account details.
 */
public class WalletMenuPopup extends PopupWindow {

    public interface MenuListener {
        void onReturnClicked();

        void onDetailsClicked();
    }

    public MenuListener menuListener;

    public WalletMenuPopup(Activity activity) {
        // The last argument makes the window focusable; the inflated content has no parent, so its
        // size comes from the two WRAP_CONTENT values.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_wallet_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.tv_return).setOnClickListener(v -> {
            dismiss();
            menuListener.onReturnClicked();
        });
        view.findViewById(R.id.tv_details).setOnClickListener(v -> {
            dismiss();
            menuListener.onDetailsClicked();
        });
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }
}
