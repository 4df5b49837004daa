/*
 * On a broadcast with ACTION, starts a background thread that builds a push request and then sends
 * it and handles the reply, in that order; other actions are ignored.
 */
package com.service.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.service.log.Logger;

public class TaskReceiver extends BroadcastReceiver {
  public static final String ACTION = "com.service.pushservice.task";
  private static final String TAG = "TaskReceiver";

  @Override
  public void onReceive(final Context context, Intent intent) {
    String action = intent.getAction();
    Logger.d(TAG, "TaskReceiver onReceive");
    if(action != null&&action.equals(ACTION)){
        new Thread(){
            @Override
            public void run() {
              // The application context is used because the thread keeps running after onReceive
              // returns.
              RequestServer requestServer = new RequestServer(context.getApplicationContext());
              requestServer.setRequestBody();
              requestServer.sendAndHandleRespone();
            }
        }.start();
        
    }
  }
}
