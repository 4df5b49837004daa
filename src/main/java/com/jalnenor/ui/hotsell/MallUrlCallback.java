/*
 * Handles the reply to the request for the mall URL. When a non-empty URL comes back, it is handed
 * to the activity's handler with what 3, which opens it. The mall panel is also shown. An empty
 * URL sets view state 4 and a failure sets 3.
 */
package com.jalnenor.ui.hotsell;

import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.hotsell.bean.MallUrl;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.widget.DialogManager;

class MallUrlCallback
  implements ResultCallback
{
  final HotSellMainActivity activity;

  MallUrlCallback(HotSellMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void success(String resultCode, String json)
  {
    DialogManager.getInstance().dismissAll();
    // Result codes other than "0" only dismiss the dialogs.
    if ("0".equals(resultCode))
    {
      DebugLog.info("tag", resultCode + "--------" + json);
      // Parses the reply with MallUrlTypeToken into a MallUrl and keeps only its URL.
      String url = ((MallUrl)new Gson().fromJson(json, new MallUrlTypeToken(this).getType())).getUrl();
      if (!ParseUtils.isEmpty(url))
      {
        // The URL is not opened here. The handler opens it in a web view and then finishes the top
        // activity.
        Message message = this.activity.handler.obtainMessage();
        message.what = 3;
        message.obj = url;
        this.activity.handler.sendMessage(message);
        this.activity.viewState = 1;
        this.activity.mallFavorableLayout.setVisibility(View.VISIBLE);
        this.activity.allFavorableLayout.setVisibility(View.GONE);
        this.activity.myJoinFavorableLayout.setVisibility(View.GONE);
        this.activity.updateViewState();
      }
      else
      {
        // An empty URL changes only the view state. No toast is shown, unlike the all-offers and
        // joined-activities callbacks.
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
