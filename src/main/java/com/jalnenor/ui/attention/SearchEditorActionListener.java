/*
 * Runs the same keyword search as the search button when the keyboard's editor action fires. It
 * stores searchText, rejects blank input with a toast and loads page 1 as a reset load.
 */
package com.jalnenor.ui.attention;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalnenor.util.CommonUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchQuestion searchQuestion;

    SearchEditorActionListener(SearchQuestion searchQuestion) {
        this.searchQuestion = searchQuestion;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Enter key that the editor replays after an unconsumed action (FLAG_EDITOR_ACTION)
        // was already handled as that action.
        if (event != null && (event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0) {
            return false;
        }
        searchQuestion.searchText = searchQuestion.keywordInput.getText().toString();
        if (CommonUtils.isBlank(searchQuestion.searchText.trim())) {
            searchQuestion.showToast("请输入关键字");
        } else {
            searchQuestion.pageNumber = 1;
            searchQuestion.loadQuestions(searchQuestion.searchText, searchQuestion.pageNumber, true);
        }
        // Returning false leaves the action unconsumed, so the editor may still apply its default
        // handling; that is why the replayed Enter event is skipped above.
        return false;
    }
}
