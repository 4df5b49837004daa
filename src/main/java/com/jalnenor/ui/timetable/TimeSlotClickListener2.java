/*
 * Opens the week dialog for one row of the new-timetable list, then records in that row's map that
 * it has been opened once.
 */
package com.jalnenor.ui.timetable;

import android.view.View;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;

import java.util.Map;

class TimeSlotClickListener2 implements View.OnClickListener {
    final NewTimeTableActivity.TableAdapter owner;
    final int position;
    final NewTimeTableActivity.RowHolder item;
    final int index;

    TimeSlotClickListener2(NewTimeTableActivity.TableAdapter tableAdapter, int position, NewTimeTableActivity.RowHolder courseRowHolder, int index) {
        this.owner = tableAdapter;
        this.position = position;
        this.item = courseRowHolder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Map map = (Map) this.owner.activity.tableRows.get(this.position);
        TextView number = (TextView) v.findViewById(R.id.zhou_number_name);
        DebugLog.info("timetable", number.getText().toString());
        // The isFrist value starts as the string "true" and becomes Boolean false after the first
        // click, so toString followed by parseBoolean reads both forms.
        this.owner.activity.showWeekDialog(Boolean.parseBoolean(map.get("isFrist").toString()), this.item.weekText, this.index, number.getText().toString(), Integer.parseInt(map.get("number").toString()));
        map.put("isFrist", false);
        this.owner.activity.tableRows.set(this.position, map);
    }
}
