package com.jalnenor.ui.attention;

import android.view.View;
import android.widget.AdapterView;

class CampusGroupItemClickListener implements AdapterView.OnItemClickListener
{
	final CampusGroup group;

	CampusGroupItemClickListener(CampusGroup group)
	{
		this.group = group;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Position 5 is the "more" cell; other positions do nothing here.
		if (index == 5) {
			group.startActivityForNoIntent(MoreAttention.class);
		}
	}
}
