/*
 * Loads one campus hall from a server, either by a hall id passed in the launching intent or by a
 * school id, and shows it with a header of member avatars, a grid and links to ask questions,
 * browse questions and answers, follow the hall and pick another school. onCreate reads the school
 * id and group type, binds every view in initViews, then posts the hall-detail request, whose
 * callback object receives this activity. The click handlers act on hall and hallInfo, and show a
 * toast instead of navigating while no hall id is known. welcomeShown and touchEnabled decide what
 * the back key does, and pageIndex with totalPages drive the pull-up footer.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.Date;
import com.jalnenor.bean.Attention.HallAnnouncement;
import com.jalnenor.bean.Attention.QuestionList;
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

/**
 * Acts as its own click listener and as both refresh listeners of the pull-to-refresh view, so
 * every view registered with this reaches onClick.
 */
public class CampusOtherActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private TextView backText;
	LinearLayout bgSchoolHall;
	private ImageView iconSchool;
	HallAnnouncementAdapter announcementAdapter;
	/**
	 * Set from the "flag" extra of a school-picker result; loadHallDetail sends school_id whether
	 * or not it is set.
	 */
	private boolean schoolChanged = false;
	private GridView gridView;
	private View headView;
	TextView attentionButton;
	RoundImageView headImage1;
	RoundImageView headImage2;
	RoundImageView headImage3;
	RoundImageView headImage4;
	RoundImageView headImage5;
	RoundImageView headImage6;
	TextView textView1;
	TextView textView2;
	TextView textView3;
	TextView textView5;
	TextView textView6;
	TextView textView7;

	LinearLayout noCommentLayout;
	RelativeLayout headBackground;
	JuniorMessage juniorMessage = new JuniorMessage();

	RelativeLayout noteContentLayout;
	TextView chatButton;

	/**
	 * Copied from the announcement adapter's expanded state at each key press; false makes the
	 * back key hide the main view instead of leaving.
	 */
	boolean touchEnabled = true;

	/**
	 * The hall shown on screen; its id is sent by the follow, follower-list, answer and question
	 * requests, and a blank id blocks navigation with a toast.
	 */
	Date hall;
	QuestionList hallInfo;

	private RoundImageView avatarImage;

	ImageView imageId;
	RelativeLayout mainView;

	ImageView hallBack;

	TextView numberText;
	TextView contentText;
	TextView titleText;
	private ScrollView scrollView;
	ImageView topIcon;
	TextView sayText;
	TextView eyeText;
	TextView goodText;
	TextView content1Text;
	TextView timeText;
	TextView userName;
	ImageView userPhoto;
	TextView noteNumText;

	private DisplayMetrics displayMetrics;

	boolean isLoaded = true;

	private ImageLoader requestHelper = new ImageLoader();

	ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	CampusGroupAdapter gridAdapter;

	RelativeLayout welcomeLayout;
	private boolean isRefreshing = false;
	private boolean isAdmin = false;
	/**
	 * One-based page counter; onFooterRefresh stops advancing it at totalPages.
	 */
	private int pageIndex = 1;// 页码
	private int totalPages;// 总页数
	List<HallAnnouncement> announcements = new ArrayList<HallAnnouncement>();
	private List<HallAnnouncement> cachedAnnouncements = new ArrayList<HallAnnouncement>();
	SharedPreferences preferences;

	/**
	 * Read by onKeyDown: while true, the back key hides welcomeLayout instead of closing the
	 * screen.
	 */
	boolean welcomeShown = false;

	boolean isAtTop = true;

	View lineView;
	ImageView schoolSelect;

	UserMessage currentUser;
	String hallName;
	PullToRefreshView refreshView;
	private String titleExtra;
	private String groupType;

	private Handler mainHandler = new CampusOtherHandler(CampusOtherActivity.this);
	private RelativeLayout noteLayout;
	/**
	 * Defaults to the logged-in user's school; a "school_id" intent extra or a school-picker
	 * result replaces it.
	 */
	private String schoolId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		// Holds the chosen school id under "schoolid", which onActivityResult writes after a new
		// school is picked.
		preferences = getSharedPreferences("attention", MODE_PRIVATE);
		currentUser = baseApplication.getUserMessage(CampusOtherActivity.this);
		// A guest user leaves schoolId null unless the intent supplies one.
		schoolId = (currentUser!=null)?currentUser.getSchoolID():null;
		if (getIntent().hasExtra("school_id")) {
			schoolId=getIntent().getStringExtra("school_id");
		}
		if (getIntent().hasExtra("type")) {
			groupType = getIntent().getStringExtra("type");
		}
		DebugLog.info("attention",schoolId+"----");
		setContentView(R.layout.school_business_hall_other);
		// The screen metrics must be filled before initViews, which sizes the avatars and header
		// from widthPixels and passes the metrics to the announcement adapter.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Runs before anything touches backText or gridView, since both are looked up here.
		initViews();
		if (currentUser != null) {
		}
		titleExtra = getIntent().getStringExtra("title");

		// The title extra may be absent, in which case setText receives null.
		backText.setText(titleExtra);

		back(backText);
		showToast("加载数据中，请稍后(^_^)");
		// Both branches pass the "back" extra, defaulting to false; when it is true the hall is
		// fetched by the intent's "id" extra, otherwise by schoolId. getExtras() is dereferenced
		// here, so the intent must carry extras.
		if (getIntent().hasExtra("id")) {
			loadHallDetail(getIntent().getExtras().getBoolean("back", false));
		} else {
			loadHallDetail(getIntent().getExtras().getBoolean("back", false));
		}

		// Registered after initViews because gridView is only assigned there.
		gridView.setOnItemClickListener(new CampusOtherItemClickListener(CampusOtherActivity.this));

	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	/**
	 * Routes taps from the school icon, five of the avatars, the ask, question-list and answer
	 * areas, the chat button and the follow button; the sixth avatar has its own listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_school:

			startActivityForResult(new Intent(CampusOtherActivity.this, SchoolListActivity.class), 0);
			break;
		case R.id.image1:
			// Each avatar's tag holds a user id. A guest (null currentUser) gets no response, a
			// tap on the user's own avatar shows a toast, and any other tagged avatar opens
			// FriendPageActivity with that id as "userid"; untagged avatars do nothing.
			if (currentUser != null) {
				if (headImage1 != null && headImage1.getTag() != null
						&& !CommonUtils.isBlank(headImage1.getTag().toString())
						&& headImage1.getTag().toString()
								.equals(currentUser.getUid())) {
					showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
				} else if (headImage1.getTag() != null) {
					Intent intent = new Intent();
					intent.putExtra("userid", headImage1.getTag()
							.toString());
					startActivityForIntent(FriendPageActivity.class,
							intent);
				}
			}
			break;
		case R.id.image2:
			if (currentUser != null) {
				if (headImage2 != null && headImage2.getTag() != null
						&& !CommonUtils.isBlank(headImage2.getTag().toString())
						&& headImage2.getTag().toString()
								.equals(currentUser.getUid())) {
					showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
				} else if (headImage2.getTag() != null) {
					Intent intent = new Intent();
					intent.putExtra("userid", headImage2.getTag()
							.toString());
					startActivityForIntent(FriendPageActivity.class,
							intent);
				}
			}
			break;
		case R.id.image3:
			if (currentUser != null) {
				if (headImage3 != null && headImage3.getTag() != null
						&& !CommonUtils.isBlank(headImage3.getTag().toString())
						&& headImage3.getTag().toString()
								.equals(currentUser.getUid())) {
					showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
				} else if (headImage3.getTag() != null) {
					Intent intent = new Intent();
					intent.putExtra("userid", headImage3.getTag()
							.toString());
					startActivityForIntent(FriendPageActivity.class,
							intent);
				}
			}
			break;
		// Opens AddQuestionActivity for a result, so a 4101 result can reload the answers; without
		// a hall id it only shows a toast.
		case R.id.detail_nocomment_ll:
			if (hall != null && !CommonUtils.isBlank(hall.getID())) {
				Intent intent = new Intent(CampusOtherActivity.this,
						AddQuestionActivity.class);
				// A guest sends a null userid rather than being stopped here.
				intent.putExtra("userid", currentUser != null ? currentUser.getUid() : null);
				intent.putExtra("groupType", groupType);
				if (hall != null && !CommonUtils.isBlank(hall.getID())) {
					intent.putExtra("hallId", hall.getID());
				}
				startActivityForResult(intent, 0);
			}else{
				showToast("营业厅还没有创建，请管理员创建");
			}
			
			break;
		// Only this entry checks isAdmin; the others open their screens for any user.
		case R.id.chat:
			if (isAdmin) {
				showToast("管理员不可以发布问题和提问");
			} else {
				Intent intent = new Intent();
				intent.putExtra("userid", currentUser != null ? currentUser.getUid() : null);
				if (hall != null && !CommonUtils.isBlank(hall.getID())) {
					intent.putExtra("hallId", hall.getID());
				}
				startActivityForIntent(QuestionActivity.class,
						intent);
			}
			break;
		case R.id.attention:
			// Disabled before the request so repeated taps cannot post several follow updates; it
			// is re-enabled at once only when there is no hall or no logged-in user.
			attentionButton.setClickable(false);
			// The user is fetched again from the application rather than using currentUser, so a
			// login after onCreate still counts.
			if (hall != null && baseApplication.getUserMessage(CampusOtherActivity.this) != null) {
				attentionButton.setClickable(false);
				NetClient client = new NetClient();
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("id", hall.getID());
				params.put("groupType", groupType);
				params.put("user_id",
						baseApplication.getUserMessage(CampusOtherActivity.this)
								.getUid());
				client.postJson(
						CampusOtherActivity.this,
						"http://203.0.113.10:8080/mzone_app_new/service.do?key=HallFollowUpdate",
						params, new HallFollowCallback(
								CampusOtherActivity.this));
			} else {
				attentionButton.setClickable(true);
			}
			break;
		case R.id.image4:
			if (currentUser != null) {
				if (headImage4 != null && headImage4.getTag() != null
						&& !CommonUtils.isBlank(headImage4.getTag().toString())
						&& headImage4.getTag().toString()
								.equals(currentUser.getUid())) {
					showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
				} else if (headImage4.getTag() != null) {
					Intent intent = new Intent();
					intent.putExtra("userid", headImage4.getTag()
							.toString());
					startActivityForIntent(FriendPageActivity.class,
							intent);
				}
			}
			break;
		case R.id.image5:
			if (currentUser != null) {
				if (headImage5 != null && headImage5.getTag() != null
						&& !CommonUtils.isBlank(headImage5.getTag().toString())
						&& headImage5.getTag().toString()
								.equals(currentUser.getUid())) {
					showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
				} else if (headImage5.getTag() != null) {
					Intent intent = new Intent();
					intent.putExtra("userid", headImage5.getTag()
							.toString());
					startActivityForIntent(FriendPageActivity.class,
							intent);
				}
			}
			break;
		// Same guard as the ask entry, but opens QuestionActivity for a result with the hall id
		// and group type.
		case R.id.note:
			if (hall != null && !CommonUtils.isBlank(hall.getID())) {
				Intent intent = new Intent(CampusOtherActivity.this,
						QuestionActivity.class);
				intent.putExtra("userid", currentUser != null ? currentUser.getUid() : null);
				intent.putExtra("groupType", groupType);
				if (hall != null && !CommonUtils.isBlank(hall.getID())) {
					intent.putExtra("hallId", hall.getID());
				}
				startActivityForResult(intent, 0);
			}else{
				showToast("营业厅还没有创建，请管理员创建");
			}
			
			break;
		// Opens the answers of the question held in hallInfo; the "cid" extra is left out when
		// hallInfo or its cid is missing.
		case R.id.noteContent:
			if (hall != null && !CommonUtils.isBlank(hall.getID())) {
				Intent intent = new Intent();
				intent.putExtra("userid", currentUser != null ? currentUser.getUid() : null);
				intent.putExtra("groupType", groupType);
				if (hallInfo != null && !CommonUtils.isBlank(hallInfo.getCid())) {
					intent.putExtra("cid", hallInfo.getCid());
				}
				startActivityForIntent(QuestionAnswerActivity.class, intent);
			}else{
				showToast("营业厅还没有创建，请管理员创建");
			}
			
			break;
		}
	}

	/**
	 * Asks for the hall's followers with type "1" and the group type; nothing is sent while hall
	 * is null, for example before the first detail response.
	 */
	final void loadFollowList() {
		NetClient client2 = new NetClient();
		HashMap<String, Object> params2 = new HashMap<String, Object>();
		if (hall != null) {
			params2.put("id", hall.getID());
			params2.put("type", "1");
			params2.put("groupType", groupType);
			client2.postJson(
					CampusOtherActivity.this,
					"http://203.0.113.10:8080/mzone_app_new/service.do?key=HallFollowList",
					params2, new FollowUsersCallback(
							CampusOtherActivity.this));
		}

	}

	/**
	 * The back key is handled in four cases, each needing repeat count zero: welcome shown and not
	 * expanded hides the welcome layout; welcome hidden and not expanded closes the screen with a
	 * slide; welcome hidden and expanded animates the main view away and collapses the adapter.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Overwritten on every key, so its value from touch handlers lasts only until the next key
		// press.
		touchEnabled = announcementAdapter.isExpanded();
		DebugLog.info("isout", touchEnabled + "");
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& welcomeShown && touchEnabled) {
			welcomeLayout.setVisibility(View.GONE);
			welcomeShown = false;

		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& !welcomeShown && touchEnabled) {
			ActivityManager.getInstance().finishTopActivity();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);

		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& !welcomeShown && !touchEnabled) {

			hideWelcomeWithAnimation();
			touchEnabled = true;
			announcementAdapter.setExpanded(touchEnabled);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0 && !welcomeShown && touchEnabled) {
				ActivityManager.getInstance().finishTopActivity();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		}
		DebugLog.info("isout", touchEnabled + "");
		// Returns false in every case, without calling the superclass, so the default back
		// handling never runs from here.
		return false;
	}

	/**
	 * A pull-down reloads the follower list, the latest answers (only with a hall) and the hall
	 * detail using the launching intent's "back" extra.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadFollowList();
		if (hall != null) {
			loadAnswers(hall.getID());
		}
		loadHallDetail(getIntent().getBooleanExtra("back", false));
	}

	/**
	 * Only moves the page counter; for example pageIndex 2 of totalPages 3 becomes 3, and reaching
	 * the last page turns off further pull-up loading.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (pageIndex < totalPages) {
			pageIndex++;
			if (pageIndex == totalPages) {
				refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		}
	}

	/**
	 * isBack true looks the hall up by the intent's "id" extra; false looks it up by schoolId,
	 * which may be null for a guest. The group type goes in both cases.
	 */
	private void loadHallDetail(boolean isBack) {

		NetClient client = new NetClient();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("groupType", groupType);
		if (isBack) {
			params.put("id", getIntent().getStringExtra("id"));
		} else if (!schoolChanged) {
			params.put("school_id", schoolId);
		} else {
			params.put("school_id", schoolId);
		}

		// A local lookup that shadows the field, so the user_id reflects the login state at
		// request time; guests send no user_id.
		UserMessage currentUser = baseApplication.getUserMessage(CampusOtherActivity.this);
		if (currentUser != null) {
			params.put("user_id", currentUser.getUid());
		}
		// The progress dialog opens before posting; closing it is left to the callback.
		DialogManager.getInstance().showProgress(CampusOtherActivity.this, "加载数据中...");
		client.postJson(
				CampusOtherActivity.this,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=HallDetail",
				params, new HallDetailCallback(CampusOtherActivity.this));

	}

	/**
	 * Requests the newest answers for the given hall; callers check the id first, except
	 * onHeaderRefresh, which checks only that hall exists.
	 */
	final void loadAnswers(String hallId) {
		NetClient client2 = new NetClient();
		HashMap<String, Object> params2 = new HashMap<String, Object>();
		params2.put("hallId", hallId);
		client2.postJson(
				CampusOtherActivity.this,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=answerNewster",
				params2, new QuestionDetailCallback2(
						CampusOtherActivity.this));

	}

	/**
	 * Result codes come from the screens opened for a result: 4100 carries a new school, 4101 asks
	 * for fresh answers.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is read without a null check, so a 4100 result must come with an intent.
		if (resultCode == 4100) {
			DebugLog.info("tag", "eeeeeeeeeee");
			schoolChanged = data.getBooleanExtra("flag", false);
			schoolId = data.getStringExtra("schoolid");
			// commit writes synchronously, so the stored school id is in place before the reload
			// below.
			preferences.edit().putString("schoolid", schoolId).commit();
			// "changer" defaults to true, and a true value makes loadHallDetail use the launching
			// intent's "id" extra instead of the school id just stored.
			loadHallDetail(data.getBooleanExtra("changer", true));
		} else if (resultCode == 4101) {
			DialogManager.getInstance().showProgress(CampusOtherActivity.this, "加载数据中...");
			DebugLog.info("view", "dddddddddddd");
			if (hall != null && !CommonUtils.isBlank(hall.getID())) {
				loadAnswers(hall.getID());
			}
		}

	}

	/**
	 * 隐藏窗口，使用动画.
	 */
	final void hideWelcomeWithAnimation() {

		// Fades from full to zero opacity over 500 ms while the scale set below runs in parallel.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(500);

		// Shrinks width and height from 1 to 0 around the view's own centre.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, .5f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f);
		scaleAnimation.setDuration(500);

		AnimationSet animation = new AnimationSet(true);
		animation.setAnimationListener(new ListTouchAnimationListener(CampusOtherActivity.this));
		animation.addAnimation(alphaAnimation);
		animation.addAnimation(scaleAnimation);
		// The listener gets this activity so it can react when the combined animation ends.
		mainView.startAnimation(animation);

		mainView.setVisibility(View.GONE);

		mainView.setClickable(true);
	}

	/**
	 * Makes the view focusable before the base class wires it as the back control.
	 */
	@Override
	protected void back(View v) {
		v.setFocusable(true);
		super.back(v);
	}

	/**
	 * Hides six avatars and six labels with INVISIBLE rather than GONE, so the header keeps its
	 * layout space.
	 */
	final void hideHeadViews() {
		headImage1.setVisibility(View.INVISIBLE);
		headImage2.setVisibility(View.INVISIBLE);
		headImage3.setVisibility(View.INVISIBLE);
		headImage4.setVisibility(View.INVISIBLE);
		headImage5.setVisibility(View.INVISIBLE);
		headImage6.setVisibility(View.INVISIBLE);
		textView1.setVisibility(View.INVISIBLE);
		textView2.setVisibility(View.INVISIBLE);
		textView3.setVisibility(View.INVISIBLE);
		textView5.setVisibility(View.INVISIBLE);
		textView6.setVisibility(View.INVISIBLE);
		textView7.setVisibility(View.INVISIBLE);
	}

	/**
	 * Every lookup through headView searches only the header subtree, so ids such as image1 or
	 * attention must live inside R.id.head.
	 */
	private void initViews() {
		topIcon = (ImageView) findViewById(R.id.istop);
		sayText = (TextView) findViewById(R.id.say);
		eyeText = (TextView) findViewById(R.id.eye);
		goodText = (TextView) findViewById(R.id.good);
		content1Text = (TextView) findViewById(R.id.content1);
		timeText = (TextView) findViewById(R.id.time);
		userName = (TextView) findViewById(R.id.userName);
		userPhoto = (ImageView) findViewById(R.id.userPhoto);
		noteNumText = (TextView) findViewById(R.id.notenum);
		noCommentLayout = (LinearLayout) findViewById(R.id.detail_nocomment_ll);
		// Click listeners registered with this all end up in onClick's switch, so each view id
		// must have a case there.
		noCommentLayout.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		scrollView.setFocusable(false);
		noteContentLayout = (RelativeLayout) findViewById(R.id.noteContent);
		noteLayout = (RelativeLayout) findViewById(R.id.note);
		noteLayout.setOnClickListener(this);
		noteContentLayout.setOnClickListener(this);
		// Built with the same list object as the announcements field, so items added to that list
		// are the ones the adapter shows.
		announcementAdapter = new HallAnnouncementAdapter(
				CampusOtherActivity.this, announcements, displayMetrics);
		schoolSelect = (ImageView) findViewById(R.id.school_select);

		headView = (View) findViewById(R.id.head);
		headBackground = (RelativeLayout) headView
				.findViewById(R.id.headview_background);

		avatarImage = (RoundImageView) findViewById(R.id.image_view);
		bgSchoolHall = (LinearLayout) headView.findViewById(R.id.bg_school_holl);
		lineView = headView.findViewById(R.id.line);
		
		iconSchool = (ImageView) headView.findViewById(R.id.icon_school);
		iconSchool.setOnClickListener(this);
		mainView = (RelativeLayout) findViewById(R.id.view);
		mainView.setOnTouchListener(new CampusOtherTouchListener(CampusOtherActivity.this));
		textView1 = (TextView) headView.findViewById(R.id.text1);
		textView2 = (TextView) headView.findViewById(R.id.text2);
		textView3 = (TextView) headView.findViewById(R.id.text3);
		textView5 = (TextView) headView.findViewById(R.id.text4);
		textView6 = (TextView) headView.findViewById(R.id.text5);
		textView7 = (TextView) headView.findViewById(R.id.text6);
		headImage1 = (RoundImageView) headView.findViewById(R.id.image1);
		headImage2 = (RoundImageView) headView.findViewById(R.id.image2);
		headImage3 = (RoundImageView) headView.findViewById(R.id.image3);
		headImage4 = (RoundImageView) headView.findViewById(R.id.image4);
		headImage5 = (RoundImageView) headView.findViewById(R.id.image5);
		headImage6 = (RoundImageView) headView.findViewById(R.id.image6);

		// The sixth avatar alone uses a separate listener and is not handled in onClick.
		headImage6.setOnClickListener(new CampusOtherClickListener(CampusOtherActivity.this));
		headImage1.setOnClickListener(this);
		headImage2.setOnClickListener(this);
		headImage3.setOnClickListener(this);
		headImage4.setOnClickListener(this);
		headImage5.setOnClickListener(this);

		// All six avatars share one params object, so they get the same height.
		LinearLayout.LayoutParams headImageParams = (LinearLayout.LayoutParams) headImage1
				.getLayoutParams();
		DebugLog.info("tag", displayMetrics.widthPixels);
		// For example 1080 px wide gives (1080 - 116) / 6 = 160 px after integer division.
		headImageParams.height = (displayMetrics.widthPixels - 116) / 6;
		headImage1.setLayoutParams(headImageParams);
		headImage1.setScaleType(ImageView.ScaleType.FIT_XY);
		headImage2.setLayoutParams(headImageParams);
		headImage2.setScaleType(ImageView.ScaleType.FIT_XY);
		headImage3.setLayoutParams(headImageParams);
		headImage3.setScaleType(ImageView.ScaleType.FIT_XY);
		headImage4.setLayoutParams(headImageParams);
		headImage4.setScaleType(ImageView.ScaleType.FIT_XY);
		headImage5.setLayoutParams(headImageParams);
		headImage5.setScaleType(ImageView.ScaleType.FIT_XY);
		headImage6.setLayoutParams(headImageParams);
		headImage6.setScaleType(ImageView.ScaleType.FIT_XY);

		refreshView = (PullToRefreshView) findViewById(R.id.pull);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// Pull-up loading starts off with its footer hidden, since no page count is known yet.
		refreshView.setEnablePullLoadMoreDataStatus(false);
		refreshView.setFooterViewVisable(false);

		welcomeLayout = (RelativeLayout) findViewById(R.id.wel);
		chatButton = (TextView) findViewById(R.id.chat);

		if (!preferences.getBoolean("isFrsit", false)) {
		}

		// Touches on the welcome layout go to a separate listener given this activity.
		welcomeLayout
				.setOnTouchListener(new CampusOtherHideTouchListener(CampusOtherActivity.this));

		attentionButton = (TextView) headView.findViewById(R.id.attention);
		attentionButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);

		numberText = (TextView) headView.findViewById(R.id.num);
		contentText = (TextView) headView.findViewById(R.id.content);
		titleText = (TextView) headView.findViewById(R.id.title);
		imageId = (ImageView) headView.findViewById(R.id.image_id);

		hallBack = (ImageView) headView.findViewById(R.id.hall_back);

		// Divides before multiplying, so 1080 px gives 216 * 3 = 648 and 1081 px also gives 648;
		// both the background image and its container get this height.
		int width = displayMetrics.widthPixels / 5 * 3;
		RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) hallBack
				.getLayoutParams();
		param1.height = width;
		hallBack.setLayoutParams(param1);

		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) headBackground
				.getLayoutParams();
		param.height = width;
		headBackground.setLayoutParams(param);

		// Built without data; gridView and backText are looked up in the header only after this.
		gridAdapter = new CampusGroupAdapter(CampusOtherActivity.this);
		gridView = (GridView) headView.findViewById(R.id.grid);
		gridView.setAdapter(gridAdapter);
		backText = (TextView) headView.findViewById(R.id.back);

	}

}
