/*
 * Posts a phone number as mPhone to a fixed verification endpoint and lets VerifyCallback handle
 * the reply, which re-enables the send view and may notify the given handler.
 */
package com.jalnenor.ui.findoldgoods.verify;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class PhoneVerifier {

    public static void verifyPhone(Context context, String phoneNum, TextView sendTextView,
            Handler handler){
    	String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=verifyCmcc";
    	NetClient client = new NetClient();
    	HashMap<String, Object> params = new HashMap<>();
    	params.put("mPhone", phoneNum);
        // The same send view, handler and context go to the callback, so the caller's handler is
        // what receives the success message.
        client.postJsonEncrypted(context, url, params, new VerifyCallback(sendTextView,
                handler, context));
    }
}
