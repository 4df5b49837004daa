/*
 * Stores notice beans as NoticeMsgModel rows through xUtils DbUtils and reads them back as lists,
 * single rows or ClientMessages. Each method opens its own DbUtils from the given Context and
 * catches database errors, so failures surface as null, empty lists or defaults. Paging state
 * lives in the "notice_down_reflash" preference as "type,id". loadMergedNotices builds a first
 * page of up to ten and writes that cursor; loadPagedNotices reads it to fetch the next ten and
 * advances it. The static dataChanged flag turns true after a successful update or delete and is
 * cleared only through setDataChanged.
 */
package com.jalnenor.ui.main.dashboard;

import android.content.Context;

import com.jalnenor.bean.NoticeMsgBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.ClientMessages;
import com.jalnenor.model.NoticeMsgModel;
import com.jalnenor.util.PreferenceHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class NoticeMsgDao {
	private static boolean dataChanged = false;
	
	public static boolean isDataChanged() {
		return dataChanged;
	}

	public static void setDataChanged(boolean dataChanged) {
		NoticeMsgDao.dataChanged = dataChanged;
	}

	
	public static void saveNotices(Context context, ArrayList<NoticeMsgBean> notices) {
		DbUtils dbUtils = DbUtils.create(context);
		ArrayList<NoticeMsgModel> noticeModels = toModels(notices);
		// One try covers the whole loop, so a failure stops the remaining saves while rows saved
		// before it stay saved.
		try {
			for (NoticeMsgModel noticeModel : noticeModels) {
				dbUtils.save(noticeModel);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<NoticeMsgModel> toModels(ArrayList<NoticeMsgBean> notices) {
		ArrayList<NoticeMsgModel> noticeModels = new ArrayList<NoticeMsgModel>();
		int size = notices.size();
		for (int i = 0; i < size; i++) {
			NoticeMsgModel noticeModel = new NoticeMsgModel();
			NoticeMsgBean noticeBean = notices.get(i);

			noticeModel.setId(noticeBean.getID());
			noticeModel.setType(noticeBean.getTYPE());
			noticeModel.setTitle(noticeBean.getTITLE());
			noticeModel.setAddTime(noticeBean.getADDTIME());
			noticeModel.setAreaCode(noticeBean.getAREA_CODE());
			noticeModel.setOnlineTime(noticeBean.getONLINETIME());
			noticeModel.setDownlineTime(noticeBean.getDOWNLINETIME());
			noticeModel.setIsToWa(noticeBean.getIS_TO_WA());
			noticeModel.setWapUrl(noticeBean.getWAP_URL());
			noticeModel.setSchoolCode(noticeBean.getSCHOOL_CODE());
			noticeModel.setNewsType(noticeBean.getNEWS_TYPE());
			// Every converted notice starts unread, whatever the bean holds.
			noticeModel.setIsRead("0");
			noticeModel.setSource(noticeBean.getSOURCE());

			noticeModels.add(noticeModel);
		}
		return noticeModels;
	}
	
	public static List<NoticeMsgModel> findUnreadNotices(Context context) {
		DbUtils dbUtils = DbUtils.create(context);
		// Stays null if the query throws.
		List<NoticeMsgModel> unreadList = null;
		try {
			unreadList = dbUtils.findAll(Selector.from(NoticeMsgModel.class).where("isRead", "=", "0"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return unreadList;
	}
	

	public static NoticeMsgModel findLatestNotice(Context context) {
		DbUtils dbUtils = DbUtils.create(context);
		DebugLog.info("tag", "qqqqqq");
		List<NoticeMsgModel> noticeList = null;
		try {
			// orderBy with true sorts descending, so the single row returned is the one with the
			// greatest onlineTime.
			noticeList = dbUtils.findAll(Selector.from(NoticeMsgModel.class).limit(1).orderBy("onlineTime", true));
			DebugLog.info("tag", "ssssss");
			if (noticeList == null || noticeList.size() == 0) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return noticeList.get(0);
	}

	public static ArrayList<ClientMessages> toClientMessages(List<NoticeMsgModel> dbNotices) {
		ArrayList<ClientMessages> clientMessages = new ArrayList<ClientMessages>();
		// A null list gives an empty result, not null.
		if (dbNotices == null)
			return clientMessages;
		int size = dbNotices.size();
		for (int i = 0; i < size; i++) {
			NoticeMsgModel dbNotice = dbNotices.get(i);
			ClientMessages clientMessage = new ClientMessages();
			clientMessage.setContentId(dbNotice.getId());
			clientMessage.setTime(dbNotice.getOnlineTime());
			clientMessage.setContentTitle(dbNotice.getTitle());
			clientMessage.setIsRead(dbNotice.getIsRead());
			clientMessage.setContentLink(dbNotice.getWapUrl());
			clientMessage.setSource(dbNotice.getSource());

			clientMessages.add(clientMessage);
		}
		return clientMessages;
	}

	/**
	 * 加载消息列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<NoticeMsgModel> loadPagedNotices(Context context) {
		DbUtils dbUtils = DbUtils.create(context);
		List<NoticeMsgModel> noticeList = new ArrayList<NoticeMsgModel>();
		// Cursor written by this method and loadMergedNotices: "0,id" pages through unread notices
		// below id, "1,id" through read ones; a value with no comma uses id "0".
		String downloadStr = PreferenceHelper.getString3(context, "notice_down_reflash");
		//读取上次读取最后一条的信息  0表示未读  1表示已读  逗号后面是最后一条信息ID
		String[] downloadInfo = downloadStr.split(",");
		int size = 0;
		String lastReadType = "";
		String lastReadId = "";
		if (downloadInfo.length == 2) {
			lastReadType = downloadInfo[0];
			lastReadId = downloadInfo[1];
		} else if (downloadInfo.length == 1) {
			lastReadType = downloadInfo[0];
			lastReadId = "0";
		}
		// Unread mode: up to ten unread notices with ids below the cursor, highest id first.
		if (lastReadType.equals("0")) {
			try {
				/**
				 * 从某一条消息读取未读的10条消息
				 */
				noticeList = dbUtils.findAll(Selector.from(NoticeMsgModel.class)
						.where("id", "<", lastReadId)
						.and(WhereBuilder.b("isRead","=", "0"))
						.orderBy("id", true)
						.limit(10)
						);
				
			} catch (DbException e) {
				
			}
			
			
			size=noticeList.size();
			/**
			 * 从数据库利剩余的读取已读的消息
			 */
			if(size<10){
				try {
					List<NoticeMsgModel> readList = null;
					readList=dbUtils.findAll(Selector.from(NoticeMsgModel.class)
							.where("isRead", "=","1")
							.orderBy("id", true)
							.limit(10)
							);
					int readCount=readList.size();
					int index=0;
					// Adds at most 10 - size items and never more than readCount, e.g. 4 unread plus 6
					// read.
					for (int i=0;(10-size)>i&&i<readCount;i++) {
						noticeList.add(readList.get(i));
						index=i;
					}
					DebugLog.info("Notice", index+","+readCount+","+readList);
					// With no read notices the cursor is left unchanged.
					if (readCount > 0) {
						lastReadId=readList.get(index).getId();
						PreferenceHelper.saveValue(context, "notice_down_reflash", "1" + "," + lastReadId);
					}
				} catch (DbException e) {
				}
			}else {
				//最新下载的最后一条的信息
				lastReadId = noticeList.get(size - 1).getId();
				PreferenceHelper.saveValue(context, "notice_down_reflash", "0" + "," + lastReadId);
			}
			
		} else {//本地消息已读的加载
			// Read mode: next ten read notices below the cursor; an empty page leaves the cursor
			// as it was.
			try {
				noticeList = dbUtils.findAll(Selector.from(NoticeMsgModel.class)
						.where("isRead", "=","1")
						.and(WhereBuilder.b("id", "<", lastReadId))
						.orderBy("id", true)
						.limit(10));
			} catch (DbException e) {
			}
			size = noticeList.size();
			if (size > 0) {
				lastReadId = noticeList.get(size - 1).getId();
				PreferenceHelper.saveValue(context, "notice_down_reflash", "1" + "," + lastReadId);
			}
		}
		return noticeList;
	}
	
	/**
	 * Builds the first page and rewrites the paging cursor used by loadPagedNotices; if the table
	 * does not exist, an empty list is returned.
	 */
	public static List<NoticeMsgModel> loadMergedNotices(Context context) {
		DbUtils dbUtils = DbUtils.create(context);
		List<NoticeMsgModel> noticeList = new ArrayList<NoticeMsgModel>();
		List<NoticeMsgModel> unreadNotices = new ArrayList<NoticeMsgModel>();
		List<NoticeMsgModel> readNotices = new ArrayList<NoticeMsgModel>();
		List<NoticeMsgModel> result = new ArrayList<NoticeMsgModel>();
		
		boolean exist = false;
		try {
			exist = dbUtils.tableIsExist(NoticeMsgModel.class);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		
		try {
			if (exist) {
				unreadNotices = dbUtils.findAll(Selector.from(NoticeMsgModel.class).where("isRead", "=", "0").orderBy("id", true));
				
				int unreadSize = unreadNotices.size();
				// One to nine unread: all of them, then read notices up to ten in total. For
				// example, 3 unread and 20 read add 7 read rows, and the cursor becomes "1," plus
				// the id at read index 6; with fewer than 7 read rows no cursor is written.
				if (unreadSize < 10 && unreadSize > 0){
					result.addAll(unreadNotices);
					readNotices = dbUtils.findAll(Selector.from(NoticeMsgModel.class).where("isRead", "=", "1").orderBy("id", true));
					for(int i = 0 ; i < 10 - unreadSize ; i++){
						if(i < readNotices.size()){
							result.add(readNotices.get(i));
						}else{
							break;
						}
					}
					
					if(readNotices != null){
						DebugLog.info("NoticeMsgUtil", "readList="+ readNotices.size());
						if(readNotices.size() > 10 - unreadSize - 1){
							String readMinId = readNotices.get(10 - unreadSize - 1).getId();
							DebugLog.info("NoticeMsgUtil", "readMinId="+ readMinId);
							PreferenceHelper.saveValue(context, "notice_down_reflash", "1" + "," + readMinId);
						}
					}
					
					noticeList.addAll(result);
				}else if(unreadSize >= 10){
					for(int i = 0 ; i < 10 ; i++){
						result.add(unreadNotices.get(i));
					}
					DebugLog.info("NoticeMsgUtil", "unreadList1="+ unreadNotices.size());
					String unreadMinId = unreadNotices.get(9).getId();
					DebugLog.info("NoticeMsgUtil", "unreadList="+ unreadMinId);
					PreferenceHelper.saveValue(context, "notice_down_reflash", "0" + "," + unreadMinId);
					noticeList.addAll(result);
				}else{
					// No unread notices: up to ten read ones are returned and the cursor is not
					// written.
					readNotices = dbUtils.findAll(Selector.from(NoticeMsgModel.class).where("isRead", "=", "1").orderBy("id", true));
					if(readNotices != null){
						for(int i = 0 ; i < 10 ; i++){
							if(i < readNotices.size()){
								result.add(readNotices.get(i));
							}else{
								break;
							}
						}
						noticeList.addAll(result);
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return noticeList;
	}

	/**
	 * 更新一条消息
	 * 
	 * @param context
	 * @param noticeModel
	 * @param id
	 */
	public static void updateNotice(Context context, NoticeMsgModel noticeModel, String id) {
		DbUtils dbUtils = DbUtils.create(context);
		try {
			dbUtils.update(noticeModel, WhereBuilder.b("id", "=", id));
			// Set only when the update returns without throwing.
			dataChanged = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据ID查询一条消息
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static NoticeMsgModel findNotice(Context context, String id) {
		DbUtils dbUtils = DbUtils.create(context);
		NoticeMsgModel noticeModel = null;
		try {
			// Stays null if the lookup throws.
			noticeModel = dbUtils.findById(NoticeMsgModel.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return noticeModel;
	}

	/**
	 * 删除一条消息
	 * 
	 * @param context
	 * @param id
	 */
	public static void deleteNotice(Context context, String id) {
		DbUtils dbUtils = DbUtils.create(context);
		try {
			dbUtils.delete(NoticeMsgModel.class, WhereBuilder.b("id", "=", id));
			dataChanged = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除所有消息
	 * 
	 * @param context
	 */
	public static void deleteAllNotices(Context context) {
		DbUtils dbUtils = DbUtils.create(context);
		try {
			dbUtils.deleteAll(NoticeMsgModel.class);
			dataChanged = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查数据库表是否存在
	 * 
	 * @param context
	 * @return
	 */
	public static boolean tableExists(Context context) {
		DbUtils dbUtils = DbUtils.create(context);
		boolean exist = false;
		try {
			exist = dbUtils.tableIsExist(NoticeMsgModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return exist;
	}

	
}
