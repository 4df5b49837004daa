/*
 * Removes the course detail row at the index captured when the listener was made from tableRows.
 * It then resizes listAdd to its content and refreshes the table adapter.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

/**
 * Deletes a course detail row from the table
 */
class DeleteRowClickListener implements View.OnClickListener {
    final NewTimeTableActivity.TableAdapter adapter;
    final int index;

    DeleteRowClickListener(NewTimeTableActivity.TableAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.tableRows.remove(index);
        adapter.activity.new ListHeightMeasurer().setListHeightToContent(adapter.activity.listAdd);
        adapter.activity.tableAdapter.notifyDataSetChanged();
    }
}
