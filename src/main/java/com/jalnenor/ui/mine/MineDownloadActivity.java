/*
 * An activity with no layout or behaviour of its own beyond the BaseActivity hooks it passes
 * through.
 */
package com.jalnenor.ui.mine;

import android.os.Bundle;

import com.jalnenor.ui.BaseActivity;

public class MineDownloadActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
	protected BaseActivity getSelfActivity() {
		return MineDownloadActivity.this;
	}
}
