package com.jalnenor.business;

import android.os.Environment;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.business.BussinessMainActivity;
import com.jalnenor.ui.main.MainTabActivity;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's part that Robolectric leaves out here: a mounted storage card (the app keeps its pictures,
 * maps and image cache under it, not under the host's root), and a new process (Robolectric keeps the app's
 * static fields from one test to the next, so the hub's static "a city was picked" flag gets its start value).
 */
final class Host {

    static final String MOBILE = "13812340001";

    private Host() {
    }

    static MainTabActivity startToMain() {
        freshDevice();
        return AppDriver.startToMain();
    }

    static MainTabActivity startLoggedIn() {
        freshDevice();
        return AppDriver.startLoggedIn(MOBILE, "135790");
    }

    private static void freshDevice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            java.lang.reflect.Field picked = BussinessMainActivity.class.getDeclaredField("isSelectedCity");
            picked.setAccessible(true);
            picked.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
