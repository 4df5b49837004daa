/*
 * Works through a hall's question area: the list with its sort, type and status filters, keyword
 * search, the ask form with its length rule and album photo, and a question's answers and likes.
 * Every test reaches the list through openQuestions. Each check reads either the screens or what
 * the rule's server stored and was called with. The photo path is driven by hand: the album pick
 * and the crop screen are answered by passing their results back to the form.
 */
package com.jalnenor.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.QuestionList;
import com.jalnenor.ui.campusbbs.AddQuestionActivity;
import com.jalnenor.ui.campusbbs.QuestionActivity;
import com.jalnenor.ui.campusbbs.QuestionAnswerActivity;
import com.jalnenor.ui.campusbbs.SearchQuestionActivity;
import com.jalnenor.ui.im.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Jobs 8-9: the hall's questions (list, filters, search, asking with a photo) and a question's answers and likes. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    /**
     * Opens the hall's question list and waits for a known question, so the adapter holds the
     * first page before a test reads it.
     */
    private Activity openQuestions() {
        Activity hall = ForumDriver.openGroup("校园营业厅");
        AppDriver.tap(hall, "我要提问");
        Activity questions = AppDriver.open(ForumDriver.started(QuestionActivity.class));
        ForumDriver.waitFor(questions, "请问校园套餐每月的流量用完了怎么办？可以叠加流量包吗？");
        return questions;
    }

    @Test
    public void questionListDropsDeletedOnesFiltersAndSearches() {
        Activity questions = openQuestions();
        ListView list = questions.findViewById(R.id.list);
        // Only three rows show, and none of them is question 504, which the list must leave out.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertNotEquals("504", ((QuestionList) list.getAdapter().getItem(i)).getCid());
        }

        AppDriver.tap(questions.findViewById(R.id.order));
        AppDriver.tap(questions, "热度排序");
        assertEquals("热度排序", ((TextView) questions.findViewById(R.id.order)).getText().toString());
        // Choosing the sort fires a second consultPageQuery; waiting for it keeps the next check
        // from reading the old order.
        AppDriver.until(() -> ForumDriver.calls(standIn.server, "consultPageQuery") == 2);
        // the most read first; then the user's own questions; of those, the unanswered: none
        AppDriver.until(() -> "503".equals(((QuestionList) list.getAdapter().getItem(0)).getCid()));
        AppDriver.tap(questions.findViewById(R.id.type));
        AppDriver.tap(questions, "我发布的");
        // The filters stack on each other. After the sort, 我发布的 narrows the list to the user's one
        // question, 501, and 未回答 on top of that leaves nothing.
        AppDriver.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("501", ((QuestionList) list.getAdapter().getItem(0)).getCid());
        AppDriver.tap(questions.findViewById(R.id.status));
        AppDriver.tap(questions, "未回答");
        AppDriver.until(() -> "暂无数据!".equals(ShadowToast.getTextOfLatestToast()));
        // The empty reply only shows a toast; settling lets the list redraw before its child count
        // is checked to be zero.
        AppDriver.settle();
        assertEquals(0, list.getChildCount());

        AppDriver.tap(questions.findViewById(R.id.search_button_txt));
        Activity search = AppDriver.open(ForumDriver.started(SearchQuestionActivity.class));
        AppDriver.tap(search.findViewById(R.id.search));
        // An empty keyword is refused inside the app with a toast.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.keyword)).setText("宽带");
        AppDriver.tap(search.findViewById(R.id.search));
        AppDriver.until(() -> AppDriver.texts(search).contains("宿舍宽带一直掉线，报修之后多久能来人修？"));
        ListView found = search.findViewById(R.id.listview);
        assertEquals(1, found.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.keyword)).setText("没有这样的问题");
        AppDriver.tap(search.findViewById(R.id.search));
        AppDriver.until(() -> "暂无数据!".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.settle();
        assertEquals(0, found.getChildCount());
    }

    @Test
    public void askingNeedsTenCharactersAndPostsTheQuestionWithAPhoto() throws Exception {
        Activity questions = openQuestions();
        AppDriver.tap(questions.findViewById(R.id.button));
        AddQuestionActivity add = (AddQuestionActivity) AppDriver.open(ForumDriver.started(AddQuestionActivity.class));
        EditText edit = add.findViewById(R.id.edit);
        edit.setText("流量不够用");
        AppDriver.tap(add.findViewById(R.id.onclick));
        // The five-character text falls below the 10-140 rule, so the app refuses it and never
        // calls publishConsult.
        assertEquals("请按照要求输入10-140字", ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.server.calls().contains("publishConsult"));

        AppDriver.tap(add.findViewById(R.id.addImage));
        AppDriver.tap(add, "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 40x30 PNG file is written, so the crop step gets an image it can decode from the
        // returned file URI.
        File png = new File(add.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // A picked photo is not attached directly; the form first starts the crop screen for a
        // result.
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Takes the crop intent off the started-activity queue, so the later ForumDriver.started
        // check sees the question list rather than the crop screen.
        AppDriver.nextIntent();
        // the user leaves the crop screen and comes back before saving
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup()
                .pause().stop().restart().start().resume().get();
        // Saving after the pause, stop and restart cycle must still set a result, which is then
        // handed back to the form.
        AppDriver.tap(cropper.findViewById(R.id.camora_img_save));
        shadowOf(add).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The visible delete control shows that the cropped photo was attached.
        assertEquals(View.VISIBLE, add.findViewById(R.id.del).getVisibility());

        edit.setText("流量不够用的时候可以临时加包吗？");
        AppDriver.tap(add.findViewById(R.id.onclick));
        // A successful post starts the question list again and shows the success toast.
        Intent list = ForumDriver.started(QuestionActivity.class);
        assertEquals("哇哦！ 银家终于见到你的帖子咧~ (^_^)", ShadowToast.getTextOfLatestToast());
        Activity reopened = AppDriver.open(list);
        List<JsonObject> stored = ForumDriver.rows(standIn.server, "forum_consults", "userId", "1001", "hallId", "301",
                "consultContent", "流量不够用的时候可以临时加包吗？");
        assertEquals(1, stored.size());
        // The stored question carries an image URL under /files/, so the photo went along with the
        // text.
        assertTrue(stored.get(0).get("contentImgUrl").getAsString().contains("/files/"));
        AppDriver.until(() -> AppDriver.texts(reopened).contains("流量不够用的时候可以临时加包吗？"));
    }

    @Test
    public void anAlbumPhotoTheMediaStoreDoesNotFindIsToldAndNotCropped() {
        // From here on, media store queries made by the app find nothing, so the content URI below
        // cannot be resolved.
        AppDriver.mediaStoreFindsNothing();
        Activity questions = openQuestions();
        AppDriver.tap(questions.findViewById(R.id.button));
        AddQuestionActivity add = (AddQuestionActivity) AppDriver.open(ForumDriver.started(AddQuestionActivity.class));
        AppDriver.tap(add.findViewById(R.id.addImage));
        AppDriver.tap(add, "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/77")));
        // An album URI that cannot be resolved ends in the 图片没找到 toast.
        assertEquals("图片没找到", ShadowToast.getTextOfLatestToast());
        // the last screen started is still the album: no crop screen
        assertEquals(Intent.ACTION_PICK, shadowOf(add).getNextStartedActivity().getAction());
    }

    @Test
    public void detailShowsAnswersTakesARepliedAnswerAndOneLikePerUser() {
        Activity questions = openQuestions();
        ListView list = questions.findViewById(R.id.list);
        // Row 0 is question 501, whose stored answers and praise count the later checks read.
        AppDriver.tap(list.getChildAt(0));
        Activity detail = AppDriver.open(ForumDriver.started(QuestionAnswerActivity.class));
        AppDriver.until(() -> AppDriver.texts(detail).contains("我上个月就叠加了一个，挺好用的"));
        assertTrue(AppDriver.texts(detail).contains("校园营业厅"));

        AppDriver.tap(detail, "发送");
        assertEquals("提问内容不能为空", ShadowToast.getTextOfLatestToast());
        // Tapping an answer directs the reply at its author. The input gains the author's name and
        // a colon, and the sent text is stored with a 回复@ prefix before that name.
        AppDriver.tap(detail, "我上个月就叠加了一个，挺好用的");
        assertTrue(AppDriver.texts(detail).contains("王一凡:"));
        ((EditText) detail.findViewById(R.id.question)).setText("在哪里办的？");
        AppDriver.tap(detail, "发送");
        AppDriver.until(() -> AppDriver.texts(detail).contains("回复@王一凡:在哪里办的？"));
        assertEquals(1, ForumDriver.rows(standIn.server, "forum_answers", "cid", "501", "answerUserId", "1001",
                "answerContent", "回复@王一凡:在哪里办的？").size());
        // The say counter shows 3 once the reply is in.
        assertEquals("3", ((TextView) detail.findViewById(R.id.say)).getText().toString());

        TextView good = detail.findViewById(R.id.good);
        AppDriver.tap(good);
        AppDriver.until(() -> good.getText().toString().equals("6"));
        AppDriver.tap(good);
        // A second like from the same user is refused inside the app: the toast shows, the stored
        // praiseCount stays 6, and the label never reaches 7.
        assertEquals("你已经点过赞了!", ShadowToast.getTextOfLatestToast());
        assertEquals("6", ForumDriver.rows(standIn.server, "forum_consults", "cid", "501").get(0).get("praiseCount").getAsString());
        assertNotEquals("7", good.getText().toString());
    }
}
