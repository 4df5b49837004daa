/*
 * Applies one page of shop-search results to BusinessSearchActivity. Every success first ends the
 * dialogs and the pull-to-refresh animations. Result "0" parses the JSON page with Gson, updates
 * the paging state and appends to shopList; result "-2" shows an empty state. A failure resets the
 * view and reports a network error. resetList tells a new search, which rebuilds the adapter,
 * apart from loading more, which only notifies the existing one.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.business.ShopSearchBean;
import com.jalnenor.bean.business.ShopSearchContent;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.widget.DialogManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ShopSearchCallback implements ResultCallback {
   ShopSearchCallback(BusinessSearchActivity activity, boolean resetList) {
      this.activity = activity;
      this.resetList = resetList;
   }

   private final BusinessSearchActivity activity;
   private final boolean resetList;

   @SuppressWarnings("unchecked")
   @Override
   public void success(String result, String content) {
      // 结束动画
      DebugLog.info("BusinessSearchActivity", content);
      DialogManager.getInstance().dismissAll();
      activity.refreshView.onHeaderRefreshComplete();
      activity.refreshView.onFooterRefreshComplete();
      if (result.equals("0")) {
         activity.refreshView.setVisibility(View.VISIBLE);
         activity.refreshView.setEnablePullTorefresh(true);
         activity.refreshView.setFooterViewVisable(false);
         Gson gson = new Gson();
         // The TypeToken subclass keeps the full generic type ShopSearchBean<ShopSearchContent>,
         // so Gson can build the typed list.
         Type type = new ShopSearchTypeToken(this).getType();
         ShopSearchBean<ShopSearchContent> searchResult = gson.fromJson(content, type);
         activity.pendingResults = searchResult.getList();
         activity.totalPages = searchResult.getTotalpage();
         // The list is emptied for page 1 or a new search, so page 2 onward appends to the earlier
         // pages.
         if (activity.pageIndex == 1) {
            activity.shopList.clear();
         }
         if (resetList) {
            activity.shopList.clear();
         }
         // Last page with data: e.g. pageIndex 3 of 3 shows the all-loaded toast and turns off
         // load-more.
         if (activity.pageIndex == activity.totalPages
            && activity.pendingResults.size() != 0) {
            activity.showToast("已加载完所有数据,尽情围观吧(^_^)");
            activity.refreshView.setEnablePullLoadMoreDataStatus(false);
            activity.refreshView.setFooterViewVisable(false);
            activity.refreshView.setEnablePullTorefresh(true);
         }
         // An empty page only shows a toast; otherwise any page before the last turns load-more
         // and the footer back on.
         if (activity.pendingResults.size() == 0) {
            activity.showToast("暂无数据!");
         } else if (activity.pageIndex != activity.totalPages) {
            activity.refreshView.setEnablePullLoadMoreDataStatus(true);
            activity.refreshView.setFooterViewVisable(true);
         }
         activity.shopList.addAll(activity.pendingResults);
         // A new search installs a fresh adapter, while paging reuses the existing one.
         if (resetList) {
            activity.adapter = activity.new ShopAdapter(activity, activity.shopList);
            activity.listView.setAdapter(activity.adapter);
         } else {
            activity.adapter.notifyDataSetChanged();
         }
      }

      // Checked separately from "0"; any other result code changes nothing beyond ending the
      // animations.
      if (result.equals("-2")) {
         activity.showToast("暂无数据!");
         activity.refreshView.setEnablePullTorefresh(true);
         activity.refreshView.setFooterViewVisable(false);
         activity.refreshView.setVisibility(View.INVISIBLE);

         // With an adapter the list is emptied; without one, an adapter is created over shopList
         // and nothing is added to it.
         if (activity.adapter != null) {
            activity.shopList.clear();
            activity.adapter.notifyDataSetChanged();
         } else {
            activity.pendingResults = new ArrayList<ShopSearchContent>();
            activity.shopList.addAll(activity.pendingResults);
            activity.adapter = activity.new ShopAdapter(activity, activity.shopList);
            activity.listView.setAdapter(activity.adapter);
         }
      }
   }

   @Override
   public void fail() {
      activity.showToast("网络连接失败!");
      DialogManager.getInstance().dismissAll();
      activity.refreshView.onHeaderRefreshComplete();
      activity.refreshView.onFooterRefreshComplete();
      activity.refreshView.setVisibility(View.VISIBLE);
      activity.refreshView.setEnablePullTorefresh(true);
   }
}
