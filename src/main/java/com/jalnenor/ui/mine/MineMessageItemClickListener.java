package com.jalnenor.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.bean.message.NewMessage;
import com.jalnenor.ui.im.MessageActivity;

class MineMessageItemClickListener implements AdapterView.OnItemClickListener {
	final MineMessageSearchActivity activity;

	MineMessageItemClickListener(MineMessageSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> pareadapterView, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("cphonenum",
		        ((NewMessage) activity.searchResults.get(position)).getFriendPhoneNumber());
		intent.putExtra("cname",
		        ((NewMessage) activity.searchResults.get(position)).getFriendName());
		intent.putExtra("cimageurl",
		        ((NewMessage) activity.searchResults.get(position)).getFriendImg());
		intent.putExtra("cid",
		        ((NewMessage) activity.searchResults.get(position)).getFriendId());
		intent.putExtra("cxmppkey", "1");
		activity.startActivityForIntent(MessageActivity.class, intent);
	}
}
