/*
 * Drives a freshly registered account through the profile-completion screen and then the
 * invitation-code screen, against the test backend. newAccount sends a login code, reads it back
 * through server.lastCode and logs in with it, so each test starts signed in as an account the
 * server has just created. The tests work the screens through host typing and clicks, and check
 * both the toasts shown and the user record the server stored.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.api.ApiClient;
import app.net.ApiCallback;

/** A new account completes its profile and passes the invitation-code wall. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends BackendTest {
    @Before
    public void start() {
        ApiClient.getInstance().loadGlobalConfig(); // as the start does
    }

    private void newAccount(String mobile) {
        ApiClient.getInstance().sendLoginCode(mobile).subscribe(o -> { }, new ApiCallback("sms"));
        // The code has to reach the server before lastCode can read it back, so the sms call is
        // settled before the login call uses it.
        Host.settle();
        ApiClient.getInstance().loginWithCode2(mobile, server.lastCode(mobile)).subscribe(o -> { }, new ApiCallback("login"));
        Host.settle();
    }

    @Test
    public void newAccountCompletesItsProfile() throws Exception {
        newAccount("13900000011");
        PerfectInfoActivity page = (PerfectInfoActivity) host.launch(PerfectInfoActivity.class, null);
        // Pressing next with every field empty shows the nickname error first; with only the
        // nickname filled it moves on to the age error, so the checks run in that order.
        host.click("bt_next");
        assertEquals(page.getString(R.string.please_enter_nickname), Host.toast());
        host.type("et_nickname", "星星");
        host.click("bt_next");
        assertEquals(page.getString(R.string.perfect_info_age_hint), Host.toast());
        host.click("tv_age");
        ((ListView) host.view("lv_picker")).performItemClick(null, 7, 7);
        Host.settle();
        assertEquals("25", host.texts().get("tv_age"));

        // A real 8x8 JPEG is written to the cache dir so that the upload works from a readable
        // image file.
        File photo = new File(page.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Instead of opening the picker, the test hands the activity the result the picture
        // selector returns, a one-item selection under CHOOSE_REQUEST with RESULT_OK, and after
        // settling the upload must have set avatarUrl to a key starting with "avatar/".
        page.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        Host.settle();
        assertTrue(page.avatarUrl.startsWith("avatar/"));

        host.click("ll_female");
        // With nickname, age, avatar and gender set, next saves the profile and opens the
        // invitation wall; the server record must then hold the nickname, age 25 and isComplete 1.
        assertTrue(host.click("bt_next") instanceof InvitationCodeActivity);
        JSONObject user = server.store.byAccount("13900000011");
        assertEquals("星星", user.getString("nickname"));
        assertEquals(25, user.getIntValue("age"));
        assertEquals(1, user.getIntValue("isComplete"));
    }

    @Test
    public void invitationWallAcceptsAValidCodeAndRefusesAnInvalidOne() {
        newAccount("13900000012");
        host.launch(InvitationCodeActivity.class, null);
        host.type("et_code", "NOPE123");
        host.click("btn_confirm");
        // An unknown code keeps the user on the wall with the error toast, while a code the server
        // knows opens MainActivity.
        assertEquals("邀请码无效", Host.toast());
        assertTrue(host.current instanceof InvitationCodeActivity);
        host.type("et_code", "AJ10001");
        assertTrue(host.click("btn_confirm") instanceof MainActivity);
    }
}
