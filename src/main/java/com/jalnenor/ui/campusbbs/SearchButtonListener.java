/*
 * Stores the loaded itemList in the ValueLogic singleton, then opens the attention search screen
 * with a slide animation. The list is handed over through that singleton rather than through
 * intent extras.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.model.ValueLogic;

class SearchButtonListener implements View.OnClickListener {

    final MoreAttentionActivity activity;

    SearchButtonListener(MoreAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ValueLogic.getInsatnce().setDataList(activity.itemList);
        Intent intent = new Intent(activity, AttentionSearchActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
