/*
 * Opens the detail screen for a tapped search result, passing newsList's item at that position as
 * schoolNewsInfo and sliding the screen in from the left.
 */
package com.jalnenor.ui.newstory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.R;

import java.io.Serializable;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SchoolNewsSearchActivity owner;
	SearchItemClickListener(SchoolNewsSearchActivity owner) {
		this.owner=owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(owner, SchoolNewsDetailActivity.class);
		intent.putExtra("schoolNewsInfo", (Serializable) owner.newsList.get(position));
		owner.startActivity(intent);
		owner.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
