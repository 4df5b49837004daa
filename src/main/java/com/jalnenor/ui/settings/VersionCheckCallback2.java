/*
 * Response handler for the version check request: success runs the base class's handling, logs the
 * content and passes it to handleVersionResponse, while failures get only the base behaviour.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;

class VersionCheckCallback2 extends DecryptResponseHandler {
	final SettingsFragment owner;
	VersionCheckCallback2(SettingsFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void success(String content, String extra) {
		super.success(content, extra);
		DebugLog.info("content", content);
		owner.handleVersionResponse(content);
	}
}
