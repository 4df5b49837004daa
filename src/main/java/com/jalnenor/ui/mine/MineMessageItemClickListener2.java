/*
 * Opens the chat screen for a tapped conversation, passing the friend's phone number, name, image
 * URL and id as extras.
 */
package com.jalnenor.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.im.MessageActivity;

class MineMessageItemClickListener2 implements AdapterView.OnItemClickListener {
	final MineMessage activity;

	MineMessageItemClickListener2(MineMessage minemessage) {
		activity = minemessage;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position indexes messages directly, so the list must match the adapter rows.
		intent.putExtra("cphonenum", activity.messages.get(position).getFriendPhoneNumber());
		intent.putExtra("cname", activity.messages.get(position).getFriendName());
		intent.putExtra("cimageurl", activity.messages.get(position).getFriendImg());
		intent.putExtra("cid", activity.messages.get(position).getFriendId());
		// cxmppkey is always "1" and does not depend on the tapped row.
		intent.putExtra("cxmppkey", "1");
		activity.startActivityForIntent(MessageActivity.class, intent);
	}
}
