/*
 * Writes values through KvStore, reopens it, and checks that clearUserData removes login keys
 * while the device id stays.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KvStoreTest {

    @Test
    public void valuesSurviveAndLogoutClearsOnlyUserKeys() {
        // MMKV must be initialised before KvStore opens its instance.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Clearing the cached instance makes KvStore open it again on the next call.
        KvStore.kvInstance = null;
        KvStore.putString("token", "t-1");
        KvStore.putLong("uid", 42L);
        KvStore.putString("device_id", "d-9");
        KvStore.putBoolean("agreePrivacy", true);

        KvStore.kvInstance = null; // a new instance reads what was stored
        assertEquals("t-1", KvStore.getString("token"));
        assertEquals(42L, KvStore.getLong("uid", 0));
        assertTrue(KvStore.getBoolean("agreePrivacy"));

        KvStore.clearUserData();
        // Cleared keys read back as the defaults: an empty string and the given 0.
        assertEquals("", KvStore.getString("token"));
        assertEquals(0L, KvStore.getLong("uid", 0));
        assertEquals("d-9", KvStore.getStringOr("device_id", ""));
        assertFalse(KvStore.getBooleanOr("missing", false));
    }
}
