/*
 * Opens the large-image page for the detail activity's main picture when it is tapped.
 */
package com.jalnenor.ui.groupbuy;

import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.im.ChatBigImageActivity;

class PicClickListener implements View.OnClickListener{

    final GroupBuyDetailActivity activity;
    
    PicClickListener(GroupBuyDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        //跳转到大图显示页面
        Intent intent = new Intent();
        // picUrl is read at click time, so whatever the activity holds then is what gets sent.
        intent.putExtra("picUrl", activity.picUrl);
        activity.startActivityForIntent(ChatBigImageActivity.class, intent);
    }
}
