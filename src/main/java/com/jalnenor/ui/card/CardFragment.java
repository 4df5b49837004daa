/*
 * Shows the user's campus card screen (holder name, school, card number, balance and consumption)
 * and runs the card login and binding flow around it. onCreate reads the token, channel and phone
 * from the application. onCreateView inflates the layout once and either requests a service menu
 * grid (channel "2", logged in) or shows a fixed card layout. onCreateView and onResume either
 * show cached CardInfo and refresh the card list quietly, or load it behind a progress dialog.
 * Request callbacks are built with this fragment. openCardService picks the next screen, and
 * onActivityResult handles result codes 10 and 11 from the screens it opens.
 */
package com.jalnenor.ui.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.card.NewCardSchoolBean;
import com.jalnenor.bean.card.QueryUserCardRepBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.CardInfo;
import com.jalnenor.model.UserMessage;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.card.req.CardRq;
import com.jalnenor.ui.card.resp.CardListBean;
import com.jalnenor.ui.card.resp.GridMenuBean;
import com.jalnenor.ui.card.utils.CardMenuAdapter;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.ui.school.view.PullToRefreshView;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.AppUtils;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DesCipher;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.widget.DialogManager;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CardFragment extends BaseFragment {

	/**
	 * Set in onAttach; getSelfActivity casts it to FragmentActivity, so it is null until the
	 * fragment is attached.
	 */
	private Activity activity;
	/**
	 * loginState and userMessage are refreshed on every isLoggedOut call; a loginState of 0 means
	 * logged out.
	 */
	private int loginState;
	private UserMessage userMessage;
	private View rootView;
	private RelativeLayout modifyImageLayout;//修改用户头像
	RelativeLayout alertLayout;
	private RelativeLayout backImageLayout;
	private LinearLayout userMessageLayout;//查看用户详细信息
	private LinearLayout rechargeLayout;//充值
	private LinearLayout consumerRecordsLayout;//消费记录
	private LinearLayout cardBindingLayout;//一卡通绑定
	private TextView nameText;
	private TextView schoolNameText;//用户学校名称
	private TextView cardIdText;//用户卡号
	private ImageView avatarImage;//用户头像
	private TextView balanceText;//用户余额
	private TextView consumptionText;//用户消费
	String token;
		String TAG=CardFragment.class.getSimpleName();
		String channel;
	private LinearLayout reportLossLayout;// 一卡通挂失
	private LinearLayout hangingSolutionsLayout;// 挂失解决方案
	private LinearLayout modifyPwdLayout;// 修改密码
	private LinearLayout nfixCardLayout;// 电子卡解挂操作
	private LinearLayout subsidyLayout;// 获取补贴流水
	private LinearLayout eaccInfoLayout;// 电子账户信息
		private final int mode = 1;
		RelativeLayout loginLayout;
		RelativeLayout inXinzhongxinLayout;
	 	RelativeLayout  xinzhongxinLayout;
			Dialog passwordDialog;
			Dialog cardSelectDialog;
			/**
			 * Set to true when cached card info is shown; it is only ever set to true here.
			 */
			private boolean cardLoaded;
			/**
			 * lastPhone is copied from phoneNumber in onPause, and onCreateView compares it with
			 * currentPhone to spot a different account when the view is rebuilt.
			 */
			private String lastPhone;
			private String currentPhone;
			
			GridView ecardGridView;
			private CardMenuAdapter gridAdapter;
			
			int resultCode;
			String phoneNumber;
			/**
			 * Decided in onCreate from the phone number; it is left false when there is no user
			 * message.
			 */
			boolean mobileUser;

		/**
		 * Read by openCardService, where its size picks the next dialog, and cleared in
		 * onActivityResult when no bound cards remain; cardNumber is the card shown in the
		 * password dialog when exactly one card exists.
		 */
		ArrayList<CardListBean> cardList;
		String cardNumber;
		private ArrayList<QueryUserCardRepBean> queryCardList;
		/**
		 * Guards onResume so the card list is requested only once per fragment instance; only set
		 * to true in this file.
		 */
		private boolean cardListLoaded;
		private String schoolId;
		private String serverUrl;
		TextView schoolSelectText;
		String schoolCode;
		PullToRefreshView refreshView;
		Dialog schoolDialog;
		/**
		 * Both are built with this fragment, so they can reach its fields and methods.
		 */
		Handler handler = new CardDataHandler(this);
		private View.OnClickListener clickListener = new CardClickListener(this);
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The login screen is started but the method does not return, so the token, channel
			// and phone are still read below.
			if (isLoggedOut()) {
				startActivityWithoutIntent(LoginActivity.class);
			}

			token=application.getToken();
			channel=application.getChannel();
			DebugLog.info("tag1", "channel--" + channel);


			// phoneNumber and mobileUser are set only when a user message exists; otherwise
			// mobileUser keeps its default false.
			if(application.getUserMessage(getSelfActivity()) != null){
				phoneNumber = application.getUserMessage(getSelfActivity()).getUserPhoneNumber();
				if(AppUtil.isChinaMobilePhone(phoneNumber)){
					mobileUser = true;
				}else{
					mobileUser = false;
				}
			}
			queryCardList = new ArrayList<>();
			
			
		}
		@Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);

	        this.activity = activity;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// rootView is kept across view recreation, so the layout is inflated and wired only
			// once per fragment instance.
			if (rootView == null) {
				queryCardList = new ArrayList<>();
				rootView=inflater.inflate(R.layout.card_fragment_main, null);
				initViews(rootView);
			}
			// With an empty channel neither branch runs, and the three layouts keep the visibility
			// the layout file gives them.
			if(!ParseUtils.isEmpty(channel)) {
				DebugLog.info("channel", channel);
				// Channel "2" with a logged-in user fetches the service menu; bindMenuGrid later
				// switches the visible layout.
				if (("2").equals(channel) && !isLoggedOut()) {
					
					initWindowSize();
				} else {//显示一卡通界面
					loginLayout = (RelativeLayout) rootView.findViewById(R.id.inLogin);
					inXinzhongxinLayout = (RelativeLayout) rootView
							.findViewById(R.id.inXinzhongxin);
					xinzhongxinLayout= (RelativeLayout) rootView.findViewById(R.id.xinzhongxin);
					loginLayout.setVisibility(View.INVISIBLE);
					inXinzhongxinLayout.setVisibility(View.INVISIBLE);
					xinzhongxinLayout.setVisibility(View.VISIBLE);
				}
			}
			
			// isLoggedOut also refreshes phoneNumber, so the else branch sees the current
			// account's phone.
			if (isLoggedOut()) {
				updateCardView(null, "unbind");
			} else {
				currentPhone = phoneNumber;
				DebugLog.info(TAG,lastPhone+"---+"+currentPhone+"---+"+phoneNumber);
				// Reloads only when both phones are known and differ. Example: lastPhone "A" and
				// currentPhone "B" reload; on first creation lastPhone is null, so nothing loads
				// here and onResume does it.
				if(!ParseUtils.isEmpty(lastPhone) && !ParseUtils.isEmpty(currentPhone) && !lastPhone.equals(currentPhone)){
					// In effect this requires card info to exist with a non-blank card number.
					if (application.getCardInfo(getSelfActivity()) != null
							&& (application.getCardInfo(getSelfActivity()) == null || !CommonUtils
									.isBlank(application.getCardInfo(getSelfActivity())
											.getCardno()))) {
						cardLoaded = true;
						String name = application.getCardInfo(getSelfActivity()).getName();
						String cardNumber = application.getCardInfo(getSelfActivity()).getCardno();
						DebugLog.info(TAG, "name" + name + "--cardNumber" + cardNumber);
						showCardInfo(name, cardNumber, application
								.getCardInfo(getSelfActivity()).getCardbalance(),application
								.getCardInfo(getSelfActivity()).getYue());
						// Cached values are already on screen, so the list is refreshed without a
						// progress dialog.
						loadCardList(phoneNumber);
					} else {
						loadCardListWithProgress(phoneNumber);
					}
				}
				
			}

			// A reused rootView may still be attached to the old container; it must be detached
			// first, because a view with a parent cannot be added to another.
			ViewGroup parent=(ViewGroup)rootView.getParent();
			if(parent!=null) {
				parent.removeView(rootView);
			}
			// Looked up again here so the fields are set even when the channel branch above was
			// skipped; bindMenuGrid relies on them.
			loginLayout= (RelativeLayout) rootView.findViewById(R.id.inLogin);
			inXinzhongxinLayout= (RelativeLayout) rootView.findViewById(R.id.inXinzhongxin);
			xinzhongxinLayout= (RelativeLayout) rootView.findViewById(R.id.xinzhongxin);
			return rootView;
		}

		/**
		 * 加载一卡通菜单数据
		 */
		 final void initWindowSize() {
			 	// Stores the school id from preferences in the schoolId field, which bindMenuGrid
			 	// encrypts into the menu URL.
			 	schoolId=PreferenceHelper.getString2(getSelfActivity(), "E_SCHOOLID","Schoolid");
			 	CardRq.getCardGridData(getSelfActivity(), schoolId, new GridMenuCallback(this));
			}
		    

		// 填充GridView子项数据
		final void bindMenuGrid(ArrayList<GridMenuBean> bizList) {

			// Each value is DES-encrypted to hex before going into the query string. Card info and
			// user message are dereferenced directly, so both must be present when the menu
			// callback runs.
			String aSchoolId = DesCipher.encryptDesToHex(schoolId);
			DebugLog.info("tag", "学校id加密---"+schoolId+"+++++"+"学校id---"+aSchoolId);

			String aToken = DesCipher.encryptDesToHex(application.getToken());

			String aStudentNo = DesCipher.encryptDesToHex(application.getCardInfo
					(getSelfActivity()).getSno());
			DebugLog.info("tag",aStudentNo+"+++"+application.getCardInfo(getSelfActivity()).getSno());

			String aCardNo = DesCipher.encryptDesToHex(application.getCardInfo
					(getSelfActivity()).getCardno());
			DebugLog.info("tag",aCardNo+"+++"+application.getCardInfo(getSelfActivity()).getCardno());

			// The name is URL-encoded as UTF-8 before encryption; if encoding throws, the empty
			// string is encrypted instead.
			String encodedName = "";
				try {
					encodedName = URLEncoder.encode(application.getCardInfo(getSelfActivity()).getName(), "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}//name乱码
			String aUserName = DesCipher.encryptDesToHex(encodedName);//name乱码
			DebugLog.info("tag", aUserName + "+++" + application.getCardInfo(getSelfActivity()).getName());

			String aHeadImg = DesCipher.encryptDesToHex(application.getUserMessage(getSelfActivity()).getUserImageUrl());
			
			String aPhoneNumber = DesCipher.encryptDesToHex(application.getUserMessage
					(getSelfActivity()).getUserPhoneNumber());
			DebugLog.info("tag",aPhoneNumber+"+++"+application.getUserMessage(getSelfActivity()).getUserPhoneNumber());

			String aEmail = DesCipher.encryptDesToHex("");
			String aCardBalance = DesCipher.encryptDesToHex(application.getCardInfo
					(getSelfActivity()).getCardbalance());
			DebugLog.info("tag",aCardBalance+"+++"+application.getCardInfo(getSelfActivity()).getCardbalance());

			String aMonthlyAmt = DesCipher.encryptDesToHex(application.getCardInfo(getSelfActivity()).getYue());
			DebugLog.info("tag",aMonthlyAmt+"+++"+application.getCardInfo(getSelfActivity()).getYue());
			// Shows the menu layout and hides the other two, the reverse of the fixed-layout
			// branch in onCreateView.
			loginLayout.setVisibility(View.INVISIBLE);
			inXinzhongxinLayout.setVisibility(View.VISIBLE);
		    xinzhongxinLayout.setVisibility(View.INVISIBLE);
			// Builds a "?"-prefixed query of eleven parameters; the encrypted name is sent as both
			// userName and nickName. The suffix goes to the grid's item click listener.
			String urlSuffix = "?" + "schoolId"+ "="+ aSchoolId+ "&"+ "token"+ "="+ aToken +"&"+ "studentNo"+ "="+ aStudentNo+"&"+ "cardNo"+ "="+ aCardNo+"&"+ "userName"+ "="+ aUserName+"&"+ "nickName"+ "="+ aUserName+"&"+ "headImg"+ "="+ aHeadImg+"&"+ "phone"+ "="+ aPhoneNumber+"&"+ "email"+ "="+ aEmail+"&"+ "cardBalance"+ "="+ aCardBalance+"&"+"monthlyAmt"+ "="+ aMonthlyAmt;
			gridAdapter = new CardMenuAdapter(getSelfActivity(),bizList);
			ecardGridView.setAdapter(gridAdapter);
			// A transparent selector hides the default highlight on touched grid items.
			ecardGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			ecardGridView.setOnItemClickListener(new GridMenuClickListener(this, urlSuffix));
		}
		
		
		@Override
		public void onPause() {
			super.onPause();
			// Remembered so onCreateView can tell whether the account changed while this fragment
			// was paused.
			lastPhone = phoneNumber;
		}

		@Override
		public void onResume() {
			super.onResume();

			//解绑之后清空gridview
			if("1".equals(PreferenceHelper.getString2(getSelfActivity(), "S_UNBIND","UNBIND"))){
				DebugLog.info(TAG,"解绑了----清空gridview");
				PreferenceHelper.clearPrefs(getSelfActivity(), "S_UNBIND");
				ecardGridView.setAdapter(null);
			}
			
			// Same test as in onCreateView: card info exists and has a non-blank card number.
			if (application.getCardInfo(getSelfActivity()) != null

					&& (application.getCardInfo(getSelfActivity()) == null || !CommonUtils
							.isBlank(application.getCardInfo(getSelfActivity()).getCardno()))) {
			
					// Logged-out users and repeat resumes do nothing, so the list is fetched at
					// most once per instance.
					if (isLoggedOut()|| cardListLoaded) {
						return;
					}
				// The flag is set before the request, so a resume while it is still running does
				// not start another one.
				cardListLoaded = true;
				cardLoaded = true;
				showCardInfo(application.getCardInfo(getSelfActivity()).getName(), application.getCardInfo
						(getSelfActivity()).getCardno(), application.getCardInfo(getSelfActivity())
						.getCardbalance(),application.getCardInfo(getSelfActivity()).getYue());
				loadCardList(phoneNumber);
			} else {
				DebugLog.info(TAG,"了--------");
				if (isLoggedOut() || cardListLoaded) {
					return;
				}
				cardListLoaded = true;
				// No cached card to show, so the user waits behind a progress dialog.
				loadCardListWithProgress(phoneNumber);
			}
		}

		/**
		 * 在后台加载一卡通数据
		 * @param phoneNumber
		 */
		final void loadCardList(String phoneNumber) {
			// Uses the same callback as the progress variant; no dialog is opened here.
			CardRq.getCardList(getSelfActivity(),phoneNumber,new CardQueryCallback2(this));
		}

		/**
		 * 在有加载框的时候用
		 * @param phoneNumber
		 */
		final void loadCardListWithProgress(String phoneNumber) {
			// The progress dialog is shown here but not dismissed in this method.
			DialogManager.getInstance().showProgress(getSelfActivity(),
					"加载数据中...");
			CardRq.getCardList(getSelfActivity(), phoneNumber,new CardQueryCallback2(this));
		}

		/**
		 * 创建密码输入对话框
		 */
		final Dialog createPasswordDialog(String canId,String schoolId) {
			// The dialog is built once and reused, with its width set to the screen width minus
			// 100 pixels; the content is refreshed on every call.
			if (passwordDialog==null) {
				LayoutInflater inflater = LayoutInflater.from(getSelfActivity());
				View view = inflater.inflate(
						R.layout.card_login_input_password_dialog_layout, null);
				passwordDialog = new Dialog(getSelfActivity(), R.style.dialog);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				passwordDialog.setContentView(view, params);
				passwordDialog.getWindow().setGravity(Gravity.CENTER);
				final Display d = getSelfActivity().getWindowManager()
						.getDefaultDisplay();
				WindowManager.LayoutParams lp = passwordDialog.getWindow().getAttributes();
				lp.width = d.getWidth() - 100;
				passwordDialog.getWindow().setAttributes(lp);
			}
			EditText passwordEdit = (EditText)passwordDialog.findViewById(R.id.input_passwrd);
			TextView cardId = (TextView)passwordDialog.findViewById(R.id.card_id);
			cardId.setText("一卡通卡号:"+canId);
			//设置dialog学校
			schoolSelectText = (TextView)passwordDialog.findViewById(R.id.school_select_text);
			// Clears the school code, its label and the shared AppConfig.ecardServerUrl, so a
			// school or server from an earlier card does not carry over.
			schoolCode = "";
			schoolSelectText.setText("");
			AppConfig.ecardServerUrl = "";
			//按卡号读取本地保存的学校选择
			String schoolSel=getActivity().getSharedPreferences("CardLogin",getActivity().MODE_PRIVATE).getString(canId, "");
			DebugLog.info("CardFragment",schoolSel);
			String schoolSels[]=schoolSel.split("##");
			DebugLog.info("CardFragment",schoolSels);
			// Fewer than two fields, as with the empty default, leaves the selection empty.
			// Example: "A##7" shows A, sets schoolCode to 7 and leaves the server URL empty.
			if(schoolSels!=null&&schoolSels.length>=2) {
				schoolCode = schoolSels[1];
				schoolSelectText.setText(schoolSels[0]);
				DebugLog.info("CardFragment", canId+","+schoolSels[1]+","+schoolSels[0]);
				if(schoolSels.length>=3) {
					AppConfig.ecardServerUrl=schoolSels[2];
				}
			}
			//监听刷新一卡通学校
			schoolSelectText.setOnClickListener(new CardRefreshListener(this));
			//监听登录按钮
			TextView okBtn = (TextView)passwordDialog.findViewById(R.id.dialog_button_ok);
			// The listener gets the password field and card id and reads them when tapped.
			okBtn.setOnClickListener(new PasswordConfirmListener(this, passwordEdit,canId));
			return passwordDialog;
		}

		//一卡通学校动态显示
		final void showSchoolSelect(){
			DialogManager.getInstance().showProgress(getSelfActivity(),
					"努力加载中...");
			// This request class comes from the login package, not the card package imported
			// above.
			com.jalnenor.ui.login.req.CardRq.schoolSelect(getSelfActivity(),"",new SchoolListCallback(this));
		}
		
		/**
		 * Built once and reused like the password dialog; a new adapter with the given list is set
		 * on each call.
		 */
		protected Dialog createSchoolDialog(ArrayList<NewCardSchoolBean> cardSchoolBeans) {
			DebugLog.info("cardSchoolBeans",cardSchoolBeans.size());
			if (schoolDialog == null) {
				LayoutInflater inflater = LayoutInflater.from(getSelfActivity());
				View view = inflater.inflate(
						R.layout.schooldialog, null);
				schoolDialog = new Dialog(getSelfActivity(), R.style.dialog);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				schoolDialog.setContentView(view, params);
				schoolDialog.getWindow().setGravity(Gravity.CENTER);
				final Display d = getSelfActivity().getWindowManager()
						.getDefaultDisplay();
				WindowManager.LayoutParams lp = schoolDialog.getWindow().getAttributes();
				lp.width = d.getWidth() - 100;
				schoolDialog.getWindow().setAttributes(lp);
			}
			 ListView  listView = (ListView)schoolDialog.findViewById(R.id.listview);
			 SchoolListAdapter wolManagerAdapter = new SchoolListAdapter(getSelfActivity(), cardSchoolBeans);
			listView.setAdapter(wolManagerAdapter);
			return schoolDialog;
		}
		/**
		 * Lists the schools; each row's click handler gets the adapter and the row position.
		 */
		class SchoolListAdapter extends BaseAdapter {
			final CardFragment fragment = CardFragment.this;
			// 填充数据的list
			ArrayList<NewCardSchoolBean> schoolList;
			// 上下文
			private Context context;
			// 用来导入布局
			private LayoutInflater inflater;

			// 构造器
			public SchoolListAdapter(Context context,ArrayList<NewCardSchoolBean> cardSchoolBeans) {
				this.context = context;
				this.schoolList = cardSchoolBeans;
				inflater = LayoutInflater.from(context);
			}

			@Override
			public int getCount() {
				return schoolList.size();
			}

			@Override
			public Object getItem(int position) {
				// Returns the position, not the school bean, so callers must index schoolList
				// themselves.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// 创建一个Holder对象
				ViewHolder2 holder = null;
				// View holder pattern: a row is inflated only when there is no recycled view, and
				// its TextView is cached in the tag.
				if (convertView == null) {
					holder = new ViewHolder2();
					// 导入布局并赋值给convertview
					convertView = inflater.inflate(
							R.layout.card_school_dialog_list_item, null);
							holder.schoolNameText = (TextView)convertView.findViewById(R.id.schoolname);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder2) convertView.getTag();
				}
			
				holder.schoolNameText.setText(schoolList.get(position).getSCHOOL_NAME()+"");
				// The listener is replaced on every bind, because a recycled row can show a
				// different position.
				holder.schoolNameText.setOnClickListener(new SchoolItemClickListener(this, position));
				return convertView;
			}
			// 存放控件
			private class ViewHolder2 {
				// 学校名
				TextView schoolNameText;
			}

		}

		//一卡通登录
		final void cardLogin(String phoneNumber,String cardNo,String cardPass,String schoolId) {
			// The school id goes to both the request and the callback.
			DialogManager.getInstance().showProgress(getSelfActivity(),
					"登录中...");
			CardRq.cardLogin(getSelfActivity(),cardNo,cardPass,schoolId,phoneNumber,new CardLoginCallback(this,schoolId));
		}

		//绑定之后显示用户数据
		private void showCardInfo(String name, String cardId, String
				consumptionTextCount, String consumptionCount) {

			if(application.getUserMessage(getSelfActivity()) != null) {
				String school = application.getUserMessage(getSelfActivity()).getUserSchool();
			}

			if(application.getUserMessage(getSelfActivity()) != null) {
				String imageUrl = application.getUserMessage(getSelfActivity()).getUserImageUrl();
				BitmapHelper2.getDefaultBitmapUtils(getSelfActivity()).display(avatarImage, imageUrl);
			}
			
			nameText.setText(name);
			
			CardInfo cardInfo = application.getCardInfo(getSelfActivity());
			if(cardInfo!=null) {
				DebugLog.info(TAG, "一卡通学校"+cardInfo.getSchoolName());
				schoolNameText.setText(cardInfo.getSchoolName());
			}
			
			cardIdText.setText(cardId);
			// The balance is taken as cents: "1234" shows as "12.34", and a blank balance shows
			// "0.00". Double.parseDouble throws on non-numeric text.
			if(!CommonUtils.isBlank(consumptionTextCount)) {
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				balanceText.setText("" + decimalFormat.format(Double.parseDouble(consumptionTextCount) / 100));
			}else{
				balanceText.setText("0.00");
			}
			//设置消费额
			if(!ParseUtils.isEmpty(consumptionCount)){
				DecimalFormat   decimalFormat   =   new   DecimalFormat("0.00"); 
				double consume = ParseUtils.parseDouble(consumptionCount);
				DebugLog.info("CardFragment", ("consume="+consume));
				// Consumption is divided by 100 only for channel "2". Example: "5670" shows
				// "56.70" there, while elsewhere "56.7" shows "56.70".
				if(("2").equals(channel)) {
					consume=consume/100;
				}
				consumptionText.setText(decimalFormat.format(consume));
				DebugLog.info("CardFragment", ("consume="+consume));
			}else{
				consumptionText.setText("0.00");
			}
		}

		/**
		 * @Description：更新一卡通显示的信息
		 * @param cardInfo
		 *            一卡通信息实体类
		 */
		final void updateCardView(CardInfo cardInfo, String state) {
			// When cardInfo is null, state must not be null, since equals is called on it.
			// "unbind" and "unlogin" pick the label; any other value blanks it. The token field is
			// also cleared.
			if (cardInfo == null) {
				if (state.equals("unbind")) {
					nameText.setText("未绑定一卡通");
				} else if (state.equals("unlogin")) {
					nameText.setText("未登录");
				} else {
					nameText.setText("");
				}
				schoolNameText.setText("");
				cardIdText.setText("");
				balanceText.setText("");
				consumptionText.setText("");
				avatarImage.setImageResource(R.drawable.take_photo);
				token = "";
			} else {
				String name = cardInfo.getName();
				String school = cardInfo.getSchoolName();
				String cardId = cardInfo.getCardno();
				String balance = cardInfo.getCardbalance();
				String yue = cardInfo.getYue();
				if(application.getUserMessage(getSelfActivity()) != null){
					String imageUrl = application.getUserMessage(getSelfActivity()).getUserImageUrl();
					BitmapHelper2.getDefaultBitmapUtils(getSelfActivity()).display(avatarImage, imageUrl);
				}

				nameText.setText(name);
				schoolNameText.setText(school);
				cardIdText.setText(cardId);
				// Same cents rule as showCardInfo, except a blank balance here shows "0.0".
				if(!CommonUtils.isBlank(balance)) {
					DecimalFormat decimalFormat = new DecimalFormat("0.00");
					balanceText.setText("" + decimalFormat.format(Double.parseDouble(balance) / 100));
				}else{
					balanceText.setText("0.0");
				}
				if(!ParseUtils.isEmpty(yue)){
					DecimalFormat   decimalFormat   =   new   DecimalFormat("0.00");
					double consume = ParseUtils.parseDouble(yue);
					DebugLog.info("CardFragment", ("consume="+consume));
					if(("2").equals(channel)) {
						consume=consume/100;
					}
					consumptionText.setText(decimalFormat.format(consume));
					DebugLog.info("CardFragment", ("consume="+consume));
				}else{
					consumptionText.setText("0.00");
				}
			}
		}
		
		/**
		 * @Description：初始化View的方法
		 */
		private void initViews(View rootView) {
			refreshView=(PullToRefreshView) rootView.findViewById(R.id.refreshview);
			// this.rootView is the same view as the parameter, because initViews is called right
			// after the field is assigned.
			ecardGridView=(GridView) this.rootView.findViewById(R.id.ecardGridview);
			// Pull-down refresh is handled by PullRefreshListener.
			refreshView.setOnHeaderRefreshListener(new PullRefreshListener(this));
			modifyImageLayout = (RelativeLayout) rootView
					.findViewById(R.id.modify_user_image_view_layout);
			// All tappable layouts share the single CardClickListener created with this fragment.
			modifyImageLayout.setOnClickListener(clickListener);

			alertLayout=(RelativeLayout)rootView.findViewById(R.id.alert_layout);
			alertLayout.setOnClickListener(clickListener);

			backImageLayout = (RelativeLayout) rootView
					.findViewById(R.id.back_image_layout);
			backImageLayout.setOnClickListener(clickListener);

			userMessageLayout = (LinearLayout) rootView
					.findViewById(R.id.usermessage_layout);
			userMessageLayout.setOnClickListener(clickListener);
			rechargeLayout = (LinearLayout) rootView
					.findViewById(R.id.card_recharge_layout);
			rechargeLayout.setOnClickListener(clickListener);

			consumerRecordsLayout = (LinearLayout) rootView
					.findViewById(R.id.consumer_records_layout);
			consumerRecordsLayout.setOnClickListener(clickListener);

			cardBindingLayout = (LinearLayout) rootView
					.findViewById(R.id.card_binding_layout);
			cardBindingLayout.setOnClickListener(clickListener);


			nameText = (TextView) rootView.findViewById(R.id.name);
			schoolNameText = (TextView) rootView
					.findViewById(R.id.school_name);
			cardIdText = (TextView) rootView
					.findViewById(R.id.card_id);
			avatarImage = (ImageView) rootView
					.findViewById(R.id.modify_user_button);
			avatarImage.setOnClickListener(clickListener);
			balanceText = (TextView) rootView
					.findViewById(R.id.text_count);
			consumptionText = (TextView) rootView
					.findViewById(R.id.onsumption_text_count);
			// 一卡通挂失
			reportLossLayout = (LinearLayout) rootView
					.findViewById(R.id.reportloss_layout);
			reportLossLayout.setOnClickListener(clickListener);
			hangingSolutionsLayout = (LinearLayout) rootView
					.findViewById(R.id.hangingSolutions);
			hangingSolutionsLayout.setOnClickListener(clickListener);
			modifyPwdLayout = (LinearLayout) rootView
					.findViewById(R.id.modifyPwd_layout);
			modifyPwdLayout.setOnClickListener(clickListener);
			nfixCardLayout = (LinearLayout) rootView
					.findViewById(R.id.nfixCard_layout);
			nfixCardLayout.setOnClickListener(clickListener);
			subsidyLayout = (LinearLayout) rootView
					.findViewById(R.id.subsidyTrjn_layout);
			subsidyLayout.setOnClickListener(clickListener);
			eaccInfoLayout = (LinearLayout) rootView
					.findViewById(R.id.eaccinfo_layout);
			eaccInfoLayout.setOnClickListener(clickListener);
		}
		
		

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Code 10 comes back from the binding screen started by openCardService. The view is
			// reset to "unlogin" and login runs with the returned card, password and school. data
			// is read without a null check, so codes 10 and 11 need an Intent.
			if (resultCode == 10) {
				//处理跳转之后的一卡通
				DebugLog.info(TAG, "------------");
				updateCardView(null, "unlogin");
				String cardPass = data.getStringExtra("cardPass");
				String cardId = data.getStringExtra("card");
				String schoolId = data.getStringExtra("schoolId");//一卡通绑定时传来的
				cardLogin(phoneNumber, cardId, cardPass, schoolId);
				resultCode = 10;
			}
			DebugLog.info("resultCode",resultCode);
			// Code 11 carries the remaining card count. Size 0 clears the list, shows "unbind" and
			// sets the login state to 0, which makes isLoggedOut true afterwards.
			if (resultCode == 11) {
				this.resultCode = 11;
				
				int size = data.getIntExtra("size", 0);
				String flag = data.getStringExtra("flag");
				DebugLog.info("resultCode-size",size);
				if (size == 0) {
					if(cardList!=null) {
						cardList.clear();
					}
					updateCardView(null, "unbind");
					application.setLoginState(0);
				} else {
					updateCardView(null, "unlogin");
				}
				// Exactly one card with a blank flag logs in directly; any other case, including
				// size 0, reloads the list behind a progress dialog.
				if(size == 1&&CommonUtils.isBlank(flag)){
					String pwd = data.getStringExtra("cardPass");
					String cardNo = data.getStringExtra("card");
					String schoolId = data.getStringExtra("schoolId");
					cardLogin(phoneNumber,cardNo,pwd,schoolId);
				}else{
					loadCardListWithProgress(phoneNumber);
				}	
			}

		}
		
		
		//判断一卡通跳转的方式
		final void openCardService(String token,String toActivity){
			// A non-empty token means the card session exists. The external card app is launched
			// if that package is installed with version code 2; otherwise installBundledApk is
			// called.
			if(token!=null&&!"".equals(token)){
				 DebugLog.info("brameza.lite.activity",AppUtils.getVersionCode(getSelfActivity(), "brameza.lite.activity"));
				 if(AppUtils.isPackageInstalled(getSelfActivity(), "brameza.lite.activity")&&AppUtils.getVersionCode(getSelfActivity(), "brameza.lite.activity")==2) {
					 ComponentName componentName = new ComponentName("brameza.lite.activity",
							 "brameza.lite.activity.MainActivity");
					 Intent intent = new Intent();
					 intent.setComponent(componentName);
					 intent.setAction(Intent.ACTION_MAIN);
					 Bundle bundle = new Bundle();
					 bundle.putString("ToActivity", toActivity);
					 bundle.putString("Token",token);
					 serverUrl = AppConfig.ecardServerUrl;
					 // A "/Api/" segment is removed from the shared server URL; a blank result
					 // falls back to the fixed server address.
					 serverUrl=serverUrl.replace("/Api/","");
					 if(CommonUtils.isBlank(serverUrl)) {
						 serverUrl = "http://203.0.113.10:8070";
					 }
					 bundle.putString("ServerUrl", serverUrl);
					 intent.putExtras(bundle);
					 startActivity(intent);
					 getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				 }else{
					 AppUtils.installBundledApk(getSelfActivity());
				 }
			}else if(cardList != null && (cardList == null || cardList.size() != 0)){
				if(cardList != null && cardList.size() == 1){
					createPasswordDialog(cardNumber,"").show();
				}else if(cardList != null && cardList.size() > 1){
					createCardSelectDialog(cardList).show();
				}else{
					loadCardListWithProgress(phoneNumber);
				}
			}else{
				// With no known cards the binding screen opens with request code 10, which
				// onActivityResult handles.
				Intent intent = new Intent(getSelfActivity(), CardBindingActivity.class);
				startActivityForResult(intent,10);
				getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		}


		@Override
		protected FragmentActivity getSelfActivity() {
			// The cast fails if the hosting activity is not a FragmentActivity.
			return (FragmentActivity)activity;
		}

		/**
		 * @Description：判断用户是否未登录
		 * @return Boolean值，true用户未登录，false用户已经登录
		 */
		final boolean isLoggedOut() {
			// Besides answering, this refreshes userMessage, loginState and phoneNumber; callers
			// rely on the refreshed phoneNumber.
			userMessage = application.getUserMessage(getSelfActivity());
			loginState = application.getLoginState();
		    phoneNumber = userMessage == null ? null : userMessage.getUserPhoneNumber();
			return loginState == 0;
		}

		//选择要登录的一卡通账号
		final Dialog createCardSelectDialog(ArrayList<CardListBean> cards) {
			// Built once with the same width rule as the other dialogs; the greeting, list and
			// click listener are refreshed on each call.
			if (cardSelectDialog == null) {
				LayoutInflater inflater = LayoutInflater.from(getSelfActivity());
				View view = inflater.inflate(
						R.layout.select_card_login, null);
				cardSelectDialog = new Dialog(getSelfActivity(), R.style.dialog);
				cardSelectDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
				//设置dialog位置
				cardSelectDialog.getWindow().setGravity(Gravity.CENTER);
				
				final Display d = getSelfActivity().getWindowManager()
						.getDefaultDisplay();
				WindowManager.LayoutParams lp = cardSelectDialog.getWindow().getAttributes();
				lp.width = d.getWidth() - 100;
				cardSelectDialog.getWindow().setAttributes(lp);
			}
			TextView usernameTextView = (TextView)cardSelectDialog.findViewById(R.id.welcome_card_login_text);
			ListView listView = (ListView)cardSelectDialog.findViewById(R.id.list_view);
			String url = "";
			String name = "";
			// With no user message the greeting has no nickname and the adapter gets an empty
			// image URL.
			if(application.getUserMessage(getSelfActivity())  != null){
				UserMessage userMessage = application.getUserMessage(getSelfActivity());
				url = userMessage.getUserImageUrl();
				name = userMessage.getUserNick();
			}
			usernameTextView.setText(name+"童鞋您好，请选择要登录的一卡通账号");
			CardListAdapter adapter = new CardListAdapter(getSelfActivity(), cards,url);
			listView.setAdapter(adapter);
			// The listener gets the same list as the adapter, so a clicked position maps to the
			// card shown in that row.
			listView.setOnItemClickListener(new CardItemClickListener(this, cards));
			return cardSelectDialog;
		}
}
