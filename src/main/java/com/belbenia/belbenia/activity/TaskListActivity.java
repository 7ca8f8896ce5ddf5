/*
 * Builds and drives the task list screen: each resume fetches tasks through ApiClient, flattens
 * the novice and daily lists into one adapter list with title rows, and shows it. Tapping an
 * item's button either claims a reward when its status is 2 or, when its status is 1, opens
 * another screen or finishes with a result type. The click listener stores the tapped row in
 * selectedItem, and handleTaskAction, receiveReward and ReceiveCallback all read it from there. A
 * successful claim sets resultChanged, and back navigation turns that flag into RESULT_OK. The
 * nested static callbacks hold the activity only weakly, and every subscription is added to the
 * inherited disposables collection.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.TaskListAdapter;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.TaskListBean;
import com.belbenia.belbenia.bean.respond.CheckPublishBean;
import com.belbenia.belbenia.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.dialog.LoadingDialog;

import app.util2.ToastUtils2;

import app.net.ApiCallback;

/**
 * 任务列表页
 *
 */
public class TaskListActivity extends BaseActivity {

    /**
     * Filled by the generated binding during ButterKnife.bind; a click on it reaches onClick,
     * which treats it as a back press.
     */
    @BindView(R.id.iv_image)
    public ImageView     mIvImage;
    @BindView(R.id.tv_title)
    public TextView      mTvTitle;
    /**
     * Shows the task intro text; a click on it reaches onClick, which opens the loading dialog.
     */
    @BindView(R.id.btn_right)
    public TextView      mTvRight;
    @BindView(R.id.recyclerView)
    public RecyclerView  mRecyclerView;
    /**
     * Created in initView; setItemClickListener dereferences it, so initView must run first.
     */
    public TaskListAdapter adapter;

    /**
     * Set to true only by ReceiveCallback after a successful claim; onBackPressed reads it to
     * decide whether to report RESULT_OK.
     */
    public boolean                 resultChanged;
    /**
     * Created on first use in showLoadingDialog and reused after that.
     */
    public LoadingDialog           loadingDialog;
    /**
     * The most recently tapped task row, overwritten on each tap. ReceiveCallback reads it when
     * the claim completes, not when the request is sent.
     */
    public TaskListBean.ListBean   selectedItem;

    /**
     * Shared error consumer for loadTaskList and receiveReward. It hides the loading indicator and
     * shows the exception message, or the generic system_error text when the message is null or
     * empty.
     */
    public ApiCallback errorHandler = new ApiCallback("/x3/gpjd/eljg") {
        @Override
        public void onError(ForestException ex) {
            dismissLoading();
            ToastUtils2.showToast(TaskListActivity.this,
                    TextUtils.isEmpty(ex.getMessage()) ? getString(R.string.system_error) : ex.getMessage());
        }
    };

    /**
     * Uses plain startActivity, so the results set by onBackPressed and finishWithType reach no
     * caller when the screen is opened this way.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TaskListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.TaskListActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // Binding must come before initView, because initView writes to the bound views.
        ButterKnife.bind(this);
        initView();
        // Must come after initView, which creates the adapter this call attaches to.
        setItemClickListener();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.TaskListActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.TaskListActivity", "onResume", true);
        super.onResume();
        // Reloads on every resume, including returns from the edit, verify and publish screens, so
        // task statuses are refreshed each time.
        loadTaskList();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.TaskListActivity", "onResume", false);
    }

    @Override
    public void onBackPressed() {
        // A plain RESULT_OK with no data intent, sent only when a reward was claimed during this
        // visit.
        if (resultChanged)
            setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * 初始化 View
     *
     */
    public final void initView() {
        mTvTitle.setText(getString(R.string.task_list));
        mTvRight.setText(getString(R.string.task_intro));
        // The new adapter stays empty until the first TaskListCallback delivers data.
        adapter = new TaskListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(TaskListActivity.this));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 页面右上角任务说明点击事件
     *
     */
    public final void showLoadingDialog() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 加载任务数据
     *
     */
    public final void loadTaskList() {
        // The response is flattened by convertTaskList before it reaches the success consumer.
        // Failures go to errorHandler.
        Disposable disposable = ApiClient.getInstance().getTaskList()
                .map(taskListBean -> convertTaskList(taskListBean))
                .subscribe(new TaskListCallback(this), errorHandler);
        disposables.add(disposable);
    }

    /**
     * 任务列表回调
     *
     */
    public static class TaskListCallback implements Consumer<List<TaskListBean.ListBean>> {

        /**
         * Weak, so a pending response does not keep a finished activity in memory.
         */
        public WeakReference<TaskListActivity> activityRef;

        public TaskListCallback(TaskListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<TaskListBean.ListBean> list) throws Exception {
            // If the activity has been collected, the result is dropped silently.
            if (null != activityRef && null != activityRef.get()) {
                TaskListActivity activity = activityRef.get();
                activity.dismissLoading();

                TaskListAdapter adapter = getAdapter(activity);
                // Replaces the whole list, title rows included.
                adapter.setNewData(list);
            }
        }

    }

    /**
     * 设置任务列表点击监听
     *
     */
    public final void setItemClickListener() {
        // Only clicks on the tv_button child are acted on.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_button) {
                // position indexes the flattened list, so it also counts the title rows inserted
                // by buildTaskItems.
                selectedItem = (TaskListBean.ListBean) adapter.getData().get(position);
                int itemType = selectedItem.getItemType();
                //title类型不处理，只有state类型才处理
                if (itemType == 0) {
                    if (selectedItem.getStatus() == 2) {
                        //领取奖励
                        receiveReward((TextView) view);
                    } else if (selectedItem.getStatus() == 1) {
                        //打开相应界面
                        handleTaskAction();
                    }
                }
            }
        });
    }

    /**
     * 处理任务
     *
     */
    public final void handleTaskAction() {
        // Set by buildTaskItems: 1 for novice tasks, 2 for daily tasks.
        int viewType = selectedItem.getViewType();
        //新手任务
        if (viewType == 1) {
            switch (selectedItem.getType()) {
                case 1:
                case 2:
                // Types 1, 2 and 3 all open the same edit screen, with gender 1 and isUpdateInfo
                // set to true.
                case 3: {
                    Intent intent = new Intent(TaskListActivity.this, EditInfoActivity.class);
                    intent.putExtra("gender", 1);
                    intent.putExtra("isUpdateInfo", true);
                    startActivity(intent);
                }
                break;

                case 4:
                    // Hands result type 65 back to the caller and closes this screen.
                    finishWithType(65);
                    break;

                case 5:
                    startActivity(new Intent(TaskListActivity.this, VerifyActivity.class));
                    break;

                case 6:
                    MyDynamicActivity.start(this);
                    break;

                // Opens the same verify screen as type 5, but adds eventCode 2.
                case 7: {
                    Intent intent = new Intent(TaskListActivity.this, VerifyActivity.class);
                    intent.putExtra("eventCode", 2);
                    startActivity(intent);
                }
                break;

                // Unknown novice task types are ignored.
                default:
                    return;
            }
        } else {
            //每日任务
            switch (selectedItem.getType()) {
                // Daily type 1 does not open a screen directly; it runs the publish check first.
                case 1:
                    checkPublishQualification();
                    break;

                // Types 4 and 6 return result 66; type 5 returns result 67.
                case 4:
                case 6:
                    finishWithType(66);
                    break;

                case 5:
                    finishWithType(67);
                    break;

                default:
                    return;
            }
        }
    }

    /**
     * 检测发布动态资格
     *
     */
    public final void checkPublishQualification() {
        showLoading("");
        // On success, the coin value from the check becomes the publish fee. On error, the publish
        // screen still opens, with a fixed fee of 120, so a failed check does not block
        // publishing.
        Disposable disposable = ApiClient.getInstance().getPublishCheck(1)
                .subscribe(bean -> onPublishCheckResult(bean), new ApiCallback("/x3/zepip/kjfo-qnvpalh") {
                    @Override
                    public void onError(ForestException ex) {
                        dismissLoading();
                        TaskListActivity.startPublishDynamic(TaskListActivity.this, 120);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 检测发布动态资格结果
     *
     * @param bean
     * @throws Exception
     */
    private void onPublishCheckResult(CheckPublishBean bean) throws Exception {
        dismissLoading();
        // The coin amount returned by the check is passed on as the fee extra.
        openPublishDynamic(bean.getCoin());
    }

    /**
     * 打开发布动态
     *
     * @param fee
     */
    public final void openPublishDynamic(int fee) {
        Intent intent = new Intent(this, PublishDynamicActivity.class);
        intent.putExtra("fee", fee);
        // Opened for a result under request code 0x3E9.
        startActivityForResult(intent, 0x3E9);
    }

    /**
     * 领取奖励回调
     *
     */
    public static class ReceiveCallback implements Consumer<ResultObject> {

        public WeakReference<TaskListActivity> activityRef;
        /**
         * The tapped button; it is restyled in place once the claim succeeds.
         */
        public TextView statusView;

        public ReceiveCallback(TaskListActivity activity, TextView view) {
            activityRef = new WeakReference<>(activity);
            statusView  = view;
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            if (null != activityRef && null != activityRef.get()) {
                TaskListActivity activity = activityRef.get();
                // Marks the visit as changed, so a later back press reports RESULT_OK.
                setResultChanged(activity, true);
                activity.dismissLoading();
                // Updates only the tapped button instead of reloading the whole list.
                statusView.setText(activity.getString(R.string.received));
                statusView.setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
                statusView.setBackgroundResource(R.drawable.shape_task_status_complete);
                TaskListBean.ListBean item = getSelectedItem(activity);
                // Status 3 means later taps on this row match neither branch of the click listener
                // and do nothing.
                item.setStatus(3);
            }
        }

    }

    /**
     * 领取奖励
     *
     * @param view
     */
    public final void receiveReward(TextView view) {
        showLoading("");
        // viewType (1 for novice, 2 for daily) and type together identify the task being claimed.
        Disposable disposable = ApiClient.getInstance().claimTask(selectedItem.getViewType(), selectedItem.getType())
                .subscribe(new ReceiveCallback(this, view), errorHandler);
        disposables.add(disposable);
    }

    /**
     * TaskListActivity返回结果
     *
     * @param type
     */
    public final void finishWithType(int type) {
        Intent intent = new Intent();
        // Carries 65, 66 or 67 as chosen in handleTaskAction.
        intent.putExtra("type", type);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.TaskListActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.TaskListActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.TaskListActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.TaskListActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.TaskListActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 返回与任务说明按钮点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onClick(View view) {
        // The back image goes through onBackPressed, so the resultChanged check still applies.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                showLoadingDialog();
                break;
            default:
                break;
        }
    }
    
    /**
     * Thin wrapper that the map step in loadTaskList calls.
     */
    private List<TaskListBean.ListBean> convertTaskList(TaskListBean taskListBean) throws Exception {
        return buildTaskItems(taskListBean);
    }
    
    /**
     * Mutates each source bean's viewType in place. For example, novice [a, b] and daily [c] give
     * [novice title, a(1), b(1), daily title, c(2), empty title], which is 6 items. If both lists
     * are null or empty, the result is just the single empty title row.
     */
    public final List<TaskListBean.ListBean> buildTaskItems(TaskListBean taskListBean) {
        List<TaskListBean.ListBean> items = new ArrayList<>();
        List<TaskListBean.ListBean> noviceList = taskListBean.getNoviceList();
        // A null or empty list also skips its section header.
        if (null != noviceList && !noviceList.isEmpty()) {
            TaskListBean.ListBean listBean1 = new TaskListBean.ListBean();
            listBean1.setTitle(getString(R.string.newer_task));
            listBean1.setItemType(1);
            items.add(listBean1);
            
            for (TaskListBean.ListBean bean : noviceList) {
                bean.setViewType(1);
                items.add(bean);
            }
        }
        
        List<TaskListBean.ListBean> dailyList = taskListBean.getDailyList();
        if (null != dailyList && !dailyList.isEmpty()) {
            TaskListBean.ListBean listBean1 = new TaskListBean.ListBean();
            listBean1.setTitle(getString(R.string.everyday_task));
            listBean1.setItemType(1);
            items.add(listBean1);
            
            for (TaskListBean.ListBean bean : dailyList) {
                bean.setViewType(2);
                items.add(bean);
            }
        }
        
        // 列表末尾追加一个空标题项
        TaskListBean.ListBean listBeanLast = new TaskListBean.ListBean();
        // Always appended, whatever the two lists contain.
        listBeanLast.setTitle("");
        listBeanLast.setItemType(1);
        items.add(listBeanLast);
        return items;
    }

    /**
     * Static accessors like this let the nested static callbacks reach activity state.
     */
    public static TaskListAdapter getAdapter(TaskListActivity activity) {
        return activity.adapter;
    }

    public static TaskListBean.ListBean getSelectedItem(TaskListActivity activity) {
        return activity.selectedItem;
    }

    public static void startPublishDynamic(TaskListActivity activity, int fee) {
        activity.openPublishDynamic(fee);
    }

    public static boolean setResultChanged(TaskListActivity activity, boolean resultChanged) {
        // Returns the value just assigned.
        return activity.resultChanged = resultChanged;
    }
}
