package com.jalnenor.ui.attention;

import android.content.Intent;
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
		// Position 5 is the "more" cell, opened for the loaded hall's id as
		// MoreAttentionClickListener does; other positions do nothing here.
		if (index == 5 && group.hall != null) {
			Intent intent = new Intent();
			intent.putExtra("id", Integer.parseInt(group.hall.getID()));
			group.startActivityForIntent(MoreAttention.class, intent);
		}
	}
}
