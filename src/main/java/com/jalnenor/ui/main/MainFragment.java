/*
 * Builds and drives the home tab: a banner pager, optionally headed by a flow dashboard view, a
 * paged grid of menus, three promotion image slots, a flipping notice bar, a floor list and a
 * settings dialog shown from the top of the window. onCreateView inflates the layout only once,
 * reads the login state and phone number, and starts MainDataLoader and HotSellRequest requests
 * with the shared handler or callbacks; the package-private show and load methods here then render
 * the data they are given. Login state saved in onStop is compared in onResume to decide whether
 * everything is fetched again. Menus go through setMenus, refreshMenuNames, a login-based filter
 * and setupGridPager, which splits them into pages of eight. The banner auto-scroll timer is
 * started from showBanners and stopped in onPause and onDestroy.
 */
package com.jalnenor.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.hotsell.bean.FavorableInfo;
import com.jalnenor.ui.hotsell.cache.HotSellCache;
import com.jalnenor.ui.hotsell.req.HotSellRequest;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.ui.main.dashboard.FlowDashboardView;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.ui.main.dashboard.VersionHelper;
import com.jalnenor.ui.main.request.MainDataLoader;
import com.jalnenor.ui.main.view.BannerViewPager;
import com.jalnenor.ui.businesscustom.menu.MenuUtils;
import com.jalnenor.ui.rechanger.MobileLifeActivity;
import com.jalnenor.ui.school.adapter.BannerPagerAdapter;
import com.jalnenor.ui.school.view.PullToRefreshView;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.AppConfig2;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ListViewHelper;
import com.jalnenor.util.MenuIconLoader;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainFragment extends BaseFragment {

	private List<Menu> menus;// 宫格菜单列表集合

	private VersionHelper versionHelper;
    /**
     * One GridView per menu page; createGridViews replaces the whole array each time the grid is
     * rebuilt.
     */
    private GridView[] gridViewArray;// 宫格视图对象数组
	/**
	 * Keyed by page index from 0, and handed to MenuPagerAdapter as the pager's page source;
	 * recreated together with gridAdapters on every rebuild.
	 */
	private Map<Integer, GridView> gridViews;// 宫格视图数组，用来做viewpager数据源
	private Map<Integer, MenuGridAdapter> gridAdapters;// 宫格视图adapter数组，用来做viewpager数据源
	private MenuPagerAdapter gridPagerAdapter;// 宫格视图的数据适配器
	private LayoutInflater inflater;

	private ImageView pageDot;// 宫格导航点
	ImageView[] pageDots;// 宫格小圆点数组

	private TextView welcomeText;// 用户昵称
	private ImageView schoolLogo;// 学校logo

	BannerViewPager banner;// 公告栏视图
	ArrayList<View> bannerViews;// 页面视图集合
	private BannerPagerAdapter bannerAdapter;// 页面数据适配器
	private ViewGroup bannerDotGroup;// 页面导航点

	/**
	 * Inflated only once; later onCreateView calls return this same view, so every field found
	 * inside it stays valid for the fragment's life.
	 */
	View rootView;

    private ImageView messageImage;// 未读消息标记
	private ImageView mineMessageImage;// 未读消息标记
	private ImageView pushMineMessageImage;// 推未读消息标记

	private LinearLayout adLayout1, adLayout2, adLayout3;// 销销广告布局
    private ImageView adImage1, adImage2, adImage3;// 销销广告图片
    ImageView[] bannerDots;// 销销广告图片数组
    UserMessage userMessage;// 用户信息对象

	private RelativeLayout welcomeLayout;// 欢迎布局
	String userPhone;// 用户手机号
	int loginState;// 用户登录状态

	private RelativeLayout pushMessageLayout;// 消息通知布局
    private RelativeLayout mineMessageLayout;// 我的消息布局
	private RelativeLayout gridViewLayout;// 宫格视图的布局
    private SharedPreferences mainPrefs;// 喜好配置文件对象
	private boolean isFirstLaunch;// 是否首次启动
    private SharedPreferences noticePrefs;// 通知配置文件对象
	private ListView floorListView;// 流量扎楼列表视图

	private Timer bannerTimer;// 轮播定时器
	private TimerTask bannerTimerTask;// 轮播任务

	ViewPager gongGeViewPager; // 宫格视图
	PullToRefreshView refreshView;// 下拉刷新视图

	/**
	 * Set to true at the end of the first onResume; until then this is the first display after
	 * creation.
	 */
	private boolean hasResumed = false;// 页面是否执行过onResume方法

	String logTag = "MainActivity";
	DecimalFormat priceFormat = new DecimalFormat("##0.00");
	static Dialog settingsDialog; // 设置
	/**
	 * Used both as the first delay and as the repeat period of the auto-scroll task, so the first
	 * scroll happens 15 seconds after the timer starts.
	 */
	private long bannerIntervalMs = 15 * 1000;
	// 已安装的版本号
	private int versionCode = 1;

    /**
     * Filled by page index in createGridViews, so at most 10 pages (80 menus at 8 per page) have a
     * slot; onResume only reaches slots 0 and 1.
     */
    public MenuGridAdapter[] gridPageAdapters = new MenuGridAdapter[10];// 宫格菜单数据适配器数组
	private boolean hasNotice = false;// 是否有通知公告
	/** 是否执行动画 */
	public static boolean sAnimateGrids = false;
	/** 是否刷新 */
	private static boolean sRefreshing = false;
	/**
	 * Starts at -1 and is copied from loginState in onStop, so onResume can detect a login or
	 * logout that happened while the page was hidden.
	 */
	private int lastLoginState = -1;// 最后一次登陆状态
	private int currentLoginState = -1;// 当前登陆状态
	List<Menu> apiMenus = new ArrayList<Menu>();// 宫格菜单数据
	List<Menu> localMenus = new ArrayList<Menu>();//本地菜单数据

	int notReadCount;
	int notReadCountLogged;// 登陆状态的通知公告未读条数
	ArrayList<AdvertiseBean> banners;// 教务公告列表
	ArrayList<YingXiaoAdbean> promotionAds;// 销销广告列表
	ArrayList<FavorableInfo> favorableList = new ArrayList<FavorableInfo>();
	FlowDashboardView flowHolder;
	FloWBean flowData;
	View flowView;

    /**
     * Passed unchanged to HotSellCache.saveMonthData when the unread count is recomputed in
     * saveNotReadCount.
     */
    HashMap<String, Object> requestParamsMap = new HashMap<String, Object>();
	private HotSellCache favorableCounter;
	private Activity hostActivity;// 当前activity引用


	/**
	 * Passed to every MainDataLoader request and to MenuIconLoader so that their results can be
	 * delivered back to this fragment.
	 */
	Handler handler = new HallDetailCallback(this);//消息分发处理器

	private Animation.AnimationListener layoutAnimationListener = new AnimationStateListener(
			this);//动画监听器
	private View.OnClickListener clickListener = new HomeClickListener(this);
    private MenuIconLoader menuLoader;//图标加载器

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        // The host must be a MainTabActivity or this cast throws; the stored reference is what
        // getSelfActivity returns to every other method.
        MainTabActivity tabActivity = (MainTabActivity) activity;
        hostActivity = tabActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// The layout is built and data loaded only on the first call; later calls skip
			// straight to detaching the cached view.
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.main_fragment_page, null);
				HotSellCache hotSellCache = new HotSellCache(getSelfActivity());
				// Cached hot-sell data is cleared once per fragment instance, before any new
				// favorable data is requested.
				hotSellCache.clear();
				loadUserInfo();// 加载用户信息
				initViews(rootView);
				noticePrefs = getSelfActivity().getSharedPreferences("isNotice_delete", Context.MODE_PRIVATE);
				// The default is true, so when the preference was never written both unread
				// markers start hidden.
				if (noticePrefs.getBoolean("deleteAllNotice", true)) {
					messageImage.setVisibility(View.GONE);
					setMessageBadge(false);
				}
				AppUtil.initCityCodes();
				refreshUserHeader();// 刷新欢迎文字和学校logo
				loadAllData();// 加载全部数据
			}
			// The cached root may still belong to an earlier container; it is removed from it so
			// the inflater's caller can attach it again without an "already has a parent" error.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	/** 初始化界面视图 */
	private void initViews(View view) {
		try {
			// Always runs before showNoticeBar can be called, since that method needs rootView, so
			// hasNotice is still false here and the dialog's badge starts hidden.
			settingsDialog = createSettingsDialog(getSelfActivity(), hasNotice);
		} catch (Exception e) {
			e.printStackTrace();
		}
		flowView = LayoutInflater.from(getSelfActivity()).inflate(R.layout.flow1, null);
		flowHolder = new FlowDashboardView();
		flowHolder.initViews(flowView);
		bannerViews = new ArrayList<View>();
		DebugLog.debug(logTag, "initViews:" + userPhone + "---" + loginState);
		// The flow dashboard page goes in front of the banners only for a logged-in user whose
		// phone number is known.
		if(!ParseUtils.isEmpty(userPhone) && loginState != 0){
			bannerViews.add(0, flowView);
		}
		pushMessageLayout = (RelativeLayout) view.findViewById(R.id.rl_push_message);
		mineMessageLayout = (RelativeLayout) view.findViewById(R.id.rl_mine_message);
        promptText = (TextView) view.findViewById(R.id.prompt);
		gridViewLayout = (RelativeLayout) view.findViewById(R.id.gridviewlay);
		welcomeLayout = (RelativeLayout) view.findViewById(R.id.welcome_layout);
		welcomeLayout.setOnClickListener(clickListener);
		welcomeText = (TextView) view.findViewById(R.id.welecome_text);
		schoolLogo = (ImageView) view.findViewById(R.id.img_main_fragment_title_school_logo);
		banner = (BannerViewPager) view.findViewById(R.id.mygallery);
		gongGeViewPager = (ViewPager) view.findViewById(R.id.gongge_viewPager);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getSelfActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		bannerDotGroup = (ViewGroup) view.findViewById(R.id.viewGroup);
		gongGeDotGroup = (LinearLayout) view.findViewById(R.id.gongge_viewGroup);
		adLayout1 = (LinearLayout) view.findViewById(R.id.one_layout);
		adImage1 = (ImageView) view.findViewById(R.id.one);
		adLayout1.setOnClickListener(clickListener);
		adLayout2 = (LinearLayout) view.findViewById(R.id.two_layout);
		adImage2 = (ImageView) view.findViewById(R.id.two);
		adLayout2.setOnClickListener(clickListener);
		adLayout3 = (LinearLayout) view.findViewById(R.id.three_layout);
		adImage3 = (ImageView) view.findViewById(R.id.three);
		adLayout3.setOnClickListener(clickListener);
		// Groups the three promotion images in slot order 1, 2, 3.
		bannerDots = new ImageView[3];
		bannerDots[0] = adImage1;
		bannerDots[1] = adImage2;
		bannerDots[2] = adImage3;

		floorListView = (ListView) view.findViewById(R.id.floor_listView);
		messageImage = (ImageView) view.findViewById(R.id.message_image);
		mineMessageImage = (ImageView) view.findViewById(R.id.my_message_image);
		pushMineMessageImage = (ImageView) view.findViewById(R.id.push_my_message_img);
		bannerAdapter = new BannerPagerAdapter(bannerViews);

		// 滚动栏（教务公告）
		banner.setAdapter(bannerAdapter);
		// Keeps up to 20 pages on each side of the current one attached, so a banner list of up to
		// 21 pages is never destroyed and rebuilt while swiping.
		banner.setOffscreenPageLimit(20);
		// 初始化reFreshView
		initRefresh(gridViewArray);

    /** 消息通知 */
		mineMessageLayout.setOnClickListener(new MessageIconClickListener(this));
		pushMessageLayout.setOnClickListener(new PopupShowClickListener(this));
	}

    private TextView promptText;

	/** 如果当前的Activity(MainActivity)不在前台,Activity执行 */
	@Override
	public void onStop() {
		super.onStop();
		// Records the state at hide time; onResume compares it with a fresh read to spot a change.
		lastLoginState = loginState;
	
	}

	/** 如果跳转到当前Activity(MainActivity)或者Activity从不可见重新变为可见执行 */
	@Override
	public void onResume() {
		try {

			loadUserInfo();// 加载用户信息
            currentLoginState = loginState;
			// Reloads when the login state differs from the one saved in onStop, or while
			// LoginActivity reports a login in progress; because lastLoginState starts at -1, the
			// first resume reloads for any state other than -1.
			if (lastLoginState != currentLoginState || LoginActivity.loggingIn) {
                DebugLog.info("tag2", "777777777777");
                loadAllData();
			}
			DebugLog.info(logTag, "onresume().......");
			if (hasResumed && bannerViews.contains(flowView)){
			} 
			
			hasResumed = true;
			DebugLog.debug(logTag, "onResume:" + userPhone + "---" + loginState);
			refreshUserHeader();// 刷新欢迎文字和学校logo
			// Rebuilds the banner pages on every resume; this also restarts the auto-scroll,
			// because onPause cancels the timer and clears it.
			if (banners != null) {// 显示公告栏（教务）
				showBanners(banners);
			}
			// Flow usage is fetched only on the same reload condition, and only for a logged-in
			// user whose number passes the China Mobile check.
			if ((lastLoginState != currentLoginState || LoginActivity.loggingIn) && userPhone != null // 加载流量扎楼信息
					&& AppUtil.isChinaMobilePhone(userPhone) && loginState != 0) {
                MainDataLoader.loadFlow(getSelfActivity(), application, handler);
			}
			if (loginState != 0) {
				// 登录状态下，才显示删除的红色按钮
				if (gridPageAdapters[0] != null && gridPageAdapters[1] != null) {
				    gridPageAdapters[0].setEditMode(true);
				    gridPageAdapters[0].notifyDataSetChanged();
					gridPageAdapters[1].setEditMode(true);
					gridPageAdapters[1].notifyDataSetChanged();
				}
			}
			// Cleared after both reload checks have read it, so a finished login triggers one
			// reload only.
			LoginActivity.loggingIn = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
		DebugLog.info("==MainActivityGroup Tag", "onResume...");
	}

	@Override
	public void onPause() {
		// Stops auto-scrolling while the page is not visible; showBanners starts it again on
		// resume.
		stopBannerTimer();
		super.onPause();
	}

	/** 保存通知公告 */
	final void saveNotReadCount() {
		// On the first launch the flag is written false and the stored count comes from
		// notReadCount or notReadCountLogged depending on login state; on later launches it is
		// recomputed from the hot-sell cache after saving the month data.
		if (isFirstLaunch) {
            mainPrefs.edit().putBoolean("home_first", false).commit();
			if (application.getVersionCode() == 0) {
				DebugLog.info(logTag, "----未登录----" + notReadCount);
				PreferenceHelper.saveValue(getSelfActivity(), "NotReadCount", notReadCount);
			} else {
				DebugLog.info(logTag, "----已登录----" + notReadCountLogged);
				PreferenceHelper.saveValue(getSelfActivity(), "NotReadCount", notReadCountLogged);
			}
		} else {
				if (favorableCounter == null) {
					favorableCounter = new HotSellCache(getSelfActivity());
				}
				favorableCounter.saveMonthData(requestParamsMap);
				int unreadCount = favorableCounter.countUnread();
				PreferenceHelper.saveValue(getSelfActivity(), "NotReadCount", unreadCount);
		}
	}

	/** 加载全部数据 */
	final void loadAllData() {
		// Each loader runs on its own; the ones given the handler report back through it, so
		// results can arrive in any order.
		MainDataLoader.loadNormalComment(getSelfActivity(), application);
        MainDataLoader.loadBanners(getSelfActivity(), handler);
        MainDataLoader.loadHomeProms(getSelfActivity(), handler);
		MainDataLoader.loadFlowList(getSelfActivity(), handler);
		MainDataLoader.loadMessages(getSelfActivity(), loginState, mineMessageImage, settingsDialog, handler);
        MainDataLoader.loadMenus(getSelfActivity(), loginState, handler, R.raw.menu_data);
        MainDataLoader.loadSpecialMenus(getSelfActivity(), loginState, handler);
		loadFavorable();	// 加载销销广告
	}

	/** 从软件缓存对象中加载用户基本信息 */
	private void loadUserInfo() {
		// Preferences and user data are read again on every call, so onResume sees a login or
		// logout made on another screen.
		mainPrefs = getSelfActivity().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
		isFirstLaunch = mainPrefs.getBoolean("home_first", true);
		userMessage = application.getUserMessage(getSelfActivity());
		// When no user message exists, userPhone keeps its earlier value rather than being
		// cleared.
		if (userMessage != null) {
			userPhone = userMessage.getUserPhoneNumber();
		}
		loginState = application.getVersionCode();
		DebugLog.debug("mUserMessage", userPhone + "--" + loginState);
	}

	private String schoolUrl;

    /** 刷新欢迎文字和学校logo */
	private void refreshUserHeader() {
		// Only state 2 with a known phone shows the school logo and nickname, and state 0 shows
		// the guest text; any other state leaves the header as it was.
		if (userPhone != null && loginState == 2) {
			schoolUrl = userMessage.getSchoolUrl();
            BitmapHelper2.getBitmapUtilsWithPlaceholder(getSelfActivity(), R.drawable.default_school_icon).display(schoolLogo, schoolUrl);
            String nickName = userMessage.getUserNick();
			if (!ParseUtils.isEmpty(nickName)) {
				welcomeText.setText(getResources().getString(R.string.welconme_login_start_text) + nickName + getResources().getString(R.string.welconme_login_end_text));
			}
		} else if (loginState == 0) {
			schoolLogo.setImageResource(R.drawable.default_school_icon);
			welcomeText.setText("亲爱的童鞋，请点击登录哦!");
		}
	}

	/** 保存通知公告 */
    void showNoticeDialog(final Context ctx, final ArrayList<NoticeMsgBean> noticeList, int count) {
		// Notices are only stored, and only when the count is non-zero and a list is given;
		// nothing is displayed here.
		if (count != 0 && noticeList != null) {
			NoticeMsgDao.saveNotices(ctx, noticeList);
		}
	}

	/** 显示通知公告 */
	void showNoticeBar(ArrayList<NoticeMsgBean> noticeList) {
		// A null or empty list leaves the notice bar hidden and hasNotice unchanged.
		if (noticeList == null || noticeList.size() == 0) {
			return;
		}
		// Set as soon as any notice arrives, even if every item is later filtered out by time,
		// type or show flag.
		hasNotice = true;
		rootView.findViewById(R.id.gonggao_tongzhi).setVisibility(View.VISIBLE);// 有了数据，显示标签
		ViewFlipper flipper = (ViewFlipper) rootView.findViewById(R.id.noticebar);
		flipper.removeAllViews();
		int loginType = application.getVersionCode();
		for (NoticeMsgBean noticeMsg : noticeList) {
			// 根据返回消息的时间时间过滤出应该显示文字消息
			String onlineTime = CommonUtils.formatCompactDateTime(noticeMsg.getONLINETIME());
			String offlineTime = CommonUtils.formatCompactDateTime(noticeMsg.getDOWNLINETIME());
			String currentTime = CommonUtils.currentDateTime();
            if (!CommonUtils.isWithinTimeRange(onlineTime, offlineTime, currentTime)) {
				continue;
			}
            // 在登陆状态是全部显示
			if (loginType == 0) {
				if (!noticeMsg.getNEWS_TYPE().equals("1")) {
					continue;
				}
                addNoticeItem(noticeMsg, flipper);
			} else {
                addNoticeItem(noticeMsg, flipper);
			}
		}
	}

    /** 添加通知公告项 */
    private void addNoticeItem(NoticeMsgBean noticeMsg, ViewFlipper flipper) {
		LinearLayout linearLayout = new LinearLayout(getSelfActivity());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setBackgroundColor(Color.WHITE);
		ViewGroup.LayoutParams linArrParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(linArrParams);
		TextView textv_type = new TextView(getSelfActivity());
		textv_type.setTextColor(Color.parseColor("#FF4D07"));
		LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(ViewFlipper.LayoutParams.WRAP_CONTENT,
				ViewFlipper.LayoutParams.WRAP_CONTENT);
		linParams.leftMargin = 20;
		linParams.gravity = Gravity.CENTER_VERTICAL;
		textv_type.setLayoutParams(linParams);
		TextView textv_title = new TextView(getSelfActivity());
		textv_title.setTextColor(Color.parseColor("#000000"));
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewFlipper.LayoutParams.MATCH_PARENT,
				ViewFlipper.LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		textv_title.setLayoutParams(textParams);

		// TYPE "2" gets a blue "新闻：" label; every other type keeps the orange "通知：" label set
		// above.
		if (noticeMsg.getTYPE().equals("2")) {
			textv_type.setTextColor(Color.parseColor("#80b4db"));
			textv_type.setText("新闻：");
		} else {
			textv_type.setText("通知：");// 设置文字
		}
		textv_title.setSingleLine(true);	// 只显示一行
		// 显示省略号
		textv_title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		textv_title.setText(noticeMsg.getTITLE());
        String noticeId = noticeMsg.getID();
		String showMessageUrl = noticeMsg.getWAP_URL();
		String title = noticeMsg.getTITLE();
        String showReceipt = noticeMsg.getIS_TO_WA();
		String onlineTime = noticeMsg.getONLINETIME();
		String source = noticeMsg.getSOURCE();
		String isShow = noticeMsg.getSHOW_FLAG();
		textv_title.setOnClickListener(new NoticeClickListener(this, showMessageUrl, title, noticeId, showReceipt, onlineTime, source));
        // The row and its click listener are built for every notice, but the row joins the flipper
        // only when SHOW_FLAG is "1".
        if ("1".equals(isShow)) {
        	linearLayout.addView(textv_type);
        	linearLayout.addView(textv_title);
        	flipper.addView(linearLayout);
		}
	}

	/**
	 * 设置宫格视图的数据
	 *
	 * @param menuList
	 *            数据列表
	 */
	void setMenus(List<Menu> menuList) {
		// A null list is ignored; on first use the caller's list is adopted as is, so adding the
		// last item below also changes the caller's list.
		if (menuList != null) {
			if (menus == null) {
				menus = menuList;
			} else {
				menus.clear();
				menus.addAll(menuList);
			}
			// A fixed item with id -1 and code "000" is always appended last, so the grid ends
			// with the "换一换" entry for changing menus.
			Menu menu = new MenuModel();
			menu.name = "换一换";
			menu.menuIcon = "add_businesses";
			menu.id = -1;
			menu.isNew = "0";
			menu.menuCode = "000";
			menus.add(menu);// 添加最后一个元素，显示换菜单
			refreshMenuNames();
		}
	}

	/***
	 * 
	 * 方法说明:刷新菜单名字(如果网络返回的名字为空，则默认使用本地的菜单名字)
	 */
	private void refreshMenuNames() {
		// Names and icon URLs from apiMenus overwrite the local ones by position, pair for pair;
		// empty or null values keep the local value, and extra items on either side are left
		// alone.
		if (apiMenus != null) {
			int size = apiMenus.size();
			int menuCount = menus.size();
			for (int i = 0; i < size && i < menuCount; i++) {
				Menu menu = menus.get(i);
				String name = apiMenus.get(i).getName();
				if (!"".equals(name) && name != null) {
					menu.setName(name);
				}
                String iconUrl = apiMenus.get(i).getIconUrl();
                if (!"".equals(iconUrl) && iconUrl != null) {
					menu.setIconUrl(iconUrl);
				}
			}
		}
        // Filtering runs before paging so the page count is computed from the menus that will
        // actually be shown.
        applyMenuFilter();
        setupGridPager();
    }

    private void applyMenuFilter() {
		int loginState = application.getVersionCode();
		// Hidden menus are removed for guests and for logged-in users for whom AppUtil.isClicked
		// returns false.
		if (loginState == 0) {
            removeHiddenMenus();
        } else if (!AppUtil.isClicked(getSelfActivity())) {
            removeHiddenMenus();
		}
	}

    private void removeHiddenMenus() {
		List<Menu> tempList = new ArrayList<Menu>();
		Menu menu = new Menu();
		for (Menu m : menus) {
            if(m.getMenuCode().equals("111")){
				menu = m;
				break;
			}
		}
		// Drops codes "103" and "111" and inserts the first "111" menu before old index 4; e.g.
		// codes A,B,103,C,111,D become A,B,C,111,D. With 4 or fewer menus nothing is inserted, and
		// if no "111" exists a newly constructed Menu is inserted.
		for (int i = 0; i < menus.size(); i++) {
            if (i == 4) {
				tempList.add(menu);
			}
			Menu m = menus.get(i);
			String menuCode = m.getMenuCode();
            if(!(menuCode.equals("103")) && !(menuCode.equals("111"))){
                tempList.add(m);
			}
		}
		menus.clear();
		menus.addAll(tempList);
	}

	/**
     * 初始化宫格视图数据适配器，并设置给宫格视图
     */
    private void setupGridPager() {
		// 计算宫格页面的数目
        int pageCount = (int) Math.ceil((menus.size() / 8.0f));
		gridViews = new HashMap<Integer, GridView>();
		gridAdapters = new HashMap<Integer, MenuGridAdapter>();
        // 根据菜单的数据集合创建多个GridView和GridView的适配器
        createGridViews(pageCount);
        // 初始化宫格视图的数据适配器
        gridPagerAdapter = new MenuPagerAdapter(getSelfActivity(), gridViews);

        gongGeViewPager.setAdapter(gridPagerAdapter);
		// 设置宫格布局的高度
        adjustGridHeight(pageCount);

		// 创建宫格导航点
        createPageDots(pageCount);
		// 检测宫格页面的切换
        gongGeViewPager.setOnPageChangeListener(new PageScrollDotListener(this, pageCount));
		gongGeViewPager.setOnTouchListener(new TouchParentInterceptListener(this));
		// Icons for the current menu list are fetched in the background and reported through the
		// handler.
		menuLoader = new MenuIconLoader(getSelfActivity(), 110, menus, handler);
		menuLoader.execute();
	}

	/** 初始化下拉刷新视图 */
	private void initRefresh(GridView[] gridViews) {
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.refreshview);
		// Pull-to-refresh is turned off, so the header listener set next only fires if refresh is
		// enabled elsewhere.
		refreshView.setEnablePullTorefresh(false);// 关闭下拉刷新
		refreshView.setOnHeaderRefreshListener(new RefreshListener2(this));
	}

    /**
     * 创建宫格滑动的导航点
     *
     * @param pageCount
     *            宫格的页数
     */
	private void createPageDots(int pageCount) {
		gongGeDotGroup.removeAllViews();
		pageDots = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			pageDot = new ImageView(getSelfActivity());
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(15, 15);
			param.setMargins(5, 0, 5, 0);
			pageDot.setLayoutParams(param);
			pageDots[i] = pageDot;
			// The first dot starts highlighted to match page 0; PageScrollDotListener is given the
			// page count to move the highlight.
			if (i == 0) {
				pageDots[i].setImageResource(R.drawable.dot_blue);
			} else {
				pageDots[i].setImageResource(R.drawable.dot_gray);
			}
			gongGeDotGroup.addView(pageDots[i]); // 将点点加入到ViewGroup中
		}
	}

	/**
	 * 调整宫格布局高度
	 * 
	 * @param rowCount
	 *            宫格的页数
	 */
	private void adjustGridHeight(int rowCount) {
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) gridViewLayout.getLayoutParams();
		// The height is a fixed 210 dp converted to pixels, whatever page count is passed.
		relativeParams.height = dip2px(getSelfActivity(), 210);

		gridViewLayout.setLayoutParams(relativeParams);
	}

	/**
	 * 根据数据集合来创建多个GridView和GridView的适配器
	 * 
	 * @param rowCount
	 *            宫格的页数
	 */
	private void createGridViews(int rowCount) {
		gridViewArray = new GridView[rowCount];
		for (int i = 0; i < rowCount; i++) {
			gridViewArray[i] = new GridView(getSelfActivity());
			gridViewArray[i] = new GridView(getSelfActivity());
			gridViewArray[i].clearAnimation();
            // Each adapter gets the full menu list plus its page index and the window width, so
            // the adapter picks its own slice of eight.
            gridPageAdapters[i] = new MenuGridAdapter(getSelfActivity(), menus, gridViewArray[i], i, getWindowWidth());
            int loginState = application.getVersionCode();

            // Logged-in users see the delete marker on each icon; guests get adapters without edit
            // mode.
            if (loginState != 0) {
                gridPageAdapters[i].setEditMode(true);// 返回true，图标右上角出现删除按钮
			}
            gridViewArray[i].setAdapter(gridPageAdapters[i]);
			gridViewArray[i].setNumColumns(4);// 设置4列
			gridViewArray[i].setColumnWidth(30);
			gridViewArray[i].setSelector(new ColorDrawable(Color.TRANSPARENT));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 10, 10, 10);
			gridViewArray[i].setLayoutParams(params);
			gridViewArray[i].setOnItemClickListener(new MenuItemClickListener2(this, i));

			gridViewArray[i].setOnItemLongClickListener(new BusinessItemLongClickListener(this));

            // Animations are attached only when the static flag is set at build time; the listener
            // is notified when they run.
            if (sAnimateGrids) {
				gridViewArray[i].setLayoutAnimation(createLayoutAnimation());
				gridViewArray[i].setLayoutAnimationListener(layoutAnimationListener);
			}

			gridViews.put(i, gridViewArray[i]);
            gridAdapters.put(i, gridPageAdapters[i]);
        }
    }

	private List<Menu> loadMenuList() {
		versionHelper = new VersionHelper();
        // The installed version code is passed so MenuUtils can build the menu list from the raw
        // menu_data resource.
        versionCode = versionHelper.getVersionCode(getSelfActivity());
        return MenuUtils.loadMenus(getSelfActivity(), versionCode, R.raw.menu_data);
	}

    final void openMobileLife() {
		// A number that fails the China Mobile check opens the 4G web page; a matching number
		// opens MobileLifeActivity with the current flow figures.
		if (!AppUtil.isChinaMobilePhone(application.getUserMessage(getSelfActivity()).getUserPhoneNumber())) {
			Intent webIntent = new Intent(getSelfActivity(), MyWebView.class);
            webIntent.putExtra("url", AppConfig2.fourGPageUrl);
			webIntent.putExtra("title", getSelfActivity().getResources().getString(R.string.wap_4g_title));
			startActivity(webIntent);
            getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else {
			// 流量统计
			Intent intent = new Intent();
			// Each figure is sent only when present and non-blank, so the receiving screen must
			// allow for missing extras; with no flow data the intent carries none.
			if (flowData != null) {
				if (!CommonUtils.isBlank(flowData.getTotal())) {
					intent.putExtra("total", CommonUtils.parseFloatSafe(flowData.getTotal()));
				}
				if (!CommonUtils.isBlank(flowData.getTwoNet())) {
					intent.putExtra("TwoNet", CommonUtils.parseFloatSafe(flowData.getTwoNet()));
				}
				if (!CommonUtils.isBlank(flowData.getThreeNet())) {
					intent.putExtra("ThreeNet", CommonUtils.parseFloatSafe(flowData.getThreeNet()));
				}
				if (!CommonUtils.isBlank(flowData.getFourNet())) {
					intent.putExtra("FourNet", CommonUtils.parseFloatSafe(flowData.getFourNet()));
				}
				if (!CommonUtils.isBlank(flowData.getUsed())) {// 已使用
					// The extra key is spelled "uesd", and the reader must use the same spelling.
					intent.putExtra("uesd", CommonUtils.parseFloatSafe(flowData.getUsed()));
				}
                if (!CommonUtils.isBlank(flowData.getIsUnlimit())) {// 是否是无限流量
					intent.putExtra("IsUnlimit", flowData.getIsUnlimit());
				}
                if (!CommonUtils.isBlank(flowData.getUnlimit_used())) {// 无限流量已使用
					intent.putExtra("Unlimit_used", flowData.getUnlimit_used());
				}
			}
			startActivityWithIntent(MobileLifeActivity.class, intent);
        }
	}

	private LinearLayout gongGeDotGroup;

	void loadPromotionAds(ArrayList<YingXiaoAdbean> promotionAds) {
		adImage1.setImageResource(R.drawable.icon_app_downloading);//占位图片
		adImage2.setImageResource(R.drawable.icon_app_downloading);
		adImage3.setImageResource(R.drawable.icon_app_downloading);
		if (promotionAds != null) {// 数据不为空
			String position;
			// Every slot first gets the placeholder, then at most the first three ads are read;
			// each is put in slot 1, 2 or 3 by its POSITION, so two ads with the same position
			// both load into one slot, and other positions are ignored.
			for (int i = 0; i < promotionAds.size() && i < 3; i++) {
				YingXiaoAdbean ad = promotionAds.get(i);
				position = ad.getPOSITION();
				if ("1".equals(position) && position != null) {
                    BitmapHelper2.getIconBitmapUtils(getSelfActivity()).display(adImage1, ad.getAD_PIC());
				}
				if ("2".equals(position) && position != null) {
                    BitmapHelper2.getIconBitmapUtils(getSelfActivity()).display(adImage2, ad.getAD_PIC());
				}
				if ("3".equals(position) && position != null) {
                    BitmapHelper2.getIconBitmapUtils(getSelfActivity()).display(adImage3, ad.getAD_PIC());
                }
            }
		}
	}

	/** 显示公告栏内容（教务广告） */
	void showBanners(ArrayList<AdvertiseBean> banners) {
        int size = 0;
		if (banners == null) {
			size = 0;
		} else {
			size = banners.size();
		}
		inflater = LayoutInflater.from(getSelfActivity());
		// A new list and adapter are built each time, so old pages and dots are discarded rather
		// than reused.
		bannerViews = new ArrayList<View>();
		bannerAdapter = new BannerPagerAdapter(bannerViews);
		banner.setAdapter(bannerAdapter);
		if (bannerDotGroup != null) {
			bannerDotGroup.removeAllViews();
		}
		if (bannerViews != null) {
			bannerViews.clear();
		}
		// The list was just recreated, so the flow page is added first whenever the user is logged
		// in; unlike initViews, no phone number is required.
		if (!bannerViews.contains(flowView) && loginState != 0) {
			bannerViews.add(0, flowView);// 添加流量扎楼广告
		}
		for (int i = 0; i < size; i++) {
			View item = inflater.inflate(R.layout.home_main_push_gallery_item, null);
			ImageView imageView = (ImageView) item.findViewById(R.id.push_image);
			AdvertiseBean advertise = banners.get(i);
            BitmapHelper2.getIconBitmapUtils(getSelfActivity()).display(imageView, advertise.getBANNER_PIC());
			bannerViews.add(item);
		}
		int count; // 悬浮点的数目
		if (bannerViews == null) {
			count = 0;
		} else {
			count = bannerViews.size();
		}
		// One dot per page including the flow page; e.g. a logged-in user with 3 banners gets 4
		// dots, and the first is white.
		ImageView[] radio = new ImageView[count];
		for (int i = 0; i < count; i++) {
			radio[i] = new ImageView(getSelfActivity());
			radio[i].setLayoutParams(new ViewGroup.LayoutParams(20, 10));
			radio[i].setPadding(10, 0, 0, 0);
			// 将图片添加到ViewGroup 中
			bannerDotGroup.addView(radio[i]);
			if (i == 0) {
				radio[i].setImageResource(R.drawable.white_point);
			} else {
				radio[i].setImageResource(R.drawable.grey_point);
			}
		}
		bannerAdapter.notifyDataSetChanged();
		banner.setCurrentItem(0);

		// Auto-scroll starts only with at least two pages and no running timer, so repeated calls
		// do not stack timers.
		if (bannerViews != null && bannerViews.size() > 1) {
			if (bannerTimer == null) {
				startBannerTimer();
			}
		}

		// 设置图片帮助按钮监听器
		banner.setOnHelpClickListener(new HelpBannerListener(this));

		// The dot listener and the click listener both get the page count including the flow page,
		// while the click listener gets only the banner list, so the listener has to allow for
		// that offset.
		banner.setOnPageChangeListener(new DotPageChangeListener(this, count, radio));
		banner.setOnSingleTouchListener(new BannerClickListener(this, banners, count));
	}

	/** 显示流量扎楼 */
	void showFloors(List<MainFloorData> final_data) {
		if (final_data != null) {
			// A null list leaves the previous adapter in place; the list height is adjusted only
			// after the adapter has its rows.
			MainFloorAdapter floorAdapter = new MainFloorAdapter(getSelfActivity(), final_data);
			floorListView.setAdapter(floorAdapter);
			ListViewHelper.setListViewHeight(floorListView);
		}
	}

	/**
	 * 加载优惠信息
	 */
	private void loadFavorable() {
        // The device id is sent as the user code together with the fixed platform string
        // "android".
        String userCode = application.getAppDeviceId();
        HotSellRequest.getFavorableAll(getSelfActivity(), "android", userCode,
				new FavorableCallback(this));
	}

	private void startBannerTimer() {
		// Creates a timer and a task only when missing, so the pair made here is what
		// stopBannerTimer later cancels.
		if (bannerTimer == null) {
			bannerTimer = new Timer();
		}
		if (bannerTimerTask == null) {
			bannerTimerTask = new AutoScrollTask(this);
		}
        if (bannerTimer != null && bannerTimerTask != null) {
			// Repeats at a fixed delay of bannerIntervalMs after the same initial wait.
			bannerTimer.schedule(bannerTimerTask, bannerIntervalMs, bannerIntervalMs);
		}
	}

	private void stopBannerTimer() {
		// A cancelled Timer cannot take new tasks and a TimerTask cannot be scheduled twice, so
		// both are nulled and startBannerTimer creates fresh ones.
		if (bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
		if (bannerTimerTask != null) {
			bannerTimerTask.cancel();
			bannerTimerTask = null;
		}
	}

	/** 打开公告或广告 */
    void openBanner(AdvertiseBean banner) {
		String url = banner.getBANNER_URL();
		String title = banner.getBANNER_TITLE();
		int id = banner.getID();
        // Sharing is enabled only when SHARE_FLAG is exactly "1".
        boolean isShare = "1".equals(banner.getSHARE_FLAG()) ? true : false;
		// The web page opens only when both URL and title are present; otherwise the tap does
		// nothing.
		if (url != null && title != null) {
			DebugLog.debug(logTag, "isShare:" + isShare);
            AppUtil.openWebView(getSelfActivity(), url, title, false, isShare, id);
            getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
	}

	/** 打开公告或广告 */
	void openPromotion(YingXiaoAdbean promotion) {
		String url = promotion.getAD_URL();
		String title = promotion.getAD_NAME();
		int id = promotion.getID();
        boolean isShare = "1".equals(promotion.getSHARE_FLAG()) ? true : false;
		if (url != null && title != null) {
			DebugLog.debug(logTag, "isShare:" + isShare);
            AppUtil.openWebView(getSelfActivity(), url, title, false, isShare, id);
            getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog reference is static, so it is cleared to stop it outliving this fragment's
		// activity.
		stopBannerTimer();
		settingsDialog = null;
	}

	/** 接收新的换一换的数据 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 11 reloads menus from the resource and rebuilds the grid through setMenus.
		if (resultCode == 11) {
			setMenus(loadMenuList());
		}
		if (resultCode == 10) {
            setMenus(loadMenuList());

			// Result 10 builds the pages a second time after setMenus and resets the dots, which
			// createPageDots sized from the same menu list, so the counts match.
			int pageCount = (int) Math.ceil((menus.size() / 8.0f));
			gridViews = new HashMap<Integer, GridView>();
			gridAdapters = new HashMap<Integer, MenuGridAdapter>();
            // 根据菜单的数据集合创建多个GridView和GridView的适配器
            createGridViews(pageCount);
            // 初始化宫格视图的数据适配器
            gridPagerAdapter = new MenuPagerAdapter(getSelfActivity(), gridViews);
            gongGeViewPager.setAdapter(gridPagerAdapter);

			for (int i = 0; i < pageCount; i++) {
				if (i == 0) {
					pageDots[i].setImageResource(R.drawable.dot_blue);
				} else {
					pageDots[i].setImageResource(R.drawable.dot_gray);
				}
			}
		}
		// Checked on the request code, separately from the result codes, so it can run together
		// with either menu reload.
		if (requestCode == 111) {
			loadFavorable();
		}
	}

	/**
	 * 功能：创建动画
	 * 
	 * @return
	 */
	private LayoutAnimationController createLayoutAnimation() {
        // Each icon grows to 1.2 times over 500 ms, then from 500 ms shrinks by 0.82, ending near
        // its original size (1.2 × 0.82 ≈ 0.98).
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(500);
		scaleAnim.setInterpolator(new AccelerateInterpolator());

		ScaleAnimation scaleAnim2 = new ScaleAnimation(1.0f, 0.82f, 1.0f, 0.82f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim2.setDuration(500);
		scaleAnim2.setInterpolator(new AccelerateInterpolator());
		scaleAnim2.setStartOffset(500);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(scaleAnim);
		set.addAnimation(scaleAnim2);

		// Each grid child starts 1.4 times the animation duration after the previous one, in
		// normal order.
		LayoutAnimationController anim = new LayoutAnimationController(set, 1.4f);
		anim.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return anim;
	}

	private Dialog createSettingsDialog(Context context, boolean hasNoticeMessage) {
		View view = LayoutInflater.from(context).inflate(R.layout.myset_dialog, null);
		// Also assigns the static field, so the returned dialog and settingsDialog are the same
		// object.
		settingsDialog = new Dialog(context, R.style.mysetDialog);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT,
                android.app.ActionBar.LayoutParams.MATCH_PARENT);
		settingsDialog.setContentView(view, layoutParams);
		Window window = settingsDialog.getWindow();
		// 设置显示位置
		window.setGravity(Gravity.TOP);

		WindowManager.LayoutParams wl = settingsDialog.getWindow().getAttributes();
		// Dialog placed at the top of the window, offset by 122 dp horizontally and 35 dp
		// vertically.
		wl.x = dip2px(context, 122);
		wl.y = dip2px(context, 35);
		window.setAttributes(wl);
        BaseApplication app = (BaseApplication) context.getApplicationContext();

		// The badge is made visible only here; it is never hidden when the flag is false, since a
		// new dialog starts from its layout's default.
		if (hasNoticeMessage) {// 如果有通知公告，就显示数字item
			settingsDialog.findViewById(R.id.message_image2).setVisibility(View.VISIBLE);
		}
		settingsDialog.findViewById(R.id.menu_mine).setOnClickListener(
                new LoginTabClickListener(this, app, context));
		settingsDialog.findViewById(R.id.menu_message).setOnClickListener(
                new PushMessageClickListener(this, app, context));
		settingsDialog.findViewById(R.id.menu_settings).setOnClickListener(new ServiceTabClickListener(this, context));
		return settingsDialog;
	}

    private void setMessageBadge(boolean flag) {
		if (settingsDialog != null) {
			// Does nothing until the dialog exists; callers rely on initViews having created it.
			if (flag) {
				settingsDialog.findViewById(R.id.message_image2).setVisibility(View.VISIBLE);
			} else {
				settingsDialog.findViewById(R.id.message_image2).setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected FragmentActivity getSelfActivity() {
		// Returns the activity stored in onAttach, so it is only valid after attach.
		return (FragmentActivity) hostActivity;
	}

	/**
	 * 未登录或登录后未点击时，过滤菜单
	 * 
	 * @param context
	 * @param menus
	 * @param login
	 */
	public static void filterMenusByLogin(Context context, List<Menu> menus, int login) {
		// Static form of the same rule as applyMenuFilter, for a given list and login value:
		// guests, or users for whom isClicked returns false, lose the hidden menus.
		if (login == 0) {
            stripHiddenMenus(menus);
        } else if (!AppUtil.isClicked(context)) {
            stripHiddenMenus(menus);
		}
	}

    public static void stripHiddenMenus(List<Menu> menus) {
		List<Menu> tempList = new ArrayList<Menu>();
		Menu menu = new Menu();
        for (Menu m : menus) {
            if (m.getMenuCode().equals("111")) {
                menu = m;
				break;
			}
		}

        // Same rebuild as removeHiddenMenus: drops "103" and "111" and inserts the first "111"
        // menu before old index 4, changing the given list in place.
        for (int i = 0; i < menus.size(); i++) {
            if (i == 4) {
				tempList.add(menu);
			}
			Menu m = menus.get(i);
			String menuCode = m.getMenuCode();
            if (!(menuCode.equals("103")) && !(menuCode.equals("111"))) {
				tempList.add(m);
			}
		}
		menus.clear();
		menus.addAll(tempList);
	}
}
