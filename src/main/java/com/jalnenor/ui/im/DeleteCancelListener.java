/*
 * Cancel button of the delete confirmation: it closes whatever dialog the chat activity currently
 * holds, if any, and deletes nothing.
 */
package com.jalnenor.ui.im;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener{
	final ChatRecordItemClickListener parent;
	
	DeleteCancelListener(ChatRecordItemClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		if (this.parent.chatActivity.dialog != null) {
			this.parent.chatActivity.dialog.dismiss();
		}
	}
}
