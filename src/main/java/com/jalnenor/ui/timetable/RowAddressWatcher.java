/*
 * Keeps the "address" value of one row in tableRows in step with its edit field, writing the full
 * text after every change. saveToDatabase later reads this value for each row. The two other
 * TextWatcher callbacks do nothing.
 */
package com.jalnenor.ui.timetable;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the address typed into a course detail row
 */
class RowAddressWatcher implements TextWatcher {
    final NewTimeTableActivity.TableAdapter adapter;
    final int index;

    RowAddressWatcher(NewTimeTableActivity.TableAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        adapter.activity.tableRows.get(index).put("address", editable.toString());
    }
}
