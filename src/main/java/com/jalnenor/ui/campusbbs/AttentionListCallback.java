/*
 * Handles the reply to BBSMainActivity's followed-list request. Open dialogs are dismissed on
 * success and on failure. On code "0" with a non-blank JSON body, the body is parsed into a list
 * of AttentionWelcomeBean and stored on the activity. When that list is non-empty, a new
 * AttentionWelcomeAdapter is set on the activity's list view.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.Gson;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;
import com.jalnenor.ui.campusbbs.hall.AttentionWelcomeAdapter;

class AttentionListCallback extends DecryptResponseHandler {
    final BBSMainActivity activity;

    AttentionListCallback(BBSMainActivity bbsmainactivity) {
        activity = bbsmainactivity;
    }
    @Override
    public void success(String responseStr, String responseCode) {
        // Dialogs close before the parent handler runs, so the loading dialog is gone whatever the
        // code or body turns out to be.
        DialogManager.getInstance().dismissAll();
        super.success(responseStr, responseCode);
        DebugLog.info("tag", "ppppppppp"+responseStr);
       if(!CommonUtils.isBlank(responseCode)&&responseCode.equals("0")){
      	if(!CommonUtils.isBlank(responseStr)){
   		 if (JsonUtils.isJson(responseStr)) {
				Gson gson = new Gson();
				activity.welcomeBeans = gson.fromJson(responseStr, new AttentionListTypeToken(this).getType());
			    // An empty list leaves the old adapter on screen, even though welcomeBeans has
			    // already been replaced with the empty list.
			    if(activity.welcomeBeans.size()>0){
			    	activity.listView.setAdapter(new AttentionWelcomeAdapter(activity, activity.welcomeBeans));
			    }
		 }  }    
	}
   }
   

    @Override
    public void onFailure(Throwable error, String content) {
        DialogManager.getInstance().dismissAll();
        super.onFailure(error, content);
        // A transport failure only shows a toast; welcomeBeans and the list view keep their
        // previous contents.
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
        DebugLog.info("attention",content);
    }
}
