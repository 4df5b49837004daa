/*
 * List screen for one category of push messages, chosen by the type extra. Type "4" is the notice
 * list: it is read from NoticeMsgDao, can be pulled down to request page 1 from the server or up
 * to load more, and its rows are marked read and deleted there. Every other type is read from
 * MessageDao by the user's phone and category. The listener classes in this package keep a
 * reference to the activity and work directly on its package-private fields (messages, adapter,
 * refreshView, noDataLayout, type, messageStore), which act as shared state. The list reloads from
 * storage on return from the detail screen, and on resume when the store reports an insert.
 */
package com.jalnenor.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.db.MessageDao;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.ClientMessages;
import com.jalnenor.model.NoticeMsgModel;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.login.req.MsgPullReq;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.ui.messages.adapter.MessageAdapter;
import com.jalnenor.util.PreferenceHelper;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息列表，显示二级推送消息
 */
public class PushMessageActivity extends BaseActivity {

    /** 用户手机号 */
    String userPhone;
    /** 存储 */
    MessageDao messageStore;
    /** 返回按钮 */
    private RelativeLayout backLayout;
    /** 列表 */
    private ListView listView;
    /** 用于显示无消息视图 */
    LinearLayout noDataLayout;
    /**
     * messages 二级通知消息列表
     */
    ArrayList<ClientMessages> messages;
    /** 消息类别 */
    String type;
    /** 刷新列表视图 */
    PullToRefreshView refreshView;
    /** 删除按钮 */
    private ImageView deleteButton;
    /** 适配器 */
    MessageAdapter adapter;
    /**
     * Preferences in which delete-all records the deleteAllNotice flag.
     */
    SharedPreferences deletePrefs;
    private SharedPreferences newNoticePrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_message_layout);
        deletePrefs = getSharedPreferences("isNotice_delete", Context.MODE_PRIVATE);
        newNoticePrefs = getSharedPreferences("newNotice", Context.MODE_PRIVATE);

        messageStore = MessageDao.getInstance(this);
        // Clears the store's inserted flag, so onResume reloads only for inserts made after this
        // screen opened.
        messageStore.setInserted(false);
        userPhone = baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber();
        adapter = new MessageAdapter(this);
        // 1、渲染视图
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        refreshView = (PullToRefreshView) findViewById(R.id.push_message__refreshview);
        // 屏蔽下拉刷新滚轮
        refreshView.setEnablePullTorefresh(false);
        // Pull refresh starts disabled for every type.
        refreshView.setEnablePullTorefresh(false);
        listView = (ListView) findViewById(R.id.push_message_listview);
        deleteButton = (ImageView) findViewById(R.id.delete);

        // 2、绑定数据
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
            // Only the notice list gets header and footer listeners and has pull refresh turned
            // back on.
            if (type.equals("4")) {
                refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
                refreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));
                refreshView.setEnablePullTorefresh(true);
            }
        }

        // 3、添加动作
        // item 点击
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        // 长按
        listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
        // 删除全部
        deleteButton.setOnClickListener(new DeleteAllClickListener(this));
        // 5、加载数据
        loadMessages();
    }

    /**
     * 加载数据
     */
    private void loadMessages() {
       
        // Requires the type extra: type is assigned only when the intent has it.
        if (type.equals("4")) {
            // Notices come from the merged notice store and are converted to the list row model.
            messages = NoticeMsgDao.toClientMessages(NoticeMsgDao.loadMergedNotices(getSelfActivity()));
        } else{
            messages = messageStore.findByTelAndCategory(userPhone, type);
            DebugLog.error("shz", "null != clientMessageList = "+(null != messages)+type);
        }
       
        // A null or empty result shows the no-data layout and hides the list; the adapter is
        // attached only when there is at least one row.
        if (messages != null && messages.size() > 0) {
            refreshView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            adapter.setMessages(messages);
            listView.setAdapter(adapter);
        } else {
            refreshView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次resume时查看二级列表是否有数据变化，有则刷新数据
        if (messageStore.getInserted()) {
            // An insert flagged by the store while this screen was in the background triggers a
            // full reload, after which the flag is cleared.
            loadMessages();
            messageStore.setInserted(false);
        }
    }

    /**
     * 通知列表pulltorefresh监听器<b>重新加载第一页</b>
     */

    final void reloadFirstPage(Context context){
        // Page 1 is fetched from the server; MessagePullCallback merges the result and ends the
        // header refresh.
        requestPage(context, 1);
    }

    /**
     * 通知列表pulltorefresh监听器<b>加载更多消息</b>
     */

    final void appendLoadedMessages(){
        List<NoticeMsgModel> newNotices = loadMoreNotices(getSelfActivity());
        // Rows from loadMoreNotices are appended after the current ones, then the footer refresh
        // is finished.
        for (ClientMessages newMsg : NoticeMsgDao.toClientMessages(newNotices)) {
            messages.add(newMsg);
        }
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
        refreshView.onFooterRefreshComplete();
    }

    /**
     * 通知表存在时加载库中的通知，否则在未到最后一页时从服务端请求下一页
     *
     * @param context 上下文
     * @return 库中的下一页通知；改为向服务端请求时为null（结果由 MessagePullCallback 合并）
     */
    public List<NoticeMsgModel> loadMoreNotices(Context context) {
        DbUtils.create(context);
        // When the notice table exists, the next page comes from the database and no request is
        // made.
        if(NoticeMsgDao.tableExists(context)){
            return NoticeMsgDao.loadPagedNotices(context);
        }else{
            // Otherwise the page counters saved by MessagePullCallback decide: at currentPage 2 of
            // totalPage 3, page 3 is requested; at 3 of 3, nothing is.
            int currentPage = PreferenceHelper.getInteger(context, "notice_currentPage");
            int totalPage = PreferenceHelper.getInteger(context, "notice_totalPage").intValue();
            if (currentPage < totalPage) {
                requestPage(context, ++currentPage);
            }
        }
        // After a server request, or none, this returns null; a fetched page arrives later through
        // MessagePullCallback.
        return null;
    }

    /**
     * 从服务端请求第page页的数据，成功后数据库中保存并显示
     *
     * @param context 上下文
     * @param page 页码
     */
    private void requestPage(Context context, int page) {
        // Each request gets a new callback bound to this activity and the given context.
        MsgPullReq.pullMsg(context, page, new MessagePullCallback(this, context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the one MessageItemClickListener uses for the detail screen, so
        // returning from it reloads the list whatever the result code, which picks up a deletion
        // or a changed read state.
        if(requestCode==200){
            loadMessages();
        }
    }
}
