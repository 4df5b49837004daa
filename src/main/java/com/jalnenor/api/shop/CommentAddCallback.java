/*
 * Hands the reply to a shop-comment post back to the caller's ResultCallback once the base
 * DecryptResponseHandler has handled it. A failure calls fail(), a success calls success(code,
 * content), and a null listener is skipped in both cases.
 */
package com.jalnenor.api.shop;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;

final class CommentAddCallback extends DecryptResponseHandler {
	final ResultCallback listener;

	CommentAddCallback(ResultCallback listener) {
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
		if (listener != null) listener.success(code, content);
	}
}
