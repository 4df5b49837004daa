package com.jalnenor.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.bustickets.BusTicketsDetialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules the bus-ticket jobs rest on: the order of the search fields, empty routes, ticket counts, login, pickup. */
@RunWith(RobolectricTestRunner.class)
public class BusTicketRulesTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * Runs the main looper's pending work first, so an activity started by work a click posted is
     * recorded before the check. getNextStartedActivity then removes that start from the queue, so
     * each start is seen once and null means none is left.
     */
    private static Intent started() {
        AppDriver.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theSearchAsksForTheStartBeforeTheEnd() {
        Activity tickets = BusDriver.openBusTickets();
        // The end row is tapped before any start is chosen; this must be refused with a toast and
        // open no picker.
        tickets.findViewById(R.id.end_station_layout).performClick();
        assertEquals("请选择出发车站", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // With neither station chosen, the search asks for the start first; once a start is
        // picked, the same tap asks for the end.
        AppDriver.tap(tickets, "查询");
        assertEquals("请输入起点站", ShadowToast.getTextOfLatestToast());
        BusDriver.pick(tickets, R.id.start_station_layout, "苏州汽车南站");
        AppDriver.tap(tickets, "查询");
        assertEquals("请输入终点站", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // None of the refused searches reached the server's schedule query.
        assertFalse(standIn.server.calls().contains("QuerySchedules"));
    }

    @Test
    public void aRouteWithoutRunsShowsTheEmptyNotice() {
        Activity tickets = BusDriver.openBusTickets();
        BusDriver.pick(tickets, R.id.start_station_layout, "苏州北广场汽车客运站");
        // Tapping the picker's 浙江 group first lists its 嘉兴汽车站 row; the server has no runs on this
        // route.
        BusDriver.pick(tickets, R.id.end_station_layout, "浙江", "嘉兴汽车站");
        AppDriver.tap(tickets, "查询");
        Activity list = AppDriver.next(tickets);
        // The empty reply arrives off the main thread, so the looper is run until the toast shows
        // instead of being checked once.
        AppDriver.until(() -> "暂无您要找的车次哦（ˇ＾ˇ）".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_busticket_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.list_view).getVisibility());
    }

    @Test
    public void aTripTakesAtMostFourTicketsAndOneChildPerAdult() {
        Activity tickets = BusDriver.openBusTickets();
        BusDriver.pick(tickets, R.id.start_station_layout, "苏州北广场汽车客运站");
        BusDriver.pick(tickets, R.id.end_station_layout, "南京汽车客运站");
        Activity list = BusDriver.search(tickets, "08:30");
        AppDriver.tap(list, "08:30");
        Activity detail = AppDriver.next(list);
        // With no tickets added, 下一步 is refused and nothing is started.
        AppDriver.tap(detail, "下一步");
        assertEquals("请添加车票", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // A child ticket needs an adult: with no adult the child count stays 0, and after one
        // adult two child taps still give only 1.
        BusDriver.tap(detail, R.id.add_child_icon, 1);
        assertEquals("0", BusDriver.text(detail, R.id.child_ticket_count));
        BusDriver.tap(detail, R.id.add_adults_icon, 1);
        BusDriver.tap(detail, R.id.add_child_icon, 2);
        assertEquals("1", BusDriver.text(detail, R.id.child_ticket_count));
        // Five more adult taps stop at 3, so with the child the trip holds four tickets, and the
        // total is ￥329.0 = 3 × 94 + 47.
        BusDriver.tap(detail, R.id.add_adults_icon, 5);
        assertEquals("3", BusDriver.text(detail, R.id.adults_ticket_count));
        assertEquals("￥329.0", BusDriver.text(detail, R.id.total_price_value));
        // children never outnumber the adults left
        BusDriver.tap(detail, R.id.delete_adults_icon, 3);
        // Removing all three adults drops the child too, and the total falls to ￥0.0.
        assertEquals("0", BusDriver.text(detail, R.id.child_ticket_count));
        assertEquals("￥0.0", BusDriver.text(detail, R.id.total_price_value));
    }

    /**
     * The home grid offers 汽车票 only to a logged-in user, so a visitor meets the trip detail only when it
     * is started for him: it is opened by intent here, as the run list starts it.
     */
    @Test
    public void aVisitorIsAskedToLogInBeforeTheConfirmation() {
        AppDriver.startToMain();
        // The extras carry run SZ101 at 08:30, with 94 as the adult fare and 47 as the child fare.
        Activity detail = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), BusTicketsDetialActivity.class)
                .putExtra("startStation", "苏州北广场汽车客运站").putExtra("endStation", "南京汽车客运站")
                .putExtra("ridesite_code", "SZ001").putExtra("reachsite_code", "R_NJ001").putExtra("price_id", "0")
                .putExtra("time", "08:30").putExtra("trainNumber", "SZ101").putExtra("ticketPrice", "94")
                .putExtra("childPrice", "47").putExtra("insurance", "3").putExtra("stationCity", "苏州"));
        // Empties the queue of activities started so far, so the later null check sees only what
        // 下一步 starts.
        while (started() != null) {
        }
        BusDriver.tap(detail, R.id.add_adults_icon, 1);
        AppDriver.tap(detail, "下一步");
        // The refusal comes as a dialog, not a toast, and no confirmation screen is started.
        assertTrue(AppDriver.dialogTexts().toString().contains("您当前为游客身份，登录后才能使用该功能"));
        assertNull(started());
    }

    @Test
    public void theOrderNeedsAPickupNameAndPhoneAndUsesThoseGiven() {
        Activity confirm = BusDriver.confirm(BusDriver.home(), 1, 0);
        EditText name = confirm.findViewById(R.id.buy_ticket_name_value);
        EditText phone = confirm.findViewById(R.id.phone_number_value);
        // A name made of a single space is refused as empty.
        name.setText(" ");
        AppDriver.tap(confirm, "提交订单");
        assertEquals("取票人不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("王小明");
        // With a name present but an empty phone, the phone check fires; neither refusal sent the
        // order-generation request.
        phone.setText("");
        AppDriver.tap(confirm, "提交订单");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.server.calls().contains("QueryOrderGeneration"));

        // Both the stored order and the payment screen's mphone extra carry the typed number, not
        // the logged-in user's 13812340001.
        phone.setText("13900001111");
        AppDriver.tap(confirm, "提交订单");
        Activity buy = AppDriver.next(confirm);
        assertEquals("13900001111", BusDriver.lastOrder(standIn.server.rows("busOrders")).get("mobile").getAsString());
        assertEquals("13900001111", buy.getIntent().getStringExtra("mphone"));
    }

    @Test
    public void aHalfUnitChildFareIsOrderedAtTheWholeTotal() {
        for (com.google.gson.JsonElement row : standIn.server.rows("busSchedules")) {
            if ("SZ102".equals(row.getAsJsonObject().get("runsNo").getAsString())) {
                row.getAsJsonObject().getAsJsonArray("objlist_price").get(1).getAsJsonObject().addProperty("value", "47.5");
            }
        }
        Activity confirm = BusDriver.confirm(BusDriver.home(), 1, 1);
        AppDriver.tap(confirm, "提交订单");
        AppDriver.next(confirm);
        // One adult at 94 plus one child at 47.5 is ordered as 141.5, keeping the half unit.
        assertEquals("141.5", BusDriver.lastOrder(standIn.server.rows("busOrders")).get("money").getAsString());
    }

    @Test
    public void outsideSuzhouWuxiAndJiangyinTheOrderGoesToTheMobilePayment() {
        Activity tickets = BusDriver.openBusTickets();
        // 扬州 opens the group, the indented "   扬州" row is its city, and then the station is
        // chosen.
        BusDriver.pick(tickets, R.id.start_station_layout, "扬州", "   扬州", "扬州汽车西站");
        BusDriver.pick(tickets, R.id.end_station_layout, "南京汽车客运站");
        Activity list = BusDriver.search(tickets, "17:50");
        AppDriver.tap(list, "17:50");
        Activity detail = AppDriver.next(list);
        BusDriver.tap(detail, R.id.add_adults_icon, 1);
        AppDriver.tap(detail, "下一步");
        Activity confirm = AppDriver.next(detail);
        AppDriver.tap(confirm, "提交订单");
        Activity buy = AppDriver.next(confirm);

        JsonObject order = BusDriver.lastOrder(standIn.server.rows("busOrders"));
        assertEquals("扬州", order.get("area").getAsString());
        assertEquals("YZ193", order.get("runsNo").getAsString());
        // A 扬州 start gives type "2" and the mobile-payment logo, where a 苏州 start in
        // BusTicketsTest gives "1" and the zhifubao logo.
        assertEquals("2", buy.getIntent().getStringExtra("type"));
        assertEquals(order.get("orderNo").getAsString(), buy.getIntent().getStringExtra("getKl_orderId"));
        assertEquals("4600", buy.getIntent().getStringExtra("amount"));
        assertEquals(R.drawable.icon_cmcc_logo, shadowOf(((android.widget.ImageView) buy.findViewById(R.id.payment_value))
                .getDrawable()).getCreatedFromResId());

        // the order waits ten minutes for its payment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // After ten minutes of looper time, the countdown text turns into the timeout notice and
        // the pay button stops taking clicks.
        assertEquals("订单已超时，请重新下单", BusDriver.text(buy, R.id.time_value));
        assertFalse(buy.findViewById(R.id.dialog_button_ok).isClickable());
    }
}
