/*
 * Exercises one-to-one chat through the IM SDK and the in-process backend, switching between seed
 * accounts in the same process by logging in again. chatWith builds the launch intent for
 * ChatMessageActivity. One test sends a text and an image as one account and then reads them on
 * the other account's Messages tab. The other sends with nobody logged in. Unread badges, the
 * downloaded image and the clear-all button are checked on the receiving side.
 */
package com.belbenia.belbenia.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.message.chat.activity.ChatMessageActivity;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.api.ApiClient;
import app.net.ApiCallback;

/** One-to-one chat between two accounts of the process, and the Messages tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends BackendTest {
    @Before
    public void start() {
        ApiClient.getInstance().loadGlobalConfig(); // as the start does
    }

    /**
     * Logging in with another mobile replaces the current account, which is how a test switches
     * from sender to receiver.
     */
    private void login(String mobile) {
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(o -> { }, new ApiCallback("login"));
        Host.settle();
    }

    /** The extras PersonalDetailsActivity.openChat passes past its unlock gate. */
    private static Intent chatWith(String accid, String name, long uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMessageActivity.class);
        intent.putExtra("sessionId", accid);
        intent.putExtra("name", name);
        intent.putExtra("vipstatus", 0);
        intent.putExtra("chattimes", "{}");
        intent.putExtra("uid", uid);
        // The session type is keyed by the simple class name of SessionTypeEnum.
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        return intent;
    }

    @Test
    public void textAndImageReachTheOtherAccountsMessagesTab() throws Exception {
        login("13800000003");
        host.launch(ChatMessageActivity.class, chatWith("yx10002", "小雨", 10002L));
        host.type("et_content", "你好，周末有空吗");
        host.click("tv_send");
        File photo = new File(host.current.getCacheDir(), "chat.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.pick("iv_image", photo.getPath());
        // One text and one image make two rows in the sender's message list.
        assertEquals(2, ((RecyclerView) host.view("rv_message")).getAdapter().getItemCount());
        // The sender's chatSettings in the store holds 1 under the receiver's uid as its key.
        assertEquals(1, server.store.users.get(10003L).getJSONObject("chatSettings").getIntValue("10002"));

        login("13800000002"); // the other account, in the same process
        host.launch(MainActivity.class, null);
        host.click("rb_message");
        assertEquals("老王", host.texts().get("tv_name"));
        // Both the session row's count and the tab's badge read 2, one for each message received.
        assertEquals("2", host.texts().get("tv_unread"));
        assertEquals(View.VISIBLE, host.view("v_chat_unread_point").getVisibility());
        assertEquals("2", host.texts().get("tv_unread_point"));

        // host.item returns the chat opened from the first session row; its data holds the text at
        // index 0 and the image at index 1.
        ChatMessageActivity chat = (ChatMessageActivity) host.item("rv_chat", 0);
        List<IMMessage> shown = chat.adapter.getData();
        assertEquals("你好，周末有空吗", shown.get(0).getContent());
        String downloaded = ((FileAttachment) shown.get(1).getAttachment()).getPath();
        // The received image's local file has the same length as the sent PNG.
        assertEquals(photo.length(), new File(downloaded).length());
        // Leaving the chat clears the unread state: tv_unread is gone from texts() and the tab dot
        // is GONE.
        host.back();
        assertFalse(host.texts().containsKey("tv_unread"));
        assertEquals(View.GONE, host.view("v_chat_unread_point").getVisibility());

        host.click("tv_removeAll");
        assertEquals(0, ((RecyclerView) host.view("rv_chat")).getAdapter().getItemCount());
    }

    /**
     * Runs with no login. An empty message is refused locally, and a non-empty one fails at the IM
     * service.
     */
    @Test
    public void emptyTextIsNotSentAndNoImAccountFailsTheSend() {
        host.launch(ChatMessageActivity.class, chatWith("yx10002", "小雨", 10002L));
        host.click("tv_send");
        assertEquals("请输入消息内容", Host.toast());
        host.type("et_content", "在吗");
        host.click("tv_send"); // nobody is logged in: the IM service refuses the send
        assertEquals("消息发送失败", Host.toast());
        // 10003 has no chatSettings at all, so the failed send recorded nothing in the store.
        assertTrue(server.store.users.get(10003L).getJSONObject("chatSettings") == null);
    }
}
