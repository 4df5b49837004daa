package com.jalnenor.school;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.school.util.StoragePaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The campus app store (menu 109): browse, pick a school, search, detail and download, manage my apps. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAppStoreTest {

    /**
     * A new rule per test, so call logs and row edits do not carry over between tests.
     */
    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    private static Activity openStore(MainTabActivity main) {
        Activity store = SchoolDriver.openMenu(main, "校园应用");
        AppDriver.until(() -> AppDriver.texts(store).contains("课表提醒"));
        return store;
    }

    /** The app names shown in order, from a list of the screen's texts. */
    private static String[] apps(List<String> texts, String... names) {
        // Filters by membership, keeping screen order and any repeats; a name not on screen is
        // simply absent, so comparing with an expected array also checks each name is shown. For
        // texts [A, x, C, B] and names A, B, C the result is [A, C, B].
        return texts.stream().filter(List.of(names)::contains).toArray(String[]::new);
    }

    @Test
    public void theStoreListsTheSchoolsAppsByDownloadsOrByDateAndPerTab() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity store = openStore(main);
        String[] recommended = {"课表提醒", "校园地图", "图书馆助手"};
        assertTrue(AppDriver.texts(store).contains("江宁示范大学"));
        // The default tab lists the three apps in this order.
        assertArrayEquals(recommended, apps(AppDriver.texts(store), recommended));

        AppDriver.tap(store, "最新");
        String[] byDate = {"课表提醒", "图书馆助手", "校园地图"};
        // The latest tab reorders the same three, the last two swapped; until() waits because the
        // reload is asynchronous.
        AppDriver.until(() -> java.util.Arrays.equals(byDate, apps(AppDriver.texts(store), recommended)));

        // The call count is noted first so the check looks only at requests made by the tab
        // switch.
        int before = standIn.server.calls().size();
        AppDriver.tap(store, "校园");
        AppDriver.until(() -> AppDriver.texts(store).contains("失物招领"));
        // subList covers just the new calls, so earlier store loads cannot satisfy this.
        assertTrue(standIn.server.calls().subList(before, standIn.server.calls().size()).containsAll(List.of("advertisement", "getapp_list")));
    }

    @Test
    public void aVisitorIsAskedToLogInFirst() {
        MainTabActivity main = SchoolDriver.startAsVisitor();
        SchoolDriver.forgetStarted();
        AppDriver.tap(main, "校园应用");
        assertTrue(AppDriver.dialogTexts().contains("您当前为游客身份，登录后才能使用该功能"));
        // Only a dialog appears; no activity is started.
        assertEquals(null, SchoolDriver.started());
    }

    @Test
    public void pickingAnotherSchoolReloadsTheStoreWithItsApps() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity store = openStore(main);
        SchoolDriver.forgetStarted();
        AppDriver.tap(store, "江宁示范大学");
        // The picker is started for a result; its intent is kept to route the reply back.
        Intent request = AppDriver.nextIntent();
        Activity picker = AppDriver.open(request);
        AppDriver.until(() -> AppDriver.texts(picker).contains("金陵示范学院"));

        // Tapping a city lists its schools; the wait covers the reload.
        AppDriver.tap(picker, "苏州");
        AppDriver.until(() -> AppDriver.texts(picker).contains("姑苏示范学院"));
        AppDriver.tap(picker, "姑苏示范学院");
        // A pick sets result code 4100 and finishes the picker.
        assertEquals(4100, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        SchoolDriver.returnResult(store, request, picker);
        AppDriver.until(() -> AppDriver.texts(store).contains("二手书市"));
        // Four candidate names are given, but the reloaded store shows only the first three in
        // this order, so the fourth is not among the new school's apps.
        String[] school102 = {"课表提醒", "校园地图", "二手书市", "图书馆助手"};
        assertTrue(AppDriver.texts(store).contains("姑苏示范学院"));
        assertArrayEquals(new String[] {"课表提醒", "校园地图", "二手书市"}, apps(AppDriver.texts(store), school102));
    }

    @Test
    public void searchFindsAppsByNameAndOpensTheirDetail() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity store = openStore(main);
        Activity search = SchoolDriver.openFrom(store, "输入应用名称");

        search.findViewById(R.id.search).performClick();
        // An empty keyword only brings a toast.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.keyword)).setText("外卖");
        search.findViewById(R.id.search).performClick();
        // A keyword with no match ends in the no-data toast once the reply arrives.
        AppDriver.until(() -> "暂无相关数据哦 o(＞＜)o".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) search.findViewById(R.id.keyword)).setText("校园");
        search.findViewById(R.id.search).performClick();
        AppDriver.until(() -> AppDriver.texts(search).contains("校园跑腿"));
        // Two apps match, in this order; the third name is passed only to prove it is not shown.
        assertArrayEquals(new String[] {"校园地图", "校园跑腿"},
                apps(AppDriver.texts(search), "校园地图", "校园跑腿", "课表提醒"));

        Activity detail = SchoolDriver.openFrom(search, "校园地图");
        // The detail loads asynchronously; the download count text marks its arrival.
        AppDriver.until(() -> AppDriver.texts(detail).contains("12830次"));
        assertTrue(AppDriver.texts(detail).containsAll(List.of("1.2.0", "生活服务", "2015-09-01", "下载")));
    }

    @Test
    public void aNextPageOfResultsThatFailsIsAskedForAgainByTheNextPull() throws Exception {
        JsonArray apps = standIn.server.rows("school_apps");
        for (int i = 1; i <= 9; i++) {
            JsonObject copy = apps.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", "290" + i);
            copy.addProperty("app_name", "校园工具" + i);
            apps.add(copy);
        }
        Activity search = SchoolDriver.openFrom(openStore(SchoolDriver.startLoggedIn()), "输入应用名称");
        ((EditText) search.findViewById(R.id.keyword)).setText("校园");
        search.findViewById(R.id.search).performClick();
        ListView list = search.findViewById(R.id.listview);
        // The first page holds ten results.
        AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);

        standIn.server.stop();
        AppDriver.pullUp(search.findViewById(R.id.refreshview), list);
        AppDriver.until(() -> "貌似网络有点不好，检查一下吧(^_^)".equals(ShadowToast.getTextOfLatestToast()));
        // It is restarted on the port named by the jalnenor.server system property.
        standIn.server.start(URI.create(System.getProperty("jalnenor.server")).getPort());
        AppDriver.pullUp(search.findViewById(R.id.refreshview), list);
        // The failed page was not counted as loaded: the next pull asks for it again and the list
        // grows to 11.
        AppDriver.until(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void downloadingAnAppSavesTheServedPackageAndHandsItToTheInstaller() throws Exception {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity store = openStore(main);
        Activity detail = SchoolDriver.openFrom(store, "图书馆助手");
        AppDriver.until(() -> AppDriver.texts(detail).contains("9541次"));

        AppDriver.tap(detail, "下载");
        // On a connection other than Wi-Fi the download first asks for confirmation.
        assertTrue(AppDriver.dialogTexts().contains("当前为非wifi网络，是否确定下载?"));
        SchoolDriver.forgetStarted();
        SchoolDriver.tapInDialog(R.id.btn_ok);
        // The button turns to install once the download has finished.
        AppDriver.until(() -> AppDriver.texts(detail).contains("安装"));

        File apk = new File(StoragePaths.getDownloadDir(), "图书馆助手.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).contains("包名 com.campus.library"));
        // No .temp file is left behind once the download completes.
        assertTrue(!new File(StoragePaths.getDownloadDir(), "图书馆助手.temp").exists());
        Intent installer = SchoolDriver.started();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets a content URI ending in the apk's name, not a file path.
        assertEquals("content", installer.getData().getScheme());
        assertTrue(installer.getData().getPath().endsWith("/" + apk.getName()));
        assertTrue(standIn.server.calls().contains("library_2.0.1.apk"));
    }

    @Test
    public void manageSortsTheAppsByInstallStateAndUpdatesOrInstallsThemAll() throws Exception {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        // Map is installed at an older version than the store offers, library at the same one, and
        // a file for the third app sits in the download folder; so each of the three counts is 1.
        install("com.campus.map", "1.1.0");
        install("com.campus.library", "2.0.1");
        new File(StoragePaths.getDownloadDir()).mkdirs();
        Files.write(new File(StoragePaths.getDownloadDir(), "课表提醒.apk").toPath(), "apk".getBytes());
        Activity store = openStore(main);
        Activity manage = SchoolDriver.openFrom(store, "管理");
        AppDriver.until(() -> AppDriver.texts(manage).contains("课表提醒"));
        assertEquals("1", ((android.widget.TextView) manage.findViewById(R.id.myapp_count)).getText().toString());
        assertEquals("1", ((android.widget.TextView) manage.findViewById(R.id.update_count)).getText().toString());
        assertEquals("1", ((android.widget.TextView) manage.findViewById(R.id.uninstall_count)).getText().toString());

        AppDriver.tap(manage, "可升级");
        assertTrue(AppDriver.texts(manage).containsAll(List.of("校园地图", "版本:1.1.0", "新版:1.2.0")));
        SchoolDriver.forgetStarted();
        // One-tap update downloads the newer map package.
        AppDriver.tap(manage, "一键升级");
        AppDriver.until(() -> new File(StoragePaths.getDownloadDir(), "校园地图.apk").exists());
        assertTrue(standIn.server.calls().contains("campus_map_1.2.0.apk"));

        SchoolDriver.forgetStarted();
        // One-tap install hands the already downloaded file to the installer.
        AppDriver.tap(manage, "一键安装");
        Intent installer = SchoolDriver.started();
        assertNotNull(installer);
        assertTrue(installer.getData().getPath().endsWith("/课表提醒.apk"));
    }

    @Test
    public void onADeviceWithoutMobileNetworkTheDownloadSaysThereIsNoConnection() {
        MainTabActivity main = SchoolDriver.startLoggedIn();
        Activity store = openStore(main);
        Activity detail = SchoolDriver.openFrom(store, "图书馆助手");
        AppDriver.until(() -> AppDriver.texts(detail).contains("9541次"));
        // a Wi-Fi-only tablet, its Wi-Fi off: no mobile entry at all
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

        // With no mobile network info the download is refused with a no-connection toast, the
        // button stays, and no package is requested.
        AppDriver.tap(detail, "下载");
        assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(detail).contains("下载"));
        assertTrue(!standIn.server.calls().contains("library_2.0.1.apk"));
    }

    /**
     * Registers a fake installed package with only its name and version name set.
     */
    private static void install(String pkg, String version) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.versionName = version;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }
}
