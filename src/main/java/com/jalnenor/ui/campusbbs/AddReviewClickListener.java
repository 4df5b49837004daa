/*
 * Opens AddDiscussActivity on click and passes the owning DiscussActivity's hallId as a string
 * extra named id, so the new review is tied to that hall.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;

class AddReviewClickListener implements View.OnClickListener
{

	final DiscussActivity activity;

	AddReviewClickListener(DiscussActivity discussactivity)
	{


		this.activity = discussactivity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent();
		intent.putExtra("id", (new StringBuilder(String.valueOf(activity.hallId))).toString());
		activity.startActivityForIntent(AddDiscussActivity.class, intent);
	}
}
