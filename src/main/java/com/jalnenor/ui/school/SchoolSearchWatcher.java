/*
 * Filters schools as the user types. Once schoolsLoaded is set, each text change runs SchoolFilter
 * over the full schools list with the current box text. The result becomes cities and is shown
 * through a new adapter.
 */
package com.jalnenor.ui.school;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.school.adapter.SchoolListAdapter;
import com.jalnenor.ui.school.util.SchoolFilter;

class SchoolSearchWatcher implements TextWatcher {
    final SchoolListActivity activity;

    SchoolSearchWatcher(SchoolListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Edits made before the list response arrives are ignored; the list handler fills schools
        // and sets this flag together.
        if(this.activity.schoolsLoaded) {
            // Filtering always starts from schools, not the previous cities, so deleting
            // characters widens the results again.
            this.activity.cities = SchoolFilter.filterSchools(this.activity.searchInput.getText().toString(), this.activity.schools);
            this.activity.schoolAdapter = new SchoolListAdapter(this.activity, this.activity.cities);
            this.activity.schoolList.setAdapter(this.activity.schoolAdapter);
            this.activity.schoolAdapter.notifyDataSetChanged();
            DebugLog.info("onTextChanged", text + "--" + start + "--" + before + "--" + count);
            DebugLog.info("schoolListContent", this.activity.cities.toString());
        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
