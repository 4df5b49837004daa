/*
 * Checks the shop search reached from the hub's search box: a keyword is typed and searched, the
 * results are matched against the screen's texts, and one result opens its detail. The server's
 * call log shows whether a request actually went out.
 */
package com.jalnenor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.business.BusinessDetailActivity;
import com.jalnenor.ui.business.BusinessSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 8: searching shops by name from the hub's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * calls() on this rule's server lists the requests made, so the tests can check whether
     * shopSearchList was sent.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    static Activity openSearch() {
        Activity hub = OffCampusTest.openHub(Host.startToMain());
        AppDriver.tap(hub, "输入商户名称");
        return AppDriver.next(hub);
    }

    static void search(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.keyword)).setText(keyword);
        search.findViewById(R.id.search).performClick();
        AppDriver.settle();
    }

    @Test
    public void aNameFindsItsShopsAndAResultOpensTheDetail() {
        Activity search = openSearch();
        assertTrue(search instanceof BusinessSearchActivity);
        // 影 matches both 星光影城 and 独墅湖影院, but not 金陵小馆.
        search(search, "影");
        AppDriver.until(() -> AppDriver.texts(search).contains("独墅湖影院"));
        assertTrue(AppDriver.texts(search).containsAll(List.of("星光影城", "南京市玄武区中山路88号", "独墅湖影院")));
        assertFalse(AppDriver.texts(search).contains("金陵小馆"));

        AppDriver.tap(search, "独墅湖影院");
        Activity detail = AppDriver.next(search);
        assertTrue(detail instanceof BusinessDetailActivity);
        AppDriver.until(() -> AppDriver.texts(detail).contains("独墅湖影院"));
    }

    @Test
    public void aBlankKeywordIsRefusedAndAnUnknownNameFindsNothing() {
        Activity search = openSearch();
        // A keyword of spaces only is refused before any request is made: a toast shows and no
        // shopSearchList call is recorded.
        search(search, "  ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.server.calls().contains("shopSearchList"));

        // An unknown name does reach the server, and the empty answer is shown as 暂无数据!.
        search(search, "火星餐厅");
        AppDriver.until(() -> "暂无数据!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(standIn.server.calls().contains("shopSearchList"));
    }
}
