/*
 * Builds the wallet view once and keeps it across view recreation. That first build also starts
 * the wallet request, whose result fills the coin and cash texts and, when the host is a
 * FemaleWalletActivity, is passed to that screen.
 */
package com.belbenia.belbenia.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.FemaleWalletActivity;
import com.belbenia.belbenia.activity.IncomeActivity;
import com.belbenia.belbenia.bean.Wallet;

import app.api.ApiClient;
import app.net.ApiCallback;

/**
 * Body of the female wallet: coin total, withdrawable cash and the way to the income page. Each
 * load hands the wallet to the host screen.
 */
public class FemaleWalletFragment extends BaseFragment {
    public View rootView;
    public TextView tvCoin;
    public TextView tvCash;

    public static FemaleWalletFragment newInstance() {
        return new FemaleWalletFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Because the view is cached, later calls return it and skip the reload. BaseFragment
        // detaches it from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_female_wallet, container, false);
            tvCoin = rootView.findViewById(R.id.tv_coin);
            tvCash = rootView.findViewById(R.id.tv_money);
            // The income link is wired once, together with the cached view.
            rootView.findViewById(R.id.ll_checkIncome).setOnClickListener(v -> IncomeActivity.start(mActivity));
            loadWallet();
        }
        return rootView;
    }

    public void loadWallet() {
        // The subscription joins the fragment's shared disposables, which BaseFragment clears in
        // onDestroy, so a late result is not delivered after that.
        disposables.add(ApiClient.getInstance().getWalletB().subscribe(wallet -> {
            tvCoin.setText(String.valueOf(wallet.getTotalCoin()));
            // Plain concatenation adds no formatting, so whatever getAvailableCash returns is
            // shown after the yuan sign.
            tvCash.setText("¥" + wallet.getAvailableCash());
            // The instanceof test is false for other hosts and for a null mActivity, so the update
            // is skipped in those cases.
            if (mActivity instanceof FemaleWalletActivity) {
                ((FemaleWalletActivity) mActivity).updateWallet(wallet);
            }
        }, new ApiCallback("/x3/kjfo/bpeefg")));
    }
}
