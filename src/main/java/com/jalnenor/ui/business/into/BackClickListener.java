/*
 * Handles the detail screen's back button. It returns result code 200 when the activity's
 * hasChanged flag is set and 100 otherwise. Either way it attaches the same data extra, finishes
 * the top activity and plays a right-slide transition.
 */
package com.jalnenor.ui.business.into;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

class BackClickListener implements View.OnClickListener {
  final IntoBusinessDetailActivity activity;

  BackClickListener(IntoBusinessDetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void onClick(View view) {
    if (activity.hasChanged) {
      Intent result = new Intent();
      result.putExtra("data", "dddddd");
      activity.setResult(200, result);
    } else {
      Intent result = new Intent();
      result.putExtra("data", "dddddd");
      activity.setResult(100, result);
    }
    ActivityManager.getInstance().finishTopActivity();
    activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
  }
}
