/*
 * Opens the first entry of the similar-goods list as a new TransferDetialMsgActivity, passing the
 * current classId and that entry's ID. It then finishes the top activity and applies the left
 * slide animation. The raw list must hold at least one element, and element 0 must be an
 * OldGoodsDetialReqBeanBean.SameGoods for the cast to succeed.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.bean.findOldGoods.OldGoodsDetialReqBeanBean;
import com.jalnenor.ui.ActivityManager;

import java.util.ArrayList;

class FirstSameGoodsClickListener implements View.OnClickListener {

    TransferDetialMsgActivity activity;
    ArrayList list;

    FirstSameGoodsClickListener(TransferDetialMsgActivity activity, ArrayList list) {
        super();
        this.activity = activity;
        this.list=list;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("classId", activity.classId);
        intent.putExtra("id", ((OldGoodsDetialReqBeanBean.SameGoods)list.get(0)).getID());
        activity.startActivityForIntent(TransferDetialMsgActivity.class, intent);
        ActivityManager.getInstance().finishTopActivity();
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
