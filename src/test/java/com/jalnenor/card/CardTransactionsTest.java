/*
 * Checks the transactions screen reached from the 消费记录 entry after a card login, against the
 * server the rule provides. openRecords logs in with a card, taps the entry and opens the intent
 * it started. pickDate sets the start or end date through the picker dialog. The first page
 * queries the history between two picked dates. The second page lists the current day's rows; its
 * test adds one row dated today so the result does not depend on the day the test runs.
 */
package com.jalnenor.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.card.CardMonthQueryActivity;
import com.jalnenor.ui.card.Main;
import com.jalnenor.ui.main.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 消费记录: the time-range page (first) and today's page of the card's transactions. */
@RunWith(RobolectricTestRunner.class)
public class CardTransactionsTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * Checks that the started intent targets Main, then opens it and returns that activity, so
     * later taps go to the records screen.
     */
    private Activity openRecords() {
        MainTabActivity main = CardDriver.startWithCard("20150001", "888888");
        AppDriver.tap(main, "消费记录");
        Intent records = AppDriver.nextIntent();
        assertEquals(Main.class.getName(), records.getComponent().getClassName());
        return AppDriver.open(records);
    }

    /**
     * field is the id of the start or end date view. DatePicker months count from zero, so month
     * is passed one-based and reduced by one; for example, 5 (May) becomes 4.
     */
    private void pickDate(Activity records, int field, int year, int month, int day) {
        AppDriver.tap(records.findViewById(field));
        DatePicker picker = CardDriver.dialog().findViewById(R.id.time_select);
        picker.updateDate(year, month - 1, day);
        AppDriver.tap(CardDriver.dialog().findViewById(R.id.dialog_button_ok));
    }

    @Test
    public void theTimeRangePageListsTheCardsTransactionsBetweenTwoDates() {
        Activity records = openRecords();
        ViewPager pages = records.findViewById(R.id.viewPager);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pages.getAdapter()).getItem(0) instanceof CardMonthQueryActivity);
        // Opening the screen already requests the day's rows, even while the range page is
        // showing; the tests wait for that call before they pick dates.
        AppDriver.until(() -> standIn.server.calls().contains("getDayTrjn"));

        pickDate(records, R.id.start_time_value, 2016, 5, 1);
        pickDate(records, R.id.end_time_value, 2016, 5, 31);
        // The picked start is shown as yyyy-MM-dd, with month and day padded to two digits.
        assertEquals("2016-05-01", CardDriver.text(records, R.id.start_time_value));
        AppDriver.tap(records, "查询");
        // The range 1 to 31 May returns rows of 3 and 4 May. The row of 29 April falls before the
        // start and is left out.
        AppDriver.until(() -> AppDriver.texts(records).contains("2016-05-04 11:58:20"));
        List<String> texts = AppDriver.texts(records);
        assertTrue(texts.toString(), texts.containsAll(List.of("13.50", "2016-05-03 17:40:05", "4.00")));
        assertFalse(texts.contains("2016-04-29 08:15:42"));
    }

    @Test
    public void theTimeRangeMustBeInOrderAndAnEmptyRangeSaysSo() {
        Activity records = openRecords();
        AppDriver.until(() -> standIn.server.calls().contains("getDayTrjn"));
        pickDate(records, R.id.start_time_value, 2016, 5, 10);
        // With the end before the start, a toast rejects the range and no getHistoryTrjn request
        // is sent.
        pickDate(records, R.id.end_time_value, 2016, 5, 1);
        AppDriver.tap(records, "查询");
        assertEquals("请正确输入起始和结束时间哦（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.server.calls().contains("getHistoryTrjn"));

        // The end is moved first, so the range is in order at each step. The range 5 to 31 May
        // holds none of this card's rows and gives the empty-result toast.
        pickDate(records, R.id.end_time_value, 2016, 5, 31);
        pickDate(records, R.id.start_time_value, 2016, 5, 5);
        AppDriver.tap(records, "查询");
        AppDriver.until(() -> "您还没有消费记录哦，看看其他时间段吧（ˇ＾ˇ）".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDayPageListsTodaysTransactions() {
        // The first ten characters of now are today's yyyy-MM-dd date; the added row is set at
        // 07:05 on that date.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject today = new JsonObject();
        today.addProperty("account", "20150001");
        today.addProperty("schoolId", "101");
        today.addProperty("jnDateTime", now.substring(0, 10) + " 07:05:00");
        today.addProperty("mercName", "清真食堂");
        today.addProperty("tranAmt", "7.00");
        // The row is added before openRecords, so the screen's first load already returns it.
        standIn.server.rows("ecardTrjns").add(today);

        Activity records = openRecords();
        // Tapping 当日流水 moves the pager to the second page, index 1.
        AppDriver.tap(records, "当日流水");
        assertEquals(1, ((ViewPager) records.findViewById(R.id.viewPager)).getCurrentItem());
        // The count line reports one result, which is the row added above.
        AppDriver.until(() -> AppDriver.texts(records).contains("全部类型（共1条结果）"));
        assertTrue(AppDriver.texts(records).containsAll(List.of(now.substring(0, 10) + " 07:05:00", "7.00")));
    }
}
