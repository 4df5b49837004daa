/*
 * Chat screen between the signed-in user and one friend, whose id, phone number, name and avatar
 * arrive as intent extras. Stored messages are loaded through MessageDao into the messages list,
 * and MessageAdapter renders them with child views tagged by row position, so click and long-click
 * handlers can map a view back to its message. Text goes out through SendUtils with result
 * callbacks. A picture from PhotoPickHelper is saved into a month folder and uploaded over HTTP.
 * The update broadcast and the delete flow both post what=1 messages to updateHandler, and the
 * long-press menu shares its dialog and clipboard with the helper listener classes.
 */
package com.jalnenor.ui.im;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.message.Message;
import com.jalnenor.bean.message.NewMessage;
import com.jalnenor.bean.message.SendMessage;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.service.MessageService;
import com.jalnenor.storage.StoragePaths;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.im.util.MessageDao;
import com.jalnenor.ui.im.util.SendUtils;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.ui.mine.MineAttention;
import com.jalnenor.util.BitmapFileSaver;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.ChatManager;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.xmpp.XmppTool;
import com.jalnenor.widget.PhotoPickHelper;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;

public class MessageActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, PhotoPickHelper.PhotoCallback {
	/**
	 * Fetched lazily in buildMessageDialog and read by CopyConfirmListener, so the menu must be
	 * built before a text copy is confirmed.
	 */
	ClipboardManager clipboardManager;
	/**
	 * One dialog is shared by every long-press; buildMessageDialog rebinds its views, and the
	 * helper listeners dismiss it.
	 */
	Dialog messageDialog;
	private MessageUpdateReceiver updateReceiver;
	protected EditText inputEdit;
	protected ListView listView;
	protected ImageView selectPhotoView;
	protected Button sendButton;
	protected TextView titleView;
	/**
	 * Today's stored count for this friend. readIntentExtras sets it only when the saved date
	 * equals today; otherwise it stays 0.
	 */
	private int messageTimes;
	private SharedPreferences preferences;
	protected Chat chat;
	private PhotoPickHelper photoDialogHelper;

	/**
	 * MessageAdapter reads this field on every call, so assigning a new list changes what the next
	 * refresh shows.
	 */
	List<Message> messages;
	protected MessageAdapter adapter;
	private UserMessage currentUser;
	private String friendImageUrl;
	private String myImageUrl;
	private String myId;
	private String friendId;
	private String myNick;
	private String friendName;
	String myPhoneNumber;
	String friendPhoneNumber;
	
	/**
	 * Produces the six-digit year-and-month folder name under which picked pictures are saved.
	 */
	protected static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");

	/**
	 * Receives what=1 messages from MessageUpdateReceiver and from DeleteConfirmListener.
	 */
	Handler updateHandler = new MessageRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. Views are found before the extras are read, and updateTitle needs
		// both. initData needs friendPhoneNumber and listView before it loads messages. The
		// receiver is registered last and is removed in onDestroy.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_main);
		initViews();
		readIntentExtras();
		bindClickListeners();
		updateTitle();
		initData();
		registerUpdateReceiver();
	}
	/**
	 * Turns off MessageService notifications while this chat is open (onDestroy turns them back
	 * on), cancels the notification with id -2 and resets the unread sender list and count.
	 */
	private void clearMessageNotifications() {
		MessageService.notifyEnabled = false;
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(-2);
		MessageService.unreadSenders.clear();
		MessageService.unreadCount=0;
	}
	@Override
	protected void onResume() {
		// Runs on every return to the screen, not just on creation, so notifications that arrived
		// while the screen was paused are cleared again.
		clearMessageNotifications();
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	private void registerUpdateReceiver() {
		updateReceiver = new MessageUpdateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalnenor.ui.im.serivice.messageupdate");
		// Registered as not exported, so other apps cannot deliver this action to the receiver.
		registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}
	/**
	 * 初始化相关聊天信息
	 */
	private void initData() {
		currentUser = baseApplication.getUserMessage(this);
		myPhoneNumber = currentUser.getUserPhoneNumber();
		myImageUrl = currentUser.getUserImageUrl();
		myId = currentUser.getUid();
		myNick = currentUser.getUserNick();
		// Loads the history between the two phone numbers, which is why friendPhoneNumber must
		// already be read from the intent.
		messages = MessageDao.findMessages(this, myPhoneNumber, friendPhoneNumber);
		if (adapter == null) {
			adapter = new MessageAdapter(getSelfActivity());
		}
		listView.setAdapter(adapter);
		// Selects the last row; with no messages the index passed is -1.
		listView.setSelection(adapter.getCount() - 1);
	}
	/**
	 * 获得传过来的参数
	 */
	private void readIntentExtras() {
		long tt=System.currentTimeMillis();
		DebugLog.info("time-begin", tt);
		Intent intent = getIntent();
		if (intent != null) {
			friendId = intent.getStringExtra("cid");
			friendPhoneNumber = intent.getStringExtra("cphonenum");
			friendName = intent.getStringExtra("cname");
			friendImageUrl = intent.getStringExtra("cimageurl");
		}
		long mm=System.currentTimeMillis();
		DebugLog.info("time-end", mm);
		DebugLog.info("time-dif", mm-tt);
		// The MESSAGE preferences keep one value per friend phone number, in the form
		// count|yyyy-MM-dd.
		preferences = getSharedPreferences("MESSAGE", MODE_PRIVATE);
		String message = preferences.getString(friendPhoneNumber, "");
		String[] arr;
		String message2 = "";
		String messageDate="";
		if (!CommonUtils.isBlank(message)) {
			// Only a value that splits into exactly two parts is used. For example, 3| followed by
			// today's yyyy-MM-dd date sets messageTimes to 3, while an older date leaves it at 0.
			// A non-numeric count makes Integer.parseInt throw.
			arr = message.split("\\|");
			if(arr.length==2){
			 message2 = arr[0];
			 messageDate=arr[1];
			Date date = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			if (!CommonUtils.isBlank(message2)) {
               
				int timeCount=0;
				if (!CommonUtils.isBlank(message2))
					timeCount=Integer.parseInt(message2);
				String time = simpleDateFormat.format(date);
				if(messageDate.equals(time)){
					messageTimes=Integer.parseInt(message2);
					DebugLog.info("messageTimes", messageTimes);
				}
			}
			}
		}

	}

	public void updateTitle() {
		// Uses a fixed default title when the intent carried no cname extra.
		this.titleView.setText(null == friendName ? "我的小伙伴" : friendName);
	}

	private void initViews() {
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		back(backLayout);
		titleView = (TextView) findViewById(R.id.title_tv);
		inputEdit = (EditText) findViewById(R.id.formclient_edittxt);
		listView = (ListView) findViewById(R.id.formclient_listview);
		// Always-scroll transcript mode keeps the newest row in view as the adapter grows.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		selectPhotoView = (ImageView) findViewById(R.id.select_photo_img);
		sendButton = (Button) findViewById(R.id.formclient_sendBtn);
	}

	protected void bindClickListeners() {
		inputEdit.setOnClickListener(this);
		selectPhotoView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_photo_img:
			onPhotoSelect(v);
		case R.id.iv_userhead:
			// Avatar and bubble views carry their row position as a tag, set in getView, and
			// getMessageForView turns it back into a message.
			openSenderProfile(getMessageForView(v));
			break;
		case R.id.formclient_sendBtn:
			DebugLog.debug("onClick", "come in!!!");
			String contString = inputEdit.getText().toString();
			// Input made only of whitespace is rejected with a toast; otherwise the untrimmed text
			// is sent as a non-picture message.
			if (contString != null && !"".equals(contString.trim())) {
				sendTextMessage(v, contString,false);
			} else {
				showToast("发送消息不能为空！");
			}

			break;
		case R.id.lv:
			openBigImage(getMessageForView(v));
			break;
		default:
			break;
		}
	}

	private void showMessageMenu(Message message) {
		buildMessageDialog(message).show();
	}

	private void onPhotoSelect(View v) {
		showPhotoDialog();
	}
	public void showPhotoDialog() {
		// A new helper is built for each pick and kept so onActivityResult can forward results to
		// it. This activity is also passed in as its PhotoCallback, which receives onImageCropped.
		photoDialogHelper = new PhotoPickHelper(this, this);
		Dialog pickDialog = photoDialogHelper.getPickDialog();
		pickDialog.show();
	}
	private void openSenderProfile(Message m) {
		if (m != null) {
			Intent intent = new Intent();
			// Own messages open MineAttention with no extras; the friend's messages open
			// FriendPageActivity with friendId as userid.
			if (m.isSend()) {
				intent.setClass(getSelfActivity(), MineAttention.class);
			} else {
				intent.putExtra("userid", friendId);
				intent.setClass(getSelfActivity(), FriendPageActivity.class);
			}
			startActivity(intent);
		}
	}

	private void openBigImage(Message message) {
		if (message != null) {
			Intent intent = null;
			// Only picture messages open the viewer. The URL comes from the my-content or
			// friend-content field, chosen by isSend.
			if (message.isPic()) {
				intent = new Intent();
				if (message.isSend()) {
					intent.putExtra("picUrl", message.getMyMessageContent());
				} else {
					intent.putExtra("picUrl", message.getFriendMessageContent());
				}
			}
			if (intent != null) {
				startActivityForIntent(ChatBigImageActivity.class, intent);
			}
		}
	}

	private Message getMessageForView(View v) {
		Object view = v.getTag();
		if (view != null) {
			// Tags are Integer positions set in getView. A missing tag, or a position outside
			// messages (for example after the list shrank), returns null.
			int position = (Integer) view;
			if (position > -1 && position < messages.size())
				return messages.get(position);
		}
		return null;
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays null until showPhotoDialog has run, and until then results are not forwarded.
		if (photoDialogHelper != null)
			photoDialogHelper.onActivityResult(requestCode, resultCode, data);
	}

	/* ////////////////////////////////////////////msg交互区///////////////////////////////////////////// */
	/**
	 * 重发消息
	 * 
	 * @param message
	 */
	public void resendMessage(final Message message) {
		// The Chat is created on the first send or resend and reused afterwards.
		if (chat == null) {
			chat = SendUtils.getOrCreateChat(friendPhoneNumber, null);
		}
		// Rebuilds the packet from the stored message's own fields rather than the current
		// profile. Unlike sendTextMessage, no NewMessage is passed, the flag is true, and
		// SendMessageCallback receives the original message.
		SendMessage sm = new SendMessage();
		sm.setFriendId(message.getMyId());
		sm.setFriendImg(message.getMyImg());
		sm.setFriendName(message.getMyName());
		sm.setFriendPhoneNumber(myPhoneNumber);
		sm.setPic(message.isPic());
		sm.setSendMessageContent(message.getMyMessageContent());
		sm.setTime(new Date());
		SendUtils.sendChatMessage(this, chat, null, sm, true, new SendMessageCallback(this,message));	}

	/**
	 * 发送文字型消息
	 * 
	 * @param v
	 * @param content
	 */
	public void sendTextMessage(final View v, String content, final boolean isPic) {
		if (chat == null)
			chat = SendUtils.getOrCreateChat(friendPhoneNumber, null);
		DebugLog.info("friendPhoneNumber", friendPhoneNumber);
		SendMessage sm = new SendMessage();
		// SendMessage describes this user from the receiver's side, so the friend setters get this
		// user's id, avatar, nick and phone number.
		sm.setFriendId(myId);
		sm.setFriendImg(myImageUrl);
		sm.setFriendName(myNick);
		sm.setFriendPhoneNumber(myPhoneNumber);
		sm.setPic(isPic);
		sm.setSendMessageContent(content);
		sm.setTime(new Date());

		// NewMessage records the conversation from this side, filled with the friend's details and
		// marked as sent.
		NewMessage nm = new NewMessage();
		nm.setMyPhoneNumber(myPhoneNumber);
		nm.setFriendId(friendId);
		nm.setFriendImg(friendImageUrl);
		nm.setFriendName(friendName);
		nm.setFriendPhoneNumber(friendPhoneNumber);
		nm.setMessageContent(content);
		nm.setSend(true);
		nm.setPic(isPic);
		nm.setTime(new Date());
		// SendTextCallback receives the content and the picture flag so it can act on the send
		// outcome.
		SendUtils.sendChatMessage(this, chat, nm, sm, false, new SendTextCallback(this,content, isPic));
	}

	/**
	 * Builds a local outgoing Message stamped with the current time and the given state. The pair
	 * key joins both phone numbers, so 111 and 222 give 111-222.
	 */
	Message buildMessage(String content, boolean isPic, int sendState) {
		Message newMessage = new Message();
		newMessage.setMyPhoneNumberToFriendPhoneNumber(myPhoneNumber + "-" + friendPhoneNumber);
		newMessage.setMyId(myId);
		newMessage.setMyImg(myImageUrl);
		newMessage.setMyMessageContent(content);
		newMessage.setMyName(myNick);
		newMessage.setMyPhoneNumber(myPhoneNumber);
		newMessage.setTime(new Date());
		newMessage.setSend(true);
		newMessage.setPic(isPic);
		newMessage.setSendState(sendState);
		return newMessage;
	}

	/**
	 * Renders messages with sent rows from the right layout and received rows from the left one.
	 * Every tagged child carries its row position for the activity's click handlers.
	 */
	public class MessageAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private UserMessage currentUser;

		public MessageAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			currentUser = baseApplication.getUserMessage(MessageActivity.this);
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return messages == null ? 0 : messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages == null ? null : messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Message message = messages == null ? null : messages.get(position);
			if (message != null) {
				boolean isSend = message.isSend();
				boolean isPic = message.isPic();
				if (isSend) {
					// Each call inflates a new row chosen by isSend; convertView is not reused.
					convertView = inflater.inflate(R.layout.chatting_item_right, null);
				} else {

					convertView = inflater.inflate(R.layout.chatting_item_left, null);
				}
				RelativeLayout infoLayout = (RelativeLayout) convertView.findViewById(R.id.chat_user);
				RelativeLayout chatSysLayout = (RelativeLayout) convertView.findViewById(R.id.chat_sys);
				LinearLayout chatLayout = (LinearLayout) convertView.findViewById(R.id.lv);
				chatLayout.setTag(position);
				chatLayout.setOnClickListener(MessageActivity.this);
				chatLayout.setOnLongClickListener(MessageActivity.this);
				ImageView avatarImageView = (ImageView) convertView.findViewById(R.id.iv_userhead);
				avatarImageView.setTag(position);
				TextView chatContentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				chatContentView.setTag(position);
				ImageView chatImageView = (ImageView) convertView.findViewById(R.id.chat_img);
				chatImageView.setTag(position);
			    TextView systemContent=(TextView)convertView.findViewById(R.id.sysmsg_tv);
			    // The system-message area is always hidden in these rows.
			    chatSysLayout.setVisibility(View.GONE);
				
				RelativeLayout timeLayout=(RelativeLayout) convertView.findViewById(R.id.chat_time);
				TextView timeStrView=(TextView)convertView.findViewById(R.id.time_tv);
				// A time header shows on the first row and wherever the gap to the previous row
				// exceeds 180000 ms (three minutes). A row at 10:00:00 followed by one at 10:02:59
				// hides it; one at 10:03:01 shows it.
				if (position == 0) {
					timeStrView.setText(ChatManager.getChatDateTime(message.getTime()));
					timeLayout.setVisibility(View.VISIBLE);
		         } else if (position > 0) {
					Message preMessage = messages.get(position - 1);
					Long timeDiff = message.getTime().getTime() - preMessage.getTime().getTime();
					if (timeDiff > 180000) {
						timeStrView.setText(ChatManager.getChatDateTime(message.getTime()));
						timeLayout.setVisibility(View.VISIBLE);
					} else {
						timeLayout.setVisibility(View.GONE);
					}
				}
				// The avatar URL depends only on direction. An empty URL decodes the bundled
				// default image; otherwise BitmapUtils loads the URL with that default as a
				// placeholder.
				String imgUrl = !isSend ? friendImageUrl : myImageUrl;
				DebugLog.info("headImgUrl", imgUrl);
				if (TextUtils.isEmpty(imgUrl)) {
					if (avatarImageView != null && context != null) {
						Bitmap avatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_avatar_default);
						avatarImageView.setImageBitmap(avatarBitmap);
					}
				} else {
					DebugLog.info("imgUrl", imgUrl);
					BitmapUtils bu = BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(), R.drawable.img_avatar_default);
					bu.display(avatarImageView, imgUrl);
				}
				avatarImageView.setOnClickListener(MessageActivity.this);
				// Picture rows show the image view loaded from the content and hide the text, and
				// text rows do the reverse. Sent rows read my-content; received rows read
				// friend-content.
				if (isSend) {
					if (isPic) {
						String mediaPath = message.getMyMessageContent();
						DebugLog.info("mediaPath", mediaPath);
						if (mediaPath != null) {
							BitmapUtils bitmapUtils = BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(), R.drawable.img_avatar_default);
							bitmapUtils.display(chatImageView, mediaPath);
						}
						chatImageView.setVisibility(View.VISIBLE);
						chatContentView.setVisibility(View.GONE);
					} else {
						chatImageView.setVisibility(View.GONE);
						chatContentView.setText(message.getMyMessageContent());
						chatContentView.setVisibility(View.VISIBLE);
					}
				} else {
					if (isPic) {
						String mediaPath = message.getFriendMessageContent();
						DebugLog.info("mediaPath", mediaPath);
						if (mediaPath != null) {
							BitmapUtils bitmapUtils = BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(), R.drawable.img_avatar_default);
							bitmapUtils.display(chatImageView, mediaPath);
						}
						chatImageView.setVisibility(View.VISIBLE);
						chatContentView.setVisibility(View.GONE);
					} else {
						chatImageView.setVisibility(View.GONE);
						chatContentView.setText(message.getFriendMessageContent());
						chatContentView.setVisibility(View.VISIBLE);
					}
				}
				if (isSend) {
					// Only sent rows have a send-state icon, and a failed icon is also wired to
					// onClick.
					ImageView sendStateImage = (ImageView) convertView.findViewById(R.id.send_state_img);
					sendStateImage.setTag(position);
					if (sendStateImage != null) {
						// 0: sent, 1: failed, 2: sending
						switch (message.getSendState()) {
						case 0:
							sendStateImage.setVisibility(View.GONE);
							break;
						case 1: {
							sendStateImage.setImageResource(R.drawable.img_failure);
							sendStateImage.setVisibility(View.VISIBLE);
							sendStateImage.setOnClickListener(MessageActivity.this);
						}
							break;
						case 2: {
							sendStateImage.setImageResource(R.drawable.img_sending);
							sendStateImage.setVisibility(View.VISIBLE);
						}
							break;
						default:
							break;
						}
					}
				}
			}
			return convertView;
		}
	}
	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so the bubble does not also get a click.
		switch (v.getId()) {
		case R.id.lv: {
			showMessageMenu(getMessageForView(v));
		}
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onImageCropped(Bitmap bitmap) {
		// PhotoCallback hook; a null bitmap is ignored.
		if (bitmap != null) {
			savePictureAndSend(bitmap);
		}
	}

    /**
     * SendPicture
     * @param bitmap
     */
	public void savePictureAndSend(Bitmap bitmap) {
		if(bitmap==null)return;
		// The local path is StoragePaths.photoDir, then the year-month folder, then current millis
		// plus .jpg. The folder is created when missing.
		String dirPath = dateFormat.format(new Date());
		String fileName = System.currentTimeMillis() + ".jpg";
		String imgPath = dirPath + "/" + fileName;
		String imgLocalPath = StoragePaths.photoDir + imgPath;
		File photoDir = new File(StoragePaths.photoDir+dirPath);
		if(!photoDir.exists())
			photoDir.mkdirs();
		File demo=new File(imgLocalPath);
		// The empty file is created first; if that fails, the exists check below skips both saving
		// and upload.
		try {
			demo.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(demo.exists()){
		BitmapFileSaver.saveBitmap(bitmap, StoragePaths.photoDir + imgPath);
		if (imgLocalPath != null) {
			// Here the Chat comes from XmppTool rather than SendUtils; uploadPicture itself does
			// not use it.
			if (chat == null)
				chat = XmppTool.getOrCreateChat(friendPhoneNumber, null);
			uploadPicture(imgLocalPath, fileName);
		}
		}
	}
	
	/**
	 * upLoadPictures
	 * @param fileFileName 
	 * @param imgPath
	 */
	private void uploadPicture(String imgPath,String fileFileName)
	{
		DebugLog.info("upPic", "imgPath = " + imgPath);
		DebugLog.info("upPic", "imgName = " + fileFileName);
		InputStream fileS = null;
		// A second millis-based name goes into imgUrl, which is only logged.
		String dirPath=dateFormat.format(new Date());
		String imgName = System.currentTimeMillis() + ".jpg";
		String imgUrl=dirPath + "/" + imgName;
		DebugLog.error("dev", "imgUrl = " + imgUrl);
		if(!CommonUtils.isBlank(imgPath)){
		try {
			fileS = new FileInputStream(imgPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		NetClient client = new NetClient();
		Map<String, String[]> map = new HashMap<String, String[]>();
		// The form part is keyed by the local path, carries the opened file stream, and is named
		// Upload, then the user's id, then chat, joined by bars. UploadPicResponseHandler handles
		// the reply.
		params.put(imgPath, fileS, "Upload|" + myId + "|"+"chat",
				"multipart/form-data");
		client.post("http://203.0.113.10:8080/app/imageupload", params,
				new UploadPicResponseHandler(this));
		}
	}

	private Dialog buildMessageDialog(Message m) {
		int sendState = m.getSendState();
		boolean isPic = m.isPic();
		boolean isSenderMessage =m.isSend();
		int messageId=m.getId();
		// The dialog is inflated and sized only once, to the display width minus 100 pixels, and
		// then reused, but its views are looked up again on each call.
		if (messageDialog == null) {
			// 得到布局解析器
			LayoutInflater inflater = LayoutInflater.from(MessageActivity.this);
			// 转换布局
			View layout = inflater.inflate(R.layout.message_dialog, null);
			messageDialog = new Dialog(MessageActivity.this, R.style.dialog);
			// 为对话框设置布局
			messageDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			messageDialog.getWindow().setGravity(Gravity.CENTER);
			Display d = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = messageDialog.getWindow().getAttributes();
			p.width = d.getWidth() - 100;
			messageDialog.getWindow().setAttributes(p);
		}
		TextView messageNameView = (TextView) messageDialog.findViewById(R.id.name);
		if (isSenderMessage) {
			messageNameView.setText(m.getMyName());
		} else {
			messageNameView.setText(m.getFriendName());
		}
		TextView resendView = (TextView) messageDialog.findViewById(R.id.resend);
		TextView copyView = (TextView) messageDialog.findViewById(R.id.copy);
		// For pictures the copy item becomes a save item.
		if (isPic) {
			copyView.setText("保存图片");
		} else {
			copyView.setText("复制消息");
		}
		TextView deleteView = (TextView) messageDialog.findViewById(R.id.delete);

		View resendLine = messageDialog.findViewById(R.id.resend_line);
		View copyLine = messageDialog.findViewById(R.id.copy_line);
		View deleteLine = messageDialog.findViewById(R.id.delete_line);
		// State 0 hides resend and state 1 shows it; any other state keeps the visibility left
		// from the dialog's previous use.
		if (sendState == 0) {
			resendView.setVisibility(View.GONE);
			resendLine.setVisibility(View.GONE);
		} else if (sendState == 1) {
			resendView.setVisibility(View.VISIBLE);
			resendLine.setVisibility(View.VISIBLE);
		}
		// Listeners are replaced on each call so they act on the message that was just
		// long-pressed.
		resendView.setOnClickListener(new ResendClickListener2(this,m));
		// Fetched here so CopyConfirmListener has it when a text copy is confirmed.
		if (clipboardManager == null) {
			clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		}
		copyView.setOnClickListener(new MessageCopyListener(this,isPic, isSenderMessage, m));
		deleteView.setOnClickListener(new MessageDeleteListener(this, messageId));
		return messageDialog;
	}
	@Override
	protected void onDestroy() {
		// Undoes registerUpdateReceiver and turns MessageService notifications back on after
		// onResume turned them off.
		unregisterReceiver(updateReceiver);
		MessageService.notifyEnabled = true;
		super.onDestroy();
	}
	/**
	 * Turns the update broadcast into a what=1 message on updateHandler; any other work value is
	 * ignored.
	 */
	public class MessageUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String workType = intent.getStringExtra("work");
			DebugLog.info("work", workType);
			if (!CommonUtils.isBlank(workType) && workType.equals("update")) {
				android.os.Message message = new android.os.Message();
				message.what = 1;
				updateHandler.sendMessage(message);
			}
		}
	}

}
