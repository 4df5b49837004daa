/*
 * Decides, once the content text has been laid out, whether a row's content is clamped to two
 * lines with an expand arrow. getView registers one listener per bind and removes the previous
 * one. The item's isExit flag marks it as not yet measured, and clearing it makes later layout
 * passes do nothing for that item.
 */
package com.jalnenor.ui.attention.adapter;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.HallAnnouncement;
import com.jalnenor.log.DebugLog;

class AnnouncementLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AnnouncementAdapter adapter;
	final AnnouncementAdapter.AnnouncementViewHolder holder;
	final int position;

	AnnouncementLayoutListener(AnnouncementAdapter adapter, AnnouncementAdapter.AnnouncementViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onGlobalLayout() {
		DebugLog.info("tag", "1234567----"+holder.contentText.getLineCount()+"+++"+position);
		// 判断TextView是否显示完全
		if (adapter.announcements.get(position).isExit()) {
			// 内容输入行数大于2
			if (holder.contentText.getLineCount() > 2 || isEllipsized()) {
				// When there are more than two lines, or the last line is already cut short by an
				// ellipsis, the text is clamped to two lines ending in an ellipsis. The down arrow
				// is shown and isExit is cleared, so the clamp happens once.
				holder.contentText.setMaxLines(2);
				holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
				holder.expandImage.setBackgroundResource(R.drawable.list_down);
				holder.expandImage.setVisibility(View.VISIBLE);
				HallAnnouncement temp = adapter.announcements.get(position);
				temp.setExit(false);
				adapter.announcements.set(position, temp);
			}
			// 内容输入行数小于等于2
			else if (holder.contentText.getLineCount() <= 2 && holder.contentText.getLineCount() > 0) {
				// One or two lines fit, so the arrow is hidden. At 0 lines the text is not laid
				// out yet, so isExit stays set and a later layout pass retries.
				holder.expandImage.setVisibility(View.INVISIBLE);
				HallAnnouncement temp = adapter.announcements.get(position);
				temp.setExit(false);
				adapter.announcements.set(position, temp);
			}
		}
	}

	/**
	 * True when the last line has ellipsized characters. For example, text already held to 2 lines
	 * reports 2 lines, but the second one is truncated.
	 */
	private boolean isEllipsized() {
		Layout layout = holder.contentText.getLayout();
		int lines = holder.contentText.getLineCount();
		return layout != null && lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
	}
}
