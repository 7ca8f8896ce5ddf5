/*
 * Robolectric tests that drive the verification screens against the BackendTest backend. Each test
 * logs in a seeded account with login, taps, types and picks through host, then checks toasts,
 * shown texts and the records in server.store. The real-person test walks the photo step, the
 * user-info fragment, the WeChat fragment and the public-number fragment in that order. Each
 * fragment is replaced only once its required fields pass. A second test recreates the face screen
 * while the city picker is open, and a third sends a goddess application using fake video
 * durations.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.fragment.VerifyPublicNumberFragment;
import com.belbenia.belbenia.fragment.VerifyUserInfoFragment;
import com.belbenia.belbenia.fragment.VerifyWeChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.KvStore;

/** The verification centre, the real-person steps to "under review", and a goddess application. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest extends BackendTest {

    /**
     * Sets the agreement flag and loads the global config before the password login. Host.settle
     * then lets the login response land before any screen is launched.
     */
    private void login(String mobile) {
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().loadGlobalConfig();
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
    }

    /**
     * Writes an 8 by 8 ARGB bitmap as a quality-90 JPEG into the app's cache directory and returns
     * the path, so pickers receive a decodable file. Reusing a name overwrites the earlier file.
     * The .mp4 names in the goddess test also hold this JPEG, and their lengths come from
     * host.durations instead.
     */
    private static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void realPersonStepsEndUnderReview() throws Exception {
        login("13800000006"); // female, not verified; height, weight and a label in her profile, no body shape
        Activity centre = host.launch(VerifyActivity.class, new Intent().putExtra("eventCode", 1));
        // The goddess entry shows its "go" text, but tapping it is refused with a toast because
        // real-person verification is not yet done.
        assertEquals(centre.getString(R.string.verify_goddess_go), host.texts().get("tv_goddess"));
        host.click("tv_goddess");
        assertEquals("完成真人认证后才能申请女神认证", Host.toast());

        // host.click answers the activity the tap started, here the face-authentication screen.
        assertTrue(host.click("tv_real") instanceof FaceAuthenticationActivity);
        // Pressing next before any photo is picked only raises the upload-your-picture toast.
        host.click("iv_next");
        assertEquals(centre.getString(R.string.please_upload_yourself_picture), Host.toast());
        host.pick("iv_photo", file("me.jpg"));
        host.click("iv_next"); // the face step: the order the backend issued passes the liveness step

        FaceAuthenticationActivity face = (FaceAuthenticationActivity) host.current;
        // After the face step, the frame holds the user-info fragment, and each missing field
        // stops next with its own hint.
        assertTrue(face.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof VerifyUserInfoFragment);
        host.click("iv_next");
        // Body shape is asked for first because the seeded profile lacks it; picker row 1 then
        // fills it.
        assertEquals(centre.getString(R.string.edit_info_shape_hint), Host.toast());
        host.click("meet_shape");
        host.item("lv_picker", 1);
        host.click("iv_next");
        assertEquals(centre.getString(R.string.edit_info_scope_hint), Host.toast());
        host.click("meet_city");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the picker opens 100 ms after the tap
        // The first city in the picker is chosen and then confirmed, which fills the meet-city
        // scope.
        host.item("recycler_city", 0);
        host.click("tv_confirm");
        host.click("profession");
        host.item("lv_picker", 2);
        host.click("iv_next");

        assertTrue(face.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof VerifyWeChatFragment);
        // The server record is read after the fragment advanced: the user-info step saved exactly
        // one meet city and a non-empty profession.
        JSONObject me = server.store.byAccount("13800000006");
        assertEquals(1, me.getJSONArray("meetCityList").size());
        assertFalse(me.getString("profession").isEmpty());
        host.click("iv_next");
        // An empty WeChat id is refused before any upload; the id and a QR image must both be
        // given.
        assertEquals(centre.getString(R.string.please_enter_your_wechat_account), Host.toast());
        host.type("et_wechat", "xiaoyu_wx");
        host.pick("iv_wx_qcode", file("qr.jpg"));
        host.click("iv_next");
        host.click("tv_confirm"); // "are you sure this is your WeChat id?"

        assertTrue(face.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof VerifyPublicNumberFragment);
        // Submitting on the last fragment sets the screen title to the reviewing text.
        host.click("bt_verify");
        assertEquals(centre.getString(R.string.reviewing), host.texts().get("txt_title"));
        assertEquals(1, me.getIntValue("verifyStatus")); // under review: only the seed makes a user verified
        assertEquals("xiaoyu_wx", me.getString("weixin"));

        assertTrue(host.back() instanceof VerifyActivity);
        assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode()); // the screen that opened the centre learns it
    }

    @Test
    public void aCityPickerOpenWhenThePhoneTurnsClosesWithoutACrash() throws Exception {
        login("13800000006");
        host.launch(VerifyActivity.class, new Intent().putExtra("eventCode", 1));
        host.click("tv_real");
        host.pick("iv_photo", file("me.jpg"));
        host.click("iv_next");
        host.click("meet_city");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        FragmentActivity face = (FragmentActivity) host.current;
        // The picker is a fragment tagged CityMultiSelectionPicker, found through the face
        // screen's fragment manager.
        assertTrue(face.getSupportFragmentManager().findFragmentByTag("CityMultiSelectionPicker") != null);

        // host.recreate rebuilds the activity as a rotation does. The picker is not restored,
        // while the user-info fragment is.
        face = (FragmentActivity) host.recreate();
        assertNull(face.getSupportFragmentManager().findFragmentByTag("CityMultiSelectionPicker"));
        assertTrue(face.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof VerifyUserInfoFragment);
    }

    @Test
    public void goddessApplicationSendsTheNote() throws Exception {
        login("13800000002"); // female, verified
        host.launch(GoddessAuthenticationActivity.class, new Intent());
        // Both files are JPEG bytes; host.durations maps their paths to 9000 and 12000 ms, and the
        // picker reads those lengths.
        String short9s = file("short.mp4");
        String long12s = file("long.mp4");
        host.durations.put(short9s, 9000L);
        host.durations.put(long12s, 12000L);
        host.pick("iv_upload", short9s);
        // The 9 s clip is rejected with the too-short toast, and the button keeps its upload text.
        assertEquals(host.current.getString(R.string.godness_video_can_not_less_ten_minute), Host.toast());
        assertEquals(host.current.getString(R.string.upload), host.texts().get("tv_upload"));

        host.pick("iv_upload", long12s);
        // The 12 s clip is accepted, so the same button turns into the confirm-commit action.
        assertEquals(host.current.getString(R.string.confirm_commit), host.texts().get("tv_upload"));
        // Kept so that the page's finishing state and result can be checked after the note dialog
        // closes it.
        Activity page = host.current;
        host.click("iv_upload"); // the clip is compressed where it can be, uploaded, then the note is asked for
        host.type("et_url", "舞蹈老师，周末有空");
        host.click("tv_confirm");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The first stored application carries the typed note as content and exactly one video.
        JSONObject application = server.store.goddessApplications.get(0);
        assertEquals("舞蹈老师，周末有空", application.getString("content"));
        assertEquals(1, application.getJSONArray("videos").size());

        Activity centre = host.launch(VerifyActivity.class, new Intent());
        // A fresh centre now shows reviewing on the goddess entry, and tapping it only gives the
        // reviewing tip.
        assertEquals(centre.getString(R.string.reviewing), host.texts().get("tv_goddess"));
        host.click("tv_goddess");
        assertEquals(centre.getString(R.string.goddess_reviewing_tip), Host.toast());
    }
}
