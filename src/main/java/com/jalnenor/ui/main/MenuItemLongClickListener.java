/*
 * When any menu item is long-pressed while the activity's loginState is nonzero, starts
 * BusinessCustomActivity for a result with request code 11, first setting the AppUtil clicked flag
 * if it is not set yet.
 */
package com.jalnenor.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.businesscustom.BusinessCustomActivity;
import com.jalnenor.util.AppUtil;

class MenuItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MainActivity activity;

    MenuItemLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        if (activity.loginState != 0) {
            if (!AppUtil.isClicked(activity.getSelfActivity())) {
                AppUtil.markClicked(activity.getSelfActivity());

            }
            Intent intent = new Intent(activity, BusinessCustomActivity.class);
            activity.startActivityForResult(intent, 11);
        }
        // Returning true consumes every long press, so no item click follows it, even when nothing
        // was opened.
        return true;
    }

}
