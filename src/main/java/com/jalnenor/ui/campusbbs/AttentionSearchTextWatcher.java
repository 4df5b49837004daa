/*
 * Filters AttentionSearchActivity's dataList into resultList each time the keyword changes, and
 * shows the result in gridView. resultList is cleared and refilled in place, and that same list is
 * handed to the adapter. The adapter is created on the first non-blank search and refreshed after
 * that.
 */
package com.jalnenor.ui.campusbbs;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.campusbbs.hall.MoreAttentionAdapter;

class AttentionSearchTextWatcher implements TextWatcher {
    final AttentionSearchActivity activity;

    AttentionSearchTextWatcher(AttentionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Clearing first means each change rebuilds the results from the full dataList, rather
        // than narrowing the previous results.
        activity.resultList.clear();
        // Blank or whitespace-only text shows an empty list. Before the first search there is no
        // adapter yet, and the grid is already empty.
        if ("".equals(activity.keywordEdit.getText().toString().trim())) {
            if (null == activity.resultAdapter) {
                return;
            }
            activity.resultAdapter.setItems(activity.resultList);
            activity.resultAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < activity.dataList.size(); i++) {
                String title = activity.dataList.get(i).get("title");
                // This is a case-sensitive substring match of each row's "title" against the
                // untrimmed text. For example, "ab " with its trailing space matches only titles
                // that contain that space.
                if (title.contains(activity.keywordEdit.getText().toString())) {
                    activity.resultList.add(activity.dataList.get(i));
                }
            }
            DebugLog.error("shz", "search_list = " + activity.resultList.size());
            DebugLog.error("shz", "null == adapter = " + (null == activity.resultAdapter));
            // The first non-blank search creates the adapter over resultList and attaches it to
            // gridView. Later searches reuse the adapter and notify it.
            if (null == activity.resultAdapter) {
                activity.resultAdapter = new MoreAttentionAdapter(activity, activity.resultList);
                activity.gridView.setAdapter(activity.resultAdapter);
            } else {
                activity.resultAdapter.setItems(activity.resultList);
                activity.resultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
