/*
 * Shows a campus group hall screen. The school id comes from the signed-in user unless the
 * intent's "school_id" extra overrides it, and the group type comes from the "type" extra. The
 * screen is a list whose header holds the hall picture, six avatar slots with names, and a grid.
 * After the views are built, a HallDetail request is posted and HallDetailCallback handles the
 * reply. The follower list and paged announcement requests both send the hall id and send nothing
 * while the hall field is null. Pull-down reloads both from page 1, pull-up steps through pages,
 * and a school picked in the school list (result code 4100) is saved to the "attention"
 * preferences and reloaded.
 */
package com.jalnenor.ui.attention;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.Date;
import com.jalnenor.bean.Attention.HallAnnouncement;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.JuniorMessage;
import com.jalnenor.model.UserMessage;
import com.jalnenor.http.NetClient;
import com.jalnenor.imagecache.ImageLoader;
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
 * 校园集团页面
 */

public class CampusGroup extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    ListView listView;
    UserMessage currentUser;
    AnnouncementAdapter announcementAdapter;
    CampusGroupAdapter campusGroupAdapter;
    String schoolId;
    String schoolName;
    private String groupType;
    DisplayMetrics metrics;
    TextView attentionView;
    private ImageLoader imageLoader = new ImageLoader();
    private Handler handler = new CampusGroupHandler2(this);
    RoundImageView headImage;
    View lineView;
    private TextView backText;
    TextView numView, contentView, titleView;
    ImageView imageView;
    ImageView hallBackView;
    private GridView gridView;
    TextView chatView;
    private ImageView iconSchoolView;
    PullToRefreshView pullToRefresh;
    /**
     * Current hall; the follow-list, announcement, question and attention actions read its id, and
     * each skips the request or the id while it is null.
     */
    Date hall;
    RoundImageView avatar1, avatar2, avatar3, avatar4, avatar5, avatar6;
    RelativeLayout headBackgroundLayout;
    TextView textView1, textView2, textView3, textView4, textView5, textView6;
    /**
     * Set from the "flag" extra of the school list result in onActivityResult.
     */
    private boolean schoolChanged = false;
    boolean firstTime = true;
    private boolean loaded = false;
    RelativeLayout welcomeLayout;
    ImageView schoolSelectView;
    /**
     * When true, the chat and attention clicks show a message instead of acting.
     */
    private boolean isAdmin = false;
    RelativeLayout rootLayout;
    /**
     * Page last requested for announcements; starts at 1 and is reset to 1 by a pull-down refresh.
     */
    int currentPage = 1;
    /**
     * Upper bound checked by onFooterRefresh; while it is still the default 0, pull-up loads
     * nothing.
     */
    int totalPages;
    /**
     * The same list object is handed to announcementAdapter in initViews, so the adapter reads
     * whatever this list holds.
     */
    List<HallAnnouncement> announcements = new ArrayList<HallAnnouncement>();
    SharedPreferences prefs;
    LinearLayout bgSchoolHall;
    private View headView;
    private String title;
    /**
     * Together with isOut, chooses what the back key does in onKeyDown.
     */
    boolean welcomeShown = false;
    /**
     * Refreshed from announcementAdapter.isCanShowImage() on every key press before it is tested.
     */
    boolean isOut = true;
    JuniorMessage juniorMessage = new JuniorMessage();
    boolean isVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        // Must be set before initViews, which reads this preference file.
        prefs = getSharedPreferences("attention", MODE_PRIVATE);
        currentUser = baseApplication.getUserMessage(this);
        if (currentUser != null) {
            // The user's school is only the default; the "school_id" extra read below replaces it
            // when present.
            schoolId = currentUser.getSchoolID();
        }
        if (getIntent().hasExtra("type")) {
            groupType = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra("school_id")) {
            schoolId = getIntent().getStringExtra("school_id");
        }
        DebugLog.info("attention", schoolId);

        // The layout has to exist before initViews looks up its views.
        setContentView(R.layout.school_business_hall);

        // Filled before initViews because the avatar height and the header picture height are
        // computed from widthPixels.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        initViews();
        if (currentUser != null) {
        }

        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            DebugLog.info("attention", title + "----");
        }

        // backText is only found inside initViews, so this has to come after it; with no "title"
        // extra the text is set to null.
        backText.setText(title);

        back(backText);

        // 数据加载提示
        DialogManager.getInstance().showProgress(this, "正在加载数据...");
        // Both branches make the same call; a "back" extra of true looks the hall up by the "id"
        // extra, otherwise by school id.
        if (getIntent().hasExtra("id")) {
            loadHallDetail(getIntent().getExtras().getBoolean("back", false));
        } else {
            loadHallDetail(getIntent().getExtras().getBoolean("back", false));
        }
        // gridView is assigned in initViews, so the listener can only be attached after that call.
        gridView.setOnItemClickListener(new CampusGroupItemClickListener(this));
    }

    // 隐藏所有的头像和昵称
    final void hideAvatars() {
        // INVISIBLE rather than GONE keeps each slot's space, so the avatar row does not shift
        // when some slots are empty.
        avatar1.setVisibility(View.INVISIBLE);
        avatar2.setVisibility(View.INVISIBLE);
        avatar3.setVisibility(View.INVISIBLE);
        avatar4.setVisibility(View.INVISIBLE);
        avatar5.setVisibility(View.INVISIBLE);
        avatar6.setVisibility(View.INVISIBLE);
        textView1.setVisibility(View.INVISIBLE);
        textView2.setVisibility(View.INVISIBLE);
        textView3.setVisibility(View.INVISIBLE);
        textView4.setVisibility(View.INVISIBLE);
        textView5.setVisibility(View.INVISIBLE);
        textView6.setVisibility(View.INVISIBLE);
    }

    /**
     * Finds every view, routes most clicks to this activity, and sizes header pieces from the
     * screen width; it relies on setContentView, metrics and prefs already being set.
     */
    private void initViews() {
        // The adapter is created with the shared announcements list before the ListView is found
        // and bound to it.
        announcementAdapter = new AnnouncementAdapter(this, announcements,
                metrics);
        schoolSelectView = (ImageView) findViewById(R.id.school_select);

        // 加载头布局,头布局中有gridview,图片和标题
        headView = LayoutInflater.from(this).inflate(R.layout.headview, null);

        headBackgroundLayout = (RelativeLayout) headView.findViewById(R.id.headview_background);
        // Looked up in the activity layout, not in the inflated header like the views around it.
        headImage = (RoundImageView) findViewById(R.id.image_view);
        bgSchoolHall = (LinearLayout) headView.findViewById(R.id.bg_school_holl);
        lineView = (View) headView.findViewById(R.id.line);
        // 切换学校按钮
        iconSchoolView = (ImageView) headView
                .findViewById(R.id.icon_school);
        iconSchoolView.setOnClickListener(this);
        // 整体布局
        rootLayout = (RelativeLayout) findViewById(R.id.view);
        // Touches on the whole screen go to CampusGroupTouchListener.
        rootLayout
                .setOnTouchListener(new CampusGroupTouchListener(this));

        // 昵称
        textView1 = (TextView) headView.findViewById(R.id.text1);
        textView2 = (TextView) headView.findViewById(R.id.text2);
        textView3 = (TextView) headView.findViewById(R.id.text3);
        textView4 = (TextView) headView.findViewById(R.id.text4);
        textView5 = (TextView) headView.findViewById(R.id.text5);
        textView6 = (TextView) headView.findViewById(R.id.text6);

        // 圆形头像
        avatar1 = (RoundImageView) headView
                .findViewById(R.id.image1);
        avatar2 = (RoundImageView) headView.findViewById(R.id.image2);
        avatar3 = (RoundImageView) headView.findViewById(R.id.image3);
        avatar4 = (RoundImageView) headView.findViewById(R.id.image4);
        avatar5 = (RoundImageView) headView.findViewById(R.id.image5);
        avatar6 = (RoundImageView) headView.findViewById(R.id.image6);

        // The sixth slot opens the full follower list through its own listener; slots one to five
        // are handled in onClick as profile links.
        avatar6.setOnClickListener(new MoreAttentionClickListener(this));
        avatar1.setOnClickListener(this);
        avatar2.setOnClickListener(this);
        avatar3.setOnClickListener(this);
        avatar4.setOnClickListener(this);
        avatar5.setOnClickListener(this);


        // 设置头像的适配
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) avatar1.getLayoutParams();
        DebugLog.info("tag", metrics.widthPixels);
        // Six avatars share the width left after a fixed 116 px; on a 1080 px wide screen that is
        // (1080 - 116) / 6 = 964 / 6 = 160 px with integer division.
        layoutParams.height = (metrics.widthPixels - 116) / 6;
        // The same LayoutParams object is set on all six avatars, so they always share one height.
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

        // 创建下拉刷新对象
        pullToRefresh = (PullToRefreshView) findViewById(R.id.pull);
        pullToRefresh.setOnHeaderRefreshListener(this);
        pullToRefresh.setOnFooterRefreshListener(this);

        // 创建欢迎界面
        welcomeLayout = (RelativeLayout) findViewById(R.id.wel);
        // 发起互动
        chatView = (TextView) findViewById(R.id.chat);
        if (!prefs.getBoolean("isFrsit", false)) {

        }
        welcomeLayout.setOnTouchListener(new CampusGroupHideTouchListener(this));
        // 活动的listview
        listView = ((ListView) findViewById(R.id.listview));
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addHeaderView(headView);
        listView.setAdapter(announcementAdapter);
        // 关注
        attentionView = ((TextView) headView.findViewById(R.id.attention));
        attentionView.setOnClickListener(this);
        chatView.setOnClickListener(this);
        numView = (TextView) headView.findViewById(R.id.num);
        // 集团的说明
        contentView = (TextView) headView.findViewById(R.id.content);

        // 集团的标题
        titleView = (TextView) headView.findViewById(R.id.title);
        imageView = (ImageView) headView.findViewById(R.id.image_id);
        hallBackView = (ImageView) headView.findViewById(R.id.hall_back);
        // Header picture is three fifths of the width, dividing first: 1080 gives 216 * 3 = 648,
        // and 1079 gives 215 * 3 = 645.
        int heigth = (metrics.widthPixels / 5) * 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hallBackView
                .getLayoutParams();
        params.height = heigth;
        hallBackView.setLayoutParams(params);
        // The header background gets the same height so it lines up with the picture.
        android.widget.LinearLayout.LayoutParams params2 = (android.widget.LinearLayout.LayoutParams) headBackgroundLayout
                .getLayoutParams();
        params2.height = heigth;
        headBackgroundLayout.setLayoutParams(params2);
        campusGroupAdapter = new CampusGroupAdapter(this);
        gridView = (GridView) headView.findViewById(R.id.grid);
        gridView.setAdapter(campusGroupAdapter);

        // Found in the header; onCreate sets its text and passes it to back() after this method
        // returns.
        backText = (TextView) headView.findViewById(R.id.back);

    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Avatars one to five read the user id for FriendPageActivity from their view tag; every
        // action here is ignored or refused when no user is signed in or, for chat and attention,
        // when isAdmin is set.
        switch (v.getId()) {
            //选着学校
            case R.id.icon_school:
                Intent intent = new Intent(this, SchoolListActivity.class);
                startActivityForResult(intent, 0);

                break;
            //查看头像1的主页
            case R.id.image1:
                // With no signed-in user the tap does nothing.
                if (currentUser != null) {
                    // A tag equal to the signed-in uid shows a notice instead of opening the
                    // user's own page.
                    if (avatar1.getTag() != null && !CommonUtils.isBlank(avatar1.getTag().toString()) && avatar1.getTag().toString().equals(currentUser.getUid())) {
                        showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                        break;
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("userid", avatar1.getTag().toString());
                    startActivityForIntent(FriendPageActivity.class, mIntent);
                }
                break;
            //查看头像2的主页
            case R.id.image2:
                if (currentUser != null) {
                    if (avatar2.getTag() != null && !CommonUtils.isBlank(avatar2.getTag().toString()) && avatar2.getTag().toString().equals(currentUser.getUid())) {
                        showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                        break;
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("userid", avatar2.getTag().toString());
                    startActivityForIntent(FriendPageActivity.class, mIntent);
                }
                break;
            //查看头像3的主页
            case R.id.image3:
                if (currentUser != null) {
                    if (avatar3.getTag() != null && !CommonUtils.isBlank(avatar3.getTag().toString()) && avatar3.getTag().toString().equals(currentUser.getUid())) {
                        showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                        break;
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("userid", avatar3.getTag().toString());
                    startActivityForIntent(FriendPageActivity.class, mIntent);
                }
                break;
            //提问：跳转到提问页面
            case R.id.chat:
                // Admins are refused first, then signed-out users drop through; the hall id is
                // only attached when the hall has a non-blank id.
                if (isAdmin) {
                    showToast("管理员不可以发布问题和提问");
                    break;
                }
                if (currentUser == null) {
                    break;
                }
                Intent questionIntent = new Intent();
                questionIntent.putExtra("userid", currentUser.getUid());
                questionIntent.putExtra("groupType", groupType);
                if (hall != null && !CommonUtils.isBlank(hall.getID())) {
                    questionIntent.putExtra("hallId", hall.getID());
                }
                startActivityForIntent(QuestionActivity.class, questionIntent);
                break;
            //我要关注
            case R.id.attention:
                // Disabled at once so repeated taps cannot send several follow requests while one
                // is pending.
                attentionView.setClickable(false);
                if (isAdmin) {
                    Toast.makeText(this, "该用户是管理员，不可以关注", Toast.LENGTH_LONG).show();
                    break;
                }
                // The user is read again from baseApplication here instead of from currentUser.
                if (hall != null && baseApplication.getUserMessage(this) != null) {
                    attentionView.setClickable(false);
                    NetClient netClient = new NetClient();
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("id", hall.getID());
                    params.put("user_id", baseApplication.getUserMessage(this).getUid());
                    // The request is posted with the hall id and user id; HallUpdateCallback
                    // handles the reply.
                    netClient.postJson(this, "http://203.0.113.10:8080/app/service.do?key=HallFollowUpdate", params, new HallUpdateCallback(this));
                } else {
                    // Nothing is sent when the hall or user is missing, so the button is made
                    // clickable again.
                    attentionView.setClickable(true);
                }
                break;
            //查看头像4的主页
            case R.id.image4:
                if (currentUser != null) {
                    if (avatar4.getTag() != null && !CommonUtils.isBlank(avatar4.getTag().toString()) && avatar4.getTag().toString().equals(currentUser.getUid())) {
                        showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                        break;
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("userid", avatar4.getTag().toString());
                    startActivityForIntent(FriendPageActivity.class, mIntent);
                }
                break;

            case R.id.image5:
                if (currentUser != null) {
                    if (avatar5.getTag() != null && !CommonUtils.isBlank(avatar5.getTag().toString()) && avatar5.getTag().toString().equals(currentUser.getUid())) {
                        showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                        break;
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("userid", avatar5.getTag().toString());
                    startActivityForIntent(FriendPageActivity.class, mIntent);
                }
                break;

        }
    }

    // 更新或填充集团关注列表
    final void loadFollowList() {
        // Sends the hall id with type "1"; nothing is posted while hall is null, so this only has
        // effect after the hall detail is known.
        NetClient netClient = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (hall != null) {
            params.put("id", hall.getID());
            params.put("type", "1");
            netClient.postJson(this, "http://203.0.113.10:8080/app/service.do?key=HallFollowList", params, new FollowListCallback(this));
        }
    }

    /**
     * The parameter hides the field of the same name; the page number goes both into the request
     * and to HallAnnouncementCallback.
     */
    final void loadAnnouncements(int currentPage) {
        NetClient netClient = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (hall != null) {
            params.put("id", hall.getID());
            params.put("currentpage", "" + currentPage);
            netClient.postJson(this, "http://203.0.113.10:8080/app/service.do?key=HallAnnouncement", params, new HallAnnouncementCallback(this, currentPage));
        }
    }

    // 重写onKeyDown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press (repeat count 0) hides the welcome layout when it is shown and isOut
        // is true. With no welcome and isOut true it closes the top activity with a slide. With no
        // welcome and isOut false it runs hideWelcome and turns the adapter's image flag back on.
        // Returns false for every key.
        isOut = announcementAdapter.isCanShowImage();
        DebugLog.info("isout", isOut + "");
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && welcomeShown && isOut) {
            welcomeLayout.setVisibility(View.GONE);
            welcomeShown = false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && !welcomeShown && isOut) {
            ActivityManager.getInstance().finishTopActivity();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && !welcomeShown && !isOut) {
            hideWelcome();
            isOut = true;
            announcementAdapter.setCanShowImage(isOut);
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && !welcomeShown && isOut) {
            ActivityManager.getInstance().finishTopActivity();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }

        DebugLog.info("isout", isOut + "");
        return false;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down starts paging over, so load-more is re-enabled and the page counter goes
        // back to 1.
        this.pullToRefresh.setEnablePullLoadMoreDataStatus(true);
        currentPage = 1;
        loadFollowList();
        loadAnnouncements(1);


    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Example: with totalPages 3 and currentPage 2, the counter becomes 3, page 3 is
        // requested, and load-more is switched off. The counter moves before the request finishes.
        if (this.currentPage < totalPages) {
            currentPage++;
            loadAnnouncements(currentPage);
            if (currentPage == totalPages) {
                this.pullToRefresh.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    /**
     * Builds the HallDetail request; the group type is always sent, even when null, and the user
     * id only when someone is signed in.
     */
    final void loadHallDetail(boolean back) {
        NetClient netClient = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // 通过组类型来寻找大厅详情
        params.put("groupType", groupType);

        // back true looks the hall up by the intent's "id" extra; otherwise the current schoolId
        // is sent.
        if (back) {
            // 通过大厅id来寻找大厅详情
            params.put("id", getIntent().getStringExtra("id"));
        } else {

            if (!schoolChanged) {
                params.put("school_id", schoolId);
            } else {
                params.put("school_id", schoolId);
            }
        }

        UserMessage user = baseApplication.getUserMessage(this);
        if (user != null) {
            params.put("user_id", user.getUid());
        }

        // The back flag is also given to HallDetailCallback along with the activity.
        netClient.postJson(this, "http://203.0.113.10:8080/app/service.do?key=HallDetail", params, new HallDetailCallback(this, back));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4100 from the school list is handled, and its data intent must be
        // present.
        if (resultCode == 4100) {
            DebugLog.info("tag", "eeeeeeeeeee");
            schoolChanged = data.getBooleanExtra("flag", false);
            schoolId = data.getStringExtra("schoolid");
            // commit() writes the new school id under "schoolid" before the reload starts.
            prefs.edit().putString("schoolid", schoolId).commit();
            // A missing "changer" extra defaults to true, which makes loadHallDetail use the
            // intent's "id" extra rather than the new school id.
            loadHallDetail(data.getBooleanExtra("changer", true));
        }
    }

    final void hideWelcome() {
        // Fades the root layout out while shrinking it to its centre (pivot 0.5 of its own size)
        // over 500 ms; AnimationSet(true) gives both parts one interpolator.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        AnimationSet set = new AnimationSet(true);
        set.setAnimationListener(new CampusGroupAnimationListener2(this));
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        rootLayout.startAnimation(set);
        // The view is marked GONE as soon as the animation starts; CampusGroupAnimationListener2
        // receives the animation's callbacks.
        rootLayout.setVisibility(View.GONE);
        rootLayout.setClickable(true);
    }
}
