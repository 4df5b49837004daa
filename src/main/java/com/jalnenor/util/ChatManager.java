/*
 * Singleton that builds outgoing chat messages, sends them over XMPP through XmppTool, stores the
 * resulting records through the service-layer ChatManager, and reports each stage to a listener.
 * getInstance(context) must run first, because it sets the context and services that every send
 * method uses. All sends share one ChatMessage object, which prepareMessage resets before each
 * use. Junior profiles are cached for five minutes in static maps, and static helpers format chat
 * timestamps for display.
 */
package com.jalnenor.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalnenor.bean.chat.ChatInfoBean;
import com.jalnenor.bean.chat.ChatMessage;
import com.jalnenor.dao.ChatRecord;
import com.jalnenor.dao.JuniorInfo;
import com.jalnenor.http.NetClient;
import com.jalnenor.listener.ChatEventListener;
import com.jalnenor.listener.ChatRecordListener;
import com.jalnenor.listener.ChatRefreshListener;
import com.jalnenor.model.UserMessage;
import com.jalnenor.service.JuniorInfoManager;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.util.xmpp.XmppTool;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;

/**
 * Xmpp聊天信息发送
 * 
 */
public class ChatManager {
	/**
	 * Every send reuses this one object, so each send overwrites the fields set by the previous
	 * one.
	 */
	private ChatMessage chatMessage;
	private UserMessage userMessage;
	private static ChatManager instance;
	/**
	 * Keyed by junior phone number. cacheTimes holds the insert time in milliseconds for the same
	 * key, and both maps are static, so all callers share them.
	 */
	private static final HashMap<String, JuniorInfo> juniorInfoCache = new HashMap<String, JuniorInfo>();
	private static final HashMap<String, Long> cacheTimes = new HashMap<String, Long>();
	private Context context;
	private JuniorInfoManager juniorService;
	private com.jalnenor.service.ChatManager chatService;

	private ChatManager() {
	}

	/**
	 * Only the first call's context and services are kept. Later calls return the existing
	 * instance and ignore their argument.
	 */
	public static ChatManager getInstance(Context context) {
		if (instance == null) {
			instance = new ChatManager();
			instance.context = context;
			instance.chatService = com.jalnenor.service.ChatManager.getInstance(context);
			instance.juniorService = JuniorInfoManager.getInstance(context);
			instance.chatMessage = new ChatMessage();
		}
		return instance;
	}

	/**
	 * 根据聊天信息内容记录实例生成一个聊天信息记录
	 * 
	 * @return
	 */
	private ChatMessage prepareMessage() {
		// Media 0 and share type -1 are the no-media and no-share defaults, the same values
		// sendText sets.
		if (chatMessage == null) {
			chatMessage = new ChatMessage();
		} else {
			// 将传递的内容清空
			chatMessage.setMedia(0);
			chatMessage.setMediaPath(null);
			chatMessage.setContent(null);
			chatMessage.setShareLink(null);
			chatMessage.setShareType(-1);
			chatMessage.setJuniorName(null);
			chatMessage.setJuniorHeadImgUrl(null);
		}
		// The time is stamped again on every call, so it reflects when this send started.
		chatMessage.setTime(new Date());
		return chatMessage;
	}

	/**
	 * 注册XMPP用户，flag为"1"时直接刷新
	 */
	public static void registerToXmpp(Context context, String tel, String id,
			String flag, AsyncHttpResponseHandler listener,
			ChatRefreshListener refList) {
		// A null phone or id is a silent no-op, and neither callback runs.
		if (tel == null || id == null) {
			return;
		}
		Log.d("registUserToXmpp", "come in");
		// Any flag other than "1", including null, sends the HTTP registration. "1" skips the
		// network and calls refList.refresh(), so refList must be non-null in that case.
		if (!"1".equals(flag)) {
			requestXmppRegister(context, tel, id, listener);
		} else {
			refList.refresh();
		}
	}

	/**
	 * 请求注册XMPP
	 */
	private static void requestXmppRegister(Context context, String tel,
			String id, AsyncHttpResponseHandler listener) {
		NetClient client = new NetClient();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The request body carries the keys mobile and user_id, and the HTTP response goes
		// straight to listener.
		map.put("mobile", tel);
		map.put("user_id", id);
		client.postJson(
				context,
				"http://203.0.113.10:8080/app/service.do?key=TalkRegister",
				map, listener);
	}

	/**
	 * 发送一条聊天记录
	 * <p>
	 * 发送成功则保存记录并回调{@link ChatRecordListener#onRecordAdded(ChatRecord)}，
	 * 其他结果由{@link ChatRecordListener#onRecordUpdated(int, ChatRecord)} 反馈。
	 * 
	 * @param chat
	 *            Chat对象
	 * @param message
	 *            要发送的聊天记录
	 * @param listener
	 *            回调
	 */
	public void sendChatRecord(Chat chat, ChatRecord message,
			ChatRecordListener listener) {
		// 记录填充
		if (message == null || chatMessage == null) {
			return;
		}
		// The check above only guards against an unset singleton field. prepareMessage then
		// recycles that object, and the record's content, media and share fields are copied onto
		// it.
		ChatMessage chatMessage = prepareMessage();
		chatMessage.setContent(message.getContent());
		chatMessage.setMedia(message.getMedia());
		chatMessage.setMediaPath(message.getMediaPath());
		chatMessage.setShareLink(message.getShareLink());
		chatMessage.setShareType(message.getShareType());
		try {
			// 发送数据
			userMessage = ((BaseApplication) context.getApplicationContext())
					.getUserMessage(context);
			// A return code of 300 is treated as sent: the record gets state 0, is saved and
			// reported through resendRecord, and then onRecordAdded runs. Any other code is passed
			// unchanged to onRecordUpdated.
			int errCode = XmppTool.sendChatMessage(chat, chatMessage,
					userMessage);
			if (300 == errCode) {
				message.setSendState(0);
				resendRecord(message);
				if (listener != null) {
					listener.onRecordAdded(message);
				}
			} else {
				if (listener != null) {
					listener.onRecordUpdated(errCode, message);
				}
			}
		} catch (XMPPException e) {
			e.printStackTrace();
			// Exceptions set state 1 and report 304 for XMPP errors and 305 for any other
			// exception.
			message.setSendState(1);
			if (listener != null) {
				listener.onRecordUpdated(304, message);
			}

		} catch (Exception e) {
			e.printStackTrace();
			message.setSendState(1);
			if (listener != null) {
				listener.onRecordUpdated(305, message);
			}
		}
	}

	/**
	 * 填充辅助信息（学员昵称和头像）并发送
	 * 
	 * @param tel1
	 * @param tel2
	 * @param chat
	 * @param chatMessage
	 */
	private void fillJuniorAndSend(String tel1, String tel2, Chat chat,
			ChatMessage chatMessage, ChatEventListener listener) {
		if (tel1 == null || tel2 == null || chat == null || chatMessage == null) {
			return;
		}
		// The second number is used as the junior's phone. When the lookup returns null, the
		// message goes out without a name or avatar.
		String juniorTel = tel2;
		JuniorInfo info = getJuniorInfo(juniorTel);
		if (info != null) {
			chatMessage.setJuniorName(info.getJuniorNick());
			chatMessage.setJuniorHeadImgUrl(info.getJuniorImageUrl());
		}
		sendMessage(tel1, tel2, chat, chatMessage, listener);
	}

	/**
	 * 将聊天信息保存到本地数据库并发送给Xmpp服务器
	 * <p>
	 * 各阶段通过listener回调
	 * 
	 * @param tel1
	 * @param tel2
	 * @param chat
	 * @param message
	 *            发送的信息内容实例
	 * @param listener
	 *            回调
	 */
	private void sendMessage(String tel1, String tel2, Chat chat,
			ChatMessage message, ChatEventListener listener) {
		// Callback order: onMessage before saving, onInfoSent once a record exists, one result
		// callback, onInfoRead, and then onInfoDeleted after the second save.
		if (listener != null) {
			listener.onMessage(tel1, tel2, chat, message);
		}
		// If saving yields no bean or no record, nothing is sent, and only onMessage will have
		// run.
		ChatInfoBean bean = chatService.saveReceivedMessage(tel1, tel2, message);
		ChatRecord record = bean == null ? null : bean.getChatRecord();
		if (record != null) {
			if (listener != null) {
				listener.onInfoSent(bean);
			}
			try {
				// 发送数据
				userMessage = ((BaseApplication) context
						.getApplicationContext()).getUserMessage(context);
				int errCode = XmppTool.sendChatMessage(chat, message,
						userMessage);
				// Code 300 sets state 0 and calls onInfoFailed. Any other code sets state 1 and
				// passes the code to onInfoItem.
				if (300 == errCode) {
					record.setSendState(0);
					if (listener != null) {
						listener.onInfoFailed(bean);
					}
				} else {
					record.setSendState(1);
					if (listener != null) {
						listener.onInfoItem(errCode, bean);
					}
				}
			} catch (XMPPException e) {
				e.printStackTrace();
				record.setSendState(1);
				if (listener != null) {
					listener.onInfoItem(304, bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
				record.setSendState(1);
				if (listener != null) {
					listener.onInfoItem(305, bean);
				}
			}
			// This runs after both the success and the failure paths, so the save below stores
			// whichever send state was set above.
			if (listener != null) {
				listener.onInfoRead(bean);
			}
			chatService.saveRecordAndInfo(message, record);
			if (listener != null) {
				listener.onInfoDeleted(bean);
			}
		}
	}

	/**
	 * 保存本地信息
	 */
	private void saveMessage(String tel1, String tel2, ChatMessage message) {
		chatService.saveLocalMessage(tel1, tel2, message);
	}

	/**
	 * 保存聊天记录内容
	 * 
	 * @param record
	 */
	public void saveRecord(ChatRecord record) {
		// Stores the record alone; no message object is passed.
		chatService.saveRecordAndInfo(null, record);
	}

	/**
	 * 保存记录并通知刷新
	 * 
	 * @param record
	 */
	public void resendRecord(ChatRecord record) {
		ChatInfoBean bean = null;
		if (record == null) {
			return;
		}
		// A failure in saving or lookup is only logged. Listeners are still notified, with a null
		// bean if either step threw.
		try {
			chatService.saveRecord(record);
			bean = chatService.findBeanByRecord(record);
		} catch (Exception e) {
			e.printStackTrace();
		}
		chatService.notifyListeners(bean);
	}

	/**
	 * 发送文本聊天信息
	 * 
	 * @param tel1
	 * @param tel2
	 * @param chat
	 * @param content
	 *            文本内容
	 * @param listener
	 *            回调
	 */
	public void sendText(String tel1, String tel2, Chat chat, String content,
			ChatEventListener listener) {
		// Empty or null text, or a null chat, sends nothing and calls no listener. The phone
		// numbers are checked later, in fillJuniorAndSend.
		if (chat == null || TextUtils.isEmpty(content)) {
			return;
		}
		ChatMessage chatMessage = prepareMessage();
		chatMessage.setContent(content);
		// Media 0 with no path marks plain text, while sendMedia uses media 2 with a path.
		chatMessage.setMedia(0);
		chatMessage.setMediaPath(null);
		chatMessage.setShareLink(null);
		chatMessage.setShareType(-1);
		fillJuniorAndSend(tel1, tel2, chat, chatMessage, listener);
	}

	/**
	 * 发送媒体聊天信息
	 * 
	 * @param tel1
	 * @param tel2
	 * @param chat
	 * @param mediaPath
	 *            媒体路径
	 * @param listener
	 *            回调
	 */
	public void sendMedia(String tel1, String tel2, Chat chat, String mediaPath,
			ChatEventListener listener) {
		if (chat == null || TextUtils.isEmpty(mediaPath)) {
			return;
		}
		ChatMessage chatMessage = prepareMessage();
		chatMessage.setContent(null);
		chatMessage.setMedia(2);
		chatMessage.setMediaPath(mediaPath);
		chatMessage.setShareLink(null);
		chatMessage.setShareType(-1);
		fillJuniorAndSend(tel1, tel2, chat, chatMessage, listener);
	}

	/**
	 * 查询学员资料（缓存5分钟）
	 */
	public JuniorInfo getJuniorInfo(String juniorTel) {
		JuniorInfo info;
		// An entry is served while its age is at most 300000 ms. For example, an entry stored at
		// t=0 is reused at t=300000 and fetched again at t=300001. Null results are not cached, so
		// a missing junior is queried every time.
		if (juniorInfoCache != null) {
			if (juniorInfoCache.containsKey(juniorTel)
					&& cacheTimes.containsKey(juniorTel)) {// 包含在缓存中
				Long cacheTime = cacheTimes.get(juniorTel);
				if ((System.currentTimeMillis() - cacheTime) <= 5 * 60 * 1000) {
					return juniorInfoCache.get(juniorTel);
				}
			}
		}
		info = juniorService.queryJuniorInfo(juniorTel);
		if (info != null) {
			juniorInfoCache.put(juniorTel, info);
			cacheTimes.put(juniorTel, System.currentTimeMillis());
		}
		return info;
	}

	/**
	 * 格式化聊天信息中的时间
	 */
	public static String getChatDateTime(Date time) {
		if (time == null) {
			return null;
		}
		// The base text is the getTimeOfDay label followed by a zero-padded "HH:mm", for example
		// 9:05 becomes 09:05. A time on the same calendar day keeps only this text.
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		Long nowMillis = cal.getTimeInMillis();// 防止下面的修改干扰了周的天的命名
		Calendar cal_input = (Calendar) cal.clone();
		cal_input.setTime(time);// 获取输入的时间
		Log.i("getChatDateTime", cal.getTime().getTime() + "-"
				+ cal_input.getTime().getTime());
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		int year_input = cal_input.get(Calendar.YEAR);
		int month_input = cal_input.get(Calendar.MONTH);
		int day_input = cal_input.get(Calendar.DAY_OF_MONTH);
		int hour_input = cal_input.get(Calendar.HOUR_OF_DAY);
		int minute_input = cal_input.get(Calendar.MINUTE);
		String dateTimeText = getTimeOfDay(hour_input)
				+ " "
				+ padTwoDigits(hour_input)
				+ ":"
				+ padTwoDigits(minute_input) 
				;

		// On a different day, cal steps back one day. If that matches the input's date, the input
		// counts as yesterday and cal is restored from nowMillis.
		if (!(year == year_input && month == month_input && day == day_input)) {
			// 不在同一天
			cal.add(Calendar.DAY_OF_MONTH, -1);
			int year_input_yest = cal.get(Calendar.YEAR);
			int month_input_yest = cal.get(Calendar.MONTH);
			int day_input_yest = cal.get(Calendar.DAY_OF_MONTH);
			if (year_input_yest == year_input && month_input_yest == month_input
					&& day_input_yest == day_input) {
				cal.setTimeInMillis(nowMillis);
				dateTimeText += "";
			} else {
				// After six more days back, cal sits seven days before now at the current time of
				// day. Inputs at or after that instant get a weekday name in front. Older ones get
				// the month, shifted up by 1 because Calendar.MONTH starts at 0, and the day in
				// front: March 5 has month_input 2, which prints as 3.
				cal.add(Calendar.DAY_OF_MONTH, -6);
				if ((cal.getTime().getTime()) <= (cal_input.getTime().getTime())) {
					// 在一周内
					int weekday = cal_input.get(Calendar.DAY_OF_WEEK);
					cal.setTimeInMillis(nowMillis);// 防止下面的修改干扰了周的天的命名
					dateTimeText = getWeekdayName(weekday) + " " + dateTimeText;
				} else {
					cal.setTimeInMillis(nowMillis);// 防止下面的修改干扰了周的天的命名
					dateTimeText = (month_input + 1) + "" + day_input + ""
							+ dateTimeText;
				}
			}
		}

		return dateTimeText;
	}

	/**
	 * Splits hours into five ranges: 6–11, 12, 13–17, 18–23 and 0–5. A value outside 0–23 matches
	 * none and keeps the initial value.
	 */
	public static String getTimeOfDay(int hour_input) {
		String timeSign = "";
		if (hour_input >= 6 && hour_input < 12) {
			timeSign = "";
		} else if (hour_input >= 12 && hour_input < 13) {
			timeSign = "";
		} else if (hour_input >= 13 && hour_input < 18) {
			timeSign = "";
		} else if (hour_input >= 18 && hour_input < 24) {
			timeSign = "";
		} else if (hour_input >= 0 && hour_input < 6) {
			timeSign = "";
		}
		return timeSign;
	}
	
	/**
	 * 获取星期的名称
	 * 
	 * @param index
	 * @return
	 */
	private static final String getWeekdayName(int index) {
		String weekday;
		// index follows Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. Any other value
		// takes the default branch.
		switch (index) {
		case 1:
			weekday = "";
			break;
		case 2:
			weekday = "";
			break;
		case 3:
			weekday = "";
			break;
		case 4:
			weekday = "";
			break;
		case 5:
			weekday = "";
			break;
		case 6:
			weekday = "";
			break;
		case 7:
			weekday = "";
			break;
		default:
			weekday = "";
			break;
		}
		return weekday;
	}

	private static String padTwoDigits(int time) {
		// Pads single digits only, so 7 becomes "07" and 12 stays "12".
		if (time < 10) {
			return "0" + time;
		} else {
			return "" + time;
		}
	}

	/**
	 * 获取媒体路径
	 * 
	 * @param record
	 * @return
	 */
	public static String getMediaPath(ChatRecord record) {
		String mediaPath = null;
		// A null record returns null, and the path is logged only when it is non-null.
		if (record == null) {
			return mediaPath;
		} else {
			mediaPath = record.getMediaPath();
			if (mediaPath != null) {
				Log.i("mediaPath", mediaPath);
			}
			return mediaPath;
		}
	}
}
