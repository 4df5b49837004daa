/*
 * Click handler that closes the timetable screens. It asks TimetableHelper to finish every open
 * activity of eight timetable activity classes, including TimetableMainActivity itself. It then
 * sets the slide transition on the owning main activity.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.timetable.util.TimetableHelper;

class ActivityNavigateClickListener implements View.OnClickListener {
    final TimetableMainActivity activity;

    ActivityNavigateClickListener(TimetableMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimetableHelper.finishActivitiesOfClass(TimetableCommentActivity.class);
        TimetableHelper.finishActivitiesOfClass(TimetableCommentDetailActivity.class);
        TimetableHelper.finishActivitiesOfClass(TimeTableddClassActivity.class);
        TimetableHelper.finishActivitiesOfClass(TimetableIntroductionActvity.class);
        TimetableHelper.finishActivitiesOfClass(TimeTableSearchActivity.class);
        TimetableHelper.finishActivitiesOfClass(NewTimeTableActivity.class);
        TimetableHelper.finishActivitiesOfClass(ShowTimeTableActivity.class);
        TimetableHelper.finishActivitiesOfClass(TimetableMainActivity.class);
        // Called after the finish requests, so the pending transition of the finishing screen uses
        // the right_in and right_out animations.
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
