/*
 * Stand-in for ShareSDK (cn.sharesdk), which is not served to this build. Written for this
 * project from the way its code calls the SDK; not the SDK's own code. A plain stand-in: there is
 * no sharing or sign-in service behind it, so no platform ever reports a success.
 * Platform: one sharing / sign-in service (e.g. "Renren"). authorize() cannot reach the service,
 * so it reports an error for action ACTION_AUTHORIZING to the listener set at that time (the
 * report is posted to the main thread, so a listener set right after the call hears it).
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoSetting;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The single-sign-on setting (kept; there is no service app to sign in through here). */
    public void SSOSetting(boolean value) {
        this.ssoSetting = value;
    }

    /** Forgets the signed-in account. */
    public void removeAccount() {
        db.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onError(Platform.this, ACTION_AUTHORIZING,
                            new IllegalStateException(name + " sign-in is not available in this build"));
                }
            }
        });
    }
}
