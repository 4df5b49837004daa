/*
 * Application object that holds session-wide state: the version or login code, device, city, token
 * and id values, card and location details, and the current user and card info. User and card info
 * are also persisted in the "USER" shared store, and their getters fall back to that store while
 * the in-memory copy is null. On creation it records itself as the static instance and initialises
 * the crash handler. The chat database session is opened lazily and shared.
 */
package com.jalnenor.ui;

import android.app.Application;
import android.content.Context;

import com.jalnenor.dao.DaoMaster;
import com.jalnenor.dao.DaoSession;
import com.jalnenor.exception.CrashHandler;
import com.jalnenor.model.CardInfo;
import com.jalnenor.model.UserMessage;
import com.jalnenor.util.SaveUtils;
import com.jalnenor.util.xmpp.XmppTool;

public class BaseApplication extends Application {
        /** 应用实例，onCreate 时登记，供没有 Context 的调用方使用（如 ui.main.LoginManager） */
        private static BaseApplication instance;
        /**
         * Both the version accessors and the login-state accessors use this field, so writing a
         * login state overwrites the version code, and the reverse.
         */
        private int versionCode;
        private String deviceId;
        private String cityCode;
        private String cityName;
        private String shopId;
        private String orderNo;
    	private CardInfo cardInfo;
	 	private String token;
	 	private String channel;
        private String userId;
        private boolean loggedIn;
        private String cardNo;
        private String cardPassword;
        private String requestFlag;
        private UserMessage userMessage;

        private Double latitude;
        private Double longitude;
        private String districtName;
        private String streetName;
        private String addressDetail;
        
	    public int getVersionCode() {
			return versionCode;
		}
	
		public void setVersionCode(int versionCode) {
			this.versionCode = versionCode;
		}

		/**
		 * 登录状态（0 为游客），与 getVersionCode 读到的是同一个值。
		 */
		public int getLoginState() {
			return versionCode;
		}

		public void setLoginState(int loginState) {
			this.versionCode = loginState;
		}

		public String getChannel() {
			return channel;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}
			
	    public String getAppDeviceId() {
			return deviceId;
		}
	
		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}
	
		public String getCityCode() {
			return cityCode;
		}
	
		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}
	
		public String getCityName() {
			return cityName;
		}
	
		public void setCityName(String cityName) {
			this.cityName = cityName;
		}
	
		public String getToken() {
			return token;
		}
	
		public void setToken(String token) {
			this.token = token;
		}
	
		public String getAppUserId() {
			return userId;
		}
	
		public void setUserId(String userId) {
			this.userId = userId;
		}
	
		public void setLoggedIn(boolean loggedIn) {
			this.loggedIn = loggedIn;
		}

		/** 当前一卡通卡号（解绑后清空） */
		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}

		/** 当前一卡通密码（解绑后清空） */
		public void setCardPassword(String cardPassword) {
			this.cardPassword = cardPassword;
		}

		/** 请求标记（好友主页取到用户后清空） */
		public void setRequestFlag(String requestFlag) {
			this.requestFlag = requestFlag;
		}
	
		public String getShopId() {
			return shopId;
		}
	
		public void setShopId(String shopId) {
			this.shopId = shopId;
		}
	
		public String getOrderNo() {
			return orderNo;
		}
	
		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}
	
		public UserMessage getUserMessage(Context context) {
			if (userMessage == null) {
				// The fallback value is not cached, so each call reads the store again while the
				// field stays null.
				return (UserMessage) SaveUtils.getShareObject(context, "USER", "usermessage", UserMessage.class);
			}
			return userMessage;
		}
	
		/**
		 * A null user is not persisted, so the stored copy stays and getUserMessage keeps
		 * returning it after the field is cleared.
		 */
		public void saveUserMessage(Context context,UserMessage userMessage) {
			if(userMessage != null){
				SaveUtils.putShareObject(context, "USER", "usermessage", userMessage);
				// 记录xmpp用户名
				XmppTool.username = userMessage.getUserPhoneNumber();
			}
			this.userMessage = userMessage;
		}
	
		public CardInfo getCardInfo(Context context) {
			if (cardInfo == null) {
				return (CardInfo) SaveUtils.getShareObject(context, "USER", "cardinfo", CardInfo.class);
			}
			return cardInfo;
		}
		
		public void saveCardInfo(Context context, CardInfo cardInfo) {
			if (cardInfo != null) {
				SaveUtils.putShareObject(context, "USER", "cardinfo", cardInfo);
			}else{
				// For a null card a blank CardInfo is written instead, so later reads return that
				// blank object from the store rather than null.
				CardInfo blankCardInfo = new CardInfo();
				SaveUtils.putShareObject(context, "USER", "cardinfo", blankCardInfo);
			}
				
			this.cardInfo = cardInfo;
	}
	
		public Double getLatitude() {
			return latitude;
		}
	
		public void setLatitude(Double latitude) {
			this.latitude = latitude;
		}
	
		public Double getLongitude() {
			return longitude;
		}
	
		public void setLongitude(Double longitude) {
			this.longitude = longitude;
		}
	
		public String getDistrictName() {
			return districtName;
		}
	
		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}
	
		public String getStreetName() {
			return streetName;
		}
	
		public void setStreetName(String streetName) {
			this.streetName = streetName;
		}
	
		public String getAddressDetail() {
			return addressDetail;
		}
	
		public void setAddressDetail(String addressDetail) {
			this.addressDetail = addressDetail;
		}

	public static BaseApplication getInstance() {
		return instance;
	}

	/** 聊天记录库（greenDAO）的会话，首次取用时打开数据库 */
	private static DaoSession daoSession;

	/**
	 * Synchronized so that concurrent first calls open only one database. The application context
	 * keeps the session from holding on to an activity. greenDAO's DevOpenHelper drops and
	 * recreates the tables when the schema version rises.
	 */
	public static synchronized DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "chat-db", null);
			daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
		}
		return daoSession;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance returns this object from now on.
		instance = this;

		// Process-wide crash handler set up once here; each base activity also registers itself
		// with it.
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init();
	}
}
