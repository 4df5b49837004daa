/*
 * Opens a campus board for a tapped item in MineAttention.attentionList. Items whose GROUPTYPE is
 * "11" go to CampusYingytActivity, and all others go to CampusOtherActivity. Both paths send the
 * same extras: back set to true, plus the item's hall id, title and group type.
 */
package com.jalnenor.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.bean.mine.MineAttentionBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.campusbbs.CampusOtherActivity;
import com.jalnenor.ui.campusbbs.CampusYingytActivity;
import com.jalnenor.util.CommonUtils;

class MineAttentionItemClickListener implements AdapterView.OnItemClickListener {
    final MineAttention attention;

    MineAttentionItemClickListener(MineAttention attention) {
        this.attention = attention;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.info("view", attention.attentionList.get(position).getGROUPTYPE());
        // A null entry or a blank GROUPTYPE fails this test and drops to the else branch. For
        // example, GROUPTYPE "11" opens CampusYingytActivity, while "12" or a blank type opens
        // CampusOtherActivity.
        if (attention.attentionList != null && attention.attentionList.get(position) != null && !CommonUtils.isBlank(attention.attentionList.get(position).getGROUPTYPE()) && attention.attentionList.get(position).getGROUPTYPE().equals("11")) {
            DebugLog.info("view", "123");
            Intent intent = new Intent();
            intent.putExtra("back", true);
            intent.putExtra("id", attention.attentionList.get(position).getHALL_ID());
            intent.putExtra("title", attention.attentionList.get(position).getGROUPTITLE());
            intent.putExtra("type", attention.attentionList.get(position).getGROUPTYPE());
            attention.startActivityForIntent(CampusYingytActivity.class,intent);
        } else {
            DebugLog.info("view", "456");
            // Repeats the null checks, so CampusOtherActivity opens only for a non-null entry.
            if (attention.attentionList != null && attention.attentionList.get(position) != null) {
                Intent intent = new Intent();
                intent.putExtra("back", true);
                intent.putExtra("id", attention.attentionList.get(position).getHALL_ID());
                intent.putExtra("title", attention.attentionList.get(position).getGROUPTITLE());
                intent.putExtra("type", attention.attentionList.get(position).getGROUPTYPE());
                attention.startActivityForIntent(CampusOtherActivity.class,intent);
            }

        }
    }
}
