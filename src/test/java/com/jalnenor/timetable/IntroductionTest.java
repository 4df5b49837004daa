/*
 * Robolectric tests of the user's own shared-timetable page. They cover liking it, posting a note
 * with a picture, the three tabs that list posts page by page, and the checks a post must pass.
 * ownPage seeds a live course tied to timetable 20005 and opens that timetable's page from the
 * menu, and rows filters the server's stored JSON rows by one field so tests can assert what was
 * written. Picture steps use Robolectric's started-for-result intents: the test inspects each
 * intent and feeds a result back, which moves the app on to the next step.
 */
package com.jalnenor.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.timetable.TimetableCommentActivity;
import com.jalnenor.ui.timetable.TimetableCommentDetailActivity;
import com.jalnenor.ui.timetable.TimetableCommentListFragment;
import com.jalnenor.ui.timetable.TimetableMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Jobs 7 to 9: the user's shared timetable page, its likes, and the comments, notes and homework posted to it. */
@RunWith(RobolectricTestRunner.class)
public class IntroductionTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /** The user's timetable on this device was uploaded before as the stand-in's timetable 20005; its page. */
    static Activity ownPage() {
        // The last argument ties the live course to timetable 20005, whose page the assertions
        // below read.
        Timetable.live("线性代数", "教一楼305", ",1,2,3,4,5,6,7,8,", "2,3,4", "黄立新", "20005");
        TimetableMainActivity tt = Timetable.open();
        Timetable.menu(tt, "课表评论");
        Activity intro = AppDriver.next(tt);
        // Returns only once the page text has loaded, so callers can read its counts and views at
        // once.
        AppDriver.until(() -> AppDriver.texts(intro).containsAll(List.of("计科2502班", "12人", "1赞")));
        return intro;
    }

    /**
     * Compares the field's string form, so a number stored as a string or as a number matches
     * alike; rows without the field are skipped.
     */
    List<JsonObject> rows(String coll, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : standIn.server.rows(coll)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && value.equals(v.getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    @Test
    public void theOwnerLikesTheTimetableOnce() {
        Activity intro = ownPage();
        // Unlike a visitor in ImportTest, the owner can tap the like count.
        assertTrue(intro.findViewById(R.id.zantv).isClickable());
        Timetable.tap(intro, R.id.zantv);
        AppDriver.until(() -> "点赞成功咯(^_^)".equals(ShadowToast.getTextOfLatestToast()));
        // The page shows the new like as +2, and the server holds two like rows for 20005, exactly
        // one of them by user 1001.
        assertTrue(AppDriver.texts(intro).contains("+2赞"));
        assertEquals(2, rows("zans", "OWN_ID", "20005").size());
        assertEquals(1, rows("zans", "OWN_ID", "20005").stream().filter(r -> "1001".equals(r.get("USER_ID").getAsString())).count());

        // A second tap is refused with a toast and adds no row.
        Timetable.tap(intro, R.id.zantv);
        AppDriver.until(() -> "已点赞，请勿重复操作哦>_<|||".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows("zans", "OWN_ID", "20005").size());
    }

    @Test
    public void aNoteWithAPictureIsPostedAndShownInTheNotesTab() throws Exception {
        Activity intro = ownPage();
        Timetable.tap(intro, R.id.comment);
        Activity post = AppDriver.next(intro);
        assertTrue(post instanceof TimetableCommentActivity);
        ((EditText) post.findViewById(R.id.content)).setText("第三章 矩阵的秩：初等变换不改变秩");

        // A small real JPEG in the cache dir stands behind the picked Uri, so the file holds
        // readable image data.
        File photo = new File(post.getCacheDir(), "board.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Timetable.tap(post, R.id.comment_image1);
        AppDriver.tap(post, "从相册选择");
        // Choosing from the album starts ACTION_PICK for a result, and handing back the file Uri
        // makes the app start the crop intent.
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a bitmap in the data extra, and receiving it leads to the upload
        // whose success toast is awaited.
        shadowOf(post).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        AppDriver.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first stored upload row gives the URL that the note must reference.
        String url = standIn.server.rows("uploads").get(0).getAsJsonObject().get("URL").getAsString();

        // The upload type and privacy type are each picked from a menu, and the stored row records
        // them in UPTYPE and HIDDENTYPE.
        Timetable.tap(post, R.id.upload_type);
        AppDriver.tap(post, "笔记");
        Timetable.tap(post, R.id.privacy_type);
        AppDriver.tap(post, "公开");
        AppDriver.tap(post, "发布");
        Activity tabs = AppDriver.next(post);
        assertTrue(tabs instanceof TimetableCommentDetailActivity);
        assertTrue(ShadowToast.showedToast("发布成功啦，赞一个(^_^)"));
        AppDriver.until(() -> AppDriver.texts(tabs).contains("第三章 矩阵的秩：初等变换不改变秩"));
        // Publishing opens the tab screen on position 1, the second tab.
        assertEquals(1, ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.viewPager)).getCurrentItem());

        // The stored row links the note to timetable 20005 and the logged-in user, with the
        // uploaded picture's URL in IMAGEPATH1.
        JsonObject note = rows("tt_comments", "CONTEXT", "第三章 矩阵的秩：初等变换不改变秩").get(0);
        assertEquals("20005", note.get("SCHEDULEID").getAsString());
        assertEquals("1001", note.get("USERID").getAsString());
        assertEquals("林小舟", note.get("USERNAME").getAsString());
        assertEquals("2", note.get("UPTYPE").getAsString());
        assertEquals("1", note.get("HIDDENTYPE").getAsString());
        assertEquals(url, note.get("IMAGEPATH1").getAsString());
    }

    @Test
    public void theThreeTabsListCommentsNotesAndHomeworkPageByPage() {
        // Twelve comments are added before the page opens. The first list page shows 10 of them,
        // and the footer refresh brings the list to 13.
        for (int i = 1; i <= 12; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("CID", "3100" + i);
            c.addProperty("SCHEDULEID", "20005");
            c.addProperty("USERID", "1002");
            c.addProperty("USERNAME", "苏晓雨");
            c.addProperty("CONTEXT", "第" + i + "条评论");
            c.addProperty("UPTYPE", "1");
            c.addProperty("HIDDENTYPE", "1");
            // Timestamps rise with i, and comment 12 is the one the page preview and the first
            // list page are expected to show.
            c.addProperty("COMMENTTIME", String.format("2026-10-%02d 09:00:00", i));
            standIn.server.rows("tt_comments").add(c);
        }
        Activity intro = ownPage();
        List<String> texts = AppDriver.texts(intro);
        assertTrue(texts.toString(), texts.containsAll(List.of("第12条评论", "匿名", "C语言第二章：指针与数组。", "暂无作业")));

        Timetable.tap(intro, R.id.comment_layout);
        FragmentActivity tabs = (FragmentActivity) AppDriver.next(intro);
        ListView comments = list(tabs, 0);
        AppDriver.until(() -> comments.getAdapter().getCount() == 10);
        assertTrue(AppDriver.texts(comments).contains("第12条评论"));
        // The footer refresh is triggered by calling the fragment's handler directly with its
        // PullToRefreshView, not by a gesture.
        fragment(tabs, 0).onFooterRefresh((PullToRefreshView) fragment(tabs, 0).getView().findViewById(R.id.refreshview));
        AppDriver.until(() -> comments.getAdapter().getCount() == 13);
        assertEquals("已加载完所有数据，尽情围观吧(^_^)", ShadowToast.getTextOfLatestToast());

        Timetable.tap(tabs, R.id.note_tab);
        ListView notes = list(tabs, 1);
        AppDriver.until(() -> notes.getAdapter().getCount() == 1);
        assertTrue(AppDriver.texts(notes).containsAll(List.of("匿名", "C语言第二章：指针与数组。")));
        Timetable.tap(tabs, R.id.work_tab);
        AppDriver.until(() -> AppDriver.texts(fragment(tabs, 2).getView()).contains("暂无课后作业!"));
        // The three tabs and the extra page each request DetailCommentList, so at least four calls
        // are recorded.
        assertTrue(standIn.server.calls().stream().filter("DetailCommentList"::equals).count() >= 4);
    }

    static TimetableCommentListFragment fragment(FragmentActivity tabs, int tab) {
        // The tab index is used as the position in the fragment manager's list, which relies on
        // the fragments having been added in tab order.
        List<Fragment> all = tabs.getSupportFragmentManager().getFragments();
        return (TimetableCommentListFragment) all.get(tab);
    }

    static ListView list(FragmentActivity tabs, int tab) {
        return (ListView) fragment(tabs, tab).getView().findViewById(R.id.listview);
    }

    @Test
    public void aPostNeedsTextAndBothTypesAndTheCameraGetsAContentUri() {
        Activity intro = ownPage();
        Timetable.tap(intro, R.id.comment);
        Activity post = AppDriver.next(intro);
        // The checks run in order: text, then upload type, then privacy type; while any of them
        // fails, nothing is stored.
        AppDriver.tap(post, "发布");
        assertEquals("内容不能为空哦！（ˇ＾ˇ）", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.content)).setText("周四交作业");
        AppDriver.tap(post, "发布");
        assertEquals("请选择上传类型哦(^_^)", ShadowToast.getTextOfLatestToast());
        Timetable.tap(post, R.id.upload_type);
        AppDriver.tap(post, "作业");
        AppDriver.tap(post, "发布");
        assertEquals("请选择隐私类型哦(^_^)", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("tt_comments", "CONTEXT", "周四交作业").isEmpty());

        // On the camera path, the capture intent's output Uri and the crop input both use the
        // content scheme.
        Timetable.tap(post, R.id.comment_image2);
        AppDriver.tap(post, "拍照");
        Intent camera = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // Null result data is passed with RESULT_OK, and the app still goes on to start the crop.
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals("content", crop.getData().getScheme());

        // Leaving with a draft asks for confirmation, and confirming finishes the activity.
        Timetable.tap(post, R.id.back_layout);
        assertTrue(AppDriver.dialogTexts().contains("是否放弃评论?"));
        AppDriver.tap(post, "确定");
        assertTrue(post.isFinishing());
    }
}
