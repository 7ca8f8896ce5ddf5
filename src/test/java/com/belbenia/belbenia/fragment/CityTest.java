/*
 * Robolectric tests of the City tab. cityOf logs in, opens MainActivity and answers the first page
 * of the City tab's pager. Assertions then read that page's adapter, whose data is appended to on
 * scroll and replaced on a layout switch or a filter. The rows listed depend on the seeded viewer:
 * the checks expect the other gender in the viewer's city. VIP decides whether the filter applies
 * and whether the newcomers page blurs.
 */
package com.belbenia.belbenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbenia.belbenia.BackendTest;
import com.belbenia.belbenia.Host;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.activity.SearchActivity;
import com.belbenia.belbenia.adapter.CityUserGridAdapter;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.widget.LoginVerifyDialog;
import com.belbenia.belbenia.widget.VisitorDialog;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.net.ApiCallback;
import app.util2.KvStore;

/** The City tab: the city's users page by page, list/grid, the filter and its VIP gate, search. */
@RunWith(RobolectricTestRunner.class)
public class CityTest extends BackendTest {
    /** Logs in by password and opens the home screen; answers the City tab's first page. */
    private CityVpFragment cityOf(String mobile) {
        KvStore.putBoolean("UserAgreement", true);
        ApiClient.getInstance().loginWithMobile(mobile, "abc123").subscribe(bean -> { }, new ApiCallback("login"));
        Host.settle();
        MainActivity main = (MainActivity) host.launch(MainActivity.class, null);
        // currentTab must be the City tab right after launch, or the cast throws.
        CityFragment city = (CityFragment) main.currentTab;
        return (CityVpFragment) city.fragments.get(0);
    }

    /**
     * Nicknames in adapter order, so an equality check also checks the order.
     */
    private static List<String> names(CityVpFragment page) {
        List<String> names = new ArrayList<>();
        for (CityForestListBean row : page.adapter.getData()) {
            names.add(row.getUserInfo().getNickname());
        }
        return names;
    }

    @Test
    public void cityListShowsTheCitysWomenAndLoadsTheNextPage() {
        CityVpFragment page = cityOf("13800000001"); // a man of 北京市
        // The first page holds 10 rows, each a woman (gender 1) of the viewer's city.
        assertEquals(10, page.adapter.getData().size());
        for (CityForestListBean row : page.adapter.getData()) {
            assertEquals(1, row.getUserInfo().getGender());
            assertEquals("北京市", row.getHomeInfo().getCityName());
        }
        host.scroll("prl_list");
        List<String> all = names(page);
        // Scrolling fetched a second page of one row, 11 in all, and the seeded user appears
        // there.
        assertEquals(11, all.size());
        assertTrue(all.contains("小雨"));
        assertFalse(page.prlList.pushRefreshEnable); // the last page
    }

    @Test
    public void listGridSwitchKeepsThePeople() {
        CityVpFragment page = cityOf("13800000002"); // a woman of 北京市: the men
        List<String> before = names(page);
        host.click("iv_list");
        // iv_list swaps in the grid adapter with the same people in the same order, and stores
        // homeListType 1.
        assertTrue(page.adapter instanceof CityUserGridAdapter);
        assertEquals(before, names(page));
        assertEquals(1, KvStore.getInt("homeListType", 0));
        host.click("iv_list"); // back to the list: one column again
        assertFalse(page.adapter instanceof CityUserGridAdapter);
        assertFalse(page.prlList.getRecyclerView().getLayoutManager() instanceof GridLayoutManager);
        assertEquals(before, names(page));
    }

    @Test
    public void filterNarrowsTheListForAVip() {
        CityVpFragment page = cityOf("13800000003"); // a VIP man of 上海市
        assertEquals(10, page.adapter.getData().size());
        // Pager page 2 does not blur its users for this VIP viewer.
        assertFalse(((CityVpFragment) ((CityFragment) ((MainActivity) host.current).currentTab).fragments.get(2)).userListAdapter.blurEnabled); // the newcomers
        host.click("iv_menu");
        host.click("swi_man_online");
        host.click("tv_confirm");
        List<String> online = names(page);
        // Turning on online-only and confirming narrows the list to 3 rows, each online and in
        // 上海市.
        assertEquals(3, online.size());
        for (CityForestListBean row : page.adapter.getData()) {
            assertEquals(1, row.getHomeInfo().getOnlineStatus());
            assertEquals("上海市", row.getHomeInfo().getCityName());
        }
    }

    @Test
    public void searchFindsAUserByNickname() {
        cityOf("13800000001");
        // iv_search on the home screen opens SearchActivity; there the same id submits the query.
        SearchActivity search = (SearchActivity) host.click("iv_search");
        host.type("cet_search_content", "婉清");
        host.click("iv_search");
        // Exactly one user matches the nickname.
        assertEquals(1, search.forestList.size());
        assertEquals("婉清", search.forestList.get(0).getUserInfo().getNickname());
    }

    @Test
    public void nonVipMeetsTheFilterGateAndAnEmptySearchIsRefused() {
        server.store.byAccount("13800000001").put("oneselfSwitch", 1); // the server asks for the face check
        CityVpFragment page = cityOf("13800000001");
        // Because oneselfSwitch is 1, the face-check dialog shows as soon as the page opens.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginVerifyDialog);
        ShadowDialog.getLatestDialog().dismiss();

        host.click("iv_menu");
        host.click("swi_man_online");
        // A non-VIP touching the filter gets VisitorDialog with the filter tip, and confirming
        // narrows nothing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VisitorDialog);
        assertEquals(page.getString(R.string.filter_search_tip), host.texts().get("tv_content"));
        ShadowDialog.getLatestDialog().dismiss();
        host.click("tv_confirm");
        assertEquals(10, page.adapter.getData().size()); // nothing narrowed

        SearchActivity search = (SearchActivity) host.click("iv_search");
        host.type("cet_search_content", "  ");
        host.click("iv_search");
        // A query of only spaces is refused with a toast, and no results are kept.
        assertEquals(search.getString(R.string.input_name_to_search), Host.toast());
        assertTrue(search.forestList.isEmpty());
    }
}
