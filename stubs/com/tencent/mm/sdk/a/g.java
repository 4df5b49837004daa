/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served to this build, under
 * the shortened names the app's code imports. Written for this project from the way its code calls
 * the SDK (ui/hotsell/WeiBoShareNewActivity); not the SDK's own code. A plain stand-in: WeChat
 * is never installed here, so nothing is ever sent.
 * g: web page content of a message; a_3 is the page address.
 */
package com.tencent.mm.sdk.a;

public class g {

    public String a_3;
}
