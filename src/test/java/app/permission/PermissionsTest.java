/*
 * Checks Permissions under Robolectric: the all-or-nothing permission check, the permanent-denial
 * check, and the settings request that opens the app's details page.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    @Test
    public void grantedOnlyWhenAllGrantedAndDeniedForGoodOpensSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        shadow.grantPermissions(Manifest.permission.CAMERA);
        assertTrue(Permissions.hasPermissions(activity, Manifest.permission.CAMERA));
        // Only CAMERA is granted, so asking for it together with RECORD_AUDIO must fail.
        assertFalse(Permissions.hasPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));

        // no rationale to show any more = denied for good
        assertTrue(Permissions.anyDeniedListInActivity(activity, Collections.singletonList(Manifest.permission.RECORD_AUDIO)));
        // An empty list has nothing denied.
        assertFalse(Permissions.anyDeniedListInActivity(activity, Collections.<String>emptyList()));

        // start(101) must launch for a result with 101 as request code, so the screen can match
        // the result when the user returns.
        Permissions.requestFromActivity(activity).createSettingRequest().createSession().start(101);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        Intent intent = started.intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data URI names this app's package, which is what the details settings screen needs
        // to open the right app.
        assertEquals("package:" + activity.getPackageName(), intent.getData().toString());
    }
}
