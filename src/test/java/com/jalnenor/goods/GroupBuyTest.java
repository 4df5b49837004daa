/*
 * Tests the group-buy screens against the rule's stored groupBuyOrders rows, which begin with a
 * single order. groupBuys opens the list from the main menu and waits for rows. detail scrolls to
 * a title, opens it and waits for the button the page offers, and pickHall walks the city,
 * district and hall dialogs. Buying or joining either refuses with a stock toast and adds no
 * order, or adds one unpaid order and opens the web page. Visitors get a login prompt and no new
 * screen.
 */
package com.jalnenor.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.groupbuy.GroupBuyDetailActivity;
import com.jalnenor.ui.groupbuy.MyGroupBuyActivity;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 6: group buys of the user's city, buying online or joining at a hall up to the unpaid order, my orders. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    private Activity groupBuys() {
        Activity list = GoodsDriver.openMenu(AppDriver.startLoggedIn("13812340001", "135790"), "团购");
        // The list is waited on until it has at least one row, so later counting or scrolling
        // never sees an empty list.
        AppDriver.until(() -> ((ListView) list.findViewById(R.id.listview)).getCount() > 0);
        return list;
    }

    private Activity detail(Activity list, String title, String button) {
        GoodsDriver.scrollTo((ListView) list.findViewById(R.id.listview), title);
        Activity detail = GoodsDriver.tapAndOpen(list, title);
        assertTrue(detail instanceof GroupBuyDetailActivity);
        // The button label shows which state the detail has loaded into: 立即购买, 继续支付 or 立即参加.
        AppDriver.until(() -> AppDriver.texts(detail).contains(button));
        return detail;
    }

    @Test
    public void listShowsTheGroupBuysOfTheUsersCityAndLoadsTheNextPage() {
        Activity list = groupBuys();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // The first page has five rows; a pull-up must add exactly one more, the sixth group buy
        // of the user's city.
        assertEquals(5, rows.getCount());
        assertTrue(AppDriver.texts(list).contains("南京高校专享 小米 5 团购"));

        AppDriver.pullUp(list.findViewById(R.id.refreshview), rows);
        AppDriver.until(() -> rows.getCount() == 6);
        GoodsDriver.scrollTo(rows, "网选厅取 中兴 Blade A2 学生价");
        // Suzhou's group buys stay out
        assertFalse(AppDriver.texts(list).contains("苏州高校 iPhone SE 团购"));
    }

    @Test
    public void buyingOnlineChecksStockAndCreatesAnUnpaidOrder() {
        Activity list = groupBuys();
        Activity soldOut = detail(list, "魅蓝 Note 3 千元机团购", "立即购买");
        AppDriver.tap(soldOut, "立即购买");
        AppDriver.until(() -> "库存为0".equals(ShadowToast.getTextOfLatestToast()));
        // The store still holds only its starting order, so the zero-stock buy created none.
        assertEquals(1, standIn.server.rows("groupBuyOrders").size());
        soldOut.finish();

        Activity detail = detail(list, "vivo X7 学生专享", "立即购买");
        AppDriver.tap(detail, "立即购买");
        Activity page = AppDriver.next(detail);
        assertTrue(page instanceof MyWebView);
        assertEquals("http://203.0.113.10:8080/mzone_app_new/groupbuy/orderPage", page.getIntent().getStringExtra("url"));

        // The new order is the last row. It carries group id G005, the user id, and the unpaid
        // status 待付款 with FLAG 2.
        JsonObject order = last(standIn.server.rows("groupBuyOrders"));
        assertEquals("G005", order.get("GROUPID").getAsString());
        assertEquals("1001", order.get("USERID").getAsString());
        assertEquals("25", order.get("CITYCODE").getAsString());
        assertEquals("待付款", order.get("STATUSCAPTION").getAsString());
        assertEquals("2", order.get("FLAG").getAsString());
    }

    @Test
    public void continuingToPayOpensThePaymentPageAndTheOrderStaysUnpaid() {
        Activity list = groupBuys();
        Activity detail = detail(list, "南京高校专享 小米 5 团购", "继续支付");
        AppDriver.tap(detail, "继续支付");
        Activity pay = AppDriver.next(detail);
        assertTrue(pay instanceof MyWebView);
        String url = pay.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("http://pay.example/deal/mobileAlipay.do?"));
        assertTrue(url, url.contains("orderId=TG20160518001"));
        // Opening the payment page changes nothing stored: the existing order keeps FLAG 2.
        assertEquals("2", standIn.server.rows("groupBuyOrders").get(0).getAsJsonObject().get("FLAG").getAsString());
    }

    @Test
    public void joiningPicksAHallWithStockAndCreatesAnUnpaidOrder() {
        Activity list = groupBuys();
        Activity detail = detail(list, "网选厅取 荣耀 8 校园特惠", "立即参加");
        pickHall(detail, "江宁东山营业厅");
        assertEquals("暂无存货", ShadowToast.getTextOfLatestToast());
        // No order is added when the chosen hall has no stock. The next pick, a hall that has
        // stock, adds one with its hall id and 营业厅自提 delivery.
        assertEquals(1, standIn.server.rows("groupBuyOrders").size());

        pickHall(detail, "江宁大学城营业厅");
        Activity page = AppDriver.next(detail);
        assertTrue(page instanceof MyWebView);
        JsonObject order = last(standIn.server.rows("groupBuyOrders"));
        assertEquals("G002", order.get("GROUPID").getAsString());
        assertEquals("H0250101", order.get("HALLID").getAsString());
        assertEquals("营业厅自提", order.get("DELIVERY").getAsString());
        assertEquals("待付款", order.get("STATUSCAPTION").getAsString());
    }

    @Test
    public void myOrdersListTheUsersOrdersAndLeadBackToPaying() {
        Activity list = groupBuys();
        Activity mine = GoodsDriver.tapAndOpen(list, "我的团购");
        // The link opens MyGroupBuyActivity, whose 待付款 row leads to the detail with the 继续支付
        // button for the starting order.
        assertTrue(mine instanceof MyGroupBuyActivity);
        AppDriver.until(() -> AppDriver.texts(mine).contains("待付款"));
        Activity detail = GoodsDriver.tapAndOpen(mine, "待付款");
        AppDriver.until(() -> AppDriver.texts(detail).contains("继续支付"));
        assertTrue(AppDriver.texts(detail).contains("南京高校专享 小米 5 团购"));
    }

    @Test
    public void aVisitorIsAskedToLogInBeforeOpeningAGroupBuy() {
        Activity list = GoodsDriver.openMenu(AppDriver.startToMain(), "团购");
        AppDriver.until(() -> AppDriver.texts(list).contains("南京高校专享 小米 5 团购"));
        AppDriver.tap(list, "南京高校专享 小米 5 团购");
        assertTrue(AppDriver.dialogTexts().contains("您当前为游客身份，登录后才能使用该功能"));
        AppDriver.tap(list, "我的团购");
        assertTrue(AppDriver.dialogTexts().contains("您当前为游客身份，登录后才能使用该功能"));
        // GoodsDriver.started returns null when nothing was started, so neither tap opened a
        // screen.
        assertEquals(null, GoodsDriver.started());
    }

    /**
     * Each dialog level is waited for before its row is tapped, so the city, district and hall
     * lists must appear in that order.
     */
    private static void pickHall(Activity detail, String hall) {
        AppDriver.tap(detail, "立即参加");
        AppDriver.until(() -> AppDriver.dialogTexts().contains("南京"));
        GoodsDriver.tapInDialog("南京");
        AppDriver.until(() -> AppDriver.dialogTexts().contains("江宁区"));
        GoodsDriver.tapInDialog("江宁区");
        AppDriver.until(() -> AppDriver.dialogTexts().contains(hall));
        GoodsDriver.tapInDialog(hall);
    }

    /**
     * The newest order is taken as the last row; an empty JsonArray would throw on index -1.
     */
    private static JsonObject last(JsonArray rows) {
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
