/*
 * Timer tick for the countdown: it posts message 1 to the activity's handler and then lowers the
 * shared counter by one.
 */
package com.jalnenor.ui.login;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final ChangePwdActivity activity;
	
	CountdownTask(ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
		activity.countdown--;
	}
}
