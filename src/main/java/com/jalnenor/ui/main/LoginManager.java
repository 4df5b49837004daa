/*
 * Static lookups over the app's BaseApplication for the signed-in user, the campus card number and
 * the last location result. getUserMessage reaches the application through the caller's context.
 * Every other method goes through BaseApplication.getInstance(), so those methods only work once
 * that instance exists. getUserId and getCardNumber read the same stored user and card data and
 * turn a missing record into 0 or null instead of throwing.
 */
package com.jalnenor.ui.main;

import android.content.Context;

import com.jalnenor.model.CardInfo;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.util.ParseUtils;

/**
 * 登录信息的统一入口：当前用户、一卡通卡号和定位结果都取自 BaseApplication。
 * 不带 Context 的方法使用应用实例（BaseApplication.onCreate 时登记）。
 */
public class LoginManager {

	/**
	 * 当前登录用户，没有保存的用户时为 null
	 */
	public static UserMessage getUserMessage(Context context) {
		// The cast needs the app's Application class to be BaseApplication; any other class makes
		// this throw ClassCastException.
		return ((BaseApplication) context.getApplicationContext()).getUserMessage(context);
	}

	/**
	 * 当前用户的 uid，没有用户或 uid 不是数字时为 0
	 */
	public static int getUserId() {
		BaseApplication application = BaseApplication.getInstance();
		// The application itself is passed as the Context, so these helpers need no caller
		// context.
		UserMessage userMessage = application.getUserMessage(application);
		return userMessage == null ? 0 : ParseUtils.parseInt(userMessage.getUid());
	}

	/**
	 * 当前一卡通的卡号，没有卡信息时为 null
	 */
	public static String getCardNumber() {
		BaseApplication application = BaseApplication.getInstance();
		CardInfo cardInfo = application.getCardInfo(application);
		return cardInfo == null ? null : cardInfo.getCardno();
	}

	/**
	 * 定位得到的纬度
	 */
	public static Double getLatitude() {
		return BaseApplication.getInstance().getLatitude();
	}

	/**
	 * 定位得到的经度
	 */
	public static Double getLongitude() {
		return BaseApplication.getInstance().getLongitude();
	}

	/**
	 * 定位得到的城市名
	 */
	public static String getCityName() {
		return BaseApplication.getInstance().getCityName();
	}
}
