/*
 * Handles the reply to a group-buy list request for GroupBuyListActivity, reading and writing the
 * activity's fields directly: firstLoad, page, totalPages, cache, items, adapter and refreshView.
 * Failure and success both dismiss dialogs only while firstLoad is set, then clear the flag and
 * stop both refresh indicators. On success the "list" field is parsed into cache, "total" sets
 * totalPages, and the footer is enabled only while page is below totalPages. The activity must set
 * page before the request, since page 1 replaces items and any other page appends to them.
 */
package com.jalnenor.ui.groupbuy;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

/**
 * 团购列表数据
 */
class GroupBuyListCallback extends DecryptResponseHandler
{
    /**
     * The callback keeps no state of its own; every result goes into this activity's fields.
     */
    final GroupBuyListActivity activity;

    GroupBuyListCallback(GroupBuyListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String message)
    {
        super.onFailure(error, message);
        // Dialogs are dismissed only on the first load; because the flag is cleared right after,
        // later replies leave open dialogs alone.
        if (activity.firstLoad)
        {
            DialogManager.getInstance().dismissAll();
        }

        activity.firstLoad = false;
        activity.refreshView.stopHeaderRefresh();
        activity.refreshView.stopFooterRefresh();
        // After a failure the list stays visible and pull-down can retry, but load-more and the
        // footer are turned off so no further page is requested.
        activity.refreshView.setVisibility(View.VISIBLE);
        activity.refreshView.setEnablePullTorefresh(true);
        activity.refreshView.setEnablePullLoadMoreDataStatus(false);
        activity.refreshView.setFooterViewVisable(false);
        activity.showToast("网络连接失败!");
    }

    @Override
    public void success(String content, String encrytKey)
    {
        super.success(content, encrytKey);
        if (activity.firstLoad)
        {
            DialogManager.getInstance().dismissAll();
        }
        activity.firstLoad = false;
        DebugLog.info("content", content);
        activity.refreshView.stopHeaderRefresh();
        activity.refreshView.stopFooterRefresh();

        // A blank body or a blank "list" field skips the whole update: no toast, no state change,
        // and the adapter is not notified.
        if (!CommonUtils.isBlank(content))
        {
            String jsonStr = JsonUtils.getJsonField(content, "list");
            if (!CommonUtils.isBlank(jsonStr))
            {
                activity.refreshView.setVisibility(View.VISIBLE);
                activity.refreshView.setEnablePullTorefresh(true);
                activity.refreshView.setFooterViewVisable(false);
                Gson gson = new Gson();
                // The TypeToken subclass carries the ArrayList<GroupBuyIndex> element type, so
                // Gson builds GroupBuyIndex objects instead of generic maps.
                activity.cache = gson.fromJson(jsonStr,
                        new GroupBuyListTypeToken(this).getType());

                // Example: page 2 with total 3 keeps load-more on; page 3 with total 3 turns it
                // off.
                activity.totalPages = CommonUtils.parseIntSafe(JsonUtils
                        .getJsonField(content, "total"));
                // More pages left: the footer shows and pulling up loads the next page
                // (onFooterRefresh turns it off again at the last page).
                activity.refreshView.setEnablePullLoadMoreDataStatus(activity.page < activity.totalPages);
                activity.refreshView.setFooterViewVisable(activity.page < activity.totalPages);

                // Page 1 replaces the list; without this clear, a pull-down refresh would
                // duplicate rows.
                if (activity.page == 1)
                {
                    activity.items.clear();
                }

                // An empty or null page overrides the footer state just set; rows from earlier
                // pages stay unless page is 1.
                if (activity.cache == null || (activity.cache != null
                        && activity.cache.size() == 0))
                {
                    activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                    activity.refreshView.setFooterViewVisable(false);
                    activity.showToast("暂无相关数据哦 o(＞＜；)o o");
                }
                else
                {
                    activity.items.addAll(activity.cache);
                }
                // Runs in both branches, so a cleared page 1 with no results redraws as an empty
                // list.
                activity.adapter.notifyDataSetChanged();
            }

        }
    }
}
