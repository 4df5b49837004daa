package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CampusOtherItemClickListener implements AdapterView.OnItemClickListener {
    final CampusOtherActivity activity;

    CampusOtherItemClickListener(CampusOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the item at position 5 opens MoreAttentionActivity, with the hall id as the avatar
        // "more" button sends it; other positions do nothing here.
        if (position == 5 && activity.hall != null) {
            Intent intent = new Intent();
            intent.putExtra("id", Integer.parseInt(activity.hall.getID()));
            activity.startActivityForIntent(MoreAttentionActivity.class, intent);
        }
    }
}
