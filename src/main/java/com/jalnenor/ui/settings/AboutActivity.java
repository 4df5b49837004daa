/*
 * Shows two pages on one screen, an about page and a recommendation-entry page, and switches
 * between them when the user swipes horizontally on the touch area. initViews binds every view and
 * wires the privacy and update rows. initListeners then attaches the swipe handler and the click
 * handlers, so it must run after initViews or it would set listeners on null fields. On the entry
 * page, the thirteen region rows form a single-choice group that writes a code into
 * selectedRegion. The submit button checks for a region, a valid phone number and a login before
 * handing them to RecommendApi, and currentPage (kept within 0..maxPage) decides which page
 * updatePageView shows.
 */
package com.jalnenor.ui.settings;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.AppUtil2;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.ParseUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 关于界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Tapping this row opens the service agreement in a web view, with slide animations.
     */
    private RelativeLayout privacyLayout; // 隐私声明
    private RelativeLayout updateLayout; // 检查更新
    private RelativeLayout backLayout; // 返回
    /**
     * aboutLayout and recommendLayout are the two pages that updatePageView toggles; swipeLayout
     * is the area whose touches drive the switch.
     */
    private RelativeLayout aboutLayout, recommendLayout, swipeLayout;
    /**
     * Tappable region rows; each pairs with the check ImageView of the same region below, whose
     * image shows whether it is the chosen one.
     */
    private LinearLayout nanjingRadio; // 南京
    private LinearLayout suzhouRadio; // 苏州
    private LinearLayout wuxiRadio; // 无锡
    private LinearLayout changzhouRadio; // 常州
    private LinearLayout zhenjiangRadio; // 镇江
    private LinearLayout lianyungangRadio; // 连云港
    private LinearLayout xuzhouRadio; // 徐州
    private LinearLayout nantongRadio; // 南通
    private LinearLayout yanchengRadio; // 盐城
    private LinearLayout yangzhouRadio; // 扬州
    private LinearLayout suqianRadio; // 宿迁
    private LinearLayout taizhouRadio; // 泰州
    private LinearLayout huaianRadio; // 淮安
    /**
     * Check images for the rows above; onClick gives the chosen row individualpress and the twelve
     * others individualbox.
     */
    private ImageView nanjingCheck; // 南京选择
    private ImageView suzhouCheck; // 苏州选择
    private ImageView wuxiCheck; // 无锡选择
    private ImageView changzhouCheck; // 常州选择
    private ImageView zhenjiangCheck; // 镇江选择
    private ImageView lianyungangCheck; // 连云港选择
    private ImageView xuzhouCheck; // 徐州选择
    private ImageView nantongCheck; // 南通选择
    private ImageView yanchengCheck; // 盐城选择
    private ImageView yangzhouCheck; // 扬州选择
    private ImageView suqianCheck; // 宿迁选择
    private ImageView taizhouCheck; // 泰州选择
    private ImageView huaianCheck; // 淮安选择
    /**
     * Shows a fixed prefix followed by the version name, set once in initViews and never updated
     * afterwards.
     */
    private TextView versionText;
    /**
     * Page title, switched between the two page names by updatePageView.
     */
    private TextView titleText;
    private Button submitButton;
    /**
     * Phone number field read by the submit case; its text is trimmed before any check runs.
     */
    private EditText phoneEdit;
    
    /**
     * Region code from the last tapped row; empty means no region is chosen yet, which makes
     * validateRegion stop submission. Each row stores its own fixed string, e.g. the radio_xz row
     * stores "11".
     */
    private String selectedRegion="";//所选地区
    /**
     * Page index for swiping: 0 is the about page and 1 the entry page. Swipes clamp it to
     * 0..maxPage, so with maxPage 1 only these two values occur.
     */
    private int maxPage=1,currentPage=0;
    /**
     * Screen-relative X at ACTION_DOWN, the origin from which each later ACTION_MOVE measures its
     * distance.
     */
    private float downX;
    /**
     * Time of ACTION_DOWN in milliseconds; moves more than 1500 ms later no longer switch pages.
     */
    private long downTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the layout before initViews, since findViewById only finds views after
        // setContentView; initListeners follows because it uses the fields that initViews fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        initViews();
        initListeners();
    }

    /**
     * Makes this activity the touch listener of the swipe area and the click listener of every
     * region row and the submit button, so onTouch and onClick both dispatch on view id.
     */
    private void initListeners() {
    	swipeLayout.setOnTouchListener(this);
        nanjingRadio.setOnClickListener(this);
        suzhouRadio.setOnClickListener(this);
        wuxiRadio.setOnClickListener(this);
        changzhouRadio.setOnClickListener(this);
        zhenjiangRadio.setOnClickListener(this);
        lianyungangRadio.setOnClickListener(this);
        xuzhouRadio.setOnClickListener(this);
        nantongRadio.setOnClickListener(this);
        yanchengRadio.setOnClickListener(this);
        yangzhouRadio.setOnClickListener(this);
        suqianRadio.setOnClickListener(this);
        taizhouRadio.setOnClickListener(this);
        huaianRadio.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Looks up each view by id and caches it in its field; later handlers use these fields
     * directly and assume none of them is null.
     */
    private void initViews() {
    	
        privacyLayout = (RelativeLayout) findViewById(R.id.privacy_layout);
        privacyLayout.setOnClickListener(this);
        updateLayout = (RelativeLayout) findViewById(R.id.update_layout);
        updateLayout.setOnClickListener(this);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        swipeLayout =(RelativeLayout)findViewById(R.id.mylay);
        versionText=(TextView)findViewById(R.id.beta);
        // The version name comes from AppUtil2, with this activity as the context.
        versionText.setText("动感校园 v"+AppUtil2.getVersionName(getSelfActivity()));
        back(backLayout);
        titleText=(TextView)findViewById(R.id.tv_title);
        aboutLayout = (RelativeLayout)findViewById(R.id.alay1);
        recommendLayout = (RelativeLayout)findViewById(R.id.alay2);
        nanjingRadio = (LinearLayout) findViewById(R.id.radio_nj);
        suzhouRadio = (LinearLayout) findViewById(R.id.radio_sz);
        wuxiRadio = (LinearLayout) findViewById(R.id.radio_wx);
        changzhouRadio = (LinearLayout) findViewById(R.id.radio_cz);
        zhenjiangRadio = (LinearLayout) findViewById(R.id.radio_zj);
        lianyungangRadio = (LinearLayout) findViewById(R.id.radio_lyg);
        xuzhouRadio = (LinearLayout) findViewById(R.id.radio_xz);
        nantongRadio = (LinearLayout) findViewById(R.id.radio_nt);
        yanchengRadio = (LinearLayout) findViewById(R.id.radio_yc);
        yangzhouRadio = (LinearLayout) findViewById(R.id.radio_yz);
        suqianRadio = (LinearLayout) findViewById(R.id.radio_sq);
        taizhouRadio = (LinearLayout) findViewById(R.id.radio_tz);
        huaianRadio = (LinearLayout) findViewById(R.id.radio_ha);
        nanjingCheck = (ImageView) findViewById(R.id.iv_nj);
        suzhouCheck = (ImageView) findViewById(R.id.iv_sz);
        wuxiCheck = (ImageView) findViewById(R.id.iv_wx);
        changzhouCheck = (ImageView) findViewById(R.id.iv_cz);
        zhenjiangCheck = (ImageView) findViewById(R.id.iv_zj);
        lianyungangCheck = (ImageView) findViewById(R.id.iv_lyg);
        xuzhouCheck = (ImageView) findViewById(R.id.iv_xz);
        nantongCheck = (ImageView) findViewById(R.id.iv_nt);
        yanchengCheck = (ImageView) findViewById(R.id.iv_yc);
        yangzhouCheck = (ImageView) findViewById(R.id.iv_yz);
        suqianCheck = (ImageView) findViewById(R.id.iv_sq);
        taizhouCheck = (ImageView) findViewById(R.id.iv_tz);
        huaianCheck = (ImageView) findViewById(R.id.iv_ha);
        submitButton =(Button)findViewById(R.id.intro_sub);
        phoneEdit=(EditText)findViewById(R.id.etnumber);
    }

    /**
     * Returns this instance, which the helper calls in this class receive as their activity
     * argument.
     */
    @Override
    protected BaseActivity getSelfActivity() {

        return this;
    }

    /**
     * Dispatches on the clicked view's id: the privacy row opens a web page, each region row
     * records its code and redraws the check images, and the submit button runs its checks before
     * sending. Ids with no case do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_layout:// 隐私声明
            	AppUtil.openWebView(this, "http://portal.example/userfiles/page/app/FWXY.html?ch=0w", "软件许可及服务协议", true,false);
            	// overridePendingTransition only affects a transition started just before it, so
            	// it must stay directly after the openWebView call.
            	overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            // Every region case has the same shape: make submit clickable, store the row's code,
            // then set all thirteen check images so exactly one shows individualpress. Leaving out
            // an image would keep a stale mark from an earlier choice. Adding a region needs a
            // field pair, entries in initViews and initListeners, a new case, and one extra
            // setImageResource line in every existing case.
            case R.id.radio_nj:
            	submitButton.setClickable(true);
            	selectedRegion="2";
            	nanjingCheck.setImageResource(R.drawable.individualpress);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_sz:
            	submitButton.setClickable(true);
            	selectedRegion="3";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualpress);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_wx:
            	submitButton.setClickable(true);
            	selectedRegion="4";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualpress);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_cz:
            	submitButton.setClickable(true);
            	selectedRegion="5";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualpress);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_zj:
            	submitButton.setClickable(true);
            	selectedRegion="6";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualpress);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_lyg:
            	submitButton.setClickable(true);
            	selectedRegion="12";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualpress);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_xz:
            	submitButton.setClickable(true);
            	selectedRegion="11";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualpress);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_nt:
            	submitButton.setClickable(true);
            	selectedRegion="9";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualpress);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_yc:
            	submitButton.setClickable(true);
            	selectedRegion="10";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualpress);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_yz:
            	submitButton.setClickable(true);
            	selectedRegion="8";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualpress);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_sq:
            	submitButton.setClickable(true);
            	selectedRegion="14";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualpress);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_tz:
            	submitButton.setClickable(true);
            	selectedRegion="7";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualpress);
            	huaianCheck.setImageResource(R.drawable.individualbox);
            	break;
            case R.id.radio_ha:
            	submitButton.setClickable(true);
            	selectedRegion="13";
            	nanjingCheck.setImageResource(R.drawable.individualbox);
            	suzhouCheck.setImageResource(R.drawable.individualbox);
            	wuxiCheck.setImageResource(R.drawable.individualbox);
            	changzhouCheck.setImageResource(R.drawable.individualbox);
            	zhenjiangCheck.setImageResource(R.drawable.individualbox);
            	lianyungangCheck.setImageResource(R.drawable.individualbox);
            	xuzhouCheck.setImageResource(R.drawable.individualbox);
            	nantongCheck.setImageResource(R.drawable.individualbox);
            	yanchengCheck.setImageResource(R.drawable.individualbox);
            	yangzhouCheck.setImageResource(R.drawable.individualbox);
            	suqianCheck.setImageResource(R.drawable.individualbox);
            	taizhouCheck.setImageResource(R.drawable.individualbox);
            	huaianCheck.setImageResource(R.drawable.individualpress);
            	break;
            // Submission passes three gates in order: a chosen region, a valid phone number and a
            // logged-in user. The first gate that fails shows its toast or dialog, and nothing is
            // sent.
            case R.id.intro_sub:
            	String recommendPhone=phoneEdit.getText().toString().trim();
	          // validateRegion returns true, after its toast, when no region is chosen, so the
	          // negation lets the flow continue only once a region exists.
	          if(!validateRegion()){
		            	 // The number must be non-empty, at least 11 characters long and accepted
		            	 // by isValidPhone; e.g. "1381234567" (10 digits) fails the length test
		            	 // and gets the toast.
		            	 if(ParseUtils.isEmpty(recommendPhone) || recommendPhone.length()<11 || !isValidPhone(recommendPhone)){
		            		 showToast("请输入正确的手机号码");
		            	 }else{
		            		 // Login state 0 leads to a visitor login dialog instead of a
		            		 // submission.
		            		 if (baseApplication.getLoginState() == 0) {
                                 DialogUtil.createVisitorLoginDialog(getSelfActivity()).show();
		            		 }else{
		            			 // The logged-in user's phone number and the value of
		            			 // getRegist_login_time are sent along with the region code and
		            			 // the recommended number; AboutFeedbackCallback receives the
		            			 // result.
		            			 String userPhoneNumber = baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber();
		            			 String rgTime=baseApplication.getUserMessage(getSelfActivity()).getRegist_login_time();
		            			 RecommendApi.submitRecommend(getSelfActivity(),selectedRegion,recommendPhone,userPhoneNumber,rgTime,
		            					new AboutFeedbackCallback(this));
		            		 }
		            	 }
	          }
            	break;
        }

    }

    /**
     * Returns true, after showing a prompt, while selectedRegion is still empty, and false once
     * any region row has been tapped; callers treat true as "stop".
     */
    private boolean validateRegion() {
        boolean result = false;
        if ("".equals(selectedRegion)) {
        	showToast("请选择号码所在地");
            result = true;
        }
        return result;
    }

    /**
     * Adds nothing to the base class's teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	/**
	 * Turns horizontal drags on the swipe area into page changes. ACTION_DOWN records the start
	 * position and time, and each ACTION_MOVE compares the current raw X with that start.
	 * Returning true for every event makes the view keep delivering the move events that follow
	 * the down.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.mylay:
			// 左右滑动切换“关于”与“推荐安装录入”页面
			switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	                // Raw X is screen-relative, so the measured distance does not depend on where
	                // inside the view the finger lands.
	                downX = event.getRawX();
	                downTime=System.currentTimeMillis();
	                break;
	            case MotionEvent.ACTION_MOVE:
	                // A rightward drag of more than 50 px within 1500 ms goes back one page; e.g.
	                // downX 100 and a move at 160 give 60 > 50, so page 1 becomes 0. The test
	                // repeats on every later move event, and the clamp keeps those repeats at page
	                // 0.
	                if (event.getRawX() - downX > 50 && System.currentTimeMillis()-downTime<=1500){ 
	                	currentPage--;
	                	if(currentPage<0){
	                		currentPage=0;
	                	}
	                	updatePageView();
	                }else if(downX - event.getRawX() > 50 && System.currentTimeMillis()-downTime<=1500){
	                	// Leftward case: e.g. downX 300 and a move at 240 give a distance of 60,
	                	// so page 0 becomes 1, and further moves stay clamped at maxPage.
	                	currentPage++;
	                	if(currentPage>maxPage){
	                		currentPage=maxPage;
	                	}
	                	updatePageView();
	                }
	        }
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Shows the page for currentPage, hides the other and sets a matching title; values other than
	 * 0 and 1 leave the screen unchanged, which the clamping in onTouch rules out.
	 */
	private void updatePageView() {
		if(currentPage==0){
			titleText.setText("关于");
			aboutLayout.setVisibility(View.VISIBLE);
			recommendLayout.setVisibility(View.GONE);
		}else if(currentPage==1){
			titleText.setText("推荐安装录入");
			recommendLayout.setVisibility(View.VISIBLE);
			aboutLayout.setVisibility(View.GONE);
		}
		
	}
	// 手机号码规则验证
		private boolean isValidPhone(String phone) {
			// Accepts exactly 11 digits: a leading 1, then either 3 plus any digit or one of 59,
			// 58, 88, 89, then eight more digits. Because of the ^ and $ anchors, find() only
			// succeeds on a whole-string match; e.g. "13812345678" passes, while "14712345678"
			// fails because 47 matches neither branch.
			Pattern pattern = Pattern
					.compile("^[1]([3][0-9]{1}|59|58|88|89)[0-9]{8}$");
			Matcher matcher = pattern.matcher(phone);
			return matcher.find();
		}
}
