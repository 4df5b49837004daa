/*
 * Checks the merchant hub and its off-campus page: ad banners and hot ads open the web view with
 * title and url extras, category tiles require a city, and the shop list pages, filters by kind
 * and reports a lost server. openHub, openList and names are shared with the map, search and
 * detail tests. The call order is openHub, then openList on the hub it returns, then names on the
 * resulting list.
 */
package com.jalnenor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.bean.business.OutSchoolIndexContent;
import com.jalnenor.ui.business.BusinessIndexActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1-3: the merchant hub, the off-campus home (ads, city) and the off-campus shop list. */
@RunWith(RobolectricTestRunner.class)
public class OffCampusTest {

    /**
     * The last test stops this rule's server to make the refresh fail.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    static Activity openHub(MainTabActivity main) {
        // 周边商家 opens the hub activity. 校园外 then switches its pager to the off-campus page, which
        // is item 1.
        AppDriver.tap(main, "周边商家");
        Activity hub = AppDriver.next(main);
        AppDriver.tap(hub, "校园外");
        return hub;
    }

    /** Picks a city in the home's city dialog, then opens a category tile. */
    static Activity openList(Activity hub, String city, String tile) {
        // The city field is tapped by its prompt text, so openList suits a hub whose city is still
        // unset. After a GPS fix the field shows the city name instead.
        AppDriver.tap(hub, "选择城市");
        AppDriver.tap(hub, city);
        AppDriver.tap(hub, tile);
        Activity list = AppDriver.next(hub);
        // getCount includes every adapter row, so this waits for anything at all to load, not
        // specifically for shops.
        AppDriver.until(() -> ((ListView) list.findViewById(R.id.listview)).getCount() > 0);
        return list;
    }

    /**
     * Only OutSchoolIndexContent rows contribute a name; rows of any other type are skipped.
     */
    static List<String> names(Activity list) {
        ListView view = list.findViewById(R.id.listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            if (item instanceof OutSchoolIndexContent) {
                out.add(((OutSchoolIndexContent) item).getNAME());
            }
        }
        return out;
    }

    @Test
    public void hubShowsBothTabsAndTheOffCampusHomeOpensItsBannerAndHotAds() {
        Activity hub = openHub(Host.startToMain());
        assertTrue(AppDriver.texts(hub).containsAll(List.of("校园内", "校园外", "食堂", "校园地图", "输入商户名称",
                "全部商户", "餐饮美食", "生活服务", "热门推荐")));
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.viewpage)).getCurrentItem());

        // The second banner and the hot ad each start MyWebView, carrying the ad's title and page
        // address as extras.
        hub.findViewById(R.id.imagebanner2).performClick();
        Intent banner = AppDriver.nextIntent();
        assertEquals(MyWebView.class.getName(), banner.getComponent().getClassName());
        assertEquals("周末观影季", banner.getStringExtra("title"));
        assertEquals("http://203.0.113.10:8080/page/movie_week.html", banner.getStringExtra("url"));

        hub.findViewById(R.id.new_image).performClick();
        Intent hot = AppDriver.nextIntent();
        assertEquals("最新：考研培训", hot.getStringExtra("title"));
        assertEquals("http://203.0.113.10:8080/page/training.html", hot.getStringExtra("url"));
    }

    @Test
    public void aLoggedInUsersBannersLeadWithTheirCitysOwnAd() {
        Activity hub = openHub(Host.startLoggedIn());
        hub.findViewById(R.id.imagebanner1).performClick();
        // A logged-in user's first banner is their own city's ad, which comes ahead of the general
        // ones.
        assertEquals("南京高校开学季", AppDriver.nextIntent().getStringExtra("title"));
        hub.findViewById(R.id.imagebanner2).performClick();
        assertEquals("大学城美食节", AppDriver.nextIntent().getStringExtra("title"));
    }

    @Test
    public void aTileWaitsForACityThenListsThatCitysShopsOfItsKind() {
        Activity hub = openHub(Host.startToMain());
        AppDriver.tap(hub, "餐饮美食");
        // Without a city, a tile only shows a toast and starts no activity.
        assertEquals("正在定位或请选择城市!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity list = openList(hub, "苏州", "餐饮美食");
        assertTrue(list instanceof BusinessIndexActivity);
        assertTrue(AppDriver.texts(list).containsAll(List.of("苏州", "餐饮美食", "默认排序")));
        assertEquals(List.of("观前街生煎"), names(list));
    }

    @Test
    public void theShopListLoadsMorePagesAndFiltersByKind() {
        Activity list = openList(openHub(Host.startToMain()), "南京", "全部商户");
        // The first page holds 10 shops. The pull-up adds the last 5, reaching 15, and a toast
        // reports that everything has loaded.
        assertEquals(10, names(list).size());
        assertEquals("金陵小馆", names(list).get(0));

        Gestures.pullUp(list.findViewById(R.id.refreshview), list.findViewById(R.id.listview));
        AppDriver.until(() -> names(list).size() == 15);
        assertEquals("已加载完所有数据，尽情围观吧(^_^)", ShadowToast.getTextOfLatestToast());
        assertEquals("仙林印象餐厅", names(list).get(14));

        // The 全部商户 label on the list is the kind filter. Choosing 休闲娱乐 narrows the list to two
        // shops and retitles the filter.
        AppDriver.tap(list, "全部商户");
        AppDriver.tap(list, "休闲娱乐");
        AppDriver.until(() -> names(list).size() == 2);
        assertEquals(List.of("星光影城", "麦田KTV"), names(list));
        assertEquals("休闲娱乐", ((TextView) list.findViewById(R.id.business_type_text)).getText().toString());
    }

    @Test
    public void whenTheServerCannotBeReachedAPullSaysSo() {
        Activity list = openList(openHub(Host.startToMain()), "南京", "餐饮美食");
        // The server is stopped after the list has loaded. The pull-down refresh then fails with a
        // network toast, and the six shops already shown stay in the list.
        standIn.server.stop();
        Gestures.pullDown(list.findViewById(R.id.refreshview), list.findViewById(R.id.listview));
        AppDriver.until(() -> "貌似网络有点不好，检查一下吧(^_^)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, names(list).size());
    }
}
