package com.jalnenor.card;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnenor.AppDriver;
import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;

import org.robolectric.shadows.ShadowDialog;

/** Small helpers of the card area's tests. */
final class CardDriver {

    private CardDriver() {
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
    /** Fills the card password dialog now showing: password, school (picked from the school list), then 登录. */
    static void enterCardPassword(Activity host, String password, String school) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.input_passwrd)).setText(password);
        if (school != null) {
            AppDriver.tap(d.findViewById(R.id.school_select_text));
            AppDriver.until(() -> AppDriver.dialogTexts().contains(school));
            AppDriver.tap(host, school);
        }
        AppDriver.tap(d.findViewById(R.id.dialog_button_ok));
    }

    /** 林小舟 (two cards bound) logs in to one of them on the 一卡通 tab (school 江宁示范大学). */
    static MainTabActivity startWithCard(String card, String password) {
        MainTabActivity main = AppDriver.startLoggedIn("13812340001", "135790");
        tab(main, "一卡通");
        AppDriver.until(() -> AppDriver.dialogTexts().contains(card));
        AppDriver.tap(main, card);
        enterCardPassword(main, password, "江宁示范大学");
        AppDriver.until(() -> card.equals(text(main, R.id.card_id)));
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
