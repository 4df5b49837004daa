/*
 * Handles the response for one page of the followed-users list. Gson parses the body into
 * FollowListDate, and page 1 first clears the activity's itemList. Each user becomes a map with
 * avatar, userid and title keys and is appended to that list. The grid adapter is created on first
 * use and refreshed after that, and the refresh view's footer and load-more state follow from
 * whether this page is the last one.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.FollowListDate;
import com.jalnenor.bean.Attention.FollowUserBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.campusbbs.hall.MoreAttentionAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FollowListCallback2 extends DecryptResponseHandler {
    final MoreAttentionActivity activity;
    final int pageIndex;

    FollowListCallback2(MoreAttentionActivity activity, int pageIndex) {
        super();
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void success(String content, String type) {
        super.success(content, type);
        // Blank or non-JSON bodies return silently and leave the refresh indicators running.
        if ((CommonUtils.isBlank(content))
                || (!JsonUtils.isValidJson(content)))
            return;

        // "-1" is treated as a failed request, and any other type value goes on to parsing.
        if (type.equals("-1")) {
            DebugLog.info("tag", "请求失败");
            activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
            return;
        }

        DebugLog.info("success", content);
        FollowListDate followListDate = new Gson().fromJson(content,
                new FollowListTypeToken2(this).getType());


        if (pageIndex == 1) {
            activity.itemList.clear();
        }

        activity.refreshView.stopRefresh();
        activity.refreshView.stopLoadMore();
        activity.refreshView.setVisibility(View.VISIBLE);

        activity.refreshView.setEnablePullTorefresh(true);

        activity.refreshView.setFooterViewVisable(false);
        activity.totalPages = followListDate.getTotalpape();
        // Load-more is switched off only when this page equals totalPages. For example, page 3 of
        // 3 ends paging, while page 2 of 3 keeps the footer.
        if (pageIndex == activity.totalPages) {
            activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
            activity.refreshView.setEnablePullLoadMoreDataStatus(false);
            activity.refreshView.setFooterViewVisable(false);
        } else {
            activity.refreshView.setFooterViewVisable(true);
            activity.refreshView.setEnablePullLoadMoreDataStatus(true);
        }

        List<FollowUserBean> list = followListDate.getList();
        for (int i = 0; i < list.size(); i++) {
            FollowUserBean followUserBean = list.get(i);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("avatar", followUserBean.getUSER_AVATAR());
            // Appending "" turns the numeric id into a string for the map.
            map.put("userid", followUserBean.getUSER_ID() + "");
            map.put("title", followUserBean.getUSER_NAME());
            activity.itemList.add(map);
            DebugLog.info("success", followUserBean.getUSER_AVATAR() + i);
        }

        // The adapter is built once and reused, so later pages only swap its items and notify it.
        if (activity.adapter == null) {
            activity.adapter = new MoreAttentionAdapter(activity, activity.itemList);
            activity.gridView.setAdapter(activity.adapter);
        } else {
            activity.adapter.setItems(activity.itemList);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String error) {
        super.onFailure(throwable, error);
        Toast.makeText(activity, "数据请求失败", Toast.LENGTH_LONG).show();
        activity.refreshView.stopRefresh();
        activity.refreshView.stopLoadMore();

    }
}
