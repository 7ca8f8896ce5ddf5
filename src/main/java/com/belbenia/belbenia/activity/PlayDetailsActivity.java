/*
 * Shows one play task and lets the user complete it. start passes the task under "task" and the
 * reward under "coin". onCreate shows the content and reward straight away, then loadDetail asks
 * the server for the publisher's name, the completed count and the players. The button runs
 * checkTask, and only if the check succeeds does submitTask run; a success reloads the details.
 * Every request is added to disposables, and every failure goes through DetailError, which closes
 * the loading dialog and shows a toast.
 */
package com.belbenia.belbenia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.PlayInviteAdapter;
import com.belbenia.belbenia.bean.PlayListBean;
import com.belbenia.belbenia.exception.ForestException;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.ToastUtils2;

/**
 * A play task: its publisher, text, coin reward and the users taking part (getTaskDetail with
 * users). "Go complete" checks the task and then hands in the user's part.
 */
public class PlayDetailsActivity extends BaseActivity {
    /**
     * Must be present in the intent: onCreate reads taskInfo.content without a null check.
     */
    public PlayListBean.ListBean.TaskInfoBean taskInfo;
    public int coin;
    public TextView tvName;
    public TextView tvContent;
    public TextView tvCoin;
    public TextView tvCompletedNum;
    public PlayInviteAdapter adapter;

    /**
     * bean.taskInfo is sent as a Parcelable under "task", the same key PublishPlayActivity reads.
     */
    public static void start(Context context, PlayListBean.ListBean bean, int coin) {
        Intent intent = new Intent(context, PlayDetailsActivity.class);
        intent.putExtra("task", bean.taskInfo);
        intent.putExtra("coin", coin);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_details);
        taskInfo = getIntent().getParcelableExtra("task");
        // A missing "coin" extra shows as a reward of 0.
        coin = getIntent().getIntExtra("coin", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.publish_play_title);
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        tvCoin = findViewById(R.id.tv_coin);
        tvCompletedNum = findViewById(R.id.tv_completedNum);
        RecyclerView rvUsers = findViewById(R.id.rv_users);
        rvUsers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PlayInviteAdapter();
        rvUsers.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_button).setOnClickListener(v -> checkTask());
        tvContent.setText(taskInfo.content);
        // For example, coin 50 shows as "50" followed by the coin_reward text.
        tvCoin.setText(coin + getString(R.string.coin_reward));
        loadDetail();
    }

    public void loadDetail() {
        disposables.add(ApiClient.getInstance().getTaskDetail(String.valueOf(taskInfo.id), 1).subscribe(bean -> {
            tvContent.setText(bean.taskInfo.content);
            // For example, completedNum 3 and playerNum 10 show as the completed_count text, then
            // "3/10".
            tvCompletedNum.setText(getString(R.string.completed_count) + " " + bean.taskInfo.completedNum + "/" + bean.taskInfo.playerNum);
            // Without userInfo the name view keeps whatever the layout set.
            if (bean.userInfo != null) {
                tvName.setText(bean.userInfo.nickname);
            }
            // setNewData replaces the list rather than appending to it, so each reload after a
            // submit shows the current players only.
            adapter.setNewData(bean.users);
        }, new DetailError("/x3/gpjd-ypafj/qfgple")));
    }

    public void checkTask() {
        // The loading dialog stays up across both checkTask and submitTask. Only submitTask's
        // success or a DetailError dismisses it.
        showLoading("");
        // submitTask runs only after checkTask succeeds; a failed check ends the chain in
        // DetailError.
        disposables.add(ApiClient.getInstance().checkTask(taskInfo.id).subscribe(
                result -> submitTask(), new DetailError("/x3/gpjd-ypafj/hufhd-rtlv")));
    }

    public void submitTask() {
        disposables.add(ApiClient.getInstance().submitTask(taskInfo.id, "", 0).subscribe(bean -> {
            dismissLoading();
            ToastUtils2.show(App.getContext(), getString(R.string.do_success));
            // Reloading refreshes the completed count and the player list after the user's part is
            // counted.
            loadDetail();
        }, new DetailError("/x3/gpjd-ypafj/htaalg-btodj")));
    }

    /**
     * Inner rather than static, so onError can call the activity's dismissLoading and getString.
     * Each call site passes its own path to ApiCallback.
     */
    public class DetailError extends ApiCallback {
        public DetailError(String path) {
            super(path);
        }

        @Override
        public void onError(ForestException e) {
            dismissLoading();
            // An empty server message falls back to the get_data_fail text.
            ToastUtils2.show(App.getContext(), TextUtils.isEmpty(e.getMessage()) ? getString(R.string.get_data_fail) : e.getMessage());
        }
    }
}
