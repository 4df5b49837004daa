package com.jalnenor.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.service.pushservice.PushServiceMzone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric's bindService hands a null binder unless told which service answers: a logged-in main screen
 * binds the app's own push service, so its real binder is registered first, as a device would give it.
 */
final class Push {

    private Push() {
    }

    static void bindable() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.service.pushservice.ITestServiceMzone").setPackage(app.getPackageName());
        PushServiceMzone service = Robolectric.buildService(PushServiceMzone.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, PushServiceMzone.class), service.onBind(bind));
    }
}
