/*
 * Opens MyWebView for the announcement at a fixed position, passing its link as "url" and its
 * title as "title". A click does nothing when the announcement list is null or the link is blank.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.CommonUtils;

class OpenLinkClickListener implements View.OnClickListener {
    final HallAnnouncementAdapter adapter;
    final int position;

    OpenLinkClickListener(HallAnnouncementAdapter hallAnnouncementAdapter, int position) {
        adapter = hallAnnouncementAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The null check comes first, so get(position) is never called on a null list.
        if (adapter.announcements != null && !CommonUtils.isBlank(adapter.announcements.get(position).getLINK())) {
            Intent openIntent = new Intent(adapter.activity, MyWebView.class);
            openIntent.putExtra("url", adapter.announcements.get(position).getLINK());
            openIntent.putExtra("title", adapter.announcements.get(position).getTITLE());
            adapter.activity.startActivity(openIntent);
        }
    }
}
