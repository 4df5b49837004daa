/*
 * Declares the calls a client makes on the bound push service, with Stub as the Binder base class
 * the service implements. Stub registers itself under its descriptor, so queryLocalInterface on
 * that Binder gives back the implementation, and asInterface returns it directly.
 */
package com.service.pushservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 推送服务（PushServiceMzone）的绑定接口：登记要推送的应用、通知样式和图标。
 * <p>
 * 服务不导出、与应用同进程运行，所以 Stub 是一个进程内的 Binder：asInterface 取回的就是
 * 服务里的实现本身（跨进程的 Proxy 用不上）。
 */
public interface IPushService extends IInterface {

	/** 登记（或按包名替换）推送的手机号、屏幕尺寸、appKey、渠道 */
	void savaData(String phoneNumber, String resolution, String appKey, String channel, String packageName)
			throws RemoteException;

	String queryData() throws RemoteException;

	void getResponseData() throws RemoteException;

	/** 更新登记的手机号等信息，没有登记时新增 */
	void updateData(String phoneNumber, String resolution, String appKey, String channel, String packageName)
			throws RemoteException;

	/** 删除包名的登记（不再推送） */
	void deleteData(String packageName) throws RemoteException;

	/** 保存自定义通知布局 */
	void saveCustomRemoteViewsLayout(String packageName, CustomRemoteViews customRemoteViews)
			throws RemoteException;

	/** 保存应用图标资源ID */
	void saveClientAppIconId(String packageName, int appIconId) throws RemoteException;

	public static abstract class Stub extends Binder implements IPushService {
		private static final String DESCRIPTOR = "com.service.pushservice.IPushService";

		public Stub() {
			// Registering under DESCRIPTOR is what lets queryLocalInterface find this object.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * 绑定得到的 IBinder 转为接口；不是本进程的推送服务时返回null。
		 */
		public static IPushService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IPushService) {
				return (IPushService) iin;
			}
			// Any binder whose local interface is missing or is another type gives null, so
			// callers must check.
			return null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
