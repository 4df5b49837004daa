/*
 * Applies one option picked from QuestionActivity's filter dialog. The adapter's filterType picks
 * which filter changes: "1" is type, "2" is status and "3" is order. The chosen index is stored
 * and its label shown, then the dialog closes and questions reload from page 1 with all three
 * current filters.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.jalnenor.widget.DialogManager;
import com.jalnenor.util.CommonUtils;

class FilterOptionClickListener implements View.OnClickListener {
    final QuestionActivity.OptionAdapter holder;
    final int index;

    FilterOptionClickListener(QuestionActivity.OptionAdapter optionAdapter, int position) {
        holder = optionAdapter;
        index = position;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog opened here is dismissed by QuestionListCallback when the reload
        // responds.
        DialogManager.getInstance().showProgress(holder.activity, "正在加载数据...");
        if (!CommonUtils.isBlank(holder.filterType) && holder.filterType.equals("1")) {
            holder.activity.typeFilter = index;
            holder.activity.typeText.setText(holder.activity.typeOptions[index]);
        }
        if (!CommonUtils.isBlank(holder.filterType) && holder.filterType.equals("2")) {
            holder.activity.statusFilter = index;
            holder.activity.statusText.setText(holder.activity.statusOptions[index]);
        }
        if (!CommonUtils.isBlank(holder.filterType) && holder.filterType.equals("3")) {
            holder.activity.orderFilter = index;
            holder.activity.orderText.setText(holder.activity.orderOptions[index]);
        }
        holder.activity.dialog.cancel();
        holder.activity.loadQuestions(1, holder.activity.hallId, holder.activity.typeFilter, holder.activity.statusFilter,
                holder.activity.orderFilter);
    }
}
