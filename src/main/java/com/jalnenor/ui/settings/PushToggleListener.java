/*
 * Reacts to the push switch. Turning it on registers the phone number, screen size and package
 * name, plus the app icon, with the push service. Turning it off deletes the package's data there.
 * The switch state is then applied and saved as the isOpen preference, whatever the service
 * outcome.
 */
package com.jalnenor.ui.settings;

import android.widget.CompoundButton;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.AppConfig2;
import com.jalnenor.util.SaveUtils;

class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    PushToggleListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        try {
            DebugLog.error("shz", "mobile = " + this.activity.phoneNumber);
            DebugLog.error("shz", "(mPushService != null) = " + (this.activity.pushService != null));
            if (isChecked) {
                // Registration needs both a non-empty phone number and a connected service;
                // otherwise nothing is sent and only the preference is saved.
                if (!"".equals(this.activity.phoneNumber) && this.activity.pushService != null) {
                    this.activity.pushService.savaData(this.activity.phoneNumber, this.activity.screenSize, AppConfig2.emptyString, AppConfig2.pageSize, this.activity.baseApplication.getPackageName());
                    this.activity.pushService.saveClientAppIconId(this.activity.baseApplication.getPackageName(), R.drawable.app_icon);
                }
            } else if (this.activity.pushService != null) {
                this.activity.pushService.deleteData(this.activity.baseApplication.getPackageName());
            }
        } catch (Exception e) {
            // Any exception from the remote calls is logged and swallowed, so the switch state is
            // still saved below.
            DebugLog.error("shz", "mobile = error ");
        }
        this.activity.pushSwitch.setChecked(isChecked);
        SaveUtils.putShareValue(this.activity.getSelfActivity(), "isOpen", Boolean.valueOf(isChecked));
    }
}
