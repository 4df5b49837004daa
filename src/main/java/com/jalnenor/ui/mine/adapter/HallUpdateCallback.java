/*
 * Handles the server reply to a cancel request. Missing or non-zero codes and invalid JSON produce
 * a network toast. Otherwise the body is parsed, and a rescode of 0 removes the captured item,
 * refreshes the adapter and shows the empty layout once the list is empty.
 */
package com.jalnenor.ui.mine.adapter;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.HallUpdateBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

import java.lang.reflect.Type;

class HallUpdateCallback extends DecryptResponseHandler {
	final DeleteConfirmCallback callback;
	private final Object item;

	HallUpdateCallback(DeleteConfirmCallback callback) {
		this.callback = callback;
		int position = callback.listener.position;
		// The item is taken now, bounds checked, and later removed as an object rather than by
		// index, so a list that changes while the request runs loses the right row; an
		// out-of-range position gives null and nothing is removed.
		this.item = position >= 0 && position < callback.listener.adapter.attentionList.size()
				? callback.listener.adapter.attentionList.get(position) : null;
	}

	@Override
	public void success(String response, String rescode) {
		super.success(response, rescode);
		
			// Parsing goes ahead only when the code is present and equal to "0" and the body is
			// non-blank, valid JSON.
			if (CommonUtils.isBlank(rescode) ||!rescode.equals("0") || CommonUtils.isBlank(response) || !JsonUtils.isValidJson(response)) {
				Toast.makeText(callback.listener.adapter.context, "貌似网络有点不好，检查一下吧(^_^)", Toast.LENGTH_LONG).show();
				return;
			}
			
			Gson gson = new Gson();
			Type type = new HallUpdateTypeToken(this).getType();
			HallUpdateBean bean = gson.fromJson(response, type);
			
			// A parsed rescode other than 0 ends quietly, with no toast and no change to the list.
			if (bean!=null&& bean.getRescode()==0) {
				Toast.makeText(callback.listener.adapter.context, "取消关注成功", Toast.LENGTH_LONG).show();
				
				if (item != null) {
					callback.listener.adapter.attentionList.remove(item);
				}
				callback.listener.adapter.notifyDataSetChanged();
				
				if(callback.listener.adapter.attentionList.size() == 0){
					callback.listener.adapter.emptyView.setVisibility(View.VISIBLE);
				}
			}
		
		
	}
}
