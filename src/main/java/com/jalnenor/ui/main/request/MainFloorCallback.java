/*
 * Reads a main-floor reply into a MainFloorBean and posts its inner list of floor data to the
 * Handler as message 7. Failures and nonzero codes post nothing.
 */
package com.jalnenor.ui.main.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.jalnenor.bean.MainFloorBean;
import com.jalnenor.bean.MainFloorData;
import com.jalnenor.callback.ResultCallback;

import java.util.ArrayList;

/**
 * Callback for main floor request.
 */
final class MainFloorCallback implements ResultCallback {

    private final Handler handler;

    MainFloorCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void fail() {
    }

    @Override
    public void success(String code, String result) {
        if ("0".equals(code)) {
            Gson gson = new Gson();

            // The reply is a wrapper object rather than a bare array, so only getList() is sent.
            // The cast restates the generic type that MainFloorType already carries.
            ArrayList<MainFloorData> adTitles = ((MainFloorBean<MainFloorData>) gson.fromJson(result,
                    new MainFloorType().getType())).getList();

            Message msg = this.handler.obtainMessage();
            msg.obj = adTitles;
            msg.what = 7;
            this.handler.sendMessage(msg);
        }
    }
}
