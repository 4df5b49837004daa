/*
 * Opens an announcement's LINK in MyWebView when its title is tapped, passing the link as "url"
 * and the title as "title". With no list or a blank link, the tap does nothing.
 */
package com.jalnenor.ui.attention.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.CommonUtils;

class AnnouncementLinkClickListener implements View.OnClickListener {
	final AnnouncementAdapter adapter;
	final int position;

	AnnouncementLinkClickListener(AnnouncementAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.announcements != null && !CommonUtils.isBlank(adapter.announcements.get(position).getLINK())) {

			Intent intent = new Intent(adapter.activity, MyWebView.class);
			intent.putExtra("url", adapter.announcements.get(position).getLINK());
			intent.putExtra("title", adapter.announcements.get(position).getTITLE());
			adapter.activity.startActivity(intent);
		}

	}
}
