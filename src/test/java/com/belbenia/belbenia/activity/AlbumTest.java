/*
 * Tests the own album and a friend's album against the stub server. Photos either go through the
 * host's gallery picker and are uploaded, or album() seeds them straight into the server's user
 * record. Assertions compare three records of the album: the server's photoList order, the screen
 * adapter's data, and the preview's position title. The friend test checks a different thing:
 * which photos arrive with an empty URL (locked) and which with a filled one.
 */
package com.belbenia.belbenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.fragment.AlbumPhotoFragment;
import com.belbenia.belbenia.fragment.CityFragment;
import com.belbenia.belbenia.listener.SimpleItemTouchHelperCallback;
import com.belbenia.belbenia.widget.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.user.UserManager;
import app.util2.KvStore;

/** The own album (upload, order, delete, the red-envelope photo) and a friend's album. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends BackendTest {

    /**
     * The agreement flag and global config are set before the login request goes out. Settling
     * afterward lets the user data arrive before a screen is launched.
     */
    private void login(String mobile) {
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().loadGlobalConfig();
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
    }

    /**
     * Writes a blank size×size bitmap as JPEG at quality 90 into the cache dir and returns its
     * path. Sizes 64 and 8 give files of different lengths, so the upload check can tell them
     * apart.
     */
    private static String photo(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Photos put straight into a user's album on the server (test set-up): "type"/"fire" per photo. */
    private void album(long uid, int[][] settings) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < settings.length; i++) {
            // The key is built from the user and the index, e.g. uid 10001, i 2 gives
            // album/seed10001_2.png. Its stored bytes are just the class name, so the object is
            // never empty.
            String key = "album/seed" + uid + "_" + i + ".png";
            server.store.objects.put(key, stub.server.StubServer.class.getName().getBytes());
            String url = server.baseUrl() + "/" + stub.server.StubServer.BUCKET + "/";
            JSONObject p = new JSONObject(true);
            // Ids are uid*10+i, e.g. 10001*10+2 = 100012, which stay unique within one user while
            // there are fewer than ten photos.
            p.put("photoId", uid * 10 + i);
            p.put("url", url + key);
            p.put("imgNarrowUrl", url + "thumbnail/" + key);
            p.put("imgBlurUrl", url + "blur/" + key);
            p.put("fileType", "photo");
            // Column 0 of each row is type and column 1 is fire. In the tests, {0,1} marks
            // burn-after-reading and {1,0} marks the red-envelope photo.
            p.put("type", settings[i][0]);
            p.put("fire", settings[i][1]);
            p.put("isAvatar", 0);
            p.put("reviewStatus", 1);
            p.put("isShow", 1);
            p.put("sort", String.valueOf(i));
            list.add(p);
        }
        // Replaces the user's whole photoList. The uid must already exist in the store's users, or
        // get() returns null here.
        server.store.users.get(uid).put("photoList", list);
    }

    /**
     * Photo ids in the order of the server's photoList, which is what a reorder or a delete
     * changes.
     */
    private List<Long> serverOrder(long uid) {
        List<Long> ids = new ArrayList<>();
        JSONArray list = server.store.users.get(uid).getJSONArray("photoList");
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.getJSONObject(i).getLongValue("photoId"));
        }
        return ids;
    }

    private static List<Long> ids(List<PhotoInfo> photos) {
        List<Long> ids = new ArrayList<>();
        for (PhotoInfo p : photos) {
            ids.add(p.getPhotoId());
        }
        return ids;
    }

    @Test
    public void ownAlbumUploadsTwoPhotosReordersByDragAndDeletesOne() throws Exception {
        login("13800000001");
        MyAlbumListActivtiy page = (MyAlbumListActivtiy) host.launch(MyAlbumListActivtiy.class, null);
        assertEquals("我的相册", host.texts().get("act_mine_dressing_up_title"));
        String a = photo("a.jpg", 64);
        String b = photo("b.jpg", 8);
        host.pick("iv_add", a, b);
        List<Long> uploaded = serverOrder(10001L);
        assertEquals(2, uploaded.size());
        JSONArray album = server.store.users.get(10001L).getJSONArray("photoList");
        for (int i = 0; i < 2; i++) { // in the order picked
            String key = album.getJSONObject(i).getString("url").replaceFirst(".*/" + stub.server.StubServer.BUCKET + "/", "");
            assertEquals(new File(i == 0 ? a : b).length(), server.store.objects.get(key).length);
        }
        assertEquals(uploaded, ids(page.adapter.data));

        // a drag of the first photo onto the second, as the ItemTouchHelper reports it
        RecyclerView grid = page.mRecycler;
        // The grid needs a size and a layout pass before findViewHolderForAdapterPosition can
        // return holders for rows 0 and 1; without it both are null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Calls the drag callback directly with the two holders, as a drag of row 0 onto row 1
        // would report it.
        new SimpleItemTouchHelperCallback(page.adapter).onMove(grid,
                grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        Host.settle(); // the order goes up a second after the last move
        // With two photos, one swap is the same as reversing the list.
        List<Long> swapped = new ArrayList<>(uploaded);
        java.util.Collections.reverse(swapped);
        assertEquals(swapped, serverOrder(10001L));

        host.back();
        // A freshly launched list reads its order back from the server, so the swap must show up
        // there too.
        page = (MyAlbumListActivtiy) host.launch(MyAlbumListActivtiy.class, null);
        assertEquals(swapped, ids(page.adapter.data));

        // Opening row 0 shows the preview at position 1 of 2.
        AlbumPreviewActivity preview = (AlbumPreviewActivity) host.item("rv_album", 0);
        assertEquals("1/2", host.texts().get("picture_title"));
        assertEquals(View.GONE, host.view("cb_fire").getVisibility()); // MarketChannel hides burn-after-reading
        // Delete, then confirm in the dialog: the server keeps only the second photo, and the
        // preview title drops to 1/1.
        host.click("tv_del");
        host.click("tv_confirm");
        assertEquals(swapped.subList(1, 2), serverOrder(10001L));
        assertEquals("1/1", host.texts().get("picture_title"));
        assertTrue(host.back() instanceof MyAlbumListActivtiy);
        assertEquals(swapped.subList(1, 2), ids(page.adapter.data));
    }

    @Test
    public void deletingAPhotoTheServerNoLongerHasIsRefused() {
        album(10001L, new int[][]{{0, 0}, {0, 0}});
        login("13800000001");
        host.launch(MyAlbumListActivtiy.class, null);
        // The server loses the first photo after the list has loaded, so the screen still shows
        // two photos.
        server.store.users.get(10001L).getJSONArray("photoList").remove(0); // gone on another phone
        AlbumPreviewActivity preview = (AlbumPreviewActivity) host.item("rv_album", 0);
        host.click("tv_del");
        host.click("tv_confirm");
        // The server refuses the delete, and the preview keeps both photos, as the 1/2 title
        // shows.
        assertEquals(preview.getString(R.string.delete_picture_error), Host.toast());
        assertEquals("1/2", host.texts().get("picture_title"));
    }

    @Test
    public void choosesTheRedEnvelopePhoto() {
        // The third photo has fire set, so the set screen leaves it out and lists two rows.
        album(10001L, new int[][]{{0, 0}, {0, 0}, {0, 1}});
        login("13800000001");
        ArrayList<PhotoInfo> photos = new ArrayList<>(UserManager.getInstance().getPhotoList());
        Activity page = host.launch(AlbumSetActivity.class, new Intent().putParcelableArrayListExtra("photoInfos", photos));
        assertEquals("设置红包照片", host.texts().get("txt_title"));
        assertEquals(2, ((RecyclerView) host.view("recycler")).getAdapter().getItemCount()); // not the burn-after-reading one
        host.item("recycler", 1);
        // Saving after choosing row 1 sets type 1 on the server's second photo. The cached photo
        // list in UserManager changes to match.
        host.click("btn_right");
        assertTrue(page.isFinishing());
        assertEquals(1, server.store.users.get(10001L).getJSONArray("photoList").getJSONObject(1).getIntValue("type"));
        assertEquals(1, UserManager.getInstance().getPhotoList().get(1).getType());
    }

    @Test
    public void redEnvelopeScreenErrorPaths() {
        album(10001L, new int[][]{{0, 1}});
        login("13800000001");
        // Without the photoInfos extra the screen has nothing to show: it toasts and finishes.
        Activity page = host.launch(AlbumSetActivity.class, null); // no photo list
        assertEquals(page.getString(R.string.data_exception), Host.toast());
        assertTrue(page.isFinishing());

        ArrayList<PhotoInfo> photos = new ArrayList<>(UserManager.getInstance().getPhotoList());
        // The only photo has fire set, so no row is left and the empty text shows instead.
        host.launch(AlbumSetActivity.class, new Intent().putParcelableArrayListExtra("photoInfos", photos));
        assertEquals("没有可以设置的照片", host.texts().get("tv_emptyContent"));

        album(10001L, new int[][]{{0, 0}});
        photos = new ArrayList<>(UserManager.getInstance().getPhotoList());
        photos.get(0).setFire(0); // a stale copy: the photo is gone from the server
        // The intent still carries the photo while the server's list is now empty, so the save
        // fails with setting_error and the screen finishes.
        server.store.users.get(10001L).put("photoList", new JSONArray());
        page = host.launch(AlbumSetActivity.class, new Intent().putParcelableArrayListExtra("photoInfos", photos));
        host.item("recycler", 0);
        host.click("btn_right");
        assertEquals(page.getString(R.string.setting_error), Host.toast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFriendsAlbumShowsAPhotoLocksTheRedEnvelopeOneAndBurnsAfterOneLook() {
        // The friend's rows are burn-after-reading at 0, plain at 1 and red envelope at 2. The
        // store's albumUnlocks records 10002 under 10001.
        album(10002L, new int[][]{{0, 1}, {0, 0}, {1, 0}}); // burn-after-reading, plain, red envelope
        server.store.of(server.store.albumUnlocks, 10001L).add(10002L);
        login("13800000001");
        CityFragment.genderMode = 1;
        Intent profile = new Intent().putExtra("uid", 10002).putExtra("eventCode", 1);
        host.launch(PersonalDetailsActivity.class, profile);

        // the plain photo shows
        AlbumPreviewActivity preview = (AlbumPreviewActivity) host.item("recycler", 1);
        // The preview keeps one fragment per photo, so index 1 is the tapped plain photo: its URL
        // is filled and no mask covers it.
        AlbumPhotoFragment plain = (AlbumPhotoFragment) preview.fragments.get(1);
        assertFalse(plain.photoInfo.getUrl().isEmpty());
        assertEquals(View.GONE, plain.mLayoutMask.getVisibility());
        host.back();

        // the red-envelope photo asks to pay; billing answers unpaid, so it stays locked
        preview = (AlbumPreviewActivity) host.item("recycler", 2);
        AlbumPhotoFragment red = (AlbumPhotoFragment) preview.fragments.get(2);
        assertEquals(View.VISIBLE, red.mLayoutRedEnvelope.getVisibility());
        assertTrue(red.photoInfo.getUrl().isEmpty());
        host.click("send_red_envelope");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        // Confirming the pay dialog gets an unpaid answer from billing, so the envelope cover
        // stays and the URL stays empty.
        host.click("tv_confirm");
        assertEquals(View.VISIBLE, red.mLayoutRedEnvelope.getVisibility());
        assertTrue(preview.photoInfos.get(2).getUrl().isEmpty());
        host.back();

        // the burn-after-reading photo: a long press shows it once
        preview = (AlbumPreviewActivity) host.item("recycler", 0);
        assertTrue(preview.photoInfos.get(0).getUrl().isEmpty());
        // The long press reveals the photo once, and the server counts one look in
        // firePhotoLookNum.
        host.longPress("photo_view");
        assertFalse(preview.photoInfos.get(0).getUrl().isEmpty());
        assertEquals(1, server.store.users.get(10002L).getIntValue("firePhotoLookNum"));
        // Two backs leave the preview and the profile. A fresh profile then reports the photo as
        // looked at (isLook 1) and sends no URL for it again.
        host.back();
        host.back();
        host.launch(PersonalDetailsActivity.class, profile);
        preview = (AlbumPreviewActivity) host.item("recycler", 0);
        assertEquals(1, preview.photoInfos.get(0).getIsLook());
        assertTrue(preview.photoInfos.get(0).getUrl().isEmpty());
    }
}
