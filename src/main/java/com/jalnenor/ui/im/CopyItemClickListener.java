/*
 * Copies the text content of one chat record to the clipboard on a tap at any position in the
 * list, then closes the activity's shared dialog.
 */
package com.jalnenor.ui.im;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.dao.ChatRecord;

//复制聊天内容
class CopyItemClickListener implements AdapterView.OnItemClickListener{
	final ChatMainActivity chatActivity;
	final ChatRecord chatRecord;
	
	CopyItemClickListener(ChatMainActivity chatMainActivity, ChatRecord chatRecord){
		this.chatActivity = chatMainActivity;
		this.chatRecord = chatRecord;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		//复制文本
		this.chatActivity.clipboardManager.setText(this.chatRecord.getContent());
		this.chatActivity.dialog.dismiss();
	}
}
