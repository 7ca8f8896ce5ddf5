/*
 * Lists a wallet's coin packages and buys the tapped one. The constructor builds one text row per
 * CoinPriceConfigBean. A tap builds a RequestOrder from that package with the given order type,
 * the package key and its price, then dismisses. It pays through PayManager with way 1 and the
 * caller's CompositeDisposable. The pay result is reduced to its result code plus the package's
 * coin count for the RechargeListener.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.RequestOrder;
import com.belbenia.belbenia.bean.Wallet;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseDialog;
import app.pay.PayManager;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Coin packages of the wallet; tapping one pays it (WeChat) with the wallet's order type and
 * reports (result code, coins) to the listener.
 */
public class RechargeListDialog extends BaseDialog {
    public TextView tvBalance;
    public ListView lvRecharge;
    public CompositeDisposable disposables;
    public int orderType;
    public Wallet wallet;
    public RechargeListener listener;

    public interface RechargeListener {
        void onResult(int type, int money);
    }

    public RechargeListDialog(Activity context, CompositeDisposable disposables, int orderType, Wallet wallet, RechargeListener listener) {
        super(context);
        this.disposables = disposables;
        this.orderType = orderType;
        this.wallet = wallet;
        this.listener = listener;
        List<String> rows = new ArrayList<>();
        // A null config becomes an empty list, giving no rows. The same list backs both the rows
        // and the tap lookup, so a row position maps straight to its package.
        final List<Wallet.CoinPriceConfigBean> prices = wallet.getCoinPriceConfig() == null
                ? new ArrayList<>() : wallet.getCoinPriceConfig();
        for (Wallet.CoinPriceConfigBean price : prices) {
            // For num 60 and price 6 the row reads 60金币  ¥6.
            rows.add(price.getNum() + "金币  ¥" + price.getPrice());
        }
        lvRecharge.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        lvRecharge.setOnItemClickListener((parent, view, position, id) -> {
            Wallet.CoinPriceConfigBean price = prices.get(position);
            RequestOrder order = new RequestOrder();
            order.setType(orderType);
            order.setKey(String.valueOf(price.getKey()));
            order.setAmount(price.getPrice());
            dismiss();
            // The pay type and info passed back are dropped; the listener gets only resultCode and
            // the package's coin count.
            PayManager.pay(mContext, disposables, 1, order,
                    (payType, resultCode, info) -> listener.onResult(resultCode, price.getNum()));
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge_list;
    }

    @Override
    public void initView() {
        tvBalance = findViewById(R.id.tv_balance);
        lvRecharge = findViewById(R.id.lv_recharge);
    }

    public void setBalance(String balance) {
        tvBalance.setText(mContext.getString(R.string.play_pay_balance, balance));
    }
}
