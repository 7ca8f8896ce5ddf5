/*
 * Shows one grade value for the current user. newInstance stores the page type in the arguments,
 * and onCreateView reads it back, sets the title and requests the user centre. showGrade writes
 * the value text when that response arrives. Type 1 selects the growth title and the likes and
 * fans value; any other type selects the wealth title and the coin value.
 */
package com.belbenia.belbenia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UserCenter;
import com.belbenia.belbenia.bean.UserInfo;

import app.api.ApiClient;
import app.net.ApiCallback;

/**
 * One page of GradeActivity: type 1 the growth (popularity) level with the likes and fans it
 * counts, type 2 the wealth level with the coin balance, from the user centre.
 */
public class GradeFragment extends BaseFragment {
    public int type;
    public TextView mTvTitle;
    public TextView mTvValue;

    public static BaseFragment newInstance(int type) {
        GradeFragment fragment = new GradeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Missing arguments or a missing key both fall back to type 1, so a fragment built without
        // newInstance shows the growth page.
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        View view = inflater.inflate(R.layout.fragment_grade, container, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvValue = view.findViewById(R.id.tv_value);
        mTvTitle.setText(type == 1 ? R.string.grade_grow_up : R.string.grade_wealth);
        subscriptions.add(ApiClient.getInstance().getUserCenter()
                .subscribe(this::showGrade, new ApiCallback("/x3/kjfo/hfvgfo")));
        return view;
    }

    /**
     * Runs from the user-centre subscription, so mTvValue has already been bound by onCreateView
     * when it is written.
     */
    public void showGrade(UserCenter center) {
        UserInfo user = center.getUserInfo();
        if (type == 1) {
            mTvValue.setText(getString(R.string.grade_grow_up_value, center.getLikeNum(), user.getFavorNum()));
        } else {
            mTvValue.setText(getString(R.string.grade_wealth_value, user.getVirtualCurrency()));
        }
    }
}
