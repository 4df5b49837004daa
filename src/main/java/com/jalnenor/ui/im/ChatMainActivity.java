/*
 * Runs a one-to-one chat screen with a single contact. It loads the signed-in user and starts a
 * connection thread, then reads the contact's details and stored records from the launching intent
 * and shows them through the inner adapter. Text and cropped photos go out through the send
 * manager or an HTTP upload. Send results, incoming records and connection changes arrive on the
 * listener callbacks, which edit the shared chatRecords list and post code 1 to refreshHandler
 * instead of redrawing directly. Row views carry their list position in a tag, and a per-contact
 * "count|yyyy-MM-dd" preference holds a daily send counter.
 */
package com.jalnenor.ui.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.bean.chat.ChatInfoBean;
import com.jalnenor.bean.chat.ChatMessage;
import com.jalnenor.dao.ChatInfo;
import com.jalnenor.dao.ChatRecord;
import com.jalnenor.dao.JuniorInfo;
import com.jalnenor.http.NetClient;
import com.jalnenor.api.upload.UploadParams;
import com.jalnenor.listener.ChatEventListener;
import com.jalnenor.listener.ChatLifecycleListener;
import com.jalnenor.listener.ChatMarker;
import com.jalnenor.listener.ChatRecordListener;
import com.jalnenor.listener.ChatRecordViewListener;
import com.jalnenor.listener.ChatRefreshListener;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.service.JuniorInfoManager;
import com.jalnenor.storage.StoragePaths;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.ui.mine.MineAttention;
import com.jalnenor.util.BitmapFileSaver;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.ChatManager;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.xmpp.XmppTool;
import com.jalnenor.widget.CustomDialogBuilder;
import com.jalnenor.widget.PhotoPickHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.Chat;

/**
 * One object serves as the click, long-click, focus, text and page-change listener and as every
 * chat callback, so views and managers are handed `this`; the page-change and text-watcher methods
 * are empty.
 */
public class ChatMainActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
        View.OnLongClickListener, ChatLifecycleListener, ChatRecordListener, ChatRecordViewListener, ChatEventListener,
        ChatRefreshListener, ChatMarker, PhotoPickHelper.PhotoCallback {
    protected ChatRecordAdapter adapter;
    /**
     * Created lazily by XmppTool.getOrCreateChat on the first text send, resend or photo save,
     * then reused for later sends.
     */
    protected Chat xmppChat;
    protected TextView titleView;
    protected EditText inputView;
    protected ListView listView;// 消息记录列表
    protected ImageView selectPhotoView;
    protected Button sendButton;
    protected ChatManager messageSender;// 消息发送管理器
    /**
     * Fully qualified because the util ChatManager above is imported under the same simple name;
     * this one loads records and stores chat info.
     */
    protected com.jalnenor.service.ChatManager chatRecordService;// 获取记录管理器
    /**
     * Last record reported for this contact by onInfoSent.
     */
    protected ChatRecord latestRecord;
    /**
     * Backs both the adapter and getRecordOfView, so a row's position is its index here; stays
     * null until initChatInfo runs with a non-null intent.
     */
    protected List<ChatRecord> chatRecords;
    ClipboardManager clipboardManager;
    UserMessage currentUser;
    JuniorInfo juniorInfo;
    Dialog dialog;
    /**
     * chatId comes from the "cid" extra and is passed as "userid" to the friend page; contactPhone
     * keys the preference entry and filters every callback to this conversation.
     */
    String userPhone, contactPhone, xmppKey, chatId;
    private String contactName, contactImageUrl;
    JuniorInfoManager messageService;
    private String userId;
    private String defaultNick;
    /**
     * Static, so shared by all instances; used only to name the month folder of saved photos.
     */
    protected static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
    /**
     * Seeded from the count part of the stored preference, raised by each sendText and written
     * back by canSendToday.
     */
    private int dailySendCount;
    private SharedPreferences.Editor preferencesEditor;
    private SharedPreferences preferences;
    private PhotoPickHelper imagePicker;
    /**
     * Each handler gets this activity; codes posted here are 1 to refreshHandler, 0 to
     * statusHandler, and 0 or -101 to connectHandler.
     */
    Handler chatHandler = new InitViewHandler(this);
    AsyncHttpResponseHandler uploadHandler = new CreateAccountHandler(this);
    Handler connectHandler = new ConnectStateHandler(this);
    protected Handler statusHandler = new UnreadCountHandler(this);
    protected Handler refreshHandler = new ListRefreshHandler(this);
    Handler messageHandler = new SendStateHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_main);
        // onCreate only sets the layout and loads the user; views, listeners and chat data are not
        // set up in this method.
        this.loadCurrentUser();
    }

    private void loadCurrentUser() {
        this.currentUser = this.baseApplication.getUserMessage(this.getSelfActivity());
        // With no signed-in user no connection thread starts, so nothing further of the chat is
        // prepared from here.
        if (this.currentUser != null) {
            userPhone = currentUser.getUserPhoneNumber();
            userId = currentUser.getUid();
            new XmppConnectThread(this).start();
        }
    }

    /**
     * Reads the five contact extras and loads the stored records for the user/contact pair, so
     * userPhone and chatRecordService must already be set. It then parses the saved counter: a
     * stored "3|<day>" splits into two parts and sets dailySendCount to 3, while a value without
     * exactly one separator leaves it at 0. The day part is not compared here.
     */
    final void initChatInfo() {
        // The timing logs cover only the intent read and record load.
        long begin = System.currentTimeMillis();
        DebugLog.info("time-begin", begin);
        Intent intent = getIntent();
        if (intent != null) {
            chatId = intent.getStringExtra("cid");
            contactPhone = intent.getStringExtra("cphonenum");
            xmppKey = intent.getStringExtra("cxmppkey");
            contactName = intent.getStringExtra("cname");
            contactImageUrl = intent.getStringExtra("cimageurl");
            chatRecords = chatRecordService.getChatRecords(userPhone, contactPhone);
        }
        DebugLog.info("cid", chatId + "|" + contactPhone + "|" + xmppKey + "|" + this.contactName + "|" + this.contactImageUrl);
        long end = System.currentTimeMillis();
        DebugLog.info("time-end", end);
        DebugLog.info("time-dif", end - begin);
        // preferences is assigned only here, so canSendToday depends on this method having run
        // first.
        preferences = getSharedPreferences("MESSAGE", Context.MODE_PRIVATE);
        String message = preferences.getString(contactPhone, "");
        if (!CommonUtils.isBlank(message)) {
            // The bar is escaped because split takes a regular expression, where a bare bar means
            // alternation.
            String[] msgArray = message.split("\\|");
            if (msgArray.length == 2) {
                String messageNumAndDay = msgArray[0];
                String msgNum = messageNumAndDay;
                if (!CommonUtils.isBlank(msgNum)) {
                    dailySendCount = Integer.parseInt(msgNum);
                }
            }
        }
    }

    public void updateTitle() {
        // Falls back to a fixed title when the intent carried no contact name.
        this.titleView.setText(contactName == null ? "我的小伙伴" : contactName);
    }

    /**
     * Every view field stays null until this runs, so setListeners and updateTitle must be called
     * after it.
     */
    final void findViews() {
        back((RelativeLayout) this.findViewById(R.id.back_layout));
        this.titleView = (TextView) this.findViewById(R.id.title_tv);
        this.inputView = (EditText) this.findViewById(R.id.formclient_edittxt);
        this.listView = (ListView) this.findViewById(R.id.formclient_listview);
        // Always-scroll transcript mode moves the list to the bottom whenever the data changes,
        // keeping new messages in view.
        this.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        this.selectPhotoView = (ImageView) this.findViewById(R.id.select_photo_img);
        this.sendButton = (Button) this.findViewById(R.id.formclient_sendBtn);
    }

    /**
     * The input's focus and text callbacks point back to this activity, where those methods do
     * nothing.
     */
    protected void setListeners() {
        this.inputView.setOnClickListener(this);
        this.inputView.setOnFocusChangeListener(this);
        this.inputView.addTextChangedListener(this);

        this.selectPhotoView.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Row views reach this method too; their ids pick the action and getRecordOfView resolves
        // the record from the position tag set in getView.
        switch (view.getId()) {
            case R.id.formclient_sendBtn: {
                Log.d("onClick", "come in!!!");
                String userInputMsg = this.inputView.getText().toString();
                // Whitespace-only input shows a toast and sends nothing; the input field is not
                // cleared on this path.
                if (userInputMsg != null && !"".equals(userInputMsg.trim())) {
                    // The daily count is recorded, but the limit is not enforced
                    canSendToday();
                    sendText(view, userInputMsg);
                } else {
                    this.showToast2("发送消息不能为空！");
                }
                break;
            }
            case R.id.select_photo_img: {
                canSendToday();
                this.onPhotoClicked(view);
            }
            // falls through
            case R.id.iv_userhead: {
                this.openProfile(getRecordOfView(view));
                break;
            }
            // R.id.lv is the message bubble of a row, so tapping it opens the full-size image when
            // the record has a media path.
            case R.id.lv: {
                this.openBigImage(getRecordOfView(view));
                break;
            }
            // The state icon only gets this listener when a record's send state is 1, so this case
            // only sees failed sends.
            case R.id.send_state_img: {
                this.confirmResend(getRecordOfView(view));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 聊天条数限制
     */
    private boolean canSendToday() {
        // Writes the current count with today's date and reads it back, so the day always matches
        // except across midnight; the result is then true only when the count is below 5. For
        // example, count 3 stores "3|today" and returns true, count 5 stores "5|today" and returns
        // false, and count 6 writes nothing and returns false.
        boolean flag = false;
        if (dailySendCount <= 5) {
            preferencesEditor = preferences.edit();
            Date currentTime = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            preferencesEditor.putString(contactPhone, dailySendCount + "|" + dateFormat.format(currentTime));
            // commit writes synchronously, so the read just below sees the value just stored.
            preferencesEditor.commit();
            String message = preferences.getString(contactPhone, "");
            DebugLog.info("message---", message + "-------");
            if (!CommonUtils.isBlank(message)) {
                String[] msgArray = message.split("\\|");
                DebugLog.info("msgArray", msgArray.length + "--" + msgArray[0] + "-------" + msgArray[1]);
                if (msgArray.length == 2) {
                    String messageNum = msgArray[0];
                    String day = msgArray[1];
                    DebugLog.info("msgArray", messageNum + "---" + day + "---" + dateFormat.format(currentTime));
                    String msgNum = messageNum;
                    int messageNumber = 0;
                    if (!CommonUtils.isBlank(msgNum)) {
                        messageNumber = Integer.parseInt(msgNum);
                    }
                    // A stored day other than today resets the allowance and returns true whatever
                    // the count.
                    if (day.equals(dateFormat.format(currentTime))) {
                        if (messageNumber >= 5) {
                        } else {
                            flag = true;
                        }
                    } else {
                        flag = true;
                    }
                } else {
                    flag = true;
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destruction keeps the manager from calling back into a destroyed
        // activity.
        JuniorInfoManager.getInstance(this).removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // imagePicker exists only after showImagePicker, so results arriving before any pick are
        // ignored here.
        if (this.imagePicker != null) {
            this.imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a long-press menu from the record's media and direction. For text (media 0), own
     * messages are titled with the user's nick and offer copy and delete, plus resend when send
     * state is 1; received ones offer copy only under the contact's name. For images (media 2) it
     * offers saving when a path resolves. Other media values show nothing, and the view argument
     * is not used.
     */
    public void showRecordMenu(View view, ChatRecord record) {
        if (record != null) {
            if (this.clipboardManager == null) {
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE; the manager is fetched
                // once and kept for later menus.
                this.clipboardManager = (ClipboardManager) this.getSystemService("clipboard");
            }
            String userNick = defaultNick;
            /** 发送方类型：0：发送方，1：接收方 */
            switch (record.getMedia()) {
                case 0: {
                    if (record.getSendType() == 0) {
                        // Falls back to defaultNick when no user is signed in.
                        userNick = this.baseApplication.getUserMessage(this.getSelfActivity()) == null ? this.defaultNick : this.baseApplication.getUserMessage(this.getSelfActivity()).getUserNick();
                        ArrayList<String> mList = new ArrayList<String>();
                        if (1 == record.getSendState()) {
                            mList.add("复制消息");
                            mList.add("重发消息");
                            mList.add("删除消息");
                        } else {
                            mList.add("复制消息");
                            mList.add("删除消息");
                        }
                        this.dialog = new CustomDialogBuilder(this).showListDialog(userNick, mList, new ChatRecordItemClickListener(this, record));
                        dialog.show();
                    } else if (record.getSendType() == 1) {
                        ArrayList<String> mList = new ArrayList<String>();
                        mList.add("复制消息");
                        this.dialog = new CustomDialogBuilder(this).showListDialog(contactName, mList, new CopyItemClickListener(this, record));
                        dialog.show();
                    }
                    break;
                }
                case 2: {
                    String imgPath = ChatManager.getMediaPath(record);
                    if (imgPath != null) {
                        ArrayList<String> mList = new ArrayList<String>();
                        mList.add("保存到手机");
                        this.dialog = new CustomDialogBuilder(this)
                                .showListDialog("图片", mList, new ImageItemClickListener(this, imgPath, record));
                        dialog.show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Own messages (send type 0) open the user's own page with no extras; received ones (type 1)
     * open the friend page with chatId as "userid".
     */
    private void openProfile(ChatRecord chatRecord) {
        if (chatRecord != null) {
            Intent intent = new Intent();

            if (chatRecord.getSendType() == 0) {
                intent.setClass(this.getSelfActivity(), MineAttention.class);
            } else if (chatRecord.getSendType() == 1) {
                intent.putExtra("userid", chatId);
                intent.setClass(this.getSelfActivity(), FriendPageActivity.class);
            }
            this.startActivity(intent);
        }
    }

    /**
     * Opens the viewer only when the record has a media path, passing the path resolved by
     * ChatManager.getMediaPath.
     */
    private void openBigImage(ChatRecord chatRecord) {
        if (chatRecord != null) {
            Intent intent = null;
            if (chatRecord.getMediaPath() != null) {
                intent = new Intent();
                intent.putExtra("picUrl", ChatManager.getMediaPath(chatRecord));
            }
            if (intent != null) {
                this.startActivityForIntent(ChatBigImageActivity.class, intent);
            }
        }
    }

    /**
     * A fresh helper replaces any earlier one, so activity results go only to the latest picker.
     */
    public void showImagePicker() {
        this.imagePicker = new PhotoPickHelper(this, this);
        this.imagePicker.getPickDialog().show();
    }

    @Override
    public void onImageCropped(Bitmap image) {
        if (image != null) {
            this.saveAndUpload(image);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * 确认是否重发该消息
     */
    public void confirmResend(ChatRecord chatRecord) {
        // Only records whose send state is 1 get the dialog; it is kept in the dialog field, with
        // confirm wired to ResendClickListener and cancel to DismissClickListener.
        if (chatRecord != null && 1 == chatRecord.getSendState()) {
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setMessage("确认重发该消息？");
            builder.setTitleDivider(false);
            builder.setPositiveButton(R.string.ok, new ResendClickListener(this, chatRecord));
            builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
            dialog = builder.show();
        }
    }

    @Override
    public void onChatInfo(ChatInfoBean chatInfo) {
        // When the info concerns this exact user/contact pair and shows unread messages, the count
        // is reset to 0 and stored, so having the chat open clears its unread badge.
        if (chatInfo != null) {
            ChatInfo link = chatInfo.getChatInfo();
            if (link != null && userPhone.equals(link.getUid()) && contactPhone.equals(link.getCid())
                    && link.getNotReads() != null && link.getNotReads() > 0) {
                link.setNotReads(0);
                chatRecordService.insertChatInfo(link);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so the item's click handler does not run when
        // the finger lifts.
        this.showRecordMenu(v, getRecordOfView(v));
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * 移除列表中的这一条消息
     */
    public void removeRecord(ChatRecord chatRecord) {
        // The refresh is posted even when the record was not in the list.
        if (chatRecords != null && chatRecords.contains(chatRecord)) {
            chatRecords.remove(chatRecord);
        }
        this.refreshHandler.sendEmptyMessage(1);
    }

    /**
     * 重发该条消息
     */
    public void resendMessage(ChatRecord chatRecord) {
        // Reuses the lazily created chat and passes this activity as the send callback.
        if (chatRecord != null) {
            if (xmppChat == null) {
                xmppChat = XmppTool.getOrCreateChat(contactPhone, null);
            }

            Log.d("重新发送chat====", "重新发送chat====" + xmppChat);
            messageSender.sendChatRecord(xmppChat, chatRecord, this);
        }
    }

    /**
     * Stores the bitmap under photoDir as "yyyyMM/<millis>.jpg", creating the month folder first,
     * then uploads it. If createNewFile throws, the error is only printed, and the exists check
     * then decides whether saving and upload go ahead. The upload gets the full local path and the
     * bare file name.
     */
    public void saveAndUpload(Bitmap image) {
        if (image != null) {
            String month = monthFormat.format(new Date());
            String photoName = System.currentTimeMillis() + ".jpg";
            //"yyyyMM/xxxxxxxxxx.jpg"
            String photoOnlinePath = month + "/" + photoName;
            String photoPath = StoragePaths.photoDir + photoOnlinePath;

            File pathFiles = new File(StoragePaths.photoDir + month);
            if (!pathFiles.exists()) {
                pathFiles.mkdirs();
            }
            File photoFile = new File(photoPath);
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile.exists()) {
                BitmapFileSaver.saveBitmap(image, StoragePaths.photoDir + photoOnlinePath);
                if (photoPath != null) {
                    if (xmppChat == null) {
                        xmppChat = XmppTool.getOrCreateChat(contactPhone, null);
                    }
                    this.uploadImage(photoPath, photoName);
                }
            }
        }
    }

    private void uploadImage(String photoPath, String photoName) {
        String url = UploadParams.uploadUrl();
        RequestParams params = UploadParams.buildUploadParams(photoPath, photoName);
        NetClient client = new NetClient();

        // A new client per upload; ImageUploadResponseHandler receives the server's answer.
        client.post(url, params, new ImageUploadResponseHandler(this));
    }

    @Override
    public void refresh() {
        // Only posts 0 to statusHandler; the work happens in that handler.
        this.statusHandler.sendEmptyMessage(0);
    }

    @Override
    public void onChatStart() {
        Log.d("chatConnectionSuccess", "chatConnectionSuccess");

        Log.d("XmppTool.isLogin()", "XmppTool.isLogin()");
        // When not logged in, registration is started with the current user's phone, uid and
        // isregtalk flag, using uploadHandler for the response. When already logged in, code 0
        // goes to connectHandler only if juniorInfo is set.
        if (!XmppTool.isLoggedIn()) {
            UserMessage currentUser = baseApplication.getUserMessage(this.getSelfActivity());
            if (currentUser != null) {
                ChatManager.registerToXmpp(this, currentUser.getUserPhoneNumber(),
                        currentUser.getUid(), currentUser.getIsregtalk(), this.uploadHandler, this);
            }
        } else if (this.juniorInfo != null) {
            this.connectHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onChatStop() {
        // -101 is the code connectHandler receives when the chat connection stops.
        this.connectHandler.sendEmptyMessage(-101);
    }

    @Override
    public void onRecordAdded(ChatRecord chatRecord) {
        // Refreshes the list and reports success; the record itself is not added here.
        this.refreshHandler.sendEmptyMessage(1);
        showToast2("消息发送成功！");
    }

    @Override
    public void onRecordUpdated(int position, ChatRecord chatRecord) {
        // Only shows the resend-failure toast; position and record are not used.
        showToast2("消息重发失败！");
    }

    @Override
    public void onMessage(String from, String msg, Chat chat, ChatMessage chatMessage) {
    }

    @Override
    public void onInfoSent(ChatInfoBean chatRecord) {
        // Ignores records for other contacts; contains avoids adding the same record twice before
        // the refresh.
        if (chatRecord != null && contactPhone != null && contactPhone.equals(chatRecord.getCid())) {
            latestRecord = chatRecord.getChatRecord();
            if (!chatRecords.contains(latestRecord)) {
                chatRecords.add(latestRecord);
            }
            this.refreshHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onInfoFailed(ChatInfoBean chatRecord) {
        Log.d("发送消息成功", "发送消息成功");
        if (chatRecord != null) {
            Log.d("发送消息成功", "发送消息成功手机号===" + chatRecord.getCid());
            if (contactPhone != null && contactPhone.equals(chatRecord.getCid())) {
                ChatRecord link = chatRecord.getChatRecord();
                // Refreshes for this contact's failed records unless they are images (media 2).
                if (link != null && link.getMedia() != 2) {
                    this.refreshHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    @Override
    public void onInfoItem(int status, ChatInfoBean info) {
        // The status value is not used; any record for this contact triggers a refresh.
        if (info != null && contactPhone != null && contactPhone.equals(info.getCid())) {
            ChatRecord link = info.getChatRecord();
            if (link != null) {
                this.refreshHandler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onInfoRead(ChatInfoBean chatRecord) {
    }

    @Override
    public void onInfoDeleted(ChatInfoBean chatInfo) {
        // A deletion for this contact only clears the input field; the list is not changed here.
        if (chatInfo != null && contactPhone != null && contactPhone.equals(chatInfo.getCid())) {
            this.inputView.setText("");
        }
    }

    @Override
    public Activity getHostActivity() {
        return this.getSelfActivity();
    }

    @Override
    public void onRecordSelected(ChatRecord link) {
        // Received records (send type 1) for this user/contact pair are marked read, appended,
        // shown and saved through messageSender, but only when new. Own records (type 0) are
        // appended if new and refresh in every case, without saving here. Records for other pairs
        // are ignored.
        if (link != null && userPhone != null && contactPhone != null) {
            if (1 == link.getSendType()) {
                if (userPhone.equals(link.getUid()) && contactPhone.equals(link.getCid())) {
                    if (!chatRecords.contains(link)) {
                        link.setIsRead(1);
                        chatRecords.add(link);
                        this.refreshHandler.sendEmptyMessage(1);
                        this.messageSender.saveRecord(link);
                    }
                }
            } else if (link.getSendType() == 0) {
                if (userPhone.equals(link.getUid()) && contactPhone.equals(link.getCid())) {
                    if (!chatRecords.contains(link)) {
                        chatRecords.add(link);
                    }
                    this.refreshHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    private ChatRecord getRecordOfView(View view) {
        // The tag is the Integer position set in getView; a missing tag or an index outside the
        // list gives null, which every caller checks. For example, tag 3 with two records returns
        // null.
        Object tag = view.getTag();
        if (tag != null) {
            int position = (Integer) tag;
            if (position > -1 && position < this.chatRecords.size()) {
                return this.chatRecords.get(position);
            }
        }
        return null;
    }

    /**
     * A non-static inner class, so it reads the activity's chatRecords directly and shows list
     * changes once the adapter is refreshed; the user is captured once at construction.
     */
    public class ChatRecordAdapter extends BaseAdapter {
        private UserMessage currentUser;
        private Context context;
        private LayoutInflater inflater;

        public ChatRecordAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            this.currentUser = ChatMainActivity.this.baseApplication.getUserMessage(ChatMainActivity.this.getSelfActivity());
        }

        @Override
        public int getCount() {

            Log.d("聊天chatRecordsList", "聊天chatRecordsList" + (chatRecords == null ? 0 : chatRecords.size()));
            return ChatMainActivity.this.chatRecords == null ? 0 : ChatMainActivity.this.chatRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return ChatMainActivity.this.chatRecords == null ? null : (ChatRecord) ChatMainActivity.this.chatRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated every time, because the left or
            // right layout depends on the record's send type.
            View childView = convertView;
            ChatRecord chatRecord = ChatMainActivity.this.chatRecords == null ? null : ChatMainActivity.this.chatRecords.get(position);
            if (chatRecord != null) {
                if (1 == chatRecord.getSendType()) {
                    childView = this.inflater.inflate(R.layout.chatting_item_left, null);
                } else {
                    childView = this.inflater.inflate(R.layout.chatting_item_right, null);
                }
                RelativeLayout chatLayout = (RelativeLayout) childView.findViewById(R.id.chat_user);
                RelativeLayout sysLayout = (RelativeLayout) childView.findViewById(R.id.chat_sys);

                LinearLayout chatItemLayout = (LinearLayout) childView.findViewById(R.id.lv);
                // The bubble and avatar carry the row position so click handlers can find the
                // record through getRecordOfView.
                chatItemLayout.setTag(position);
                chatItemLayout.setOnClickListener(ChatMainActivity.this);
                chatItemLayout.setOnLongClickListener(ChatMainActivity.this);
                ImageView headImgView = (ImageView) childView.findViewById(R.id.iv_userhead);
                headImgView.setTag(position);
                TextView contentView = (TextView) childView.findViewById(R.id.tv_chatcontent);
                ImageView mediaView = (ImageView) childView.findViewById(R.id.chat_img);
                TextView msgSysView = (TextView) childView.findViewById(R.id.sysmsg_tv);
                RelativeLayout chatTimeLayout = (RelativeLayout) childView.findViewById(R.id.chat_time);
                TextView chatTimeView = (TextView) childView.findViewById(R.id.time_tv);

                // The first row always shows its time; later rows show it only when more than 60 *
                // 3000 = 180000 ms (three minutes) passed since the previous row. A 150-second gap
                // hides the header, a 200-second gap shows it.
                if (position == 0) {
                    chatTimeView.setText(ChatManager.getChatDateTime(chatRecord.getTime()));
                    chatTimeLayout.setVisibility(LinearLayout.VISIBLE);
                } else if (position > 0) {
                    ChatRecord preChatRecord = ChatMainActivity.this.chatRecords.get(position - 1);
                    Long dif = chatRecord.getTime().getTime() - preChatRecord.getTime().getTime();
                    if (dif > (60 * 3000)) {
                        chatTimeView.setText(ChatManager.getChatDateTime(chatRecord.getTime()));
                        chatTimeLayout.setVisibility(LinearLayout.VISIBLE);
                    } else {
                        chatTimeLayout.setVisibility(LinearLayout.GONE);
                    }
                }
                // msgType 0 is a system notice: only its text shows, and the avatar, bubble and
                // send state are skipped.
                if (chatRecord.getMsgType() == 0) {
                    msgSysView.setText(chatRecord.getContent());
                    chatLayout.setVisibility(LinearLayout.GONE);
                    sysLayout.setVisibility(LinearLayout.VISIBLE);
                } else {
                    chatLayout.setVisibility(LinearLayout.VISIBLE);
                    sysLayout.setVisibility(LinearLayout.GONE);
                    String imgUrl = null;
                    // Received messages use the contact's avatar URL and sent ones the current
                    // user's; an empty URL falls back to the default avatar drawable.
                    if (1 == chatRecord.getSendType()) {
                        imgUrl = ChatMainActivity.this.contactImageUrl;
                    } else if (this.currentUser != null) {
                        imgUrl = this.currentUser.getUserImageUrl();
                    }
                    Log.i("headImgUrl", chatRecord.getSendType() + " - " + imgUrl);
                    if (TextUtils.isEmpty(imgUrl)) {
                        if (headImgView != null && context != null) {
                            headImgView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_avatar_default));
                        }
                    } else {
                        DebugLog.info("imgUrl", imgUrl);
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(ChatMainActivity.this.getSelfActivity(), R.drawable.img_avatar_default)
                                .display(headImgView, imgUrl);
                    }
                    String imgPath = null;
                    headImgView.setOnClickListener(ChatMainActivity.this);
                    // Media 2 loads an "http" path asynchronously with a placeholder and otherwise
                    // decodes the local file on the UI thread; media values other than 0 and 2
                    // leave the row's views as inflated.
                    switch (chatRecord.getMedia()) {
                        case 0: {
                            // Media 0 is plain text.
                            mediaView.setVisibility(View.GONE);
                            contentView.setText(chatRecord.getContent());
                            contentView.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 2: {
                            imgPath = chatRecord.getMediaPath();
                            DebugLog.info("mediaPath", imgPath);
                            if (imgPath != null) {
                                if (imgPath.startsWith("http")) {
                                    BitmapHelper2.getBitmapUtilsWithPlaceholder(ChatMainActivity.this.getSelfActivity(), R.drawable.img_avatar_default)
                                            .display(mediaView, imgPath);
                                } else {
                                    mediaView.setImageBitmap(BitmapFactory.decodeFile(ChatManager.getMediaPath(chatRecord)));
                                }
                            }
                            mediaView.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                            break;
                        }
                    }
                    // Only own messages show a state icon: state 0 hides it, 1 shows the failure
                    // icon and makes it clickable for resend, and 2 shows the sending icon.
                    if (chatRecord.getSendType() == 0) {
                        ImageView failImg = (ImageView) childView.findViewById(R.id.send_state_img);
                        failImg.setTag(position);
                        if (failImg != null) {
                            Log.i("chatRecord.getSendState", "" + chatRecord.getSendState());
                            switch (chatRecord.getSendState()) {

                                case 0: {
                                    failImg.setVisibility(View.GONE);
                                    break;
                                }
                                case 1: {
                                    failImg.setImageResource(R.drawable.img_failure);
                                    failImg.setVisibility(View.VISIBLE);
                                    failImg.setOnClickListener(ChatMainActivity.this);
                                    break;
                                }
                                case 2:
                                    failImg.setImageResource(R.drawable.img_sending);
                                    failImg.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            return childView;
        }
    }

    /**
     * 文字（图文）消息事件
     *
     * @param view 按钮或对话
     * @param text 文本消息
     */
    public void sendText(View view, String text) {
        // The count is only raised in memory; onClick stores the count before this call, so the
        // saved value lags one send behind.
        if (xmppChat == null) {
            xmppChat = XmppTool.getOrCreateChat(contactPhone, null);
        }
        this.messageSender.sendText(userPhone, contactPhone, this.xmppChat, text, this);
        dailySendCount++;
    }

    private void onPhotoClicked(View view) {
        // The view argument is not used; the picker dialog opens regardless of which view was
        // clicked.
        this.showImagePicker();
    }

    public void showToast2(String toastContent) {
        // A short toast shown on this activity.
        Toast.makeText(this.getSelfActivity(), toastContent, Toast.LENGTH_SHORT).show();
    }
}
