/*
 * Fills the menu screen with dishes from the server. On code "0" the result is parsed as a list of
 * CaiPu. A non-empty list gets a new CaiPuAdapter, the list view is shown and the empty-state
 * layout hidden. An empty list or another code leaves the screen unchanged.
 */
package com.jalnenor.ui.business.into;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.business.CaiPu;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.ui.business.adapter.CaiPuAdapter;

import java.util.List;

class MenuListCallback implements ResultCallback {
  final MenuActivity activity;
  
  MenuListCallback(MenuActivity menuActivity) {
      activity=menuActivity;
  }
  
  @Override
  public void success(String code,String result) {
      if (code.equals("0")) {
          CaiPuListToken token = new CaiPuListToken(MenuListCallback.this);
          List<CaiPu> dishes = new Gson().fromJson(result, token.getType());
          if (dishes != null && dishes.size() > 0) {
              activity.menuAdapter = new CaiPuAdapter(dishes, activity);
              activity.menuList.setAdapter(activity.menuAdapter);
              activity.menuList.setVisibility(View.VISIBLE);
              activity.noTitleLayout.setVisibility(View.GONE);
          }
      }
  }
  
  @Override
  public void fail() {
      activity.showToast("网络异常，请检查网络");
  }
}
