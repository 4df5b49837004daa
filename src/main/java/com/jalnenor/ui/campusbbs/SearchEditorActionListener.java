/*
 * Runs the question search when the keyboard's action key is pressed in SearchQuestionActivity,
 * with the same steps as SearchButtonClickListener.
 */
package com.jalnenor.ui.campusbbs;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalnenor.util.CommonUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchQuestionActivity activity;

    SearchEditorActionListener(SearchQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The Enter key that the editor replays after an unconsumed action (FLAG_EDITOR_ACTION)
        // was already handled as that action.
        if (event != null && (event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0) {
            return false;
        }
        activity.consultName = activity.keywordInput.getText().toString();
        if (CommonUtils.isBlank(activity.consultName.trim())) {
            activity.showToast("请输入关键字");
            return false;
        }
        activity.currentPage = 1;
        activity.loadQuestions(activity.consultName, activity.currentPage, true);
        // Every path returns false, so the action is never consumed and the framework's default
        // handling still follows.
        return false;
    }
}
