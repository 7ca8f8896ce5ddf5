/*
 * Runs a paged user search. Typing a query and pressing the keyboard's search key or the search
 * icon calls onRefresh, which resets pageNumber to 1 and calls requestSearch. Pulling up calls
 * onLoadMore, which increments pageNumber first. Results reach SearchResultCallback, which holds
 * the activity weakly, switches load-more on or off from the response's next value and passes the
 * list to showResults. showResults replaces forestList on page 1, appends to it on later pages,
 * and on page 1 swaps between the empty-state layout and the list.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.CityUserListAdapter;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.CityForestObjectBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.fragment.CityFragment;
import com.belbenia.belbenia.widget.ClearEditText;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.user.UserManager;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtils2;
import app.util2.KvStore;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnLoadMoreListener {
    @BindView(R.id.cet_search_content)
    public ClearEditText cetSearchContent;
    @BindView(R.id.ll_nodatas)
    public LinearLayout llNodatas;
    @BindView(R.id.prl_list)
    public PullLoadMoreRecyclerView prlList;
    @BindView(R.id.ll_list)
    public LinearLayout llList;

    public RecyclerView recyclerView;
    public CityUserListAdapter userListAdapter;

    /**
     * Backing list shared by reference with userListAdapter; it is changed in place with clear and
     * addAll, never replaced, so the adapter always sees the same list object.
     */
    public List<CityForestListBean> forestList = new ArrayList<>();

    /**
     * Read once in onCreate; onUserItemClick compares its gender with each tapped result.
     */
    public UserInfo currentUser;

    /**
     * One-based page of the current search: onRefresh sets it to 1, onLoadMore increments it
     * before the request, and a failed request steps it back.
     */
    public int pageNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SearchActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // Falls back to 0 when no uid has been stored; what getUserInfo returns for that uid is up
        // to UserManager.
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);

        // Both setup calls must come after ButterKnife.bind, because they read cetSearchContent
        // and prlList.
        bindSearchInput();
        setupList();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SearchActivity", "onCreate", false);
    }

    /**
     * Both icons route here, and the search icon behaves exactly like the keyboard's search
     * action.
     */
    @OnClick({R.id.iv_search, R.id.iv_search_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                hideKeyboard(this);
                onRefresh();
                break;
            case R.id.iv_search_left:
                finish();
                break;
        }
    }

    /**
     * 隐藏
     *
     * @param act
     */
    public void hideKeyboard(Activity act) {
        // The decor view's window token identifies the window whose soft keyboard is dismissed.
        View view = act.getWindow().peekDecorView();
        InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void bindSearchInput() {
        // 搜索按钮
        cetSearchContent.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
    }

    /**
     * Only the IME search action is consumed; returning false for any other action lets the editor
     * handle it normally.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(SearchActivity.this);
            onRefresh();
            return true;
        }
        return false;
    }

    // ==============================================util=============================================

    /**
     * 请求api
     */
    public final void requestSearch() {
        // The query is trimmed before sending, and pageNumber is read at call time, so callers
        // must set it first. The other fixed arguments are passed as they stand.
        Disposable mDisposable = ApiClient.getInstance().
                searchCityForest(pageNumber, CityFragment.genderMode, "", cetSearchContent.getText().toString().trim(), 1, "0", "0", 0, 0, "", 0, 0, 0, "18,50")
                .subscribe(new SearchResultCallback(this), new ApiCallback("/x3/utaf/eljg") {
                    @Override
                    public void onFailure(ForestException forestException) {
                        ToastUtils2.show(SearchActivity.this, forestException.getMessage());
                        // Undoes the increment from onLoadMore so the next pull retries the same
                        // page; page 1 is never stepped below 1.
                        if (pageNumber > 1) pageNumber--;
                        hideLoading();
                        // Ends the pull indicator so the user can pull again after the error.
                        prlList.setPullLoadMoreCompleted();
                    }
                });
        // Handed to RequestScheduler, which keeps the subscription.
        RequestScheduler.add(mDisposable);
    }

    /**
     * 初始化搜索结果
     */
    public final void setupList() {
        recyclerView = prlList.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        // The list starts in the refreshing state and stays there until a search completes or is
        // rejected.
        prlList.setRefreshing(true);
        prlList.setPushRefreshEnable(true);
        prlList.setLinearLayout();
        prlList.setOnPullLoadMoreListener(this);
        userListAdapter = new CityUserListAdapter(this, forestList);
        // The adapter wraps forestList directly, so later clear and addAll calls on that list
        // change what it shows.
        prlList.setAdapter(userListAdapter, false);

        userListAdapter.setOnItemClickListener((adapter, view, position) -> onUserItemClick(adapter, view, position));

    }

    /**
     * 当前接口API获取完毕获取到的数据，展示在 View 上
     *
     * @param userList
     */
    public void showResults(List<CityForestListBean> userList) {
        // On page 1 the old results are cleared first, so a new query replaces them. Later pages
        // are appended: 20 rows on page 1 plus 20 on page 2 gives 40.
        if (userList.size() >= 0) {
            if (pageNumber == 1) forestList.clear();
            forestList.addAll(userList);
            userListAdapter.notifyDataSetChanged();
            prlList.setPullLoadMoreCompleted();
            //如果是第一次加载
            if (pageNumber == 1) {
                // Only page 1 scrolls back, so a new search starts at the top while appended pages
                // keep the scroll position.
                prlList.scrollToTop();
            }
        } else {
            prlList.setPullLoadMoreCompleted();
        }

        // Visibility is decided only on page 1, so an empty later page leaves the existing results
        // on screen.
        if (pageNumber == 1) {
            if (forestList.size() == 0) {
                llNodatas.setVisibility(View.VISIBLE);
                llList.setVisibility(View.GONE);
            } else {
                llNodatas.setVisibility(View.GONE);
                llList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 下拉刷新重置页码
     */
    @Override
    public void onRefresh() {
        // An empty or whitespace-only query sends no request; it only shows a hint and stops the
        // refresh indicator.
        if (!TextUtils.isEmpty(cetSearchContent.getText().toString().trim())) {
            pageNumber = 1;
            showLoading("");
            requestSearch();
        } else {
            ToastUtils2.show(this, getResources().getString(R.string.input_name_to_search));
            prlList.setPullLoadMoreCompleted();
        }
    }

    /**
     * 上拉加载，累加页码
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request so that requestSearch fetches the next page; onFailure in
        // requestSearch reverts it.
        pageNumber++;
        requestSearch();
    }

    public static class SearchResultCallback implements Consumer<CityForestObjectBean> {
        /**
         * Held weakly so a pending response does not keep a closed activity alive; accept returns
         * early once the activity has been collected.
         */
        public WeakReference<SearchActivity> activityRef;

        public SearchResultCallback(SearchActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void accept(CityForestObjectBean body) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SearchActivity activity = activityRef.get();
            activity.hideLoading();
            // A next value of 0 turns pushing off for good on this result set, while any other
            // value keeps it on and re-enables load-more.
            activity.prlList.setPushRefreshEnable(body.getNext() != 0);
            if (body.getNext() != 0) {
                activity.prlList.enableLoadMore();
            }
            activity.showResults(body.getList());
        }
    }

    private void onUserItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Results with the current user's gender are not opened; a toast is shown instead, and
        // which one depends on whether currentUser's gender is 1.
        if (forestList.get(i).getUserInfo().getGender() == currentUser.getGender()) {
            if (currentUser.getGender() == 1) {
                ToastUtils2.showLong(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastUtils2.showLong(this, getResources().getString(R.string.sorry_to_see_other_men_info));
            }
        } else {
            UserInfo userInfo = forestList.get(i).getUserInfo();
            // The uid is narrowed to int for startDefault, and the last argument is passed as it
            // stands.
            PersonalDetailsActivity.startDefault(this, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 10);
        }
    }

    // ======================================================生命周期====================================
    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SearchActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SearchActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SearchActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SearchActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SearchActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SearchActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.SearchActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

}
