/*
 * Back-button handler for the share screen. It closes the screen only when it is not hosted inside
 * a parent activity.
 */
package com.jalnenor.ui.hotsell;

import android.view.View;

import com.jalnenor.ui.BaseActivity;

class ShareBackClickListener
  implements View.OnClickListener
{
  final WeiBoShareNewActivity activity;

  ShareBackClickListener(WeiBoShareNewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // When getParent() returns an activity, the click does nothing.
    if ((BaseActivity)this.activity.getSelfActivity().getParent() == null)
      this.activity.getSelfActivity().finish();
  }
}
