/*
 * Handles the reply listing the activities the user has joined. A non-empty list is posted to the
 * activity's handler with what 2 to build its adapter, and the joined panel is shown with view
 * state 1. Otherwise it shows a toast and sets state 4, or sets state 3 on failure.
 */
package com.jalnenor.ui.hotsell;

import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

class MyJoinCallback
  implements ResultCallback
{
  final HotSellMainActivity activity;

  MyJoinCallback(HotSellMainActivity activity)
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
      // The reply is parsed directly as a JSON array of MyJoinBean, not wrapped in a bean.
      ArrayList joins = (ArrayList)new Gson().fromJson(json, new MyJoinTypeToken(this).getType());
      // A null list and an empty list take the same path: a toast, then view state 4.
      if ((joins != null) && (joins.size() != 0))
      {
        // The list goes to the handler, which wraps it in a MyJoinAdapter on myJoinList.
        Message message = this.activity.handler.obtainMessage();
        message.what = 2;
        message.obj = joins;
        this.activity.handler.sendMessage(message);
        this.activity.viewState = 1;
        this.activity.myJoinFavorableLayout.setVisibility(View.VISIBLE);
        this.activity.mallFavorableLayout.setVisibility(View.GONE);
        this.activity.allFavorableLayout.setVisibility(View.GONE);
        this.activity.updateViewState();
      }
      else
      {
        this.activity.showToast("暂无您参加活动的数据!");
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
