/*
 * Works in two modes, chosen by whether the intent carries a task. Without one, onCreate fetches
 * the publish config. The button then checks the inputs and opens PublishPlayMoneyActivity, and an
 * OK result calls send with the chosen coin, which creates the task through getFavoriteByMap. With
 * a task, the fields are filled in and the button calls send directly, which posts the edit with
 * the task id. In both modes errors go through PublishError, which closes the loading dialog and
 * shows a toast.
 */
package com.belbenia.belbenia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.alibaba.fastjson.JSON;
import com.belbenia.belbenia.bean.PlayListBean;
import com.belbenia.belbenia.bean.PublishConfigBean;

import java.util.TreeMap;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.KvStore;
import app.util2.ToastUtils2;
import app.user.UserManager;

/**
 * Publishes a play task (what to do, how many may take part; the coin reward is chosen and paid in
 * PublishPlayMoneyActivity, request 9, with the publish config's choices), or edits one: started
 * from a fragment with the task, it sends the edit and returns the updated task under "data"
 * (request 8).
 */
public class PublishPlayActivity extends BaseActivity {
    /**
     * Null selects create mode; non-null selects edit mode. This is checked in onCreate, publish
     * and send.
     */
    public PlayListBean.ListBean.TaskInfoBean taskInfo;
    public EditText etContent;
    /**
     * Stays null until getPublishConfig answers, and for good in edit mode or after an error. The
     * money screen then gets no "time" or "list" extras.
     */
    public PublishConfigBean config;
    public EditText etPlayerNum;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PublishPlayActivity.class));
    }

    public static void start(Fragment fragment, PlayListBean.ListBean bean) {
        Intent intent = new Intent(fragment.getContext(), PublishPlayActivity.class);
        intent.putExtra("task", bean.taskInfo);
        // Only this entry point uses startActivityForResult, so only edits hand a result back, to
        // the fragment.
        fragment.startActivityForResult(intent, 8);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_play);
        etContent = findViewById(R.id.et_content);
        etPlayerNum = findViewById(R.id.et_player_num);
        taskInfo = getIntent().getParcelableExtra("task");
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.publish_play_title);
        if (taskInfo != null) {
            etContent.setText(taskInfo.content);
            etPlayerNum.setText(String.valueOf(taskInfo.playerNum));
        }
        findViewById(R.id.iv_image).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> publish());
        if (taskInfo == null) {
            // The config is needed only to create a task, so edit mode skips the request.
            disposables.add(ApiClient.getInstance().getPublishConfig().subscribe(bean -> config = bean,
                    new PublishError("/x3/gpjd-ypafj/zkcelju-htvsly")));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment screen sends nothing, and the form stays open.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK && data != null) {
            send(data.getStringExtra("coin"));
        }
    }

    public void publish() {
        String content = etContent.getText().toString().trim();
        String playerNum = etPlayerNum.getText().toString().trim();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(playerNum)) {
            ToastUtils2.show(this, getString(R.string.publish_play_incomplete));
            return;
        }
        if (taskInfo == null) {
            Intent intent = new Intent(this, PublishPlayMoneyActivity.class);
            // The avatar comes from the user whose id is stored under "uid", with 0 when none is
            // stored.
            intent.putExtra("url", UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L)).getAvatar());
            intent.putExtra("content", content);
            if (config != null) {
                intent.putExtra("time", config.time);
                // The coin list travels as a JSON string; a null list puts a null extra.
                intent.putExtra("list", config.coinList == null ? null : JSON.toJSONString(config.coinList));
            }
            startActivityForResult(intent, 9);
        } else {
            send(null);
        }
    }

    public void send(String coin) {
        // The TreeMap keeps keys in sorted order. For example, a create sends coin, content,
        // playerNum, and an edit sends content, playerNum, taskId.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", etContent.getText().toString().trim());
        params.put("playerNum", Integer.parseInt(etPlayerNum.getText().toString().trim()));
        showLoading(null);
        if (taskInfo == null) {
            // The coin is parsed only when creating; edit mode passes null, and that value is
            // never read.
            params.put("coin", Integer.parseInt(coin));
            disposables.add(ApiClient.getInstance().getFavoriteByMap(params).subscribe(result -> {
                dismissLoading();
                ToastUtils2.show(App.getContext(), getString(R.string.publish_play_success));
                finish();
            }, new PublishError("/x3/gpjd-ypafj/zkcelju")));
        } else {
            params.put("taskId", taskInfo.id);
            disposables.add(ApiClient.getInstance().editTask(params).subscribe(task -> {
                dismissLoading();
                setResult(Activity.RESULT_OK, new Intent().putExtra("data", task));
                finish();
            }, new PublishError("/x3/gpjd-ypafj/fqlg")));
        }
    }

    /**
     * Inner so that onError can call dismissLoading and getString. An empty server message falls
     * back to the publish_play_fail text.
     */
    public class PublishError extends ApiCallback {
        public PublishError(String path) {
            super(path);
        }

        @Override
        public void onError(com.belbenia.belbenia.exception.ForestException e) {
            dismissLoading();
            ToastUtils2.show(App.getContext(), TextUtils.isEmpty(e.getMessage()) ? getString(R.string.publish_play_fail) : e.getMessage());
        }
    }
}
