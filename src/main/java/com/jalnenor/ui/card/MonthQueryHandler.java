/*
 * Writes a picked date into the month query screen: what 1 sets the start view and what 2 the end
 * view. msg.obj is cast to String before the switch, so every message must carry a String or null.
 */
package com.jalnenor.ui.card;

import android.os.Handler;
import android.os.Message;

/**
 * 月查询，更新查询时间
 */
class MonthQueryHandler extends Handler {
    final CardMonthQueryActivity activity;

    MonthQueryHandler(CardMonthQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String time = (String) msg.obj;
        switch (msg.what) {
            case 1:
                activity.startTimeView.setText(time);
                break;
            case 2:
                activity.endTimeView.setText(time);
                break;
        }
    }
}
