/*
 * Click handler that keeps the social circle activity it was built with; a click on the business
 * hall image id makes that activity start CampusBusinessHallActivity, and other view ids are
 * ignored.
 */
package com.jalnenor.ui.campussocialcircle;

import android.view.View;

import com.jalnenor.R;

class HallClickListener implements View.OnClickListener{
    final CampusSocialCircleActivity activity;
    HallClickListener(CampusSocialCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.campus_bussiness_hall:
                activity.startActivityForNoIntent(CampusBusinessHallActivity.class);
                break;
        }
    }
}
