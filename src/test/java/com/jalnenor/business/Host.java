package com.jalnenor.business;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.business.BussinessMainActivity;
import com.jalnenor.ui.main.MainTabActivity;

/**
 * A new process's start for the hub: Robolectric keeps the app's static fields from one test to the next, so
 * the hub's static "a city was picked" flag gets its start value (AppDriver.StandIn does the rest).
 */
final class Host {

    private Host() {
    }

    static MainTabActivity startToMain() {
        freshHub();
        return AppDriver.startToMain();
    }

    static MainTabActivity startLoggedIn() {
        freshHub();
        return AppDriver.startLoggedIn("13812340001", "135790");
    }

    private static void freshHub() {
        try {
            java.lang.reflect.Field picked = BussinessMainActivity.class.getDeclaredField("isSelectedCity");
            picked.setAccessible(true);
            picked.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
