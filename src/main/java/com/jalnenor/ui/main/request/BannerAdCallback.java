/*
 * Parses the banner ad response with Gson into a list of AdvertiseBean and forwards it to the
 * given handler as message 5. Any state other than "0", and any failure, produce no message at
 * all.
 */
package com.jalnenor.ui.main.request;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.jalnenor.bean.Advertise.AdvertiseBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;

import java.util.ArrayList;

final class BannerAdCallback implements ResultCallback {

        final Handler handler;

        BannerAdCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void success(String state, String result) {
            // state must be non-null; a null throws here before any parsing.
            if (state.equals("0")) {
                Gson gson = new Gson();
                DebugLog.info("loadBannerAd", result);
                ArrayList<AdvertiseBean> listBeans = gson.fromJson(result,
                        new BannerAdTypeToken(BannerAdCallback.this).getType());
                Message bannerMsg = handler.obtainMessage();
                bannerMsg.obj = listBeans;
                bannerMsg.what = 5;
                handler.sendMessage(bannerMsg);
            }
        }

        @Override
        public void fail() {

        }
    }
