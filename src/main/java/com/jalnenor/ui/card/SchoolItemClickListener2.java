/*
 * Applies a school picked in the school dialog. It shows the name in the label with a prefix, so
 * the label is never blank afterwards, then closes the dialog. Last, it sets the global
 * AppConfig.interfaceUrl and the activity's schoolId, which LoginConfirmListener passes to login.
 */
package com.jalnenor.ui.card;

import android.view.View;

import com.jalnenor.storage.AppConfig;

class SchoolItemClickListener2 implements View.OnClickListener {

    final CardActivity.SchoolListAdapter owner;
    final int position;

    SchoolItemClickListener2(CardActivity.SchoolListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.activity.schoolSelectText.setText("学校: " + owner.schools.get(position).getSCHOOL_NAME());
        owner.activity.schoolDialog.cancel();
        AppConfig.interfaceUrl = owner.schools.get(position).getINTERFACE_URL();
        owner.activity.schoolId = owner.schools.get(position).getID();
    }
}
