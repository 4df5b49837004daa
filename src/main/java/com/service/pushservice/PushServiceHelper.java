/*
 * Connects a client app to the push service through a bound AIDL interface and hands over its
 * registration details. The constructor collects the phone number, resolution string, app key,
 * channel, package name, notification layout and icon id. It starts the service if no instance is
 * running and prepares the connection callback. After bindService, the callback either stores
 * those details or deletes this package's record, depending on isNeedPush. tService is set only
 * while connected, so updateData and deleteData do nothing before a connection arrives or after it
 * drops.
 */
package com.service.pushservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.service.log.Logger;

public class PushServiceHelper {
	private static final String TAG = "PushServiceHelper";
	/**
	 * Holds the remote proxy only between onServiceConnected and onServiceDisconnected; null at
	 * every other time.
	 */
	IPushService tService = null;
	String mTelNumber;
	String mResolution;
	String mAppKey;
	String mChannel;
	String mPackageName;
	CustomRemoteViews mPushNotification;
	int mAppIconId;
	private boolean isBindSuccessful;
	private Context mContext;
	private ServiceConnection mConnection;
	private Intent serviceIntent = new Intent(
			"com.service.pushservice.ITestServiceMzone");// 隐式意图,服务一定要在配置文件中配置过滤信息
	/**
	 * Read only inside onServiceConnected, so a change made after the connection has arrived does
	 * not take effect until the next connection.
	 */
	boolean isNeedPush = true;// 是否需要开启推送,true：开启；false:不开启

	/**
	 * @param context
	 *            上下文
	 * @param screenWidth
	 *            手机屏幕宽
	 * @param screenHeight
	 *            手机屏幕高
	 * @param mtelNumber
	 *            手机号码
	 * @param mappKey
	 *            应用程序的key,用于识别开发者,程序包名等信息
	 */
	public PushServiceHelper(Context context, int screenWidth,
			int screenHeight, String mtelNumber, String mappKey,
			String mchannel, int mappIconId,
			CustomRemoteViews pushNotification) {
		mContext = context;
		// Limits the action-only intent to the caller's own package; Android rejects fully
		// implicit service intents in bindService.
		serviceIntent.setPackage(mContext.getPackageName());
		this.mTelNumber = mtelNumber;
		this.mAppKey = mappKey;
		this.mChannel = mchannel;
		// For example, 720 and 1280 give "720*1280".
		mResolution = new StringBuilder().append(screenWidth).append("*")
				.append(screenHeight).toString();
		mPackageName = mContext.getPackageName();
		mPushNotification = pushNotification;
		mAppIconId = mappIconId;

		// 判断服务是否存在
		boolean isMyServiceExisted = PushServiceMzone
				.isMyServiceExisted(mContext.getApplicationContext());
		Logger.d(TAG, "isMyServiceExisted = " + isMyServiceExisted);
		// 启动服务
		if (!isMyServiceExisted) {
			// Starting the service before binding keeps it running after the client unbinds,
			// because a started service is not stopped by unbind.
			mContext.startService(serviceIntent);
		}
		mConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				tService = IPushService.Stub.asInterface(service);
				try {
					if (isNeedPush) {
						tService.savaData(mTelNumber, mResolution, mAppKey,
								mChannel, mPackageName);

						// The layout is sent only when one was given, but the icon id is always
						// sent.
						if (mPushNotification != null) {
							tService.saveCustomRemoteViewsLayout(mPackageName,
									mPushNotification);
						}
						tService.saveClientAppIconId(mPackageName, mAppIconId);
					} else {
						tService.deleteData(mPackageName);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				tService = null;
			}
		};

	}

	/**
	 * 连接服务
	 */
	public void bindService() {
		if (mContext != null) {
			// The result is kept so that unBindService only unbinds a connection that was actually
			// bound; unbinding an unknown connection throws IllegalArgumentException.
			isBindSuccessful = mContext.getApplicationContext().bindService(
					serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
			Logger.d(TAG, "isBindSuccessful = " + isBindSuccessful);
		}
	}

	/**
	 * 解绑服务
	 */
	public void unBindService() {
		if (isBindSuccessful && mContext != null) {
			mContext.getApplicationContext().unbindService(mConnection);
		}
	}

	/**
	 * 更新phoneNumber
	 * 
	 * @param phoneNumber
	 *            电话号码
	 */
	public void updateData(String phoneNumber) {
		try {
			if (tService != null) {
				// Only the phone number comes from the caller; resolution, app key, channel and
				// package name are still the values given to the constructor.
				tService.updateData(phoneNumber, mResolution, mAppKey,mChannel,
						mPackageName);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 标示是否需要使用推送服务,在连接服务之前设置
	 * 
	 * @param isneedPush
	 *            true:是；false:否
	 */
	public void setIsNeedPush(boolean isneedPush) {
		this.isNeedPush = isneedPush;
	}

	/**
	 * 删除服务中保存的数据
	 * 
	 * @param packageName
	 *            要删除的记录对应的包名
	 */
	public void deleteData(String packageName) {
		if (tService != null) {
			try {
				tService.deleteData(packageName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
