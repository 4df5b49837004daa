/*
 * Screen built from the mine_msg_other layout. Its chat view is the only view wired here, and
 * OthersChatClickListener handles it, holding this activity.
 */
package com.jalnenor.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.UserBean;
import com.jalnenor.ui.BaseActivity;

public class OthersActivity extends BaseActivity {
	UserBean user;
	boolean loaded = false;
	private TextView chatText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mine_msg_other);
		this.chatText = (TextView) findViewById(R.id.chat);
		chatText.setOnClickListener(new OthersChatClickListener(this));
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return OthersActivity.this;
	}

}
