/*
 * Empties AttentionSearchActivity's keyword box when its clear button is clicked. setText also
 * notifies any TextWatcher attached to that field.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

class AttentionSearchClearClickListener implements View.OnClickListener {
    final AttentionSearchActivity activity;

    AttentionSearchClearClickListener(AttentionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keywordEdit.setText("");
    }
}
