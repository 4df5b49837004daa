/*
 * Lists the current user's new messages, read from MessageDao by the signed-in user's phone
 * number, and lets the user delete them all or open a search screen. onCreate loads the messages,
 * binds the list and registers a broadcast receiver. onResume reloads the messages, sets
 * MessageService.notifyEnabled to false and clears the service's unread senders and count.
 * onDestroy sets that flag back to true and unregisters the receiver. A broadcast whose work extra
 * is "update" becomes a message with what 1 for the handler.
 */
package com.jalnenor.ui.mine;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.bean.chat.ChatInfoBean;
import com.jalnenor.bean.message.NewMessage;
import com.jalnenor.log.DebugLog;
import com.jalnenor.service.MessageService;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.im.util.MessageDao;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MineMessage extends BaseActivity implements View.OnClickListener {
    private TextView backView;
    private RelativeLayout noDataLayout;
    private TextView deleteButton;
    private ListView listView;
	com.jalnenor.ui.mine.adapter.MessageAdapter adapter;
	/**
     * 当前用户
     */
    String userPhone;
    private List<ChatInfoBean> recentChats = new ArrayList<ChatInfoBean>();
    private List<ChatInfoBean> groupChats = new ArrayList<ChatInfoBean>();
    private List<ChatInfoBean> systemChats = new ArrayList<ChatInfoBean>();

    private View dialogView;

    
     /**
      * Receives the what=1 message that MessageUpdateReceiver posts for each update broadcast.
      */
     Handler handler = new MineMessageHandler(this);
    
     List<NewMessage> messages;
     
     private MessageUpdateReceiver updateReceiver;
     
     private LinearLayout searchButton;
     private TextView searchButtonText;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_message);
        userPhone = baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber();
        // Read before initViews, so the list is ready to hand to the adapter as soon as the views
        // exist.
        messages = MessageDao.findNewMessages(this, userPhone);
        initViews();
        listView.setOnTouchListener(new MineMessageKeyboardTouchListener(this));
        noDataLayout.setOnTouchListener(new MineMessageKeyboardTouchListenerTwo(this));
        back(backView);
        // The adapter is always attached to the list; the no-data layout is hidden only when
        // messages exist.
        adapter.setData(messages);
        listView.setAdapter(adapter);
        // Only a non-empty result changes visibility here. With no messages, the views keep
        // whatever visibility they already have.
        if (messages.size()>0) {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new MineMessageItemClickListener2(this));
        registerUpdateReceiver();
    }

    private void initViews() {
    	searchButton = (LinearLayout) findViewById(R.id.search_button);
        searchButtonText = (TextView) findViewById(R.id.search_button_txt);
        searchButtonText.setText("搜索用户昵称");
        searchButton.setOnClickListener(this);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);
		adapter = new com.jalnenor.ui.mine.adapter.MessageAdapter(this);
		adapter.setUserPhone(baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber());
		
		backView = (TextView) findViewById(R.id.back);
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rl);
        listView = (ListView) findViewById(R.id.listview); 
        deleteButton = (TextView)findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        listView.setOnItemLongClickListener(new MineMessageItemLongClickListener(this));
    }
   
    
    @Override
    protected void onStop() {
        super.onStop();
        
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with onResume: the flag set to false there goes back to true only when this
        // screen is destroyed, not when it is merely stopped.
        MessageService.notifyEnabled=true;
        // Balances the registration made once in onCreate through registerUpdateReceiver.
        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onResume() {
        // Cancels one notification by its fixed id and empties the service's unread senders and
        // count, so they start again from nothing each time this screen comes to the front.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.cancel(-2);
		MessageService.notifyEnabled=false;
		MessageService.unreadSenders.clear();
		MessageService.unreadCount=0;
        super.onResume();
        // Reloading on every resume picks up messages stored while another screen was in front. On
        // first launch this repeats the query onCreate just made.
        messages = MessageDao.findNewMessages(this, userPhone);
        adapter.setData(messages);
        adapter.notifyDataSetChanged();
        if (messages.size()>0) {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
    
    
    @Override
    protected BaseActivity getSelfActivity() {
        return MineMessage.this;
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 删除聊天记录
		case R.id.delete:
			// The adapter's current data decides between a confirmation dialog and a toast. The
			// clearing itself is left to MineMessageClearConfirmListener.
			if (adapter.getData().size() > 0) {
				DialogUtil
						.createAttentionDialog(MineMessage.this, "提示",
								"您确认要删除所有消息",
								new MineMessageClearConfirmListener(this))
						.show();
			} else if (adapter.getData().size() <= 0) {
				Toast.makeText(MineMessage.this, "没有消息需要删除",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.search_button:
			startActivity(new Intent(this, MineMessageSearchActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		}
	}
    
    private void registerUpdateReceiver() {
		updateReceiver = new MessageUpdateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalnenor.ui.im.serivice.messageupdate");
		// RECEIVER_NOT_EXPORTED stops broadcasts from other apps with this action from reaching
		// the receiver.
		registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}
    
    
	public class MessageUpdateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String work=intent.getStringExtra("work");
			DebugLog.info("work", work);
			// Only the exact value "update" posts a message; any other work value is ignored.
			if(!CommonUtils.isBlank(work)){
				if(work.equals("update")){
					Message msg=new Message();
					msg.what=1;
					handler.sendMessage(msg);	
					}
			}
			
		}
		
	}
}
