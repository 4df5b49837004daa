/*
 * Runnable posted from HallAnnouncementAdapter.getView. Once the content TextView has a layout, it
 * decides whether the expand arrow shows and records the result in the announcement's type: 1 when
 * text is or may be hidden, 2 when it all fits. It changes the shared HallAnnouncement and stores
 * it back at the same index, so the type carries over to later binds of that position.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.HallAnnouncement;
import com.jalnenor.log.DebugLog;

class TextLinesChecker implements Runnable {
    final HallAnnouncementAdapter adapter;
    final HallAnnouncementAdapter.HallViewHolder holder;
    final int position;

    TextLinesChecker(HallAnnouncementAdapter hallannouncementadapter, HallAnnouncementAdapter.HallViewHolder hallviewholder, int position) {
        adapter = hallannouncementadapter;
        holder = hallviewholder;
        this.position = position;
    }

    @Override
    public void run() {
        int lineEnd = 0;
        Layout layout = null;
        try {
            layout = holder.content.getLayout();
            // getLineEnd(1) is the character offset where the second line ends. If the layout is
            // missing or the call throws, lineEnd stays 0.
            lineEnd = layout.getLineEnd(1);
        } catch (Exception e) {
        }
        // fall back to the end of the first line when the text has only one line
        if (lineEnd == 0 && layout != null)
            try {
                lineEnd = layout.getLineEnd(0);
            } catch (Exception e) {

            }
        HallAnnouncement announcement = adapter.announcements.get(position);
        // The full content length is compared with the number of characters that fit on the shown
        // lines.
        int length = announcement.getCONTENT().length();
        DebugLog.info("tag", "1234567----" + holder.content.getLineCount() + "-|---|-" + lineEnd + "-|---|-" + length + "+++" + position);
        // More than two lines always means capping to two with an ellipsis, showing the arrow and
        // setting type 1, whatever the previous type was.
        if (holder.content.getLineCount() > 2) {
            holder.content.setMaxLines(2);
            holder.content.setEllipsize(TextUtils.TruncateAt.END);
            holder.listDown.setBackgroundResource(R.drawable.list_down);
            holder.listDown.setVisibility(View.VISIBLE);
            announcement.setType(1);
            adapter.announcements.set(position, announcement);
        } else if (holder.content.getLineCount() <= 2 && holder.content.getLineCount() > 0) {
            if (announcement.getType() == 0
                    || announcement.getType() == 2) {
                if (length > lineEnd) {
                    holder.listDown.setVisibility(View.VISIBLE);
                    announcement.setType(1);
                } else {
                    holder.listDown.setVisibility(View.INVISIBLE);
                    announcement.setType(2);
                }
            } else {
                holder.listDown.setVisibility(View.VISIBLE);
                announcement.setType(1);
            }
            adapter.announcements.set(position, announcement);
        }
    }
}
