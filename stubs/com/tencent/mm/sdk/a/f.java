/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served to this build, under
 * the shortened names the app's code imports. Written for this project from the way its code calls
 * the SDK (ui/hotsell/WeiBoShareNewActivity); not the SDK's own code. A plain stand-in: WeChat
 * is never installed here, so nothing is ever sent.
 * f: a message: its content (a), title (b), description (c) and thumbnail bytes (d).
 */
package com.tencent.mm.sdk.a;

public class f {

    public g a;
    public String b;
    public String c;
    public byte[] d;

    public f(g content) {
        this.a = content;
    }
}
