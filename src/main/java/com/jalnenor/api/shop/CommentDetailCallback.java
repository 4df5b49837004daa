/*
 * Used by ShopCommentApi.loadShopComments. Each failure or success first goes through the base
 * DecryptResponseHandler and is then passed to the ResultCallback as fail() or as success. A null
 * listener means the reply is dropped after the base handling.
 */
package com.jalnenor.api.shop;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;

final class CommentDetailCallback extends DecryptResponseHandler {
	final ResultCallback listener;

	CommentDetailCallback(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (listener != null) listener.fail();
	}

	@Override
	public void success(String content, String code) {
		super.success(content, code);
		// Listener gets the status code first and the content second.
		if (listener != null) listener.success(code, content);
	}
}
