/*
 * Opens the chat screen for a tapped search result: it reads the friend's phone number, name,
 * image URL and id from activity.searchResults at the tapped position and passes them to
 * MessageActivity as extras.
 */
package com.jalnenor.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.im.MessageActivity;

class MineMessageItemClickListener implements AdapterView.OnItemClickListener {
	final MineMessageSearchActivity activity;

	MineMessageItemClickListener(MineMessageSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> pareadapterView, View view, int position, long id) {
		Intent intent = new Intent();
		// position indexes searchResults directly, so that list must be the one the adapter shows;
		// SearchTextWatcher hands the same list to the adapter.
		intent.putExtra("cphonenum",
		        activity.searchResults.get(position).getFriendPhoneNumber());
		intent.putExtra("cname",
		        activity.searchResults.get(position).getFriendName());
		intent.putExtra("cimageurl",
		        activity.searchResults.get(position).getFriendImg());
		intent.putExtra("cid",
		        activity.searchResults.get(position).getFriendId());
		// cxmppkey is the constant "1" on this path.
		intent.putExtra("cxmppkey", "1");
		activity.startActivityForIntent(MessageActivity.class, intent);
	}
}
