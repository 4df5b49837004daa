/*
 * Opens DiscussActivity for the announcement at a fixed list position, passing its id as the "ID"
 * extra and playing the left_in/left_out transition. The position is captured when the listener is
 * built, so the click reads whatever item sits there in the adapter's list at that moment.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.campusbbs.DiscussActivity;

class DiscussClickListener implements View.OnClickListener {
    final HallAnnouncementAdapter adapter;
    final int position;

    DiscussClickListener(HallAnnouncementAdapter hallAnnouncementAdapter, int position) {
        adapter = hallAnnouncementAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent openIntent = new Intent(adapter.activity, DiscussActivity.class);
        openIntent.putExtra("ID", adapter.announcements.get(position).getID());
        adapter.activity.startActivity(openIntent);
        // Called right after startActivity so the custom transition applies to that launch.
        adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
