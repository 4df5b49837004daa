/*
 * Opens the period picker for one course detail row by handing the row holder's sectionText view
 * and the row index to the activity's showClassNumberDialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

/**
 * Opens the period picker dialog for a course detail row
 */
class RowPeriodClickListener implements View.OnClickListener {
    final NewTimeTableActivity.TableAdapter adapter;
    final NewTimeTableActivity.RowHolder period;
    final int index;

    RowPeriodClickListener(NewTimeTableActivity.TableAdapter adapter, NewTimeTableActivity.RowHolder period, int index) {
        this.adapter = adapter;
        this.period = period;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showClassNumberDialog(period.sectionText, index);
    }
}
