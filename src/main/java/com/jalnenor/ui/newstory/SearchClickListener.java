/*
 * Starts a new search from page 1, first emptying and redrawing the shown results so
 * SearchNewsCallback fills the list instead of appending.
 */
package com.jalnenor.ui.newstory;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final SchoolNewsSearchActivity owner;
	SearchClickListener(SchoolNewsSearchActivity owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		if (null != owner.newsList) {
			owner.newsList.clear();
			owner.adapter.setNewsList(owner.newsList);
			owner.adapter.notifyDataSetChanged();
		}
		owner.searchNews("1");
	}
}
