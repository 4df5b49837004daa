/*
 * On click, opens the category picker dialog with the activity's handler and its cardTypes list,
 * under the prompt "请选择类别".
 */
package com.jalnenor.ui.findoldgoods;

import android.view.View;

import com.jalnenor.widget.DialogManager;

class CategoryClickListener implements View.OnClickListener {
    final FindOldGoodsMainActivity activity;

    CategoryClickListener(FindOldGoodsMainActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        DialogManager.getInstance().showPriceList(activity.getSelfActivity(), activity.handler, activity.cardTypes, "请选择类别");
    }
}
