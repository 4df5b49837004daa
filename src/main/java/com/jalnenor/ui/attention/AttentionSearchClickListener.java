/*
 * Opens AttentionSearchActivity from MoreAttention with a left-in slide animation. Before starting
 * it, the current friend list is stored in the ValueLogic singleton.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.model.ValueLogic;

class AttentionSearchClickListener implements android.view.View.OnClickListener {
    final MoreAttention attention;

    AttentionSearchClickListener(MoreAttention moreAttention) {
        attention = moreAttention;
    }

    @Override
    public void onClick(View view) {
        ValueLogic.getInsatnce().setDataList(attention.friendList);
        Intent intent = new Intent(attention, AttentionSearchActivity.class);
        attention.startActivity(intent);
        attention.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
