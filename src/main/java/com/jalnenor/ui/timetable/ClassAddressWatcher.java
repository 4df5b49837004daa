/*
 * After each edit, copies the address field's text into the "classaddres" key of the timetable row
 * at the position given at construction; the other two callbacks do nothing.
 */
package com.jalnenor.ui.timetable;

import android.text.Editable;
import android.text.TextWatcher;

/** 课程地址输入监听 */
class ClassAddressWatcher implements TextWatcher {
    final ShowTimeTableActivity.TimeTableAdapter adapter;
    final int position;

    ClassAddressWatcher(ShowTimeTableActivity.TimeTableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each change overwrites the previous value, so the key holds the field's latest text.
        adapter.activity.timeTableRows.get(position).put("classaddres", s.toString());
    }
}
