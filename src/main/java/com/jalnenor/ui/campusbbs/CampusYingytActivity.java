/*
 * Shows a school hall screen: a list whose header view carries a banner, follow and ask buttons, a
 * grid of groups and a row of six follower avatars, with pages of hall announcements below it.
 * onCreate picks the school id from the logged-in user or the "school_id" extra, then shows a
 * progress dialog and requests the hall detail through loadDetail. loadFollowers and
 * loadAnnouncements send requests only once the hall field is non-null. Pull-down resets to page 1
 * and reloads both lists, and pull-up asks for the next page while currentPage is below pageCount.
 * Picking a school in SchoolListActivity saves the new school id and reloads the detail.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.Date;
import com.jalnenor.bean.Attention.HallAnnouncement;
import com.jalnenor.http.NetClient;
import com.jalnenor.imagecache.ImageLoader;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.JuniorMessage;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.business.view.RoundImageView;
import com.jalnenor.ui.campusbbs.hall.CampusGroupAdapter;
import com.jalnenor.ui.campusbbs.hall.HallAnnouncementAdapter;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.ui.school.SchoolListActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CampusYingytActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	RoundImageView headerImage;
	TextView numberView, contentView, titleView;
	ImageView imageIdView, hallBackground;
	TextView infoText1, infoText2, infoText3, infoText4, infoText5, infoText6;
	RoundImageView avatarView1, avatarView2, avatarView3, avatarView4,
			avatarView5, avatarView6;
	PullToRefreshView refreshView;
	ListView listView;
	TextView attentionButton, chatButton;
	RelativeLayout welcomeLayout, overlayLayout, headBackground;
	LinearLayout schoolHallLayout;
	/**
	 * Read from the "title" intent extra and shown in backView; it stays null when the extra is
	 * absent.
	 */
	private String title; // 标题

	CampusGroupAdapter gridAdapter;
	HallAnnouncementAdapter campusAdapter;

	/**
	 * Hall detail; while it is null, follower and announcement loads send nothing and the follow
	 * button does no request.
	 */
	Date hall;
	UserMessage userMessage;
	/**
	 * Total announcement pages, compared with currentPage in onFooterRefresh; while it is 0,
	 * pulling up loads nothing.
	 */
	int pageCount;
	String schoolId;
	String extraText;
	/**
	 * Private "attention" preferences; onActivityResult stores the chosen school id here under
	 * "schoolid".
	 */
	SharedPreferences preferences;
	ImageView schoolSelectIcon;
	private View headView;
	DisplayMetrics metrics;

	/**
	 * Set from the "flag" extra returned by the school list.
	 */
	private boolean schoolChanged = false;
	boolean firstLoad = true;
	private boolean isFollowed = false, isAdmin = false;
	int currentPage = 1;
	List<HallAnnouncement> announcements = new ArrayList<HallAnnouncement>();
	/**
	 * Handed to HallAnnouncementAdapter in initViews, so this list, not announcements, backs the
	 * rows on screen.
	 */
	List<HallAnnouncement> moreAnnouncements = new ArrayList<HallAnnouncement>();

	private ImageView schoolIcon;
	/**
	 * When true, back hides welcomeLayout instead of leaving the screen.
	 */
	boolean welcomeShown = false;
	/**
	 * Refreshed from campusAdapter.isExpanded() on every key press; when false, back collapses the
	 * overlay instead of leaving.
	 */
	boolean isOut = true;
	private GridView gridView;
	private String groupType;
	JuniorMessage juniorMessage = new JuniorMessage();
	private TextView backView;
	boolean firstRun = true;
	View lineView;
	private ImageLoader helper = new ImageLoader();
	
	ArrayList<HashMap<String, String>> attentionList = new ArrayList<HashMap<String, String>>();

	// 使用Handler进行数据传递
	private Handler handler = new CampusYingytHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		// preferences must be ready before initViews, which reads "isFrsit" from it.
		preferences = getSharedPreferences("attention", MODE_PRIVATE);
		userMessage = baseApplication.getUserMessage(this);
		if (userMessage != null) {
			// Default school comes from the logged-in user; a "school_id" extra below overrides
			// it.
			schoolId = userMessage.getSchoolID();
		}
		if(getIntent().hasExtra("type")){
			groupType = getIntent().getStringExtra("type");
		}
		if (getIntent().hasExtra("school_id")) {
			schoolId = getIntent().getStringExtra("school_id");
		}
		DebugLog.info("attention", schoolId);
		setContentView(R.layout.school_business_hall);

		// Screen metrics must be filled before initViews, because avatar and banner heights are
		// computed from widthPixels.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		initViews();

		if (userMessage != null) {
		}
		if(getIntent().hasExtra("title")){
			title = getIntent().getStringExtra("title");
			DebugLog.info("attention", title+"----");
		}
		// backView is only found in initViews, so the title can only be set after that call.
		backView.setText(title);
		
		back(backView);
		// The dialog opens before the first detail request.
		DialogManager.getInstance().showProgress(this, "正在加载数据...");
		if (getIntent().hasExtra("id"))
			loadDetail(getIntent().getExtras().getBoolean("back", false));
		else
			loadDetail(getIntent().getExtras().getBoolean("back", false));
		gridView.setOnItemClickListener(new YingytItemClickListener(this));
	}

	/**
	 * Hides all six avatar and name pairs; INVISIBLE keeps their space, so the header row keeps
	 * its height.
	 */
	final void hideHeadViews() {
		avatarView1.setVisibility(View.INVISIBLE);
		avatarView2.setVisibility(View.INVISIBLE);
		avatarView3.setVisibility(View.INVISIBLE);
		avatarView4.setVisibility(View.INVISIBLE);
		avatarView5.setVisibility(View.INVISIBLE);
		avatarView6.setVisibility(View.INVISIBLE);

		infoText1.setVisibility(View.INVISIBLE);
		infoText2.setVisibility(View.INVISIBLE);
		infoText3.setVisibility(View.INVISIBLE);
		infoText4.setVisibility(View.INVISIBLE);
		infoText5.setVisibility(View.INVISIBLE);
		infoText6.setVisibility(View.INVISIBLE);
	}

	private void initViews() {
		// 校园管家右边按钮
		schoolSelectIcon = (ImageView) findViewById(R.id.school_select);
		// Inflated with no parent and added later as the list header, so its views are found
		// through headView, not findViewById.
		headView = LayoutInflater.from(this).inflate(R.layout.headview, null);
		headBackground = (RelativeLayout) headView
				.findViewById(R.id.headview_background);
		// 顶部图片
		headerImage = (RoundImageView) this.findViewById(R.id.image_view);

		schoolHallLayout = (LinearLayout) headView
				.findViewById(R.id.bg_school_holl);
		lineView = headView.findViewById(R.id.line);
		schoolIcon = (ImageView) headView.findViewById(R.id.icon_school);

		schoolIcon.setOnClickListener(this);

		// 上部引导画面
		overlayLayout = (RelativeLayout) findViewById(R.id.view);
		// Touches on the guide overlay go to YingytFlagTouchListener.
		overlayLayout.setOnTouchListener(new YingytFlagTouchListener(this));

		infoText1 = (TextView) headView.findViewById(R.id.text1);
		infoText2 = (TextView) headView.findViewById(R.id.text2);
		infoText3 = (TextView) headView.findViewById(R.id.text3);
		infoText4 = (TextView) headView.findViewById(R.id.text4);
		infoText5 = (TextView) headView.findViewById(R.id.text5);
		infoText6 = (TextView) headView.findViewById(R.id.text6);

		avatarView1 = (RoundImageView) headView.findViewById(R.id.image1);
		avatarView2 = (RoundImageView) headView.findViewById(R.id.image2);
		avatarView3 = (RoundImageView) headView.findViewById(R.id.image3);
		avatarView4 = (RoundImageView) headView.findViewById(R.id.image4);
		avatarView5 = (RoundImageView) headView.findViewById(R.id.image5);
		avatarView6 = (RoundImageView) headView.findViewById(R.id.image6);

		// The sixth avatar has its own listener; onClick has cases only for the first five
		// avatars.
		avatarView6.setOnClickListener(new YingytClickListener(this));
		avatarView1.setOnClickListener(this);
		avatarView2.setOnClickListener(this);
		avatarView3.setOnClickListener(this);
		avatarView4.setOnClickListener(this);
		avatarView5.setOnClickListener(this);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) avatarView1
				.getLayoutParams();

		DebugLog.info("tag", metrics.widthPixels);
		// Square-ish avatars: six share the width minus 116 px, e.g. 1080 px wide gives (1080 -
		// 116) / 6 = 160 px high. The same params object is set on all six views.
		lp.height = (metrics.widthPixels - 116) / 6;
		avatarView1.setLayoutParams(lp);
		avatarView1.setScaleType(ScaleType.FIT_XY);
		avatarView2.setLayoutParams(lp);
		avatarView2.setScaleType(ScaleType.FIT_XY);
		avatarView3.setLayoutParams(lp);
		avatarView3.setScaleType(ScaleType.FIT_XY);
		avatarView4.setLayoutParams(lp);
		avatarView4.setScaleType(ScaleType.FIT_XY);
		avatarView5.setLayoutParams(lp);
		avatarView5.setScaleType(ScaleType.FIT_XY);
		avatarView6.setLayoutParams(lp);
		avatarView6.setScaleType(ScaleType.FIT_XY);

		refreshView = (PullToRefreshView) findViewById(R.id.pull);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		welcomeLayout = (RelativeLayout) findViewById(R.id.wel);
		chatButton = (TextView) findViewById(R.id.chat);
		if (!preferences.getBoolean("isFrsit", false)) {
		}
		// Touches on the welcome layer go to YingytHideTouchListener.
		welcomeLayout.setOnTouchListener(new YingytHideTouchListener(this));

		listView = (ListView) findViewById(R.id.listview);

		campusAdapter = new HallAnnouncementAdapter(this, moreAnnouncements,
				metrics);
		// The header is added before setAdapter, which ListView needs on older platform versions.
		listView.addHeaderView(headView);
		listView.setAdapter(campusAdapter);

		attentionButton = (TextView) headView.findViewById(R.id.attention);
		attentionButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		numberView = (TextView) headView.findViewById(R.id.num);
		contentView = (TextView) headView.findViewById(R.id.content);
		titleView = (TextView) headView.findViewById(R.id.title);
		imageIdView = (ImageView) headView.findViewById(R.id.image_id);
		hallBackground = (ImageView) headView.findViewById(R.id.hall_back);
		// Banner height is three fifths of the screen width, using integer division first: 1080
		// gives 216 * 3 = 648 px, and 1078 gives 215 * 3 = 645 px. The same height goes to
		// hallBackground and headBackground.
		int WidthPixels = metrics.widthPixels / 5;
		WidthPixels = WidthPixels * 3;
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) hallBackground
				.getLayoutParams();
		rp.height = WidthPixels;
		hallBackground.setLayoutParams(rp);

		LinearLayout.LayoutParams rp2 = (LinearLayout.LayoutParams) headBackground
				.getLayoutParams();
		rp2.height = WidthPixels;
		headBackground.setLayoutParams(rp2);

		// gridView 条目
		gridAdapter = new CampusGroupAdapter(this);
		gridView = (GridView) headView.findViewById(R.id.grid);
		gridView.setAdapter(gridAdapter);
		// backView lives in the header, so it is only usable after this lookup.
		backView = (TextView) headView.findViewById(R.id.back);

	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Opens QuestionActivity; admins are refused, and nothing happens without a logged-in
		// user. hallId is sent only when the hall is loaded and its id is not blank.
		case R.id.chat:
			if (isAdmin) {
				showToast("管理员不可以发布问题和提问");
				return;
			}

			if (userMessage == null) {
				return;
			}
			intent = new Intent();
			intent.putExtra("userid", userMessage.getUid());
			intent.putExtra("groupType", groupType);
			if (hall != null && !CommonUtils.isBlank(hall.getID())) {
				intent.putExtra("hallId", hall.getID());
			}
			startActivityForIntent(QuestionActivity.class, intent);
			break;
		case R.id.attention:
			// Disabled first to block repeat taps while a follow request is in flight. It is set
			// clickable again here only when the hall or user is missing; in the admin branch it
			// stays disabled.
			attentionButton.setClickable(false);
			if (isAdmin) {
				Toast.makeText(this, "该用户是管理员，不可以关注", Toast.LENGTH_LONG).show();
			} else {
				if (hall != null && baseApplication.getUserMessage(this) != null) {
					attentionButton.setClickable(false);
					NetClient nc = new NetClient();
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("id", hall.getID());
					map.put("user_id", baseApplication.getUserMessage(this).getUid());
					// The request carries the hall id and the user id, and FollowToggleCallback
					// gets the reply.
					nc.postJson(this,
							"http://203.0.113.10:8080/mzone_app_new/service.do?key=HallFollowUpdate", map,
							new FollowToggleCallback(this));
				} else {
					attentionButton.setClickable(true);
				}
			}
			break;
		// Each avatar's tag holds a user id. Tapping an avatar opens FriendPageActivity for that
		// id, unless the id matches the logged-in user, which shows a toast instead. The same
		// pattern repeats for avatars 2 to 5.
		case R.id.image1:
			if (userMessage != null && avatarView1.getTag() != null) {
				if (avatarView1.getTag() != null
						&& !CommonUtils.isBlank(avatarView1.getTag().toString())
						&& avatarView1.getTag().toString()
								.equals(userMessage.getUid())) {
					showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
					return;
				}
				intent = new Intent();
				intent.putExtra("userid", avatarView1.getTag().toString());
				startActivityForIntent(FriendPageActivity.class, intent);
			}
			break;
		case R.id.image2:
			if (userMessage != null && avatarView2.getTag() != null) {
				if (avatarView2.getTag() != null
						&& !CommonUtils.isBlank(avatarView2.getTag().toString())
						&& avatarView2.getTag().toString()
								.equals(userMessage.getUid())) {
					showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
					return;
				}
				intent = new Intent();
				intent.putExtra("userid", avatarView2.getTag().toString());
				startActivityForIntent(FriendPageActivity.class, intent);
			}
			break;
		case R.id.image3:
			if (userMessage != null && avatarView3.getTag() != null) {
				if (avatarView3.getTag() != null
						&& !CommonUtils.isBlank(avatarView3.getTag().toString())
						&& avatarView3.getTag().toString()
								.equals(userMessage.getUid())) {
					showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
					return;
				}
				intent = new Intent();
				intent.putExtra("userid", avatarView3.getTag().toString());
				startActivityForIntent(FriendPageActivity.class, intent);
			}
			break;
		case R.id.image4:
			if (userMessage != null && avatarView4.getTag() != null) {
				if (avatarView4.getTag() != null
						&& !CommonUtils.isBlank(avatarView4.getTag().toString())
						&& avatarView4.getTag().toString()
								.equals(userMessage.getUid())) {
					showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
					return;
				}
				intent = new Intent();
				intent.putExtra("userid", avatarView4.getTag().toString());
				startActivityForIntent(FriendPageActivity.class, intent);
			}
			break;
		case R.id.image5:
			if (userMessage != null && avatarView5.getTag() != null) {
				if (avatarView5.getTag() != null
						&& !CommonUtils.isBlank(avatarView5.getTag().toString())
						&& avatarView5.getTag().toString()
								.equals(userMessage.getUid())) {
					showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
					return;
				}
				intent = new Intent();
				intent.putExtra("userid", avatarView5.getTag().toString());
				startActivityForIntent(FriendPageActivity.class, intent);
			}
			break;

		case R.id.icon_school:
			intent = new Intent(this, SchoolListActivity.class);
			// Request code 0; the choice comes back in onActivityResult with result code 0x1004.
			this.startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}

	// 加载关注者头像数据
	final void loadFollowers() {
		// Asks for the hall's follower list with type "1"; FollowListCallback handles the reply.
		NetClient nc = new NetClient();
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (hall != null) {
			map.put("id", hall.getID());
			map.put("type", "1");

			nc.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=HallFollowList", map,
					new FollowListCallback(this));
		}
	}

	// 加载公告数据
	final void loadAnnouncements(int currentPage) {
		// The page number is sent as a string under "currentpage". AnnouncementCallback gets the
		// same page, so it can tell a first page from a later one.
		NetClient nc = new NetClient();
		HashMap map = new HashMap();
		if (hall != null) {
			map.put("id", hall.getID());
			map.put("currentpage", currentPage + "");
			nc.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=HallAnnouncement",
					map, new AnnouncementCallback(this, currentPage));
		}

	}

	// 监听后退键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reads the adapter state first so that every branch below sees the current expand flag.
		isOut = campusAdapter.isExpanded();
		DebugLog.info("isout", isOut + "");
		// Only the first back press counts (repeat count 0). With the welcome layer shown and the
		// list expanded, back hides the welcome layer. With no welcome layer and the list
		// expanded, back finishes the top activity with a slide-out animation. With no welcome
		// layer and the list collapsed, back plays hideOverlay and marks the adapter expanded
		// again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& welcomeShown && isOut) {
			welcomeLayout.setVisibility(View.GONE);
			welcomeShown = false;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& !welcomeShown && isOut) {

			ActivityManager.getInstance().finishTopActivity();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& !welcomeShown && !isOut) {
			hideOverlay();
			isOut = true;
			campusAdapter.setExpanded(isOut);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& !welcomeShown && isOut) {
			ActivityManager.getInstance().finishTopActivity();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
		DebugLog.info("isout", isOut + "");
		return false;

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets to page 1 and re-enables pull-up before sending requests, so a list that had
		// reached its last page can page again.
		currentPage = 1;
		refreshView.setEnablePullLoadMoreDataStatus(true);
		loadFollowers();
		loadAnnouncements(1);
		DebugLog.info("CampusYingytActivity", "下拉刷新————"
				+ announcements.size());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with pageCount 3 and currentPage 2, this asks for page 3 and then turns pull-up
		// off, because the last page is requested.
		if (currentPage < pageCount) {
			currentPage++;
			loadAnnouncements(currentPage);
			DebugLog.info("CampusYingytActivity", "加载————"
					+ moreAnnouncements.size());
			if (currentPage == pageCount) {
				refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		}
	}

	/**
	 * changer true sends the intent's "id" extra so a hall is loaded by id. Otherwise it sends the
	 * current schoolId, and both remaining branches send the same key. HallDetailCallback2
	 * receives changer too.
	 */
	final void loadDetail(boolean changer) {
		NetClient nc = new NetClient();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("groupType", groupType);
		if (changer) {
			map.put("id", getIntent().getStringExtra("id"));
		} else if (!schoolChanged) {
			map.put("school_id", schoolId);
		} else {
			map.put("school_id", schoolId);
		}
		// user_id is sent only for a logged-in user. The local variable re-reads the user and
		// hides the field of the same name.
		UserMessage userMessage = baseApplication.getUserMessage(this);
		if (userMessage != null) {
			map.put("user_id", userMessage.getUid());
		}
		nc.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=HallDetail", map,
				new HallDetailCallback2(this, changer));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0x1004 marks a school chosen in SchoolListActivity. The school id is saved and the
		// detail reloaded, with "changer" defaulting to true when the extra is missing.
		if (resultCode == 0x1004) {
			DebugLog.info("tag", "eeeeeeeeeee");
			schoolChanged = data.getBooleanExtra("flag", false);
			schoolId = data.getStringExtra("schoolid");
			preferences.edit().putString("schoolid", schoolId).commit();
			loadDetail(data.getBooleanExtra("changer", true));

		}
	}

	final void hideOverlay() {
		// A fade and a shrink toward the view's centre run together for 500 ms, and
		// YingytAnimationListener hears when the set ends.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0F);
		alphaAnimation.setDuration(500);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F,
				0.0F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);

		scaleAnimation.setDuration(500);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setAnimationListener(new YingytAnimationListener(this));

		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);

		overlayLayout.startAnimation(animationSet);
		// Visibility is set to GONE right after the animation starts, not when it ends.
		overlayLayout.setVisibility(View.GONE);
		overlayLayout.setClickable(true);
	}
	

		
}
