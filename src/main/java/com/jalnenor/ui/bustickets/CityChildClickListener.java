/*
 * Handles a tap on a station row in the expandable city list: it loads start stations for the
 * tapped name and records it as currentCity.
 */
package com.jalnenor.ui.bustickets;

import android.view.View;
import android.widget.ExpandableListView;

import com.jalnenor.log.DebugLog;

class CityChildClickListener implements ExpandableListView.OnChildClickListener {
    final CityListCallback parent;

    CityChildClickListener(CityListCallback parent) {
        this.parent = parent;
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        // The tapped name is looked up in the activity's stationGroups by group index, then child
        // index.
        parent.activity.loadStartStations(parent.activity.stationGroups.get(groupPosition).get(childPosition));
        DebugLog.info("tag", parent.activity.stationGroups.get(groupPosition).get(childPosition));
        parent.activity.currentCity = parent.activity.stationGroups.get(groupPosition).get(childPosition);
        // setSelectedPosition takes the child before the group, the reverse of the lookup order
        // above; notifyDataSetChanged then redraws the highlight.
        parent.activity.cityAdapter.setSelectedPosition(childPosition, groupPosition);
        parent.activity.cityAdapter.notifyDataSetChanged();
        return false;
    }
}
