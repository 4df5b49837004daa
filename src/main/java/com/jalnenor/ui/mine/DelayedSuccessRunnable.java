/*
 * Runnable that hands a stored response string to the handler's activity through onDataLoaded;
 * MineMsgResponseHandler posts it with a one-second delay.
 */
package com.jalnenor.ui.mine;

class DelayedSuccessRunnable implements Runnable{
	final MineMsgResponseHandler handler;
	final String message;
	DelayedSuccessRunnable( MineMsgResponseHandler handler, String message){
		this.handler = handler;
		this.message = message;
	}
	@Override
	public void run() {
		handler.activity.onDataLoaded(message);
	}
}
