/*
 * Empties the search activity's keyword field when tapped, leaving any results already shown as
 * they are.
 */
package com.jalnenor.ui.findoldgoods;

import android.view.View;

/**
 * 清空搜索内容的EditText的内容的逻辑
 */
class ClearSearchClickListener implements View.OnClickListener {
    final FindOldSearchActivity activity;

    ClearSearchClickListener(FindOldSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keywordEdit.setText("");
    }
}
