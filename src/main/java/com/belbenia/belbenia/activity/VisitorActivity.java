/*
 * Lists the user's profile visitors page by page. A VIP sees the list; anyone else sees a count
 * and a link to the member centre. The current user, looked up once in onCreate, decides which
 * path runs, and onRefresh repeats that check. The page counter ties loadList, showList,
 * onLoadMore and the error handler together: the page is advanced before a request and stepped
 * back if the request fails. Once any list has loaded, leaving the screen returns RESULT_OK to the
 * caller.
 */
package com.belbenia.belbenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.FavoriteAdapter;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.VisitorBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.user.UserManager;
import app.util2.KvStore;
import app.util2.ToastUtils2;

/**
 * Who opened the user's profile, newest first, a page at a time. Only a VIP sees who: others see
 * how many and are sent to the member centre.
 */
public class VisitorActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnLoadMoreListener {
    /**
     * A page that comes back with exactly this many entries means more may follow.
     */
    public static final int PAGE_SIZE = 20;

    public TextView mTvHint;
    public PullLoadMoreRecyclerView mPlmRecycler;
    public FavoriteAdapter adapter;
    public UserInfo currentUser;
    /**
     * One-based; page 1 replaces the list and later pages append to it.
     */
    public int page = 1;
    /**
     * Set by the first successful list load; it decides whether onBackPressed reports RESULT_OK.
     */
    public boolean listed;

    public static void start(Fragment fragment) {
        // The result comes back to the fragment with request code 5.
        fragment.startActivityForResult(new Intent(fragment.getContext(), VisitorActivity.class), 5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.visitor_title);
        findViewById(R.id.iv_image).setOnClickListener(v -> onBackPressed());
        mTvHint = findViewById(R.id.tv_hint);
        mPlmRecycler = findViewById(R.id.plm_recycler);
        // The user id is read from the key-value store under "uid", with 0 when absent; a null
        // user takes the non-VIP path.
        currentUser = UserManager.getInstance().getUserById(KvStore.getLong("uid", 0L));
        adapter = new FavoriteAdapter();
        mPlmRecycler.setAdapter(adapter);
        mPlmRecycler.setOnPullLoadMoreListener(this);
        // Shown while the adapter holds no rows, including for non-VIP users, whose list is never
        // loaded.
        adapter.setEmptyView(R.layout.item_nodata_tips, mPlmRecycler);
        adapter.setOnItemClickListener((a, view, position) -> {
            UserInfo user = adapter.getData().get(position).getUserInfo();
            PersonalDetailsActivity.startDefault(this, user.getAvatar(), user.getNickname(), (int) user.getUid(), 5);
        });
        // Only getIsVip() equal to 1 counts as VIP; any other value shows the gate.
        if (currentUser != null && currentUser.getIsVip() == 1) {
            loadList();
        } else {
            showVipGate();
        }
    }

    /** A non-VIP learns how many visited, and the hint opens the member centre. */
    public void showVipGate() {
        // Load-more is switched off so a non-VIP never requests visitor pages.
        mPlmRecycler.setPushRefreshEnable(false);
        disposables.add(ApiClient.getInstance().getUnreadVisitors()
                .subscribe(bean -> mTvHint.setText(getString(R.string.visitor_vip_tip, bean.getTotal())),
                        new ApiCallback("/x3/kjfo/xljlgto-kvofpq")));
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setOnClickListener(v -> {
            Intent intent = new Intent(this, MemberCenterActivity.class);
            intent.putExtra("eventCode", 1);
            startActivity(intent);
        });
    }

    public void loadList() {
        disposables.add(ApiClient.getInstance().getVisitors(page, PAGE_SIZE)
                .subscribe(this::showList, new ApiCallback("/x3/kjfo/xljlgto-eljg") {
                    @Override
                    public void onError(ForestException e) {
                        // Steps back the page advanced by onLoadMore, so the next load-more asks
                        // for the same page again. For example, if page 3 fails, page drops to 2,
                        // and the next onLoadMore requests 3.
                        mPlmRecycler.finishRefresh();
                        if (page > 1) {
                            page--;
                        }
                        String message = e.getMessage();
                        // Falls back to a generic retry message when the error has no text.
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? getString(R.string.get_list_error_try_again) : message);
                    }
                }));
    }

    public void showList(VisitorBean bean) {
        listed = true;
        mPlmRecycler.finishRefresh();
        if (page == 1) {
            adapter.setNewData(bean.getList());
        } else {
            adapter.addData(bean.getList());
        }
        // Load-more stays on only after a full page. With 20 entries it is enabled; with 7 entries
        // or a null list it is disabled.
        mPlmRecycler.setPushRefreshEnable(bean.getList() != null && bean.getList().size() == PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 only for a VIP; for others it just stops the refresh
        // indicator.
        if (currentUser != null && currentUser.getIsVip() == 1) {
            page = 1;
            loadList();
        } else {
            mPlmRecycler.finishRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; the error handler in loadList undoes this.
        page++;
        loadList();
    }

    @Override
    public void onBackPressed() {
        // Without a loaded list, no result is set and the caller gets its default result.
        if (listed) {
            setResult(Activity.RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }
}
