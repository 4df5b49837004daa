/*
 * Stand-in for ShareSDK (cn.sharesdk), which is not served to this build. Written for this
 * project from the way its code calls the SDK; not the SDK's own code. A plain stand-in: there is
 * no sharing or sign-in service behind it, so no platform ever reports a success.
 * ShareSDK: the entry point; getPlatform gives one Platform per name until stopSDK.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    /** Drops the platforms (and their listeners); later getPlatform calls make new ones. */
    public static void stopSDK(Context context) {
        synchronized (PLATFORMS) {
            PLATFORMS.clear();
        }
    }

    /** The platform of that name, or null for a null name. */
    public static Platform getPlatform(Context context, String name) {
        if (name == null) {
            return null;
        }
        synchronized (PLATFORMS) {
            Platform platform = PLATFORMS.get(name);
            if (platform == null) {
                platform = new Platform(name);
                PLATFORMS.put(name, platform);
            }
            return platform;
        }
    }
}
