package com.jalnenor.ui.attention;

import android.view.View;
import android.widget.AdapterView;

class MoreAttentionItemClickListener implements AdapterView.OnItemClickListener {

    final CampusGroupOther activity;

    MoreAttentionItemClickListener(CampusGroupOther activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only position 5 opens MoreAttention; clicks at other positions do nothing.
        if (position == 5) {
            activity.startActivityForNoIntent(MoreAttention.class);
        }
    }
}
