/*
 * Logs in user 10001, opens the Messages tab of MainActivity and its system-message list, then
 * taps rows and checks the status field of each system message in the store. The unread dot stays
 * visible until every message of this user is read, and an entry for another user is never
 * changed.
 */
package com.belbenia.belbenia.message;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.KvStore;

/** The Messages tab's system messages: listed newest first, marked read by a tap. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest extends BackendTest {
    @Test
    public void systemMessagesListAndAreMarkedRead() {
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().loginWithMobile("13800000001", "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
        MainActivity main = (MainActivity) host.launch(MainActivity.class, null);
        host.click("rb_message");
        MessageFragment tab = (MessageFragment) main.currentTab;
        host.click("ll_system");
        assertEquals(View.VISIBLE, host.view("v_system_unread_point").getVisibility());
        // Store entry 1 is the newer message and is listed first, so row 0 maps to entry 1 and row
        // 1 to entry 0.
        assertEquals("会员特权", tab.systemAdapter.getData().get(0).getTitle()); // newest first
        assertEquals("欢迎加入", tab.systemAdapter.getData().get(1).getTitle());
        assertEquals(2, tab.systemAdapter.getData().size());

        // Tapping row 0 sets status 1 on entry 1 only, and the dot stays because entry 0 is still
        // unread.
        host.item("rv_system", 0);
        assertEquals(1, server.store.systemMessages.get(1).getIntValue("status"));
        assertEquals(0, server.store.systemMessages.get(0).getIntValue("status"));
        assertEquals(View.VISIBLE, host.view("v_system_unread_point").getVisibility());
        // After the second row is read this user has no unread message left, so the dot goes GONE.
        host.item("rv_system", 1);
        assertEquals(1, server.store.systemMessages.get(0).getIntValue("status"));
        assertEquals(View.GONE, host.view("v_system_unread_point").getVisibility());
        // another user's messages are neither listed nor touched
        assertEquals(0, server.store.systemMessages.get(2).getIntValue("status"));
    }
}
