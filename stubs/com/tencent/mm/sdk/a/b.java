/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served to this build, under
 * the shortened names the app's code imports. Written for this project from the way its code calls
 * the SDK (ui/hotsell/WeiBoShareNewActivity); not the SDK's own code. A plain stand-in: WeChat
 * is never installed here, so nothing is ever sent.
 * b: the API object the app talks to WeChat through (made by d.a).
 */
package com.tencent.mm.sdk.a;

public interface b {

    /** Registers the app id with WeChat; true when WeChat took it. */
    boolean a(String appId);

    /** Whether WeChat is installed. */
    boolean a();

    /** Whether the installed WeChat supports this API. */
    boolean b();

    /** Sends a request to WeChat; true when it was handed over. */
    boolean a(c.a request);
}
