/*
 * Callbacks that sendChatMessage fires as a send progresses, each passing back the isSuperUser
 * flag it received.
 */
package com.jalnenor.ui.im.callback;

/**
 * 
 * @ClassName: SendCallback
 * @Description: 消息发送回调方法接口
 */
public interface SendCallback {
	public void onStart(boolean isSuperUser);
	public void onSaved(boolean isSuperUser);
	public void onSent(boolean isSuperUser);
	public void onError(boolean isSuperUser);
	public void onComplete(boolean isSuperUser);
}
