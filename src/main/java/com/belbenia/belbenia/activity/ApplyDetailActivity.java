/*
 * Shows the applicants for one plaza and opens a one-to-one chat with whichever applicant is
 * tapped. onCreate binds views, reads plazaId from the intent in initView, and only then requests
 * the apply list. ApplyListCallback copies the result into applyList, the same list the adapter
 * renders. A tap first fetches popup data for the applicant's uid, then starts ChatMessageActivity
 * with that data serialized as JSON alongside the applicant's chat account and profile fields.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import io.reactivex.ObservableSource;

import io.reactivex.Observable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.ApplyListAdapter;
import com.belbenia.belbenia.bean.ApplyListResponseBean;
import com.belbenia.belbenia.bean.CheckPopupsBean;
import com.belbenia.belbenia.comment.CustomLinearLayoutManager;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.message.chat.activity.ChatMessageActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.util2.ToastUtils2;

/**
 * @ClassName ApplyDetailActivity
 * @Description 应聘详情申请列表展示页面
 **/
public class ApplyDetailActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.ic_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.prl_apply_list)
    public RecyclerView prlApplyList;
    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;
    @BindView(R.id.ll_appointment_list)
    public LinearLayout llAppointmentList;
    /**
     * The adapter is constructed with this same list instance, so updateApplyList changes it in
     * place instead of replacing it.
     */
    public List<ApplyListResponseBean> applyList = new ArrayList<>();
    /**
     * Starts at -1 and is overwritten in initView. If the intent lacks a "plazaId" extra the value
     * becomes 0, not -1.
     */
    public int plazaId = -1;
    public ApplyListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ApplyDetailActivity", "onCreate", true);
        setContentView(R.layout.activity_apply_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        // Must run after initView, otherwise the request would go out with the initial -1 instead
        // of the intent's plazaId.
        loadApplyList(plazaId);
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ApplyDetailActivity", "onCreate", false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ApplyDetailActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ApplyDetailActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ApplyDetailActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ApplyDetailActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ApplyDetailActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ApplyDetailActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.ApplyDetailActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    public final void openChat(CheckPopupsBean data, ApplyListResponseBean response) {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        // Fields are read from getYunInfo and getUserInfo without null checks, so an applicant
        // missing either object fails here.
        intent.putExtra("sessionId", response.getYunInfo().getAccid());
        intent.putExtra("name", response.getUserInfo().getNickname());
        intent.putExtra("uid", response.getUserInfo().getUid());
        intent.putExtra("vipstatus", response.getUserInfo().getIsVip());
        // The popup bean travels as a JSON string under "chattimes", so the receiving screen has
        // to parse it back.
        intent.putExtra("chattimes", JSON.toJSONString(data));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(intent);
    }

    public final void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            plazaId = intent.getIntExtra("plazaId", 0);
        }
        txtTitle.setText(R.string.apply_detail);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setScrollEnabled(true);
        prlApplyList.setLayoutManager(linearLayoutManager);
        adapter = new ApplyListAdapter(this, R.layout.item_apply_list, applyList);
        prlApplyList.setAdapter(adapter);
        // The listener passes through onApplyItemClick and then loadChatPopups, so a tap only
        // triggers a network request; the chat screen opens once that request succeeds.
        adapter.setOnApplyItemClickListener(bean -> onApplyItemClick(this, bean));
    }

    public final void loadChatPopups(ApplyListResponseBean response) {
        long uid = response.getUserInfo().getUid();
        Disposable disposable = ApiClient.getInstance().getPopups(uid)
                .subscribe(data -> ApplyDetailActivity.this.onPopupsLoaded(response, data),
                        throwable -> ToastUtils2.show(ApplyDetailActivity.this, throwable.getMessage()));
        RequestScheduler.add(disposable);
    }

    public static void onApplyItemClick(ApplyDetailActivity activity, ApplyListResponseBean applyListResponseBean) {
        activity.loadChatPopups(applyListResponseBean);
    }

    private void onPopupsLoaded(ApplyListResponseBean applyListResponseBean, CheckPopupsBean bean) throws Exception {
        openChat(bean, applyListResponseBean);
    }

    public final void loadApplyList(int plazaId) {
        // Wrapping the id in Observable.just and flatMapping to createPopupsRequest defers the
        // ApiClient call until subscription. Errors from either step reach the ApiCallback.
        Disposable disposable = Observable.just(plazaId)
                .flatMap(ApplyDetailActivity::createPopupsRequest)
                .subscribe(new ApplyListCallback(this),
                        new ApiCallback("/x3/zepip/pzzen-eljg") {
                            @Override
                            public void onError(ForestException exception) {
                                ToastUtils2.show(ApplyDetailActivity.this, exception.getMessage());
                            }
                        });
        RequestScheduler.add(disposable);
    }

    public static ObservableSource<List<ApplyListResponseBean>> createPopupsRequest(Integer plazaId) throws Exception {
        return ApiClient.getInstance().getApplyList(plazaId);
    }

    /**
     * Clears applyList and refills it before notifyDataSetChanged, keeping the adapter's shared
     * reference valid. For example, after a three-item load, an empty response leaves zero rows.
     */
    public void updateApplyList(List<ApplyListResponseBean> applyListResponseBeans) {
        if (applyListResponseBeans.size() >= 0) {
            applyList.clear();
            applyList.addAll(applyListResponseBeans);
            adapter.notifyDataSetChanged();
        }
        // Visibility follows the final list size. With zero entries the no-data layout shows; the
        // RecyclerView's own visibility is left untouched.
        if (applyList.size() == 0){
            llAppointmentNodatas.setVisibility(View.VISIBLE);
        } else {
            llAppointmentNodatas.setVisibility(View.GONE);
        }
    }

    public static class ApplyListCallback implements Consumer<List<ApplyListResponseBean>> {
        public WeakReference<ApplyDetailActivity> activityRef;

        public ApplyListCallback(ApplyDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<ApplyListResponseBean> beanList) {
            // A cleared weak reference means the activity is gone, so the loaded list is
            // discarded.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ApplyDetailActivity activity = activityRef.get();
            activity.updateApplyList(beanList);
        }
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        finish();
    }
}
