/*
 * Applies one choice from IntoSchoolActivity's type or sort dialog. It shows a progress dialog,
 * resets the page to 1, updates the header label and the matching filter field, reloads through
 * loadData and closes the shared dialog. For the category groups, the new typeId is the row's
 * "type" value, which is its array index; for the sort dialog, the code is chosen by matching the
 * label text.
 */
package com.jalnenor.ui.business.into;

import android.view.View;

import com.jalnenor.widget.DialogManager;

import java.util.HashMap;

class TypeItemClickListener implements View.OnClickListener {
    final private IntoSchoolActivity.TypeListAdapter adapter;
    final private int position;
    final private HashMap item;

    TypeItemClickListener(final IntoSchoolActivity.TypeListAdapter adapter, final int position, final HashMap item) {
        this.adapter = adapter;
        this.position = position;
        this.item =  item;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().showProgress(adapter.activity,
                "努力加载中，请稍后(^_^)");
        // A new category or sort starts again from page 1.
        adapter.activity.page = 1;
        // An adapter type that matches none of these changes no filter, but the list still reloads
        // and the dialog still closes.
        if (adapter.type.equals("1")) {
            adapter.activity.businessTypeText.setText(adapter.activity.foodCategories[position]);
            adapter.activity.typeId = (String) item.get("type");
        } else if (adapter.type.equals("2")) {
            adapter.activity.businessTypeText.setText(adapter.activity.entertainmentTypes[position]);
            adapter.activity.typeId = (String) item.get("type");
        } else if (adapter.type.equals("3")) {
            adapter.activity.businessTypeText.setText(adapter.activity.shopCategories[position]);
            adapter.activity.typeId = (String) item.get("type");
        } else if (adapter.type.equals("sort_type")) {
            adapter.activity.sortTypeText.setText(adapter.activity.sortOptions[position]);
            if ("默认排序".equals(adapter.activity.sortOptions[position])) {
                adapter.activity.sortCode = "3";
            } else if ("星级排序".equals(adapter.activity.sortOptions[position])) {
                adapter.activity.sortCode = "2";
            }
        }
        adapter.activity.loadData(adapter.activity.type,
                adapter.activity.typeId, adapter.activity.sortCode,
                adapter.activity.page, adapter.activity.schoolId);
        // cancel closes the dialog but keeps the object, which showTypeDialog reuses on the next
        // open.
        adapter.activity.typeDialog.cancel();
    }
}
