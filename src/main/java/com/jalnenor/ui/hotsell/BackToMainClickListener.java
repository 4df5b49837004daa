/*
 * Click handler that sends the user from the hot-sell screen back to the main tab screen with a
 * slide animation.
 */
package com.jalnenor.ui.hotsell;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.main.MainTabActivity;

class BackToMainClickListener
  implements View.OnClickListener
{
  final HotSellMainActivity activity;

  BackToMainClickListener(HotSellMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.startActivityForNoIntent(MainTabActivity.class);
    // Must run right after the activity start so the two animations apply to that transition.
    this.activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
  }
}
