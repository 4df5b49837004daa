package com.jalnenor.api.shop;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;

/**
 * Passes the outcome to listener; a null listener is allowed, and then only the base handler runs.
 */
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
	public void success(String rawContent, String decryptedContent) {
		super.success(rawContent, decryptedContent);
		// Listener gets the decrypted text first and the raw text second.
		if (listener != null) listener.success(decryptedContent, rawContent);
	}
}
