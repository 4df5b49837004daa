/*
 * First step of a resend in the message screen: it closes the message dialog and opens a confirm
 * prompt, whose callback, ResendConfirmListener, does the actual resend.
 */
package com.jalnenor.ui.im;

import android.view.View;

import com.jalnenor.bean.message.Message;
import com.jalnenor.util.DialogUtil;

//确认后重发消息
class ResendClickListener2 implements View.OnClickListener{

	final MessageActivity activity;
	final Message message;
	
	ResendClickListener2(MessageActivity messageActivity, Message message){
		this.activity = messageActivity;
		this.message = message;
	}
	
    @Override
    public void onClick(View v) {
	this.activity.messageDialog.dismiss();
	DialogUtil.showConfirm(this.activity, "提示", "确定重新发送消息?",
		new ResendConfirmListener(this)).show();
    };
}
