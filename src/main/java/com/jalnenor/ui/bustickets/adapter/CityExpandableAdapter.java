/*
 * Shows city groups and their child entries in an expandable list and highlights one selected
 * child. Group labels come from groupNames, and each group's children come from the list at the
 * same index in childNames, so both lists must line up. setSelectedPosition records which child to
 * highlight, and getChildView compares every row it builds against that pair.
 */
package com.jalnenor.ui.bustickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;

import java.util.List;

/**
 * 城市列表适配器
 */
public class CityExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * selectedGroup starts at 0 and selectedChild at -1; since child positions are never negative,
	 * no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedGroup;
	private int selectedChild = -1;
	private List<String> groupNames;
	private List<List<String>> childNames;

	public CityExpandableAdapter(List<String> groupNames, List<List<String>> childNames, Context context) {
		this.groupNames = groupNames;
		this.childNames = childNames;

		this.context = context;
	}

	/**
	 * Takes the child position first and the group second, so setSelectedPosition(2, 1) highlights
	 * the third child of the second group. Nothing is notified here, so the highlight shows only
	 * when the list next asks for child views.
	 */
	public void setSelectedPosition(int position, int groupPosition) {
		this.selectedChild = position;
		this.selectedGroup = groupPosition;
	}

	@Override
	public int getGroupCount() {
		return groupNames.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childNames.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}
	

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childNames.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within a group, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewgroup) {
		// A fresh row is inflated on every call and the passed-in view is not reused, so no state
		// from earlier rows needs resetting.
		View convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item, null);
		TextView cityView = (TextView) convertView.findViewById(R.id.cityname);
		cityView.setText(getGroup(groupPosition).toString());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewgroup) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item_child, null);
		RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.relay);
		TextView cityView = (TextView) convertView.findViewById(R.id.cityname);
		// Three leading spaces indent child names under their group.
		cityView.setText("   " + getChild(groupPosition, childPosition).toString());
		// Only the child whose group and position both match the stored selection gets the
		// highlight background and white text; every other row gets dark text at size 12.
		if (groupPosition == selectedGroup) {
			if (selectedChild != childPosition) {
				cityView.setTextColor(0xff333333);
				cityView.setTextSize(12);
			} else {
				convertView.setBackgroundColor(0xfffb9543);
				cityView.setTextColor(0xffffffff);
				cityView.setTextSize(12);
			}
		} else {
			cityView.setTextColor(0xff333333);
			cityView.setTextSize(12);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
