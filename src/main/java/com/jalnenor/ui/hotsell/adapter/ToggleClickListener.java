/*
 * Toggles one MyJoinAdapter row between expanded and collapsed on each click, hiding or showing
 * its container and divider and swapping the indicator between list_up and list_down.
 */
package com.jalnenor.ui.hotsell.adapter;

import android.view.View;

import com.jalnenor.R;

class ToggleClickListener implements View.OnClickListener {
	final MyJoinAdapter outer;
	private boolean isClosed;
	final MyJoinAdapter.MyJoinHolder holder;

	ToggleClickListener(MyJoinAdapter outer,
			MyJoinAdapter.MyJoinHolder holder) {
		this.outer = outer;
		this.holder = holder;
		// Starting true matches the expanded row that getView sets up, so the first click
		// collapses it.
		isClosed = true;
	}

	@Override
	public void onClick(View v) {
		if (isClosed) {
			holder.container.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
			holder.indicator.setBackgroundResource(R.drawable.list_down);
			isClosed = false;
		}else{
			holder.container.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
            holder.indicator.setBackgroundResource(R.drawable.list_up);
            isClosed = true;
		}
	}
}
