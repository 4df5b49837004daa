/*
 * Expands or collapses one history row on click, changing the adapter's checkedStates entry and
 * the row's detail visibility together. The position and holder are those of the bind that created
 * the listener.
 */
package com.jalnenor.ui.card;

import android.view.View;

class HistoryItemClickListener  implements View.OnClickListener{

	final CardHistoryAdapter adapter;
	final int position;
	final CardHistoryAdapter.ViewHolder2 holder;

	HistoryItemClickListener(CardHistoryAdapter adapter,int position, CardHistoryAdapter.ViewHolder2 holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The comparison unboxes the map's value, so the position must have an entry, as each
		// position from the adapter's constructor does.
		if (adapter.checkedStates.get(position)==false) {
			adapter.setItemVisibility(holder, View.VISIBLE);
			adapter.checkedStates.put(position, true);
		} else {
			adapter.setItemVisibility(holder, View.GONE);
			adapter.checkedStates.put(position, false);
		}
	}
	
}
