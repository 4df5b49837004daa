/*
 * Opens the timetable introduction screen for the tapped result, passing that row's "ID" as the
 * "timetableid" extra.
 */
package com.jalnenor.ui.timetable;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 搜索结果列表项点击监听，跳转课表详情 */
class SearchResultItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TimeTableSearchActivity activity;

    SearchResultItemClickListener(TimeTableSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes results directly, so results must line up with the rows the list
        // shows.
        intent.putExtra("timetableid", activity.results.get(position).get("ID"));
        activity.startActivityForIntent(TimetableIntroductionActvity.class, intent);
    }
}
