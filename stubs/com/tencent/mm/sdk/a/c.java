/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served to this build, under
 * the shortened names the app's code imports. Written for this project from the way its code calls
 * the SDK (ui/hotsell/WeiBoShareNewActivity); not the SDK's own code. A plain stand-in: WeChat
 * is never installed here, so nothing is ever sent.
 * c: the send-message exchange; c.a is the request: a_3 the transaction id, b the message, c the
 * scene (0 a chat, 1 the moments timeline).
 */
package com.tencent.mm.sdk.a;

public final class c {

    private c() {
    }

    public static class a {
        public String a_3;
        public f b;
        public int c;
    }
}
