/*
 * Runs the UI work that the network callbacks post to the activity. The what code picks the
 * action: 1 shows the all-offers list, 2 builds the adapter for joined activities, and 3 opens a
 * mall URL in a web view. Each payload arrives in message.obj and is cast to the type its sender
 * put there.
 */
package com.jalnenor.ui.hotsell;

import android.os.Handler;
import android.os.Message;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.hotsell.adapter.MyJoinAdapter;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;

class HotSellMessageHandler extends Handler {
  final HotSellMainActivity activity;

  HotSellMessageHandler(HotSellMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      // Sent by FavorableAllCallback with the activity's allFavorables list.
      case 1: {
        ArrayList favorables = (ArrayList)message.obj;
        this.activity.showFavorables(favorables);
        break;
      }
      case 2: {
        ArrayList joins = (ArrayList)message.obj;
        // Replaces the activity's contentAdapter with a new MyJoinAdapter over the list from
        // MyJoinCallback.
        this.activity.contentAdapter = new MyJoinAdapter(this.activity.getSelfActivity(), joins);
        this.activity.myJoinList.setAdapter(this.activity.contentAdapter);
        break;
      }
      // Sent by MallUrlCallback. The callback already checked that the URL is not empty, and it is
      // checked again here.
      case 3: {
        String url = (String)message.obj;
        DebugLog.info("tag", url + "--------");
        if (!ParseUtils.isEmpty(url)) {
          AppUtil.openMallWebView(this.activity.getSelfActivity(), url, "商城专属活动");
          // After starting the mall web view, the top activity in ActivityManager is finished.
          ActivityManager.getInstance().finishTopActivity();
        }
        break;
      }
      default:
        break;
    }
  }
}
