package com.jalnenor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program as a device would: the server stand-in, then the manifest's launcher, following each
 * activity the app starts; prints each screen's class and visible texts and saves the last one as a PNG.
 * Run: mvn -q test -Dtest=StartProgram [-Dmenu=课程表]  (the optional menu entry is opened from the main screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Rule
    public AppDriver.StandIn standIn = new AppDriver.StandIn();

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppDriver.open(launch);
        print(screen);
        for (Intent next = AppDriver.nextIntent(); next != null; next = AppDriver.nextIntent()) {
            screen = AppDriver.open(next);
            print(screen);
            if (screen instanceof com.jalnenor.ui.main.MainTabActivity) {
                break;
            }
        }
        String menu = System.getProperty("menu");
        if (menu != null && !menu.isEmpty()) {
            System.out.println("== tap " + menu);
            AppDriver.tap(screen, menu);
            Intent next = AppDriver.nextIntent();
            if (next != null) {
                screen = AppDriver.open(next);
                print(screen);
            }
        }
        save(screen, "target/start.png");
        System.out.println("saved target/start.png");
    }

    private static void print(Activity a) {
        System.out.println("== " + a.getClass().getName());
        System.out.println("   " + String.join(" | ", AppDriver.texts(a)));
    }

    private static void save(Activity a, String path) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 320), Math.max(v.getHeight(), 480), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        v.draw(c);
        try (FileOutputStream o = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
