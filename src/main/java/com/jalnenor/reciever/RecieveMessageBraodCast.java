package com.jalnenor.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnenor.db.MessageDao;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.PushMessageUtil;
import com.service.pushservice.PushMessageModel;

/**
 * 推送消息处理类
 *
 */
public class RecieveMessageBraodCast extends BroadcastReceiver {

    // 推送消息数据库操作类
    private MessageDao messageHelper;
    private PushMessageModel pushMessage;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            pushMessage = (PushMessageModel) intent
                    .getSerializableExtra("messages");
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.info("push-msg", "(null != pushMessageModel) = " + (null != pushMessage));
        if (pushMessage!=null){
            DebugLog.info("push-msg", pushMessage.getContent()+"--");
        }

        if (messageHelper == null) {
            messageHelper = MessageDao.getInstance(context);
        }
        if (pushMessage != null) {
            PushMessageUtil.dispatchPushMessage(messageHelper, pushMessage);
        }



    }

}
