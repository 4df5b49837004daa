/*
 * Handles the reply to the request for all offers. A successful reply is parsed into the
 * activity's shared list and posted to the activity's handler for display, and the offers panel is
 * shown. An empty reply or a failed request sets the activity's view state instead. Every path
 * first dismisses any open dialogs.
 */
package com.jalnenor.ui.hotsell;

import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.hotsell.bean.FavorableAllBean;
import com.jalnenor.ui.hotsell.bean.FavorableInfo;
import com.jalnenor.widget.DialogManager;

import java.util.Iterator;

class FavorableAllCallback
  implements ResultCallback
{
  final HotSellMainActivity activity;

  FavorableAllCallback(HotSellMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void success(String resultCode, String json)
  {
    DialogManager.getInstance().dismissAll();
    // Only result code "0" is handled. Any other code leaves the view state and panels unchanged,
    // though the dialogs are already gone.
    if ("0".equals(resultCode))
    {
      // The parsed list is stored on the activity so that the handler and later code read the same
      // instance.
      this.activity.allFavorables = ((FavorableAllBean)new Gson().fromJson(json, new FavorableAllTypeToken(this).getType())).getList();
      if (this.activity.allFavorables != null)
      {
        Iterator iterator = this.activity.allFavorables.iterator();
        while (iterator.hasNext())
        {
          FavorableInfo info = (FavorableInfo)iterator.next();
          DebugLog.info("HotSellMainActivity", info.getType());
        }
      }
      // A null list and an empty list both count as no data: a toast is shown and the view state
      // is set to 4.
      if ((this.activity.allFavorables != null) && (this.activity.allFavorables.size() != 0))
      {
        // A message with what 1 reaches HotSellMessageHandler, which passes the list to
        // showFavorables.
        Message message = this.activity.handler.obtainMessage();
        message.what = 1;
        message.obj = this.activity.allFavorables;
        this.activity.handler.sendMessage(message);
        // Only the all-offers panel is left visible. The other two panels are hidden before
        // updateViewState applies state 1.
        this.activity.viewState = 1;
        this.activity.allFavorableLayout.setVisibility(View.VISIBLE);
        this.activity.myJoinFavorableLayout.setVisibility(View.GONE);
        this.activity.mallFavorableLayout.setVisibility(View.GONE);
        this.activity.updateViewState();
      }
      else
      {
        this.activity.showToast("暂无全部优惠数据!");
        this.activity.viewState = 4;
        this.activity.updateViewState();
      }
    }
  }

  @Override
  public void fail()
  {
    // A failed request uses view state 3, as the other callbacks in this package do.
    DialogManager.getInstance().dismissAll();
    this.activity.viewState = 3;
    this.activity.updateViewState();
  }
}
