/*
 * Runs the same search as the search button when the keyboard's editor action fires, reading the
 * field, rejecting blank input and searching page 1 with refresh.
 */
package com.jalnenor.ui.school;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalnenor.util.CommonUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SchoolSearchActivity activity;

    SearchEditorActionListener(SchoolSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The Enter key that the editor replays after an unconsumed action (FLAG_EDITOR_ACTION)
        // was already handled as that action.
        if (event != null && (event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0) {
            return false;
        }
        this.activity.keyword = this.activity.keywordEdit.getText().toString();
        if (CommonUtils.isBlank(this.activity.keyword.trim())) {
            this.activity.showToast("请输入关键字");
        } else {
            // The quote swap and reset of currentPage to 1 match SearchClickListener, so both
            // entry points send the same request.
            this.activity.keyword = this.activity.keyword.replaceAll("\"", "“");
            SchoolSearchActivity searchActivity = this.activity;
            searchActivity.currentPage = 1;
            this.activity.searchApps(this.activity.keyword, this.activity.currentPage, true);
        }

        // Returning false leaves the action unconsumed, so the framework may still apply its
        // default handling; the flagged Enter it then sends is the event skipped above.
        return false;
    }
}
