/*
 * Reacts to connectivity broadcasts by asking CoreService to refresh its network type whenever the
 * broadcast does not report lost connectivity.
 */
package com.jalnenor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CoreNetworkReceiver extends BroadcastReceiver {
    final CoreService    service;


    CoreNetworkReceiver(CoreService coreService) {
        this.service = coreService;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing 'noConnectivity' extra defaults to false, so the refresh still runs.
        if (!intent.getBooleanExtra("noConnectivity", false)) {
            this.service.getNetworkType();
        }

    }
}
