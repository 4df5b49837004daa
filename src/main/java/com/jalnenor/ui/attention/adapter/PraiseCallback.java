/*
 * Handles the server reply to a praise request sent by PraiseClickListener, and makes the praise
 * text clickable again on every outcome.
 */
package com.jalnenor.ui.attention.adapter;

import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.ZanDate;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

class PraiseCallback extends DecryptResponseHandler {

	final PraiseClickListener listener;

	PraiseCallback(PraiseClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void success(String data, String code) {
		super.success(data, code);
		listener.holder.praiseText.setClickable(true);

		// Only code "0" with non-blank, valid JSON is parsed into ZanDate. Any other reply leaves
		// the count as it is.
		if (!CommonUtils.isBlank(code)) {
			if (code.equals("0")) {
				if (!CommonUtils.isBlank(data) && JsonUtils.isValidJson(data)) {

					Gson gson = new Gson();
					ZanDate zandate = gson.fromJson(data, new ZanDateTypeToken(this).getType());
					DebugLog.info("data", zandate.getRescontent());

					// An already-praised reply shows a toast. A success reply adds one to the
					// count shown, so "12" becomes "13" without reloading the list.
					if (zandate != null && !CommonUtils.isBlank(zandate.getRescontent()) && zandate.getRescontent().equals("已赞过")) {
						Toast.makeText(listener.adapter.activity, "已经赞过了", Toast.LENGTH_LONG).show();
					} else if (zandate != null && !CommonUtils.isBlank(zandate.getRescontent()) && zandate.getRescontent().equals("赞成功")) {
						listener.holder.praiseText.setText("" + (Integer.parseInt(listener.holder.praiseText.getText().toString()) + 1));
					}

					listener.holder.praiseText.setClickable(true);
				}
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// On failure the text is made clickable again so the user can retry, and a network toast
		// is shown.
		super.onFailure(error, content);
		listener.holder.praiseText.setClickable(true);
		Toast.makeText(listener.adapter.activity, "貌似网络有点不好，检查一下吧(^_^)", Toast.LENGTH_LONG).show();
	}

}
