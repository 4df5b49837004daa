/*
 * Opens MoreAttention for the current hall, with its id as an int "id" extra; a click before any
 * hall is loaded does nothing.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;

class MoreAttentionClickListener implements View.OnClickListener {

    final CampusGroup campusGroup;

    MoreAttentionClickListener(CampusGroup campusGroup) {
        this.campusGroup = campusGroup;
    }

    @Override
    public void onClick(View view) {
        if (campusGroup.hall != null) {
            Intent intent = new Intent();
            // getID is a string; a non-numeric id throws here.
            intent.putExtra("id", Integer.parseInt(campusGroup.hall.getID()));
            campusGroup.startActivityForIntent(MoreAttention.class, intent);
        }
    }
}
