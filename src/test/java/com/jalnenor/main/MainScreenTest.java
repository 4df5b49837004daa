package com.jalnenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.main.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void launcherLeadsAVisitorToTheMainScreenWithTheStandInsHomeData() {
        MainTabActivity main = AppDriver.startToMain();
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.containsAll(List.of("首页", "一卡通", "我的", "设置")));
        assertTrue(texts.contains("亲爱的童鞋，请点击登录哦!"));
        assertTrue(texts.contains("课程表"));
        // containsAll ignores order and any extra calls made during the start.
        assertTrue(standIn.server.calls().containsAll(List.of("ComIosVersion", "banner", "adviceList", "gridConfig")));
        assertEquals(0, ((com.jalnenor.ui.BaseApplication) main.getApplication()).getLoginState());
    }
}
