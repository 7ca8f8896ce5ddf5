/*
 * Shows one page of gifts in a four-column grid and, when a gift is tapped, shows a toast with
 * that gift's count. The gift list comes from the fragment arguments as a Parcelable array list
 * under PAGE_LIST_KEY. onCreateView builds the view and adapter only on its first call and returns
 * the cached root after that.
 */
package com.belbenia.belbenia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.DialogRewardAdapter;
import com.belbenia.belbenia.bean.GiftBean;

import java.util.ArrayList;

import app.util2.ToastUtils2;

public class DialogRewardFragment extends BaseFragment {

    public View mRootView;
    /**
     * The argument key under which whoever creates this fragment must put the gift list.
     */
    public static String PAGE_LIST_KEY = "DIALOG_PAGE_LIST";
    public ArrayList<GiftBean> mGiftList;


    @BindView(R.id.rcv_dialog_reward_list)
    public RecyclerView rcvDialogRewardList;

    @Override
    public void initOnce() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because mRootView is cached, binding, reading the arguments and setting up the adapter
        // happen once per instance, even if the view is requested again.
        if (mRootView == null) {
            mRootView = View.inflate(getActivity(), R.layout.fragment_dialog_reward, null);
            ButterKnife.bind(this, mRootView);
            mGiftList = getArguments().getParcelableArrayList(PAGE_LIST_KEY);
            setupRewardList();
        }
        return mRootView;
    }

    public final void setupRewardList() {
        DialogRewardAdapter adapter = new DialogRewardAdapter(context, R.layout.item_dialog_reward, mGiftList);

        // GridLayoutManager extends LinearLayoutManager, so it can be held as the parent type. The
        // 4 is the column count, e.g. ten gifts fill three rows of 4, 4 and 2.
        LinearLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        manager.setSmoothScrollbarEnabled(true);

        rcvDialogRewardList.setLayoutManager(manager);
        rcvDialogRewardList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mGiftList directly, the same list given to the adapter;
                // appending an empty string turns the count into text.
                ToastUtils2.showToast(App.getAppContext(), mGiftList.get(position).getNum() + "");
            }
        });
    }


    @Override
    public View createCustomView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
