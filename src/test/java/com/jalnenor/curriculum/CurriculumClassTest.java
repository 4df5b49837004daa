/*
 * Covers the screens reached from a course's detail: a paged classmate list with links to
 * classmates' pages, a scored comment with an album picture, a private homework entry, and a note
 * whose picture upload fails. Each test opens the detail through detail() and moves on by tapping
 * texts. It checks toasts, the rows the server received, and the lower screen's list after
 * CurriculumDriver.deliver is called with the finished screen. Photos is registered under the
 * "media" authority so the album screen lists one real JPEG. The add screen is restarted after the
 * album closes and before it submits.
 */
package com.jalnenor.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.curriculum.CurriculumAddCommentActivity;
import com.jalnenor.ui.curriculum.CurriculumAddNoteworkActivity;
import com.jalnenor.ui.curriculum.CurriculumChooseImgActivity;
import com.jalnenor.ui.curriculum.CurriculumCommentActivity;
import com.jalnenor.ui.curriculum.CurriculumNoteworkActivity;
import com.jalnenor.ui.curriculum.MoreClassMateActivity;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Jobs 9-10: a course's classmates (paged) and their pages; its comments and its notes/homework. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumClassTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /** 林小舟's 高等数学 (course 201: 8 classmates, 2 comments, a note and a homework). */
    private Activity detail() {
        // The wait on "更多", the classmate strip's more-button text, ensures the detail's data has
        // loaded before any test taps it.
        Activity home = CurriculumDriver.openCurriculum(AppDriver.startLoggedIn("13812340001", "135790"));
        AppDriver.tap(home, "高等数学");
        Activity detail = AppDriver.next(home);
        AppDriver.until(() -> AppDriver.texts(detail).contains("更多"));
        return detail;
    }

    @Test
    public void classmatesArePagedAndOpenTheirPages() {
        Activity detail = detail();
        // friend1 is the logged-in user, so tapping it shows a refusal toast instead of opening a
        // page.
        AppDriver.tap(detail.findViewById(R.id.friend1));
        assertEquals("您不能在此访问自己的主页，试试点别的小伙伴吧", ShadowToast.getTextOfLatestToast());

        AppDriver.tap(detail.findViewById(R.id.friendmore));
        Activity more = AppDriver.next(detail);
        assertTrue(more instanceof MoreClassMateActivity);
        AppDriver.until(() -> AppDriver.texts(more).contains("黄丽"));
        // The first page stops short of the last classmate. The footer refresh loads the second
        // and last page, and the "all loaded" toast confirms there is no third.
        assertTrue(!AppDriver.texts(more).contains("赵敏"));
        // pulling up loads the second (last) page
        ((MoreClassMateActivity) more).onFooterRefresh((PullToRefreshView) more.findViewById(R.id.refreshview));
        AppDriver.until(() -> AppDriver.texts(more).contains("赵敏"));
        assertEquals("已加载完所有数据，尽情围观吧(^_^)", ShadowToast.getTextOfLatestToast());

        AppDriver.tap(more, "陈静");
        Intent page = AppDriver.nextIntent();
        assertEquals(FriendPageActivity.class.getName(), page.getComponent().getClassName());
        // The classmate's page receives the id as the String extra "userid", "1005" for the tapped
        // classmate.
        assertEquals("1005", page.getStringExtra("userid"));
    }

    @Test
    public void aCommentWithAPictureAndAPrivateHomeworkAreAdded() throws Exception {
        // "media" is MediaStore's authority, so registering Photos under it answers the album
        // screen's image query with the single photo below.
        Robolectric.setupContentProvider(Photos.class, "media");
        Activity detail = detail();
        AppDriver.tap(detail, "评论 (2条)");
        Activity comments = AppDriver.next(detail);
        assertTrue(comments instanceof CurriculumCommentActivity);
        AppDriver.until(() -> AppDriver.texts(comments).contains("王老师讲得很清楚，作业也不多。"));

        AppDriver.tap(comments.findViewById(R.id.add_comment));
        Activity add = AppDriver.next(comments);
        assertTrue(add instanceof CurriculumAddCommentActivity);
        CurriculumDriver.type(add, R.id.comment_content_et, "板书清楚，推荐！");
        AppDriver.tap(add, "提交");
        // Submitting without a rating is refused with a toast; the rating is then set to 4
        // directly on the bar.
        assertEquals("请给课程进行评分(*@_@*)", ShadowToast.getTextOfLatestToast());
        ((RatingBar) add.findViewById(R.id.comment_rb)).setRating(4);

        // a picture from the album
        GridView pictures = (GridView) add.findViewById(R.id.noScrollgridview);
        // The first cell of the empty picture grid opens the chooser that offers "从相册选择".
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        AppDriver.tap(add, "从相册选择");
        Activity album = AppDriver.next(add);
        assertTrue(album instanceof CurriculumChooseImgActivity);
        GridView grid = (GridView) album.findViewById(R.id.id_gridView);
        AppDriver.tap(((ViewGroup) grid.getChildAt(0)).findViewById(R.id.id_item_image));
        // "完成(1/3)" reads as one of three pictures chosen; tapping it closes the album.
        AppDriver.tap(album, "完成(1/3)");
        assertTrue(album.isFinishing());
        CurriculumDriver.restart(add);

        AppDriver.tap(add, "提交");
        // The picture is uploaded first ("上传成功"), then the comment is sent; the new comment
        // becomes the sixth cu_comments row, index 5.
        AppDriver.until(() -> ShadowToast.showedToast("上传成功"));
        assertEquals(1, standIn.server.rows("uploads").size());
        AppDriver.until(() -> standIn.server.rows("cu_comments").size() == 6);
        AppDriver.until(add::isFinishing);
        JsonObject comment = standIn.server.rows("cu_comments").get(5).getAsJsonObject();
        // The stored text ends without the full-width "！" that was typed.
        assertEquals("板书清楚，推荐", comment.get("CONTENT").getAsString());
        // The score goes into PRIVATE_OR_SCORE as 4.0. A note or homework uses the same column for
        // its private flag.
        assertEquals(4.0, comment.get("PRIVATE_OR_SCORE").getAsDouble(), 0);
        String url = standIn.server.rows("uploads").get(0).getAsJsonObject().get("URL").getAsString();
        // PIC_PATH holds exactly the URL recorded for the single upload.
        assertEquals(url, comment.get("PIC_PATH").getAsString());
        CurriculumDriver.deliver(comments, add);
        AppDriver.until(() -> AppDriver.texts(comments).contains("板书清楚，推荐"));

        comments.finish();
        CurriculumDriver.deliver(detail, comments);
        // After the comment screen is finished and delivered, the detail's count moves from 2 to
        // 3.
        AppDriver.until(() -> AppDriver.texts(detail).contains("评论 (3条)"));

        AppDriver.tap(detail, "笔记与作业 (2条)");
        Activity notes = AppDriver.next(detail);
        assertTrue(notes instanceof CurriculumNoteworkActivity);
        AppDriver.until(() -> AppDriver.texts(notes).contains("笔记：极限的 ε-δ 定义及例题。"));
        AppDriver.tap(notes.findViewById(R.id.add_comment));
        Activity addNote = AppDriver.next(notes);
        assertTrue(addNote instanceof CurriculumAddNoteworkActivity);
        AppDriver.tap(addNote.findViewById(R.id.add_type));
        AppDriver.tap(addNote, "作业");
        AppDriver.tap(addNote.findViewById(R.id.add_private));
        AppDriver.tap(addNote, "私密");
        CurriculumDriver.type(addNote, R.id.comment_content_et, "作业：第二章习题全做");
        AppDriver.tap(addNote, "提交");
        AppDriver.until(addNote::isFinishing);
        JsonObject note = standIn.server.rows("cu_comments").get(6).getAsJsonObject();
        // Choosing "作业" is sent as TYPE "1" and "私密" as PRIVATE_OR_SCORE "1". This entry is the
        // seventh cu_comments row, index 6.
        assertEquals("1", note.get("TYPE").getAsString());
        assertEquals("1", note.get("PRIVATE_OR_SCORE").getAsString());
        assertEquals("作业：第二章习题全做", note.get("CONTENT").getAsString());
        CurriculumDriver.deliver(notes, addNote);
        AppDriver.until(() -> AppDriver.texts(notes).contains("作业：第二章习题全做"));
    }

    @Test
    public void aNoteWithAPictureThatCannotBeSentTakesItsSpinnerDown() {
        Robolectric.setupContentProvider(Photos.class, "media");
        Activity detail = detail();
        AppDriver.tap(detail, "笔记与作业 (2条)");
        Activity notes = AppDriver.next(detail);
        AppDriver.tap(notes.findViewById(R.id.add_comment));
        Activity addNote = AppDriver.next(notes);
        GridView pictures = (GridView) addNote.findViewById(R.id.noScrollgridview);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        AppDriver.tap(addNote, "从相册选择");
        Activity album = AppDriver.next(addNote);
        AppDriver.tap(((ViewGroup) ((GridView) album.findViewById(R.id.id_gridView)).getChildAt(0)).findViewById(R.id.id_item_image));
        AppDriver.tap(album, "完成(1/3)");
        CurriculumDriver.restart(addNote);
        CurriculumDriver.type(addNote, R.id.comment_content_et, "笔记：第三章小结");
        // The server stops after the picture is chosen and before submitting, so sending fails.
        // The test then requires the network toast and the progress dialog to be dismissed rather
        // than left showing.
        standIn.server.stop();
        AppDriver.tap(addNote, "提交");
        AppDriver.until(() -> ShadowToast.showedToast("貌似网络有点不好，检查一下吧(^_^)"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The device's media store with one photo (what the album screen lists). */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Uri, projection, selection and sort are all ignored; every query gets the same
            // single-row answer.
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
            File photo = new File(dir, "blackboard.jpg");
            // The photo is written only on the first query and reused by later ones.
            if (!photo.exists()) {
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    // A 64×48 bitmap is compressed to JPEG at quality 80, so the album decodes a
                    // real image file.
                    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (java.io.IOException e) {
                    // A failed write turns into an AssertionError, which fails the test at once.
                    throw new AssertionError(e);
                }
            }
            // The only column is MediaStore's DATA, holding the photo's absolute path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{photo.getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
