/*
 * Empties the keyword field when clicked; the results already shown stay as they are.
 */
package com.jalnenor.ui.newstory;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	final SchoolNewsSearchActivity owner;
	SearchClearClickListener(SchoolNewsSearchActivity owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		owner.keywordEdit.setText("");
	}
}
