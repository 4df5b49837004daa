/*
 * Handles the reply to a "my group buys" request for MyGroupBuyActivity, reading and writing that
 * activity's fields. Its failure path matches the group-buy list callback. Success parses "list"
 * into cache and takes "total" only when present. Page 1 clears items before the new entries are
 * appended, and the adapter is then notified. Unlike the list callback, success never re-enables
 * load-more from page and totalPages.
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
 * 我的团购数据
 */
class MyGroupBuyCallback extends DecryptResponseHandler
{
    /**
     * All results go into this activity's fields; the callback holds no other state.
     */
    final MyGroupBuyActivity activity;

    MyGroupBuyCallback(MyGroupBuyActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String message)
    {
        super.onFailure(error, message);
        // Dialogs are dismissed only while firstLoad is set; the flag is then cleared, so later
        // replies leave dialogs alone.
        if (activity.firstLoad)
        {
            DialogManager.getInstance().dismissAll();
        }

        activity.firstLoad = false;
        activity.refreshView.stopHeaderRefresh();
        activity.refreshView.stopFooterRefresh();
        // After a failure the list stays visible with pull-down enabled, while load-more and the
        // footer are turned off.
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

        // A blank body ends the method silently, with no toast and no adapter refresh.
        if (!CommonUtils.isBlank(content))
        {
            String jsonStr = JsonUtils.getJsonField(content, "list");
            if (!CommonUtils.isBlank(jsonStr))
            {
                activity.refreshView.setVisibility(View.VISIBLE);
                activity.refreshView.setEnablePullTorefresh(true);
                activity.refreshView.setFooterViewVisable(false);
                Gson gson = new Gson();
                // The MyGroupBuyTypeToken keeps the MyGroupBuy element type, so Gson builds typed
                // objects.
                activity.cache = gson.fromJson(jsonStr,
                        new MyGroupBuyTypeToken(this).getType());
                // A blank "total" keeps the previous totalPages value instead of resetting it.
                if (!CommonUtils.isBlank(JsonUtils.getJsonField(content,
                        "total")))
                {
                    activity.totalPages = CommonUtils.parseIntSafe(JsonUtils
                            .getJsonField(content, "total"));
                }
                // Page 1 replaces the list; later pages append to it.
                if (activity.page == 1)
                {
                    activity.items.clear();
                }

                // An empty or null page turns off load-more and the footer and shows a "no data"
                // toast.
                if (activity.cache == null || (activity.cache != null
                        && activity.cache.size() == 0))
                {
                    activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                    activity.refreshView.setFooterViewVisable(false);
                    activity.showToast("暂无数据!");
                }
                // An empty list adds nothing here, so only the null case needs this guard.
                if (activity.cache != null)
                {
                    activity.items.addAll(activity.cache);
                }
                activity.adapter.notifyDataSetChanged();
            }
            else
            {
                // When "list" is blank, the toast shows but items and the adapter are left as they
                // were.
                activity.showToast("暂无数据!");
            }

        }
    }
}
