/*
 * Shows a reward red packet from a chat attachment, lets the user claim it, and reports the
 * outcome to the caller as an activity result. Control runs from the complete button through
 * receiveReward to ReceiveCallback. That callback either closes the screen at once or opens the
 * thank-you dialog, and confirming the dialog calls claimRedpacket. Every exit that sets a result
 * puts "1" in the "type" extra, except expiry, which puts "2". taskId, filled in onCreate, is the
 * key sent by both network requests.
 */
package com.belbenia.belbenia.message.chat.activity;

import app.api.ApiClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.BaseActivity;
import com.belbenia.belbenia.activity.MaleWalletActivity;
import com.belbenia.belbenia.bean.FavoriteBean;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.message.chat.attachment.PlayAttachment;
import com.belbenia.belbenia.widget.MainDialog;

import java.lang.ref.WeakReference;

import app.dialog.ReminderDialogCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.util2.ToastUtils2;

public class ChatRedActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;//标题
    @BindView(R.id.btn_right)
    public TextView mBtRight;
    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;//头像
    @BindView(R.id.tv_name)
    public TextView mTvName;//名字
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;//金额
    /**
     * Read from the attachment in onCreate and sent by both getFavorite and operateTask; it stays
     * null when the intent carries no attachment.
     */
    public String taskId;

    /**
     * Puts the attachment and sender name under the keys onCreate reads, then starts for result
     * with request code 1002, so the calling activity receives the "type" extra this screen sets
     * before closing.
     */
    public static void launch(Activity activity, PlayAttachment attachment, String name) {
        Intent intent = new Intent(activity, ChatRedActivity.class);
        intent.putExtra("data", attachment);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_red);
        ButterKnife.bind(this);
        mTvTitle.setText(getString(R.string.app_red));
        mBtRight.setText(getString(R.string.detail));
        mBtRight.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
        PlayAttachment data = (PlayAttachment) getIntent().getSerializableExtra("data");
        String name = getIntent().getStringExtra("name");
        mTvName.setText(name + getString(R.string.send_reward_red));
        if (data != null) {
            taskId = data.getTaskId();
            Glide.with(this)
                    .load(data.getAvatar())
                    .into(mIvAvatar);
            // Appending an empty string turns the coin value into a String before it reaches
            // setText.
            mTvCoin.setText(data.getCoin() + "");
        }
    }

    /**
     * All three views reach this method through the debounced listeners attached by
     * ChatRedActivity_ViewBinding.
     */
    @OnClick({R.id.iv_image, R.id.btn_right, R.id.bt_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right: //明细
                MaleWalletActivity.start(this, 1);
                break;
            case R.id.iv_image:
                // No setResult runs on this path, so the caller gets RESULT_CANCELED with no
                // "type" extra.
                onBackPressed();
                break;
            case R.id.bt_complete: //领取
                // receiveReward's handlers dismiss this loading indicator.
                showLoading("");
                receiveReward();
                break;
            default:break;
        }
    }

    /**
     * Asks for the reward state of taskId, and success goes to ReceiveCallback. On failure the
     * loading indicator is dismissed and a toast shows the error message, or the receive_error
     * string when that message is empty. The disposable joins disposables held by the base class.
     */
    public final void receiveReward() {
        Disposable disposable = ApiClient.getInstance().getFavorite(taskId).subscribe(new ReceiveCallback(this), new ApiCallback("/x3/gpjd-ypaf/pbpoq") {
            @Override
            public void onError(ForestException e) {
                dismissLoading();
                ToastUtils2.show(ChatRedActivity.this,
                        TextUtils.isEmpty(e.getMessage()) ? getString(R.string.receive_error) : e.getMessage());
            }
        });
        disposables.add(disposable);
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep the activity
     * reachable; once the activity is collected, the response is ignored.
     */
    public static class ReceiveCallback implements Consumer<FavoriteBean> {
        public WeakReference<ChatRedActivity> activityRef;

        public ReceiveCallback(ChatRedActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) throws Exception {
            if(activityRef != null && activityRef.get() != null) {
                ChatRedActivity activity = activityRef.get();
                activity.dismissLoading();
                // repeatAward is tested first, so when both flags are 1 the caller gets type "1"
                // rather than "2".
                if (favoriteBean.repeatAward == 1) {//已领取红包
                    Intent intent = new Intent();
                    ToastUtils2.show(activity, activity.getString(R.string.have_received));
                    intent.putExtra("type", "1");
                    activity.setResult(RESULT_OK, intent);
                    activity.onBackPressed();
                } else if (favoriteBean.isExpire == 1) { //已过期
                    ToastUtils2.show(activity, activity.getString(R.string.time_expired));
                    Intent intent = new Intent();
                    intent.putExtra("type", "2");
                    activity.setResult(RESULT_OK, intent);
                    activity.onBackPressed();
                } else { //提示感谢弹窗
                    // Neither flag is 1, so the packet can still be claimed; operateTask runs only
                    // after the dialog is confirmed.
                    showRewardDialogFor(activity);
                }
            }
        }
    }

    /**
     * Confirm sends the claim request through claimRedpacketFor; cancel closes with type "1"
     * without calling operateTask.
     */
    public final void showRewardDialog(){
        MainDialog mainDialog = new MainDialog(this);
        mainDialog.setTitle(getString(R.string.play_reward));
        mainDialog.setContent(getString(R.string.thank_man_tip));
        mainDialog.setCancelable(false);
        mainDialog.setConfirmText(getString(R.string.confirm));
        mainDialog.setCallback(new ReminderDialogCallback() {
            @Override
            public void onConfirm(int type) {
                claimRedpacketFor(ChatRedActivity.this);
            }

            @Override
            public void cancel() {
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        mainDialog.show();
    }

    /**
     * Static entry point that lets the static ReceiveCallback reach this instance method.
     */
    public static void showRewardDialogFor(ChatRedActivity activity) {
        activity.showRewardDialog();
    }

    public final void claimRedpacket() {
        // Success and failure end the same way, with type "1" and the screen closed, so a failed
        // claim shows no toast. No loading indicator is shown for this request.
        Disposable disposable = ApiClient.getInstance().operateTask(taskId).subscribe(o -> ChatRedActivity.this.finishWithResult(o), new ApiCallback("/x3/gpjd-ypafj/gupvdj") {
            @Override
            public void onError(ForestException e) {
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        disposables.add(disposable);
    }

    public static void claimRedpacketFor(ChatRedActivity activity) {
        activity.claimRedpacket();
    }

    private void finishWithResult(ResultObject o) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("type", "1");
        setResult(RESULT_OK, intent);
        onBackPressed();
    }
}
