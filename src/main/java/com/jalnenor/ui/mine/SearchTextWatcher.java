/*
 * Runs a local message search on every edit of the keyword box. A blank trimmed keyword empties
 * searchResults. Otherwise MessageDao.searchMessages replaces the list for that keyword and
 * userPhone. In both cases the adapter gets the list and is refreshed.
 */
package com.jalnenor.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.im.util.MessageDao;
import com.jalnenor.util.CommonUtils;

class SearchTextWatcher implements TextWatcher{
	final MineMessageSearchActivity activity;
    SearchTextWatcher(MineMessageSearchActivity activity){
    	this.activity = activity;
    }
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the edit field rather than s, and trims it, so input made only of spaces counts as
		// blank.
		if (CommonUtils.isBlank(activity.keywordEdit.getText().toString().trim())){
			// Clearing in place keeps the same list object that the adapter already holds.
			activity.searchResults.clear();
			activity.adapter.setData(activity.searchResults);
			activity.adapter.notifyDataSetChanged();
		}else{
			// This assigns a new list, so the item click listener, which indexes searchResults,
			// sees the same rows the adapter shows.
			activity.searchResults = MessageDao.searchMessages(activity, activity.keywordEdit.getText().toString().trim(), activity.userPhone);
			activity.adapter.setData(activity.searchResults);
			DebugLog.info("newMessageList", activity.searchResults);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
