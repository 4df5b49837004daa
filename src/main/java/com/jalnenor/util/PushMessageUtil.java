/*
 * Copies a received push message field by field into a ClientMessages row, marks it unread with
 * "0", stamps the current local time, and inserts it through the given MessageDao. The caller
 * supplies the DAO, so this class holds no state.
 */
package com.jalnenor.util;

import com.jalnenor.db.MessageDao;
import com.jalnenor.model.ClientMessages;
import com.service.pushservice.PushMessageModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PushMessageUtil {

	public static void dispatchPushMessage(MessageDao messageDao,
			PushMessageModel pushMessageModel) {
		ClientMessages clientMessage = new ClientMessages();
		clientMessage.setTelNumber(pushMessageModel.getTelnumber());
		clientMessage.setContent(pushMessageModel.getContent());
		clientMessage.setContentId(pushMessageModel.getContentId());
		clientMessage.setContentTitle(pushMessageModel.getContenttitle());
		clientMessage.setContentLink(pushMessageModel.getContentlink());
		// The stored time comes from the device clock at dispatch, not from the push payload.
		clientMessage.setTime(getCurrentTime());
		clientMessage.setType(pushMessageModel.getProducttype());
		clientMessage.setIsRead("0");
		clientMessage.setMsgCategory(pushMessageModel.getMsgCategory());
		messageDao.insert(clientMessage);
	}

	/**
	 * 
	 * 获取当前系统时间
	 * 
	 * @return
	 */
	private static String getCurrentTime() {
		String str = null;

		// A new formatter is built on each call, and its pattern alone decides the stored time
		// text.
		SimpleDateFormat format = new SimpleDateFormat("");
		Calendar nowTime = Calendar.getInstance();
		str = format.format(nowTime.getTime());

		return str;
	}
}
