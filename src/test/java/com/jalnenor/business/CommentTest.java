package com.jalnenor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.business.BusinessCommentActivity;
import com.jalnenor.ui.im.ChatBigImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Job 7: a shop's comments, and writing one with ratings and a photo. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * The login state picks the starting path; the city "南京" and category "餐饮美食" are fixed, so
     * each shop name must be listed there.
     */
    static Activity detail(boolean loggedIn, String shop) {
        Activity hub = OffCampusTest.openHub(loggedIn ? Host.startLoggedIn() : Host.startToMain());
        return ShopDetailTest.openDetail(OffCampusTest.openList(hub, "南京", "餐饮美食"), shop);
    }

    /**
     * The comment list loads after the screen opens, so this returns only once the ListView has at
     * least one row.
     */
    static Activity commentList(Activity from, View button) {
        button.performClick();
        Activity list = AppDriver.next(from);
        AppDriver.until(() -> ((ListView) list.findViewById(R.id.listview)).getCount() > 0);
        return list;
    }

    /** Fills a photo slot of a comment screen with a picture from the album, cropped and uploaded. */
    static void pickFromAlbum(Activity add, int slot) throws Exception {
        // A real 40x40 JPEG is written so that the uri handed back points at a picture the app can
        // decode and crop.
        File photo = new File(add.getCacheDir(), "dish.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((LinearLayout) add.findViewById(R.id.comment_imgs_ll)).getChildAt(slot).findViewById(R.id.comment_img).performClick();
        // Choosing the album option starts an ACTION_PICK for a result. The test takes that intent
        // and answers it with the file uri, as the album app would.
        AppDriver.tap(add, "从相册选择");
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the pick, the app opens its own crop screen. Tapping "保存" finishes the crop screen
        // with a result, which is then fed back to the comment screen with the request intent it
        // was started with.
        Activity crop = AppDriver.next(add);
        AppDriver.tap(crop, "保存");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppDriver.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCommentListShowsTheShopsCommentsNewestFirst() {
        Activity detail = detail(false, "金陵小馆");
        Activity list = commentList(detail, detail.findViewById(R.id.detail_comment_ll));
        assertTrue(list instanceof BusinessCommentActivity);
        // The adapter count holds every comment the shop has, not only the rows drawn on screen.
        assertEquals(4, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("刘洋", "老板很热情", "苏晓雨")));
        // The order on screen must match the newest-first order, with "刘洋" above "苏晓雨".
        assertTrue(texts.indexOf("刘洋") < texts.indexOf("苏晓雨"));
    }

    @Test
    public void aCommentWithRatingsAndAPhotoIsUploadedStoredAndListed() throws Exception {
        // Writing a comment needs a logged-in user; a visitor only gets the login dialog, as the
        // last test shows.
        Activity detail = detail(true, "老门东鸭血粉丝");
        detail.findViewById(R.id.comment_iv).performClick();
        Activity add = AppDriver.next(detail);
        ((RatingBar) add.findViewById(R.id.comment_rb)).setRating(4);
        // The three score rows are set so that the stored FEN1, FEN2 and FEN3 come out as 4, 5 and
        // 3, as checked below.
        add.findViewById(R.id.comment_fen1_tv4).performClick();
        add.findViewById(R.id.comment_fen2_tv5).performClick();
        add.findViewById(R.id.comment_fen3_tv3).performClick();

        pickFromAlbum(add, 0);
        // The uploaded photo's URL is read before submitting so the stored comment's PICS can be
        // compared with it.
        String url = standIn.server.rows("uploads").get(0).getAsJsonObject().get("URL").getAsString();

        ((EditText) add.findViewById(R.id.comment_content_et)).setText("粉丝很嫩，汤头鲜");
        AppDriver.tap(add, "提交");
        // A successful submit opens the comment list from the form; the new text appears after the
        // list reloads.
        Activity list = AppDriver.next(add);
        AppDriver.until(() -> AppDriver.texts(list).contains("粉丝很嫩，汤头鲜"));
        assertTrue(ShadowToast.showedToast("提交成功"));

        JsonObject stored = null;
        // The loop keeps the last row whose CONTENT matches the text typed above.
        for (JsonElement e : standIn.server.rows("comments")) {
            if ("粉丝很嫩，汤头鲜".equals(e.getAsJsonObject().get("CONTENT").getAsString())) {
                stored = e.getAsJsonObject();
            }
        }
        assertEquals("2002", stored.get("SHOPID").getAsString());
        assertEquals("1001", stored.get("USERID").getAsString());
        assertEquals("2", stored.get("TYPE").getAsString());
        // XINGJI carries the RatingBar value; 4 stars must be stored as exactly 4.0, so the delta
        // is 0.
        assertEquals(4.0, stored.get("XINGJI").getAsDouble(), 0);
        assertEquals(List.of(4, 5, 3), List.of(stored.get("FEN1").getAsInt(), stored.get("FEN2").getAsInt(), stored.get("FEN3").getAsInt()));
        assertEquals(url, stored.getAsJsonArray("PICS").get(0).getAsString());

        // the new comment's photo opens full size
        View image = ((ListView) list.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.image1);
        // The first row is the new comment because the list is newest first. Tapping its image
        // starts the big-image screen, whose intent nextIntent reads.
        image.performClick();
        Intent big = AppDriver.nextIntent();
        assertEquals(ChatBigImageActivity.class.getName(), big.getComponent().getClassName());
        // The viewer must receive the same URL the upload returned, under the extra "picUrl".
        assertEquals(url, big.getStringExtra("picUrl"));
    }

    @Test
    public void aCameraPhotoIsHandedToTheCameraAsContentAndUploaded() throws Exception {
        Activity add = commentForm();
        // The camera path uses slot 1, while the album helper is used with slot 0.
        Activity crop = cameraPhotoToCrop(add);
        AppDriver.tap(crop, "保存");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppDriver.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one upload row proves that the cropped camera photo was sent once.
        assertEquals(1, standIn.server.rows("uploads").size());
    }

    @Test
    public void aCameraPhotoWhoseCropIsCancelledIsNotUploaded() throws Exception {
        Activity add = commentForm();
        Activity crop = cameraPhotoToCrop(add);
        // The crop screen's cancel view finishes it with a result that the comment screen must
        // treat as no picture.
        AppDriver.tap(crop.findViewById(R.id.camora_img_cancel));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // There is no reply to wait for, so one settle is enough before the toast and the upload
        // count are checked.
        AppDriver.settle();
        assertEquals("取消裁剪图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, standIn.server.rows("uploads").size());
    }

    /**
     * Opens the comment form of a logged-in user for "老门东鸭血粉丝".
     */
    private Activity commentForm() {
        Activity detail = detail(true, "老门东鸭血粉丝");
        detail.findViewById(R.id.comment_iv).performClick();
        return AppDriver.next(detail);
    }

    /** Takes a picture for the first photo slot; the camera writes it where it was told, and the crop screen opens. */
    private static Activity cameraPhotoToCrop(Activity add) throws Exception {
        ((LinearLayout) add.findViewById(R.id.comment_imgs_ll)).getChildAt(1).findViewById(R.id.comment_img).performClick();
        // Choosing the camera starts a capture intent for a result, with the output location in
        // MediaStore.EXTRA_OUTPUT.
        AppDriver.tap(add, "拍照");
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output must be a content uri, not a file uri.
        assertEquals("content", output.getScheme());
        // The uri path, with "/external/" removed, is placed under external storage. For example,
        // "/external/a.jpg" becomes <external storage>/a.jpg, which is where the test writes the
        // photo as the camera would.
        File shot = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A camera that was given EXTRA_OUTPUT returns no data, so the result intent is null and
        // the app must read the file it named.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        return AppDriver.next(add);
    }

    @Test
    public void aCommentNeedsStarsScoresAndText() {
        Activity detail = detail(true, "老门东鸭血粉丝");
        detail.findViewById(R.id.comment_iv).performClick();
        Activity add = AppDriver.next(detail);
        AppDriver.tap(add, "提交");
        // The checks run in order. With nothing filled in, the star rating is asked for first.
        assertEquals("请输入星级评价(*@_@*)", ShadowToast.getTextOfLatestToast());
        ((RatingBar) add.findViewById(R.id.comment_rb)).setRating(3);
        add.findViewById(R.id.comment_fen1_tv2).performClick();
        AppDriver.tap(add, "提交");
        // With the stars set but only the first score row chosen, the scores are asked for next.
        assertEquals("请输入评分(*@_@*)", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.comment_fen2_tv2).performClick();
        add.findViewById(R.id.comment_fen3_tv2).performClick();
        ((EditText) add.findViewById(R.id.comment_content_et)).setText("   ");
        AppDriver.tap(add, "提交");
        assertEquals("请输入评价内容(*@_@*)", ShadowToast.getTextOfLatestToast());
        // None of the rejected submits may reach the server's comment call.
        assertFalse(standIn.server.calls().contains("shopCommentAdd"));
    }

    @Test
    public void aVisitorIsAskedToLogInBeforeCommenting() {
        Activity detail = detail(false, "金陵小馆");
        detail.findViewById(R.id.comment_iv).performClick();
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您当前为游客身份，登录后才能使用该功能"));
        // No activity may start behind the dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
