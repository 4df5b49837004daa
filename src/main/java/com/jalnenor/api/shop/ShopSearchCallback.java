package com.jalnenor.api.shop;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;

/**
 * Forwards the search reply to listener, which may be null.
 */
final class ShopSearchCallback extends DecryptResponseHandler {
	final ResultCallback listener;

	ShopSearchCallback(ResultCallback listener) {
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
		// The base handler runs first; listener gets decrypted text, then raw.
		if (listener != null) listener.success(decryptedContent, rawContent);
	}
}
