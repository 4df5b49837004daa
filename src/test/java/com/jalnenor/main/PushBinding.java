package com.jalnenor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.service.pushservice.PushServiceMzone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric binds no service by itself: it hands a null binder to the connection. A logged-in start
 * binds the app's own push service (PushServiceHelper), so its real binder is registered here first,
 * as a device would give it.
 */
final class PushBinding {

    private PushBinding() {
    }

    static void register() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.service.pushservice.ITestServiceMzone").setPackage(app.getPackageName());
        PushServiceMzone service = Robolectric.buildService(PushServiceMzone.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, PushServiceMzone.class), service.onBind(bind));
    }
}
