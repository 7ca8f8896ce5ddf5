/*
 * Runs the blacklist screen: a pull-to-refresh list filled from ApiClient.getUserList, with an
 * empty-state layout shown instead when no users come back. onCreate binds the views, registers
 * with EventBus, builds the adapter, starts the first load and then attaches the row listeners. A
 * row's option button sends a remove or an add request depending on its current label, and static
 * callbacks update the adapter through a weak reference once the server answers. Tapping a row
 * opens the user's detail screen with start code 115 and records selectedPosition, which the
 * EventBus handler later uses to drop that row. Each request's Disposable is handed to
 * RequestScheduler.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.BlacklistAdapter;
import com.belbenia.belbenia.bean.AddBalckList;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.comment.RecycleviewDecorationTop;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import io.reactivex.functions.Consumer;

import app.util2.DimenUtil;
import app.util2.ToastUtils2;

/**
 * 黑名单列表
 */
public class BlacklistActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnLoadMoreListener {

    @BindView(R.id.tool_bar)
    public Toolbar mToolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;

    /**
     * Created in initView and null before it runs; the static callbacks and both listeners reach
     * the list data through this field.
     */
    public BlacklistAdapter adapter;

    // 记录当前操作的position
    public int selectedPosition;

    /**
     * Success handler for sendRemoveRequest; it holds the activity only weakly, so a reply that
     * arrives after the activity has been collected is ignored instead of touching its adapter.
     */
    public static class DeleteBlacklistCallback implements Consumer<ResultObject> {

        public WeakReference<BlacklistActivity> activityRef;
        public int userId;
        public int position;

        public DeleteBlacklistCallback(BlacklistActivity activity, int userId, int position) {
            activityRef = new WeakReference<>(activity);
            this.userId = userId;
            this.position = position;
        }

        @Override
        public void accept(ResultObject result) {
            // A ret of 0 is taken as success; any other value shows the delete error toast and
            // leaves the row as it was.
            if (result.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    // The position is the one captured when the request was sent, not re-read at
                    // reply time.
                    activityRef.get().adapter.addBlocked(userId, position);
                }
            } else {
                ToastUtils2.show(App.getAppContext(), R.string.delete_blacklist_error);
            }
        }
    }

    /**
     * Same shape as DeleteBlacklistCallback but for sendAddRequest: a ret of 0 calls removeBlocked
     * on the row, anything else shows the add error toast.
     */
    public static class AddBlacklistCallback implements Consumer<ResultObject> {

        public WeakReference<BlacklistActivity> activityRef;
        public int userId;
        public int position;

        public AddBlacklistCallback(BlacklistActivity activity, int userId, int position) {
            activityRef = new WeakReference<>(activity);
            this.userId = userId;
            this.position = position;
        }

        @Override
        public void accept(ResultObject result) {
            if (result.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().adapter.removeBlocked(userId, position);
                }
            } else {
                ToastUtils2.show(App.getAppContext(), R.string.add_blacklist_error);
            }
        }
    }

    /**
     * Handles a successful list load, switching between the empty-state layout and the list.
     */
    public static class LoadBlacklistCallback implements Consumer<List<UserInfo>> {

        public WeakReference<BlacklistActivity> activityRef;

        public LoadBlacklistCallback(BlacklistActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<UserInfo> userList) {
            if (activityRef != null && activityRef.get() != null) {
                BlacklistActivity activity = activityRef.get();
                // Null and empty lists are handled the same way: the no-data layout is shown and
                // the recycler is hidden.
                if (userList == null || userList.size() == 0) {
                    activity.llAppointmentNodatas.setVisibility(View.VISIBLE);
                    activity.mPlmRecycler.setVisibility(View.GONE);
                    activity.mPlmRecycler.setPullLoadMoreCompleted();
                } else {
                    activity.llAppointmentNodatas.setVisibility(View.GONE);
                    activity.mPlmRecycler.setVisibility(View.VISIBLE);
                    // setNewData replaces the whole adapter contents, so every refresh shows
                    // exactly the list the server returned.
                    activity.adapter.setNewData(userList);

                    activity.mPlmRecycler.setPullLoadMoreCompleted();
                }
                // Push refresh is turned off in both branches, matching the setting applied in
                // initView.
                activity.mPlmRecycler.setPushRefreshEnable(false);
            }
        }
    }




    /**
     * Fetches the full blacklist; called once from initView and again on each pull-down through
     * onRefresh.
     */
    public final void loadBlacklist() {
        Disposable disposable = ApiClient.getInstance().getUserList()
                .subscribe(new LoadBlacklistCallback(this), new ApiCallback("/x3/kjfo/cephd-eljg") {
                    @Override
                    public void onError(ForestException e) {
                        // On failure the empty-state layout replaces the list even if rows were
                        // showing before.
                        llAppointmentNodatas.setVisibility(View.VISIBLE);
                        mPlmRecycler.setVisibility(View.GONE);
                        String text = e.getMessage();
                        // Prefers the error's own message and falls back to the localized text
                        // when that message is null or empty.
                        ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(text) ? getString(R.string.get_blacklist_error) : text);
                        // Ends the refresh indicator in the error path too, so the list does not
                        // stay in a refreshing state.
                        mPlmRecycler.setPullLoadMoreCompleted();
                    }
                });
        RequestScheduler.add(disposable);
    }

    /**
     * Reads the bound views, so it must run after ButterKnife.bind.
     */
    public final void initView() {
        mTxtTitle.setText(getString(R.string.blacklist));

        RecyclerView recyclerView = mPlmRecycler.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.addItemDecoration(new RecycleviewDecorationTop(DimenUtil.dp2px(10.0F)));

        // Shows the refresh indicator for the load started at the end of this method; the load
        // callback or onError clears it.
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.resetLoadMore();
        mPlmRecycler.setOnPullLoadMoreListener(this);

        // The adapter must exist before loadBlacklist, since LoadBlacklistCallback writes into it.
        adapter = new BlacklistAdapter(this);
        mPlmRecycler.setAdapter(adapter);
        loadBlacklist();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BlacklistActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);

        // Binding comes first: initView and setupListeners both use the bound fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initView();
        // Runs after initView because it attaches listeners to the adapter that initView creates.
        setupListeners();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BlacklistActivity", "onCreate", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering AddBalckList events to a destroyed
        // instance.
        EventBus.getDefault().unregister(this);
    }

    public final void setupListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so OnAddBlack can remove this row if the detail screen reports the
                // user as no longer blocked.
                selectedPosition = position;
                UserInfo userInfo = BlacklistActivity.this.adapter.getData().get(position);
                // The 115 passed here is the start code that OnAddBlack checks for.
                PersonalDetailsActivity.startWithCode(BlacklistActivity.this, userInfo.getAvatar(), userInfo.getNickname(),
                        (int)userInfo.getUid(),
                        9,
                        115);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the option child view is handled; clicks on other child views do nothing.
                if (view.getId() == R.id.option) {
                    UserInfo userInfo = BlacklistActivity.this.adapter.getData().get(position);
                    int userId = (int)userInfo.getUid();

                    String optionText;
                    TextView textView = (TextView) view;
                    optionText = textView.getText().toString();

                    // The button's current label chooses the action: if it equals the
                    // blacklist_del string a remove request is sent, and any other label sends an
                    // add request.
                    if (getString(R.string.blacklist_del).equals(optionText)) {
                        sendRemoveRequest(userId, position);
                    } else {
                        sendAddRequest(userId, position);
                    }
                }
            }
        });

    }

    /**
     * Asks the server to blacklist the user; the reply goes to AddBlacklistCallback with the row
     * position captured now.
     */
    public final void sendAddRequest(int userId, int position) {
        Disposable disposable = ApiClient.getInstance().addBlacklist(userId)
                .subscribe(new AddBlacklistCallback(this, userId, position),
                        new ApiCallback("/x3/kjfo/cephd") {
                            @Override
                            public void onError(ForestException e) {
                                // Add failures always show the fixed localized text, unlike the
                                // remove and load paths, which prefer the server message.
                                ToastUtils2.show(App.getAppContext(), getString(R.string.add_blacklist_error));
                            }
                        });
        RequestScheduler.add(disposable);
    }

    /**
     * Asks the server to remove the user from the blacklist; the reply goes to
     * DeleteBlacklistCallback.
     */
    public final void sendRemoveRequest(int userId, int position) {
        Disposable disposable = ApiClient.getInstance()
                .removeBlacklist(userId)
                .subscribe(new DeleteBlacklistCallback(this, userId, position),
                        new ApiCallback("/x3/kjfo/cephd-qfe") {
                            @Override
                            public void onError(ForestException e) {
                                String text = e.getMessage();
                                ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(text) ? getString(R.string.delete_blacklist_error) : text);
                            }
                        });
        RequestScheduler.add(disposable);
    }


    /**
     * 上拉
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * 下拉
     */
    @Override
    public void onRefresh() {
        // A pull-down reloads the whole list from scratch.
        loadBlacklist();
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BlacklistActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BlacklistActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BlacklistActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BlacklistActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BlacklistActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BlacklistActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.BlacklistActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Matches only events whose isBlack is false and whose startCode is 115, the code passed when
     * a row was tapped. Example: tapping row 3 sets selectedPosition to 3, and a later matching
     * event removes row 3 from the adapter.
     */
    @Subscribe
    public void OnAddBlack(AddBalckList black) {
        if (!black.isBlack && 115 == black.startCode) {
            adapter.remove(selectedPosition);
        }
    }
}
