/*
 * Each test runs searchOnMap, which logs in by mobile, opens the map from the City tab and picks
 * the first search tip, and then presses confirm. The checks read the app's static CityFragment
 * state, the loaded pages and user 10001's row in the backend store. The first test expects the
 * pass to be spent and the city saved. The second zeroes mapTrials first and follows the gate's
 * dialogs to an unpaid end.
 */
package com.belbenia.belbenia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.fragment.BaseFragment;
import com.belbenia.belbenia.fragment.CityFragment;
import com.belbenia.belbenia.fragment.CityVpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiClient;
import app.net.ApiCallback;

/** Pick a search city on the City tab's map (MapDialog): the free pass, then the VIP/coin gate. */
@RunWith(RobolectricTestRunner.class)
public class MapTest extends BackendTest {
    /** Logs the seed user in, opens the City tab's map and searches the city on it. */
    private void searchOnMap(String mobile, String text) {
        CityFragment.locationMode = "0"; // a new process: no city picked yet
        CityFragment.selectedCity = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The login answers through an asynchronous subscribe, so settle runs before the activity
        // is launched.
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(o -> { }, new ApiCallback("login"));
        Host.settle();
        host.launch(MainActivity.class, null);
        host.click("iv_map");
        // The default mock fix, 39.9042,116.4074, lies nearest to CityTable's 北京市 row, and this is
        // that row's centre address.
        assertEquals("北京市东城区天安门广场", host.texts().get("tv_address")); // the mock location's city
        host.type("et_search", text);
        ((EditText) host.view("et_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        // The tips answer on a task posted to the main thread, so settle runs before the list is
        // read.
        Host.settle();
        // Of the four table cities only 上海市 contains "上海", so row 0 is its tip, and picking it
        // moves the address to that city's centre.
        host.item("rv_content", 0);
        assertEquals("上海市黄浦区人民广场", host.texts().get("tv_address"));
    }

    @Test
    public void aFreePassSwitchesTheSearchCity() {
        searchOnMap("13800000001", "上海");
        host.click("tv_confirm");
        JSONObject user = server.store.users.get(10001L);
        assertEquals("上海市", CityFragment.selectedCity.getName());
        assertEquals("上海市", user.getString("searchCity"));
        // The switch must have spent the pass count down to 0.
        assertEquals(0, user.getIntValue("mapTrials"));
        int pages = 0;
        // Exactly one page may have listType 7. The non-empty check stops the row loop from
        // passing on an empty list.
        for (BaseFragment page : ((CityFragment) ((MainActivity) host.current).currentTab).fragments) {
            if (((CityVpFragment) page).listType == 7) { // the page the map's city reloads
                pages++;
                assertFalse(((CityVpFragment) page).adapter.getData().isEmpty());
                for (CityForestListBean row : ((CityVpFragment) page).adapter.getData()) {
                    assertEquals("上海市", row.getHomeInfo().getCityName());
                }
            }
        }
        assertEquals(1, pages);
    }

    @Test
    public void withoutPassANonVipMeetsTheVipAndCoinGateAndUnpaidUnlocksNothing() {
        // With no pass left, confirm must not switch the city at once.
        server.store.users.get(10001L).put("mapTrials", 0);
        searchOnMap("13800000001", "上海");
        host.click("tv_confirm");
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainThreeDialog);
        assertEquals("直接切换（100金币）", host.texts().get("tv_third"));
        host.click("tv_third");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        // PayTask gives every payment resultStatus 4000 here, so the test expects the unpaid
        // outcome: locationMode still "0" and no searchCity stored.
        host.click("tv_confirm");
        assertEquals("0", CityFragment.locationMode);
        assertNull(server.store.users.get(10001L).getString("searchCity"));
    }
}
