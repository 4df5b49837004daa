/*
 * Handles the push toggle: turning it on registers this app's phone number, screen size and icon
 * with the push service, and turning it off removes the app's data there. Either way the choice is
 * stored as the "isOpen" preference that initViews reads back.
 */
package com.jalnenor.ui.settings;

import android.widget.CompoundButton;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.AppConfig2;
import com.jalnenor.util.SaveUtils;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener{
	final SettingsFragment owner;
	
	PushSwitchListener(SettingsFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			DebugLog.error("shz", "mobile = " + owner.phoneNumber);
			DebugLog.error("shz", "(mPushService != null) = "
			+ (owner.pushService != null));
			if (isChecked) {
				// Registration needs a phone number from a logged-in user and a bound service;
				// otherwise only the preference is saved.
				if (!"".equals(owner.phoneNumber) && owner.pushService != null) {
					owner.pushService.savaData(owner.phoneNumber, owner.screenSize, AppConfig2.emptyString, AppConfig2.pageSize, owner.application.getPackageName());
					owner.pushService.saveClientAppIconId(owner.application.getPackageName(), R.drawable.app_icon);
				}
			} else {
				if (owner.pushService != null) {
					owner.pushService.deleteData(owner.application.getPackageName());
				}
			}
		} catch (Exception e) {
			// Any remote failure is logged and swallowed, so the switch state and the preference
			// are still saved.
			DebugLog.error("shz", "mobile = error ");
		}
		owner.pushSwitch.setChecked(isChecked);
		SaveUtils.putShareValue(owner.getSelfActivity(), "isOpen", isChecked);
	}

}
