/*
 * Click handler that opens MoreAttention for the loaded hall, passing its ID parsed to int as the
 * "id" extra; before a hall is loaded the click does nothing.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;

class HallDetailClickListener implements View.OnClickListener {

    final CampusGroupOther activity;

    HallDetailClickListener(CampusGroupOther activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hall != null) {
            Intent intent = new Intent();
            intent.putExtra("id", Integer.parseInt(activity.hall.getID()));
            activity.startActivityForIntent(MoreAttention.class, intent);
        }
    }
}
