package com.jalnenor.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.bustickets.BuyActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.mine.MineTicketActivity;
import com.jalnenor.util.HmacUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The bus-ticket jobs from the home grid's 汽车票: stations, search, trip detail, order, payment, my tickets. */
@RunWith(RobolectricTestRunner.class)
public class BusTicketsTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void theStartComesFromTheDepartureCitiesAndTheEndFromTheStartsReachStations() {
        Activity tickets = BusDriver.openBusTickets();
        Activity start = BusDriver.picker(tickets, R.id.start_station_layout);
        // The start picker lists the departure groups with their indented cities, beside the 苏州
        // stations.
        BusDriver.waitFor(start, "请输入起点站", "苏州", "   昆山", "无锡", "扬州", "南京", "苏州北广场汽车客运站", "苏州汽车南站");
        // Choosing a start fills the start text and leaves the end unset as 请选择.
        BusDriver.choose(tickets, start, "扬州", "   扬州", "扬州汽车西站");
        assertEquals("扬州汽车西站", BusDriver.text(tickets, R.id.start_city_text));
        assertEquals("请选择", BusDriver.text(tickets, R.id.end_city_text));

        Activity end = BusDriver.picker(tickets, R.id.end_station_layout);
        // the provinces reached from 扬州汽车西站, the first one's stations shown
        BusDriver.waitFor(end, "请输入终点站", "江苏", "上海", "安徽", "南京汽车客运站", "苏州北广场汽车客运站", "无锡汽车客运站");
        // 浙江 is offered from 苏州北广场 in BusTicketRulesTest but not from 扬州汽车西站, so the end picker's
        // provinces depend on the chosen start.
        assertFalse(AppDriver.texts(end).contains("浙江"));
        BusDriver.choose(tickets, end, "安徽", "合肥汽车客运总站");
        assertEquals("扬州汽车西站", BusDriver.text(tickets, R.id.start_city_text));
        assertEquals("合肥汽车客运总站", BusDriver.text(tickets, R.id.end_city_text));
        // All four picker requests reached the server.
        assertTrue(standIn.server.calls().containsAll(List.of("stationClassify", "QueryStartSation",
                "QueryReachProvinceAndCities", "QueryReachStation")));
    }

    @Test
    public void theSearchListsTheRunsForTheChosenDayAndTheTabsSearchAgain() {
        Activity tickets = BusDriver.openBusTickets();
        BusDriver.pick(tickets, R.id.start_station_layout, "苏州北广场汽车客运站");
        BusDriver.pick(tickets, R.id.end_station_layout, "南京汽车客运站");
        // The date defaults to today in yyyy-MM-dd; one wheel drag followed by 确定 moves it to
        // tomorrow.
        assertEquals(BusDriver.day(0), BusDriver.text(tickets, R.id.start_off_time_text));
        tickets.findViewById(R.id.start_off_time_layout).performClick();
        AppDriver.tap(BusDriver.nextDay().findViewById(R.id.btn_ok));
        assertEquals(BusDriver.day(1), BusDriver.text(tickets, R.id.start_off_time_text));

        // search waits until 08:30 shows, so the list has laid out before its rows are counted.
        Activity list = BusDriver.search(tickets, "08:30");
        assertEquals("苏州北广场汽车客运站至南京汽车客运站", BusDriver.text(list, R.id.title_textview));
        // This route has two runs, 08:30 and 15:40.
        assertEquals(2, ((ListView) list.findViewById(R.id.list_view)).getCount());
        assertTrue(AppDriver.texts(list).containsAll(List.of("08:30", "15:40", "￥94", "中型中级", "218公里")));

        // 到达站: the stations the end picker listed
        AppDriver.tap(list, "到达站");
        // Settling lets the 到达站 dialog show before its texts are read; if the check fails, its
        // message prints the dialog texts.
        AppDriver.settle();
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(List.of("南京汽车客运站", "扬州汽车西站", "常州客运总站")));
        // Picking 扬州汽车西站 searches again; the new title and the runs 07:10 and 13:20 confirm the
        // new end.
        AppDriver.tap(list, "扬州汽车西站");
        BusDriver.waitFor(list, "苏州北广场汽车客运站至扬州汽车西站", "07:10", "13:20");

        // 出发站: the stations of the start's city
        AppDriver.tap(list, "出发站");
        AppDriver.settle();
        // Another station of the start's city replaces 苏州北广场; one run remains, and its time
        // depends on the date.
        AppDriver.tap(list, "苏州汽车西站");
        BusDriver.waitFor(list, "苏州汽车西站至扬州汽车西站", runToYangzhou(BusDriver.day(1)));
        assertEquals(1, ((ListView) list.findViewById(R.id.list_view)).getCount());

        // 出发日期: two days on, the other run (they alternate by the day of the month)
        AppDriver.tap(list, "出发日期");
        // The first drag moves the wheel one row without confirming; the second drag moves it once
        // more, and then 确定 applies the date.
        BusDriver.nextDay();
        AppDriver.tap(BusDriver.nextDay().findViewById(R.id.btn_ok));
        // Waiting for the fourth QuerySchedules call makes sure the new date was searched, since
        // day(1) and day(2) can give the same run time across a month's end (the 31st and the 1st
        // are both odd).
        AppDriver.until(() -> count("QuerySchedules") == 4);
        BusDriver.waitFor(list, runToYangzhou(BusDriver.day(2)));
        assertEquals(1, ((ListView) list.findViewById(R.id.list_view)).getCount());
    }

    /** The run from 苏州汽车西站 to 扬州汽车西站 on that date: SZ135 on odd days, SZ136 on even ones. */
    private static String runToYangzhou(String date) {
        // Reads the day of month from yyyy-MM-dd: "…-07" gives 7, which is odd, so 17:50; "…-10"
        // gives 10, which is even, so 10:00.
        return Integer.parseInt(date.substring(8)) % 2 == 1 ? "17:50" : "10:00";
    }

    @Test
    public void theTripDetailCountsTheTicketsAndTakesALoggedInUserToTheConfirmation() {
        MainTabActivity main = BusDriver.home();
        Activity tickets = BusDriver.open(main);
        BusDriver.pick(tickets, R.id.start_station_layout, "苏州北广场汽车客运站");
        BusDriver.pick(tickets, R.id.end_station_layout, "南京汽车客运站");
        Activity list = BusDriver.search(tickets, "15:40");
        AppDriver.tap(list, "15:40");
        Activity detail = AppDriver.next(list);
        // The detail shows the run's stations, time, number, distance, vehicle type and fare.
        assertTrue(AppDriver.texts(detail).containsAll(List.of("苏州北广场汽车客运站", "南京汽车客运站", "15:40", "SZ102",
                "218公里", "大型高二", "24", "￥94")));
        BusDriver.tap(detail, R.id.add_adults_icon, 2);
        BusDriver.tap(detail, R.id.add_child_icon, 1);
        // ￥235.0 = 2 × 94 + 47.
        assertEquals("￥235.0", BusDriver.text(detail, R.id.total_price_value));
        AppDriver.tap(detail, "下一步");
        Activity confirm = AppDriver.next(detail);
        // The confirmation fills the pickup fields with the seeded user's name and phone and
        // carries the same total.
        assertTrue(AppDriver.texts(confirm).containsAll(List.of("确认订单", "SZ102", "林小舟", "13812340001", "￥235.0")));
        assertEquals("2", BusDriver.text(confirm, R.id.adults_ticket_count));
        assertEquals("1", BusDriver.text(confirm, R.id.child_ticket_count));
    }

    @Test
    public void confirmingPlacesAnUnpaidOrderForTheDayAndOpensItsPayment() {
        // One adult and one child: 94 + 47 = 141.
        Activity confirm = BusDriver.confirm(BusDriver.home(), 1, 1);
        AppDriver.tap(confirm, "提交订单");
        Activity buy = AppDriver.next(confirm);
        assertTrue(buy instanceof BuyActivity);
        assertTrue(AppDriver.texts(buy).containsAll(List.of("支付订单", "苏州北广场汽车客运站", "南京汽车客运站", "￥141.0", "确认支付")));

        JsonObject order = BusDriver.lastOrder(standIn.server.rows("busOrders"));
        assertEquals("13812340001", order.get("mobile").getAsString());
        assertEquals("SZ102", order.get("runsNo").getAsString());
        assertEquals(BusDriver.day(0), order.get("rideDate").getAsString());
        assertEquals("SZ001", order.get("ridesite_code").getAsString());
        assertEquals("R_NJ001", order.get("reachsite_code").getAsString());
        // The stored money of 141 matches the ￥141.0 shown, and payState "1" is the unpaid state
        // that the payment test later finds unchanged.
        assertEquals(141, order.get("money").getAsInt());
        assertEquals("1", order.get("fullNum").getAsString());
        assertEquals("1", order.get("halfNum").getAsString());
        assertEquals("1", order.get("payState").getAsString());
        // 苏州: the order's own number and the first payment way
        assertEquals(order.get("orderNo").getAsString(), buy.getIntent().getStringExtra("getKl_orderId"));
        assertEquals("1", buy.getIntent().getStringExtra("type"));
        assertEquals(R.drawable.zhifubao, shadowOf(((android.widget.ImageView) buy.findViewById(R.id.payment_value))
                .getDrawable()).getCreatedFromResId());
    }

    /**
     * Paying signs the order first (BuyActivity.signOrder): HmacUtil's digest name is blanked, so the inner
     * hmac gives null and the outer one throws on it. The tap ends there, before either payment way asks
     * the server; the order stays unpaid.
     */
    @Test
    public void payingStopsAtTheBlankedSignatureAndTheOrderStaysUnpaid() {
        Activity confirm = BusDriver.confirm(BusDriver.home(), 1, 0);
        AppDriver.tap(confirm, "提交订单");
        Activity buy = AppDriver.next(confirm);
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> buy.findViewById(R.id.dialog_button_ok).performClick());
        // The innermost frame lies in HmacUtil, so the throw comes from signing and not from the
        // payment screen.
        assertEquals(HmacUtil.class.getName(), e.getStackTrace()[0].getClassName());
        // Called directly, hmac returns null, the value the outer call then fails on.
        assertNull(HmacUtil.hmac("message", "key"));
        // Settling runs any posted work, so a late payment request would still show up in calls().
        AppDriver.settle();
        assertFalse(standIn.server.calls().contains("QueryPay"));
        assertFalse(standIn.server.calls().contains("APITrans2"));
        assertEquals("1", BusDriver.lastOrder(standIn.server.rows("busOrders")).get("payState").getAsString());
    }

    @Test
    public void myTicketsListTheNewOrder() {
        MainTabActivity main = BusDriver.home();
        // Two adults and no child.
        Activity confirm = BusDriver.confirm(main, 2, 0);
        AppDriver.tap(confirm, "提交订单");
        AppDriver.next(confirm);
        String orderNo = BusDriver.lastOrder(standIn.server.rows("busOrders")).get("orderNo").getAsString();

        // tabHost is a static field, so the 我的 tab is switched directly instead of by a tap.
        MainTabActivity.tabHost.setCurrentTabByTag("我的");
        AppDriver.settle();
        AppDriver.tap(main, "我的票券");
        Intent next = AppDriver.nextIntent();
        // 我的票券 must start MineTicketActivity; the intent is checked before the screen is opened.
        assertEquals(MineTicketActivity.class.getName(), next.getComponent().getClassName());
        Activity mine = AppDriver.open(next);
        // The list loads from the server, so the test waits for this order's pickup number.
        BusDriver.waitFor(mine, "取票号：" + orderNo);
        // 票价 188.0 = 2 × 94 for the two adult tickets.
        assertTrue(AppDriver.texts(mine).containsAll(List.of("苏州北广场汽车客运站", "南京汽车客运站", "日期：" + BusDriver.day(0),
                "班次：SZ102", "票价：188.0")));
        // Listing the order does not change its payState.
        assertEquals("1", BusDriver.lastOrder(standIn.server.rows("busOrders")).get("payState").getAsString());
    }

    /**
     * Counts how often the server logged the given call name; contains() cannot tell repeats
     * apart, and the date test needs the fourth search.
     */
    private int count(String key) {
        int n = 0;
        for (String call : standIn.server.calls()) {
            if (call.equals(key)) {
                n++;
            }
        }
        return n;
    }
}
