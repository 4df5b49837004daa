/*
 * Relays the outcome of a decrypted response to a ResultCallback after the base handler has run
 * its own handling; a null listener is skipped rather than failing.
 */
package com.jalnenor.api.flow;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;

final class FlowListCallback extends DecryptResponseHandler {
	final ResultCallback listener;

	FlowListCallback(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (null != listener) {
			listener.fail();
		}
	}

	@Override
	public void success(String content, String code) {
		super.success(content, code);
		if (null != listener) {
			// Forwards code first and content second, the reverse of the order this method
			// receives them in.
			listener.success(code, content);
		}
	}
}
