package com.jalnenor.api.shop;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;

/**
 * Forwards the detail reply to listener, which may be null.
 */
final class ShopDetailCallback extends DecryptResponseHandler {
	final ResultCallback listener;

	ShopDetailCallback(ResultCallback listener) {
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
		// The base handler runs before listener, which gets the status code ahead of the
		// content.
		if (listener != null) listener.success(code, content);
	}
}
