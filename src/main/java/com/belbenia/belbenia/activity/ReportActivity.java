/*
 * Runs an anonymous report screen that loads a list of reasons, shows them as a single-choice
 * list, and submits the chosen index with the typed text. The uid and plazaId come from intent
 * extras and go with every submission. If loading the reasons fails, the screen closes; if
 * submitting fails, it only shows a toast and stays open for another try.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.ReportListAdapter;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.SelectBean;
import com.belbenia.belbenia.comment.CustomLinearLayoutManager;
import com.belbenia.belbenia.exception.ForestException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.util2.ToastUtils2;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.et_input_message)
    EditText etInputMessage;

    /**
     * Intent extra; 0 when the extra is absent, and uid follows the same rule.
     */
    private int plazaId;

    private ReportListAdapter adapter;
    private List<SelectBean> selectList = new ArrayList<>();

    /**
     * Index of the chosen reason, sent as the reason in reportPlaza; starting at 0 makes the first
     * loaded reason selected by default.
     */
    private int selectedIndex = 0;

    private int uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ReportActivity", "onCreate", true);
        // The layout is set and the views bound before super.onCreate runs, so the bound fields
        // are already filled when the base class's onCreate executes.
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        plazaId = getIntent().getIntExtra("plazaId", 0);
        uid = getIntent().getIntExtra("uid", 0);
        txtTitle.setText(getString(R.string.anonymous_reporting));
        btnRight.setText(R.string.submit);

        initList();

        loadReasons();

        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ReportActivity", "onCreate", false);
    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.btn_right:
                submitReport();
                break;
        }
    }

    private void initList() {
        // The adapter wraps selectList itself, so rows appear once beans are added to that list
        // and the adapter is notified.
        adapter = new ReportListAdapter(this, R.layout.item_report, selectList);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setScrollEnabled(true);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(adapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected row does nothing; otherwise every bean is cleared and one
                // is set, so exactly one row is selected. For example, with row 0 selected,
                // tapping row 2 sets selectedIndex to 2 and clears row 0.
                if (!selectList.get(position).isSelect()) {
                    selectedIndex = position;
                    for (SelectBean bean : selectList) {
                        bean.setSelect(false);
                    }
                    selectList.get(position).setSelect(true);
                    ReportActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void loadReasons() {
        Consumer<List<String>> consumer = new Consumer<List<String>>() {
            @Override
            public void accept(List<String> strings) throws Exception {
                // Each string becomes a bean, and the one at selectedIndex starts selected; the
                // adapter is notified once per added row.
                for (int i = 0; i < strings.size(); i++) {
                    SelectBean bean = new SelectBean();
                    bean.setSelect(i == selectedIndex);
                    bean.setContent(strings.get(i));
                    selectList.add(bean);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        Disposable disposable = ApiClient.getInstance().getCityForestListRequestAlt(1)
                .subscribe(consumer, new ApiCallback("/x3/ofztog/ofztog-eljg") {
                    @Override
                    public void onError(ForestException e) {
                        // After the base handling, the error message is shown and the screen
                        // closes, since there are no reasons to pick from.
                        super.onError(e);
                        ToastUtils2.showText(App.getAppContext(), e.getMessage());
                        ReportActivity.this.finish();
                    }
                });
        disposableManager.add(disposable);
    }

    private void submitReport() {
        // Trimmed text; an empty message is sent as is.
        String content = etInputMessage.getText().toString().trim();
        Consumer<ResultObject> consumer = new Consumer<ResultObject>() {
            @Override
            public void accept(ResultObject resultObject) throws Exception {
                // The success toast uses the application context, so it still shows after finish
                // closes this screen.
                ToastUtils2.showRes(App.getAppContext(), R.string.report_success_tips);
                ReportActivity.this.finish();
            }
        };
        Disposable disposable = ApiClient.getInstance().reportPlaza(uid, selectedIndex, content, plazaId)
                .subscribe(consumer, new ApiCallback("/x3/ofztog/opqlt-ofztog") {
                                 @Override
                                 public void onError(ForestException e) {
                                     // On failure the screen stays open with the user's text and
                                     // selection intact.
                                     ToastUtils2.showText(App.getAppContext(), e.getMessage());
                                 }
                             }
                );
        disposableManager.add(disposable);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ReportActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ReportActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ReportActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ReportActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ReportActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ReportActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ReportActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
