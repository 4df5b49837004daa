/*
 * Opens the offer tapped in the content list. It uses the category chosen on the tab bar to pick
 * one of four offer lists on the activity, records the offer as read and opens its URL in a web
 * view.
 */
package com.jalnenor.ui.hotsell;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.hotsell.adapter.DiscountAdapter;
import com.jalnenor.ui.hotsell.bean.FavorableInfo;
import com.jalnenor.util.AppUtil;

class FavorableItemClickListener
  implements AdapterView.OnItemClickListener
{
  final HotSellMainActivity activity;

  FavorableItemClickListener(HotSellMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // selectedCategory is set by TabItemClickListener. The tapped position indexes the list for
    // that category, so the adapter on contentList must be built from the same list, or
    // get(position) returns the wrong item or goes out of range.
    switch (this.activity.selectedCategory)
    {
    case 0:
    {
      String url = ((FavorableInfo)this.activity.hotFavorables.get(position)).getUrl();
      // The offer is marked read before the URL check, so an offer with a null URL is still
      // recorded as read but nothing opens.
      this.activity.config.markRead((FavorableInfo)this.activity.hotFavorables.get(position));
      if (url != null)
      {
        // When getLoginState() is non-zero, the adapter is rebuilt with the updated records before the
        // page opens. State 0 keeps the old adapter.
        if (this.activity.baseApplication.getLoginState() != 0)
          this.activity.contentList.setAdapter(new DiscountAdapter(this.activity.getSelfActivity(), this.activity.hotFavorables, this.activity.config.getReadRecords()));
        // Every branch uses the same title and the same two false flags for the web view.
        AppUtil.openWebView(this.activity.getSelfActivity(), url, "当月热销", false, false);
      }
      break;
    }
    // Same steps as case 0, applied to the flow offers list.
    case 1:
    {
      String url = ((FavorableInfo)this.activity.flowFavorables.get(position)).getUrl();
      this.activity.config.markRead((FavorableInfo)this.activity.flowFavorables.get(position));
      if (url != null)
      {
        if (this.activity.baseApplication.getLoginState() != 0)
          this.activity.contentList.setAdapter(new DiscountAdapter(this.activity.getSelfActivity(), this.activity.flowFavorables, this.activity.config.getReadRecords()));
        AppUtil.openWebView(this.activity.getSelfActivity(), url, "当月热销", false, false);
      }
      break;
    }
    // Same steps as case 0, applied to the recharge offers list.
    case 2:
    {
      String url = ((FavorableInfo)this.activity.rechargeFavorables.get(position)).getUrl();
      this.activity.config.markRead((FavorableInfo)this.activity.rechargeFavorables.get(position));
      if (url != null)
      {
        if (this.activity.baseApplication.getLoginState() != 0)
          this.activity.contentList.setAdapter(new DiscountAdapter(this.activity.getSelfActivity(), this.activity.rechargeFavorables, this.activity.config.getReadRecords()));
        AppUtil.openWebView(this.activity.getSelfActivity(), url, "当月热销", false, false);
      }
      break;
    }
    // Same steps as case 0, applied to the "more" offers list.
    case 3:
    {
      String url = ((FavorableInfo)this.activity.moreFavorables.get(position)).getUrl();
      this.activity.config.markRead((FavorableInfo)this.activity.moreFavorables.get(position));
      if (url != null)
      {
        if (this.activity.baseApplication.getLoginState() != 0)
          this.activity.contentList.setAdapter(new DiscountAdapter(this.activity.getSelfActivity(), this.activity.moreFavorables, this.activity.config.getReadRecords()));
        AppUtil.openWebView(this.activity.getSelfActivity(), url, "当月热销", false, false);
      }
      break;
    }
    // A category outside 0 to 3 ignores the tap.
    default:
      break;
    }
  }
}
