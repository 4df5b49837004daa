/*
 * Stand-in for ShareSDK (cn.sharesdk), which is not served to this build. Written for this
 * project from the way its code calls the SDK; not the SDK's own code. A plain stand-in: there is
 * no sharing or sign-in service behind it, so no platform ever reports a success.
 * PlatformActionListener: hears how a Platform action ended (on the main thread).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
