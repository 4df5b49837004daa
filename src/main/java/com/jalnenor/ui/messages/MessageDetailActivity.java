/*
 * Detail screen for one message. onCreate first looks up the views and wires the back and delete
 * buttons, then fills them from intent extras, so initViews must run before bindData. It reads the
 * extras msgTitle, msgTime, msgContent, source and canDelete, the same keys
 * MessageItemClickListener puts. The id extra is read later, by DeleteClickListener, when the
 * delete icon is pressed.
 */
package com.jalnenor.ui.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.CommonUtils;

/**
 * Shows a single push message in full: title, formatted time,
 * body and source, with an optional delete button.
 */
public class MessageDetailActivity extends BaseActivity {
    
    /**
     * 返回按钮
     */
    private RelativeLayout backLayout;
    /** 消息id */
    String messageId;
    /** 删除按钮图标 */
    private ImageView deleteButton;
    /** 消息title */
    String title;
    /** 消息发送时间 */
    String time;
    /** 消息内容 */
    String content;
    private TextView titleView;
    private TextView dateView;
    private TextView sourceView;
    private TextView contentView;
    String source;
    String canDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail);
        initViews();
        bindData();
    }

    /**
     * 加载数据
     */
    private void bindData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("msgTitle");
        time = intent.getStringExtra("msgTime");
        content = intent.getStringExtra("msgContent");
        source = intent.getStringExtra("source");
        canDelete = intent.getStringExtra("canDelete");
        // Only the exact string "1" shows the delete icon; null or any other value hides it.
        if("1".equals(canDelete)){
            deleteButton.setVisibility(View.VISIBLE);
        }else {
            deleteButton.setVisibility(View.GONE);
        }
        titleView.setText(title);
        // The raw time string from the intent is formatted by CommonUtils before display.
        dateView.setText(CommonUtils.formatCompactDateTime(time));
        // Two full-width spaces (U+3000) indent the first line of the body.
        contentView.setText("　　" + content);
        sourceView.setText(source);
    }

    /**
     * 渲染视图信息
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
        deleteButton = (ImageView) findViewById(R.id.delete);
        // The delete listener reads this activity's intent when clicked, not when it is wired.
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        titleView = (TextView) findViewById(R.id.title);
        dateView = (TextView) findViewById(R.id.date);
        sourceView = (TextView) findViewById(R.id.source);
        contentView = (TextView) findViewById(R.id.content);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnenor.ui.BaseActivity#getSelfActivity()
     */
    @Override
    protected BaseActivity getSelfActivity() {
        // Lets listeners that hold this activity pass it wherever a BaseActivity is expected.
        return this;
    }

}
