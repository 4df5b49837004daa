package com.jalnenor.ui.findoldgoods;

import android.os.Handler;
import android.os.Message;

/**
 * Applies the category picked in the dialog. Message 2 carries the label in obj, which sets both
 * the shown text and classId.
 */
class CategoryHandler extends Handler {
    final PublishOldGoodsFragment activity;

    CategoryHandler(PublishOldGoodsFragment fragment)
    {
        super();
        activity = fragment;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Only what 2 is handled; other codes change nothing.
        switch (message.what)
        {
        default:
            break;

        case 2:
            // obj must be a String. A label outside the five known ones updates the text but keeps
            // the previous classId, for example "-1".
            activity.defaultCategory = (String)message.obj;
            activity.categoryView.setText(activity.defaultCategory);
            if (activity.defaultCategory.equals("充值卡"))
            {
            	activity.classId = "11";
            } else 
            if (activity.defaultCategory.equals("号卡"))
            {
            	activity.classId = "10";
            } else 
            if (activity.defaultCategory.equals("手机"))
            {
            	activity.classId = "12";
            } else 
            if(activity.defaultCategory.equals("书籍"))
            {
            	activity.classId = "13";
            } else 
            if(activity.defaultCategory.equals("日常百货"))
            {
            	activity.classId = "14";
            }
            break;
        }
    }
}
