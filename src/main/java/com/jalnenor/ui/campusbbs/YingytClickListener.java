/*
 * Click handler for CampusYingytActivity that opens MoreAttentionActivity with the hall ID as an
 * int extra "id". It does nothing while hall is null, and a non-numeric ID makes Integer.parseInt
 * throw.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;

class YingytClickListener implements View.OnClickListener {
    final CampusYingytActivity activity;

    YingytClickListener(CampusYingytActivity activity) {
        this.activity = activity;
    }

    @Override
        public void onClick(View v) {
                if (activity.hall != null) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("id", Integer.parseInt(activity.hall.getID()));
                    activity.startActivityForIntent(MoreAttentionActivity.class, mIntent);
                }
                }
    }
