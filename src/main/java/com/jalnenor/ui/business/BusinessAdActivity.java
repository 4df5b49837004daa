/*
 * Shows the business_ad layout and hands its backlayout view to BaseActivity's back(), with no
 * other state or behaviour.
 */
package com.jalnenor.ui.business;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;

public class BusinessAdActivity extends BaseActivity {
	private RelativeLayout backLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_ad);
		backLayout = (RelativeLayout) findViewById(R.id.backlayout);
		back(backLayout);
	}
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

}
