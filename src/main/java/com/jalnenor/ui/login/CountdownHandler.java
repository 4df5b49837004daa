/*
 * Main-thread side of the countdown on ChangePwdActivity. CountdownTask posts message 1 on each
 * tick, and this handler either stops the countdown once the counter reaches zero or shows the
 * remaining seconds on the submit button with the disabled background.
 */
package com.jalnenor.ui.login;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.R;

class CountdownHandler extends Handler {

	final ChangePwdActivity activity;
	
	CountdownHandler(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
        // Messages with any other code go only to the base handler.
        switch (msg.what) {
        	case 1:
        		if (activity.countdown <= 0) {
        			activity.stopCountdown();
        		} else {
        			activity.submitButton.setBackgroundResource(R.drawable.btn_login_disable);
        			activity.submitButton.setText(activity.countdown + "s");
        		}
        		break;
        }
        super.handleMessage(msg);
    }
	
}
