/*
 * Keeps chat conversations in the local greenDAO database and in a shared in-memory list of
 * ChatInfoBean items, and tells registered ChatRecordViewListener objects when one changes. The
 * save methods follow one path: clear the IsNew flag on the conversation's older records, insert
 * the new ChatRecord with IsNew 1, upsert the ChatInfo row that points at it through rid, then
 * update or add the matching bean in the static chatInfoBeans list and notify listeners.
 * getInstance must run first, because it fills the DAO fields that every query uses. chatInfoBeans
 * is filled lazily from the database and is shared by all callers, who lock it while iterating.
 */
package com.jalnenor.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalnenor.bean.chat.ChatInfoBean;
import com.jalnenor.bean.chat.ChatMessage;
import com.jalnenor.dao.ChatInfo;
import com.jalnenor.dao.ChatInfoDao;
import com.jalnenor.dao.ChatRecord;
import com.jalnenor.dao.ChatRecordDao;
import com.jalnenor.dao.ChatRoomDao;
import com.jalnenor.dao.ChatTop;
import com.jalnenor.dao.ChatTopDao;
import com.jalnenor.dao.DaoSession;
import com.jalnenor.listener.ChatRecordViewListener;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.im.ChatMainActivity;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ChatManager
{
	/**
	 * Set once from the first caller's context through getApplicationContext, so this static field
	 * holds the application context rather than the caller's.
	 */
	private static Context appContext;
	private static ChatManager instance;
	private DaoSession daoSession;
	private ChatRoomDao chatRoomDao;
	private ChatTopDao chatTopDao;
	ChatRecordDao chatRecordDao;
	private ChatInfoDao chatInfoDao;
	private JuniorInfoManager sessionHelper;

	/** 更新通知 */
	private ArrayList<ChatRecordViewListener> listeners = new ArrayList<ChatRecordViewListener>();
	
    private ChatManager() {
    }

    /**
     * Builds the singleton on the first call and wires its DAOs from the application's DaoSession.
     * Later calls ignore the context and return the same instance.
     */
    public static ChatManager getInstance( Context context )
    {
        if( instance == null )
        {
            instance = new ChatManager();
            if ( appContext == null ) {
                appContext = context.getApplicationContext();
            }
            
            // 为了使应用能正常使用数据库，必须要调用如下几行代码以获取相应的DAO对象。
            instance.daoSession = BaseApplication.getDaoSession(context);
            instance.chatRecordDao = instance.daoSession.getChatRecordDao();
            instance.chatRoomDao = instance.daoSession.getChatRoomDao();
            instance.chatTopDao = instance.daoSession.getChatTopDao();
            instance.chatInfoDao = instance.daoSession.getChatInfoDao();
            instance.sessionHelper = JuniorInfoManager.getInstance(context);
        }
        
        return instance;
    }
    
    /**
     * Adds a listener unless an equal one is already registered, so registering twice still yields
     * one callback per change.
     */
    public void addListener(ChatRecordViewListener listener) {
        synchronized ( listeners ) {
            if ( !listeners.contains(listener) ) {
                listeners.add(listener);
            }
        }
    }
    
    /**
     * Process-wide cache of conversation beans, one per cid as updateChatInfoBean keeps it.
     * Readers and writers here synchronize on it while iterating, and getChatInfoBeans hands out
     * this same list.
     */
    private static List<ChatInfoBean> chatInfoBeans = new Vector<ChatInfoBean>();
    
    /**
     * Delivers the bean to each listener through onChatInfo, then its record through
     * onRecordSelected. When bean is null, both callbacks receive null.
     */
    public void notifyListeners(ChatInfoBean bean) {
        
        // The copy is taken under the lock so callbacks can add or remove listeners without
        // disturbing this loop.
        List<ChatRecordViewListener> snapshot;
        synchronized ( listeners ) {
            snapshot = new ArrayList<ChatRecordViewListener>(listeners);
        }
        for (ChatRecordViewListener listener : snapshot) {
            if (listener != null) {
            	Log.d("通知所有 ChatRecordListener notifyAllChatRecordListeners", listener.getClass().toString());
            	// An exception from one listener is printed and the loop moves on to the next
            	// listener.
            	try {
					Activity activity = listener.getHostActivity();
					Log.d("通知所有 ChatRecordListeneractivity", "通知所有 ChatRecordListener activity=="+activity);
					// With a host Activity, the callbacks are posted to its UI thread through
					// ChatRecordNotifier. Without one, they run directly on the calling thread.
					if (activity != null) {
						activity.runOnUiThread(new ChatRecordNotifier(this, listener, bean));
					} else {
						listener.onChatInfo(bean);
						if (bean != null) {
							listener.onRecordSelected(bean.getChatRecord());
						} else {
							listener.onRecordSelected(null);
						}
					}
            	} catch (Exception e) {
					e.printStackTrace();
				}
            } else {
                // Null entries are dropped from the live list, while the loop itself walks the
                // copy.
                synchronized ( listeners ) {
                    listeners.remove(listener);
                }
            }
        }
    }

    /**
     * Wraps a ChatInfo and its latest record in a bean that is not marked as top and opens
     * ChatMainActivity. Returns null when chatInfo is null.
     */
    private ChatInfoBean createChatInfoBean(ChatInfo chatInfo, ChatRecord chatRecord) {
        ChatInfoBean chatInfoBean = null;
        if (chatInfo == null) {
            
        } else {
            chatInfoBean = new ChatInfoBean();
            chatInfoBean.setChatInfo(chatInfo);
            chatInfoBean.setChatRecord(chatRecord);
            chatInfoBean.setTop(false);
            chatInfoBean.setJumpClazz(ChatMainActivity.class);
        }
        
        return chatInfoBean;
    }
    
    /**
     * 保存发送的信息，isRead为"0"是为未读；
     */
    	public synchronized ChatInfoBean saveSentMessage( String uid, String cid,ChatMessage chatMessage,int isRead ) {
    	
    	ChatInfoBean chatInfoBean = null;
    	ChatInfo chatInfo = null;
    	
    	// A null message saves nothing. A failure inside leaves the result null without notifying
    	// listeners, unlike saveMessage, which notifies even after a failure.
    	if(chatMessage != null){
	        try {
	        	// 保存聊天框会话信息
	        	markRecordsRead(uid, cid);
	        	// markRecordsRead runs before the insert so that only this new record carries
	        	// IsNew 1 for the conversation. Reversing the order would clear the new record's
	        	// flag too.
	        	ChatRecord recordSave = new ChatRecord();
				recordSave.setUid(uid);
				recordSave.setCid(cid);
				recordSave.setSendType(1);
				recordSave.setMsgType(1);
				recordSave.setSendState(0);
				recordSave.setMedia(chatMessage.getMedia());
				recordSave.setIsNew(1);
				recordSave.setContent(chatMessage.getContent());
				recordSave.setMediaPath(chatMessage.getMediaPath());
				recordSave.setShareType(chatMessage.getShareType());
				recordSave.setShareLink(chatMessage.getShareLink());
				
				// isRead is stored as given; a value of 0 makes saveChatInfo add one to the
				// conversation's notReads.
				recordSave.setIsRead(isRead);
				recordSave.setTime(chatMessage.getTime());
				// saveRecord fills in the row id, which saveChatInfo then stores as the
				// conversation's rid, so this step must come first.
				recordSave = saveRecord(recordSave);
				
	            chatInfo = saveChatInfo(chatMessage, recordSave);
				chatInfoBean = updateChatInfoBean( cid, chatInfo, recordSave );
	            notifyListeners(chatInfoBean);
	        } catch ( Exception e ) {
	            e.printStackTrace();
	        }
    	}
    	
        return chatInfoBean;
    }

    /** 保存会话消息 */
    private ChatInfoBean saveMessage( String uid, String cid, ChatMessage message, ChatRecord recordSave ) {
        // Shared tail of saveReceivedMessage and saveLocalMessage. It does the same clear, insert,
        // upsert and cache steps as saveSentMessage, but without holding the lock on this.
        ChatInfoBean chatInfoBean = null;
        try {
            markRecordsRead( uid, cid );
            
            // The id is set on recordSave itself, so the ignored return value loses nothing and
            // saveChatInfo sees the id.
            saveRecord( recordSave );
            
            ChatInfo conversation = saveChatInfo(message, recordSave);
            chatInfoBean = updateChatInfoBean(cid, conversation, recordSave);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        // Runs even after a caught failure, so listeners then get a null bean and
        // onRecordSelected(null).
        notifyListeners(chatInfoBean);
        return chatInfoBean;
    }

    /**
     * 保存好友发来的消息
     */
    public ChatInfoBean saveReceivedMessage(String uid, String cid, ChatMessage chatMessage) {

        ChatInfoBean chatInfoBean = null;
        
        // A null message returns null with nothing saved.
        if (chatMessage == null) {
            
        } else {
        	//保存到聊天框会话信息
            ChatRecord recordSave = new ChatRecord();
            recordSave.setUid(uid);
            recordSave.setCid(cid);
            recordSave.setContent(chatMessage.getContent());
            recordSave.setIsNew(1);
            // Received messages are stored with isRead 1, so saveChatInfo leaves notReads
            // unchanged for them.
            recordSave.setIsRead(1);
            recordSave.setMedia(chatMessage.getMedia());
            recordSave.setMediaPath(chatMessage.getMediaPath());
            recordSave.setShareLink(chatMessage.getShareLink());
            recordSave.setShareType(chatMessage.getShareType());
            recordSave.setMsgType(1);
            recordSave.setSendState(2);
            recordSave.setSendType(0);
            recordSave.setTime(chatMessage.getTime());
            
            Log.d("小伙伴新数据信息ssssss", "小伙伴新数据信息ssssss=="+recordSave.getTime());
            chatInfoBean = saveMessage(uid, cid, chatMessage, recordSave);
        }
        return chatInfoBean;
    }
    
    /** 保存本地消息 */
    public ChatInfoBean saveLocalMessage(String uid, String cid, ChatMessage chatMessage) {
    		
    		ChatInfoBean chatInfoBean = null;
    		
    		if (chatMessage == null) {
    			
    		} else {
    			
    			ChatRecord recordSave = new ChatRecord();
				recordSave.setUid(uid);
				recordSave.setCid(cid);
				recordSave.setContent(chatMessage.getContent());
				recordSave.setIsNew(1);
				recordSave.setIsRead(1);
				// Local messages copy only text, share type and time from chatMessage; media is
				// set to 0 and no media path or share link is stored.
				recordSave.setMedia(0);
				recordSave.setShareType(chatMessage.getShareType());
				recordSave.setMsgType(0); // 本地消息类型
				recordSave.setSendState(0);
				recordSave.setSendType(0);
				recordSave.setTime(chatMessage.getTime());
				
				chatInfoBean = saveMessage(uid, cid, chatMessage, recordSave);
    		}
    		
    		return chatInfoBean;
    }
    
    /**
     * 保存会话记录及会话信息并通知监听器，recordSave为null时不做任何处理
     * @param chatMessage
     * @param recordSave
     */
    public ChatInfoBean saveRecordAndInfo(ChatMessage chatMessage, ChatRecord recordSave) {
        ChatInfoBean chatInfoBean = null;
        // Unlike the other save paths, this one does not clear IsNew on older records first, and
        // it takes the cid from recordSave rather than from a parameter.
        if (recordSave != null) {
            try
            {
                //先保存record
                saveRecord( recordSave );
                
                //再保存conversation
                ChatInfo conversation = saveChatInfo(chatMessage, recordSave);
                chatInfoBean = updateChatInfoBean(recordSave.getCid(), conversation, recordSave);
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            notifyListeners(chatInfoBean);
        }
        return chatInfoBean;
    }
    
    /**
     * 通过record寻找ChatInfoBean，如果找不到则返回null
     * @param record
     * @return
     */
    public ChatInfoBean findBeanByRecord( ChatRecord record )
    {
        // Matches by reference, not equals, so only the exact ChatRecord object held by a cached
        // bean is found.
        synchronized ( chatInfoBeans )
        {
            for ( ChatInfoBean bean : chatInfoBeans )//遍历列表
            {
                //判断record指针是否与item包含的record指针相同
                if ( bean != null && bean.getChatRecord() == record )
                {
                    return bean;//这里有了
                }
            }
        }
        return null;//不包含，没找到，返回null
    }

    /**
     * Brings the cached bean for cid up to date and returns it, or returns null when cid is null
     * or empty. Example: with beans for A and B cached, saving on B updates B in place and
     * re-sorts; saving on C appends a new bean and then sorts.
     */
    private ChatInfoBean updateChatInfoBean( String cid, ChatInfo chatInfo, ChatRecord recordSave )//传入会话id 会话信息 会话记录
    {
        ChatInfoBean chatInfoBean = null;
        
        synchronized ( chatInfoBeans )
        {
            if ( cid == null || "".equals( cid ) )//没有会话id，直接roturn null
            {
                
            }
            else
            {
                if ( chatInfoBeans != null )//有会话数据
                {
                    // With an empty list, the new bean is added without a sort, since a single
                    // item needs none.
                    if ( chatInfoBeans.size() == 0 )//空，没有数据，添加数据
                    {
                        chatInfoBean = createChatInfoBean( chatInfo, recordSave );//创建一个ChatInfoBean
                        chatInfoBeans.add( chatInfoBean );
                    }
                    else//要更新ChatInfo信息
                    {
                        for ( ChatInfoBean bean : chatInfoBeans )
                        {
                            // Only the first bean with this cid is updated, which keeps one bean
                            // per conversation.
                            if ( bean != null && cid.equals( bean.getCid() ) )
                            {
                                chatInfoBean = bean;
                                bean.setChatInfo( chatInfo );
                                bean.setChatRecord( recordSave );
                                break;
                            }
                        }
                        
                        // No bean exists for this cid yet, so a new one is appended before the
                        // sort. createChatInfoBean gives null for a null chatInfo, and the loops
                        // in this class skip null entries.
                        if(chatInfoBean == null){
                            chatInfoBean = createChatInfoBean( chatInfo, recordSave );//创建一个ChatInfoBean
                            chatInfoBeans.add( chatInfoBean );
                        }
                        
                        sortChatInfoBeans( chatInfoBeans );
                    }
                }
            }
        }
        
        return chatInfoBean;
    }

    /**
     * 把指定聊天中标记为最新的记录的IsNew置为0
     * @param uid
     * @param cid
     */
    public void markRecordsRead(String uid, String cid)
    {
        // Clears IsNew on every record of this uid and cid that still has it, leaving isRead
        // untouched. If either id is null, nothing happens. Changed rows are written in one
        // updateInTx batch.
        if (uid != null && cid != null)
        {
            QueryBuilder<ChatRecord> builder = chatRecordDao.queryBuilder();
            builder.where(builder.and(ChatRecordDao.Properties.Uid.eq(uid), ChatRecordDao.Properties.Cid.eq(cid), ChatRecordDao.Properties.IsNew.eq(1)));

            List<ChatRecord> list = builder.list();
            
            if (list != null && list.size() > 0)
            {
                for (ChatRecord _record : list)
                {
                    _record.setIsNew(0);
                }
                chatRecordDao.updateInTx(list);
            }
        }
    }

    /**
     * insertOrReplace returns the row id. Storing it on the same object lets saveChatInfo use
     * record.getId() as the conversation's rid.
     */
    public ChatRecord saveRecord(ChatRecord record) {
        long insertID = chatRecordDao.insertOrReplace(record);
        record.setId( insertID );
        return record;
    }

    /**
     * Upserts the conversation row for the record's uid and cid and points its rid at the record.
     * Returns null for a null record.
     */
    public ChatInfo saveChatInfo(ChatMessage message, ChatRecord record) {
    	
        ChatInfo chatInfo = null;
        
        if ( record != null )
        {
        	//查询已保存的chatInfo;
            QueryBuilder<ChatInfo> builder = chatInfoDao.queryBuilder();
            builder.where( builder.and( ChatInfoDao.Properties.Uid.eq( record.getUid() ), ChatInfoDao.Properties.Cid.eq( record.getCid() ) ) );
            List<ChatInfo> list = builder.list();
            if ( list != null && list.size() > 0 )
            {
                // If several rows match, only the first one is updated.
                chatInfo = list.get( 0 );
                chatInfo.setRid( record.getId() );
                if(message != null){
                	chatInfo.setTime(message.getTime());
                }
            }
            
            if (chatInfo == null) {
                chatInfo = new ChatInfo();
                chatInfo.setCid(record.getCid());
                // A new conversation takes its name and avatar from the message. Without a
                // message, the cid serves as the name and the time is now.
                chatInfo.setCname(message == null ? record.getCid() : message.getJuniorName());
                chatInfo.setHeadImgUrl(message == null ? null : message.getJuniorHeadImgUrl());
                chatInfo.setNotReads(0);
                chatInfo.setRid(record.getId());
                chatInfo.setUid(record.getUid());
                chatInfo.setTime(message == null ? new Date() : message.getTime());
            }

            // Each saved record with isRead 0 adds one unread, so notReads 2 becomes 3. A record
            // whose isRead is null throws NullPointerException on unboxing.
            if ( record.getIsRead().intValue() == 0 )
            {
                chatInfo.setNotReads( chatInfo.getNotReads().intValue() + 1 );
            }
            
            chatInfo = insertChatInfo( chatInfo );
        }
        
        return chatInfo;
    }

    public ChatInfo insertChatInfo( ChatInfo chatInfo )
    {
        long insertID = chatInfoDao.insertOrReplace( chatInfo );
        chatInfo.setId( insertID );
        return chatInfo;
    }

    public List<ChatInfo> getChatInfos( String uid )
    {
        List<ChatInfo> chatInfos = null;
        
        // Returns the user's conversations newest first by Time, or null for a null or empty uid.
        if ( uid == null || "".equals( uid ) ) {
            
        }
        else {
            QueryBuilder<ChatInfo> builder = chatInfoDao.queryBuilder();
            builder.where( ChatInfoDao.Properties.Uid.eq( uid ) );
            builder.orderDesc( ChatInfoDao.Properties.Time );
            chatInfos = builder.list();
        }
        
        return chatInfos;
    }

    /**
     * 获取ChatInfoBean带有ChatRecord的数据
     * @param mUserMessage
     * @return
     */
    public List<ChatInfoBean> getChatInfoBeans( UserMessage mUserMessage )
    {
        // Loads from the database only while the cache is empty; after that, the cached list is
        // returned as is. Callers receive the shared Vector itself and should synchronize on it
        // while iterating.
        synchronized ( chatInfoBeans )
        {
            if ( chatInfoBeans.size() <= 0 )
            {
                List<ChatInfoBean> beans = loadChatInfoBeans( mUserMessage );
                if ( beans != null )
                {
                    chatInfoBeans.addAll( beans );
                }
            }
        }
        
        return chatInfoBeans;
    }

    /**
     * Builds a fresh, sorted bean list from the database without touching the cache. Returns null
     * when there is no user or no conversation, and uses the user's phone number as uid.
     */
    public List<ChatInfoBean> loadChatInfoBeans( UserMessage mUserMessage )
    {
        List<ChatInfoBean> infoBeans = null;
        String uid = null;
        if( mUserMessage == null ){
        	
        }else{
        	uid = mUserMessage.getUserPhoneNumber();
        }
        List<ChatInfo> chatInfos = getChatInfos( uid );
        if ( chatInfos != null && chatInfos.size() > 0 )
        {
        	//聊天框
            infoBeans = new ArrayList<ChatInfoBean>();
            List<ChatTop> chatTops = getChatTops( uid );
            List<ChatRecord> unreadRecords = getUnreadRecords( uid );
            
            Map<String, ChatRecord> map = new HashMap<String, ChatRecord>();
            
            if ( unreadRecords != null && unreadRecords.size() > 0 )
            {
                for ( int i = 0; i < unreadRecords.size(); i++ )
                {
                    ChatRecord record = unreadRecords.get( i );
                    // If a cid has more than one IsNew record, the later one in the query result
                    // wins. Conversations with no flagged record get a null record in their bean.
                    map.put( record.getCid(), record );
                }
            }

            Map<String, ChatTop> mapTop = new HashMap<String, ChatTop>();
            
            if ( chatTops != null && chatTops.size() > 0 )
            {
                for ( ChatTop chatTop : chatTops )
                {
                    mapTop.put( chatTop.getCid(), chatTop );
                }
            }
            
            if ( chatInfos != null && chatInfos.size() > 0 )
            {
                for ( ChatInfo chatInfo : chatInfos )
                {
                    if ( chatInfo == null )
                    {
                    }
                    else
                    {
                    	//把chatRecord信息加入到chatInfoBean中来
                        ChatInfoBean infoBean = createChatInfoBean( chatInfo, map.get( chatInfo.getCid() ) );
                        // A bean is marked top when a ChatTop row shares its cid.
                        if ( mapTop.containsKey( chatInfo.getCid() ) )
                        {
                            infoBean.setTop( true );
                        }
                        else
                        {
                            infoBean.setTop( false );
                        }
                        infoBeans.add( infoBean );
                    }
                }
            }
            
            sortChatInfoBeans( infoBeans );
        }
        
        return infoBeans;
    }
    
    /**
     * 排序Infos的序列
     * @param chatInfoBeans
     */
    private void sortChatInfoBeans( List<ChatInfoBean> chatInfoBeans )
    {
        if ( chatInfoBeans != null && chatInfoBeans.size() > 0 )
        {
            // Ordering comes from ChatInfoComparator. Both the cache and freshly loaded lists are
            // sorted here.
            Collections.sort( chatInfoBeans, new ChatInfoComparator( this ) );//ChatInfoBean类型比较器
        }
    }

    public List<ChatTop> getChatTops( String uid )
    {
        QueryBuilder<ChatTop> builder = chatTopDao.queryBuilder();
        builder.orderDesc( ChatTopDao.Properties.Idx );
        return builder.list();
    }

    public List<ChatRecord> getUnreadRecords( String uid )
    {
        List<ChatRecord> records = null;
        // Returns records still flagged IsNew for the user across all conversations, or null for a
        // null uid.
        if ( uid == null )
        {
        }
        else
        {
            QueryBuilder<ChatRecord> builder = chatRecordDao.queryBuilder();
            builder.where( builder.and( ChatRecordDao.Properties.Uid.eq( uid ), ChatRecordDao.Properties.IsNew.eq( 1 ) ) );
            records = builder.list();
        }
        return records;
    }

    public List<ChatRecord> getChatRecords( String uid, String cid )
    {
        List<ChatRecord> records = null;
        // Returns all records of one conversation oldest first, or null when either id is empty.
        // deleteRecord relies on this order to find the latest record.
        if ( TextUtils.isEmpty( uid ) == false && TextUtils.isEmpty( cid ) == false )
        {
            QueryBuilder<ChatRecord> builder = chatRecordDao.queryBuilder();
            builder.where( builder.and( ChatRecordDao.Properties.Uid.eq( uid ), ChatRecordDao.Properties.Cid.eq( cid ) ) );
            builder.orderAsc( ChatRecordDao.Properties.Time );
            records = builder.list();
        }
        return records;
    }
    
    /**
     * 删除一条聊天记录，并把该会话的最后一条记录设为最新记录
     * @param uid
     * @param cid
     */
    public void deleteRecord( String uid, String cid, ChatRecord record )
    {
        ChatInfoBean chatInfoBean = null;//对应的会话框数据
        // A null record does nothing. Otherwise the row is deleted, the IsNew flag moves to the
        // newest remaining record, and the cached bean for cid points at that record.
        if ( record != null )
        {
            chatRecordDao.delete( record );//删除聊天记录
            
            //查询该会话剩余的聊天记录
            List<ChatRecord> records = getChatRecords( uid, cid );
            ChatRecord recordNext = null;
            if ( records != null && records.size() > 0 )
            {
                for ( ChatRecord _record : records )
                {
                    if ( _record != null )
                    {
                        _record.setIsNew( 0 );
                    }
                }
                // The last element is the latest by Time because the query sorts ascending. For
                // example, with records at 10:00 and 10:05 left, the 10:05 one becomes the flagged
                // record.
                recordNext = records.get( records.size() - 1 );
                recordNext.setIsNew( 1 );
                // The list with its changed flags is passed to InsertChatListTask, which runs
                // inside one DAO transaction.
                runInTransaction( new InsertChatListTask(this, records ));
            }
            
            // Iterates the shared Vector while holding its lock.
            synchronized ( chatInfoBeans )
            {
                for ( ChatInfoBean bean : chatInfoBeans )//遍历列表
                {
                    if ( bean != null && cid != null && cid.equals( bean.getCid() ) )
                    {
                        chatInfoBean = bean;//找到待显示的对象
                        // recordNext stays null when the conversation has no records left, so the
                        // bean then carries no record.
                        bean.setChatRecord( recordNext );
                        break;
                    }
                }
            }
            // Listeners are told even if no cached bean matched, in which case they receive null.
            notifyListeners(chatInfoBean);
        }
    }

    //在事务中执行，保证多条操作保存同一状态。
	public void runInTransaction(Runnable runnable) {
		// greenDAO begins a transaction, runs the task on this thread, and commits only if the
		// task finishes without throwing.
		daoSession.runInTx(runnable);
	}

    
}
