/*
 * Handles a tap on a row's cancel button by opening a confirmation dialog; the adapter and
 * position it holds are read by DeleteConfirmCallback once the user confirms.
 */
package com.jalnenor.ui.mine.adapter;

import android.view.View;

import com.jalnenor.util.DialogUtil;

class DeleteClickListener implements View.OnClickListener {
	final int position;
	final  AttentionAdapter adapter;
	
	DeleteClickListener(AttentionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	
	@Override
	public void onClick(View v) {
		
		
		
		DialogUtil.ClickCallback callback = new DeleteConfirmCallback(this);
		DialogUtil.createAttentionDialog(adapter.context, "", "您确认取消关注吗？", callback).show();;
		
	}
	
	
}
