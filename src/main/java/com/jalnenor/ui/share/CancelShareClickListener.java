/*
 * Back-area handler for the authorization page: reports an authorizing cancel to the saved
 * platform listener if one exists, then finishes the activity with a slide transition.
 */
package com.jalnenor.ui.share;

import android.view.View;

import cn.sharesdk.framework.Platform;

import com.jalnenor.R;

class CancelShareClickListener implements android.view.View.OnClickListener {
	final ShareAdapter adapter;
	final Platform plat;
	CancelShareClickListener(ShareAdapter adapter, Platform plat) {
		this.adapter = adapter;
		this.plat = plat;
	}

	@Override
	public void onClick(View v) {
		if (adapter.backListener != null) {
			adapter.backListener.onCancel(plat, Platform.ACTION_AUTHORIZING);
		}
		adapter.getActivity().finish();
		adapter.getActivity().overridePendingTransition(R.anim.right_in,R.anim.right_out);
		
	}
}
