/*
 * Turns the decrypted server reply for the welcome screen into its school group list. A reply with
 * code "0" and a JSON body is parsed by Gson into AttentionWelcomeBean objects and stored in
 * welcome.schoolBeans. A non-empty list is then bound to welcome.listView. A failure shows a
 * network toast instead, and both paths dismiss DialogManager's dialogs first.
 */
package com.jalnenor.ui.attention;

import com.google.gson.Gson;
import com.jalnenor.log.DebugLog;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.attention.adapter.AttentionWelcomeAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class AttentionWelcomeCallback extends DecryptResponseHandler
{
	final Attention_Welcome welcome;

	AttentionWelcomeCallback(Attention_Welcome welcome)
	{
		this.welcome = welcome;
	}

	@Override
	public void success(String retDesc, String retCode) {
		DialogManager.getInstance().dismissAll();
		super.success(retDesc, retCode);
		if (!CommonUtils.isBlank(retCode) && retCode.equals("0")) {
			if (!CommonUtils.isBlank(retDesc) && JsonUtils.isJson(retDesc)) {
				Gson gson = new Gson();
				// The TypeToken subclass carries the full generic type
				// ArrayList<AttentionWelcomeBean>, which a plain class literal would lose.
				welcome.schoolBeans = gson.fromJson(retDesc, new AttentionWelcomeTypeToken(this).getType());
				// An empty list leaves whatever adapter the list view already had.
				if (welcome.schoolBeans.size() > 0) {
					welcome.listView.setAdapter(new AttentionWelcomeAdapter(welcome, welcome.schoolBeans));
				}
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		DialogManager.getInstance().dismissAll();
		super.onFailure(t, strMsg);
		welcome.showToast("貌似网络有点不好，检查一下吧(^_^)");
		DebugLog.info("attention", strMsg);
	}
}
