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
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// Position 5 is the "more" cell; other positions do nothing here.
		if (index == 5) {
			group.startActivityForNoIntent(MoreAttention.class);
		}
	}
}
