/*
 * Handles a tap in the action list of one chat record's dialog. The tapped position and the
 * record's send state choose between copy, delete and resend, and each branch first dismisses the
 * activity's shared dialog.
 */
package com.jalnenor.ui.im;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.R;
import com.jalnenor.dao.ChatRecord;
import com.jalnenor.widget.CustomDialogBuilder;

//聊天窗口记录列表Item的点击事件
class ChatRecordItemClickListener implements AdapterView.OnItemClickListener{
	
	final ChatMainActivity chatActivity;
	final ChatRecord chatRecord;
	
	ChatRecordItemClickListener(ChatMainActivity chatMainActivity, ChatRecord chatRecord){
		this.chatActivity = chatMainActivity;
		this.chatRecord = chatRecord;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("longclick", "pos:" + position + "-chatRecord.state:"
				+ this.chatRecord.getSendState());
		// Position 0 always copies and position 2 always deletes. Position 1 deletes when the send
		// state is 0, resends when it is 1, and does nothing for any other state.
		if (position == 0) {
			// 复制文本
			this.chatActivity.clipboardManager.setText(this.chatRecord.getContent());
			this.chatActivity.dialog.dismiss();
		} else if (position == 2 || (position == 1 && this.chatRecord.getSendState() == 0)) {// 删除聊天记录
			this.chatActivity.dialog.dismiss();
			CustomDialogBuilder dialog = new CustomDialogBuilder(
					this.chatActivity);
			dialog.setMessage("确认删除该聊天记录？");
			dialog.setTitleDivider(false);
			dialog.setPositiveButton(R.string.ok,
					new DeleteConfirmListener2(this));
			dialog.setNegativeButton(R.string.cancel,
					new DeleteCancelListener(this));
			// Keeping the confirm dialog in the shared field lets DeleteCancelListener dismiss it
			// later.
			this.chatActivity.dialog = dialog.show();
		} else if (position == 1
				&& 1 == this.chatRecord.getSendState()) // 重发
		{
			this.chatActivity.dialog.dismiss();
			this.chatActivity.confirmResend(this.chatRecord);
		}
	}
}
