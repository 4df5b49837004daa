/*
 * Turns share results, posted as Message.what codes, into toasts on TransferDetialMsgActivity: 1
 * means cancelled, 2 succeeded and 3 failed. Other codes show nothing, and every message is then
 * passed on to Handler's default handling.
 */
package com.jalnenor.ui.findoldgoods;

import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler{

    final TransferDetialMsgActivity activity;

    ShareResultHandler(TransferDetialMsgActivity activity) {
       this.activity=activity;
    }
    @Override  
    public void handleMessage(Message msg) {  
        if(msg.what == 2){  
            activity.showToast("分享成功");  
        }  
        if(msg.what == 1){  
            activity.showToast("分享取消");  
        }  
        if(msg.what == 3){  
            activity.showToast("分享失败");  
        }  
        super.handleMessage(msg);  
    }    
}
