/*
 * Binding callback for the push service bound in SettingsFragment.initViews: it stores the
 * binder's IPushService proxy in the fragment on connect and clears it on disconnect.
 */
package com.jalnenor.ui.settings;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalnenor.log.DebugLog;
import com.service.pushservice.IPushService;

class PushServiceConnection implements ServiceConnection {
	final SettingsFragment owner;
	PushServiceConnection(SettingsFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
		DebugLog.debug(owner.logTag, "onServiceDisconnected");
		// With the field null, PushSwitchListener skips all remote calls until the service
		// reconnects.
		owner.pushService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		DebugLog.debug(owner.logTag, "onServiceConnected");
		owner.pushService = IPushService.Stub.asInterface(service);
	}
}
