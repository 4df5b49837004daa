/*
 * On each connectivity-change broadcast, this refreshes MessageService's ConnectivityManager and
 * active NetworkInfo. It classifies the available network and stores a string code for that class
 * through the application's setUserId.
 */
package com.jalnenor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.text.TextUtils;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.AppUtil;

class MessageNetworkReceiver extends BroadcastReceiver {
    final MessageService    service;

    MessageNetworkReceiver(MessageService messageService) {
        this.service = messageService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
            DebugLog.debug("mark", "网络状态已经改变");
            this.service.connectivityManager = ((ConnectivityManager) this.service.getSystemService(Context.CONNECTIVITY_SERVICE));
            this.service.networkInfo = this.service.connectivityManager.getActiveNetworkInfo();
            // With no active or available network, only a log line is written and the stored code
            // stays as it was.
            if (this.service.networkInfo != null && this.service.networkInfo.isAvailable()) {
                String excuteNetworkName = this.service.networkInfo.getTypeName();
                // Network class: 4 for WiFi, 3 for fast mobile without a proxy, 2 for slow mobile
                // without a proxy, 1 for mobile with a default proxy host, 0 for any other type
                // name.
                int type = 0;
                if (excuteNetworkName.equalsIgnoreCase("WIFI")) {
                    type = 4;
                } else if (excuteNetworkName.equalsIgnoreCase("MOBILE")) {
                    if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                        if (AppUtil.isFastNetworkType(context)) {
                            type = 3;
                        } else {
                            type = 2;
                        }
                    } else {
                        type = 1;
                    }
                }
                // Only classes 2, 3 and 4 change the stored value, to "1", "2" and "3"; classes 0
                // and 1 keep the previous value. For example, WiFi gives type 4, which stores "3".
                if (type == 2) {
                    this.service.app.setUserId("1");
                } else if (type == 3) {
                    this.service.app.setUserId("2");
                } else if (type == 4) {
                    this.service.app.setUserId("3");
                }
                DebugLog.debug("mark", "当前网络名称：" + excuteNetworkName);
            } else {
                DebugLog.debug("mark", "没有可用网络");
            }
        }
    }
}
