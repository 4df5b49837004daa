/*
 * Runs the campus news screen through Robolectric: it is opened from the main menu of a logged-in
 * or visitor start, then checked through its campus and local tabs, a story's detail screen and
 * the keyword search. Each test reads the texts on screen and the call names that the rule's
 * server recorded. One test edits the server's news rows before anything loads, and another stops
 * and restarts the server partway through.
 */
package com.jalnenor.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.newstory.LocalNewsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.List;

/** Campus and local news (menu 102), a story's detail, and the news search. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNewsTest {

    /**
     * JUnit builds a new test instance, and so a new StandIn, for each test method; its server
     * answers the app's requests and records call names in calls().
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void campusNewsOpensAStoryAndTheLocalTabShowsTheCitysNews() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity news = SchoolDriver.openMenu(main, "校园新闻");
        AppDriver.until(() -> AppDriver.texts(news).contains("【讲座】人工智能前沿讲座本周四开讲"));
        List<String> texts = AppDriver.texts(news);
        // The wait above makes the lecture's index at least 0, so this also fails if the
        // recruitment headline is missing, since indexOf then returns -1.
        assertTrue(texts.indexOf("【讲座】人工智能前沿讲座本周四开讲") < texts.indexOf("【招聘】2016届毕业生春季双选会3月12日举行"));
        assertFalse(texts.contains("【新闻】姑苏示范学院春季运动会圆满落幕"));

        // openFrom clears the activities started so far, so the activity it returns is the story
        // screen this tap opened.
        Activity story = SchoolDriver.openFrom(news, "【讲座】人工智能前沿讲座本周四开讲");
        assertTrue(AppDriver.texts(story).containsAll(List.of("人工智能前沿讲座本周四开讲", "讲座")));

        // The local tab lives on the same news activity, so its texts are read from news again and
        // not from a new screen.
        AppDriver.tap(news, "本地新闻");
        AppDriver.until(() -> AppDriver.texts(news).contains("【攻略】南京地铁3号线延长运营时间"));
        assertFalse(AppDriver.texts(news).contains("【攻略】苏州公交开通大学城夜班专线"));
        assertTrue(standIn.server.calls().containsAll(List.of("schoolNewsQuery", "areaNewsQuery")));
    }

    @Test
    public void aLocalNewsPageThatFailsIsAskedForAgainAndTheListKeepsItsPlace() throws Exception {
        // Adds nine copies of row index 7 with IDs 3201 to 3209 ("320" + i) and titles ending 1 to
        // 9, so that the local tab has more than one page to load.
        JsonArray rows = standIn.server.rows("school_news");
        for (int i = 1; i <= 9; i++) {
            JsonObject copy = rows.get(7).getAsJsonObject().deepCopy();
            copy.addProperty("ID", "320" + i);
            copy.addProperty("TITLE", "南京本地快讯" + i);
            rows.add(copy);
        }
        Activity news = SchoolDriver.openMenu(SchoolDriver.startLoggedIn(), "校园新闻");
        AppDriver.tap(news, "本地新闻");
        // get() throws if no LocalNewsFragment is attached, so the tap on the local tab must
        // already have added it.
        Fragment local = ((FragmentActivity) news).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LocalNewsFragment).findFirst().get();
        View refresh = local.getView().findViewById(R.id.news_fragment_refreshview);
        ListView list = local.getView().findViewById(R.id.news_fragment_listview);
        AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The first page's size is the baseline for the count after the retried load.
        int firstPage = list.getAdapter().getCount();

        // With the server stopped, the next pull-up's page request fails.
        standIn.server.stop();
        AppDriver.pullUp(refresh, list);
        // Waits for the dialog the failed load showed to close before the server comes back.
        AppDriver.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Restarts on the same port read from the jalnenor.server system property, because the app
        // keeps requesting that address.
        standIn.server.start(URI.create(System.getProperty("jalnenor.server")).getPort());
        AppDriver.pullUp(refresh, list);
        // Once the server is back, the same pull-up retries the page and the adapter's count ends
        // exactly one above the first page's.
        AppDriver.until(() -> list.getAdapter().getCount() == firstPage + 1);
        // A first visible position above 0 shows the list was not scrolled back to the top after
        // the failure.
        assertTrue(list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void searchLooksForTheKeywordInTheSchoolsNewsOnly() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity news = SchoolDriver.openMenu(main, "校园新闻");
        Activity search = SchoolDriver.openFrom(news, "搜索校园新鲜事");

        search.findViewById(R.id.search).performClick();
        assertEquals("关键不能为空，请重试!", ShadowToast.getTextOfLatestToast());
        // An empty keyword is refused by a toast before any search request goes out.
        assertFalse(standIn.server.calls().contains("schoolNewSearchQuery"));

        ((EditText) search.findViewById(R.id.keyword)).setText("春季");
        search.findViewById(R.id.search).performClick();
        AppDriver.until(() -> AppDriver.texts(search).contains("【招聘】2016届毕业生春季双选会3月12日举行"));
        assertTrue(AppDriver.texts(search).contains("【新闻】关于做好2016年春季学期选课工作的通知"));
        // The other school's story also contains the keyword, so its absence shows the search is
        // limited to the user's school.
        assertFalse(AppDriver.texts(search).contains("【新闻】姑苏示范学院春季运动会圆满落幕"));
    }

    @Test
    public void pullingUpWithTheKeywordClearedLetsALaterPullLoadMoreAgain() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity news = SchoolDriver.openMenu(main, "校园新闻");
        Activity search = SchoolDriver.openFrom(news, "搜索校园新鲜事");
        EditText keyword = search.findViewById(R.id.keyword);
        keyword.setText("春季");
        search.findViewById(R.id.search).performClick();
        AppDriver.until(() -> AppDriver.texts(search).contains("【招聘】2016届毕业生春季双选会3月12日举行"));

        // The delete button empties the keyword, so the next pull-up meets the empty-keyword
        // check.
        AppDriver.tap(search.findViewById(R.id.delete));
        AppDriver.pullUp(search.findViewById(R.id.news_story_refreshview), search.findViewById(R.id.listview));
        assertEquals("关键不能为空，请重试!", ShadowToast.getTextOfLatestToast());

        // Counts the searches made so far, so the wait below can tell that a new request went out
        // after the refused pull.
        long searches = standIn.server.calls().stream().filter("schoolNewSearchQuery"::equals).count();
        keyword.setText("春季");
        AppDriver.pullUp(search.findViewById(R.id.news_story_refreshview), search.findViewById(R.id.listview));
        AppDriver.until(() -> standIn.server.calls().stream().filter("schoolNewSearchQuery"::equals).count() > searches);
    }

    @Test
    public void aVisitorIsAskedToLogInFirst() {
        MainTabActivity main = SchoolDriver.startAsVisitor();
        // Clears the start's launches so that a null from started() means the tap itself opened
        // nothing.
        SchoolDriver.forgetStarted();
        AppDriver.tap(main, "校园新闻");
        assertTrue(AppDriver.dialogTexts().contains("您当前为游客身份，登录后才能使用该功能"));
        assertEquals(null, SchoolDriver.started());
    }
}
