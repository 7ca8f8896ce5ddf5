/*
 * Drives a screen that lists appeals fetched from ApiClient. Layout binding happens in onCreate,
 * and the list is reloaded on every onResume and on each pull-to-refresh. AppealListCallback and
 * the anonymous ApiCallback both end the refresh indicator. They swap between the RecyclerView and
 * the no-data layout depending on whether any entries came back. Tapping an entry opens
 * AppealActivity for that entry's uid, read from the adapter's current data.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.content.Intent;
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
import com.belbenia.belbenia.adapter.AppealListAdapter;
import com.belbenia.belbenia.bean.AppealListBean;
import com.belbenia.belbenia.comment.RecycleviewDecorationTop;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.util2.DimenUtil;
import app.util2.ToastUtils2;

public class AppealListActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnLoadMoreListener {
    @BindView(R.id.toolbar)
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
     * Created in initView and read through getAdapter by both the item click listener and
     * AppealListCallback, so it stays null until initView has run.
     */
    public AppealListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AppealListActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_list);
        // Binding must follow setContentView so the bound views exist, and initItemClick must
        // follow initView because it attaches a listener to the adapter that initView creates.
        ButterKnife.bind(this);
        initView();
        initItemClick();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AppealListActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AppealListActivity", "onResume", true);
        super.onResume();
        // Because the fetch sits in onResume rather than onCreate, returning from AppealActivity
        // reloads the list.
        loadAppealList();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AppealListActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AppealListActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AppealListActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AppealListActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AppealListActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AppealListActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Success goes to AppealListCallback, while failures reach onError with a ForestException.
     * Both paths call stopLoading so the refresh spinner started in initView always ends.
     */
    public final void loadAppealList() {
        Disposable requestDisposable = ApiClient.getInstance()
                .getAppealList()
                .subscribe(new AppealListCallback(this), new ApiCallback("/x3/kjfo/cephd-eljg") {
                    @Override
                    public void onError(ForestException e) {
                        llAppointmentNodatas.setVisibility(View.VISIBLE);
                        mPlmRecycler.setVisibility(View.GONE);
                        String message1 = e.getMessage();

                        // A null or empty error message falls back to the get_appeal_list_error
                        // string, so the toast is never blank.
                        ToastUtils2.show(App.getAppContext(), TextUtils.isEmpty(message1) ? getString(R.string.get_appeal_list_error) : message1);
                        mPlmRecycler.stopLoading();
                    }
                });
        RequestScheduler.add(requestDisposable);
    }

    public final void initView() {
        mTxtTitle.setText(getString(R.string.perception));


        RecyclerView recyclerView = mPlmRecycler.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        //设置item之间的间隔
        recyclerView.addItemDecoration(new RecycleviewDecorationTop(DimenUtil.dp2px(10.0F)));
        //开始刷新,自动加载数据
        mPlmRecycler.setRefreshing(true);
        // Loading more by pushing up is turned off, leaving pull-down refresh as the only way to
        // reach onRefresh and reload.
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.resetLoadMore();
        mPlmRecycler.setOnPullLoadMoreListener(this);

        // 初始化适配器
        adapter = new AppealListAdapter(this);
        mPlmRecycler.setAdapter(adapter);
    }

    public final void initItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the list most recently passed to setNewData, so it refers to
                // the entries currently shown.
                AppealListBean.ListBean item = getAdapter(AppealListActivity.this).getData().get(position);
                Intent intent = new Intent(AppealListActivity.this, AppealActivity.class);
                // The uid is sent as a String extra, so AppealActivity must read it with
                // getStringExtra rather than a numeric getter.
                intent.putExtra("appeal_user_id", String.valueOf(item.getUid()));
                startActivity(intent);

            }
        });
    }

    /**
     * Holds the activity only weakly, so a request still in flight does not keep a closed screen
     * reachable; if the activity is gone the result is dropped.
     */
    public static class AppealListCallback implements Consumer<AppealListBean>{
          public WeakReference<AppealListActivity> activityRef;
        public AppealListCallback(AppealListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void accept(AppealListBean bean) {
            if (activityRef == null || activityRef.get() == null)
                return;
            AppealListActivity activity = activityRef.get();
            // A null bean, a null list or an empty list all take the else branch and show the
            // no-data layout. For example, a response with zero entries hides mPlmRecycler.
            if (bean != null && bean.getList() != null && bean.getList().size() != 0){
                activity.llAppointmentNodatas.setVisibility( View.GONE);
                activity.mPlmRecycler.setVisibility(View.VISIBLE);
                getAdapter(activity).setNewData(bean.getList());
                activity.mPlmRecycler.stopLoading();
            }  else {
                activity.llAppointmentNodatas.setVisibility( View.VISIBLE);
                activity.mPlmRecycler.setVisibility(View.GONE);
                activity.mPlmRecycler.stopLoading();}
            // Runs after either branch and keeps push-up loading disabled after every successful
            // load.
            activity.mPlmRecycler.setPushRefreshEnable(false);
        }
    }


    public static AppealListAdapter getAdapter(AppealListActivity activity) {
        return activity.adapter;
    }


    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadAppealList();
    }

    @Override
    public void onLoadMore() {

    }
}
