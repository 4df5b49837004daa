/*
 * Closes the class-number dialog of the timetable screen without changing any selection state.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

/** 节次选择弹窗取消按钮监听 */
class DismissDialogListener implements View.OnClickListener {
    final ShowTimeTableActivity activity;

    DismissDialogListener(ShowTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.classNumberDialog.dismiss();
    }
}
