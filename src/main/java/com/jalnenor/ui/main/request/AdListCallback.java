/*
 * Turns a successful ad-list reply into a list of ad beans with Gson and posts it to the given
 * Handler as message 6. Failures and nonzero codes post nothing.
 */
package com.jalnenor.ui.main.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.jalnenor.bean.Advertise.YingXiaoAdbean;
import com.jalnenor.callback.ResultCallback;

import java.util.ArrayList;

/**
 * Callback for ad list request.
 */
final class AdListCallback implements ResultCallback {

    private final Handler handler;

    AdListCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void fail() {
    }

    @Override
    public void success(String code, String result) {
        if (code.equals("0")) {
            Gson gson = new Gson();

            // AdListType carries the full generic list type, so Gson builds ad beans rather than
            // untyped maps.
            ArrayList<YingXiaoAdbean> list = gson.fromJson(result, new AdListType().getType());

            Message msg = this.handler.obtainMessage();
            msg.obj = list;
            msg.what = 6;
            this.handler.sendMessage(msg);
        }
    }
}
