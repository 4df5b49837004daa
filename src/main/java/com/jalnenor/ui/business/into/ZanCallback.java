/*
 * Handles the response to a like on the shop detail screen. Code "0" records the change and shows
 * a success toast, and code "-2" shows a repeat-like toast. For any successful response, whatever
 * its code, the shop detail is then requested again with DetailRefreshCallback so the like list is
 * redrawn. A network failure only shows a toast.
 */
package com.jalnenor.ui.business.into;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.api.shop.ShopApi;

class ZanCallback implements ResultCallback {
  final IntoBusinessDetailActivity activity;

  ZanCallback(IntoBusinessDetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public void success(String code, String result) {
    DebugLog.info("IntoBusinessDetailActivity", result + "----------");
    if (code.equals("0")) {
      DebugLog.info("IntoBusinessDetailActivity",
              "点赞人的名字" + activity.baseApplication.getUserMessage(activity.getSelfActivity()).getUserNick() + "  "
              + activity.baseApplication.getUserMessage(activity.getSelfActivity()).getCityId() + "  "
              + activity.baseApplication.getUserMessage(activity.getSelfActivity()).getUserPhoneNumber() + "  "
              + activity.baseApplication.getUserMessage(activity.getSelfActivity()).getUid() + "  "
              + activity.baseApplication.getUserMessage(activity.getSelfActivity()).getUserSchool() + "  "
              + activity.baseApplication.getUserMessage(activity.getSelfActivity()).getUserImageUrl());
      DebugLog.info("IntoBusinessDetailActivity", code + "点赞成功-----");
      // BackClickListener checks hasChanged when the screen closes and returns result 200 instead
      // of 100.
      activity.hasChanged = true;
      activity.showToast("点赞成功咯(^_^)");
    }
    if (code.equals("-2")) {
      DebugLog.info("IntoBusinessDetailActivity",
              "点赞人的名字" + activity.baseApplication.getUserMessage(activity.getSelfActivity()).getUserNick());
      DebugLog.info("IntoBusinessDetailActivity", code + "点赞失败-----");
      activity.showToast("已点赞，不能重复点赞哟 (^_^)");
    }
    // This request runs after both code checks, so codes other than "0" and "-2" also trigger the
    // reload.
    ShopApi.loadShopDetail(activity.getSelfActivity(), activity.shopId, 1, new DetailRefreshCallback(ZanCallback.this));
  }

  @Override
  public void fail() {
    activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
  }
}
