/*
 * Publishes posts through the release screen's two forms, then checks the list that opens
 * afterwards and the last row added to "oldGoods". openPublish() logs in and opens the release
 * screen from the market menu. fragmentView() finds the view of a given form fragment, because the
 * form fields sit inside fragments. Answers from the category chooser, the gallery and the crop
 * screen are handed back with receiveResult and GoodsDriver.forResult. Other tests check that the
 * form refuses a post with no category or a short title, and that a guest who starts a post is
 * sent to the login screen.
 */
package com.jalnenor.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.findoldgoods.NumberCardActivity;
import com.jalnenor.ui.findoldgoods.PublishFragment;
import com.jalnenor.ui.findoldgoods.PublishOldGoodsFragment;
import com.jalnenor.ui.findoldgoods.ReleaseActivity;
import com.jalnenor.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 5: publishing a transfer post with a photo and a wanted post; both then show in the list. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandPublishTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * The cast holds because the "发布" entry opens ReleaseActivity; anything else fails here with a
     * ClassCastException.
     */
    private ReleaseActivity openPublish() {
        Activity home = GoodsDriver.openMenu(AppDriver.startLoggedIn("13812340001", "135790"), "淘二手");
        return (ReleaseActivity) GoodsDriver.tapAndOpen(home, "发布");
    }

    @Test
    public void transferPostWithAPhotoIsPublishedAndListed() throws Exception {
        ReleaseActivity release = openPublish();
        // The transfer form is PublishFragment; the wanted form, PublishOldGoodsFragment, is
        // reached through the "送/求" tab in the next test.
        View form = fragmentView(release, PublishFragment.class);
        // The form opens with the category prompt and is prefilled with the logged-in user's name
        // and phone.
        assertTrue(AppDriver.texts(form).containsAll(java.util.List.of("请选择类别", "林小舟", "13812340001")));

        // the category comes back from the chooser screen
        AppDriver.tap(form.findViewById(R.id.card_number_text_view));
        // The chooser is a separate screen started for a result; forResult runs the lambda on it
        // to tap "书籍", then hands the result back, after which the form shows that category.
        GoodsDriver.forResult(release, chooser -> AppDriver.tap(chooser, "书籍"));
        assertTrue(AppDriver.texts(form).contains("书籍"));

        // a photo from the gallery, confirmed on the crop screen, is uploaded
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "books.png");
        // Writes a real 120×90 PNG into the cache, so the Uri handed back points at a readable
        // image file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppDriver.tap(form.findViewById(R.id.pic_icon1));
        GoodsDriver.tapInDialog("从相册选择");
        // The gallery choice fires an ACTION_PICK intent rather than opening a screen of the app,
        // so the test answers it itself with the file's Uri.
        Intent pick = GoodsDriver.started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the pick, a crop screen is started for a result; tapping "保存" there returns to the
        // form and leads to the upload.
        GoodsDriver.forResult(release, crop -> AppDriver.tap(crop, "保存"));
        AppDriver.until(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first upload's URL is kept so it can be compared with the post's "icon" field at the
        // end.
        String photoUrl = standIn.server.rows("uploads").get(0).getAsJsonObject().get("URL").getAsString();
        // a second photo goes to the second slot
        AppDriver.tap(form.findViewById(R.id.pic_icon2));
        // Tapping the second slot shows the source dialog again, and the test checks this before
        // choosing from it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        GoodsDriver.tapInDialog("从相册选择");
        shadowOf(release).receiveResult(GoodsDriver.started(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        GoodsDriver.forResult(release, crop -> AppDriver.tap(crop, "保存"));
        // Waits on the row count rather than on the toast, because the first upload already left
        // the same success text as the latest toast, so that wait would pass at once.
        AppDriver.until(() -> standIn.server.rows("uploads").size() == 2);
        String secondUrl = standIn.server.rows("uploads").get(1).getAsJsonObject().get("URL").getAsString();

        GoodsDriver.type(form, R.id.title_text_edit, "考研政治全套资料 九成新");
        GoodsDriver.type(form, R.id.detial_text_edit, "全套资料，笔记很少。");
        GoodsDriver.type(form, R.id.price_text_edit, "40");
        GoodsDriver.type(form, R.id.location_text_edit, "江宁校区图书馆");
        // On the transfer form free_submit is followed by a "继续发布" dialog; the wanted form in the
        // next test goes on without tapping one.
        AppDriver.tap(form.findViewById(R.id.free_submit));
        GoodsDriver.tapInDialog("继续发布");
        Activity list = AppDriver.next(release);
        assertTrue(list instanceof NumberCardActivity);
        // showedToast searches all toasts shown, not only the latest, so the success text is found
        // even if another toast follows it.
        assertTrue(ShadowToast.showedToast("发布成功"));
        AppDriver.until(() -> AppDriver.texts(list).contains("考研政治全套资料 九成新"));
        // A post already in the server data is listed next to the new one.
        assertTrue(AppDriver.texts(list).contains("考研英语真题 黄皮书 全套"));

        JsonObject post = last("oldGoods");
        // The stored row carries the chosen category as CLASS_ID "13" and TYPE "1"; the wanted
        // post in the next test stores TYPE "2".
        assertEquals("13", post.get("CLASS_ID").getAsString());
        assertEquals("1", post.get("TYPE").getAsString());
        assertEquals("1001", post.get("USERID").getAsString());
        assertEquals("2", post.get("CITY_ID").getAsString());
        assertEquals("40", post.get("PRICE").getAsString());
        // The two uploaded photo URLs land in "icon" and "icon1" in slot order.
        assertEquals(photoUrl, post.get("icon").getAsString());
        assertEquals(secondUrl, post.get("icon1").getAsString());
    }

    @Test
    public void wantedPostIsPublishedFromTheSecondTabAndListed() {
        ReleaseActivity release = openPublish();
        // The "送/求" tab shows the wanted form; its category is chosen in a dialog rather than on a
        // chooser screen.
        AppDriver.tap(release, "送/求");
        View form = fragmentView(release, PublishOldGoodsFragment.class);
        AppDriver.tap(form.findViewById(R.id.card_number_text_view));
        GoodsDriver.tapInDialog("日常百货");
        GoodsDriver.type(form, R.id.title_text_edit, "求一台二手电风扇");
        GoodsDriver.type(form, R.id.price_text_edit, "30");
        GoodsDriver.type(form, R.id.location_text_edit, "江宁校区 5 号楼");
        AppDriver.tap(form.findViewById(R.id.free_submit));
        Activity list = AppDriver.next(release);
        assertTrue(list instanceof NumberCardActivity);
        AppDriver.until(() -> AppDriver.texts(list).contains("求一台二手电风扇"));
        assertTrue(AppDriver.texts(list).contains("送一个闲置收纳箱"));
        // The list opens on wanted posts of the chosen category, so the phone category's wanted
        // post does not appear.
        assertFalse(AppDriver.texts(list).contains("求购二手安卓手机 预算 500"));

        JsonObject post = last("oldGoods");
        // The wanted post stores TYPE "2", and MPHONE holds the phone of the account that posted
        // it.
        assertEquals("14", post.get("CLASS_ID").getAsString());
        assertEquals("2", post.get("TYPE").getAsString());
        assertEquals("13812340001", post.get("MPHONE").getAsString());

        // the list's write button opens the form again in that category; a paid post goes too
        AppDriver.tap(list.findViewById(R.id.write_button));
        // No category is chosen on this second form; the later CLASS_ID check shows it came from
        // the list the form was opened from.
        ReleaseActivity again = (ReleaseActivity) AppDriver.next(list);
        AppDriver.tap(again, "送/求");
        View second = fragmentView(again, PublishOldGoodsFragment.class);
        GoodsDriver.type(second, R.id.title_text_edit, "求一盏二手护眼台灯");
        GoodsDriver.type(second, R.id.price_text_edit, "20");
        GoodsDriver.type(second, R.id.location_text_edit, "江宁校区 5 号楼");
        // charge_submit is the form's second submit button; no list screen is checked after it, so
        // the test waits for the new title to become the last "oldGoods" row.
        AppDriver.tap(second.findViewById(R.id.charge_submit));
        AppDriver.until(() -> "求一盏二手护眼台灯".equals(last("oldGoods").get("TITLE").getAsString()));
        assertEquals("14", last("oldGoods").get("CLASS_ID").getAsString());
    }

    @Test
    public void formRefusesAPostWithoutCategoryOrWithAShortTitle() {
        ReleaseActivity release = openPublish();
        View form = fragmentView(release, PublishFragment.class);
        // "自行车" is too short for the title rule, but the missing category is what gets reported.
        GoodsDriver.type(form, R.id.title_text_edit, "自行车");
        AppDriver.tap(form.findViewById(R.id.free_submit));
        GoodsDriver.tapInDialog("继续发布");
        // The category check runs before the title check, so its toast is the one shown.
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());

        AppDriver.tap(form.findViewById(R.id.card_number_text_view));
        GoodsDriver.forResult(release, chooser -> AppDriver.tap(chooser, "日常百货"));
        AppDriver.tap(form.findViewById(R.id.free_submit));
        // With a category chosen, the same short title now fails the 6-30 length rule.
        assertEquals("请按照要求输入标题文字长度6-30", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a publish request to the server.
        assertFalse(standIn.server.calls().contains("publishOldGoods"));
    }

    @Test
    public void aVisitorWritingAPostIsSentToLogIn() {
        // Starts without logging in, unlike openPublish().
        Activity home = GoodsDriver.openMenu(AppDriver.startToMain(), "淘二手");
        AppDriver.tap(home.findViewById(R.id.write_button));
        Activity release = AppDriver.next(home);
        assertTrue(release instanceof ReleaseActivity);
        // The release screen still opens, then starts the login screen and finishes itself.
        assertEquals(LoginActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        assertTrue(release.isFinishing());
    }

    /**
     * Returns the most recently added row of the collection; an empty collection makes get(-1)
     * throw.
     */
    private JsonObject last(String collection) {
        return standIn.server.rows(collection).get(standIn.server.rows(collection).size() - 1).getAsJsonObject();
    }

    /**
     * Returns the view of the first attached fragment that is an instance of type, or fails the
     * test with an AssertionError naming the class; the view is null if the fragment has not
     * created it yet.
     */
    private static View fragmentView(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
