/*
 * Resends one chat record through the chat activity on click, then closes the open dialog if there
 * is one. The resend runs even when no dialog is showing.
 */
package com.jalnenor.ui.im;

import android.view.View;

import com.jalnenor.dao.ChatRecord;

class ResendClickListener implements View.OnClickListener{
	final ChatMainActivity chatActivity;
	final ChatRecord chatRecord;
	
	ResendClickListener(ChatMainActivity chatMainActivity, ChatRecord chatRecord){
		this.chatActivity = chatMainActivity;
		this.chatRecord = chatRecord;
	}
	
	public void onClick(View v) {
		//重发
		this.chatActivity.resendMessage(this.chatRecord);
		if(this.chatActivity.dialog!=null){
			this.chatActivity.dialog.dismiss();
		}
	};
}
