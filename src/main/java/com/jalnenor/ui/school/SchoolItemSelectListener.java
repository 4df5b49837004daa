/*
 * Handles a tap in the city list. It stores the position as the static selected index, redraws the
 * list so the highlight moves, and loads schools for the network-type id at that position.
 */
package com.jalnenor.ui.school;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.AppUtil;

class SchoolItemSelectListener implements AdapterView.OnItemClickListener {
    final SchoolListActivity activity;

    SchoolItemSelectListener(SchoolListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.info("position11", "" + position);
        SchoolListActivity.selectedCityIndex = position;
        this.activity.cityAdapter.notifyDataSetChanged();
        this.activity.cityList.invalidate();
        // position is used as an index into getNetworkTypeIds, so that list must line up with the
        // city rows.
        this.activity.loadSchoolsByCity(AppUtil.getNetworkTypeIds().get(position));
    }
}
