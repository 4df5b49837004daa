/*
 * Opens second-hand posts and checks their detail screens against rows held by the StandIn server.
 * Three tests start from phones(), which logs in, opens the market's phone category and waits for
 * the list. Collecting and uncollecting show up as a row added to and removed from "oldGoodsFavs".
 * Deleting shows up as the post's row vanishing from "oldGoods" and the reloaded list leaving it
 * out. The last test starts from the market's home screen and looks up a recharge card and the
 * number of a number card post. The private row() helper finds a server row by its "ID" field.
 */
package com.jalnenor.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.findoldgoods.BuyDetialMsgActivity;
import com.jalnenor.ui.findoldgoods.NumberCardActivity;
import com.jalnenor.ui.findoldgoods.TransferDetialMsgActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 4: a transfer post and a wanted post in detail; collecting; deleting one's own post. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandDetailTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * Logs in, opens the market menu and then the phone category, and waits until a known post is
     * listed, so the caller can tap rows at once.
     */
    private Activity phones() {
        Activity home = GoodsDriver.openMenu(AppDriver.startLoggedIn("13812340001", "135790"), "淘二手");
        Activity list = GoodsDriver.tapAndOpen(home, "手机");
        AppDriver.until(() -> AppDriver.texts(list).contains("iPhone 6 16G 银色 自用"));
        return list;
    }

    @Test
    public void transferPostShowsItsDetailAndIsCollectedAndUncollected() {
        Activity list = phones();
        Activity detail = GoodsDriver.tapAndOpen(list, "iPhone 6 16G 银色 自用");
        assertTrue(detail instanceof TransferDetialMsgActivity);
        AppDriver.until(() -> AppDriver.texts(detail).contains("￥1800"));
        assertTrue(AppDriver.texts(detail).containsAll(List.of("转让", "13912340002")));
        // The test expects the post's "SHOW" field to read 30 once the detail has opened; the
        // value is read from the server row, not from the screen.
        assertEquals("30", row("oldGoods", "8102").get("SHOW").getAsString());
        // Unlike the owner's own post in the next test, this post shows no delete button.
        assertEquals(View.GONE, detail.findViewById(R.id.delete_button).getVisibility());

        AppDriver.tap(detail.findViewById(R.id.collect_button));
        AppDriver.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourites collection already holds one row, so a successful collect makes it two,
        // with the new entry at index 1.
        assertEquals(2, standIn.server.rows("oldGoodsFavs").size());
        JsonObject fav = standIn.server.rows("oldGoodsFavs").get(1).getAsJsonObject();
        assertEquals("8102", fav.get("GOODS_ID").getAsString());
        // The favourite links post 8102 to user 1001, the account that phones() logs in.
        assertEquals("1001", fav.get("USERID").getAsString());

        // A second tap on the same button undoes the collect, bringing the collection back to its
        // one earlier row.
        AppDriver.tap(detail.findViewById(R.id.collect_button));
        AppDriver.until(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, standIn.server.rows("oldGoodsFavs").size());
    }

    @Test
    public void ownerDeletesTheirOwnPostAfterConfirming() {
        Activity list = phones();
        Activity detail = GoodsDriver.tapAndOpen(list, "九成新小米手机 4G 全网通");
        AppDriver.until(() -> detail.findViewById(R.id.delete_button).getVisibility() == View.VISIBLE);
        // On the owner's own post the collect button is INVISIBLE, which keeps its space in the
        // layout, rather than GONE.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.collect_button).getVisibility());

        AppDriver.tap(detail.findViewById(R.id.delete_button));
        assertTrue(AppDriver.dialogTexts().contains("确认删除此信息"));
        // Confirming deletes the post and starts a new list screen from the detail.
        GoodsDriver.tapInDialog("确定");
        Activity again = AppDriver.next(detail);
        assertTrue(again instanceof NumberCardActivity);
        assertEquals("删除二手数据成功", ShadowToast.getTextOfLatestToast());
        // The post's row is removed from the server data, so row() finds no match and returns
        // null.
        assertEquals(null, row("oldGoods", "8101"));
        AppDriver.until(() -> AppDriver.texts(again).contains("iPhone 6 16G 银色 自用"));
        // The reloaded list still shows other posts but not the deleted one.
        assertFalse(AppDriver.texts(again).contains("九成新小米手机 4G 全网通"));
    }

    @Test
    public void wantedPostShowsItsDetailAndIsCollected() {
        Activity list = phones();
        // The "送/求" tab switches the list to wanted posts; its items appear only after the reload.
        AppDriver.tap(list, "送/求");
        AppDriver.until(() -> AppDriver.texts(list).contains("求购二手安卓手机 预算 500"));
        Activity detail = GoodsDriver.tapAndOpen(list, "求购二手安卓手机 预算 500");
        // A wanted post opens its own detail screen type, not the transfer detail.
        assertTrue(detail instanceof BuyDetialMsgActivity);
        AppDriver.until(() -> AppDriver.texts(detail).contains("￥500"));
        assertTrue(AppDriver.texts(detail).containsAll(List.of("求购详情", "求购")));

        AppDriver.tap(detail.findViewById(R.id.collect_button));
        AppDriver.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Here only the new favourite at index 1 is checked: it names the wanted post 8113.
        assertEquals("8113", standIn.server.rows("oldGoodsFavs").get(1).getAsJsonObject().get("GOODS_ID").getAsString());
    }

    @Test
    public void cardsAreLookedUpOnTheHomeScreenAndOnANumberCardPost() {
        Activity home = GoodsDriver.openMenu(AppDriver.startLoggedIn("13812340001", "135790"), "淘二手");
        // a recharge card needs its 17 characters, then its state comes from the lookup
        AppDriver.tap(home.findViewById(R.id.card_number_text_view));
        GoodsDriver.tapInDialog("充值卡");
        // Ten characters fail the recharge card length check, and the refusal shows in a dialog.
        GoodsDriver.type(home.getWindow().getDecorView(), R.id.card_number_edit, "1234567890");
        AppDriver.tap(home, "查询");
        assertTrue(AppDriver.dialogTexts().contains("请输入正确的充值卡卡号"));
        // Seventeen characters pass, and the dialog then shows the card state and expiry date from
        // the lookup.
        GoodsDriver.type(home.getWindow().getDecorView(), R.id.card_number_edit, "12345678901234567");
        AppDriver.tap(home, "查询");
        AppDriver.until(() -> AppDriver.dialogTexts().containsAll(List.of("状态：有效", "有效期：2027-12-31")));

        // The number card layout on the home screen opens the list of number card posts.
        AppDriver.tap(home.findViewById(R.id.find_old_card_layout));
        Activity list = AppDriver.next(home);
        AppDriver.until(() -> AppDriver.texts(list).contains("13851234567  动感地带校园卡 低月租"));
        Activity detail = GoodsDriver.tapAndOpen(list, "13851234567  动感地带校园卡 低月租");
        // the number leads the title of a number card post; the detail shows it apart
        AppDriver.until(() -> ((android.widget.TextView) detail.findViewById(R.id.title)).getText().toString().trim()
                .equals("动感地带校园卡 低月租"));
        assertTrue(AppDriver.texts(detail).contains("13851234567"));
        // The detail's "查询" looks up the post's number, and the reply comes back in a dialog.
        AppDriver.tap(detail, "查询");
        AppDriver.until(() -> AppDriver.dialogTexts().contains("该号码为中国移动号码，状态正常，可办理过户。"));
    }

    /**
     * Walks the rows of the collection and returns the first whose "ID" string equals id, or null
     * when none matches; every row must carry an "ID" field, because get returns null for a
     * missing key.
     */
    private JsonObject row(String collection, String id) {
        for (com.google.gson.JsonElement e : standIn.server.rows(collection)) {
            if (id.equals(e.getAsJsonObject().get("ID").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
