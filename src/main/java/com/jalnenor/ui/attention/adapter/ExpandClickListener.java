/*
 * Toggles a row's content between two lines and full length when the arrow is tapped, swapping the
 * arrow between its down and up icons.
 */
package com.jalnenor.ui.attention.adapter;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.HallAnnouncement;

class ExpandClickListener implements View.OnClickListener {
	final AnnouncementAdapter adapter;
	final int position;
	final AnnouncementAdapter.AnnouncementViewHolder holder;

	/**
	 * 标识当前折叠的状态
	 */
	private boolean isCollapsed;

	ExpandClickListener(AnnouncementAdapter adapter, int position, AnnouncementAdapter.AnnouncementViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		isCollapsed = true;
	}

	@Override
	public void onClick(View v) {
		// Clearing isExit first stops AnnouncementLayoutListener from clamping the text back to
		// two lines on the layout pass that this change triggers.
		HallAnnouncement temp = adapter.announcements.get(position);

		temp.setExit(false);
		adapter.announcements.set(position, temp);

		// Every new listener starts collapsed, so the first tap expands and the second collapses
		// again.
		if (isCollapsed) {
			holder.contentText.setMaxLines(Integer.MAX_VALUE);
			holder.expandImage.setBackgroundResource(R.drawable.list_up);
			isCollapsed = false;
		} else {
			holder.contentText.setMaxLines(2);
			holder.expandImage.setBackgroundResource(R.drawable.list_down);
			isCollapsed = true;
		}

	}
}
