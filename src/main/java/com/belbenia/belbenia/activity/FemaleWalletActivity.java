/*
 * Shows the wallet screen: onCreate stores the intent's eventCode, then initView places a
 * FemaleWalletFragment in the fragment_wallet container. Each updateWallet call stores the wallet
 * and switches the right button between a more icon (available cash above zero) and a details
 * label. Tapping that button opens the menu popup or, failing that, account details. Choosing
 * return in the menu shows a confirmation dialog with the current cash; confirming sends a
 * request, and on success the fragment reloads the wallet. The static helpers only forward to
 * instance members so the anonymous and nested callbacks can reach them.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;
import app.util2.ToastUtils2;
import io.reactivex.disposables.Disposable;
import app.dialog.ReminderDialogCallback;
import io.reactivex.functions.Consumer;
import app.net.ApiCallback;
import common.util.Guard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.FavoriteBean;
import com.belbenia.belbenia.bean.Wallet;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.fragment.FemaleWalletFragment;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.WalletMenuPopup;

import java.lang.ref.WeakReference;

public class FemaleWalletActivity extends BaseActivity {
	@BindView(R.id.txt_title)
	public TextView mTvTitle;
	@BindView(R.id.btn_right)
	public TextView mTvRight;
	public FemaleWalletFragment walletFragment;
	public WalletMenuPopup menuPopup;
	
	/**
	 * Null until updateWallet is first called; the right button logic and the return dialog read
	 * it.
	 */
	public Wallet wallet;
	public MainDialog balanceDialog;
	
	/**
	 * Static, so all instances share it and each onCreate overwrites it; it defaults to 1 when the
	 * intent lacks the extra.
	 */
	public static int eventCode;
	
	public static void confirmBalanceReturn(FemaleWalletActivity activity) {
		activity.requestBalanceReturn();
	}
	
	public static FemaleWalletFragment getWalletFragment(FemaleWalletActivity activity) {
		return activity.walletFragment;
	}
	
	public static void showReturnDialog(FemaleWalletActivity activity) {
		activity.showBalanceReturnDialog();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FemaleWalletActivity", "onCreate", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_female_wallet);
		ButterKnife.bind(this);
		eventCode = getIntent().getIntExtra("eventCode", 1);
		initView();
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FemaleWalletActivity", "onCreate", false);
	}
	
	@OnClick({R.id.iv_image, R.id.btn_right})
	public void onViewClicked(View view) {
		switch(view.getId()) {
			case R.id.iv_image:
				onBackPressed();
				break;
			case R.id.btn_right:
				// Until updateWallet has set the wallet, this click opens account details.
				if(wallet != null && wallet.getAvailableCash() > 0) {
					showMenu(view);
				} else {
					AccountDetailsActivity.start(this);
				}
				break;
		}
	}
	
	public final void initView() {
		mTvTitle.setText(R.string.user_center_wallet);
		
		walletFragment = FemaleWalletFragment.newInstance();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fragment_wallet, walletFragment);
		transaction.commit();
	}
	
	public final void showMenu(View v) {
		// The popup and its listener are built on the first call and reused afterward.
		if(menuPopup == null) {
			menuPopup = new WalletMenuPopup(this);
			menuPopup.setMenuListener(new WalletMenuPopup.MenuListener() {
				@Override
				public void onReturnClicked() {
					showReturnDialog(FemaleWalletActivity.this);
				}
				
				@Override
				public void onDetailsClicked() {
					AccountDetailsActivity.start(FemaleWalletActivity.this);
				}
			});
		}
		
		// If Guard reports the activity blocked, the method returns after building the popup but
		// without showing it.
		if(Guard.isBlocked(this)) {
			return;
		}
		
		menuPopup.showAsDropDown(v);
	}
	
	public final void requestBalanceReturn() {
		showProgress("");
		
		// The request is ApiClient.getFavoriteList(); its FavoriteBean result is not read, and
		// success only hides progress and reloads the fragment's wallet.
		@SuppressWarnings("unchecked") Disposable disposable = ApiClient.getInstance()
				.getFavoriteList()
				.subscribe(new FavoriteConsumer(this),
						new ApiCallback("/x3/kjfo/cpepvhf-jblghu-htlv") {
							@Override
							public void onError(ForestException e) {
								hideProgress();
								// A null or empty error message falls back to the return_error
								// string.
								String message = TextUtils.isEmpty(e.getMessage()) ?
										getString(R.string.return_error) : e.getMessage();
								ToastUtils2.showError(FemaleWalletActivity.this, message);
							}
						});
		RequestScheduler.add(disposable);
	}
	
	/**
	 * Holds the activity weakly and ignores the result once the activity is gone; otherwise it
	 * reloads through the fragment created in initView.
	 */
	public static class FavoriteConsumer implements Consumer<FavoriteBean> {
		public WeakReference<FemaleWalletActivity> activityRef;
		
		public FavoriteConsumer(FemaleWalletActivity activity) {
			activityRef = new WeakReference<>(activity);
		}
		
		@Override
		public void accept(FavoriteBean favoriteBean) throws Exception {
			if(activityRef == null || activityRef.get() == null) {
				return;
			}
			activityRef.get().hideProgress();
			getWalletFragment(activityRef.get()).loadWallet();
		}
	}
	
	
	//更新数据
	public void updateWallet(Wallet newWallet) {
		wallet = newWallet;
		// newWallet must be non-null; a cash value of 0 shows the details label with no icon, and
		// any positive amount shows the icon with no text.
		if(newWallet.getAvailableCash() > 0) {
			mTvRight.setText("");
			mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.btn_more, 0, 0, 0);
		} else {
			mTvRight.setText(R.string.wallet_detail);
			mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
	
	public final void showBalanceReturnDialog() {
		// The dialog is created once and reused; its message is refreshed with the current cash
		// amount each time it is shown.
		if(balanceDialog == null) {
			balanceDialog = new MainDialog(this);
			balanceDialog.setTitle(getString(R.string.balance_return));
			balanceDialog.setCallback(new ReminderDialogCallback() {
				@Override
				public void onConfirm(int position) {
					// Confirm starts the return request; cancel does nothing in this callback.
					confirmBalanceReturn(FemaleWalletActivity.this);
				}
				
				@Override
				public void cancel() {
				}
			});
		}
		
		// wallet is non-null here, because this dialog opens only from the menu and onViewClicked
		// shows the menu only after a non-null check.
		balanceDialog.setMessage(String.format(getString(R.string.balance_return_count_tip), wallet.getAvailableCash()));
		balanceDialog.show();
	}
	
	@Override
	public void onRestart() {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FemaleWalletActivity", "onRestart", true);
		super.onRestart();
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FemaleWalletActivity", "onRestart", false);
	}
	
	@Override
	public void onResume() {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FemaleWalletActivity", "onResume", true);
		super.onResume();
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FemaleWalletActivity", "onResume", false);
	}
	
	@Override
	public void onStart() {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FemaleWalletActivity", "onStart", true);
		super.onStart();
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FemaleWalletActivity", "onStart", false);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FemaleWalletActivity", "onWindowFocusChanged", true);
		super.onWindowFocusChanged(hasFocus);
	}
}
