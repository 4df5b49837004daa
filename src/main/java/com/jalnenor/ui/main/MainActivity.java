/*
 * Drives the app's home screen. onCreate reads the logged-in user, finds the views, starts a
 * location service and a receiver for system-dialog closes, and asks MainDataLoader for notices,
 * banners, promotions, floors, messages and menus; package-visible methods such as showBanners,
 * showAdImages, showFloors, addNoticeViews and setMenus take that data and render it. Menus are
 * cut into pages of eight, shown as four-column grids in a ViewPager with dot indicators, while
 * banners rotate on a Timer that runs from showBanners until onPause or onDestroy. onStop records
 * the login state and onResume compares it, so a login change triggers a full reload. A static
 * settings dialog and a static back-press flag outlive the instance: the flag arms exit on a
 * second back press, and makes onDestroy stop the background services.
 */
package com.jalnenor.ui.main;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.bean.Advertise.AdvertiseBean;
import com.jalnenor.bean.Advertise.YingXiaoAdbean;
import com.jalnenor.bean.FloWBean;
import com.jalnenor.bean.MainFloorData;
import com.jalnenor.bean.NoticeMsgBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.Menu;
import com.jalnenor.model.MenuModel;
import com.jalnenor.model.UserMessage;
import com.jalnenor.reciever.HomeReceiver;
import com.jalnenor.account.StatisticLogger;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.businesscustom.menu.MenuUtils;
import com.jalnenor.ui.curriculum.CurriculumHomeActivity;
import com.jalnenor.ui.main.dashboard.FlowDashboardView;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.ui.main.dashboard.VersionHelper;
import com.jalnenor.ui.main.request.MainDataLoader;
import com.jalnenor.ui.main.view.BannerViewPager;
import com.jalnenor.ui.rechanger.MobileLifeActivity;
import com.jalnenor.ui.school.adapter.BannerPagerAdapter;
import com.jalnenor.ui.school.view.PullToRefreshView;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.AppConfig2;
import com.jalnenor.util.AppInfo;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ListViewHelper;
import com.jalnenor.util.MenuIconLoader;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.util.SaveUtils;
import com.service.pushservice.PushServiceHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

	/**
	 * Stays false until the end of the first onResume.
	 */
	private boolean resumed = false; // 是否第一次resume

	private String logTag = "MainActivity";

	private RelativeLayout welcomeLayout;// 欢迎界面布局

	private TextView welcomeText;// 欢迎文字

	private ImageView schoolLogo;// 学校logo

	private LinearLayout dotGroup;// 存放九宫格点点

	private LinearLayout oneLayout;// 第一个广告图片布局

	private ImageView oneImage;// 第一个广告图片

	private LinearLayout twoLayout;// 第二个广告图片布局

	private ImageView twoImage;// 第二个广告图片

	private LinearLayout threeLayout;

	private ImageView threeImage;

	private VersionHelper versionHelper;

	private RelativeLayout gridViewLayout;// gridview布局

	ArrayList<View> pageViews;

	private LayoutInflater inflater;

	private BannerPagerAdapter pageAdapter;// 广告轮播的adapter

	BannerViewPager bannerPager;// 广告轮播的viewpager

	ViewPager menuPager;// 存放九宫格的viewpager

	private Map<Integer, GridView> gridViews;// 九宫格gridview

	private ViewGroup pointGroup;// 存放点点

	/**
	 * Built in a field initializer with this, so it exists before onCreate; it is only attached to
	 * grids when useLayoutAnimation is true.
	 */
	private Animation.AnimationListener animationListener = new SplashAnimationListener(this);

	private boolean isHomeFirst;// 是否是第一次进入主页

	private SharedPreferences mainPrefs;

	private boolean noticeVisible = false;// 是否显示公告

	private HomeReceiver homeReceiver;

	private IntentFilter homeFilter;

	private ListView floorList;// 楼层LISTVIEW

	/**
	 * Public and static, so it is set from outside; createGridViews reads it on every rebuild to
	 * decide whether grids get the scale animation.
	 */
	public static boolean useLayoutAnimation = false;

	View flowView;

	List<Menu> remoteMenus = new ArrayList<Menu>();

	List<Menu> extraMenus = new ArrayList<Menu>();

	private String schoolUrl;

	ImageView[] floorImages; // 三个营销广告图片

	ImageView[] dotViews;

	private ImageView dotView;

	Handler handler = new MainHandler(this);

	RelativeLayout pageTwoLayout;

	private Timer bannerTimer; // 定时器用于轮播广告

	private TimerTask bannerTask;

	/**
	 * Milliseconds, used by startBannerTimer as both the first delay and the period, so the first
	 * automatic page turn comes 15 seconds after the timer starts.
	 */
	private long refreshInterval = 15000;

	private int versionCode = 1;

	private SharedPreferences noticePrefs;

	/**
	 * Static, so shared by every instance; dismissed and cleared in onDestroy.
	 */
	static Dialog mainDialog;

	/**
	 * Static, so it survives this instance. handleBackPress sets it on the first back press, and
	 * onDestroy stops the services only when it is true.
	 */
	static boolean backPressed = false;

	FlowDashboardView flowController;

	private RelativeLayout pushMessageLayout;

	/**
	 * Holds -1 until the first onStop writes loginState into it; onResume compares it with the
	 * fresh login state.
	 */
	private int lastStopState = -1;

	private int currentState = -1;

	DecimalFormat decimalFormat = new DecimalFormat("##0.00");// 格式化小数

	private ImageView messageImage;

	private MenuIconLoader menuLoadTask;

	private GridView[] gridViewArray;

	/**
	 * Starts with two slots because slots 0 and 1 are checked for edit mode; createGridViews grows
	 * it with Arrays.copyOf when there are more pages, and never shrinks it.
	 */
	public MenuGridAdapter[] gridAdapterArray = new MenuGridAdapter[2];

	private Map<Integer, MenuGridAdapter> gridAdapters;

	private TextView promptText;

	UserMessage userMessage;

	String userPhone;

	int loginState;

	ArrayList<AdvertiseBean> banners;

	ArrayList<YingXiaoAdbean> ads;

	FloWBean flowBean;

	private MenuPagerAdapter pagerAdapter;

	private List<Menu> menus;

	PullToRefreshView refreshView;

	PushServiceHelper pushHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(getSelfActivity());
		setContentView(R.layout.main_fragment_page);
		loadUserInfo();
		initViews();
		registerHomeReceiver();
		showFirstRunGuide();

		// With no stored value, deleteAllNotice defaults to true, so a fresh install starts with
		// the message icon and the dialog's message dot hidden.
		noticePrefs = getSharedPreferences("isNotice_delete", Context.MODE_PRIVATE);
		if (noticePrefs.getBoolean("deleteAllNotice", true)) {
			messageImage.setVisibility(View.GONE);
			setMessageDotVisible(false);
		}
		AppUtil.initCityCodes();
		updateSchoolHeader();
		reloadData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saved here so onResume can tell whether the user logged in or out while the screen was
		// hidden.
		lastStopState = loginState;
	}

	@Override
	protected void onResume() {
		// Reloads the user first, because every check below reads userPhone and loginState. If the
		// state differs from the one saved at stop, all home data is requested again.
		loadUserInfo();
		currentState = loginState;
		if (lastStopState != currentState) {
			// 登录状态变化时重新加载数据
			reloadData();
		}
		DebugLog.info(logTag, "onresume().......");
		if (resumed && pageViews.contains(flowView)) {
		}
		resumed = true;
		DebugLog.debug(logTag, "onResume:" + userPhone + "---" + loginState);
		updateSchoolHeader();
		// onPause stopped the banner timer and set it to null, so rebuilding the banner pager here
		// is also what restarts auto-scrolling; with no banners loaded yet, it stays off.
		if (null != banners) {
			showBanners(banners);
		}
		// Flow data is requested only for a logged-in user whose stored number passes the China
		// Mobile check.
		if (!(userPhone == null) && AppUtil.isChinaMobilePhone(userPhone)
				&& loginState != 0) {
			MainDataLoader.loadFlow(getSelfActivity(), baseApplication, handler);
		}
		// Logged-in users get edit mode on the first two menu pages; both adapters must exist, so
		// nothing happens before the menus have been built.
		if (loginState != 0 && gridAdapterArray[0] != null && gridAdapterArray[1] != null) {
			gridAdapterArray[0].setEditMode(true);
			gridAdapterArray[0].notifyDataSetChanged();
			gridAdapterArray[1].setEditMode(true);
			gridAdapterArray[1].notifyDataSetChanged();
		}

		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		stopBannerTimer();
	}

	/**
	 * Issues every home-screen request in turn with the current loginState. All calls but the
	 * first get handler, and the message request also gets messageImage and the static mainDialog,
	 * so this must run after initViews. The menu request uses R.raw.menu_data.
	 */
	final void reloadData() {
		MainDataLoader.loadNormalComment(getSelfActivity(), baseApplication);
		MainDataLoader.loadBanners(getSelfActivity(), handler);
		MainDataLoader.loadHomeProms(getSelfActivity(), handler);
		MainDataLoader.loadFlowList(getSelfActivity(), handler);
		MainDataLoader.loadMessages(getSelfActivity(), loginState, messageImage,
				mainDialog, handler);
		MainDataLoader.loadMenus(getSelfActivity(), loginState, handler,
				R.raw.menu_data);
		MainDataLoader.loadSpecialMenus(getSelfActivity(), loginState, handler);

	}

	/**
	 * When getUserMessage returns null, userPhone keeps whatever value it had before; only
	 * loginState is always refreshed.
	 */
	private void loadUserInfo() {
		userMessage = baseApplication.getUserMessage(getSelfActivity());

		if (null != userMessage) {
			userPhone = userMessage.getUserPhoneNumber();
		}
		loginState = baseApplication.getLoginState();
		DebugLog.debug("mUserMessage", userPhone + "--" + loginState);
	}

	/**
	 * Starts the location service by its action, restricted to this package, and listens for
	 * ACTION_CLOSE_SYSTEM_DIALOGS; onDestroy unregisters the receiver. Push starts only for a
	 * non-empty phone with a non-zero login state.
	 */
	private void registerHomeReceiver() {
		// 启动定位服务
		Intent intent = new Intent("location.service.action").setPackage(getPackageName());
		startService(intent);
		homeReceiver = new HomeReceiver();
		homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homeReceiver, homeFilter);

		// start push service
		if (!ParseUtils.isEmpty(userPhone) && loginState != 0) {
			startPush(userPhone);
		}
	}

	/**
	 * State 2 with a phone shows the school logo from the user's school URL, and the nickname
	 * between two string resources when it is non-empty. State 0 resets the logo and the prompt.
	 * Any other state leaves the header as it was.
	 */
	private void updateSchoolHeader() {
		if (!(userPhone == null) && loginState == 2) {
			schoolUrl = userMessage.getSchoolUrl();
			BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(),
					R.drawable.default_school_icon).display(schoolLogo, schoolUrl);
			String userName = userMessage.getUserNick();

			if (!ParseUtils.isEmpty(userName)) {
				welcomeText.setText(getResources().getString(
						R.string.welconme_login_start_text)
						+ userName
						+ getResources().getString(
								R.string.welconme_login_end_text));
			}
		} else if (loginState == 0) {
			schoolLogo.setImageResource(R.drawable.default_school_icon);
			welcomeText.setText("亲爱的童鞋，请点击登录哦!");
		}
	}

	/**
	 * The home_first flag defaults to true and is written false at once, so the click listener on
	 * the rl_pagetwo layout is set only on the very first launch.
	 */
	private void showFirstRunGuide() {
		mainPrefs = getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
		isHomeFirst = mainPrefs.getBoolean("home_first", true);
		if (isHomeFirst) {
			mainPrefs.edit().putBoolean("home_first", false).commit();
			pageTwoLayout = (RelativeLayout) findViewById(R.id.rl_pagetwo);
			pageTwoLayout
					.setOnClickListener(new HideViewClickListener(this));
		}
	}

	/**
	 * Only stores the notices through NoticeMsgDao, and only when status is non-zero; it adds no
	 * views.
	 */
	final void showNotices(Context context, ArrayList<NoticeMsgBean> noticeList,
						   int status) {
		// 存入或者更新数据库
		if (status != 0) {
			NoticeMsgDao.saveNotices(context, noticeList);
		}
	}

	/**
	 * 添加消息公告。
	 */
	void addNoticeViews(ArrayList<NoticeMsgBean> msgList) {
		// An empty list leaves the notice bar as it was. A non-empty list shows the bar and clears
		// the flipper before refilling it, even when every entry is later filtered out.
		if (msgList.size() != 0) {
			noticeVisible = true;
			View view = findViewById(R.id.gonggao_tongzhi);
			view.setVisibility(View.VISIBLE);
			ViewFlipper flipper = (ViewFlipper) findViewById(R.id.noticebar);
			flipper.removeAllViews();
			int userLoginState = baseApplication.getLoginState();
			for (NoticeMsgBean bean : msgList) {
				String onLineTime = CommonUtils.formatCompactDateTime(bean
						.getONLINETIME());
				String downLineTime = CommonUtils.formatCompactDateTime(bean
						.getDOWNLINETIME());
				String currentTime = CommonUtils.currentDateTime();

				// Notices outside their online/offline window are skipped. For a logged-out user,
				// notices whose NEWS_TYPE is not "1" are skipped.
				if (!CommonUtils.isWithinTimeRange(onLineTime, downLineTime,
						currentTime)) {
					continue;
				} else if (userLoginState == 0
						&& !bean.getNEWS_TYPE().equals("1")) {
					// 未登录时跳过非新闻类型
					continue;
				} else {
					addNoticeView(bean, flipper);
				}
			}

		}
	}

	/**
	 * Builds one row: a label, then a single-line title ellipsized at the end that opens the
	 * message when clicked. TYPE "2" gives a blue "新闻：" label, and any other type gives an orange
	 * "通知：" label. The row goes into the flipper only when SHOW_FLAG is "1", so a notice with flag
	 * "0" builds views that are never shown.
	 */
	private void addNoticeView(NoticeMsgBean bean, ViewFlipper flipper) {
		LinearLayout noticeRow = new LinearLayout(getSelfActivity());
		noticeRow.setOrientation(LinearLayout.HORIZONTAL);
		noticeRow.setBackgroundColor(Color.WHITE);
		noticeRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		TextView newsLabel = new TextView(getSelfActivity());
		newsLabel.setTextColor(Color.parseColor("#FF4D07"));
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = 20;
		llp.gravity = Gravity.CENTER_VERTICAL;
		newsLabel.setLayoutParams(llp);

		TextView newsTitle = new TextView(getSelfActivity());
		newsTitle.setTextColor(Color.parseColor("#000000"));
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		llp2.gravity = Gravity.CENTER_VERTICAL;
		newsTitle.setLayoutParams(llp2);
		if (bean.getTYPE().equals("2")) {
			newsLabel.setTextColor(Color.parseColor("#80b4db"));
			newsLabel.setText("新闻：");
		} else {
			newsLabel.setText("通知：");
		}
		newsTitle.setSingleLine(true);
		newsTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		newsTitle.setText(bean.getTITLE());

		// show and click notice
		String msgId = bean.getID();
		String wapUrl = bean.getWAP_URL();
		String title = bean.getTITLE();
		String isToWA = bean.getIS_TO_WA();
		String onLineTime = bean.getONLINETIME();
		String msgSource = bean.getSOURCE();
		String show_flag = bean.getSHOW_FLAG();
		newsTitle.setOnClickListener(new MessageItemClickListener(this, wapUrl,
				title, msgId, isToWA, onLineTime, msgSource));
		if ("1".equals(show_flag)) {
			noticeRow.addView(newsLabel);
			noticeRow.addView(newsTitle);
			flipper.addView(noticeRow);
		}

	}

	/**
	 * The first call keeps the caller's list as this.menus; later calls clear it and copy the new
	 * entries in, so the first list passed is the one modified. A "换一换" entry with id -1 is always
	 * appended last, so 15 loaded menus become 16.
	 */
	void setMenus(List<Menu> menus) {

		if (this.menus == null) {
			this.menus = menus;
		} else {
			this.menus.clear();
			this.menus.addAll(menus);
		}
		Menu menu = new MenuModel();
		menu.name = "换一换";
		menu.menuIcon = "add_businesses";
		menu.id = -1;
		menu.isNew = "0";
		this.menus.add(menu);
		mergeRemoteMenus();
		return;
	}

	/**
	 * 合并数据并显示
	 */
	private void mergeRemoteMenus() {
		// 更新列表 以及图标
		if (remoteMenus != null) {
			// 替换更新名称和图标
			int updateCount = remoteMenus.size();
			int length = menus.size();
			for (int i = 0; i < updateCount && i < length; i++) {
				Menu menu = menus.get(i);
				String menuName = remoteMenus.get(i).getName();
				if (!"".equals(menuName) && menuName != null) {
					menu.setName(menuName);
				}
				String iconUrl = remoteMenus.get(i).getIconUrl();
				if (!"".equals(iconUrl) && iconUrl != null) {
					menu.setIconUrl(iconUrl);
				}
			}
		}
		setupMenuPager();
	}

	/**
	 * Eight menus per page: 16 menus give ceil(16/8) = 2 pages, 17 give 3. The grid and adapter
	 * maps are replaced on every call, so the pager never shows grids from an earlier build. Icons
	 * are then loaded by a new MenuIconLoader with the value 110 and the handler.
	 */
	private void setupMenuPager() {
		// 每页8个菜单
		int pageCount = (int) Math.ceil(menus.size() / 8.0F);
		gridViews = new HashMap<Integer, GridView>();
		gridAdapters = new HashMap<Integer, MenuGridAdapter>();
		createGridViews(pageCount);
		pagerAdapter = new MenuPagerAdapter(this, gridViews);
		menuPager.setAdapter(pagerAdapter);
		setGridViewHeight(pageCount);
		setupDots(pageCount);
		menuPager.setOnPageChangeListener(new PageIndicatorListener(this,
				pageCount));
		menuPager.setOnTouchListener(new ScrollTouchListener(this));

		menuLoadTask = new MenuIconLoader(this, 110, menus, handler);
		menuLoadTask.execute();
	}

	// 为pageGridView中的GridView添加刷新事件。
	private void initRefreshView(GridView[] myGridViewArray) {
		// Pull-to-refresh is turned off, although RefreshListener stays registered as the header
		// listener.
		refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
		refreshView.setEnablePullTorefresh(false);
		refreshView.setOnHeaderRefreshListener(new RefreshListener(this));
	}

	/**
	 * One 15×15 px dot per page with 5 px side margins. The first dot is blue and the rest gray,
	 * matching page 0.
	 */
	private void setupDots(int pageCount) {
		dotGroup.removeAllViews();
		dotViews = new ImageView[pageCount];
		for (int t = 0; t < pageCount; t++) {
			dotView = new ImageView(getSelfActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			params.setMargins(5, 0, 5, 0);
			dotView.setLayoutParams(params);
			dotViews[t] = dotView;
			if (t == 0) {
				dotViews[t].setImageResource(R.drawable.dot_blue);
			} else {
				dotViews[t].setImageResource(R.drawable.dot_gray);
			}
			dotGroup.addView(dotViews[t]);
		}
	}

	/**
	 * The grid area is always set to 210 dp, converted to pixels by dip2px, whatever the page
	 * count.
	 */
	private void setGridViewHeight(int pageCount) {
		RelativeLayout.LayoutParams reLayoutParams = (RelativeLayout.LayoutParams) gridViewLayout
				.getLayoutParams();
		reLayoutParams.height = dip2px(this,
				210);

		gridViewLayout.setLayoutParams(reLayoutParams);
	}

	private void createGridViews(int pageCount) {

		// The view array always has at least two slots, so index 1 can be read even with one page;
		// with pageCount 1 its length is 2 and slot 1 stays null. Each adapter gets the whole
		// menus list plus its page index and the window width.
		gridViewArray = new GridView[Math.max(2, pageCount)];
		if (gridAdapterArray.length < pageCount) {
			gridAdapterArray = Arrays.copyOf(gridAdapterArray, pageCount);
		}
		for (int i = 0; i < pageCount; i++) {
			gridViewArray[i] = new GridView(this);
			gridViewArray[i] = new GridView(this);
			gridViewArray[i].clearAnimation();
			gridAdapterArray[i] = new MenuGridAdapter(this, menus,
					gridViewArray[i], i, getWindowWidth());
			gridViewArray[i].setAdapter(gridAdapterArray[i]);
			gridViewArray[i].setNumColumns(4);
			gridViewArray[i].setColumnWidth(30);
			gridViewArray[i].setSelector(new ColorDrawable(Color.TRANSPARENT));
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			param.setMargins(10, 10, 10, 10);
			gridViewArray[i].setLayoutParams(param);
			gridViewArray[i].setOnItemClickListener(new MenuItemClickListener(
					this, i));
			// 添加长按监听
			gridViewArray[i]
					.setOnItemLongClickListener(new MenuItemLongClickListener(
							this));
			if (useLayoutAnimation) {
				gridViewArray[i]
						.setLayoutAnimation(createLayoutAnimation());
				gridViewArray[i]
						.setLayoutAnimationListener(animationListener);
			}
			// Both maps are keyed by page index; MenuPagerAdapter is built from gridViews.
			gridViews.put(i, gridViewArray[i]);
			gridAdapters.put(i, gridAdapterArray[i]);
		}
		// Edit mode needs adapters in both slots 0 and 1; a one-page build on a fresh array leaves
		// slot 1 null and skips it.
		if (baseApplication.getLoginState() != 0 && gridAdapterArray[0] != null && gridAdapterArray[1] != null) {
			gridAdapterArray[0].setEditMode(true);
			gridAdapterArray[1].setEditMode(true);
		}
	}

	/**
	 * 加载九宫格菜单。
	 */
	private List<Menu> loadMenus() {
		// Reads the app version code and loads the menu list for it from R.raw.menu_data through
		// MenuUtils.
		List<Menu> menus = null;
		versionHelper = new VersionHelper();
		versionCode = versionHelper.getVersionCode(getSelfActivity());
		menus = MenuUtils.loadMenus(getSelfActivity(), versionCode,
				R.raw.menu_data);
		return menus;
	}

	/**
	 * 初始化控件。
	 */
	private void initViews() {

		// createMenuDialog also assigns the static mainDialog itself. Any exception is only
		// printed, so the rest of the view setup still runs. noticeVisible is still false here
		// during onCreate.
		try {
			mainDialog = createMenuDialog(getSelfActivity(), noticeVisible);
		} catch (Exception e) {
			e.printStackTrace();
		}
		flowView = LayoutInflater.from(this).inflate(R.layout.flow1, null);
		flowController = new FlowDashboardView();
		flowController.initViews(flowView);
		pageViews = new ArrayList<View>();
		DebugLog.debug(logTag, "initViews:" + userPhone + "---" + loginState);
		// The flow page is put first in the banner pager only for a logged-in user with a phone
		// number.
		if (!ParseUtils.isEmpty(userPhone) && loginState != 0) {// 该界面为登录后才显示的数据
			pageViews.add(0, flowView);
		}
		pushMessageLayout = (RelativeLayout) findViewById(R.id.rl_push_message);
		promptText = (TextView) findViewById(R.id.prompt);
		gridViewLayout = (RelativeLayout) findViewById(R.id.gridviewlay);
		welcomeLayout = (RelativeLayout) findViewById(R.id.welcome_layout);
		welcomeLayout.setOnClickListener(clickListener);
		welcomeText = (TextView) findViewById(R.id.welecome_text);
		schoolLogo = (ImageView) findViewById(R.id.img_main_fragment_title_school_logo);
		bannerPager = (BannerViewPager) findViewById(R.id.mygallery);
		menuPager = (ViewPager) findViewById(R.id.gongge_viewPager);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		pointGroup = (ViewGroup) findViewById(R.id.viewGroup);
		dotGroup = (LinearLayout) findViewById(R.id.gongge_viewGroup);
		oneLayout = (LinearLayout) findViewById(R.id.one_layout);
		oneImage = (ImageView) findViewById(R.id.one);

		oneLayout.setOnClickListener(clickListener);
		twoLayout = (LinearLayout) findViewById(R.id.two_layout);
		twoImage = (ImageView) findViewById(R.id.two);

		twoLayout.setOnClickListener(clickListener);
		threeLayout = (LinearLayout) findViewById(R.id.three_layout);
		threeImage = (ImageView) findViewById(R.id.three);

		threeLayout.setOnClickListener(clickListener);
		// Indexes 0 to 2 follow the three promotion slots that showAdImages fills by POSITION "1"
		// to "3".
		floorImages = new ImageView[3];
		floorImages[0] = oneImage;
		floorImages[1] = twoImage;
		floorImages[2] = threeImage;
		floorList = (ListView) findViewById(R.id.floor_listView);
		messageImage = (ImageView) findViewById(R.id.message_image);
		pageAdapter = new BannerPagerAdapter(pageViews);
		bannerPager.setAdapter(pageAdapter);
		// Keeps up to 20 pages on each side alive, so loaded banner images are not dropped while
		// paging.
		bannerPager.setOffscreenPageLimit(20);
		initRefreshView(gridViewArray);
		pushMessageLayout.setOnClickListener(new ShowMenuClickListener(this));
	}

	/**
	 * 非移动号码打开4G页面，否则带上流量信息打开手机生活页面。
	 */
	final void openDataService() {
		// A number that fails the China Mobile check opens the 4G web page. Otherwise each
		// non-blank figure in flowBean is parsed with parseFloatSafe and added under its key. The
		// unlimited fields are passed as strings, and a null flowBean sends an intent with no
		// extras.
		String cuPhone = baseApplication.getUserMessage(getSelfActivity())
				.getUserPhoneNumber();
		if (!AppUtil.isChinaMobilePhone(cuPhone)) {
			Intent intent = new Intent(getSelfActivity(), MyWebView.class);
			intent.putExtra("url", AppConfig2.fourGPageUrl);
			intent.putExtra(
					"title",
					getSelfActivity().getResources().getString(
							R.string.wap_4g_title));
			startActivity(intent);
			getSelfActivity().overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
		} else {
			Intent intent = new Intent();
			if (flowBean != null) {
				if (!CommonUtils.isBlank(flowBean.getTotal()))
					intent.putExtra("total",
							CommonUtils.parseFloatSafe(flowBean.getTotal()));
				if (!CommonUtils.isBlank(flowBean.getTwoNet()))
					intent.putExtra("TwoNet",
							CommonUtils.parseFloatSafe(flowBean.getTwoNet()));
				if (!CommonUtils.isBlank(flowBean.getThreeNet()))
					intent.putExtra("ThreeNet",
							CommonUtils.parseFloatSafe(flowBean.getThreeNet()));
				if (!CommonUtils.isBlank(flowBean.getFourNet()))
					intent.putExtra("FourNet",
							CommonUtils.parseFloatSafe(flowBean.getFourNet()));
				if (!CommonUtils.isBlank(flowBean.getUsed()))
					intent.putExtra("uesd",
							CommonUtils.parseFloatSafe(flowBean.getUsed()));
				if (!CommonUtils.isBlank(flowBean.getIsUnlimit()))
					intent.putExtra("IsUnlimit", flowBean.getIsUnlimit());
				if (!CommonUtils.isBlank(flowBean.getUnlimit_used()))
					intent.putExtra("Unlimit_used", flowBean.getUnlimit_used());
			}
			startActivityForIntent(MobileLifeActivity.class, intent);
		}

	}

	/**
	 * 显示广告图片。
	 */
	void showAdImages(ArrayList<YingXiaoAdbean> ads) {

		// All three slots are reset to the placeholder first, so a slot with no matching ad keeps
		// showing it.
		oneImage.setImageResource(R.drawable.icon_app_downloading);
		twoImage.setImageResource(R.drawable.icon_app_downloading);
		threeImage.setImageResource(R.drawable.icon_app_downloading);

		// Only the first three entries are read, and each is placed by its POSITION value rather
		// than by list index. An entry with position "3" at index 0 fills the third image, and
		// positions other than "1" to "3" are ignored.
		for (int t = 0; t < ads.size() && t < 3; t++) {
			YingXiaoAdbean ad = ads.get(t);
			String position = ad.getPOSITION();

			if ("1".equals(position) && null != position) {
				BitmapHelper2.getIconBitmapUtils(getSelfActivity())
						.display(oneImage, ad.getAD_PIC());
			}
			if ("2".equals(position) && null != position) {
				BitmapHelper2.getIconBitmapUtils(getSelfActivity())
						.display(twoImage, ad.getAD_PIC());
			}
			if ("3".equals(position) && null != position) {
				BitmapHelper2.getIconBitmapUtils(getSelfActivity())
						.display(threeImage, ad.getAD_PIC());
			}
		}
	}

	/**
	 * 显示Banner轮播图片。
	 */
	void showBanners(ArrayList<AdvertiseBean> banners) {

		// Rebuilds the pager from scratch on every call: a new page list and adapter, the flow
		// page first when logged in, then one page per banner. Logged in with 3 banners gives 4
		// pages and 4 indicator points, with the first one white.
		int pagerSize = banners == null ? 0 : banners.size();
		inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		pageAdapter = new BannerPagerAdapter(pageViews);
		bannerPager.setAdapter(pageAdapter);
		if (null != pointGroup)
			pointGroup.removeAllViews();
		if (pageViews != null)
			pageViews.clear();// 清空之前的图片

		if (!pageViews.contains(flowView) && loginState != 0) {
			pageViews.add(0, flowView);
		}
		for (int t = 0; t < pagerSize; t++) {
			View view = inflater.inflate(R.layout.home_main_push_gallery_item,
					null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.push_image);
			AdvertiseBean bean = banners.get(t);
			BitmapHelper2.getIconBitmapUtils(getSelfActivity())
					.display(imageView, bean.getBANNER_PIC());
			pageViews.add(view);
		}

		int size = pageViews == null ? 0 : pageViews.size();

		ImageView[] buttonViews = new ImageView[size];

		for (int t = 0; t < size; t++) {

			buttonViews[t] = new ImageView(getSelfActivity());
			buttonViews[t].setLayoutParams(new ViewGroup.LayoutParams(20, 10));
			buttonViews[t].setPadding(10, 0, 0, 0);

			pointGroup.addView(buttonViews[t]);
			if (t == 0) {
				buttonViews[t].setImageResource(R.drawable.white_point);
			} else {
				buttonViews[t].setImageResource(R.drawable.grey_point);
			}
		}
		pageAdapter.notifyDataSetChanged();

		bannerPager.setCurrentItem(0);
		// Auto-scroll starts only with more than one page and no timer running; a lone page never
		// scrolls.
		if (pageViews != null && pageViews.size() > 1 && bannerTimer == null) {
			startBannerTimer();
		}
		bannerPager.setOnHelpClickListener(new HelpBannerListener2(this));
		// The page-change listener gets the page count including the flow page, together with the
		// indicator views built above.
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this,
				size, buttonViews));
		bannerPager.setOnSingleTouchListener(new BannerItemClickListener(this,
				banners, size));

	}

	/**
	 * 显示楼层。
	 */
	void showFloors(List<MainFloorData> floorList) {
		MainFloorAdapter adapter = new MainFloorAdapter(getSelfActivity(),
				floorList);
		this.floorList.setAdapter(adapter);
		ListViewHelper.setListViewHeight(this.floorList);
	}

	/**
	 * A TimerTask can be scheduled only once, and a cancelled Timer rejects new tasks.
	 * stopBannerTimer nulls both, so each restart builds a fresh pair.
	 */
	private void startBannerTimer() {

		if (bannerTimer == null) {
			bannerTimer = new Timer();
		}
		if (bannerTask == null) {
			bannerTask = new BannerAutoScrollTask(this);
		}
		if (bannerTimer != null && bannerTask != null) {
			bannerTimer.schedule(bannerTask, refreshInterval, refreshInterval);
		}

	}

	/**
	 * Cancels both and clears the references, so a later startBannerTimer or showBanners creates
	 * new ones instead of reusing cancelled objects.
	 */
	private void stopBannerTimer() {
		if (null != bannerTimer) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
		if (null != bannerTask) {
			bannerTask.cancel();
			bannerTask = null;
		}

	}

	/**
	 * 打开图片对应网页。
	 */
	void openBanner(AdvertiseBean banner) {
		// SHARE_FLAG "1" enables sharing, and any other value, null included, disables it. Nothing
		// opens unless both URL and title are non-null.
		String url = banner.getBANNER_URL();
		String title = banner.getBANNER_TITLE();
		int adId = banner.getID();
		boolean isShare;
		String shareFlag = banner.getSHARE_FLAG();
		if ("1".equals(shareFlag)) {
			isShare = true;
		} else {
			isShare = false;
		}
		if (url != null && title != null) {
			DebugLog.debug(logTag, "isShare:" + isShare);
			AppUtil.openWebView(getSelfActivity(), url, title, false, isShare,
					Integer.valueOf(adId));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	/**
	 * 打开营销广告对应网页
	 * 
	 * @param ad
	 */
	void openAd(YingXiaoAdbean ad) {
		// Same flow as openBanner, but the URL, the ad name used as the title, the id and the
		// share flag come from the promotion ad.
		String url = ad.getAD_URL();
		String title = ad.getAD_NAME();
		int adId = ad.getID();
		boolean isShare;
		String shareFlag = ad.getSHARE_FLAG();
		if ("1".equals(shareFlag)) {
			isShare = true;
		} else {
			isShare = false;
		}
		if (url != null && title != null) {
			DebugLog.debug(logTag, "isShare:" + isShare);
			AppUtil.openWebView(getSelfActivity(), url, title, false, isShare,
					Integer.valueOf(adId));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopBannerTimer();
		StatisticLogger.flushStatistics(getSelfActivity());
		if (homeReceiver != null) {
			unregisterReceiver(homeReceiver);
		}
		if (mainDialog != null) {
			mainDialog.dismiss();
			mainDialog = null;
		}
		if (backPressed) {
			stopServices();
		}
	}

	/**
	 * 程序退出时停止所有服务
	 */
	private void stopServices() {
		// Each service is stopped by its action string, restricted to this package. The
		// notification cancelled is the one with id -1.
		Intent intent = new Intent("com.jalnenor.service.into.service").setPackage(getPackageName());
		stopService(intent);
		ShareSDK.stopSDK(this);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(-1);

		intent = new Intent("download.service.action").setPackage(getPackageName());
		stopService(intent);

		// 停止定位服务
		intent = new Intent("location.service.action").setPackage(getPackageName());
		stopService(intent);

		// 停止升级服务
		intent = new Intent("update.service.action").setPackage(getPackageName());
		stopService(intent);
		intent = new Intent("com.jalnenor.service.MessageService").setPackage(getPackageName());
		stopService(intent);
	}

	/**
	 * The stored isOpen value decides whether push is needed. When it is absent, true is stored
	 * and used, so push is on by default. A stored value is cast to Boolean.
	 */
	private void startPush(String userPhone) {
		int screenWidth = AppInfo.getScreenWidth(this);
		int screenHeight = AppInfo.getScreenHeight(this);

		pushHelper = new PushServiceHelper(this.getApplication(), screenWidth,
				screenHeight, userPhone, AppConfig2.emptyString, AppConfig2.pageSize,
                R.drawable.app_icon, null);
		Object isStartPush = SaveUtils.getShareValue(this, "isOpen");
		boolean isStartFlag = true;// 默认开启推送
		if (isStartPush != null) {
			// 用户操作设置是否开启
			isStartFlag = (Boolean) isStartPush;
		} else {
			// 默认开启
			SaveUtils.putShareValue(this, "isOpen", true);
			isStartFlag = true;
		}
		pushHelper.setIsNeedPush(isStartFlag);
		pushHelper.bindService();

	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when initViews
	 * attaches it to the welcome layout and the three promotion layouts.
	 */
	private View.OnClickListener clickListener = new AdClickListener(this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isRemove = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			isRemove = false;
		} else {
			isRemove = super.dispatchKeyEvent(event);
		}
		return isRemove;
	}

	/**
	 * The first press sets the static flag, shows the prompt and posts ResetFlagTask2 on the
	 * handler for 2000 ms later. A press while the flag is still set calls exitApp.
	 */
	private void handleBackPress() {
		if (!backPressed) {
			backPressed = true;
			showToast("再按一次退出程序");
			handler.postDelayed(new ResetFlagTask2(this), 2000);
		} else {
			ActivityManager.getInstance().exitApp();
		}
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 11 reloads the menus and rebuilds the pager through setMenus. Code 10 does
		// the same, builds the grids and pager again, and recolors the existing dots so that page
		// 0 is blue.
		if (resultCode == 11) {
			this.setMenus(loadMenus());
		}
		if (resultCode == 10) {
			this.setMenus(loadMenus());
			int pageCount = (int) Math.ceil(menus.size() / 8.0F);
			gridViews = new HashMap<Integer, GridView>();
			gridAdapters = new HashMap<Integer, MenuGridAdapter>();
			createGridViews(pageCount);
			pagerAdapter = new MenuPagerAdapter(this, gridViews);
			menuPager.setAdapter(pagerAdapter);
			for (int t = 0; t < pageCount; t++) {
				if (t == 0) {
					dotViews[t].setImageResource(R.drawable.dot_blue);
				} else {
					dotViews[t].setImageResource(R.drawable.dot_gray);
				}
			}
		}
	}

	private LayoutAnimationController createLayoutAnimation() {
		// Each grid child grows to 1.2× about its center for 500 ms, then shrinks by 0.82 starting
		// at 500 ms, ending near 1.2 × 0.82 ≈ 0.98 of its size. The controller delays each child
		// by 1.4 times the animation duration, in normal order.
		ScaleAnimation scale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setDuration(500);
		scale.setInterpolator(new AccelerateInterpolator());
		AnimationSet scaleAnimation = new AnimationSet(true);
		scaleAnimation.addAnimation(scale);
		ScaleAnimation scale2 = new ScaleAnimation(1.0f, 0.82f, 1.0f, 0.82f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale2.setDuration(500);
		scale2.setInterpolator(new AccelerateInterpolator());
		scale2.setStartOffset(500);
		scaleAnimation.addAnimation(scale2);
		LayoutAnimationController controller = new LayoutAnimationController(
				scaleAnimation, 1.4f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	/**
	 * 创建设置菜单
	 * 
	 * @param context
	 * @param messageVisible
	 *            消息图标是否显示
	 * @return 设置对话框
	 */

	private Dialog createMenuDialog(final Context context,
			boolean messageVisible) {
		// Assigns the static mainDialog as well as returning it. The window is pinned to the top
		// and offset by 122 dp horizontally and 35 dp down, converted with dip2px. The message dot
		// is shown only when messageVisible is true, and the three menu entries each get their own
		// listener.
		View dialogView = (LayoutInflater.from(context)).inflate(
				R.layout.myset_dialog, null);
		mainDialog = new Dialog(context, R.style.mysetDialog);
		ViewGroup.LayoutParams dialogParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mainDialog.setContentView(dialogView, dialogParams);

		Window dialogWindow = mainDialog.getWindow();
		dialogWindow.setGravity(Gravity.TOP);
		final WindowManager.LayoutParams lp = mainDialog.getWindow()
				.getAttributes();
		lp.x = dip2px(context, 122);// 新位置X坐标
		lp.y = dip2px(context, 35);// 新位置Y坐标
		dialogWindow.setAttributes(lp);

		final BaseApplication baseApplication = (BaseApplication) context
				.getApplicationContext();
		if (messageVisible) {
			mainDialog.findViewById(R.id.message_image2).setVisibility(
					View.VISIBLE);
		}
		mainDialog.findViewById(R.id.menu_mine).setOnClickListener(
				new MineMenuClickListener(this, baseApplication, context));
		mainDialog.findViewById(R.id.menu_message).setOnClickListener(
				new MessageClickListener(this, baseApplication, context));
		mainDialog.findViewById(R.id.menu_settings).setOnClickListener(
				new SettingsClickListener(this, context));
		return mainDialog;
	}

	/**
	 * Does nothing when no dialog exists, for instance if createMenuDialog failed in initViews.
	 */
	private void setMessageDotVisible(boolean visible) {
		if (mainDialog != null) {
			if (visible) {
				mainDialog.findViewById(R.id.message_image2).setVisibility(
						View.VISIBLE);
			} else {
				mainDialog.findViewById(R.id.message_image2).setVisibility(
						View.GONE);
			}
		}
	}

	/**
	 * 教务信息与当前用户一致时打开课程表，否则重新请求教务信息。
	 */
	final void openCurriculum() {
		// The stored edu_infor value is read as "uid,schoolId": a stored "u1,s9" opens the
		// timetable only when the current user's uid is "u1" and school id is "s9". A mismatch, or
		// an empty or missing value, requests the teaching information again through the handler.
		String userId = baseApplication.getUserMessage(getSelfActivity())
				.getUid();
		String schoolId = baseApplication.getUserMessage(getSelfActivity())
				.getSchoolID();
		String table_name = "edu_infor";
		String userInfor = PreferenceHelper.getString3(getSelfActivity(),
				table_name);
		DebugLog.info(logTag, userInfor);
		if ("".equals(userInfor) || null == userInfor) {
			MainDataLoader.loadEduInfo(getSelfActivity(), userId,
					handler);
		} else {
			String storedUid = userInfor.split(",")[0];
			String storedSchoolId = userInfor.split(",")[1];
			if (storedUid.equals(userId) && storedSchoolId.equals(schoolId)) {
				startActivityForNoIntent(CurriculumHomeActivity.class);
			} else {
				MainDataLoader.loadEduInfo(getSelfActivity(), userId,
						handler);
			}
		}
	}
}
