/*
 * Shows a school's campus hall screen. It loads the hall detail, its followers, paged
 * announcements and answer counts from the app's service with JSON POSTs. From this screen the
 * user can follow the hall, open other members' pages, post or read questions, and pick another
 * school. onCreate resolves the school id and group type from the logged-in user and the launching
 * intent, builds and sizes the views, then requests the hall detail. The follower, announcement
 * and answer requests need hall to be set first, because each sends nothing while hall is null.
 */
package com.jalnenor.ui.attention;

import android.content.Context;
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
import com.jalnenor.ui.attention.adapter.AnnouncementAdapter;
import com.jalnenor.ui.attention.adapter.CampusGroupAdapter;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.business.view.RoundImageView;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.ui.school.SchoolListActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance handles every tap routed to onClick and both pull directions of the refresh view.
 * Each network reply and several listeners are separate classes constructed with this activity.
 */
public class CampusGroupOther extends BaseActivity implements
        View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Read from the "type" extra in onCreate and sent as "groupType" with most hall requests. It
     * stays null when the extra is absent.
     */
    private String groupType;
    private RelativeLayout noteLayout;
    /**
     * Starts as the logged-in user's school, is replaced by a "school_id" extra, and is replaced
     * again when a school is picked in onActivityResult.
     */
    private String schoolId;
    /**
     * Set from the "flag" result extra and tested in loadHallDetail.
     */
    private boolean schoolChanged = false;

    boolean isLoaded = true;
    private boolean pendingRefresh = false;

    private boolean isAdmin = false;

    /**
     * One-based number of the last announcement page requested. onHeaderRefresh resets it to 1,
     * and onFooterRefresh advances it while it is below pageCount.
     */
    private int currentPage = 1;
    /**
     * Left at its default of 0, onFooterRefresh never loads another page, because currentPage
     * starts at 1.
     */
    int pageCount;

    /**
     * The same list object is handed to AnnouncementAdapter in initViews, so the adapter and this
     * activity share one list.
     */
    List<HallAnnouncement> announcements = new ArrayList<HallAnnouncement>();
    DisplayMetrics displayMetrics;
    PullToRefreshView refreshView;
    /**
     * Together with isOutside, this selects what the back key does in onKeyDown.
     */
    boolean isNoteShowing = false;
    boolean isOutside = true;
    JuniorMessage juniorMessage = new JuniorMessage();

    boolean isEnabled = true;
    private ImageLoader imageLoader = new ImageLoader();
    ArrayList<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
    private Handler handler = new CampusGroupHandler(this);
    RelativeLayout mainLayout, noteContentLayout;
    SharedPreferences preferences;
    Date hall;
    UserMessage currentUser;
    CampusGroupAdapter headerAdapter;
    RoundImageView avatar1, avatar2, avatar3, avatar4, avatar5, avatar6,
            schoolImage;
    View dividerLine;
    TextView headText1, headText2, headText3, headText5, headText6, headText7;
    private ScrollView scrollView;
    private String title;
    String groupName;
    RelativeLayout welcomeLayout, headBackground;
    TextView chatButton, attentionButton, memberCount;
    private ImageView schoolIcon;
    ImageView userPhoto, topIcon, hallBackground, hallImage;
    ImageView schoolSelectIcon;
    TextView sayText, eyeText, goodText, contentText1, timeText, userNameText,
            contentText, titleText;
    LinearLayout noCommentLayout, schoolBackground;
    TextView noteNumText;
    private View headView;
    private TextView backText;
    private GridView gridView;
    /**
     * Its cid, when present and non-blank, is forwarded to QuestionAnswer from the noteContent
     * tap.
     */
    QuestionList questionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        // Private preferences store. onActivityResult writes the chosen school id into it, and
        // initViews reads the "isFrsit" flag from it.
        preferences = getSharedPreferences("attention", Context.MODE_PRIVATE);
        currentUser = baseApplication.getUserMessage(CampusGroupOther.this);
        // The user's own school is the default. The "school_id" extra checked just below takes
        // precedence over it.
        if (currentUser != null)
            schoolId = currentUser.getSchoolID();

        if (getIntent().hasExtra("school_id")) {
            schoolId = getIntent().getStringExtra("school_id");
        }
        if (getIntent().hasExtra("type")) {
            groupType = getIntent().getStringExtra("type");
        }
        DebugLog.info("attention", "" + schoolId + "----");
        // The layout must be set before initViews, since every view is looked up by id.
        setContentView(R.layout.school_business_hall_other);
        // Filled before initViews because the announcement adapter and the avatar and header
        // heights are computed from widthPixels.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        initViews();
        if (currentUser != null) {

        }
        // A missing "title" extra leaves backText with null text.
        title = getIntent().getStringExtra("title");
        backText.setText(title);
        back(backText);

        showToast("加载数据中，请稍后(^_^)");

        // Both branches behave the same. The "back" extra, which defaults to false, becomes
        // loadHallDetail's byId flag, so true looks the hall up by the "id" extra. getExtras() is
        // dereferenced directly, so the activity expects to be started with extras.
        if (getIntent().hasExtra("id")) {
            loadHallDetail(getIntent().getExtras().getBoolean("back", false));

        } else {
            loadHallDetail(getIntent().getExtras().getBoolean("back", false));
        }
        // Attached here rather than in initViews, after gridView has been found.
        gridView.setOnItemClickListener(new MoreAttentionItemClickListener(this));
    }

    /**
     * INVISIBLE rather than GONE keeps each avatar and label taking its space, so the header row
     * keeps its layout while empty.
     */
    final void hideHeaderViews() {
        avatar1.setVisibility(View.INVISIBLE);
        avatar2.setVisibility(View.INVISIBLE);
        avatar3.setVisibility(View.INVISIBLE);
        avatar4.setVisibility(View.INVISIBLE);
        avatar5.setVisibility(View.INVISIBLE);
        avatar6.setVisibility(View.INVISIBLE);
        headText1.setVisibility(View.INVISIBLE);
        headText2.setVisibility(View.INVISIBLE);
        headText3.setVisibility(View.INVISIBLE);
        headText5.setVisibility(View.INVISIBLE);
        headText6.setVisibility(View.INVISIBLE);
        headText7.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks up and sizes every view. It must run after setContentView and after displayMetrics is
     * filled. Header widgets are looked up inside headView, and the rest come from the activity's
     * layout.
     */
    private void initViews() {
        topIcon = (ImageView) findViewById(R.id.istop);
        sayText = (TextView) findViewById(R.id.say);
        eyeText = (TextView) findViewById(R.id.eye);
        goodText = (TextView) findViewById(R.id.good);
        contentText1 = (TextView) findViewById(R.id.content1);
        timeText = (TextView) findViewById(R.id.time);
        userNameText = (TextView) findViewById(R.id.userName);
        userPhoto = (ImageView) findViewById(R.id.userPhoto);
        noteNumText = (TextView) findViewById(R.id.notenum);
        noCommentLayout = (LinearLayout) findViewById(R.id.detail_nocomment_ll);
        noCommentLayout.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        scrollView.setFocusable(false);
        noteContentLayout = (RelativeLayout) findViewById(R.id.noteContent);
        noteLayout = (RelativeLayout) findViewById(R.id.note);
        noteLayout.setOnClickListener(this);
        noteContentLayout.setOnClickListener(this);
        // Receives the shared announcements list and the screen metrics. onKeyDown later reads and
        // writes its image flag.
        announcementAdapter = new AnnouncementAdapter(this, announcements,
                displayMetrics);
        schoolSelectIcon = (ImageView) findViewById(R.id.school_select);
        headView = findViewById(R.id.head);
        headBackground = (RelativeLayout) headView
                .findViewById(R.id.headview_background);
        schoolImage = (RoundImageView) findViewById(R.id.image_view);

        schoolBackground = (LinearLayout) headView
                .findViewById(R.id.bg_school_holl);
        dividerLine = headView.findViewById(R.id.line);
        schoolIcon = (ImageView) headView.findViewById(R.id.icon_school);
        schoolIcon.setOnClickListener(this);

        mainLayout = (RelativeLayout) findViewById(R.id.view);
        // Touches on the main layout go to a separate listener class that is given this activity.
        mainLayout.setOnTouchListener(new TouchEnableListener(this));

        headText1 = (TextView) headView.findViewById(R.id.text1);
        headText2 = (TextView) headView.findViewById(R.id.text2);
        headText3 = (TextView) headView.findViewById(R.id.text3);
        headText5 = (TextView) headView.findViewById(R.id.text4);
        headText6 = (TextView) headView.findViewById(R.id.text5);
        headText7 = (TextView) headView.findViewById(R.id.text6);
        avatar1 = (RoundImageView) headView.findViewById(R.id.image1);
        avatar2 = (RoundImageView) headView.findViewById(R.id.image2);
        avatar3 = (RoundImageView) headView.findViewById(R.id.image3);
        avatar4 = (RoundImageView) headView.findViewById(R.id.image4);
        avatar5 = (RoundImageView) headView.findViewById(R.id.image5);

        avatar6 = (RoundImageView) headView.findViewById(R.id.image6);
        // The sixth avatar has its own listener. The first five fall through to onClick, where
        // each opens that member's page.
        avatar6.setOnClickListener(new HallDetailClickListener(this));
        avatar1.setOnClickListener(this);
        avatar2.setOnClickListener(this);
        avatar3.setOnClickListener(this);
        avatar4.setOnClickListener(this);
        avatar5.setOnClickListener(this);

        // One LayoutParams object is applied to all six avatars, so they share one height. On a
        // 1080-pixel-wide screen, (1080 - 116) / 6 = 964 / 6 = 160 pixels, since integer division
        // drops the remainder.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) avatar1
                .getLayoutParams();
        DebugLog.info("tag", displayMetrics.widthPixels);
        layoutParams.height = (displayMetrics.widthPixels - 116) / 6;
        avatar1.setLayoutParams(layoutParams);
        avatar1.setScaleType(ImageView.ScaleType.FIT_XY);
        avatar2.setLayoutParams(layoutParams);
        avatar2.setScaleType(ImageView.ScaleType.FIT_XY);
        avatar3.setLayoutParams(layoutParams);
        avatar3.setScaleType(ImageView.ScaleType.FIT_XY);
        avatar4.setLayoutParams(layoutParams);
        avatar4.setScaleType(ImageView.ScaleType.FIT_XY);
        avatar5.setLayoutParams(layoutParams);
        avatar5.setScaleType(ImageView.ScaleType.FIT_XY);
        avatar6.setLayoutParams(layoutParams);
        avatar6.setScaleType(ImageView.ScaleType.FIT_XY);

        refreshView = (PullToRefreshView) findViewById(R.id.pull);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // Load-more starts disabled with its footer hidden. onHeaderRefresh re-enables it, and
        // onFooterRefresh turns it off again at the last page.
        refreshView.setEnablePullLoadMoreDataStatus(false);
        refreshView.setFooterViewVisable(false);

        welcomeLayout = (RelativeLayout) findViewById(R.id.wel);
        chatButton = (TextView) findViewById(R.id.chat);
        if (!preferences.getBoolean("isFrsit", false)) {

        }
        // Touches on the welcome layout go to a listener class constructed with this activity.
        welcomeLayout.setOnTouchListener(new HideNoticeTouchListener(this));
        attentionButton = (TextView) headView.findViewById(R.id.attention);
        attentionButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        memberCount = (TextView) headView.findViewById(R.id.num);
        contentText = (TextView) headView.findViewById(R.id.content);
        titleText = (TextView) headView.findViewById(R.id.title);
        hallImage = (ImageView) headView.findViewById(R.id.image_id);
        hallBackground = (ImageView) headView.findViewById(R.id.hall_back);

        // Dividing before multiplying truncates first. For 1080 pixels this gives 216 * 3 = 648;
        // for 1079 it gives 215 * 3 = 645. The background image and its container both get this
        // height.
        int height = (displayMetrics.widthPixels / 5) * 3;
        RelativeLayout.LayoutParams headerBack = (RelativeLayout.LayoutParams) hallBackground
                .getLayoutParams();
        headerBack.height = height;
        hallBackground.setLayoutParams(headerBack);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) headBackground
                .getLayoutParams();
        params2.height = height;
        headBackground.setLayoutParams(params2);

        // The grid inside the header uses this adapter. Its item clicks are wired in onCreate.
        headerAdapter = new CampusGroupAdapter(this);
        gridView = (GridView) headView.findViewById(R.id.grid);
        gridView.setAdapter(headerAdapter);
        backText = (TextView) headView.findViewById(R.id.back);

    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            // Opens the school list with request code 0. The chosen school comes back through
            // onActivityResult, keyed on the result code.
            case R.id.icon_school:
                Intent intentTics = new Intent(this,
                        SchoolListActivity.class);
                startActivityForResult(intentTics, 0);
                break;
            // An avatar's tag holds a member's user id. Tapping your own avatar shows a toast
            // instead of navigating; any other id opens FriendPageActivity with that id as
            // "userid". Avatars two to five repeat this pattern. Nothing happens when no user is
            // logged in.
            case R.id.image1:
                if (currentUser != null) {
                    if (avatar1 != null && avatar1.getTag() != null
                            && (!CommonUtils.isBlank(avatar1.getTag().toString()))
                            && (avatar1.getTag().toString().equals(currentUser.getUid()))) {
                        showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                        break;
                    }
                    intent = new Intent();
                    intent.putExtra("userid", avatar1.getTag().toString());
                    startActivityForIntent(FriendPageActivity.class, intent);
                }
                break;
            case R.id.image2:
                if (currentUser != null) {
                    if (avatar2 != null && avatar2.getTag() != null
                            && (!CommonUtils.isBlank(avatar2.getTag().toString()))
                            && (avatar2.getTag().toString().equals(currentUser.getUid()))) {
                        showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                        break;
                    }
                    intent = new Intent();
                    intent.putExtra("userid", avatar2.getTag().toString());
                    startActivityForIntent(FriendPageActivity.class, intent);
                }
                break;
            case R.id.image3:
                if (currentUser != null) {
                    if (avatar3 != null && avatar3.getTag() != null
                            && (!CommonUtils.isBlank(avatar3.getTag().toString()))
                            && (avatar3.getTag().toString().equals(currentUser.getUid()))) {
                        showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                        break;
                    }
                    intent = new Intent();
                    intent.putExtra("userid", avatar3.getTag().toString());
                    startActivityForIntent(FriendPageActivity.class, intent);
                }
                break;
            // Needs a hall with a non-blank id and a logged-in user. It then opens AddQuestion for
            // a result, passing the user id, group type and hall id.
            case R.id.detail_nocomment_ll:
                if (hall == null || (CommonUtils.isBlank(hall.getID()))) {
                    showToast("营业厅还没有创建，请管理员创建");
                    break;
                }
                if (currentUser == null) {
                    break;
                }
                intent = new Intent(this, AddQuestion.class);
                intent.putExtra("userid", currentUser.getUid());
                intent.putExtra("groupType", groupType);
                if (hall != null && (!CommonUtils.isBlank(hall.getID()))) {
                    intent.putExtra("hallId", hall.getID());
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.chat:

                // The admin check comes first. Otherwise QuestionActivity gets the user id and
                // hall id, but not the group type.
                if (isAdmin) {
                    showToast("管理员不可以发布问题和提问");
                } else if (currentUser != null) {
                    intent = new Intent();
                    intent.putExtra("userid", currentUser.getUid());
                    if (hall != null && (!CommonUtils.isBlank(hall.getID()))) {
                        intent.putExtra("hallId", hall.getID());
                    }
                    startActivityForIntent(QuestionActivity.class, intent);
                }
                break;
            case R.id.attention:
                // The button becomes unclickable before the request to block repeated taps. This
                // method makes it clickable again only when no request is sent. The user is
                // re-read from the application rather than taken from currentUser.
                attentionButton.setClickable(false);
                if (hall != null && baseApplication.getUserMessage(this) != null) {
                    attentionButton.setClickable(false);
                    NetClient client = new NetClient();
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("id", hall.getID());
                    params.put("groupType", groupType);
                    params.put("user_id", baseApplication.getUserMessage(this).getUid());
                    client.postJson(this,
                            "http://203.0.113.10:8080/app/service.do?key=HallFollowUpdate",
                            params, new FollowHallCallback(this));
                } else {
                    attentionButton.setClickable(true);
                }
                break;
            case R.id.image4:
                if (currentUser != null) {
                    if (avatar4 != null && avatar4.getTag() != null
                            && (!CommonUtils.isBlank(avatar4.getTag().toString()))
                            && (avatar4.getTag().toString().equals(currentUser.getUid()))) {
                        showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                        break;
                    }
                    intent = new Intent();
                    intent.putExtra("userid", avatar4.getTag().toString());
                    startActivityForIntent(FriendPageActivity.class, intent);
                }
                break;
            case R.id.image5:
                if (currentUser != null) {
                    if (avatar5 != null && avatar5.getTag() != null
                            && (!CommonUtils.isBlank(avatar5.getTag().toString()))
                            && (avatar5.getTag().toString().equals(currentUser.getUid()))) {
                        showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                        break;
                    }
                    intent = new Intent();
                    intent.putExtra("userid", avatar5.getTag().toString());
                    startActivityForIntent(FriendPageActivity.class, intent);
                }
                break;
            // Same guards as the no-comment layout, but it opens QuestionActivity for a result
            // instead of AddQuestion.
            case R.id.note:
                if (hall == null || (CommonUtils.isBlank(hall.getID()))) {
                    showToast("营业厅还没有创建，请管理员创建");
                    break;
                }
                if (currentUser == null) {
                    break;
                }
                intent = new Intent(this, QuestionActivity.class);
                intent.putExtra("userid", currentUser.getUid());
                intent.putExtra("groupType", groupType);
                if (hall != null && (!CommonUtils.isBlank(hall.getID()))) {
                    intent.putExtra("hallId", hall.getID());
                }
                startActivityForResult(intent, 0);
                break;
            // Opens QuestionAnswer without waiting for a result. The cid is added only when a
            // question list with a non-blank cid is loaded.
            case R.id.noteContent:
                if (hall == null || (CommonUtils.isBlank(hall.getID()))) {
                    showToast("营业厅还没有创建，请管理员创建");
                    break;
                }
                if (currentUser == null) {
                    break;
                }
                intent = new Intent();
                intent.putExtra("userid", currentUser.getUid());
                intent.putExtra("groupType", groupType);
                if (questionList != null
                        && (!CommonUtils.isBlank(questionList.getCid()))) {
                    intent.putExtra("cid", questionList.getCid());
                }
                startActivityForIntent(QuestionAnswer.class, intent);

            default:
                break;
        }

    }

    /**
     * Requests the hall's followers, sending the "type" value "1". No request is sent while hall
     * is null, so this only works after a hall detail has loaded.
     */
    final void loadFollowList() {
        NetClient client = new NetClient();
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (hall != null) {
            map.put("id", hall.getID());
            map.put("type", "1");
            map.put("groupType", groupType);
            client.postJson(this,
                    "http://203.0.113.10:8080/app/service.do?key=HallFollowList",
                    map, new FollowUsersCallback(this));
        }
    }

    AnnouncementAdapter announcementAdapter;

    /**
     * The page number is sent as a string, and the same number is handed to the callback. This
     * lets the reply be tied to the page it answers even when several requests are in flight.
     */
    private void loadAnnouncements(int currentPage) {
        NetClient client = new NetClient();
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (hall != null) {
            map.put("id", hall.getID());
            map.put("currentpage", "" + currentPage);
            map.put("groupType", groupType);
            client.postJson(this,
                    "http://203.0.113.10:8080/app/service.do?key=HallAnnouncement",
                    map, new AnnouncementCallback(this, currentPage));
        }
    }

    /**
     * isOutside is first refreshed from the adapter. For a back press that is not a repeat, there
     * are three outcomes. With the note shown and the adapter flag true, the welcome layout is
     * hidden. With the note hidden and the flag true, the top activity is finished with a slide
     * transition. With the note hidden and the flag false, the hide animation runs and the flag is
     * set back to true in both places. With the note shown and the flag false, nothing happens.
     * Every path returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        isOutside = announcementAdapter.isCanShowImage();
        DebugLog.info("isout", isOutside + "");
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
                && (isNoteShowing) && (isOutside)) {
            welcomeLayout.setVisibility(View.GONE);
            isNoteShowing = false;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)
                && (!isNoteShowing) && (isOutside)) {
            ActivityManager.getInstance().finishTopActivity();
            this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0) && (!isNoteShowing)
                && (!isOutside)) {
            startHideAnimation();
            isOutside = true;
            announcementAdapter.setCanShowImage(isOutside);
        } else if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0) && (!isNoteShowing)
                && (isOutside)) {

            ActivityManager.getInstance().finishTopActivity();
            this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
        DebugLog.info("isout", isOutside + "");
        return false;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.setEnablePullLoadMoreDataStatus(true);
        currentPage = 1;
        loadFollowList();
        loadAnnouncements(1);
        loadHallDetail(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (currentPage < pageCount) {
            currentPage++;
            loadAnnouncements(currentPage);
            if (currentPage == pageCount) {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    private void loadHallDetail(boolean byId) {
        NetClient client = new NetClient();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("groupType", groupType);
        // When byId is true, the hall is looked up by the "id" extra this activity was started
        // with, not by school. Otherwise the school id is used. The user id is sent only when a
        // user is logged in.
        if (byId) {
            map.put("id", getIntent().getStringExtra("id"));
        } else if (!schoolChanged) {
            map.put("school_id", schoolId);
        } else {
            map.put("school_id", schoolId);
        }

        // The user is re-read from the application here, so a login after onCreate is still
        // reflected in user_id.
        UserMessage user = baseApplication.getUserMessage(this);
        if (user != null) {
            map.put("user_id", user.getUid());
        }
        // The progress dialog opens before the request is posted and is handed to HallInfoCallback
        // along with this activity.
        DialogManager.getInstance().showProgress(CampusGroupOther.this,
                "加载数据中...");
        client.postJson(
                this,
                "http://203.0.113.10:8080/app/service.do?key=HallDetail",
                map, new HallInfoCallback(this));
    }

    /**
     * Takes the hall id as a parameter and sends it under "hallId". The reply goes to
     * QuestionCountCallback.
     */
    final void loadAnswers(String id) {
        NetClient client = new NetClient();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("hallId", id);
        client.postJson(this,
                "http://203.0.113.10:8080/app/service.do?key=answerNewster",
                map, new QuestionCountCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 0x1004 carries a picked school. data must be non-null. The new id is written
        // with commit(), which saves synchronously. The "changer" extra, defaulting to true,
        // becomes loadHallDetail's byId flag.
        if (resultCode == 0x1004) {
        	DebugLog.info("tag", "eeeeeeeeeee");
            schoolChanged = data.getBooleanExtra("flag", false);
            schoolId = data.getStringExtra("schoolid");
            preferences.edit().putString("schoolid", schoolId).commit();
            loadHallDetail(data.getBooleanExtra("changer", true));
        } else if (resultCode == 0x1005) {
        	DialogManager.getInstance().showProgress(CampusGroupOther.this,
                    "加载数据中...");
        	DebugLog.info("view", "dddddddddddd");
            if (hall == null || (CommonUtils.isBlank(hall.getID()))) {
                return;
            }
            loadAnswers(hall.getID());
        }
    }

    /**
     * Fades the main layout out while shrinking it to nothing around its centre, over 500 ms. The
     * set is built with true, so both animations share one interpolator. The listener is given
     * this activity.
     */
    final void startHideAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1f,
                0.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setAnimationListener(new CampusGroupAnimationListener(
                this));
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        mainLayout.startAnimation(animationSet);
        // The visibility switches to GONE in this same call, right after the animation starts, not
        // from the animation listener.
        mainLayout.setVisibility(View.GONE);
        mainLayout.setClickable(true);
    }

    @Override
    protected void back(View v) {
        // The view is made focusable before BaseActivity's back handling is attached to it.
        v.setFocusable(true);
        super.back(v);
    }
}
