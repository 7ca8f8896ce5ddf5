/*
 * Connects MaleWalletFragment to its inflated layout with ButterKnife. The constructor finds
 * fourteen required views by id and stores them in the fragment's fields. It then wires six views,
 * three of which are also fields, to the fragment's onViewClicked through debounced listeners.
 * unbind undoes both steps, so the fragment keeps no views and the views keep no listeners.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

/**
 * Binds MaleWalletFragment's views and click handlers; unbind may be called only once.
 */
public class MaleWalletFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind is detected.
   */
  public MaleWalletFragment target;

  /**
   * Its length must equal the ids array in the constructor: each slot is filled there, and unbind
   * dereferences every slot.
   */
  public View[] clickViews = new View[6];

  @UiThread
  public MaleWalletFragment_ViewBinding(final MaleWalletFragment target, View source) {
    this.target = target;

    target.mTvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'mTvService'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mTvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'mTvActivity'", TextView.class);
    target.mFlVip = Utils.findRequiredViewAsType(source, R.id.fl_vip, "field 'mFlVip'", FrameLayout.class);
    target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'mIvTriangle'", ImageView.class);
    target.mFlShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'mFlShare'", FrameLayout.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mRvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'mRvRecharge'", RecyclerView.class);
    target.mLlAliPay = Utils.findRequiredViewAsType(source, R.id.ll_aliPay, "field 'mLlAliPay'", LinearLayout.class);
    target.mLlWeChatPay = Utils.findRequiredViewAsType(source, R.id.ll_weChatPay, "field 'mLlWeChatPay'", LinearLayout.class);
    target.mTvCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_coinContent, "field 'mTvCoinContent'", TextView.class);
    target.mTvAvailableCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_availableCoinContent, "field 'mTvAvailableCoinContent'", TextView.class);
    target.mTvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vipContent, "field 'mTvVipContent'", TextView.class);
    target.mTvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_shareContent, "field 'mTvShareContent'", TextView.class);
    // The order only decides the slot in clickViews; onViewClicked tells the views apart by their
    // id.
    int[] ids = {R.id.ll_weChatPay, R.id.ll_aliPay, R.id.ll_checkIncome, R.id.tv_share, R.id.tv_vip, R.id.tv_service};
    for (int i = 0; i < ids.length; i++) {
      // Throws if source lacks the id; the text names the handler in that error.
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // ButterKnife's debouncing listener drops a tap that comes before the re-enable posted after
      // the previous tap, so a double tap runs onViewClicked once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MaleWalletFragment target = this.target;
    // Reading the field into a local first lets the check and the clearing use one value; a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvService = null;
    target.mTvCoin = null;
    target.mTvActivity = null;
    target.mFlVip = null;
    target.mIvTriangle = null;
    target.mFlShare = null;
    target.mTvMoney = null;
    target.mRvRecharge = null;
    target.mLlAliPay = null;
    target.mLlWeChatPay = null;
    target.mTvCoinContent = null;
    target.mTvAvailableCoinContent = null;
    target.mTvVipContent = null;
    target.mTvShareContent = null;

    // Removing each listener drops the views' reference, through the anonymous listener, to the
    // fragment.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
