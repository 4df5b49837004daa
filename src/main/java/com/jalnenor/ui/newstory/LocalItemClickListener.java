/*
 * Opens the detail screen for a tapped area news row, passing that row's item from newsList under
 * the extra key schoolNewsInfo.
 */
package com.jalnenor.ui.newstory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.R;

import java.io.Serializable;

class LocalItemClickListener implements AdapterView.OnItemClickListener {
	final LocalNewsFragment owner;
	LocalItemClickListener(LocalNewsFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(owner.getActivity(), SchoolNewsDetailActivity.class);
		// position indexes newsList directly, so any list header row would shift it.
		intent.putExtra("schoolNewsInfo", (Serializable)owner.newsList.get(position));
		owner.startActivity(intent);
		owner.getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
