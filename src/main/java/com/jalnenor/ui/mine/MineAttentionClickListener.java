/*
 * Click handler on the attention screen that opens BBSMainActivity with no extras, using
 * MineAttention.startActivityForNoIntent, whichever view was clicked.
 */
package com.jalnenor.ui.mine;

import android.view.View;

import com.jalnenor.ui.campusbbs.BBSMainActivity;

class MineAttentionClickListener implements View.OnClickListener {
    final MineAttention attention;

    MineAttentionClickListener(MineAttention attention) {
        this.attention = attention;
    }

    @Override
    public void onClick(View v) {
        attention.startActivityForNoIntent(BBSMainActivity.class);
    }
}
