/*
 * Applies a category chosen in the picker to PublishOldGoodsFragment. A what == 2 message carries
 * the category name, which becomes defaultCategory, is shown in categoryView and is mapped to the
 * classId sent with the publish request; other message codes do nothing.
 */
package com.jalnenor.ui.findoldgoods;

import android.os.Handler;
import android.os.Message;

class CategoryHandler extends Handler {
    final PublishOldGoodsFragment fragment;

    CategoryHandler(PublishOldGoodsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            break;

        // For example, "手机" gives classId "12". A name outside the five known ones is still
        // displayed but leaves classId at its previous value.
        case 2:
            fragment.defaultCategory = (String)message.obj;
            fragment.categoryView.setText(fragment.defaultCategory);
            if (fragment.defaultCategory.equals("充值卡"))
            {
            	fragment.classId = "11";
            } else 
            if (fragment.defaultCategory.equals("号卡"))
            {
            	fragment.classId = "10";
            } else 
            if (fragment.defaultCategory.equals("手机"))
            {
            	fragment.classId = "12";
            } else 
            if(fragment.defaultCategory.equals("书籍"))
            {
            	fragment.classId = "13";
            } else 
            if(fragment.defaultCategory.equals("日常百货"))
            {
            	fragment.classId = "14";
            }
            break;
        }
    }
}
