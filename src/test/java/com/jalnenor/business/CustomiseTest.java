/*
 * Checks that reordering the home screen's modules is saved on the device. savedOrder reads the
 * MenuModel rows that xUtils DbUtils keeps, sorted by menuSort. The first test drags a module in
 * the custom screen's DragGridView and leaves with the back key. It then checks the result code,
 * the saved order and the redrawn home screen. The second test starts a long-press drag and checks
 * that a system cancel shows the module again and clears the grid's static drag flag.
 */
package com.jalnenor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.model.MenuModel;
import com.jalnenor.ui.businesscustom.BusinessCustomActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.widget.DragGridView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 11: reordering the home screen's modules (换一换), kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class CustomiseTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * orderBy with false sorts menuSort ascending. A missing table gives an empty list, so the
     * polling below can run before the first save. Errors become AssertionError so the method can
     * be used inside lambdas.
     */
    static List<String> savedOrder(Activity a) {
        try {
            DbUtils db = DbUtils.create(a);
            List<String> out = new ArrayList<>();
            if (db.tableIsExist(MenuModel.class)) {
                for (Object m : db.findAll(Selector.from(MenuModel.class).orderBy("menuSort", false))) {
                    out.add(((MenuModel) m).name);
                }
            }
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void draggingAModuleReordersTheSavedModules() {
        MainTabActivity main = Host.startLoggedIn();
        // The modules are written to the database after start-up, so the test waits for the first
        // rows.
        AppDriver.until(() -> !savedOrder(main).isEmpty());
        assertEquals(List.of("一卡通", "课程表", "校园新闻"), savedOrder(main).subList(0, 3));

        AppDriver.tap(main, "换一换");
        Activity custom = AppDriver.next(main);
        assertTrue(custom instanceof BusinessCustomActivity);
        DragGridView grid = custom.findViewById(R.id.dgv_business_custom_selected_menu);
        // Dropping the first module onto the third shifts the list: [一卡通, 课程表, 校园新闻] becomes [课程表,
        // 校园新闻, 一卡通].
        Gestures.longPressDrag(grid, grid.getChildAt(0), grid.getChildAt(2));
        List<String> shown = AppDriver.texts(custom);
        assertTrue(shown.indexOf("校园新闻") < shown.indexOf("一卡通"));

        // Leaving with the back key is what saves the new order and sets result code 10.
        custom.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(10, shadowOf(custom).getResultCode());
        assertEquals(List.of("课程表", "校园新闻", "一卡通"), savedOrder(main).subList(0, 3));

        // the home screen takes the result and shows the modules in their new order
        shadowOf(main).receiveResult(new Intent(main, BusinessCustomActivity.class), 10, null);
        AppDriver.settle();
        List<String> home = AppDriver.texts(main);
        assertTrue(home.toString(), home.indexOf("校园新闻") < home.indexOf("一卡通"));
    }

    @Test
    public void aDragTheSystemCancelsShowsTheModuleAgainAndEndsTheDrag() {
        MainTabActivity main = Host.startLoggedIn();
        AppDriver.tap(main, "换一换");
        Activity custom = AppDriver.next(main);
        DragGridView grid = custom.findViewById(R.id.dgv_business_custom_selected_menu);
        View item = grid.getChildAt(0);
        Gestures.touch(grid, MotionEvent.ACTION_DOWN, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        // Moving the clock by 1500 ms lets the long-press fire. This sets the static drag flag and
        // hides the pressed item while it is dragged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(DragGridView.getFlag());
        assertEquals(View.GONE, item.getVisibility());

        // A cancel with no move or up must undo both effects of the drag.
        Gestures.touch(grid, MotionEvent.ACTION_CANCEL, item.getLeft(), item.getTop());
        AppDriver.settle();
        assertEquals(View.VISIBLE, item.getVisibility());
        assertFalse(DragGridView.getFlag());
    }
}
