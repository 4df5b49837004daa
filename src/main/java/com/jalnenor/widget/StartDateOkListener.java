package com.jalnenor.widget;

import android.os.Message;
import android.view.View;

import com.jalnenor.util.AppUtil;

class StartDateOkListener implements View.OnClickListener {

    final DialogManager owner;

    StartDateOkListener(DialogManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(View v) {
        // The picker starts on today, so an unchanged picker confirms today's date.
        String date = owner.selectedDate != null ? owner.selectedDate : AppUtil.getTodayDate();
        if (owner.handler != null) {
            Message msg = new Message();
            // what 1 carries the start date, what 2 the end date, in obj as "yyyy-MM-dd".
            msg.what = owner.isStartDateSelect ? 1 : 2;
            msg.obj = date;
            owner.handler.sendMessage(msg);
        }
        // Cleared so the next picker, which opens on today again, does not confirm this date.
        owner.selectedDate = null;
        owner.dialog.dismiss();
        owner.dialog.cancel();
    }
}
