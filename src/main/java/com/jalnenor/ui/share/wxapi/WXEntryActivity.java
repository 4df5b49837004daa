/*
 * WeChat request callbacks for the ShareSDK handler base class. A "get message" request starts
 * this app's launch activity, and a "show message" request carrying an app-extend object shows its
 * extInfo text in a short toast.
 */
package com.jalnenor.ui.share.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 启动本应用的主界面
		android.content.Intent intent = getPackageManager()
				.getLaunchIntentForPackage(getPackageName());
		startActivity(intent);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Any other media type, a null message or a null media object is ignored without any
		// feedback.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject extendObject = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, extendObject.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
