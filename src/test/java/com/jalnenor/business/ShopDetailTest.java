/*
 * Checks a shop's detail screen and the like action. openDetail is shared with MapTest: it taps a
 * listed shop and waits until its name appears on the detail screen. likes reads the server's
 * "zans" rows belonging to one shop, so a test can check what a tap stored.
 */
package com.jalnenor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.business.BusinessDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 5 and 6 off campus: a shop's detail, and liking it. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * Since openDetail waits for the shop's name on the new screen, callers can read the detail
     * immediately afterwards.
     */
    static Activity openDetail(Activity list, String shop) {
        AppDriver.tap(list, shop);
        Activity detail = AppDriver.next(list);
        AppDriver.until(() -> AppDriver.texts(detail).contains(shop));
        return detail;
    }

    /**
     * likes keeps only the "zans" rows whose OWN_ID equals shopId, which is "2002" for the shop
     * used below.
     */
    List<JsonObject> likes(String shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : standIn.server.rows("zans")) {
            if (shopId.equals(e.getAsJsonObject().get("OWN_ID").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    @Test
    public void aListedShopOpensItsDetailWithTheLatestCommentAndWhoLikedIt() {
        Activity list = OffCampusTest.openList(OffCampusTest.openHub(Host.startToMain()), "南京", "餐饮美食");
        Activity detail = openDetail(list, "金陵小馆");
        assertTrue(detail instanceof BusinessDetailActivity);
        // The first argument, the screen's texts, is printed as the failure message when the check
        // fails.
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).containsAll(List.of("金陵小馆", "南京市鼓楼区汉口路18号", "凭学生证九折",
                "025-83590001", "点评（共4条）", "刘洋", "老板很热情",
                "林小舟", "苏晓雨", "王一凡")));
    }

    @Test
    public void aLikeIsStoredAndShownAndASecondOneIsRefused() {
        // Liking needs a logged-in user, hence startLoggedIn.
        Activity list = OffCampusTest.openList(OffCampusTest.openHub(Host.startLoggedIn()), "南京", "餐饮美食");
        Activity detail = openDetail(list, "老门东鸭血粉丝");
        assertTrue(AppDriver.texts(detail).contains("还没有人赞过"));

        detail.findViewById(R.id.detail_zanimg_ll).performClick();
        AppDriver.until(() -> AppDriver.texts(detail).contains("林小舟"));
        assertEquals("点赞成功咯(^_^)", ShadowToast.getTextOfLatestToast());
        // One like stores exactly one row, with the user's USER_ID 1001 and TYPE 5.
        assertEquals(1, likes("2002").size());
        assertEquals("1001", likes("2002").get(0).get("USER_ID").getAsString());
        assertEquals("5", likes("2002").get(0).get("TYPE").getAsString());

        // A second tap is refused with a toast, and the row count stays at one.
        detail.findViewById(R.id.detail_zanimg_ll).performClick();
        AppDriver.until(() -> "已点赞，不能重复点赞哟 (^_^)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, likes("2002").size());
    }
}
