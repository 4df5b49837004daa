/*
 * Click handler whose only action is calling requestZan on the owning
 * TimetableIntroductionActvity.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

class IntroductionBackClickListener implements View.OnClickListener {
    final TimetableIntroductionActvity activity;

    IntroductionBackClickListener(TimetableIntroductionActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestZan();
    }
}
