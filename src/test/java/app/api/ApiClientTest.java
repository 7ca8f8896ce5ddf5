/*
 * Runs ApiClient against the backend set up by BackendTest and checks that results land in storage
 * or in callbacks. Each case starts a call, runs Host.settle, then reads what the callback stored;
 * AtomicReference holders are used because lambdas and anonymous classes can only capture
 * effectively final locals.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.bean.respond.LoginBean;
import com.belbenia.belbenia.bean.UserCenter;
import com.belbenia.belbenia.exception.ForestException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.net.ApiCallback;
import app.user.UserManager;
import app.util2.KvStore;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends BackendTest {
    @Test
    public void globalConfigIsStored() {
        ApiClient.getInstance().loadGlobalConfig();
        Host.settle();
        // Both stored links must start with the test server's address, so the values came from
        // this server's response.
        assertTrue(KvStore.getString("urlPact").startsWith(server.baseUrl()));
        assertTrue(KvStore.getString("urlPolicy").startsWith(server.baseUrl()));
    }

    @Test
    public void tamperedSignIsRefusedWithTheServersMessage() {
        HashMap<String, String> headers = ApiClient.getInstance().buildSignedParams("/x3/kjfo/hfvgfo", null);
        // Swapping characters alone would leave the sign unchanged if it had no 'a' or '1', so the
        // appended 0 makes sure it differs.
        headers.put("sign", headers.get("sign").replace('a', 'b').replace('1', '2') + "0");
        AtomicReference<ForestException> error = new AtomicReference<>();
        ApiClient.getInstance().getApiService().getUserCenter(headers)
                .map(object -> ApiClient.parseUserCenter(object)).compose(SchedulerTransformer.ioToMain())
                .subscribe(center -> { }, new ApiCallback("/x3/kjfo/hfvgfo") {
                    @Override
                    public void onError(ForestException e) {
                        error.set(e);
                    }
                });
        Host.settle();
        assertNotNull(error.get());
        // The server's refusal must arrive as a nonzero code with its own message text.
        assertTrue(error.get().getErrorCode() != 0);
        assertFalse(error.get().getMessage().isEmpty());
    }

    @Test
    public void anUnreachableServerReachesTheCallbackAsCodeMinusOne() {
        // With the server stopped the request cannot connect, and the error must still come to
        // onError with code -1.
        server.stop();
        AtomicReference<ForestException> error = new AtomicReference<>();
        ApiClient.getInstance().getUserCenter().subscribe(center -> { }, new ApiCallback("/x3/kjfo/hfvgfo") {
            @Override
            public void onError(ForestException e) {
                error.set(e);
            }
        });
        Host.settle();
        assertEquals(-1, error.get().getErrorCode());
    }

    @Test
    public void loginAndDeviceCheckStoreTokenAndUser() {
        AtomicReference<LoginBean> login = new AtomicReference<>();
        ApiClient.getInstance().loginWithMobile("13800000002", "abc123").subscribe(login::set, new ApiCallback("login"));
        Host.settle();
        assertNotNull(login.get());
        String token = KvStore.getString("token");
        assertFalse(token.isEmpty());

        AtomicReference<Boolean> checked = new AtomicReference<>();
        // The device check must keep the token login saved and leave the current user loaded with
        // the expected nickname.
        ApiClient.getInstance().checkDeviceLogin(0).subscribe(checked::set, new ApiCallback("check"));
        Host.settle();
        assertNotNull(checked.get());
        assertEquals(token, KvStore.getString("token"));
        assertEquals("小雨", UserManager.getInstance().getCurrentUser().getNickname());

        AtomicReference<UserCenter> center = new AtomicReference<>();
        // The user centre call is made last, once a token is stored.
        ApiClient.getInstance().getUserCenter().subscribe(center::set, new ApiCallback("center"));
        Host.settle();
        assertNotNull(center.get());
    }
}
