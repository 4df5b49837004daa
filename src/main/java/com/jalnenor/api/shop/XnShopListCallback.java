package com.jalnenor.api.shop;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;

/**
 * Forwards the list reply to listener; a null listener is skipped.
 */
final class XnShopListCallback extends DecryptResponseHandler {
	final ResultCallback listener;

	XnShopListCallback(ResultCallback listener) {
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
		// The base handler runs first; listener gets the status code, then the content.
		if (listener != null) listener.success(code, content);
	}
}
