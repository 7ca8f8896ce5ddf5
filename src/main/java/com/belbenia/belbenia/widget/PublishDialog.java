/*
 * Builds a full-width, bottom-animated dialog whose rows come from a JSON tab list stored in
 * KvStore under "dynamicTab". The constructor inflates the layout and binds the views, wires the
 * cancel button, fills the rows, then sizes the window. Every row shares the caller's click
 * listener and gets its own view id, so the listener can tell the rows apart. show and dismiss act
 * only while the owning activity exists and is not finishing.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.GlobalBean;
import com.belbenia.belbenia.fragment.CityFragment;

import app.util2.DimenUtil;
import app.util2.KvStore;

public class PublishDialog extends Dialog {

    @BindView(R.id.ll_content) public LinearLayout mLlContent;
    @BindView(R.id.iv_cancel) public View         mCancel;

    public Activity mActivity;

    public PublishDialog(Activity activity, View.OnClickListener onClickListener) {
        super(activity, R.style.CommonDialogTheme);
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_publish, null);
        setContentView(view);
        // Binding must come before the listener and addPublishItems, because both read the bound
        // fields and would hit null views otherwise.
        ButterKnife.bind(this, view);
        mCancel.setOnClickListener(this::onCancelClick);
        addPublishItems(onClickListener);
        setCanceledOnTouchOutside(false);
        final Window win = getWindow();
        // Without a window the rows and cancel button are already set up, but the full width and
        // the animation are skipped.
        if (win == null) {
            return;
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = DimenUtil.getScreenWidth();
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.main_menu_anim_style);  //设置窗口弹出动画
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override public void dismiss() {
        // Dismissing only while the activity is alive and the dialog is showing avoids touching a
        // window whose activity is going away.
        if (mActivity != null && !mActivity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @Override public void show() {
        if (mActivity != null && !mActivity.isFinishing() && !isShowing()) {
            super.show();
        }
    }

    public final void addPublishItems(View.OnClickListener onClickListener) {
        String indexTabjson = KvStore.getStringOr("dynamicTab", "");
        // An empty or missing stored value falls back to a built-in list holding one entry of type
        // 2 and one of type 4.
        indexTabjson = TextUtils.isEmpty(indexTabjson) ? "[{\"order\":2,\"tabName\":\"动态\",\"type\":2},{\"order\":4,\"tabName\":\"点玩墙\",\"type\":4}]" : indexTabjson;
        List<GlobalBean.IndexTabBean.IndexBean> filterLists = JSON.parseArray(indexTabjson, GlobalBean.IndexTabBean.IndexBean.class);
        for (GlobalBean.IndexTabBean.IndexBean indexBean : filterLists) {
            // Only types 2 and 4 produce rows, in JSON array order rather than by the "order"
            // field. Two entries of the same type give two rows with the same id.
            if (indexBean.getType() == 2 || indexBean.getType() == 4) {
                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.iitem_publish, mLlContent, false);
                itemView.setOnClickListener(onClickListener);
                ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
                TextView tvTitle = itemView.findViewById(R.id.tv_title);
                switch (indexBean.getType()) {
                    case 2:
                        // The id is what the shared click listener sees, so it must stay in step
                        // with the ids the caller checks.
                        itemView.setId(R.id.fl_dynamic);
                        ivIcon.setImageResource(R.mipmap.icon_dynamic);
                        tvTitle.setText(indexBean.getTabName());
                        mLlContent.addView(itemView);
                        break;
                    case 4:
                        // A type 4 row is added only when playStatus is 1, and its title is fixed
                        // rather than taken from tabName. Otherwise the inflated view is simply
                        // dropped.
                        if (CityFragment.playStatus == 1) {
                            itemView.setId(R.id.fl_play);
                            ivIcon.setImageResource(R.mipmap.icon_play);
                            tvTitle.setText("点玩");
                            mLlContent.addView(itemView);
                        }
                        break;
                }
            }
        }
    }
}
