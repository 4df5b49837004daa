/*
 * Handles the month query screen's buttons. OK runs queryByDate, and both time fields open the
 * same date picker, flagged true for the start time and false for the end time. The picker reports
 * back through the activity's handler.
 */
package com.jalnenor.ui.card;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.widget.DialogManager;

class MonthQueryClickListener implements View.OnClickListener {
    final CardMonthQueryActivity activity;

    MonthQueryClickListener(CardMonthQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                activity.queryByDate();
                break;
            case R.id.start_time_value:
                DialogManager.getInstance().showStartDatePicker(activity.handler, activity.context, true);
                break;
            case R.id.end_time_value:
                DialogManager.getInstance().showStartDatePicker(activity.handler, activity.context, false);
                break;
        }
    }
}
