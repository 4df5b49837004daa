/*
 * Logs a user in with a campus card number, password and chosen school, remembering successful
 * cards in the private "CardLogin" preferences. Those preferences keep a joined set of card
 * numbers under "cards", plus one value per card in the form school name##school id##extra. When
 * exactly one card is remembered, its number and school are filled in at start-up; with more, a
 * dropdown popup lists them. submitLogin validates the form and sends the request, and
 * handleLoginResult branches on the result code. Code "1" stores the session and opens the main
 * tabs, "2" forwards to phone binding, and "4" forwards to registration. Schools come from a
 * request whose list is shown in a reusable dialog.
 */
package com.jalnenor.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.bean.card.NewCardSchoolBean;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.service.MessageService;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.login.req.CardRq;
import com.jalnenor.ui.login.resp.CardInfo;
import com.jalnenor.ui.login.resp.CardLoginRespBean;
import com.jalnenor.ui.login.resp.Trjn;
import com.jalnenor.ui.login.resp.UserInfo;
import com.jalnenor.ui.main.MainActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CardLoginActivity extends BaseActivity {

	EditText cardInput;
	private ImageView selectCardButton;
	private EditText passwordInput;
	private RelativeLayout backLayout;
	private TextView confirmButton;
	private TextView titleView;
	TextView schoolSelect;
	private CardPopup cardPopup;
	private View.OnClickListener clickListener=new CardLoginClickListener(this);
	Dialog schoolDialog;
	/**
	 * Set from the remembered card's details or from the result of request code 4100. It is sent
	 * with the login and saved as the remembered school id.
	 */
	String schoolId;
	SharedPreferences prefs;
	private String cardNo;
	private String password;
	String tag=MainActivity.class.getSimpleName();
	private String defaultType="0";
	String extraInfo;
	private String cardNumberArg;
	/**
	 * Written into the remembered card's details as the first "##" part on a successful login.
	 * onActivityResult does not update it.
	 */
	String schoolName="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardlogin);
		if (getIntent().hasExtra("card")) {
			DebugLog.info("card", "card");
			// The card number from the caller is only a default: loadSavedCards overwrites the
			// field when exactly one card is remembered.
			cardNumberArg=getIntent().getStringExtra("card");
		}
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Tracks whether this screen is in the foreground.
		isActive = true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
	}
	private void initViews() {
		cardPopup=new CardPopup(this);

		cardInput=(EditText)findViewById(R.id.card_input_edittext);
		cardInput.setText(cardNumberArg);
		selectCardButton=(ImageView)findViewById(R.id.card_login_selection);
		selectCardButton.setOnClickListener(clickListener);
		passwordInput=(EditText)findViewById(R.id.school_card_password_editText);
		schoolSelect=(TextView)findViewById(R.id.school_select_editText);
		schoolSelect.setOnClickListener(clickListener);
		loadSavedCards();
		confirmButton=(TextView)findViewById(R.id.confirm);
		titleView=(TextView)findViewById(R.id.title_textview);
		titleView.setText("登录");
		confirmButton.setOnClickListener(clickListener);
		backLayout=(RelativeLayout)findViewById(R.id.card_back_image_layout);
		back(backLayout);
	}
	/**
	 * Fills the form only when exactly one card is remembered. Example: a stored value
	 * "Sample##12##x" shows "Sample" as the school, sets schoolId to "12" and
	 * AppConfig.schoolExtra to "x". A value with fewer than two parts, such as an empty one,
	 * leaves the school untouched.
	 */
	private void loadSavedCards() {
		prefs=getSharedPreferences("CardLogin", Context.MODE_PRIVATE);
		String cards=prefs.getString("cards","");
		LinkedHashSet<String> cardsSet=CommonUtils.splitToSet(cards);
		if(cardsSet.size()>0){
			selectCardButton.setClickable(true);
			if(cardsSet.size()==1){
				String card=cardsSet.iterator().next();
				cardInput.setText(card);
				String detailStr=prefs.getString(card, "");
				String[] detailParts=detailStr.split("##");
				if(detailParts!=null&&detailParts.length>=2){
					schoolSelect.setText((detailParts[0]));
					schoolId=(detailParts[1]);
					PreferenceHelper.saveValue(getSelfActivity(), "E_SCHOOLID", "Schoolid", schoolId);
					if(detailParts.length>=3){
						AppConfig.schoolExtra=detailParts[2];
					}
				}
			}
		}else{
			// With no remembered cards, the dropdown button does nothing.
			selectCardButton.setClickable(false);
		}
	}
	final void submitLogin() {
		cardNo = cardInput.getText().toString();
		password = passwordInput.getText().toString();
		String school=schoolSelect.getText().toString();
		// The school check looks at the displayed text, not at schoolId.
		if (cardNo == null || "".equals(cardNo)) {
			Toast.makeText(this, "请输入卡号", Toast.LENGTH_SHORT).show();
		}else if(password==null||"".equals(password)){
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(school==null||"".equals(school)){
			Toast.makeText(this, "请选择学校", Toast.LENGTH_SHORT).show();
		}else{
			doLogin(cardNo,password,schoolId);
			// Only the input box is cleared. The password field keeps the value so code "2" can
			// pass it on to the binding screen.
			passwordInput.setText("");
		}
	}

	private void doLogin(String cardNo,String pswd,String schoolId) {
		// Before the request, a "connect" broadcast is sent and the static unread counters of
		// MessageService are reset. This means earlier unread state does not carry into the new
		// session.
		Intent intent = new Intent("com.jalnenor.ui.im.serivice.messagerecevier");
		intent.putExtra("work", "connect");
		sendBroadcast(intent);
		MessageService.unreadSenders.clear();
		MessageService.unreadCount = 0;
		DialogManager.getInstance().showProgress(this, "努力登录中，请稍后(vˍv)");
		CardRq.cardLogin(getSelfActivity(), cardNo, pswd, schoolId,
				new CardLoginCallback(this));
	}

	final void handleLoginResult(String resCode,CardLoginRespBean data){
		// Recorded for every response, including failures and null data. If data is null or the
		// code blank, nothing else happens, and the progress dialog is not closed here.
		AppConfig.schoolId=schoolId;
		if (data != null && !CommonUtils.isBlank(resCode)) {
				if (resCode.equals("1") || resCode.equals("2") || resCode.equals("4")) {
					String cardsStr = prefs.getString("cards", "");
					LinkedHashSet<String> cardsSet = CommonUtils
							.splitToSet(cardsStr);
					// A card is remembered only the first time it succeeds. An already stored card
					// keeps its original school details even if a different school was used this
					// time.
					if (!cardsSet.contains(cardNo)) {
						cardsSet.add(cardNo);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("cards", CommonUtils.joinSet(cardsSet));
						editor.putString(cardNo,schoolName+"##"+schoolId+"##"+extraInfo);
						editor.commit();
					}
				}
				// Full login: the token, channel, user profile and card info are saved, the login
				// state is set to 2, the main tabs open and the top activity is finished.
				if (resCode.equals("1")) {
					baseApplication.setToken(data.getToken());
					baseApplication.setChannel(data.getChannel());
					UserInfo userInfo = data.getUserInfo();
					CardInfo cardInfo = data.getCardInfo();
					Trjn transactionRecord=data.getTrjn();
					DebugLog.info("userInfo", userInfo);
					DebugLog.info("cardInfo", cardInfo);
					if (userInfo != null) {
						UserMessage u = new UserMessage();
						u.setUid(userInfo.getUid() + "");
						u.setUserPhoneNumber(userInfo.getMphone());
						String chinamobile = userInfo.getIschinamobile() + "";
						u.setIschinamobile(CommonUtils.parseIntSafe(chinamobile));
						u.setSchoolID(userInfo.getTagid() + "");
						u.setCityId(userInfo.getArea_id() + "");
						u.setUserImageUrl(userInfo.getCustomAvatar());
						u.setUserSchool(userInfo.getSchool_name());
						u.setUserNick(userInfo.getUsername());
						u.setUserSex(userInfo.getSex());
						u.setSchoolUrl(userInfo.getBadge_path());
						u.setCityId_sso(userInfo.getCityId_sso());
						u.setRegist_login_time(userInfo.getRegist_login_time());

						DebugLog.info("card_info", userInfo.getTagid() + "--" + userInfo.getArea_id() + "");
						baseApplication.saveUserMessage(getSelfActivity(), u);
					}
					if (cardInfo != null) {
						com.jalnenor.model.CardInfo cinfo = new com.jalnenor.model.CardInfo();
						cinfo.setBankbalance(cardInfo.getBankbalance());
						cinfo.setBankno(cardInfo.getBankno());
						cinfo.setCardbalance(cardInfo.getCardbalance());
						cinfo.setCardno(cardInfo.getCardno());
						cinfo.setDeptname(cardInfo.getDeptname());
						cinfo.setFrozen(cardInfo.getFrozen());
						cinfo.setName(cardInfo.getName());
						cinfo.setPretmpbalance(cardInfo.getPretmpbalance());
						cinfo.setSno(cardInfo.getSno());
						cinfo.setStandingname(cardInfo.getStandingname());
						cinfo.setState(cardInfo.getState());
						cinfo.setShowbankbalance("");
						cinfo.setShowbankno("");
						cinfo.setShowcardno("");
						cinfo.setShowusertype("");
						cinfo.setTmpbalance("");
						cinfo.setSchoolName(cardInfo.getSchoolName());
						if(transactionRecord!=null){
							// The transaction record's out value is stored as the card's balance
							// field.
							cinfo.setYue(transactionRecord.getOut());
						}
						baseApplication.saveCardInfo(getSelfActivity(), cinfo);
					}
					
					PreferenceHelper.saveValue(getSelfActivity(), "E_SCHOOLID", "Schoolid", schoolId);
					
					baseApplication.setLoginState(2);
					startActivityForNoIntent(MainTabActivity.class);
					ActivityManager.getInstance().finishTopActivity();

				} else if ("2".equals(resCode)) {
					String cardno = cardNo;
					String xname = "";
					String pswd = password;
					// Shadows the field, capturing the current school id for the extras.
					String schoolId = this.schoolId;
					String token = data.getToken();
					String channel=data.getChannel();

					CardInfo cardInfo = data.getCardInfo();
					Trjn transactionRecord=data.getTrjn();
					// The binding screen opens only when the response contains card info. Without
					// it, code "2" ends silently.
					if (cardInfo != null) {
						com.jalnenor.model.CardInfo cinfo = new com.jalnenor.model.CardInfo();
						cinfo.setBankbalance(cardInfo.getBankbalance());
						cinfo.setBankno(cardInfo.getBankno());
						cinfo.setCardbalance(cardInfo.getCardbalance());
						cinfo.setCardno(cardInfo.getCardno());
						cinfo.setDeptname(cardInfo.getDeptname());
						cinfo.setFrozen(cardInfo.getFrozen());
						cinfo.setName(cardInfo.getName());
						cinfo.setPretmpbalance(cardInfo.getPretmpbalance());
						cinfo.setSno(cardInfo.getSno());
						cinfo.setStandingname(cardInfo.getStandingname());
						cinfo.setState(cardInfo.getState());
						cinfo.setShowbankbalance("");
						cinfo.setShowbankno("");
						cinfo.setShowcardno("");
						cinfo.setShowusertype("");
						cinfo.setTmpbalance("");
						if(transactionRecord!=null){
							cinfo.setYue(transactionRecord.getOut());
						}
						baseApplication.saveCardInfo(getSelfActivity(), cinfo);
						xname = cardInfo.getName();
						Intent i = new Intent();
						i.putExtra("card", cardno);
						i.putExtra("uname", xname);
						i.putExtra("cardPass", pswd);
						i.putExtra("schoolId", schoolId);
						i.putExtra("token", token);
						i.putExtra("channel", channel);
						// The extra keys here must match those read in
						// CardBingPhoneActivity.initViews.
						startActivityForIntent(CardBingPhoneActivity.class, i);
					}
				} else if (resCode.equals("3")) {
					showToast("一卡通用户名和密码错误");
				} else if(resCode.equals("-2")){
					showToast("登录失败!");
				}else if ("4".equals(resCode)) {
					CardInfo cardInfo = data.getCardInfo();
					Trjn transactionRecord=data.getTrjn();
					if (cardInfo != null) {
						com.jalnenor.model.CardInfo cinfo = new com.jalnenor.model.CardInfo();
						cinfo.setBankbalance(cardInfo.getBankbalance());
						cinfo.setBankno(cardInfo.getBankno());
						cinfo.setCardbalance(cardInfo.getCardbalance());
						cinfo.setCardno(cardInfo.getCardno());
						cinfo.setDeptname(cardInfo.getDeptname());
						cinfo.setFrozen(cardInfo.getFrozen());
						cinfo.setName(cardInfo.getName());
						cinfo.setPretmpbalance(cardInfo.getPretmpbalance());
						cinfo.setSno(cardInfo.getSno());
						cinfo.setStandingname(cardInfo.getStandingname());
						cinfo.setState(cardInfo.getState());
						cinfo.setShowbankbalance("");
						cinfo.setShowbankno("");
						cinfo.setShowcardno("");
						cinfo.setShowusertype("");
						cinfo.setTmpbalance("");
						if(transactionRecord!=null){
							cinfo.setYue(transactionRecord.getOut());
						}
						baseApplication.saveCardInfo(getSelfActivity(), cinfo);
						Intent i = new Intent();
						String mPhone=data.getmPhone();
						i.putExtra("mPhone", mPhone);
						startActivityForIntent(RegisterActivity.class, i);
					}
				}else{
					showToast("登录失败!");
				}
			}
		}

	@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch (requestCode) {
			// The school picker returns under request code 4100 with "schoolname" and "schoolid".
			// The display gains a "学校: " prefix.
			case 4100:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						String schoolname = bundle
								.getString("schoolname");
						schoolId = bundle.getString("schoolid");
						schoolSelect.setText("学校: " + schoolname);
					}
				}
			}
		}

	/**
	 * Lists remembered card numbers for the dropdown, using a view holder so recycled rows skip
	 * findViewById.
	 */
	class CardListAdapter extends BaseAdapter{

		private List<String> items;
		private Context context;
		
		public CardListAdapter(Context context,List<String> items){
			this.context=context;
			this.items=items;
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item=items.get(position);
			CardViewHolder holder;
			if(convertView==null){
				holder=new CardViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.listitem, null);
				holder.nameView=(TextView)convertView.findViewById(R.id.listitem);
				convertView.setTag(holder);
			}else{
				holder=(CardViewHolder)convertView.getTag();
			}
			holder.nameView.setText(item);
			return convertView;
		}
	
		class CardViewHolder{
			TextView nameView;
		}
	}

	/**
	 * Positions the dropdown at the card input's bottom-left, as wide as the input plus the
	 * selection button. Example: a button 0..100 and an input 20..500 give x=20 and width
	 * 100+480=580. The same Rect is reused, so the button width must be taken before the second
	 * measure.
	 */
	final void showCardDropdown() {
		String cardStr=prefs.getString("cards","");
		LinkedHashSet<String> cards=CommonUtils.splitToSet(cardStr);
		List<String> cardList=new ArrayList<String>();
		for(String card:cards){
			cardList.add(card);
		}
		Rect frame= new Rect();
		selectCardButton.getGlobalVisibleRect(frame);
		int width=frame.right-frame.left;
		cardInput.getGlobalVisibleRect(frame);
		// 下拉框位于卡号输入框左下角
		int x=frame.left;
		int y=frame.bottom;
		width=width+frame.right-frame.left;
		cardPopup.showPopup(selectCardButton,x,y,width,cardList);
	}

	/**
	 * Wraps one content view and list, inflated once, that each new PopupWindow reuses.
	 */
	class CardPopup{
		CardLoginActivity activity;
		PopupWindow popup;
		WindowManager windowManager;
		private View contentView;
		ListView listView;
		ImageView imageView;
		public CardPopup(CardLoginActivity activity){
			this.activity=activity;
			popup = null;
			windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.drop_card, null);
			listView=(ListView)contentView.findViewById(R.id.toast_list);
			listView.setOnItemClickListener(new HistoryItemClickListener(this,CardLoginActivity.this));
		}
		/**
		 * Safe to call repeatedly, because the reference is cleared after dismissal.
		 */
		public void dismissPopup() {
			if (popup != null) {
				popup.dismiss();
				popup = null;
			}
		}
		public void showPopup(View parent,int x,int y,int width,List<String> data) {
			// Any open popup is closed first, since the shared content view can belong to only one
			// window at a time.
			dismissPopup();
			popup = new PopupWindow(contentView,width,ViewGroup.LayoutParams.WRAP_CONTENT);	
			// A background is needed so the outside-touch setting can dismiss the popup.
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
			popup.showAtLocation(parent,Gravity.LEFT|Gravity.TOP, x,y);
			listView.setAdapter(new CardListAdapter(activity,data));
			popup.setOnDismissListener(new PopupDismissListener(this));
		}
	}
	
	/**
	 * Shows school names in the picker dialog. getItem returns the position, not the bean.
	 */
	class SchoolAdapter extends BaseAdapter{

		final CardLoginActivity activity = CardLoginActivity.this;
		private Context context;
		ArrayList<NewCardSchoolBean>schools;
		private LayoutInflater inflater;
		public SchoolAdapter(Context context,ArrayList<NewCardSchoolBean>schools){
			this.context=context;
			this.schools=schools;
			this.inflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return schools.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			SchoolViewHolder holder;
			if(view==null){
				holder=new SchoolViewHolder();
				view=inflater.inflate(R.layout.card_school_dialog_list_item, null);
				holder.schoolNameView=(TextView)view.findViewById(R.id.schoolname);
				view.setTag(holder);
			}else{
				holder=(SchoolViewHolder)view.getTag();
			}
			String name=""+schools.get(position).getSCHOOL_NAME();
			holder.schoolNameView.setText(name);
			// A new listener is attached on every bind so a recycled row always carries its
			// current position.
			holder.schoolNameView.setOnClickListener(new SchoolItemClickListener(this,position));
			return view;
		}
		
		private class SchoolViewHolder{
			TextView schoolNameView;
		}
	}
	
	final void loadSchools() {
		DialogManager.getInstance().showProgress(this, "努力加载中...");
		// Requests the school list with an empty filter argument, and SchoolListCallback receives
		// the result.
		CardRq.schoolSelect(getSelfActivity(),"",new SchoolListCallback(this));

	}
	/**
	 * Builds the dialog once, with a width of the display width minus 100 pixels, and replaces the
	 * adapter on every call. It returns without showing the dialog, so the caller must call
	 * show().
	 */
	protected Dialog showSchoolDialog(ArrayList<NewCardSchoolBean>schoolBeans ) {
		DebugLog.info("cardSchoolBeans", schoolBeans.size());
		if(schoolDialog==null){
			LayoutInflater inflater = LayoutInflater.from(this);
			View contentView=inflater.inflate(R.layout.schooldialog,null);
			schoolDialog = new Dialog(this, R.style.dialog);
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			schoolDialog.setContentView(contentView,layoutParams);
			schoolDialog.getWindow().setGravity(Gravity.CENTER);
			Display display = getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams lp = schoolDialog.getWindow().getAttributes();
			lp.width=display.getWidth()-100;
			schoolDialog.getWindow().setAttributes(lp);
		}
		ListView listView=(ListView)schoolDialog.findViewById(R.id.listview);
		SchoolAdapter adapter=new SchoolAdapter(this,schoolBeans);
		listView.setAdapter(adapter);
		return schoolDialog;
	}
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
 }
