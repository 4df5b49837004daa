/*
 * Runs the campus card screen: it shows the cached card's holder, number and balance, lets the
 * user bind, pick and log into a card, and opens card functions through an external app or a menu
 * grid. onCreate fills the header and loads the card list when a cached card number exists, also
 * loading the menu grid on channel "2"; otherwise it calls initUnbindCard. Requests go through
 * CardRq with callback objects given this activity. Dialogs are built once and reused,
 * cardListBeans decides what openCardApp shows, and child results 10 and 11 in onActivityResult
 * trigger a login or a list reload.
 */
package com.jalnenor.ui.card;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.card.req.CardRq;
import com.jalnenor.ui.card.resp.CardListBean;
import com.jalnenor.ui.card.resp.GridMenuBean;
import com.jalnenor.ui.card.utils.CardMenuAdapter;
import com.jalnenor.ui.card.utils.MenuImageLoadTask;
import com.jalnenor.ui.school.view.PullToRefreshView;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.AppUtils;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.widget.DialogManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 一卡通相应的列表及界面的实现
 * 
 */
public class CardActivity extends BaseActivity {
	String TAG = CardActivity.class.getSimpleName();

	private ArrayList<QueryUserCardRepBean> cardList;
	private RelativeLayout backImageLayout;
	private LinearLayout nfixCardLayout;
	private LinearLayout subsidyTrjnLayout;
	private LinearLayout eaccInfoLayout;
	private LinearLayout modifyPwdLayout;
	private LinearLayout userMessageLayout;
	private TextView schoolNameText;
	private TextView nameText;
	private TextView cardIdText;
	private ImageView userImageButton;
	private TextView countText;
	private TextView consumptionText;
	private LinearLayout rechargeLayout;
	private LinearLayout consumerRecordsLayout;
	private LinearLayout cardBindingLayout;
	private LinearLayout reportLossLayout;
	private LinearLayout hangingSolutionsLayout;
	private RelativeLayout modifyUserImageLayout;
	RelativeLayout alertLayout;
	/**
	 * Set true in onCreate only when the cached card info has a non-blank card number.
	 */
	private boolean hasCard;
	/**
	 * Copied from the application in onCreate; loginType is the channel, where "2" enables the
	 * menu grid, and token is cleared by setLoginView whenever no card info is shown.
	 */
	String token, loginType;
	final private int requestCode = 1;
    /**
     * Created lazily by callLogin and reused afterwards, so only its texts and listeners are
     * refreshed on later shows.
     */
    Dialog passwordDialog;
    /**
     * Cards known for this user; openCardApp branches on its size (none, one, several), and
     * onActivityResult clears it when result 11 reports no bound card.
     */
    ArrayList<CardListBean> cardListBeans;
	PullToRefreshView refreshView;
	private GridView ecardGridView;
	private CardMenuAdapter menuAdapter;

	/**
	 * Created once by showSchoolDialog; later calls only install a new list adapter.
	 */
	Dialog schoolDialog;
	/**
	 * chooseCardDialog
	 */
	Dialog cardSelectDialog;
    /**
     * Set to this activity in onCreate if still null; the dialogs, progress displays and avatar
     * loading use it as their context, so they depend on onCreate having run.
     */
    FragmentActivity activity;
    /**
     * School label inside the password dialog; looked up again on every callLogin and filled from
     * the saved school name.
     */
    TextView schoolSelectText;
	private RelativeLayout loginLayout;
	private RelativeLayout xinzhongxinLayout;
	private RelativeLayout inXinzhongxinLayout;
	String cardNo;
    /**
     * User phone from the cached user message; it stays null when there is no user message, and is
     * passed to every card list query and login.
     */
    String phoneNumber;
	/**
	 * login动作返回时传入的参数
	 */
	int pendingResultCode;
    /**
     * True when AppUtil.isChinaMobilePhone accepts the stored phone number, false when it rejects
     * it, and left false when there is no cached user message.
     */
    boolean phoneMissing;

	/**
	 * Rebuilt from AppConfig on every external launch in openCardApp.
	 */
	private String serverUrl;
	/**
	 * Latest menu icon loader started by showMenu; each call replaces it with a new task.
	 */
	private MenuImageLoadTask imageLoadTask;

	/**
	 * 学校ID
	 */
	String schoolId;
    /**
     * One listener instance shared by every tap target registered in initViews; it is created in
     * the field initializer with this activity, before onCreate runs.
     */
    private View.OnClickListener clickListener = new CardMenuClickListener(this);

	/**
	 * initViews must run before fillAccountInfo, because fillAccountInfo writes into the text and
	 * image views that initViews looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_fragment_main);

		token = baseApplication.getToken();
		loginType = baseApplication.getChannel();
		if(activity==null){
			activity = getSelfActivity();
		}
		// Without a cached user message phoneNumber stays null, and that null is what the later
		// card list query receives.
		if (baseApplication.getUserMessage(getSelfActivity()) !=null) {
			phoneNumber = baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber();
			if (AppUtil.isChinaMobilePhone(phoneNumber)) {
				phoneMissing = true;
			} else {
				phoneMissing = false;
			}
		}
		cardList = new ArrayList<QueryUserCardRepBean>();
		initViews();
		// A card counts as present only when the cached card info exists and its card number is
		// non-blank; a record with a blank number falls through to initUnbindCard.
		if (baseApplication.getCardInfo(getSelfActivity()) != null) {
			if (baseApplication.getCardInfo(getSelfActivity()) != null
					&& CommonUtils.isBlank(baseApplication
							.getCardInfo(getSelfActivity()).getCardno())) {

			} else {
				DebugLog.info(TAG, "111111111111");
				hasCard = true;
				// The cached balance goes in as the cardType argument, which fillAccountInfo shows
				// divided by 100.
				fillAccountInfo(baseApplication.getCardInfo(getSelfActivity()).getName(),
                        baseApplication.getCardInfo(getSelfActivity()).getCardno(),
                        baseApplication.getCardInfo(getSelfActivity()).getCardbalance(),
                        baseApplication.getCardInfo(getSelfActivity()).getYue());
				loadCardList(phoneNumber);
				// The menu grid is requested only for channel "2"; other channels keep the default
				// header layout.
				if (!ParseUtils.isEmpty(loginType) && "2".equals(loginType)) {
					loadCardGrid();
				}
				// Returning here skips initUnbindCard, so with a cached card the startup opens no
				// progress dialog.
				return;
			}

		}
		DebugLog.info(TAG, "222222222");
		// Reached when there is no cached card info or its number is blank; this path shows a
		// progress dialog before querying.
		initUnbindCard(phoneNumber);
	}

	@Override
	public void onResume() {
        super.onResume();
	}

	/**
	 * 加载一卡通功能菜单
	 */
	private void loadCardGrid() {
		// schoolId is still unset in onCreate; the logged-in card's school is AppConfig.schoolId.
		CardRq.getCardGridData(getSelfActivity(), AppConfig.schoolId, new CardQueryCallback(this));
	}
	/**
	 * Fetches the user's cards with no progress dialog; initUnbindCard sends the same request but
	 * shows progress first and uses CardStateQueryCallback instead of CardListCallback.
	 */
	private void loadCardList(String phone){
		CardRq.getCardList(getSelfActivity(), phone, new CardListCallback(this));
	}
    final void initUnbindCard(String phone){
        // Progress uses the activity field, so this needs onCreate to have assigned it.
        DialogManager.getInstance().showProgress(activity, "加载数据中...");
        CardRq.getCardList(getSelfActivity(), phone, new CardStateQueryCallback(this));
    }

	final void loadSchools() {
		DialogManager.getInstance().showProgress(getSelfActivity(), "努力加载中...");
		// Uses the login package's CardRq, not this package's, passing an empty string argument;
		// SchoolListCallback2 receives this activity.
		com.jalnenor.ui.login.req.CardRq.schoolSelect(
				getSelfActivity(), "", new SchoolListCallback2(this));
	}


	
	/**
	 * 显示选择密码的弹出框
	 */
	final Dialog callLogin(String cardNo, String cardType) {
		// The dialog and its layout are built only on the first call; later calls reuse them, so
		// every value set below is rewritten each time.
		if (passwordDialog == null) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.card_login_input_password_dialog_layout, null);
			// 创建自定义样式dialog
			passwordDialog = new Dialog(activity, R.style.dialog);
			// MATCH_PARENT content params let the window width set below decide the dialog's
			// actual size.
			passwordDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			passwordDialog.getWindow().setGravity(Gravity.CENTER);

			WindowManager m = activity.getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = passwordDialog.getWindow().getAttributes();
			// Width is the display width minus 100 pixels; on a 1080-pixel display the dialog is
			// 980 pixels wide.
			p.width = d.getWidth() - 100;
			passwordDialog.getWindow().setAttributes(p);
		}
		final EditText input_pwd = (EditText) passwordDialog
				.findViewById(R.id.input_passwrd);

		TextView card_id = (TextView) passwordDialog
				.findViewById(R.id.card_id);
		card_id.setText("一卡通卡号:" + cardNo);

		schoolSelectText = (TextView) passwordDialog
				.findViewById(R.id.school_select_text);
		// The saved school for a card is kept in the CardLogin preferences under the card number,
		// stored as name##id.
		String school_card = getSharedPreferences("CardLogin",
				Context.MODE_PRIVATE).getString(cardNo, "");
		// A stored "Campus##42" splits into name "Campus" and id "42", so schoolId becomes 42 and
		// the label shows Campus; parts after the second are ignored, and a value without ##
		// leaves schoolId and the label untouched.
		String[] id_name = school_card.split("##");
		if (id_name.length >= 2) {
			schoolId = id_name[1];
			schoolSelectText.setText(id_name[0]);
		}
		// Tapping the school label is handled by RefreshClickListener, built with this activity.
		schoolSelectText.setOnClickListener(new RefreshClickListener(this));

		TextView okButton = (TextView) passwordDialog
				.findViewById(R.id.dialog_button_ok);
		// The confirm listener captures this call's password field and card number, so each show
		// submits the card it was opened for.
		okButton.setOnClickListener(new LoginConfirmListener(this,input_pwd,cardNo));
		return passwordDialog;
	}

	/**
	 * Lazily builds the school picker with the same sizing as the password dialog and installs a
	 * new SchoolListAdapter over the given schools on each call; the list must be non-null because
	 * its size is logged first.
	 */
	protected Dialog showSchoolDialog(
			ArrayList<NewCardSchoolBean> cardSchoolBeans) {
		DebugLog.info("cardSchoolBeans", cardSchoolBeans.size());
		if (schoolDialog == null) {
			View view = LayoutInflater.from(getSelfActivity()).inflate(
					R.layout.schooldialog, null);
			// 创建自定义样式dialog
			schoolDialog = new Dialog(getSelfActivity(), R.style.dialog);
			schoolDialog.setContentView(view, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			schoolDialog.getWindow().setGravity(Gravity.CENTER);

			WindowManager m = getSelfActivity().getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = schoolDialog.getWindow().getAttributes();
			p.width = d.getWidth() - 100;
			schoolDialog.getWindow().setAttributes(p);
		}

		ListView listView = (ListView) schoolDialog.findViewById(R.id.listview);
		SchoolListAdapter adapter = new SchoolListAdapter(getSelfActivity(),
				cardSchoolBeans);
		listView.setAdapter(adapter);
		return schoolDialog;
	}

    /**
     * Builds the card picker once, then on each call greets the user by nickname and lists the
     * given cards with the user's avatar URL.
     */
    final Dialog showCardList(ArrayList<CardListBean> cards) {
        if (cardSelectDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.select_card_login, null);
            // 创建自定义样式dialog
            cardSelectDialog = new Dialog(activity, R.style.dialog);
            cardSelectDialog.setContentView(view,
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            cardSelectDialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager m = activity.getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = cardSelectDialog.getWindow().getAttributes();
            p.width = d.getWidth() - 100;
            cardSelectDialog.getWindow().setAttributes(p);
        }
        TextView welcomeText = (TextView) cardSelectDialog.findViewById(R.id.welcome_card_login_text);
        ListView listView = (ListView) cardSelectDialog.findViewById(R.id.list_view);
        // Both stay empty when no user message is cached, so the greeting then begins directly
        // with the fixed text.
        String url = "";
        String nick = "";
        if (baseApplication.getUserMessage(getSelfActivity()) != null) {
            UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
            url = userMessage.getUserImageUrl();
            nick = userMessage.getUserNick();
        }
        welcomeText.setText(nick+"童鞋您好，请选择要登录的一卡通账号");
        CardListAdapter adapter = new CardListAdapter(activity, cards, url);
        listView.setAdapter(adapter);
        // CardSelectListener gets the same list the adapter shows, so row positions map to the
        // same cards.
        listView.setOnItemClickListener(new CardSelectListener(this, cards));
        return cardSelectDialog;
    }



    /**
	 * 获取用户一卡通信息
	 */
    final void login(final String phone_num, final String cardNo, final String cardPassword, String schoolId) {
		// Sends card number, password, school id and phone to CardRq.cardLogin; LoginCallback
		// keeps the school id passed here, not the schoolId field.
		DialogManager.getInstance().showProgress(activity, "登录中...");
		CardRq.cardLogin(getSelfActivity(),cardNo, cardPassword, schoolId, phone_num,
				new LoginCallback(this, schoolId));

	}
	/**
	 * 设置信息
	 */
	private void fillAccountInfo(String name, String cardNo, String cardType,
			String yue) {
		// The school name comes from the cached user message and stays empty without one; the
		// avatar is loaded from that message's image URL.
		String schoolName = "";
		if (baseApplication.getUserMessage(getSelfActivity()) != null) {
			UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
			schoolName = userMessage.getUserSchool();
		}
		if (baseApplication.getUserMessage(getSelfActivity()) != null) {
			UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
			String url = userMessage.getUserImageUrl();
			BitmapHelper2.getDefaultBitmapUtils(activity).display(userImageButton, url);
		}

		nameText.setText(name);
		schoolNameText.setText(schoolName);
		cardIdText.setText(cardNo);
		// cardType holds the balance in hundredths: "12345" is shown as 123.45 and "5" as 0.05. A
		// blank value clears the text, and Double.parseDouble throws NumberFormatException on a
		// non-numeric value.
		if (!CommonUtils.isBlank(cardType)) {
			DecimalFormat df = new DecimalFormat("0.00");
			double money = Double.parseDouble(cardType);
			money = money / 100;
			String balanceText = df.format(money);
			countText.setText("" + balanceText);
		} else { countText.setText(""); }
		// yue is shown as given, without the scaling used for the balance.
		consumptionText.setText(yue);
	}

	/**
	 * 显示一卡通 的信息
	 * 
	 * @param status
	 *            是否绑定,是否登录
	 */
	final void setLoginView(CardInfo info, String status) {
		// With no card info the header is blanked: the name line shows the unbound or
		// not-logged-in label for "unbind" or "unlogin" (empty for any other status), the default
		// photo is shown and token is cleared. status is read only in this branch, so it must be
		// non-null here.
		if (info == null) {
			if (status.equals("unbind")) {
				nameText.setText("未绑定一卡通");
			} else if (status.equals("unlogin")) {
				nameText.setText("未登录");
			} else {
				nameText.setText("");
			}
			schoolNameText.setText("");
			cardIdText.setText("");
			countText.setText("");
			consumptionText.setText("");
			userImageButton.setImageResource(R.drawable.take_photo);
			this.token = "";
		} else {
			// With card info the header is filled the same way fillAccountInfo fills it, taking
			// name, number, balance and yue from the info object.
			String name = info.getName();
			String schoolName = "";
			if (baseApplication.getUserMessage(getSelfActivity()) != null) {
				UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
				schoolName = userMessage.getUserSchool();
			}
			String cardNo = info.getCardno();
			String cardType = info.getCardbalance();
			String yue = info.getYue();
			if (baseApplication.getUserMessage(getSelfActivity()) != null) {
				UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
				String url = userMessage.getUserImageUrl();
				BitmapHelper2.getDefaultBitmapUtils(activity).display(userImageButton, url);
			}

			nameText.setText(name);
			schoolNameText.setText(schoolName);
			cardIdText.setText(cardNo);
			if (!CommonUtils.isBlank(cardType)) {
				DecimalFormat df = new DecimalFormat("0.00");
				double money = Double.parseDouble(cardType);
				money = money / 100;
				String balanceText = df.format(money);
				countText.setText("" + balanceText);
			} else {
				countText.setText("");
			}
			consumptionText.setText(yue);
		}
	}

	/**
	 * 初始化视图
	 * 
	 */
	private void initViews() {

		// Every view looked up here must exist in card_fragment_main, since each is used at once;
		// the pull-to-refresh header gets its own listener, while all tap targets share
		// clickListener.
		refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
		refreshView.setOnHeaderRefreshListener(new CardPullRefreshListener(
				this));
		
		modifyUserImageLayout = (RelativeLayout) findViewById(R.id.modify_user_image_view_layout);

		modifyUserImageLayout.setOnClickListener(clickListener);

		alertLayout = (RelativeLayout) findViewById(R.id.alert_layout);
		alertLayout.setOnClickListener(clickListener);

		backImageLayout = (RelativeLayout) findViewById(R.id.back_image_layout);
		backImageLayout.setOnClickListener(clickListener);

		userMessageLayout = (LinearLayout) findViewById(R.id.usermessage_layout);
		userMessageLayout.setOnClickListener(clickListener);

		rechargeLayout = (LinearLayout) findViewById(R.id.card_recharge_layout);
		rechargeLayout.setOnClickListener(clickListener);

		consumerRecordsLayout = (LinearLayout) findViewById(R.id.consumer_records_layout);
		consumerRecordsLayout.setOnClickListener(clickListener);

		cardBindingLayout = (LinearLayout) findViewById(R.id.card_binding_layout);
		cardBindingLayout.setOnClickListener(clickListener);

		nameText = (TextView) findViewById(R.id.name);
		schoolNameText = (TextView) findViewById(R.id.school_name);
		cardIdText = (TextView) findViewById(R.id.card_id);
		// The avatar is both a tap target and the view into which fillAccountInfo and setLoginView
		// load the photo.
		userImageButton = (ImageView) findViewById(R.id.modify_user_button);
		userImageButton.setOnClickListener(clickListener);
		countText = (TextView) findViewById(R.id.text_count);
		consumptionText = (TextView) findViewById(R.id.onsumption_text_count);
		reportLossLayout = (LinearLayout) findViewById(R.id.reportloss_layout);
		reportLossLayout.setOnClickListener(clickListener);

		hangingSolutionsLayout = (LinearLayout) findViewById(R.id.hangingSolutions);
		hangingSolutionsLayout.setOnClickListener(clickListener);

		modifyPwdLayout = (LinearLayout) findViewById(R.id.modifyPwd_layout);
		modifyPwdLayout.setOnClickListener(clickListener);

		nfixCardLayout = (LinearLayout) findViewById(R.id.nfixCard_layout);
		nfixCardLayout.setOnClickListener(clickListener);

		subsidyTrjnLayout = (LinearLayout) findViewById(R.id.subsidyTrjn_layout);
		subsidyTrjnLayout.setOnClickListener(clickListener);

		eaccInfoLayout = (LinearLayout) findViewById(R.id.eaccinfo_layout);
		eaccInfoLayout.setOnClickListener(clickListener);

	}

	/**
	 * Result code 10 carries card, cardPass and schoolId extras: the header is reset to
	 * not-logged-in and a login is sent for that card with the stored phone number. The checks
	 * test resultCode, not requestCode.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 10) {
			setLoginView(null, "unlogin");
			String cardPassword = data.getStringExtra("cardPass");
			String cardNo2 = data.getStringExtra("card");
			String schoolId = data.getStringExtra("schoolId");
			login(phoneNumber, cardNo2, cardPassword, schoolId);
		}
		DebugLog.info("resultCode", resultCode);
		// Result 11 reports how many cards remain bound. With 0 the cached list is cleared and the
		// login state is reset to 0, as in CardFragment. With exactly 1 and a blank flag it logs into that card directly. Anything else
		// reloads the list.
		if (resultCode == 11) {
			pendingResultCode = 11;
			// size defaults to 0 when the extra is absent, which takes the unbound branch.
			int size = data.getIntExtra("size", 0);
			String flag = data.getStringExtra("flag");
			DebugLog.info("resultCode-size", size);
			if (size == 0) {
				if(this.cardListBeans != null ) this.cardListBeans.clear();
				setLoginView(null, "unbind");
				baseApplication.setLoginState(0);
			} else {
				setLoginView(null, "unlogin");
			}
            // With size 0 the condition fails, so an emptied list is still re-queried through
            // initUnbindCard after the reset.
            if(size==1 && CommonUtils.isBlank(flag)){
                String cardPassword = data.getStringExtra("cardPass");
                String cardNo2 = data.getStringExtra("card");
                String schoolId = data.getStringExtra("schoolId");
                login(phoneNumber, cardNo2, cardPassword, schoolId);
            }else{
                initUnbindCard(phoneNumber);
            }
		}
	}

	/**
	 * 调用一卡通
	 */
	final void openCardApp(String authString, String className) {
		// A non-empty authString launches the external card app with it; a null or empty one means
		// the user must still bind or log in, and the cached list decides how.
		if (authString != null && !"".equals(authString)) {
			DebugLog.info("brameza.lite.activity",
                    AppUtils.getVersionCode(activity, "brameza.lite.activity"));
			// The launch needs the package installed with version code exactly 2; any other
			// version, or none, runs AppUtils.installBundledApk instead.
			if (AppUtils.isPackageInstalled(activity, "brameza.lite.activity")
                    && AppUtils.getVersionCode(activity, "brameza.lite.activity") == 2) {
				// Starts the external app's main activity by explicit component and MAIN action,
				// passing the target screen name, the token and the server base URL in the extras
				// bundle.
				ComponentName comp = new ComponentName("brameza.lite.activity",
						"brameza.lite.activity.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(comp);
				intent.setAction("android.intent.action.MAIN");
				Bundle bundle = new Bundle();
				bundle.putString("ToActivity", className);
				bundle.putString("Token", authString);

				serverUrl = AppConfig.ecardServerUrl;
				// Every occurrence of "/Api/" is removed, so a configured URL ending in /Api/
				// loses that suffix; a blank result falls back to the fixed default.
				serverUrl = serverUrl.replace("/Api/", "");
				if (CommonUtils.isBlank(serverUrl)) {
					serverUrl = "http://203.0.113.10:8070";
				}
				bundle.putString("ServerUrl", serverUrl);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else {
				AppUtils.installBundledApk(activity);
			}
		} else {
			// With no cached cards the binding screen is opened for result with request code 10;
			// its result is handled in onActivityResult by result code.
			if(cardListBeans == null || (cardListBeans != null && cardListBeans.size() == 0 )) {
				Intent intent = new Intent(activity, CardBindingActivity.class);
				startActivityForResult(intent, 10);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);

			} else if(cardListBeans != null && cardListBeans.size()==1){
				// Exactly one cached card opens the password dialog for the cardNo field; several
				// open the card picker.
				callLogin(cardNo,"").show();
			} else if(cardListBeans != null && cardListBeans.size() > 1){
				this.showCardList(cardListBeans).show();
			}else{
                initUnbindCard(phoneNumber);
            }
		}
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	/**
	 * Handler passed to MenuImageLoadTask in showMenu; created in a field initializer with this
	 * activity.
	 */
	Handler handler = new CardHandler(this);

    /**
     * Switches the header to the menu view by hiding the login and xinzhongxin layouts and showing
     * inXinzhongxin, fills the grid through a new CardMenuAdapter, then starts a MenuImageLoadTask
     * with the same list and the shared handler; each call creates a new adapter and a new task.
     */
    final void showMenu(ArrayList<GridMenuBean> menuData) {
		loginLayout = (RelativeLayout) findViewById(R.id.inLogin);
		inXinzhongxinLayout = (RelativeLayout) findViewById(R.id.inXinzhongxin);
		xinzhongxinLayout = (RelativeLayout) findViewById(R.id.xinzhongxin);
		loginLayout.setVisibility(View.INVISIBLE);
		inXinzhongxinLayout.setVisibility(View.VISIBLE);
		xinzhongxinLayout.setVisibility(View.INVISIBLE);
		ecardGridView = (GridView) findViewById(R.id.ecardGridview);
		menuAdapter = new CardMenuAdapter(getSelfActivity(), menuData);
		ecardGridView.setAdapter(menuAdapter);
		ecardGridView.setOnItemClickListener(new GridMenuItemClickListener(this));

		imageLoadTask = new MenuImageLoadTask(this, 110, menuData, handler);
		imageLoadTask.execute();
	}

	/**
	 * Adapter for the school dialog rows; it keeps the list reference it is given, and row clicks
	 * go to SchoolItemClickListener2 with this adapter.
	 */
	class SchoolListAdapter extends BaseAdapter {

		final CardActivity activity = CardActivity.this;
		private LayoutInflater inflater;
		private Context context;

		ArrayList<NewCardSchoolBean> schools;

		public SchoolListAdapter(Context context,
				ArrayList<NewCardSchoolBean> schools) {
			this.context = context;
			this.schools = schools;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return schools.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the school bean; code that needs the school must
			// index schools.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused through the ViewHolder tag, so only the text
			// and the listener are set on each bind.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.card_school_dialog_list_item, null);
				holder.schoolNameText = (TextView) convertView
						.findViewById(R.id.schoolname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.schoolNameText.setText(""
					+ schools.get(position).getSCHOOL_NAME());
			// A new listener is attached on every bind with the current position, so a recycled
			// row reports the school it now shows.
			holder.schoolNameText
					.setOnClickListener(new SchoolItemClickListener2(this, position));
			return convertView;
		}

		private class ViewHolder {
			TextView schoolNameText;
		}

	}

}
