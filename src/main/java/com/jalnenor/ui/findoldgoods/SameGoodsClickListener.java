/*
 * Opens one similar item, held directly rather than looked up by list index, as a fresh
 * TransferDetialMsgActivity. It passes the current classId and the item's ID, then finishes the
 * top activity.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.bean.findOldGoods.OldGoodsDetialReqBeanBean;
import com.jalnenor.ui.ActivityManager;

class SameGoodsClickListener implements View.OnClickListener {

    TransferDetialMsgActivity activity;
    OldGoodsDetialReqBeanBean.SameGoods mSameGoods;
    

    SameGoodsClickListener(TransferDetialMsgActivity activity, OldGoodsDetialReqBeanBean.SameGoods mSameGoods) {
        super();
        this.activity = activity;
        this.mSameGoods=mSameGoods;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("classId", activity.classId);
        intent.putExtra("id", mSameGoods.getID());
        activity.startActivityForIntent(TransferDetialMsgActivity.class, intent);
        ActivityManager.getInstance().finishTopActivity();
        // The transition is overridden after the start and the finish, so the left-in and left-out
        // animations replace the default one.
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);   
    }
    
}
