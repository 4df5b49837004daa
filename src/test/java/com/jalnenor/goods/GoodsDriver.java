package com.jalnenor.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.main.MainTabActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** Small steps shared by this area's tests. */
final class GoodsDriver {

    private GoodsDriver() {
    }

    /** Taps a main-menu entry and opens the screen it starts. */
    static Activity openMenu(MainTabActivity main, String entry) {
        AppDriver.tap(main, entry);
        return AppDriver.next(main);
    }

    /** The next activity intent the app started (implicit ones too), or null. */
    static Intent started() {
        AppDriver.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the screen the app started for a result, lets the test act on it, then hands its
     * result back to the screen that asked, as Android does when the child finishes.
     */
    static void forResult(Activity from, Consumer<Activity> act) {
        Intent intent = AppDriver.nextIntent();
        Activity child = AppDriver.open(intent);
        act.accept(child);
        AppDriver.settle();
        shadowOf(from).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.settle();
    }

    /** Taps a view and opens the activity that the tap starts. */
    static Activity tapAndOpen(Activity a, String text) {
        AppDriver.tap(a, text);
        return AppDriver.next(a);
    }

    /** The texts of the dialog shown last. */
    /** Taps the row or button showing this text in the dialog shown last. */
    static void tapInDialog(String text) {
        View v = AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog: " + AppDriver.dialogTexts());
        }
        AppDriver.tap(v);
    }

    /** Fills in a text field of a screen or form. */
    static void type(View root, int editId, String text) {
        ((TextView) root.findViewById(editId)).setText(text);
    }

    /** Scrolls the list until a row showing this text is on screen. */
    static void scrollTo(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            AppDriver.settle();
            if (AppDriver.texts(list).contains(text)) {
                return;
            }
        }
        throw new AssertionError("no row showing \"" + text + "\"");
    }
}
