/*
 * Tracks the binding to the push service. On connect it wraps the binder in the IPushService
 * interface and stores it on SettingsActivity, and on disconnect it sets that field back to null.
 * PushToggleListener checks the field for null before each remote call.
 */
package com.jalnenor.ui.settings;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalnenor.log.DebugLog;
import com.service.pushservice.IPushService;

class PushServiceConnection2 implements ServiceConnection {
    final SettingsActivity activity;

    PushServiceConnection2(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        DebugLog.debug(this.activity.TAG, "onServiceConnected");
        this.activity.pushService = IPushService.Stub.asInterface(iBinder);
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        DebugLog.debug(this.activity.TAG, "onServiceDisconnected");
        this.activity.pushService = null;
    }
}
