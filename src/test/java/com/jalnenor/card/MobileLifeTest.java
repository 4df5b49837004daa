/*
 * Checks the carrier account screen opened from the main screen, and the data-usage gauge, which
 * the tests open by intent with usage figures as extras. The gauge's heading and values depend on
 * which extras are given. The three cases are a total with 700 of 1000 used, an unlimited flag
 * with a used amount, and usage without any total.
 */
package com.jalnenor.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.rechanger.MobileLifeActivity;
import com.jalnenor.ui.rechanger.RechagerActivity;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 移动生活: the carrier account and its services; the data-usage gauge (started by intent only). */
@RunWith(RobolectricTestRunner.class)
public class MobileLifeTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void mobileLifeShowsTheCarrierAccountAndOpensItsServices() {
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        AppDriver.tap(main, "移动生活");
        Intent life = AppDriver.nextIntent();
        assertEquals(MobileLifeActivity.class.getName(), life.getComponent().getClassName());
        Activity screen = AppDriver.open(life);
        GridView services = screen.findViewById(R.id.gridview);
        // Six service cells and the 1260 figure mark the end of loading. The number, network age,
        // plan and amounts are checked after that.
        AppDriver.until(() -> services.getChildCount() == 6 && AppDriver.texts(screen).contains("1260"));
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).containsAll(
                List.of("13812340001", "网龄：6年", "动感地带", "56.80", "38.00", "和积分")));

        // Tapping the balance area shows only a toast naming it.
        AppDriver.tap(screen.findViewById(R.id.layout_mycenter_remain_amount));
        assertEquals("余额", ShadowToast.getTextOfLatestToast());
        // The third grid cell opens MyWebView on that cell's page url.
        AppDriver.tap(services.getChildAt(2).findViewById(R.id.image));
        Intent web = AppDriver.nextIntent();
        assertEquals(MyWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/life/zdcx.html", web.getStringExtra("url"));
    }

    @Test
    public void theGaugeShowsTheShareUsedAndAnUnlimitedPlanStillOffersItsServices() {
        AppDriver.startLoggedIn("13812340001", "135790");
        // With 700 of 1000 used, the heading suggests an add-on pack. FourNet 400 is shown with
        // one decimal, while the bottom value has two.
        Intent flow = new Intent(RuntimeEnvironment.getApplication(), RechagerActivity.class)
                .putExtra("total", 1000f).putExtra("uesd", 700f).putExtra("TwoNet", 100f)
                .putExtra("ThreeNet", 200f).putExtra("FourNet", 400f);
        Activity gauge = AppDriver.open(flow);
        assertEquals("流量使用较多，建议开通流量叠加包，继续冲浪", CardDriver.text(gauge, R.id.bg_title));
        assertEquals("300.00", CardDriver.text(gauge, R.id.bottom));
        assertEquals("400.0", CardDriver.text(gauge, R.id.FourNetnum));

        // With IsUnlimit "1", the gauge shows Unlimit_used as given, 2048, under 已经使用：, and still
        // offers the data query page.
        Activity unlimited = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), RechagerActivity.class)
                .putExtra("IsUnlimit", "1").putExtra("Unlimit_used", "2048"));
        assertEquals("流量不封顶，游戏视频high起来。", CardDriver.text(unlimited, R.id.bg_title));
        assertEquals("已经使用：", CardDriver.text(unlimited, R.id.title));
        assertEquals("2048", CardDriver.text(unlimited, R.id.bottom));
        AppDriver.tap(unlimited.findViewById(R.id.llzq));
        Intent web = AppDriver.nextIntent();
        assertEquals("流量查询", web.getStringExtra("title"));
        // 返回 finishes the gauge.
        AppDriver.tap(unlimited, "返回");
        assertTrue(unlimited.isFinishing());
    }

    @Test
    public void usageWithoutAPlanTotalAsksTheUserToTakeADataPlan() {
        AppDriver.startLoggedIn("13812340001", "135790");
        // the server's total was blank, so no "total" comes with the usage
        Activity gauge = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), RechagerActivity.class)
                .putExtra("uesd", 120f).putExtra("FourNet", 120f));
        // Without a total, the heading asks the user to take a data plan; the FourNet figure still
        // shows, as 120.0.
        assertEquals("立即开通流量套餐，手机上网更省钱", CardDriver.text(gauge, R.id.bg_title));
        assertEquals("120.0", CardDriver.text(gauge, R.id.FourNetnum));
    }
}
