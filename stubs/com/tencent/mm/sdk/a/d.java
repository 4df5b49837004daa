/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served to this build, under
 * the shortened names the app's code imports. Written for this project from the way its code calls
 * the SDK (ui/hotsell/WeiBoShareNewActivity); not the SDK's own code. A plain stand-in: WeChat
 * is never installed here, so nothing is ever sent.
 * d: makes the API object; a(context, appId, checkSignature).
 */
package com.tencent.mm.sdk.a;

import android.content.Context;

public final class d {

    private d() {
    }

    public static b a(Context context, String appId, boolean checkSignature) {
        return new b() {
            @Override
            public boolean a(String id) {
                return false;
            }

            @Override
            public boolean a() {
                return false;
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public boolean a(c.a request) {
                return false;
            }
        };
    }
}
