/*
 * Sends a like request for the announcement at a fixed position, carrying its id and the adapter's
 * userId, through NetClient. LikeResponseCallback handles the reply.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.view.View;

import com.jalnenor.http.NetClient;

import java.util.HashMap;

class LikeClickListener implements View.OnClickListener {
    final HallAnnouncementAdapter adapter;
    final HallAnnouncementAdapter.HallViewHolder holder;
    final int position;

    LikeClickListener(HallAnnouncementAdapter hallAnnouncementAdapter, HallAnnouncementAdapter.HallViewHolder hallViewHolder, int position) {
        adapter = hallAnnouncementAdapter;
        holder = hallViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The like view stays unclickable until the reply arrives. LikeResponseCallback re-enables
        // it on success and on failure, so repeated taps can't send overlapping requests.
        holder.praise.setClickable(false);
        NetClient client = new NetClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", adapter.announcements.get(position).getID());
        hashMap.put("user_id", adapter.userId);
        client.request(adapter.activity, "http://203.0.113.10:8080/campus_app/service.do?key=HallZanUpdate", hashMap,
                new LikeResponseCallback(this));
    }
}
