/*
 * Shows the result of a date-range history query in CardMonthQueryActivity, after closing all
 * dialogs. Status "2" fills the list view with the parsed records, "3" reports no records in the
 * range and "4" reports a failed query. A blank or other status does nothing.
 */
package com.jalnenor.ui.card;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.ui.card.resp.CardHistoryResp;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

/**
 * 智慧月查询回调函数
 */
class MonthQueryCallback implements ResultCallback {
    final CardMonthQueryActivity activity;

    MonthQueryCallback(CardMonthQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String isMobile, String content) {
        DialogManager.getInstance().dismissAll();

        if (!CommonUtils.isBlank(isMobile)) {
            if (isMobile.equals("2")) {
                activity.records = CardHistoryResp.getCardHistory(content);
                if (activity.records != null) {
                    // A new adapter replaces the old one each time, so old and new results never
                    // mix. A null parse leaves the previous list on screen.
                    CardHistoryAdapter adapter = new CardHistoryAdapter(activity.context, activity.records);
                    activity.listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else if (isMobile.equals("3")) {
                activity.showToast("您还没有消费记录哦，看看其他时间段吧（ˇ＾ˇ）");
            } else if (isMobile.equals("4")){
                activity.showToast("查询失败");
            }
        }
    }

    @Override
    public void fail() {
        DialogManager.getInstance().dismissAll();
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
