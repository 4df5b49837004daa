/*
 * Drives the app from the main screen to the off-campus hub and checks the background location,
 * the map of listed shops and the route planner. locatedHub opens the hub before calling
 * Located.fix, because fix looks for the location service the app has already started. nearbyList
 * then opens the list sorted by distance, and the map and route tests build on that list. routes
 * and mode read what the route map has drawn: they keep only RouteOverlay instances and read each
 * one's private route field by reflection. The class's @Config installs the geocoder shadow, so
 * every position resolves to the same city.
 */
package com.jalnenor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.bean.business.OutSchoolIndexContent;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.business.BusinessDetailActivity;
import com.jalnenor.ui.business.BusinessMapActivity;
import com.jalnenor.ui.business.BusinessRouteMapActivity;
import com.jalnenor.ui.location.LocationService;
import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.Overlay;
import com.mapabc.mapapi.map.RouteOverlay;
import com.mapabc.mapapi.route.Route;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 12 and 4: the background location, the map of listed shops and the route to a shop. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Located.CityGeocoder.class)
public class MapTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /** The hub's off-campus home, after the device's position (in Nanjing) reached the app. */
    static Activity locatedHub() {
        // The hub has to exist first: Located.fix throws an AssertionError when the app has
        // started no location service.
        Activity hub = OffCampusTest.openHub(Host.startToMain());
        // The geocoder shadow answers any position with Located.city, so the hub's city field ends
        // up as 南京. The app keeps the full name 南京市, as the first test asserts.
        Located.fix(32.0600, 118.7800);
        AppDriver.until(() -> "南京".contentEquals(((TextView) hub.findViewById(R.id.city)).getText()));
        return hub;
    }

    static Activity nearbyList(Activity hub) {
        // With a known position, 全部商户 opens the list sorted by distance, and its sort label reads
        // 距离最近.
        AppDriver.tap(hub, "全部商户");
        Activity list = AppDriver.next(hub);
        // names counts only shop rows, so this condition holds once at least one real shop has
        // loaded.
        AppDriver.until(() -> OffCampusTest.names(list).size() > 0);
        return list;
    }

    /**
     * Only RouteOverlay instances are kept and marker overlays are skipped, so a size of 1 means
     * exactly one route is drawn.
     */
    static List<RouteOverlay> routes(Activity route) {
        List<RouteOverlay> out = new ArrayList<>();
        for (Overlay o : ((MapView) route.findViewById(R.id.map_location)).getOverlays()) {
            if (o instanceof RouteOverlay) {
                out.add((RouteOverlay) o);
            }
        }
        return out;
    }

    static int mode(RouteOverlay overlay) throws Exception {
        // The route is read from RouteOverlay's private field "route" by reflection. If the field
        // is missing, a NoSuchFieldException propagates to the caller.
        java.lang.reflect.Field f = RouteOverlay.class.getDeclaredField("route");
        f.setAccessible(true);
        // The tests expect 0 after the bus button and 10 after the car button.
        return ((Route) f.get(overlay)).getMode();
    }

    @Test
    public void theStartedLocationServiceFeedsTheCityAndTheNearbyList() {
        Activity hub = OffCampusTest.openHub(Host.startToMain());
        // Before any fix arrives, the city field still shows its prompt.
        assertEquals("选择城市", ((TextView) hub.findViewById(R.id.city)).getText().toString());
        LocationService service = Located.fix(32.0600, 118.7800);
        AppDriver.until(() -> "南京".contentEquals(((TextView) hub.findViewById(R.id.city)).getText()));
        BaseApplication app = (BaseApplication) hub.getApplication();
        // The fix was 32.0600 exactly, so a tolerance of 1e-9 checks that the app stored the
        // position unchanged.
        assertEquals(32.06, app.getLatitude(), 1e-9);
        assertEquals(118.78, app.getLongitude(), 1e-9);
        assertEquals("南京市", app.getCityName());
        // After reporting a single fix, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());

        // the located city leads the city dialog; picking it keeps the list by position
        AppDriver.tap(hub, "南京");
        // The GPS entry carries the suffix (GPS定位城市). Picking it keeps the list sorted by position
        // rather than by a manually chosen city.
        AppDriver.tap(hub, "南京(GPS定位城市)");
        Activity list = nearbyList(hub);
        // 1000米 is the default distance filter, and 167米 is the nearest shop's distance.
        assertTrue(AppDriver.texts(list).containsAll(List.of("1000米", "距离最近", "校园快洗店", "167米")));
        assertEquals("校园快洗店", OffCampusTest.names(list).get(0));

        // the distance filter: the shops within 1000 m, then within 500 m
        assertEquals(List.of("校园快洗店", "学府服饰", "后街咖啡", "汉口路面馆", "博学外语培训", "金陵小馆", "青柠美发", "悦动健身"),
                OffCampusTest.names(list));
        // Narrowing to 500 m drops the last two of the eight shops above. That leaves six, with
        // 金陵小馆 sixth, at index 5.
        within(list, "500米");
        AppDriver.until(() -> OffCampusTest.names(list).size() == 6);
        assertEquals("金陵小馆", OffCampusTest.names(list).get(5));
    }

    /** Picks a distance in the list's first filter. */
    static void within(Activity list, String distance) {
        // first_btn opens the distance menu, and the text tap then picks an entry in it.
        AppDriver.tap(list.findViewById(R.id.first_btn));
        AppDriver.tap(list, distance);
    }

    @Test
    public void theMapShowsTheListedShopsTenAPageAndAMarkerOpensItsShop() {
        Activity list = nearbyList(locatedHub());
        // Within 5000 m there are 13 shops. The first page shows 10, and the pull-up loads the
        // remaining 3.
        within(list, "5000米");
        AppDriver.until(() -> OffCampusTest.names(list).size() == 10);
        Gestures.pullUp(list.findViewById(R.id.refreshview), list.findViewById(R.id.listview));
        AppDriver.until(() -> OffCampusTest.names(list).size() == 13);
        // Index 10 is the eleventh shop, the first on the second page. The map shows it only after
        // next is pressed.
        OutSchoolIndexContent eleventh = (OutSchoolIndexContent) ((ListView) list.findViewById(R.id.listview)).getAdapter().getItem(10);

        list.findViewById(R.id.map).performClick();
        Activity map = AppDriver.next(list);
        assertTrue(map instanceof BusinessMapActivity);
        // The map pages in tens, in list order: 第1-10家, then 第11-13家 for the 13 shops.
        assertTrue(AppDriver.texts(map).contains("第1-10家"));
        map.findViewById(R.id.next).performClick();
        assertTrue(AppDriver.texts(map).contains("第11-13家"));

        int markerHeight = map.getResources().getDrawable(R.drawable.icon_position_red).getIntrinsicHeight();
        // The marker is aimed at the shop's own coordinates, and the red icon's intrinsic height
        // is passed along with them.
        Gestures.tapMarker(map.findViewById(R.id.map_location), eleventh.getGOOGLE_MAP_DIM(), eleventh.getGOOGLE_MAP_LONG(), markerHeight);
        assertTrue(AppDriver.texts(map).contains(eleventh.getNAME()));
        // Tapping the name shown for the marker starts BusinessDetailActivity, carrying the shop's
        // ID in the "shopid" extra.
        AppDriver.tap(map, eleventh.getNAME());
        Intent detail = AppDriver.nextIntent();
        assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(eleventh.getID(), detail.getStringExtra("shopid"));
    }

    @Test
    public void theRouteToAShopIsDrawnByBusOrByCar() throws Exception {
        Activity detail = ShopDetailTest.openDetail(nearbyList(locatedHub()), "学府服饰");
        detail.findViewById(R.id.detail_address_layout).performClick();
        Activity route = AppDriver.next(detail);
        assertTrue(route instanceof BusinessRouteMapActivity);

        route.findViewById(R.id.btn_bus).performClick();
        AppDriver.until(() -> routes(route).size() == 1);
        assertEquals(0, mode(routes(route).get(0)));
        route.findViewById(R.id.btn_car).performClick();
        // The condition requires a single overlay whose mode is 10, so the bus route must have
        // been replaced, not joined. modeOrMinus is used here because mode throws a checked
        // exception, which a lambda cannot throw.
        AppDriver.until(() -> routes(route).size() == 1 && modeOrMinus(routes(route).get(0)) == 10);
    }

    /**
     * Any failure while reading the route gives -1. Since -1 never equals 10, the waiting
     * condition simply stays false.
     */
    static int modeOrMinus(RouteOverlay o) {
        try {
            return mode(o);
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void withoutAKnownPositionTheMapShowsTheListButNoRouteIsPlanned() {
        // No Located.fix is sent, so the app has no position; the city is picked by hand instead.
        Activity hub = OffCampusTest.openHub(Host.startToMain());
        Activity list = OffCampusTest.openList(hub, "南京", "餐饮美食");
        list.findViewById(R.id.map).performClick();
        Activity map = AppDriver.next(list);
        // The city's 餐饮美食 list has six shops, and the map shows them as one page.
        assertTrue(AppDriver.texts(map).contains("第1-6家"));

        Activity detail = ShopDetailTest.openDetail(list, "金陵小馆");
        detail.findViewById(R.id.detail_address_layout).performClick();
        Activity route = AppDriver.next(detail);
        route.findViewById(R.id.btn_bus).performClick();
        AppDriver.settle();
        // Without a position, route planning is refused with a toast and no overlay is drawn.
        assertEquals("定位不成功,无法规划出路线！", ShadowToast.getTextOfLatestToast());
        assertTrue(routes(route).isEmpty());
    }
}
