/*
 * Toggles an announcement row's content between two lines and unlimited lines, swapping the arrow
 * icon to match. Each listener keeps its own flag, which starts true, so the first click shows the
 * full text and the next one folds it back. Every click also clears the item's exit flag and
 * stores the item back at its position.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.HallAnnouncement;

class ExpandToggleClickListener implements View.OnClickListener {
    final HallAnnouncementAdapter adapter;
    final HallAnnouncementAdapter.HallViewHolder holder;
    final int position;
    /**
     * True means the next click unfolds the text to unlimited lines; false means it folds back to
     * two.
     */
    private boolean expanded;

    ExpandToggleClickListener(HallAnnouncementAdapter hallAnnouncementAdapter, int position,
                              HallAnnouncementAdapter.HallViewHolder hallViewHolder) {
        adapter = hallAnnouncementAdapter;
        this.position = position;
        holder = hallViewHolder;
        expanded = true;
    }

    @Override
    public void onClick(View v) {
        HallAnnouncement announcement = adapter.announcements.get(position);
        // The same object is set back at the same index, so the list keeps the cleared flag for
        // later binds.
        announcement.setExit(false);
        adapter.announcements.set(position, announcement);
        if (expanded) {
            holder.content.setMaxLines(Integer.MAX_VALUE);
            holder.listDown.setBackgroundResource(R.drawable.list_up);
            expanded = false;
            return;
        }
        holder.content.setMaxLines(2);
        holder.listDown.setBackgroundResource(R.drawable.list_down);
        expanded = true;
    }
}
