/*
 * Runs a background service that stores per-package registrations for client apps and runs a
 * periodic broadcast task. Clients bind and call the AIDL stub. Registration data goes into
 * "table_myapp" through DBHelper, keyed by package name. Notification layout and icon ids go both
 * into in-memory maps and into the "source_id_file" preferences under package-prefixed keys.
 * onCreate registers the system, task, notification-click and connectivity receivers and sets a
 * 15-minute repeating wake-up alarm that broadcasts the task action. onDestroy undoes these steps
 * and then starts the service again. The connectivity receiver records the last network state and
 * reschedules the alarm when the network returns after being down.
 */
package com.service.pushservice;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;

import com.service.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class PushServiceMzone extends Service {

	private static final String TAG = "PushServiceMzone";
	public Context mContext;
	private PowerManager.WakeLock mWakeLock;
	private Timer mTimer;
	public SystemReceiver mSystemReceiver;
	private TaskReceiver mTaskReceiver;
	PendingIntent mPendingIntent;
	/**
	 * Keyed by client package name; filled by saveCustomRemoteViewsLayout and handed out by
	 * getPushNotificationMap.
	 */
	HashMap<String, CustomRemoteViews> mPushNotificationMap = new HashMap<String, CustomRemoteViews>();
	/**
	 * Keyed by client package name; filled by saveClientAppIconId and handed out by
	 * getAppIconIdMap.
	 */
	HashMap<String, Integer> mAppIconIdMap = new HashMap<String, Integer>();

	private ConnectionChangeReceiver mConnectionChangeReceiver;


	private SharedPreferences.Editor mNetEditor;
	private SharedPreferences mNetSP;
	private final String NETWORK_INFO = "network_info";
	/**
	 * Stored as a boolean; a missing value reads as true, so the first connectivity event after
	 * install does not reschedule the alarm.
	 */
	private final String NETWORK_STATE = "network_state";

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.d(TAG, "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.d(TAG, "onBind");
		return binder;
	}

	/**
	 * 推送服务的aidl接口实现
	 */
	private IPushService.Stub binder = new IPushService.Stub() {

		@Override
		public void savaData(String phoneNumber, String resolution, String appKey, String channel, String packageName) {

			// Created lazily by whichever of savaData, updateData or deleteData runs first, then
			// shared by all three.
			if (dbhelper == null) {
				dbhelper = new DBHelper(mContext);
			}
			Cursor cursor = dbhelper.query("table_myapp",
					new String[] { "packageName" },
					new String[] { packageName }, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					for (int j = 0; j < cursor.getCount(); j++) {
						String packageNameDB = cursor
								.getString(cursor
										.getColumnIndex("packageName"));
						String phoneNumberDB = cursor
								.getString(cursor
										.getColumnIndex("userPhoneNumber"));
						// An existing row is rewritten only when the phone number differs. If
						// stored "123" meets an incoming "123" with a new channel, nothing is
						// written, and the old resolution, appKey and channel stay.
						if (packageNameDB.equals(packageName)) {
							if (!phoneNumberDB.equals(phoneNumber)) {
								ContentValues values = new ContentValues();
								values.put("userPhoneNumber", phoneNumber);
								values.put("screnSize", resolution);
								values.put("appKey", appKey);
								values.put("channel", channel);
								values.put("packageName", packageName);
								dbhelper.update("table_myapp",
										values,
										new String[] { "packageName" },
										new String[] { packageName });
								dbhelper.closeDatabase();
							}
							break;
						} else {
							cursor.moveToNext();
						}
					}

				} else {
					// No row exists yet for this package, so a full new row is inserted.
					try {
						ContentValues values = new ContentValues();
						values.put("userPhoneNumber", phoneNumber);
						values.put("screnSize", resolution);
						values.put("packageName", packageName);
						values.put("appKey", appKey);
						values.put("channel", channel);
						dbhelper.insert("table_myapp", values);
						dbhelper.closeDatabase();
					} catch (Exception e) {
						Logger.d(TAG,
								"e.getMessage : " + e.getMessage());
						e.printStackTrace();
					}
				}
			}
			cursor.close();
		}

		@Override
		public String queryData() {
			return null;
		}

		@Override
		public void getResponseData() {
		}

		@Override
		public void updateData(String phoneNumber, String resolution, String appKey, String channel, String packageName) {

			Logger.d(TAG, "-->updateData");
			if (dbhelper == null) {
				dbhelper = new DBHelper(mContext);
			}
			Cursor cursor = dbhelper.query("table_myapp",
					new String[] { "packageName" },
					new String[] { packageName }, null, null);

			if (cursor != null) {
				Logger.d(TAG,
						"cursor.getCount() = " + cursor.getCount());
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					for (int j = 0; j < cursor.getCount(); j++) {
						String packageNameDB = cursor
								.getString(cursor
										.getColumnIndex("packageName"));
						String phoneNumberDB = cursor
								.getString(cursor
										.getColumnIndex("userPhoneNumber"));
						if (packageNameDB.equals(packageName)) {
							if (!phoneNumberDB.equals(phoneNumber)) {
								ContentValues values = new ContentValues();
								values.put("userPhoneNumber", phoneNumber);
								values.put("screnSize", resolution);
								values.put("appKey", appKey);
								values.put("channel", channel);
								values.put("packageName", packageName);
								dbhelper.update("table_myapp",
										values,
										new String[] { "packageName" },
										new String[] { packageName });
								dbhelper.closeDatabase();
							}
							break;
						} else {
							cursor.moveToNext();
						}
					}

				} else {
					ContentValues values = new ContentValues();
					values.put("userPhoneNumber", phoneNumber);
					values.put("screnSize", resolution);
					values.put("appKey", appKey);
					values.put("channel", channel);
					values.put("packageName", packageName);
					dbhelper.insert("table_myapp", values);
					dbhelper.closeDatabase();
				}
			}
			cursor.close();
			Logger.d(TAG, "updateData-->");
		}

		@Override
		public void deleteData(String packageName) {
			Logger.d(TAG, "-->deleteData");
			if (dbhelper == null) {
				dbhelper = new DBHelper(mContext);
			}
			Cursor cursor = dbhelper.query("table_myapp",
					new String[] { "packageName" },
					new String[] { packageName }, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					// The delete is issued only when the lookup found at least one row for the
					// package.
					dbhelper.delete("table_myapp",
							new String[] { "packageName" },
							new String[] { packageName });
				}
			}
			cursor.close();
			Logger.d(TAG, "deleteData-->");
		}

		@Override
		public void saveCustomRemoteViewsLayout(String packageName,
				CustomRemoteViews customRemoteViews) {

			// The map entry is stored even when customRemoteViews is null, but the preferences are
			// written only for a non-null value. For package "com.a" the keys are
			// "com.aRemoteViewsLayout", "com.aTitleId", "com.aContentId" and "com.aDateId".
			mPushNotificationMap.put(packageName, customRemoteViews);
			SharedPreferences.Editor sharedata = getSharedPreferences(
					"source_id_file", MODE_PRIVATE).edit();
			if (customRemoteViews != null) {
				sharedata.putInt(packageName + "RemoteViewsLayout",
						customRemoteViews.mRemoteViewsLayout);
				sharedata.putInt(packageName + "TitleId",
						customRemoteViews.mTitleId);
				sharedata.putInt(packageName + "ContentId",
						customRemoteViews.mContentId);
				sharedata.putInt(packageName + "DateId",
						customRemoteViews.mDateId);
				sharedata.commit();
			}
		}

		@Override
		public void saveClientAppIconId(String packageName, int appIconId) {
			// Uses the same preferences file as the layout ids, with the key packageName +
			// "AppIconId", for example "com.aAppIconId".
			mAppIconIdMap.put(packageName, appIconId);
			SharedPreferences.Editor sharedata = getSharedPreferences(
					"source_id_file", MODE_PRIVATE).edit();
			sharedata.putInt(packageName + "AppIconId", appIconId);
			sharedata.commit();
		}
	};

	DBHelper dbhelper = null;

	@Override
	public void onDestroy() {
		Logger.d(TAG, "onDestroy");
		// 停止服务后 启动自己
		try {
			// The system receiver alone is guarded by a null check and try/catch and then cleared;
			// the other three unregister calls expect their receivers to be registered.
			if (mSystemReceiver != null) {
				this.unregisterReceiver(mSystemReceiver);
				mSystemReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		unregisterReceiver(mNotificationReceiver);
		unregisterReceiver(mTaskReceiver);
		unregisterReceiver(mConnectionChangeReceiver);
		// Cancels the alarm by matching the same mPendingIntent built in onCreate.
		cancelTask();

		super.onDestroy();
		// The new start creates a fresh instance, whose onCreate registers the receivers and
		// schedules the alarm again.
		startSelf();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		Logger.d(TAG, "onCreate");
		// 注册系统广播 网络
		if (mSystemReceiver == null) {
			mSystemReceiver = new SystemReceiver();
			IntentFilter mIntentFilter = SystemReceiver.getintentFilter();
			this.registerReceiver(mSystemReceiver, mIntentFilter);
		}


		mTaskReceiver = new TaskReceiver();
		// 过滤条件
		IntentFilter filter = new IntentFilter("com.service.pushservice.task");
		// Not exported, so only broadcasts sent by this app arrive; the alarm's PendingIntent is
		// sent under this app's identity and still reaches it.
		registerReceiver(mTaskReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

		// 注册推送消息点击后跳转监听
		IntentFilter notificationFilter = new IntentFilter("com.service.pushservice.NOTI_ACTION");
		registerReceiver(mNotificationReceiver, notificationFilter, Context.RECEIVER_NOT_EXPORTED);

		// 创建意图对象
		Intent intent = new Intent("com.service.pushservice.task");
		// Request code 0 plus the fixed action gives an equal PendingIntent each time, which
		// cancelTask relies on; Android 12 and later require a mutability flag.
		mPendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

		// 主要目的:开启服务之后,执行定时任务
		schaduleTask();

		// 网络
		mConnectionChangeReceiver = new ConnectionChangeReceiver();
		registerConnectionChangeReceiver();
		mNetSP = getSharedPreferences(NETWORK_INFO, MODE_PRIVATE);
		mNetEditor = mNetSP.edit();

	}

	/**
	 * 推送消息点击后跳转到指定activity
	 */
	private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Opens the activity named by the message's jump class inside the message's package
			// and forwards the whole message as the "messages" extra. A link starting with "http"
			// is not attached; any other non-null link becomes the intent's data URI.
			if (intent.getAction().equals("com.service.pushservice.NOTI_ACTION")) {
				PushMessageModel message = (PushMessageModel) intent
						.getSerializableExtra("messages");
				if (message != null) {
					String clientClassname = message.getJumpClientClass();
					String url = message.getContentlink();
					String packageName = message.getPackageName();
					ComponentName com = new ComponentName(packageName,
							clientClassname);
					Intent launchIntent = new Intent();
					if (url != null) {
						if (url.startsWith("http")) {

						} else {
							launchIntent.setData(Uri.parse(url));
						}
					}
					// A new task is required because the activity is started from an application
					// context rather than from an activity.
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					launchIntent.setAction("com.service.pushservice.NOTI_ACTION");
					launchIntent.putExtra("messages", message);
					launchIntent.setComponent(com);
					context.getApplicationContext().startActivity(launchIntent);
				}
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * 判断推送服务是否正在运行
	 * 
	 * @param context
	 * @return
	 */

	public static boolean isMyServiceExisted(Context context) {
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service the platform lets the caller see, and
		// each entry's full class name is compared with this class.
		List<ActivityManager.RunningServiceInfo> servicelist = myManager
				.getRunningServices(Integer.MAX_VALUE);
		Logger.d(TAG, "servicelist.size() = " + servicelist.size());
		if (servicelist.size() > 0) {
			for (int i = 0; i < servicelist.size(); i++) {
				ActivityManager.RunningServiceInfo info = servicelist.get(i);
				ComponentName cname = info.service;
				String serviceName = cname.getClassName();
				// 得到服务的完整类名称
				if (serviceName.equals(PushServiceMzone.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	private void acquireWakeLock() {
		// The lock is created and acquired only once; later calls do nothing while mWakeLock is
		// set.
		if (null == mWakeLock) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this
					.getClass().getCanonicalName());
			mWakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		// Releases the lock only if it is still held, then clears the field so acquireWakeLock can
		// create a new one.
		if (null != mWakeLock && mWakeLock.isHeld()) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	public Timer getTimer() {
		return mTimer;
	}

	public void setTimer(Timer timer) {
		mTimer = timer;
	}

	public HashMap<String, CustomRemoteViews> getPushNotificationMap() {
		return mPushNotificationMap;
	}

	public HashMap<String, Integer> getAppIconIdMap() {
		return mAppIconIdMap;
	}

	/**
	 * 启动自己
	 */
	private void startSelf() {
		Intent intent = new Intent();
		intent.setClass(this, PushServiceMzone.class);
		startService(intent);
	}

	/**
	 * 执行定时任务
	 * 
	 */
	private void schaduleTask() {
		Logger.d(TAG, "-->schaduleTask");
		// 获取管理者对象
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// 设置任务
		// 参一:时间类型,RTC_WAKEUP:会唤醒cpu去执行
		// 参二:long类型,开始执行时间,真实时间 5秒钟之后执行
		// 参三:long类型 间隔时间 十五分钟
		// 参四:pendingIntent 意图
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000,
				900000L, mPendingIntent);
		Logger.d(TAG, "schaduleTask-->");
	}

	/**
	 * 取消定时任务
	 */
	private void cancelTask() {
		Logger.d(TAG, "-->cancelTask");
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(mPendingIntent);
		Logger.d(TAG, "cancelTask-->");
	}

	public void registerConnectionChangeReceiver() {

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mConnectionChangeReceiver, filter);
	}

	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Logger.d(TAG, "ConnectionChangeReceiver --- action :"
					+ action);
			// The alarm is reset only on a change from down to up. A stored false followed by a
			// working network cancels the alarm and reschedules it, restarting the 5-second first
			// run; a stored true with a working network only rewrites true.
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (HttpUtil.isNetOk(context)) {
					if (mNetSP.getBoolean(NETWORK_STATE, true) == false) {
						cancelTask();
						schaduleTask();
					}
					mNetEditor.putBoolean(NETWORK_STATE, true);
					mNetEditor.commit();
				} else {
					mNetEditor.putBoolean(NETWORK_STATE, false);
					mNetEditor.commit();
				}
			}
		}
	}
}
