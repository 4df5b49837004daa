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
	public void success(String rawContent, String decryptedContent) {
		super.success(rawContent, decryptedContent);
		// The base handler runs before listener, which gets the decrypted text ahead of the raw
		// text.
		if (listener != null) listener.success(decryptedContent, rawContent);
	}
}
