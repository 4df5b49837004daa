/*
 * Closes the chat activity's current dialog on click; the null check makes a click with no dialog
 * open do nothing.
 */
package com.jalnenor.ui.im;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
	final ChatMainActivity chatActivity;
	
	DismissClickListener(ChatMainActivity chatMainActivity){
		this.chatActivity = chatMainActivity;
	}
	
	@Override
	public void onClick(View v) {
		if(this.chatActivity.dialog!=null){
			this.chatActivity.dialog.dismiss();
		}
	}
}
