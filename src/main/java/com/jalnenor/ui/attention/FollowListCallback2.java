/*
 * Handles one page of the followed-users list for MoreAttention. Each FollowUserBean is flattened
 * into a map with "avatar", "userid" and "title" keys and appended to the shared friendList, which
 * is cleared first for page 1. The grid adapter is created on the first success and refreshed on
 * later ones. The page given at construction, compared with the server's total page count, decides
 * whether load-more stays enabled.
 */
package com.jalnenor.ui.attention;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.FollowListDate;
import com.jalnenor.bean.Attention.FollowUserBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.attention.adapter.MoreAttentionAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

import java.util.HashMap;
import java.util.List;

class FollowListCallback2 extends DecryptResponseHandler {
    final MoreAttention attention;
    final int page;

    FollowListCallback2(MoreAttention attention, int page) {
        super();
        this.attention = attention;
        this.page = page;
    }

    @Override
    public void success(String responseBody, String code) {
        super.success(responseBody, code);
        // Blank or non-JSON bodies return before the refresh view is reset, so its refresh and
        // load-more indicators are left as they were.
        if (CommonUtils.isBlank(responseBody) || !JsonUtils.isValidJson(responseBody)) return;
        // A code of "-1" is treated as a failed request even though a body arrived.
        if (code.equals("-1")) {
            DebugLog.info("tag", "请求失败");
            attention.showToast("貌似网络有点不好，检查一下吧(^_^)");
        } else {
            DebugLog.info("success", responseBody);
            Gson gson = new Gson();
            FollowListDate date = gson.fromJson(responseBody, new FollowListTypeToken2(this).getType());
            if (page == 1) {
                attention.friendList.clear();
            }
            attention.refreshView.onRefreshComplete();
            attention.refreshView.onLoadMoreComplete();
            attention.refreshView.setVisibility(View.VISIBLE);
            attention.refreshView.setEnablePullTorefresh(true);
            attention.refreshView.setFooterViewVisable(false);
            attention.totalPages = date.getTotalpape();
            // Example: with totalpape 2, the callback for page 2 turns load-more off, and the one
            // for page 1 shows the footer.
            if (page == attention.totalPages) {
                attention.showToast("已加载完所有数据，尽情围观吧(^_^)");
                attention.refreshView.setEnablePullLoadMoreDataStatus(false);
                attention.refreshView.setFooterViewVisable(false);
            } else {
                attention.refreshView.setFooterViewVisable(true);
                attention.refreshView.setEnablePullLoadMoreDataStatus(true);
            }

            List<FollowUserBean> list = date.getList();
            for (int i = 0; i < list.size(); i++) {
                FollowUserBean bean = list.get(i);
                HashMap map = new HashMap<String, String>();
                map.put("avatar", bean.getUSER_AVATAR());
                // The user id is turned into a string by concatenation, which is the form
                // MoreAttentionItemClickListener2 compares with the signed-in uid.
                map.put("userid", bean.getUSER_ID() + "");
                map.put("title", bean.getUSER_NAME());
                attention.friendList.add(map);
                DebugLog.info("success", bean.getUSER_AVATAR() + i);
            }
            // The adapter is built lazily here, so the grid has no adapter until the first
            // successful page arrives.
            if (attention.adapter == null) {
                attention.adapter = new MoreAttentionAdapter(attention, attention.friendList);
                attention.gridView.setAdapter(attention.adapter);
            } else {
                attention.adapter.setItems(attention.friendList);
                attention.adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Toast.makeText(attention, "数据请求失败", Toast.LENGTH_LONG).show();
    }
}
