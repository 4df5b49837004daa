/*
 * Handles the reply to a day-range transaction history query made by CardDayQueryActivity. With
 * flag "2" it parses the records into the activity, shows their count and installs a new
 * CardHistoryAdapter on the activity's list; flags "3" and "4" give a toast, and any other flag
 * only closes the loading dialogs.
 */
package com.jalnenor.ui.card;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.ui.card.resp.CardHistoryResp;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

class CardHistoryCallback implements ResultCallback {

	final CardDayQueryActivity activity;

	CardHistoryCallback(CardDayQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String flag, String response) {
		DialogManager.getInstance().dismissAll();
		if (!CommonUtils.isBlank(flag)) {
			if (flag.equals("2")) {
				// The parsed list is stored on the activity and also handed to the adapter, so
				// both refer to the same list.
				activity.records = CardHistoryResp.getCardHistory(response);
				if (activity.records != null) {
					// For example, 5 records give the heading "全部类型（共5条结果）".
					activity.allCountView.setText("全部类型（共"
							+ activity.records.size() + "条结果）");
					// A new adapter per reply means every row of a new result starts collapsed.
					CardHistoryAdapter adapter = new CardHistoryAdapter(
							activity.context, activity.records);
					activity.listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			} else if (flag.equals("3")) {
				// Flag "3" means the period has no records, so the user is asked to try another
				// time range.
				activity.showToast("您还没有消费记录哦，看看其他时间段吧（ˇ＾ˇ）");
			} else if (flag.equals("4")) {
				activity.showToast("查询失败");
			}
		}

	}

	@Override
	public void fail() {
		activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
	}

}
