/*
 * A long press on a conversation shows a confirmation dialog. Confirming deletes that row through
 * MineMessageDeleteConfirmListener.
 */
package com.jalnenor.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.util.DialogUtil;

class MineMessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MineMessage activity;

	MineMessageItemLongClickListener(MineMessage minemessage) {
		activity = minemessage;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DialogUtil.createAttentionDialog(
				activity,
				"提示",
				"您确认要删除这条消息",
				new MineMessageDeleteConfirmListener(this, position)).show();
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}
}
