/*
 * Covers the second-hand market's home screen, its category list and its search screen. The first
 * test runs as a guest: it taps the banner until its data has loaded, checks the login prompt on
 * categories, looks up a phone number and opens the card type picker. The second logs in and works
 * through paging, the city and price filters, the hot sort and the wanted tab of the phone
 * category. The third checks that search refuses a blank keyword and matches titles. titles()
 * reads post titles from the adapter's items, so the order can be compared exactly.
 */
package com.jalnenor.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.bean.findOldGoods.OldGoodsRspContentBen;
import com.jalnenor.ui.findoldgoods.FindOldSearchActivity;
import com.jalnenor.ui.findoldgoods.NumberCardActivity;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1-3 of the second-hand market: its home screen, browsing a category, searching posts. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void homeShowsTheBannerAndLooksUpCardsAndAsksVisitorsToLogInForCategories() {
        Activity home = GoodsDriver.openMenu(AppDriver.startToMain(), "淘二手");
        // once the advertisements of place 8 have arrived, tapping the banner opens the first one
        Intent[] opened = new Intent[1];
        // Each pass taps the banner again and checks for a started intent; the one-element array
        // is there because a lambda cannot assign a local variable.
        AppDriver.until(() -> {
            AppDriver.tap(home.findViewById(R.id.banner));
            opened[0] = GoodsDriver.started();
            return opened[0] != null;
        });
        Intent web = opened[0];
        assertEquals(MyWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/page/flea_market.html", web.getStringExtra("url"));

        AppDriver.tap(home, "书籍");
        // A guest tapping a category gets the login prompt instead of the list.
        assertTrue(AppDriver.dialogTexts().contains("您当前为游客身份，登录后才能使用该功能"));

        // The number lookup works without a login: the typed number is queried and the reply shown
        // in a dialog.
        GoodsDriver.type(home.getWindow().getDecorView(), R.id.card_number_edit, "13951230001");
        AppDriver.tap(home, "查询");
        AppDriver.until(() -> AppDriver.dialogTexts().contains("该号码为中国移动号码，已欠费停机，过户前需缴清欠费。"));

        // the card type picker: 充值卡 changes the field's hint
        AppDriver.tap(home.findViewById(R.id.card_number_text_view));
        assertTrue(AppDriver.dialogTexts().containsAll(List.of("请选择类别", "号卡", "充值卡")));
        GoodsDriver.tapInDialog("充值卡");
        // After "充值卡" is chosen, the field's hint changes, read here through getHint.
        assertEquals("请输入充值卡号",
                ((android.widget.EditText) home.findViewById(R.id.card_number_edit)).getHint().toString());
    }

    @Test
    public void categoryListPagesAndFiltersByCityPriceAndTab() {
        Activity home = GoodsDriver.openMenu(AppDriver.startLoggedIn("13812340001", "135790"), "淘二手");
        Activity list = GoodsDriver.tapAndOpen(home, "手机");
        assertTrue(list instanceof NumberCardActivity);
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        // The first page brings ten rows.
        AppDriver.until(() -> rows.getCount() == 10);
        assertTrue(AppDriver.texts(list).contains("九成新小米手机 4G 全网通"));

        // Pulling up loads the next page, which adds only two rows, and the toast reports that all
        // data is loaded.
        AppDriver.pullUp(list.findViewById(R.id.refreshview), rows);
        AppDriver.until(() -> rows.getCount() == 12);
        assertEquals("已加载完所有数据，尽情围观吧(^_^)", ShadowToast.getTextOfLatestToast());

        AppDriver.tap(list, "地区");
        GoodsDriver.tapInDialog("苏州");
        // Choosing a city reloads the list from the start, leaving the four posts of that city,
        // and each title is checked against them.
        AppDriver.until(() -> rows.getCount() == 4);
        for (String title : titles(rows)) {
            assertTrue(title, List.of("iPhone 6 16G 银色 自用", "三星 S6 32G 屏幕无划痕", "诺基亚老人机 备用机",
                    "小米 4C 白色 32G").contains(title));
        }
        AppDriver.tap(list, "价格");
        GoodsDriver.tapInDialog("500以上");
        AppDriver.until(() -> rows.getCount() == 3);
        // The city filter stays in force when the price filter is added: three of those four
        // remain.
        assertFalse(titles(rows).contains("诺基亚老人机 备用机"));

        AppDriver.tap(list, "热门");
        // Sorting by "热门" changes only the order; the wait watches the first title, then the whole
        // order is compared.
        AppDriver.until(() -> titles(rows).get(0).equals("小米 4C 白色 32G"));
        assertEquals(List.of("小米 4C 白色 32G", "iPhone 6 16G 银色 自用", "三星 S6 32G 屏幕无划痕"), titles(rows));

        AppDriver.tap(list, "送/求");
        // The wanted tab reloads the list with wanted posts of the same category.
        AppDriver.until(() -> AppDriver.texts(list).contains("求购二手安卓手机 预算 500"));
    }

    @Test
    public void searchNeedsAKeywordAndFindsPostsByTitle() {
        Activity home = GoodsDriver.openMenu(AppDriver.startLoggedIn("13812340001", "135790"), "淘二手");
        Activity search = GoodsDriver.tapAndOpen(home, "搜索二手物品");
        assertTrue(search instanceof FindOldSearchActivity);

        // Two spaces count as no keyword, so the input is trimmed before the check, and no search
        // request goes out.
        GoodsDriver.type(search.getWindow().getDecorView(), R.id.keyword, "  ");
        AppDriver.tap(search.findViewById(R.id.search));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.server.calls().contains("oldGoodsSearchList"));

        GoodsDriver.type(search.getWindow().getDecorView(), R.id.keyword, "小米");
        AppDriver.tap(search.findViewById(R.id.search));
        // The search matches the keyword in titles: both posts containing "小米" show and the post
        // without it does not.
        AppDriver.until(() -> AppDriver.texts(search).contains("小米 4C 白色 32G"));
        assertTrue(AppDriver.texts(search).contains("九成新小米手机 4G 全网通"));
        assertFalse(AppDriver.texts(search).contains("iPhone 6 16G 银色 自用"));

        GoodsDriver.type(search.getWindow().getDecorView(), R.id.keyword, "钢琴");
        AppDriver.tap(search.findViewById(R.id.search));
        // A keyword with no matching post ends in the empty-result toast.
        AppDriver.until(() -> "还没小伙伴发布哦，马上发布，变废为宝(^_^)".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads each adapter item as OldGoodsRspContentBen and collects its title in list order; an
     * item of any other type makes the cast throw ClassCastException.
     */
    private static List<String> titles(ListView rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            out.add(((OldGoodsRspContentBen) rows.getAdapter().getItem(i)).getTITLE());
        }
        return out;
    }
}
