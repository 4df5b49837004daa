/*
 * Handles a mall URL reply like MallUrlCallback does, but opens the URL directly instead of
 * posting it to the handler. The mall panel is shown and view state 1 is applied first. An empty
 * URL sets state 4 and a failure sets state 3.
 */
package com.jalnenor.ui.hotsell;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.hotsell.bean.MallUrl;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.widget.DialogManager;

class MallUrlOpenCallback
  implements ResultCallback
{
  final HotSellMainActivity activity;

  MallUrlOpenCallback(HotSellMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void success(String resultCode, String json)
  {
    DialogManager.getInstance().dismissAll();
    if ("0".equals(resultCode))
    {
      DebugLog.info("tag", resultCode + "--------" + json);
      String url = ((MallUrl)new Gson().fromJson(json, new MallUrlOpenTypeToken(this).getType())).getUrl();
      if (!ParseUtils.isEmpty(url))
      {
        this.activity.viewState = 1;
        this.activity.mallFavorableLayout.setVisibility(View.VISIBLE);
        this.activity.allFavorableLayout.setVisibility(View.GONE);
        this.activity.myJoinFavorableLayout.setVisibility(View.GONE);
        this.activity.updateViewState();
        // Opened straight from the callback, so unlike the handler path no top activity is
        // finished afterwards.
        AppUtil.openMallWebView(this.activity.getSelfActivity(), url, "商城专属活动");
      }
      else
      {
        // A "0" reply with an empty URL is treated as no data.
        this.activity.viewState = 4;
        this.activity.updateViewState();
      }
    }
  }

  @Override
  public void fail()
  {
    DialogManager.getInstance().dismissAll();
    this.activity.viewState = 3;
    this.activity.updateViewState();
  }
}
