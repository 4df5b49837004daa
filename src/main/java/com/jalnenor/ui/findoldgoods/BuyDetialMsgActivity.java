/*
 * Shows one second-hand goods post and lets the viewer call, message, share, collect or, as owner,
 * delete it. onCreate reads the post id and other extras from the Intent, looks up the logged-in
 * user, binds the views through initViews and then posts the id and user id to the server, with
 * BuyDetailRequestCallback as the receiver of the reply. bindDetailJson fills the screen from a
 * reply, records the owner's id and phone, and sets collectState, which collectGoods later sends
 * as the request type. Clicks, share results and delete results go to separate listener, callback
 * and handler classes that each receive this activity.
 */
package com.jalnenor.ui.findoldgoods;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.bean.findOldGoods.OldGoodsDetialReqBeanBean;
import com.jalnenor.bean.findOldGoods.OldGoodsDitalRspContentBen;
import com.jalnenor.bean.findOldGoods.OtherIconRspBean;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.share.ShareDialogHelper;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DateUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

public class BuyDetialMsgActivity extends BaseActivity {
	private ImageView callButton, deleteButton,messageButton;
	private TextView backButton;
	private ImageView giftIcon;
	ArrayList<OtherIconRspBean> otherIcons;
	TextView titleText;
	private TextView priceText, lookCountText;
	private TextView timeText, categoryText, locationText,
			simText, detailText;
	private TextView contactorNameText, contactorPhoneText;
	/**
	 * The three thumbnails are also kept in picIcons in slot order 0 to 2, matching pic_icon1 to
	 * pic_icon3, and picIconPrices holds their price labels at the same indexes.
	 */
	private ImageView picIcon1, picIcon2, picIcon3, picIcons[], photo;
	private TextView picIcon1Price, picIcon2Price, picIcon3Price;
	private TextView picIconPrices[];
	private LinearLayout picIcon1Layout, picIcon2Layout, picIcon3Layout,otherLayout;
	UserMessage currentUser;
	private ArrayList<OldGoodsDitalRspContentBen> goodsList;
	/**
	 * id starts as the empty string, but onCreate replaces it with the "id" extra, which is null
	 * when the Intent carries none.
	 */
	String id = "", sign;
	String title;
	private boolean loaded = false;
	ImageView shareButton, collectButton;
	/**
	 * Holds "1" when the post is not yet a favourite and "2" when it is; it stays null until
	 * bindDetailJson has bound a parsed reply.
	 */
	String collectState;
	ShareDialogHelper shareHelper;
	private String userId;
	String classId = "";
	private String defaultZero = "0";
	private String tag = "BuyDetialMsgActivity";
	/**
	 * Both come from the detail reply: ownerId from USERID, compared with the current uid to
	 * decide ownership, and ownerPhone from MPHONE.
	 */
	String ownerPhone, ownerId;

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.buy_detial_msg_activity);
		ShareSDK.initSDK(this);
		// shareHandler is already set here although it is declared further down, because all field
		// initializers run when the activity is constructed, before onCreate.
		shareHelper = new ShareDialogHelper(this, shareHandler);
		classId = getIntent().getStringExtra("classId");
		id = getIntent().getStringExtra("id");
		sign = getIntent().getStringExtra("sign");
		flag = getIntent().getBooleanExtra("flag", false);
		title = getIntent().getStringExtra("title");
		currentUser = baseApplication.getUserMessage(getApplicationContext());
		// userId stays null when no user is logged in or the uid is blank, and that null is then
		// sent as the userId parameter of the detail request.
		if (null!=currentUser&&!CommonUtils.isBlank(currentUser.getUid())) {
			userId = currentUser.getUid();
		}
		// Both arrays must exist before initViews runs, because initViews stores the looked-up
		// views into them.
		picIcons = new ImageView[3];
		picIconPrices = new TextView[3];
		goodsList = new ArrayList<OldGoodsDitalRspContentBen>();
		otherIcons = new ArrayList<OtherIconRspBean>();
		initViews();
		loadGoodsDetail(id, userId);
	}

	/**
	 * Looks up every view of the layout and attaches listeners; the shared clickListener serves
	 * delete, share, collect, back, call and message, while the avatar and each thumbnail get
	 * their own listener class.
	 */
	private void initViews() {
		deleteButton = (ImageView) findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(clickListener);
		photo = (ImageView) findViewById(R.id.photo);
		photo.setOnClickListener(new FriendPageClickListener(this));
		picIcon1Layout = (LinearLayout) findViewById(R.id.pic_icon1_layout);
		picIcon2Layout = (LinearLayout) findViewById(R.id.pic_icon2_layout);
		picIcon3Layout = (LinearLayout) findViewById(R.id.pic_icon3_layout);
		otherLayout = (LinearLayout) findViewById(R.id.other_layout);

		shareButton = (ImageView) findViewById(R.id.share_button);
		shareButton.setOnClickListener(clickListener);
		collectButton = (ImageView) findViewById(R.id.collect_button);
		collectButton.setOnClickListener(clickListener);
		giftIcon = (ImageView) findViewById(R.id.zeng);

		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(clickListener);
		titleText = (TextView) findViewById(R.id.title);
		priceText = (TextView) findViewById(R.id.price_text_view);
		lookCountText = (TextView) findViewById(R.id.look_count);
		timeText = (TextView) findViewById(R.id.time_text_value);
		categoryText = (TextView) findViewById(R.id.categroy_text_value);
		locationText = (TextView) findViewById(R.id.location_value);
		simText = (TextView) findViewById(R.id.sim_text_view_value);
		detailText = (TextView) findViewById(R.id.detial_text_value);
		contactorNameText = (TextView) findViewById(R.id.name);
		contactorPhoneText = (TextView) findViewById(R.id.contactor_phone_number);

		picIcon1 = (ImageView) findViewById(R.id.pic_icon1);
		picIcon1.setOnClickListener(new FirstIconClickListener(this));
		picIcons[0] = picIcon1;
		picIcon2 = (ImageView) findViewById(R.id.pic_icon2);
		picIcon2.setOnClickListener(new SecondIconClickListener(this));
		picIcons[1] = picIcon2;
		picIcon3 = (ImageView) findViewById(R.id.pic_icon3);
		picIcon3.setOnClickListener(new ThirdIconClickListener(this));
		picIcons[2] = picIcon3;
		picIcon1Price = (TextView) findViewById(R.id.pic_icon1_price);
		picIconPrices[0] = picIcon1Price;
		picIcon2Price = (TextView) findViewById(R.id.pic_icon2_price);
		picIconPrices[1] = picIcon2Price;
		picIcon3Price = (TextView) findViewById(R.id.pic_icon3_price);
		picIconPrices[2] = picIcon3Price;

		callButton = (ImageView) findViewById(R.id.call_button);
		callButton.setOnClickListener(clickListener);
		messageButton = (ImageView) findViewById(R.id.message_button);
		messageButton.setOnClickListener(clickListener);
	}

	/**
	 * Created during construction, so it is already non-null when initViews attaches it to the
	 * buttons.
	 */
	private View.OnClickListener clickListener = new DetailClickListener(this);

	/**
	 * Posts the favourite toggle for the given post and user, sending collectState as "type"; the
	 * request uses the application context and CollectCallback receives the result.
	 */
	final void collectGoods(String userId, String id) {
		NetClient client = new NetClient();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("userId", userId);
		params.put("type", collectState);
		client.postJson(this.getApplicationContext(),
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=oldGoodsFav",
				params, new CollectCallback(this));

	}

	/**
	 * Shows a progress dialog and posts the post id and user id to the detail endpoint;
	 * BuyDetailRequestCallback receives the reply.
	 */
	private void loadGoodsDetail(String id, String userId) {
		DialogManager.getInstance().showProgress(this,
				"加载数据中...");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("userId", userId);
		NetClient netClient = new NetClient();
		netClient.postJson(this,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=oldGoodsInfo",
				params, new BuyDetailRequestCallback(this));
	}

	/**
	 * Fills the screen from a detail reply, doing nothing when the text is not JSON or parses to
	 * null. Each field is written only when non-blank, so a missing field leaves its view with
	 * whatever text it already had.
	 */
	final void bindDetailJson(String response) {
		boolean isJson = JsonUtils.isJson(response);
		if (isJson) {
			Gson gson = new Gson();
			OldGoodsDetialReqBeanBean rspBeanBean = gson.fromJson(response,
					new TypeToken<OldGoodsDetialReqBeanBean>() {
					}.getType());
			DebugLog.info(tag, "收购详情———" + response);
			if (null != rspBeanBean) {
				String userId = null;
				if (!CommonUtils.isBlank(rspBeanBean.getUSERID())) {
					userId = rspBeanBean.getUSERID();
					ownerId = userId;
					// the owner of the post may delete it instead of collecting it
					if (!CommonUtils.isBlank(ownerId) && currentUser != null
							&& ownerId.equals(currentUser.getUid())) {
						// INVISIBLE hides the collect button but keeps its space in the layout.
						collectButton.setVisibility(View.INVISIBLE);
						deleteButton.setVisibility(View.VISIBLE);
					}
				}
				String title = rspBeanBean.getTITLE();
				if (!CommonUtils.isBlank(title)) {
					titleText.setText(title);
				}
				if (!CommonUtils.isBlank(rspBeanBean.getPRICE())) {
					priceText.setText("￥" + rspBeanBean.getPRICE());
				}
				String formatRelativeTime = null;
				// ADDTIME is parsed to milliseconds by DateUtils and then turned into a
				// relative-time string by AppUtil.
				if (!CommonUtils.isBlank(rspBeanBean.getADDTIME())) {
					DebugLog.info(tag, "添加时间"+rspBeanBean.getADDTIME());
					formatRelativeTime = AppUtil.formatRelativeTime(DateUtils
							.parseDateToMillis(rspBeanBean.getADDTIME()));
					timeText.setText(formatRelativeTime);
				}
				if (!CommonUtils.isBlank(rspBeanBean.getTYPE())) {
					// TYPE "1" is shown as 转让 (transfer); any other non-blank value is shown as 求购
					// (wanted).
					if (rspBeanBean.getTYPE().equals("1")) {
						categoryText.setText("转让");
					} else {
						categoryText.setText("求购");
					}
				}
				if (!CommonUtils.isBlank(rspBeanBean.getPOSITION())) {
					locationText.setText(rspBeanBean.getPOSITION());
				}
				if (!CommonUtils.isBlank(rspBeanBean.getCONTENT())) {
					detailText.setText(rspBeanBean.getCONTENT());
				}
				if (!CommonUtils.isBlank(rspBeanBean.getCONTACTOR())) {
					contactorNameText.setText(rspBeanBean.getCONTACTOR());
				}
				if (!CommonUtils.isBlank(rspBeanBean.getMPHONE())) {
					contactorPhoneText.setText(rspBeanBean.getMPHONE());
				}
				// Stored even when blank, unlike the phone text above, so ownerPhone may end up
				// null or empty.
				ownerPhone = rspBeanBean.getMPHONE();
				
				// The avatar loads with the take_photo drawable as its placeholder; this call runs
				// whether or not AVATAR is blank.
				BitmapHelper2.getBitmapUtilsWithPlaceholder(getApplicationContext(),
						R.drawable.take_photo).display(photo,
						rspBeanBean.getAVATAR());
				
				// SHOW is the view count; for example "12" gives 已有12人浏览, and a blank value falls
				// back to a count of 0.
				if (!CommonUtils.isBlank(rspBeanBean.getSHOW())) {
					lookCountText.setText("已有" + rspBeanBean.getSHOW() + "人浏览");
				} else {
					lookCountText.setText("已有0人浏览");
				}

				// The icon and collectState both follow isFav, so a later collectGoods call sends
				// "1" for a post not yet collected and "2" for one already collected.
				if (!rspBeanBean.isFav()) {
					collectButton.setImageResource(R.drawable.collect);
					collectState = "1";
				} else {
					collectButton.setImageResource(R.drawable.already_collect);
					collectState = "2";
				}
			}

		}

	}

	/**
	 * Fills the same views as bindDetailJson from an already parsed bean, but writes an empty
	 * string for each null field so that old text is cleared, and it also stores goodsId and
	 * price.
	 */
	private void bindDetail(OldGoodsDetialReqBeanBean rspBeanBean) {
		if (null != rspBeanBean) {
			if (rspBeanBean.getISTRUE().equals("1")) {
			}
			String title = rspBeanBean.getTITLE();
			if (title != null) {
				titleText.setText(title);
			} else {
				titleText.setText("");
			}
			goodsId = rspBeanBean.getID();
			String phone = rspBeanBean.getMPHONE();
			if (phone != null) {
				contactorPhoneText.setText(phone);
			} else {
				contactorPhoneText.setText("");
			}
			price = rspBeanBean.getPRICE();
			if (price != null) {
				priceText.setText("￥" + price);
			} else {
				priceText.setText("");
			}
			String addtime = rspBeanBean.getADDTIME();
			if (addtime != null) {
				String formatRelativeTime = AppUtil.formatRelativeTime(DateUtils
						.parseDateToMillis(addtime));
				timeText.setText(formatRelativeTime);
			} else {
				timeText.setText("");
			}
			String type = rspBeanBean.getTYPE();
			String typeLabel = "";
			// A null or empty TYPE leaves the category label blank; otherwise "1" maps to 转让 and
			// any other value to 求购.
			if (type != null && !type.equals("")) {
				if (type.equals("1")) {
					typeLabel = "转让";
				} else {
					typeLabel = "求购";
				}
			}
			categoryText.setText(typeLabel);
			String postion = rspBeanBean.getPOSITION();
			if (postion != null) {
				locationText.setText(postion);
			} else {
				locationText.setText("");
			}
			String show = rspBeanBean.getSHOW();
			if (show != null) {
				lookCountText.setText("已有" + show + "人浏览");
			} else {
				lookCountText.setText("已有0人浏览");
			}
			String content = rspBeanBean.getCONTENT();
			// the server sends "(null)" for a missing description
			if (!"(null)".equals(content)) {
				if (content != null) {
					detailText.setText(content);
				} else {
					detailText.setText("");
				}
			}
			String name = rspBeanBean.getCONTACTOR();
			if (name != null) {
				contactorNameText.setText(name);
			} else {
				contactorNameText.setText("");
			}
			ownerPhone = rspBeanBean.getMPHONE();
			if (ownerPhone != null) {
				contactorPhoneText.setText(ownerPhone);
			} else {
				contactorPhoneText.setText("");
			}
		}

	}

	/**
	 * Passed to ShareDialogHelper in onCreate; ShareHandler receives this activity.
	 */
	private Handler shareHandler = new ShareHandler(this);
	/**
	 * Read from the "flag" extra in onCreate, false when the extra is absent.
	 */
	private boolean flag;
	private String price = "";
	/**
	 * Keeps "0" until bindDetail stores the ID of a bean.
	 */
	private String goodsId = "0";

	/**
	 * Posts the user id and post id to the delete endpoint; DeleteCallback receives the result.
	 */
	final void deleteGoods(String id, String userId) {
		NetClient client = new NetClient();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("id", id);
		client.postJson(this.getApplicationContext(),
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=oldGoodsDel",
				params, new DeleteCallback(this));
	}

	/**
	 * DeleteResultHandler receives this activity and, like the other listener fields, is created
	 * at construction.
	 */
	private Handler deleteHandler = new DeleteResultHandler(this);

}
