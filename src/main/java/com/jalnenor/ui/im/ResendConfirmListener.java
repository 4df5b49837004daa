/*
 * Confirm callback of the resend prompt: it resends, through its activity, the message that
 * ResendClickListener2 was created for.
 */
package com.jalnenor.ui.im;

import com.jalnenor.util.DialogUtil;

class ResendConfirmListener implements DialogUtil.ClickCallback{
	final ResendClickListener2 parent;
		
	ResendConfirmListener(ResendClickListener2 parent){
		this.parent = parent;
	}
		
	@Override
	public void onClick() {
		this.parent.activity.resendMessage(this.parent.message);
	}
}
