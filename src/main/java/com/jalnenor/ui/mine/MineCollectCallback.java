/*
 * Handles the reply to the collection request of MineCollectActivity. Both outcomes dismiss every
 * dialog held by DialogManager. Success passes the raw content to onDataLoaded, and failure shows
 * a timeout toast and ends both the header and footer refresh of refreshView.
 */
package com.jalnenor.ui.mine;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.widget.DialogManager;

class MineCollectCallback extends DecryptResponseHandler {
	final MineCollectActivity activity;

	MineCollectCallback(MineCollectActivity minecollectactivity) {
		super();
		activity = minecollectactivity;
	}

	@Override
	public void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
		DialogManager.getInstance().dismissAll();
		activity.showToast("\u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6,\u8BF7\u91CD\u8BD5");
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
	}

	@Override
	public void success(String content, String code) {
		super.success(content, code);
		DialogManager.getInstance().dismissAll();
		activity.onDataLoaded(content);
	}
}
