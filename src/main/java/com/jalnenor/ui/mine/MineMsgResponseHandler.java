/*
 * Handles the replies for MineMsgActivity's message list, and every callback first dismisses all
 * dialogs. A status of "1" from JsonUtils.getStatus passes the body to activity.onDataLoaded:
 * onSuccess does this at once, and onData does it one second later through DelayedSuccessRunnable.
 * Other statuses show noDataLayout on page 1. A failure shows a timeout toast and stops both
 * refresh animations.
 */
package com.jalnenor.ui.mine;

import android.view.View;

import com.jalnenor.http.SimpleResponseHandler;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class MineMsgResponseHandler extends SimpleResponseHandler{
	final MineMsgActivity activity;
	MineMsgResponseHandler(MineMsgActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		DialogManager.getInstance().dismissAll();
		if("1".equals(JsonUtils.getStatus(response))){
			activity.onDataLoaded(response);
			
		}else{
			//no data
	    	if(activity.currentPage==1){
	    		activity.refreshView.setVisibility(View.GONE);
	    		activity.noDataLayout.setVisibility(View.VISIBLE);
	    	}else{
	    		// On a later page with no data the counter steps back, for example from 3 to 2, so
	    		// it again names the last page that had data.
	    		activity.currentPage--;
	    	}
	    	activity.refreshView.stopRefresh();
	    	activity.refreshView.stopLoadMore();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DialogManager.getInstance().dismissAll();
		activity.showToast("网络连接超时,请重试");
		activity.refreshView.stopRefresh();
    	activity.refreshView.stopLoadMore();
	}

	@Override
	public void onData(String data) {
		super.onData(data);
		DialogManager.getInstance().dismissAll();
		if("1".equals(JsonUtils.getStatus(data))){
			// Posting on refreshView runs onDataLoaded on the UI thread after 1000 ms.
			activity.refreshView.postDelayed(new DelayedSuccessRunnable(this, data),1000);
			
		}else{
			// Unlike onSuccess, this branch neither decrements currentPage nor stops the refresh
			// views.
			if(activity.currentPage==1){
				activity.refreshView.setVisibility(View.GONE);
				activity.noDataLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
