package com.jalnenor.ui.campusbbs;

import android.view.View;
import android.widget.AdapterView;

class CampusOtherItemClickListener implements AdapterView.OnItemClickListener {
    final CampusOtherActivity activity;

    CampusOtherItemClickListener(CampusOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the item at position 5 opens MoreAttentionActivity; other positions do nothing
        // here.
        if (position == 5) {
            activity.startActivityForNoIntent(MoreAttentionActivity.class);
        }
    }
}
