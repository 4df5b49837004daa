/*
 * Live filter for AttentionSearchActivity that runs on each text change. It rebuilds filteredList
 * from dataList, keeping entries whose "title" contains the typed text. It then pushes the result
 * into resultAdapter, creating a MoreAttentionAdapter and binding it to the grid the first time.
 */
package com.jalnenor.ui.attention;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.attention.adapter.MoreAttentionAdapter;

class SearchTextWatcher implements TextWatcher
{
	final AttentionSearchActivity activity;

	SearchTextWatcher(AttentionSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing first makes each keystroke filter from scratch, not narrow the previous result.
		activity.filteredList.clear();
		// Whitespace-only input counts as empty and shows an empty result.
		if ("".equals(activity.keywordEdit.getText().toString().trim())) {
			activity.resultAdapter.setItems(activity.filteredList);
			activity.resultAdapter.notifyDataSetChanged();
		} else {
			for (int i = 0; i < activity.dataList.size(); i++) {
				// The match uses the untrimmed text and is case-sensitive, so "ab " only matches
				// titles containing "ab " with the trailing space.
				if (activity.dataList.get(i).get("title").contains(activity.keywordEdit.getText().toString())) {
					activity.filteredList.add(activity.dataList.get(i));
				}
			}
			DebugLog.error("shz", "search_list = " + activity.filteredList.size());
			DebugLog.error("shz", "null == adapter = " + (activity.resultAdapter == null));
			if (activity.resultAdapter == null) {
				activity.resultAdapter = new MoreAttentionAdapter(activity, activity.filteredList);
				activity.gridView.setAdapter(activity.resultAdapter);
			} else {
				activity.resultAdapter.setItems(activity.filteredList);
				activity.resultAdapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
