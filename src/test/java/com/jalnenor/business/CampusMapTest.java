package com.jalnenor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.business.into.IntoImageDetail;
import com.jalnenor.ui.business.into.IntoSchoolImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** Job 10: the campus map images of the user's school: list, download, view. */
@RunWith(RobolectricTestRunner.class)
public class CampusMapTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void aMapIsDownloadedThenViewedAndOpensStraightAwayNextTime() {
        Activity hub = InSchoolTest.hub(Host.startLoggedIn());
        hub.findViewById(R.id.intoShool_four).performClick();
        Activity maps = AppDriver.next(hub);
        assertTrue(maps instanceof IntoSchoolImageActivity);
        // The list fills from a server reply after the screen opens, so the test polls until the
        // first title is shown.
        AppDriver.until(() -> AppDriver.texts(maps).contains("江宁示范大学主校区平面图"));
        assertTrue(AppDriver.texts(maps).containsAll(List.of("江宁示范大学东校区平面图", "大小:1.8M", "江宁示范大学生活区平面图")));
        // A map belonging to another school must be filtered out of the list.
        assertFalse(AppDriver.texts(maps).contains("姑苏示范学院校区平面图"));

        AppDriver.tap(maps, "下载");
        // The "下载" label turns into "查看" once the download has finished.
        AppDriver.until(() -> AppDriver.texts(maps).contains("查看"));
        // The download is recorded under the key "uri" in the "image" preferences as two fields
        // joined by '|'. split takes a regex, so the pipe must be escaped. An unescaped "|"
        // matches the empty string and would split between every character.
        String uri = maps.getSharedPreferences("image", 0).getString("uri", "");
        String path = uri.split("\\|")[0];
        assertTrue(path.endsWith("/江宁示范大学主校区平面图.jpg"));
        assertEquals("101", uri.split("\\|")[1]);
        assertTrue(new File(path).length() > 0);

        AppDriver.tap(maps, "查看");
        Activity view = AppDriver.next(maps);
        assertTrue(view instanceof IntoImageDetail);
        assertTrue(AppDriver.texts(view).contains("江宁示范大学主校区平面图"));

        // Tapping the same hub entry again must open the viewer straight away, because the stored
        // uri is used.
        hub.findViewById(R.id.intoShool_four).performClick();
        Activity again = AppDriver.next(hub);
        assertTrue(again instanceof IntoImageDetail);
        // Exactly one map query on the server proves that the second visit did not load the list
        // again.
        assertEquals(1, java.util.Collections.frequency(standIn.server.calls(), "schoolMapQuery"));
    }
}
