/*
 * Renders a post's comments from raw maps and deletes the signed-in user's own comments through
 * the API. Fields are read with text and number, which turn missing or mistyped values into "" and
 * 0 instead of throwing. The delete button is tied to comparing the comment's uid with
 * currentUser, and setCurrentUser redraws every row so the buttons follow a change of user. After
 * a delete succeeds, the host reloads through OnRefreshListener; the request is added to the
 * host's CompositeDisposable so the host can dispose of it.
 */
package com.belbenia.belbenia.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;

import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.time.TimeFormatter;
import app.util2.IdCardValidator;
import app.util2.ImageOptions;
import app.util2.ToastUtils2;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Comments of a post. A comment is the server's JSON object (commentId, uid, nickname, avatar,
 * content, createTime in seconds). The signed-in user can delete their own comments; after a
 * delete the host is asked to reload the post.
 */
public class AppointmentDiscussAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public Activity activity;
    /**
     * Identifies the post in delete requests.
     */
    public int plazaId;
    /**
     * Owned by the host; delete requests are added to it.
     */
    public CompositeDisposable disposables;
    public int detailType;
    public UserInfo currentUser;
    /**
     * Decides which flag the delete request sends; type 3 differs from the rest.
     */
    public int plazaType;
    public OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public AppointmentDiscussAdapter(Activity activity, int layoutResId, List<Object> data, int plazaId,
                                     CompositeDisposable disposables, int detailType, UserInfo currentUser, int plazaType) {
        super(layoutResId, data);
        this.activity = activity;
        this.plazaId = plazaId;
        this.disposables = disposables;
        this.detailType = detailType;
        this.currentUser = currentUser;
        this.plazaType = plazaType;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Redraws every row, because whether each delete button shows depends on this user.
     */
    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // Every item must be a Map; any other type fails this cast.
        Map<?, ?> comment = (Map<?, ?>) item;
        // A missing or non-numeric uid becomes 0 through number().
        long uid = number(comment.get("uid")).longValue();
        int commentId = number(comment.get("commentId")).intValue();
        holder.setText(R.id.tv_name, IdCardValidator.format(text(comment.get("nickname"))));
        holder.setText(R.id.tv_content, text(comment.get("content")));
        // The server gives seconds; multiplying by 1000 gives milliseconds. For example, 90
        // becomes 90000.
        holder.setText(R.id.tv_time, TimeFormatter.formatTime(number(comment.get("createTime")).longValue() * 1000L));
        Glide.with(activity).load(text(comment.get("avatar"))).apply(ImageOptions.avatar())
                .into((ImageView) holder.getView(R.id.iv_avatar));
        // A null currentUser means no comment counts as the user's own.
        boolean own = currentUser != null && currentUser.getUid() == uid;
        holder.setGone(R.id.tv_delete, own);
        // The listener is replaced on every bind, so a reused row always deletes its current
        // comment.
        holder.getView(R.id.tv_delete).setOnClickListener(v -> deleteComment(commentId));
    }

    /** Plaza type 3 (official broadcast) comments are removed through the alternate endpoint. */
    public void deleteComment(int commentId) {
        // The last argument is 1 for plaza type 3 and 0 for any other type.
        disposables.add(ApiClient.getInstance().deleteComment(plazaId, commentId, plazaType == 3 ? 1 : 0)
                .subscribe(resultObject -> {
                    // A ret of 0 means success; any other value shows the server's message and
                    // skips the reload.
                    if (resultObject.getRet() == 0) {
                        ToastUtils2.showRes(activity, R.string.delete_comment_success);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        ToastUtils2.show(activity, resultObject.getMsg());
                    }
                }, new ApiCallback("/x3/zepip/htaafvg-qfe") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(activity, e.getMessage());
                    }
                }));
    }

    /**
     * Null becomes an empty string; any other value becomes its String.valueOf text.
     */
    public static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Any non-Number value, including null or a numeric string such as "12", becomes 0.
     */
    public static Number number(Object value) {
        return value instanceof Number ? (Number) value : 0;
    }
}
