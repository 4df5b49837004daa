/*
 * Click handler on the friend page that opens ReleaseActivity with the extras title "发布",
 * write_button "2" and sign "10".
 */
package com.jalnenor.ui.mine;

import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.findoldgoods.ReleaseActivity;

class PublishClickListener implements View.OnClickListener { // 发布
	final FriendPageActivity activity;

	PublishClickListener(FriendPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("title", "发布");
		intent.putExtra("write_button", "2");
		intent.putExtra("title", "发布");
		intent.putExtra("sign", "10");
		activity.startActivityForIntent(ReleaseActivity.class, intent);
	}
}
