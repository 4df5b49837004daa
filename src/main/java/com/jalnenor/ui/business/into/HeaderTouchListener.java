package com.jalnenor.ui.business.into;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener set on an empty school list; the list has no rows, so a click does nothing.
 */
class HeaderTouchListener implements AdapterView.OnItemClickListener {
  final SchoolListResultCallback owner;

  HeaderTouchListener(SchoolListResultCallback callback) {
    owner = callback;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }
}
