/*
 * Handles the search key on the add-class screen's search field. It acts on the field chosen by
 * selectedIndex: 1 for faculty, 2 for major and 3 for class; any other index does nothing.
 */
package com.jalnenor.ui.timetable;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener2 implements
		TextView.OnEditorActionListener {
	final TimeTableddClassActivity activity;

	SearchEditorActionListener2(
			TimeTableddClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The Enter key that the editor replays after an unconsumed action (FLAG_EDITOR_ACTION)
		// was already handled as that action.
		if (event != null && (event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0) {
			return false;
		}
		// Empty text clears the chosen field's label and closes the add dialog instead of running
		// a search.
		if (activity.searchEdit.getText().toString().equals("")) {
			if (activity.selectedIndex == 1) {
				activity.facultyText.setText("");
			} else if (activity.selectedIndex == 2) {
				activity.majorText.setText("");
			} else if (activity.selectedIndex == 3) {
				activity.classText.setText("");
			}
			activity.getAddDialog().dismiss();
		} else {
			if (activity.selectedIndex == 1) {
				activity.searchFaculty();
			} else if (activity.selectedIndex == 2) {
				activity.searchMajor();
			} else if (activity.selectedIndex == 3) {
				activity.searchClass();
			}
		}
		// Returning false leaves the action unconsumed, so the system may still apply its default
		// behaviour for that action.
		return false;
	}
}
