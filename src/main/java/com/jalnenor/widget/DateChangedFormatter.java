/*
 * Turns each DatePicker change into a zero-padded year-month-day string and stores it in the
 * owning DialogManager's selectedDate field.
 */
package com.jalnenor.widget;

import android.widget.DatePicker;

class DateChangedFormatter implements DatePicker.OnDateChangedListener{

    final DialogManager owner;

    DateChangedFormatter(DialogManager manager) {
        this.owner = manager;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // DatePicker months start at 0, so a month index of 8 becomes 9 and is padded to "09"; a
        // day of 5 becomes "05".
        int monthNum=monthOfYear;
        if(monthOfYear<=12)
            monthNum=monthOfYear+1;
        String nowTimeStr=""+year+"-"+
                (monthNum<10?"0"+monthNum:""+monthNum)+"-"+
                (dayOfMonth<10?"0"+dayOfMonth:""+dayOfMonth);
        owner.selectedDate =nowTimeStr;
    }
}
