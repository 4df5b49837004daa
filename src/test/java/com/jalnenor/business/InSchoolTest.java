package com.jalnenor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.bean.business.InSchoolIndexContent;
import com.jalnenor.ui.business.into.IntoBusinessCommentActivity;
import com.jalnenor.ui.business.into.IntoBusinessDetailActivity;
import com.jalnenor.ui.business.into.IntoCommentAdd;
import com.jalnenor.ui.business.into.IntoSchoolActivity;
import com.jalnenor.ui.business.into.MenuActivity;
import com.jalnenor.ui.main.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 9, 5 and 6 in school: the campus shop list (logged-in users), a shop's detail, its menu and a like. */
@RunWith(RobolectricTestRunner.class)
public class InSchoolTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * The hub is reached by tapping "周边商家" on the main screen.
     */
    static Activity hub(MainTabActivity main) {
        AppDriver.tap(main, "周边商家");
        return AppDriver.next(main);
    }

    /**
     * Reads the names from the adapter's InSchoolIndexContent items, so rows scrolled off screen
     * count too. Before the adapter is set the result is empty, which lets the polling run without
     * a null error.
     */
    static List<String> names(Activity list) {
        ListView view = list.findViewById(R.id.listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            out.add(((InSchoolIndexContent) view.getAdapter().getItem(i)).getNAME());
        }
        return out;
    }

    /**
     * The first in-school entry opens the campus shop list, which is filled by a server reply.
     */
    static Activity canteens(Activity hub) {
        hub.findViewById(R.id.intoShool_one).performClick();
        Activity list = AppDriver.next(hub);
        AppDriver.until(() -> names(list).size() > 0);
        return list;
    }

    /**
     * The detail screen loads its data after opening, so this waits until the shop's own name is
     * shown.
     */
    static Activity detail(Activity list, String shop) {
        AppDriver.tap(list, shop);
        Activity detail = AppDriver.next(list);
        AppDriver.until(() -> AppDriver.texts(detail).contains(shop));
        return detail;
    }

    @Test
    public void theCanteenListPagesFiltersAndOpensAShopWithItsMenu() {
        Activity list = canteens(hub(Host.startLoggedIn()));
        assertTrue(list instanceof IntoSchoolActivity);
        // The first page holds 10 shops, starting with "第一食堂".
        assertEquals(10, names(list).size());
        assertEquals("第一食堂", names(list).get(0));

        Gestures.pullUp(list.findViewById(R.id.refreshview), list.findViewById(R.id.listview));
        // Pulling up adds one more row; the 11th row is "北方水饺馆" and the first row is unchanged, so
        // the new page is added to the end rather than replacing the list.
        AppDriver.until(() -> names(list).size() == 11);
        assertEquals("第一食堂", names(list).get(0));
        assertEquals("北方水饺馆", names(list).get(10));

        AppDriver.tap(list, "全部分类");
        // the dialog is the screen's height less 400 pixels: scroll its list to the row
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).setSelection(3);
        AppDriver.settle();
        AppDriver.tap(list, "面包甜点");
        // The chosen category reloads the list with only its two matching shops.
        AppDriver.until(() -> names(list).size() == 2);
        assertEquals(List.of("面包工坊", "甜心烘焙"), names(list));

        Activity detail = detail(list, "面包工坊");
        assertTrue(detail instanceof IntoBusinessDetailActivity);
        assertTrue(AppDriver.texts(detail).containsAll(List.of("江宁示范大学生活区商业街", "025-86180004", "￥8/人",
                "苏晓雨")));
        AppDriver.tap(detail, "菜单");
        Activity menu = AppDriver.next(detail);
        assertTrue(menu instanceof MenuActivity);
        AppDriver.until(() -> AppDriver.texts(menu).contains("牛角包"));
        // Each dish must show with its price once the menu reply arrives.
        assertTrue(AppDriver.texts(menu).containsAll(List.of("牛角包", "5元", "提拉米苏", "12元")));
    }

    @Test
    public void aLikeInSchoolIsStoredWithItsKind() {
        Activity detail = detail(canteens(hub(Host.startLoggedIn())), "第二食堂");
        // A shop without likes shows "还没有人赞过"; after the tap, the liker's name replaces it.
        assertTrue(AppDriver.texts(detail).contains("还没有人赞过"));
        detail.findViewById(R.id.detail_zanimg_ll).performClick();
        AppDriver.until(() -> AppDriver.texts(detail).contains("林小舟"));
        assertEquals("点赞成功咯(^_^)", ShadowToast.getTextOfLatestToast());
        JsonElement like = null;
        for (JsonElement e : standIn.server.rows("zans")) {
            // The loop keeps the last like row whose OWN_ID is "3002", the shop opened above.
            if ("3002".equals(e.getAsJsonObject().get("OWN_ID").getAsString())) {
                like = e;
            }
        }
        assertEquals("1001", like.getAsJsonObject().get("USER_ID").getAsString());
        // The in-school like row is stored with TYPE "4"; the in-school comment below stores TYPE
        // "1".
        assertEquals("4", like.getAsJsonObject().get("TYPE").getAsString());
    }

    @Test
    public void aCampusCommentWithAPhotoIsStoredAndListed() throws Exception {
        Activity detail = detail(canteens(hub(Host.startLoggedIn())), "第二食堂");
        detail.findViewById(R.id.comment_iv).performClick();
        Activity add = AppDriver.next(detail);
        assertTrue(add instanceof IntoCommentAdd);
        ((RatingBar) add.findViewById(R.id.comment_rb)).setRating(5);
        add.findViewById(R.id.comment_fen1_tv5).performClick();
        add.findViewById(R.id.comment_fen2_tv4).performClick();
        add.findViewById(R.id.comment_fen3_tv4).performClick();
        // Reuses the album, crop and upload steps from CommentTest, which wait for the upload
        // toast.
        CommentTest.pickFromAlbum(add, 0);
        ((EditText) add.findViewById(R.id.comment_content_et)).setText("排队快，饭菜热乎");
        AppDriver.tap(add, "提交");
        Activity list = AppDriver.next(add);
        // Submitting here opens the in-school comment list, not the off-campus one.
        assertTrue(list instanceof IntoBusinessCommentActivity);
        AppDriver.until(() -> AppDriver.texts(list).contains("排队快，饭菜热乎"));

        // The last row of comments is taken as the one just submitted.
        JsonObject stored = standIn.server.rows("comments").get(standIn.server.rows("comments").size() - 1).getAsJsonObject();
        assertEquals(List.of("3002", "1", "1001", "排队快，饭菜热乎"), List.of(stored.get("SHOPID").getAsString(),
                stored.get("TYPE").getAsString(), stored.get("USERID").getAsString(), stored.get("CONTENT").getAsString()));
        // The comment's first picture must be the URL of the first upload.
        assertEquals(standIn.server.rows("uploads").get(0).getAsJsonObject().get("URL").getAsString(),
                stored.getAsJsonArray("PICS").get(0).getAsString());
    }

    @Test
    public void aVisitorIsAskedToLogInForCampusShops() {
        Activity hub = hub(Host.startToMain());
        // A visitor's tap on the campus shop entry only shows the login dialog.
        hub.findViewById(R.id.intoShool_one).performClick();
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您当前为游客身份，登录后才能使用该功能"));
        // No activity may have started behind the dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
