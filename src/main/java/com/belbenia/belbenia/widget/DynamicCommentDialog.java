/*
 * Lists a post's comments in a bottom sheet. Each call to setAppointmentInfo or setCurrentUser
 * rebuilds the adapter from the stored post, the stored user and the host's CompositeDisposable.
 * The adapter's refresh callback is passed on with the post's plaza id so the host can reload that
 * post.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.AppointmentDiscussAdapter;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.bean.UserInfo;

import java.util.ArrayList;

import app.user.UserManager;
import app.util2.KvStore;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Bottom sheet with all comments of a post (AppointmentDiscussAdapter); after the user deletes a
 * comment the host reloads the post and hands the new one back with setAppointmentInfo.
 */
public class DynamicCommentDialog extends Dialog {
    public Activity activity;
    /**
     * Owned by the host and passed straight to the adapter; the dialog itself neither adds to it
     * nor clears it.
     */
    public CompositeDisposable disposables;
    public UserInfo currentUser;
    public AppointmentInfo appointmentInfo;
    public TextView tvTitle;
    public RecyclerView recyclerView;
    public OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void refresh(int plazaId);
    }

    public DynamicCommentDialog(Activity activity, CompositeDisposable disposables) {
        super(activity, R.style.BaseDialog);
        this.activity = activity;
        this.disposables = disposables;
        // Defaults to the user stored under "uid", or 0 when none is stored; setCurrentUser
        // replaces it.
        currentUser = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        setContentView(R.layout.dialog_dynamic_comment);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // Pinned to the bottom edge at full width, with the height following the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setAppointmentInfo(AppointmentInfo appointmentInfo) {
        this.appointmentInfo = appointmentInfo;
        bindComments();
    }

    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
        bindComments();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void bindComments() {
        // Nothing is bound until both the post and its plaza info are present, so setCurrentUser
        // called before any post only stores the user.
        if (appointmentInfo == null || appointmentInfo.getPlazaInfo() == null) {
            return;
        }
        int plazaId = appointmentInfo.getPlazaInfo().getPlazaId();
        // A fresh list on each call; a null comment list gives an empty list and a title count of
        // 0.
        ArrayList<Object> comments = new ArrayList<>();
        if (appointmentInfo.getPlazaInfo().getCommentList() != null) {
            comments.addAll(appointmentInfo.getPlazaInfo().getCommentList());
        }
        tvTitle.setText(activity.getString(R.string.all_comments_count, comments.size()));
        // A new adapter is built on each call, so the list always matches the latest post and
        // user.
        AppointmentDiscussAdapter adapter = new AppointmentDiscussAdapter(activity, R.layout.item_appoinment_discuss, comments,
                plazaId, disposables, appointmentInfo.getType(), currentUser, appointmentInfo.getPlazaInfo().getType());
        adapter.setOnRefreshListener(() -> {
            if (onRefreshListener != null) {
                // plazaId was captured when the adapter was bound, so the refresh names the post
                // that adapter was built for.
                onRefreshListener.refresh(plazaId);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
