package com.jalnenor.ui.timetable;

import android.view.KeyEvent;
import android.widget.TextView;

/** 搜索输入框编辑动作监听 */
class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final TimeTableSearchActivity activity;

    SearchEditorActionListener(TimeTableSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Any editor action sends a request, except the Enter key that the editor replays after an
     * unconsumed action (FLAG_EDITOR_ACTION), which would request the same page twice. Returning
     * false leaves the action unconsumed, so its default handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && (event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0) {
            return false;
        }
        activity.requestData();
        return false;
    }
}
