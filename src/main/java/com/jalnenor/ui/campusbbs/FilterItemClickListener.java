/*
 * Applies one choice from a filter dialog. The adapter's type string decides which filter gets
 * this row's index and label: "1" for scope, "2" for status and "3" for order. The dialog then
 * closes and the questions reload from page 1 with all three current filters.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

class FilterItemClickListener  implements View.OnClickListener {
    final QuestionActivity.TypeAdapter filter;
    final int index;

    FilterItemClickListener(QuestionActivity.TypeAdapter filter, int index) {
        this.filter = filter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {

        DialogManager.getInstance().showProgress(filter.activity, "正在加载数据...");

        // index must be a valid position in the matching names array, or the label lookup throws.
        if (!CommonUtils.isBlank(filter.type)&& filter.type.equals("1")) {
            filter.activity.typeFilter = index;
            filter.activity.typeText.setText(filter.activity.scopeNames[index]);
        }
        if (!CommonUtils.isBlank(filter.type)&& filter.type.equals("2")) {
            filter.activity.statusFilter = index;
            filter.activity.statusText.setText(filter.activity.statusNames[index]);
        }
        if (!CommonUtils.isBlank(filter.type)&& filter.type.equals("3")) {
            filter.activity.orderFilter = index;
            filter.activity.orderText.setText(filter.activity.orderNames[index]);
        }
        filter.activity.dialog.cancel();
        // Page 1 is requested so the list starts over under the new filters.
        filter.activity.loadQuestions(1, filter.activity.hallId, filter.activity.typeFilter, filter.activity.statusFilter,
                filter.activity.orderFilter);
    }
}
