/*
 * Applies a school picked in the school dialog. It shows the school's name in schoolSelectText,
 * closes the dialog, points the global AppConfig.interfaceUrl at that school's interface, and
 * stores the school's ID as schoolCode for the cardLogin call in PasswordConfirmListener.
 */
package com.jalnenor.ui.card;

import android.view.View;

import com.jalnenor.storage.AppConfig;

/**
 * Adapter中Item点击事件监听
 */
class SchoolItemClickListener implements View.OnClickListener {
    final CardFragment.SchoolListAdapter schoolDialog;
    final int position;

    SchoolItemClickListener(CardFragment.SchoolListAdapter schoolDialog, int position) {
        this.schoolDialog = schoolDialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        schoolDialog.fragment.schoolSelectText.setText("学校: " + schoolDialog.schoolList.get(position).getSCHOOL_NAME());
        schoolDialog.fragment.schoolDialog.cancel();
        //更新接口地址
        AppConfig.interfaceUrl = schoolDialog.schoolList.get(position).getINTERFACE_URL();
        schoolDialog.fragment.schoolCode = schoolDialog.schoolList.get(position).getID();
    }
}
