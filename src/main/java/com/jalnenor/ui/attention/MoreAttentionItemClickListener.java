package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MoreAttentionItemClickListener implements AdapterView.OnItemClickListener {

    final CampusGroupOther activity;

    MoreAttentionItemClickListener(CampusGroupOther activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only position 5 opens MoreAttention, for the loaded hall's id as HallDetailClickListener
        // does; clicks at other positions do nothing.
        if (position == 5 && activity.hall != null) {
            Intent intent = new Intent();
            intent.putExtra("id", Integer.parseInt(activity.hall.getID()));
            activity.startActivityForIntent(MoreAttention.class, intent);
        }
    }
}
