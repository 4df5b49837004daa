/*
 * Holds a course filter row's text view, stored as the row view's tag.
 */
package com.jalnenor.ui.timetable.adapter;

import android.widget.TextView;

class ItemViewHolder {
    TextView areaName;
}
