/*
 * A search screen over the same new-message records. It reads all of the user's new messages into
 * searchResults, binds a new MessageAdapter to the list and attaches a SearchTextWatcher to the
 * keyword box. The clear and close buttons each get their own listener. A Timer runs
 * ShowKeyboardTask once, 500 ms after creation, and onDestroy cancels that timer so the task
 * cannot fire after the screen has gone.
 */
package com.jalnenor.ui.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.message.NewMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.im.util.MessageDao;

import java.util.List;
import java.util.Timer;

public class MineMessageSearchActivity extends BaseActivity{
     EditText keywordEdit;
     private TextView closeButton;
     private ImageView clearButton;
     private RelativeLayout backLayout;
     private ListView listView;
     /**
      * 当前用户
      */
     String userPhone;
     List<NewMessage> searchResults;
     com.jalnenor.ui.mine.adapter.MessageAdapter adapter;
     private Timer keyboardTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_message_search);
        userPhone = baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber();
        // initViews must run first because it assigns listView and the buttons used below.
        initViews();
        searchResults = MessageDao.findNewMessages(this, userPhone);
        // The adapter starts without data; searchResults is loaded but not handed to it in this
        // method.
        adapter = new com.jalnenor.ui.mine.adapter.MessageAdapter(this);
        listView.setAdapter(adapter);
        back(backLayout);
        listView.setOnItemClickListener(new MineMessageItemClickListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        closeButton.setOnClickListener(new ExitClickListener(this));
        keyboardTimer = new Timer();
        // Runs once after 500 ms, on the Timer's own background thread rather than the UI thread.
        keyboardTimer.schedule(new ShowKeyboardTask(this), 500);
        
    }

    private void initViews() {
    	keywordEdit = (EditText)findViewById(R.id.keyword);
        keywordEdit.setFocusable(true);
        keywordEdit.setFocusableInTouchMode(true);
        keywordEdit.requestFocus();
        keywordEdit.addTextChangedListener(new SearchTextWatcher(this));
    	closeButton = (TextView)findViewById(R.id.search);
    	closeButton.setText("关闭");
    	clearButton = (ImageView)findViewById(R.id.delete);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		listView = (ListView) findViewById(R.id.listview); 
		
	}

	@Override
	protected void onDestroy() {
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
			keyboardTimer = null;
		}
		super.onDestroy();
	}

	@Override
    protected BaseActivity getSelfActivity() {
        return MineMessageSearchActivity.this;
    }

	
}
