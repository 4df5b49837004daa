/*
 * Confirm button of the delete dialog: it removes the record from stored chat history for the own
 * and contact phone pair, then from the activity's displayed list.
 */
package com.jalnenor.ui.im;

import android.view.View;

import com.jalnenor.service.ChatManager;

//删除聊天记录监听事件
class DeleteConfirmListener2 implements View.OnClickListener{
	final ChatRecordItemClickListener parent;
	
	DeleteConfirmListener2(ChatRecordItemClickListener listener){
		this.parent = listener;
	}
	@Override
	public void onClick(View v) {
		// 删除聊天记录
		ChatManager.getInstance(this.parent.chatActivity).deleteRecord(
				this.parent.chatActivity.userPhone, this.parent.chatActivity.contactPhone, this.parent.chatRecord);
		this.parent.chatActivity.removeRecord(this.parent.chatRecord);
	}
}
