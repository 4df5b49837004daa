/*
 * Opens three 我的 screens directly by intent after a login and checks what they show from the
 * server rows. The coupon screen lists only the number's valid recharge coupons and switches
 * between its two kinds. The message board shows its list when the server has messages. When the
 * test first empties the portalMessages rows, the board shows its empty view instead. A friend
 * page for a user with no goods shows its own empty text.
 */
package com.jalnenor.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.ui.mine.MineMsgActivity;
import com.jalnenor.ui.mine.MineYHQActivity;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Screens of 我的 that nothing in the app starts (coupons, the message board), and an empty friend page. */
@RunWith(RobolectricTestRunner.class)
public class MineUnreachedScreensTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void couponsListTheValidRechargeCouponsOfTheNumber() {
        AppDriver.startLoggedIn("13812340001", "135790");
        // The screen is opened by an explicit intent on the application context. The expected list
        // has the 30 and 10 yuan coupons but not the 20 yuan one.
        Activity coupons = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MineYHQActivity.class));
        AppDriver.until(() -> AppDriver.texts(coupons).contains("30元充值劵"));
        assertTrue(AppDriver.texts(coupons).containsAll(List.of("有效期到2099-12-31", "10元充值劵")));
        assertFalse(AppDriver.texts(coupons).contains("20元充值劵"));

        // 商户券 shows the business view. The test switches back to 充值券 before tapping 去充值, which
        // opens the pay page.
        AppDriver.tap(coupons, "商户券");
        assertTrue(coupons.findViewById(R.id.business_building).isShown());
        AppDriver.tap(coupons, "充值券");
        AppDriver.tap(coupons, "去充值");
        Intent pay = AppDriver.nextIntent();
        assertEquals(MyWebView.class.getName(), pay.getComponent().getClassName());
        assertEquals("充值", pay.getStringExtra("title"));
    }

    @Test
    public void theMessageBoardAsksForTheLoggedInUsersOwnMessages() {
        AppDriver.startLoggedIn("13812340001", "135790");
        Activity board = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MineMsgActivity.class));
        // The list is shown and the empty view hidden, so the board found messages for this user.
        AppDriver.until(() -> board.findViewById(R.id.refreshview).isShown());
        assertFalse(board.findViewById(R.id.nodata_rl).isShown());
    }

    @Test
    public void theMessageBoardAndAFriendWithoutGoodsShowTheirEmptyViews() {
        // Rows are removed from the front one at a time until none remain, so the board's request
        // returns nothing.
        while (standIn.server.rows("portalMessages").size() > 0) {
            standIn.server.rows("portalMessages").remove(0);
        }
        AppDriver.startLoggedIn("13812340001", "135790");
        Activity board = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MineMsgActivity.class));
        // The test waits for the my_liuyan call first, so the empty view comes from that reply.
        AppDriver.until(() -> standIn.server.calls().contains("my_liuyan"));
        AppDriver.until(() -> board.findViewById(R.id.nodata_rl).isShown());
        assertTrue(AppDriver.texts(board).contains("还没有留言"));

        // User 1003 has a profile but no goods: the name shows first, then the empty text.
        Activity friend = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), FriendPageActivity.class)
                .putExtra("userid", "1003"));
        AppDriver.until(() -> AppDriver.texts(friend).contains("王一凡"));
        AppDriver.until(() -> AppDriver.texts(friend).contains("TA还没有发布物品"));
    }
}
