package com.jalnenor.ui.findoldgoods;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalnenor.util.CommonUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final FindOldSearchActivity activity;

	SearchEditorActionListener(FindOldSearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs for any editor action. A blank keyword only shows a toast. Returning false leaves the
	 * default action handling in place.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The Enter key that the editor replays after an unconsumed action (FLAG_EDITOR_ACTION)
		// was already handled as that action.
		if (event != null && (event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0) {
			return false;
		}
		activity.keyword = activity.keywordEdit.getText().toString();
		if (CommonUtils.isBlank(activity.keyword.trim()))
			activity.showToast("请输入关键字");
		else {
			// A new search always restarts at page 1.
			activity.keyword = activity.keyword.replaceAll("\"", "“"); // 双引号替换成中文左引号
			activity.currentPage = 1;
			activity.searchGoods(activity.keyword, activity.currentPage, true);
		}
		return false;
	}
}
