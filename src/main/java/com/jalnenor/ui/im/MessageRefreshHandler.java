/*
 * On code 1, clears the input box, reloads the messages between the own and friend phone numbers
 * from storage, and redraws the list; other codes are ignored.
 */
package com.jalnenor.ui.im;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.im.util.MessageDao;

class MessageRefreshHandler extends Handler{
	
	final MessageActivity activity;
	
	MessageRefreshHandler(MessageActivity messageActivity){
		this.activity = messageActivity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.activity.inputEdit.setText("");
			DebugLog.info("refreshListViewHandle",this.activity.updateHandler);
			this.activity.messages = MessageDao.findMessages(this.activity.getSelfActivity(),
					this.activity.myPhoneNumber, this.activity.friendPhoneNumber);
			this.activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
