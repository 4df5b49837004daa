/*
 * Re-binds the local news list when LocalNewsFragment sends message 1001. It hands the shared
 * newsList to the adapter, building the adapter first if it is missing, and sets it on the list
 * again. Other codes are ignored.
 */
package com.jalnenor.ui.newstory;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.ui.newstory.adapter.SchoolNewsAdapter;

class LocalNewsHandler extends Handler {
	final LocalNewsFragment owner;
	LocalNewsHandler(LocalNewsFragment owner) {
		this.owner=owner;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001: // 重新设置Adapter

			if (owner.adapter == null) {
				owner.adapter = new SchoolNewsAdapter(owner.getActivity());
				owner.adapter.setNewsList(owner.newsList);
				owner.listView.setAdapter(owner.adapter);
			} else {
				owner.adapter.setNewsList(owner.newsList);
				owner.listView.setAdapter(owner.adapter);
			}
			break;

		default:
			break;
		}
	}
}
