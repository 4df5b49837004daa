/*
 * Item click listener created with a SchoolMapCallback owner; its handler body is empty, so item
 * taps do nothing.
 */
package com.jalnenor.ui.business.into;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final SchoolMapCallback owner;

  ItemClickListener(SchoolMapCallback callback) {
    owner = callback;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }
}
