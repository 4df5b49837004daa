/*
 * Confirms the week grid: it builds a comma-wrapped list of the selected weeks and, unless index
 * is -1, stores it with the current mode in that table row. It then shows the text in the label
 * and closes the dialog.
 */
package com.jalnenor.ui.timetable;

import android.view.View;
import android.widget.TextView;

import com.jalnenor.log.DebugLog;

import java.util.Map;

class WeekSelectClickListener implements View.OnClickListener {
	final NewTimeTableActivity activity;
	final int index;
	final TextView textView;

	WeekSelectClickListener(NewTimeTableActivity activity, int index, TextView textView) {
		this.activity = activity;
		this.index = index;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		activity.tableAdapter.setMode(activity.mode);
		String text = ",";
		DebugLog.info("tag", activity.gridAdapter.getSelectedWeeks().length + "length");
		// Grid week indexes start at 0, so 1 is added to each; for example, selected {0, 2} gives
		// ",1,3,".
		for (int i = 0; i < activity.gridAdapter.getSelectedWeeks().length; i++) {
			text = text + (activity.gridAdapter.getSelectedWeeks()[i] + 1) + ",";
		}
		DebugLog.info("tag", text);

		// With no weeks selected, the text is only ",", which becomes the empty string.
		if (text.length() == 1) {
			text = "";
		}
		if (index != -1) {
			activity.tableRows.get(index).put("zhoushu", text);
			Map<String, Object> map = activity.tableRows.get(index);
			map.put("number", activity.mode);
			activity.tableRows.set(index, map);
		}

		textView.setText(text);
		if (text.length() > 2) {
			textView.setText(text);
		}
		// The section selection is reset to a new 24-element array before the dialog closes.
		activity.selectedSections = new int[24];

		activity.gridDialog.dismiss();
	}
}
