package com.jalnenor.ui.messages;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.push.PushType;
import com.jalnenor.db.MessageDao;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.ClientMessages;
import com.jalnenor.model.NoticeMsgModel;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.ui.messages.adapter.PushTypeAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一级消息列表：按推送类型显示各类消息汇总，另有单独的通知条目
 */
public class PushMessageTypeActivity extends BaseActivity {

    /** 用户手机号 */
    private String userPhone;
    /** 存储 */
    private MessageDao messageStore;
    /** 返回按钮 */
    private RelativeLayout backLayout;
    /** 列表 */
    private ListView listView;
    /** 用于显示无消息视图 */
    private LinearLayout noDataLayout;
    /** 一级通知消息列表 */
    private ArrayList<ClientMessages> typeMessages = new ArrayList<ClientMessages>();
    /** 一级通知条目 */
    private ArrayList<HashMap<String, String>> pushTypeMaps = new ArrayList<HashMap<String, String>>();
    /**
     * pushTypes 存储一级推送通知类型
     */
    ArrayList<PushType> pushTypes = new ArrayList<PushType>();
    /** 删除按钮 */
    private ImageView deleteButton;
    /** 适配器 */
    private PushTypeAdapter typeAdapter;
    /** 通知条目 */
    private RelativeLayout noticeRow;
    /** 时间 */
    private TextView timeView;
    /** 通知消息数量 */
    private TextView numView;
    /** 通知消息 */
    private TextView contentView;
    /**
     * Unread notices; their count drives the badge on the notice row.
     */
    private List<NoticeMsgModel> notices = new ArrayList<NoticeMsgModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_message_type);
        messageStore = MessageDao.getInstance(this);
        // Clears the insert flag at the start of this screen.
        messageStore.setInserted(false);
        userPhone = baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber();
        // 渲染视图
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
        // The progress dialog is shown before the push-type request starts.
        DialogManager.getInstance().showProgress(this, "正在加载数据...");
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        listView = (ListView) findViewById(R.id.push_message_listview);
        deleteButton = (ImageView) findViewById(R.id.delete);
        noticeRow = (RelativeLayout) findViewById(R.id.rl_tongzhi);
        timeView = (TextView) findViewById(R.id.time);
        contentView = (TextView) findViewById(R.id.content);
        numView = (TextView) findViewById(R.id.num);

        // 获取推送通知类型
        requestPushTypes();

        listView.setOnItemClickListener(new TypeItemClickListener(this));
        noticeRow.setOnClickListener(new PushMessageTypeClickListener(this));

        // The notice row is filled from the local database, independent of the push-type request.
        refreshNoticeRow();
        DebugLog.info("tag","ddddd");
    }

    /**
     * 显示现有通知列表
     */
    private void refreshNoticeRow(){
        notices = NoticeMsgDao.findUnreadNotices(getSelfActivity());
        // With no unread notices, the count badge is hidden.
        if (notices == null || notices.size() == 0) {
            numView.setVisibility(View.GONE);
        } else {
            numView.setText(notices.size() + "");
        }
        DebugLog.info("tag","ffff");
        NoticeMsgModel lastnotice = NoticeMsgDao.findLatestNotice(getSelfActivity());
        DebugLog.info("tag","ggggg");
        // Without any stored notice, the time is hidden and placeholder text is shown.
        if (lastnotice == null) {
            timeView.setVisibility(View.GONE);
            contentView.setText("暂无消息");
        } else {
            timeView.setText(CommonUtils.formatCompactDateTime(lastnotice.getOnlineTime()));
            contentView.setText(lastnotice.getTitle());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次resume时查看一级消息列表是否有数据变化，有则刷新数据
        if (NoticeMsgDao.isDataChanged()) {
            loadTypeMessages();
            refreshNoticeRow();
            NoticeMsgDao.setDataChanged(false);
        }
    }

    /**
     * 加载数据
     */
    final void loadTypeMessages() {
        // The list is rebuilt from scratch on each call so repeated loads do not duplicate rows.
        typeMessages.clear();
        int pushNum = pushTypes.size();
        for (int i = 0; i < pushNum; i++) {
            String type = pushTypes.get(i).getfTypeId();
            // 通知项（类型4）单独用NoticeMsgModel表示，不在此列表中
            if (!type.equals("4")) {
                ClientMessages typeMessage = messageStore.getCategorySummary(type, userPhone);
                if (typeMessage != null && !CommonUtils.isBlank(typeMessage.getNum())
                        && typeMessage.getNum().equals("0")) {
                    typeMessages.add(typeMessage);
                } else {
                    typeMessages.add(typeMessage);
                }
                // The adapter is created once and holds typeMessages, so later clear and add calls
                // show after notifyDataSetChanged.
                if (typeAdapter == null) {
                    typeAdapter = new PushTypeAdapter(typeMessages, this, pushTypes);
                    noDataLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(typeAdapter);
                }
                if (typeMessages != null && typeMessages.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    typeAdapter.notifyDataSetChanged();
                } else {
                    listView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 请求推送通知类型
     */
    private void requestPushTypes() {
        // The request sends an empty parameter map.
        new NetClient().postJsonEncrypted(this, "http://203.0.113.10:8080/app/service.do?key=PushClassify",
                new HashMap<String, Object>(), new PushTypeCallback(this));
    }
}
