/*
 * Handles the decrypted reply to the attention-list request for MineAttention. When the code is
 * "0" and the content is non-blank, valid JSON, it parses the list into the activity's
 * attentionList, hands it to the adapter and redraws. Every other outcome shows a long toast. It
 * writes the activity's attentionList, adapter, listView and noDataLayout fields directly, so
 * those fields must already be set when the reply arrives.
 */
package com.jalnenor.ui.mine;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

import java.util.ArrayList;

class AttentionLoadCallback extends DecryptResponseHandler {
	final MineAttention attentionActivity;

	AttentionLoadCallback(MineAttention mineattention) {
		super();
		attentionActivity = mineattention;
	}

	@Override
	public void success(String content, String code) {
		super.success(content, code);
		// All four checks must pass. For example, code "0" with content that fails
		// JsonUtils.isValidJson falls through to the toast branch.
		if (!CommonUtils.isBlank(code) && code.equals("0") && !CommonUtils.isBlank(content) && JsonUtils.isValidJson(content)) {
			Gson gson = new Gson();
			attentionActivity.attentionList = (ArrayList) gson.fromJson(content, (new AttentionListTypeToken(this))
					.getType());
			attentionActivity.adapter.setData(attentionActivity.attentionList);
			attentionActivity.adapter.notifyDataSetChanged();
			DebugLog.info("tag",
					(new StringBuilder(String.valueOf(attentionActivity.attentionList.size() == 0))).append("=====")
							.toString());
			// An empty result leaves the visibility of listView and noDataLayout as it was. Only a
			// non-empty list shows the list and hides the empty placeholder.
			if (attentionActivity.attentionList.size() > 0) {
				attentionActivity.listView.setVisibility(View.VISIBLE);
				attentionActivity.listView.setAdapter(attentionActivity.adapter);
				attentionActivity.noDataLayout.setVisibility(View.GONE);
			}
		} else {
			Toast.makeText(attentionActivity, "\u8C8C\u4F3C\u7F51\u7EDC\u6709\u70B9\u4E0D\u597D\uFF0C\u68C0\u67E5\u4E00\u4E0B\u5427(^_^)", Toast.LENGTH_LONG).show();
		}
	}
}
