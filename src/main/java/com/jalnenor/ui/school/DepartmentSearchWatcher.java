/*
 * Runs a department search on every edit of the search box, or reloads the full list when the box
 * is blank.
 */
package com.jalnenor.ui.school;

import android.text.Editable;
import android.text.TextWatcher;

class DepartmentSearchWatcher implements TextWatcher {
    final DepartmentListActivity activity;

    DepartmentSearchWatcher(DepartmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Trimming makes spaces-only input count as empty. For example, "  " becomes "" and goes
        // to loadDepartments instead of searching.
        String keyword = text.toString().trim();
        if("".equals(keyword)) {
            this.activity.loadDepartments();
        } else {
            this.activity.searchDepartments(keyword);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
