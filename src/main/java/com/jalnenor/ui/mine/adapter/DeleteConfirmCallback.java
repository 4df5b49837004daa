/*
 * Runs when the cancel dialog is confirmed: it builds a request map from the row that the listener
 * points at, posts it as JSON and hands the reply to HallUpdateCallback.
 */
package com.jalnenor.ui.mine.adapter;

import com.jalnenor.http.NetClient;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;

import java.util.HashMap;

class DeleteConfirmCallback implements DialogUtil.ClickCallback {
	final DeleteClickListener listener;

	DeleteConfirmCallback(DeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick() {
	
		
			NetClient nt= new NetClient();
			HashMap<String,Object> mapup = new HashMap<String,Object>();
			// The hall id and user id are always sent; groupType is added only when the item has a
			// non-blank value.
			mapup.put("id",listener.adapter.attentionList.get(listener.position).getHALL_ID());
			mapup.put("user_id",listener.adapter.userId);
			if(listener.adapter.attentionList !=null 
					&& listener.adapter.attentionList.get(listener.position) != null 
						&& !CommonUtils.isBlank(listener.adapter.attentionList.get(listener.position).getGROUPTYPE())){
				mapup.put("groupType",listener.adapter.attentionList.get(listener.position).getGROUPTYPE());
			}
		
			// HallUpdateCallback captures the item at this moment, so positions that shift during
			// the request do not change what gets removed.
			nt.postJson(listener.adapter.context, "http://203.0.113.10:8080/mzone_app_new/service.do?key=HallFollowUpdate", mapup, new HallUpdateCallback(this));
			
			
	}	
}
