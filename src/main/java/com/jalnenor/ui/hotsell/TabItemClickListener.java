/*
 * Handles taps on the category tab bar. It records the chosen category on the activity and
 * rebuilds the content list adapter from that category's offer list and the current read records.
 */
package com.jalnenor.ui.hotsell;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.hotsell.adapter.DiscountAdapter;

class TabItemClickListener
  implements AdapterView.OnItemClickListener
{
  final HotSellMainActivity activity;

  TabItemClickListener(HotSellMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The adapter's selection and selectedCategory are both set, because
    // FavorableItemClickListener reads selectedCategory to choose which list a tap indexes into.
    this.activity.categoryAdapter.setSelected(position);
    this.activity.selectedCategory = position;
    // Invalidating forces the tab views to redraw with the new selection.
    this.activity.categoryAdapter.notifyDataSetInvalidated();
    // Positions 0 to 3 map to the hot, flow, recharge and "more" lists. Any other position changes
    // the selection but keeps the current content adapter.
    if (position == 0)
      this.activity.contentList.setAdapter(new DiscountAdapter(this.activity.getSelfActivity(), this.activity.hotFavorables, this.activity.config.getReadRecords()));
    if (position == 1)
      this.activity.contentList.setAdapter(new DiscountAdapter(this.activity.getSelfActivity(), this.activity.flowFavorables, this.activity.config.getReadRecords()));
    if (position == 2)
      this.activity.contentList.setAdapter(new DiscountAdapter(this.activity.getSelfActivity(), this.activity.rechargeFavorables, this.activity.config.getReadRecords()));
    if (position == 3)
      this.activity.contentList.setAdapter(new DiscountAdapter(this.activity.getSelfActivity(), this.activity.moreFavorables, this.activity.config.getReadRecords()));
  }
}
