/*
 * Tests the announcement rows of the 校园营业厅 group opened through ForumDriver.openGroup, always
 * acting on the first row. One test checks the title link, the expand arrow and the picture
 * overlay. Another checks that a like counts only once per user. The last follows sharing through
 * the picker and edit dialog to the failure toast. Native graphics mode gives text real line
 * measurements, which the arrow's visibility depends on.
 */
package com.jalnenor.forum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.webview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: reading, liking and sharing a hall announcement (native graphics: the arrow rests on measured lines). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnouncementTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * The test takes list child 1 as the first announcement row; getChildAt counts only rows that
     * are currently laid out.
     */
    private View firstRow(Activity hall) {
        return ((ListView) hall.findViewById(R.id.listview)).getChildAt(1);
    }

    @Test
    public void titleOpensTheLinkArrowExpandsAndPictureShowsInTheOverlay() {
        Activity hall = ForumDriver.openGroup("校园营业厅");
        View row = firstRow(hall);
        AppDriver.tap(row.findViewById(R.id.bottom_title));
        // Tapping the title starts MyWebView, with the announcement's link and title passed as the
        // url and title extras.
        Intent web = ForumDriver.started(MyWebView.class);
        assertEquals("http://203.0.113.10:8080/page/flow.html", web.getStringExtra("url"));
        assertEquals("流量包优惠来啦", web.getStringExtra("title"));

        TextView content = row.findViewById(R.id.bottom_content);
        View arrow = row.findViewById(R.id.list_down);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // The arrow toggles the content between a two-line clamp and Integer.MAX_VALUE, which
        // shows the text in full.
        assertEquals(2, content.getMaxLines());
        AppDriver.tap(arrow);
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        AppDriver.tap(arrow);
        assertEquals(2, content.getMaxLines());

        View overlay = hall.findViewById(R.id.view);
        assertEquals(View.GONE, overlay.getVisibility());
        // The full-screen overlay stays hidden until the picture is tapped, and any touch on it
        // hides it again.
        AppDriver.tap(row.findViewById(R.id.bottom_image));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ForumDriver.touch(overlay);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void aLikeCountsOnceForTheUser() {
        Activity hall = ForumDriver.openGroup("校园营业厅");
        TextView praise = firstRow(hall).findViewById(R.id.Praise);
        assertEquals("5", praise.getText().toString());
        AppDriver.tap(praise);
        // The count rises from 5 to 6 only after the server replies, and one like row is stored
        // for announcement 401 and user 1001.
        AppDriver.until(() -> praise.getText().toString().equals("6"));
        assertEquals(1, ForumDriver.rows(standIn.server, "forum_ann_likes", "ANN_ID", "401", "USER_ID", "1001").size());

        AppDriver.tap(praise);
        // A second like is refused with 已经赞过了, leaving both the count and the stored rows
        // unchanged.
        AppDriver.until(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", praise.getText().toString());
        assertEquals(1, ForumDriver.rows(standIn.server, "forum_ann_likes", "ANN_ID", "401", "USER_ID", "1001").size());
    }

    @Test
    public void sharingGoesThroughThePickerAndReportsTheStandInsFailure() {
        Activity hall = ForumDriver.openGroup("校园营业厅");
        AppDriver.tap(firstRow(hall).findViewById(R.id.share));
        // Choosing 微信好友 opens an edit dialog for the share text. Confirming it is expected to end
        // in the 分享失败 toast, because the server reports the share as failed.
        AppDriver.tap(hall, "微信好友");
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edittext)).setText("流量包优惠来啦");
        AppDriver.tap(edit.findViewById(R.id.btn_ok));
        AppDriver.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
