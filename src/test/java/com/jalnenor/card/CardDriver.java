package com.jalnenor.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;
import com.service.pushservice.PushServiceMzone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Small helpers of the card area's tests. */
final class CardDriver {

    private CardDriver() {
    }

    /**
     * Robolectric's bindService hands a null binder unless told which service answers: the push service's own.
     * FileProvider keeps its roots in a static cache, while each Robolectric test gets a new external storage
     * directory: the cache is emptied so the provider reads this test's roots.
     */
    static MainTabActivity startLoggedIn(String mobile, String password) {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        PushServiceMzone service = Robolectric.buildService(PushServiceMzone.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushServiceMzone.class),
                service.onBind(null));
        return AppDriver.startLoggedIn(mobile, password);
    }

    /**
     * Taps a bottom tab. Robolectric's TabHost shadow puts the indicators outside the TabWidget, so they carry
     * no click listener: the tab is chosen by its tag, as the TabWidget's own listener does.
     */
    static void tab(MainTabActivity main, String name) {
        MainTabActivity.tabHost.setCurrentTabByTag(name);
        AppDriver.settle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the latest dialog, or an empty list when none shows. */
    static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? List.of() : AppDriver.texts(d.getWindow().getDecorView());
    }

    /** Fills the card password dialog now showing: password, school (picked from the school list), then 登录. */
    static void enterCardPassword(Activity host, String password, String school) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.input_passwrd)).setText(password);
        if (school != null) {
            AppDriver.tap(d.findViewById(R.id.school_select_text));
            AppDriver.until(() -> dialogTexts().contains(school));
            AppDriver.tap(host, school);
        }
        AppDriver.tap(d.findViewById(R.id.dialog_button_ok));
    }

    /** 林小舟 (two cards bound) logs in to one of them on the 一卡通 tab (school 江宁示范大学). */
    static MainTabActivity startWithCard(String card, String password) {
        MainTabActivity main = startLoggedIn("13812340001", "135790");
        tab(main, "一卡通");
        AppDriver.until(() -> dialogTexts().contains(card));
        AppDriver.tap(main, card);
        enterCardPassword(main, password, "江宁示范大学");
        AppDriver.until(() -> card.equals(text(main, R.id.card_id)));
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
