/*
 * Shows the introduction of one timetable: its term, school, class, like count, user count,
 * official badge, and the latest comment, note and homework entry. onCreate reads the timetable id
 * from the intent and decides whether the current user owns it. It then starts downloading that
 * timetable, binds the views and styles them by ownership. onResume posts for the detail each time
 * the screen comes back; the response reaches handleResponse, which fills the header through
 * showDetail and the three entry rows through showComments. Owners can like, share and open the
 * entry lists, while other users get a continue button gated by downloadState.
 */
package com.jalnenor.ui.timetable;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.api.course.CourseUrls;
import com.jalnenor.bean.timetable.IntroductionCommentDetail;
import com.jalnenor.bean.timetable.IntroductionDetail;
import com.jalnenor.db.TimetableDao;
import com.jalnenor.db.TimetableLsDao;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.share.ShareDialogHelper;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*  课表简介  */
public class TimetableIntroductionActvity extends BaseActivity implements View.OnClickListener{
	private ImageView shareButton;  //分享
	private ImageView officialBadge;  //官方标识
	private TextView timeText;//时间
	private TextView termText;//学期
	private TextView schoolText;//学校
	private TextView collegeText;//学院
	private TextView departmentText;//专业
	private TextView classText;//班级
	private LinearLayout commentLayout;//评论
	private LinearLayout noteLayout;//笔记
	private LinearLayout workLayout;//作业
	private TextView commentName;
	private TextView commentTime;
	private TextView commentContent;
	private TextView noteName;
	private TextView noteTime;
	private TextView noteContent;
	private TextView workName;
	private TextView workTime;
	private TextView workContentText;
	private RelativeLayout backLayout;
	private TextView commentButton;
	private TextView zanView;
	/**
	 * Assigned only in requestZan, from timetableId, and sent to the server as "ownId".
	 */
	private String ownerId;
	private List<Map<String,String>> dataList=new ArrayList<Map<String,String>>();
	private String userId;  //用户id
	/**
	 * Fixed once in initData; setupViewState and onClick read it, so it must be computed before
	 * either runs.
	 */
	private boolean isOwner;//是否拥有者
	private ImageView commentArrow;
	private ImageView noteArrow;
	private ImageView workArrow;
	private String timetableId;
	/**
	 * Rows stored for the user's phone number are deleted in initData before the download request
	 * is posted.
	 */
	TimetableLsDao timetableRecordStore;
	private TimetableDao userTimetableStore;
	TextView zanText;
	/**
	 * Set from "countZanNum" in handleResponse before showDetail reads it, so the like label
	 * always shows the count from the same response.
	 */
	int zanCount;
	private TextView userCountText;//用户人数
	/**
	 * Starts at 0; onClick treats 0 as still downloading, -1 as failed and 1 as done, and ignores
	 * any other value.
	 */
	int downloadState;
	/**
	 * initData must run before setupViewState because it computes isOwner, and initViews must run
	 * before it because it styles the bound views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timetableintroduction);
		initData();
		initViews();
		setupViewState();
	}
	
	/**
	 * Reloads the detail on every return to the screen, so like counts and entries changed in
	 * other screens show up again.
	 */
	@Override
	protected void onResume() {
		loadDetail();
		super.onResume();
	}

	/**
	 * ShareSDK is initialised here so the share dialog opened from onClick can use it.
	 */
	private void initData(){
		ShareSDK.initSDK(this);
		timetableRecordStore=new TimetableLsDao(this);
		userTimetableStore=new TimetableDao(this);
		
		Intent intent=getIntent();
		timetableId=intent.getStringExtra("timetableid");
		
		//判断用户是否拥有课表
		UserMessage um = baseApplication.getUserMessage(getSelfActivity());
		// The timetable id stored locally for this user's phone number, compared below with the id
		// from the intent.
		String uTimetableId=userTimetableStore.getTimetableId(um.getUserPhoneNumber());
		//用户还没有课表
		if(CommonUtils.isBlank(uTimetableId)){
			isOwner=false;
		}else if(!CommonUtils.isBlank(uTimetableId)&&!timetableId.equals(uTimetableId)){
			isOwner=false;
		}else if(timetableId.equals(uTimetableId)){
			isOwner=true;
		}
		   if(um!=null){
		    	userId=um.getUid();
		    	
		    	}else{
		    		transformLogin();
		    	}
		   // Clears the user's local record rows before requestTimetable posts a fresh download of
		   // the same id.
		   timetableRecordStore.deleteByPhone(um.getUserPhoneNumber());
		   requestTimetable(timetableId);
		
	}

	/**
	 * Binds every view and registers this activity as click listener; the three entry rows start
	 * with name and time hidden and a placeholder text, which stays when the response has no entry
	 * of that type.
	 */
	private void initViews(){
		
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		back(backLayout);
		commentButton=(TextView) findViewById(R.id.comment);
		commentLayout=(LinearLayout) findViewById(R.id.comment_layout);
		noteLayout=(LinearLayout) findViewById(R.id.note_layout);
		workLayout=(LinearLayout) findViewById(R.id.work_layout);
		zanView=(TextView) findViewById(R.id.zantv);
		shareButton=(ImageView) findViewById(R.id.share);
		officialBadge=(ImageView) findViewById(R.id.guangfangview);
		timeText=(TextView) findViewById(R.id.timetv);
		termText=(TextView) findViewById(R.id.termtv);
		schoolText=(TextView) findViewById(R.id.schooltv);
		collegeText=(TextView) findViewById(R.id.collegetv);
		departmentText=(TextView) findViewById(R.id.departmenttv);
		classText=(TextView) findViewById(R.id.classtv);
		userCountText=(TextView) findViewById(R.id.usernumtv);
		commentName=(TextView) findViewById(R.id.comment_name);
		commentTime=(TextView) findViewById(R.id.comment_time);
		commentContent=(TextView) findViewById(R.id.comment_content);
		noteName=(TextView) findViewById(R.id.note_name);
		noteTime=(TextView) findViewById(R.id.note_time);
		noteContent=(TextView) findViewById(R.id.note_content);
		workName=(TextView) findViewById(R.id.work_name);
		workTime=(TextView) findViewById(R.id.work_time);
		workContentText=(TextView) findViewById(R.id.work_content);
		commentArrow=(ImageView) findViewById(R.id.comment_arrow);
		noteArrow=(ImageView) findViewById(R.id.note_arrow);
		workArrow=(ImageView) findViewById(R.id.work_arrow);
		commentButton.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		noteLayout.setOnClickListener(this);
		workLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		commentName.setVisibility(View.GONE);
		commentTime.setVisibility(View.GONE);
		commentContent.setText("暂无评论");
		noteName.setVisibility(View.GONE);
		noteTime.setVisibility(View.GONE);
		noteContent.setText("暂无笔记");
		workName.setVisibility(View.GONE);
		workTime.setVisibility(View.GONE);
		workContentText.setText("暂无作业");
		zanText=(TextView) findViewById(R.id.zan_txt);
		
	}
	/**
	 * Owners get arrows, a share button and a clickable green like button with its own listener;
	 * other users get hidden arrows and share, a white non-clickable like label and the "继续" text
	 * on the comment button.
	 */
	@SuppressLint("NewApi")
	private void setupViewState(){
		if(isOwner){
			commentArrow.setVisibility(View.VISIBLE);
			noteArrow.setVisibility(View.VISIBLE);
			workArrow.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			commentContent.setBackgroundResource(0);
			commentButton.setText("");
			zanView.setClickable(true);
			zanView.setBackgroundResource(R.drawable.seletor_btn_green);
			zanText.setTextColor(Color.WHITE);
			zanText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_white, 0, 0, 0);
			zanView.setOnClickListener(new IntroductionBackClickListener(this));
			
		}else{
			commentArrow.setVisibility(View.INVISIBLE);
			noteArrow.setVisibility(View.INVISIBLE);
			workArrow.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.INVISIBLE);
			commentButton.setBackgroundColor(Color.WHITE);
			commentButton.setText("继续");
			zanView.setClickable(false);
			zanView.setBackgroundColor(Color.WHITE);
			zanText.setTextColor(0xff333333);
			zanText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_holl_help, 0, 0, 0);
		}
	}
	/**
	 * While true, each loadDetail opens a progress dialog before posting.
	 */
	boolean showLoading=true;
	/**网络请求数据**/
	private void loadDetail(){
			
			if(showLoading){
				DialogManager.getInstance().showProgress(this, "加载数据中...");
			}
			String url=CourseUrls.scheduleDetailUrl();
			NetClient client=new NetClient();
			HashMap<String, Object> rawData=new HashMap<String, Object>();
			rawData.put("id", timetableId);    //课表的id
			client.postJson(this, url, rawData, new IntroductionResponseHandler(this));
			
		
		
	}
	
	/**
	 * Expects a top-level "countZanNum", a "list" array of details of which only the first is
	 * shown, and a "detailCommentList" object with its own "list" of entries; a blank or empty
	 * list leaves the views unchanged.
	 */
	void handleResponse(String data){
		DebugLog.info("data", data);
		zanCount=JsonUtils.getInt(data, "countZanNum");
		String introductionDetailStr=JsonUtils.getString(data, "list");
		if(!CommonUtils.isBlank(introductionDetailStr)){
			Gson gson=new Gson();
			ArrayList<IntroductionDetail> introductionDetailList=gson.fromJson(introductionDetailStr, new IntroductionDetailListTypeToken(this).getType());
			if (introductionDetailList.size()>0) {
				IntroductionDetail introductionDetail=introductionDetailList.get(0);
				showDetail(introductionDetail);
			}
		}
		String introductionCommentDetailStr=JsonUtils.getString(data, "detailCommentList");
		// Reads the entry array nested inside "detailCommentList" rather than from the top level.
		String param=JsonUtils.getString(introductionCommentDetailStr, "list");
		if(!CommonUtils.isBlank(param)){
			Gson gson=new Gson();
			ArrayList<IntroductionCommentDetail> introductionCommentDetailList=gson.fromJson(param, new IntroductionCommentListTypeToken(this).getType());
			if(introductionCommentDetailList.size()>0){
				showComments(introductionCommentDetailList);
			}
		}

	}
	private void showDetail(IntroductionDetail introductionDetail){
		timeText.setText(introductionDetail.getBEGINTIME());
		termText.setText(introductionDetail.getSEMESTER());
		schoolText.setText(introductionDetail.getSCHOOL_NAME());
		collegeText.setText(introductionDetail.getFACULTYNAME());
		departmentText.setText(introductionDetail.getPROFESSIONNAME());
		classText.setText(introductionDetail.getCLASSNAME());
		zanText.setText(zanCount+"赞");
		userCountText.setText(introductionDetail.getUSERCOUNT()+"人");
		String official="1";
		// An OFF_LABEL of "1" shows the badge; any other value makes it INVISIBLE, which keeps its
		// layout space.
		if(introductionDetail.getOFF_LABEL().equals(official)){
			officialBadge.setVisibility(View.VISIBLE);
		}else{
			officialBadge.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Builds one single-key map per entry, from its UPTYPE to its index, then sends type "1" to
	 * the comment row, "2" to the note row and "3" to the work row; other types are skipped. Later
	 * entries overwrite earlier ones of the same type, so types ["1","3","1"] leave the third
	 * entry in the comment row and the second in the work row.
	 */
	private void showComments(ArrayList<IntroductionCommentDetail> introductionCommentDetailList){
		List<Map<String,Integer>> loopList=new ArrayList<Map<String,Integer>>();
		for(int i=0;i<introductionCommentDetailList.size();i++){
			Map<String,Integer> map=new HashMap<String,Integer>();
			map.put(introductionCommentDetailList.get(i).getUPTYPE(), i);
			loopList.add(map);
		}
		for(int i=0;i<loopList.size();i++){
			if(loopList.get(i).get("1")!=null){
				showComment(1, introductionCommentDetailList.get(i));
			}else if(loopList.get(i).get("2")!=null){
				showComment(2, introductionCommentDetailList.get(i));
			}else if(loopList.get(i).get("3")!=null){
				showComment(3, introductionCommentDetailList.get(i));
			}
		}
		DebugLog.info("IntroductionCommentDetail", loopList);
	}
	// hiddentype 1 显示真实用户名2匿名
	private void showComment(int type,IntroductionCommentDetail introductionCommentDetail){
		String anonymousType="1";
		String nameText="匿名";
		String hiddentype=introductionCommentDetail.getHIDDENTYPE();
		switch (type) {
		case 1:
			commentName.setVisibility(View.VISIBLE);
			commentTime.setVisibility(View.VISIBLE);
			commentContent.setVisibility(View.VISIBLE);
			if(hiddentype.equals(anonymousType)){
				commentName.setText(introductionCommentDetail.getUSERNAME());
			}else if(hiddentype.equals("2")){
				commentName.setText(nameText);
			}
			commentTime.setText(introductionCommentDetail.getCOMMENTTIME());
			commentContent.setText(introductionCommentDetail.getCONTEXT());
			break;
		case 2:
			noteName.setVisibility(View.VISIBLE);
			noteTime.setVisibility(View.VISIBLE);
			noteContent.setVisibility(View.VISIBLE);
			if(hiddentype.equals(anonymousType)){
				noteName.setText(introductionCommentDetail.getUSERNAME());
			}else if(hiddentype.equals("2")){
				noteName.setText(nameText);
			}
			noteTime.setText(introductionCommentDetail.getCOMMENTTIME());
			noteContent.setText(introductionCommentDetail.getCONTEXT());
			break;
		case 3:
			workName.setVisibility(View.VISIBLE);
			workTime.setVisibility(View.VISIBLE);
			workContentText.setVisibility(View.VISIBLE);
			if(hiddentype.equals(anonymousType)){
				workName.setText(introductionCommentDetail.getUSERNAME());
			}else if(hiddentype.equals("2")){
				workName.setText(nameText);
			}
			workTime.setText(introductionCommentDetail.getCOMMENTTIME());
			workContentText.setText(introductionCommentDetail.getCONTEXT());
			break;
		default:
			break;
		}
		
	}
	/**点赞**/
	final void requestZan(){
			
			String url=CourseUrls.doZanUrl();
			NetClient client=new NetClient();
			HashMap<String, Object> rawData=new HashMap<String, Object>();
			ownerId=timetableId;
			rawData.put("ownId", ownerId);
			rawData.put("userId", userId);
			client.postJson(this, url, rawData, new LikeResponseHandler(this));
	
		
	}
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	/**
	 * Passed to the share dialog so that share results are delivered to ShareResultHandler.
	 */
	private  Handler handler = new ShareResultHandler(this);
	/**
	 * The comment button opens the comment screen for owners; for other users it opens the main
	 * timetable screen in edit mode only once downloadState is 1, and otherwise shows a toast. The
	 * three entry rows react only for owners and pass "comment", "note" or "work" as the type.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share:
				new ShareDialogHelper(this,handler).showDefaultShareDialog().show();
				break;
			case R.id.comment:
				//跳转评论
				if(isOwner){
					Intent intent=new Intent();
					intent.putExtra("timetableid", timetableId);
					startActivityForIntent(TimetableCommentActivity.class, intent);
				}else{
					if(downloadState==0){
						showToast("正在下载课表");
					}else if(downloadState==-1){
						showToast("课表下载失败");
					}else if(downloadState==1){
						Intent intent=new Intent();
						intent.putExtra("isEdit", true);
						startActivityForIntent(TimetableMainActivity.class, intent);	
					}
				}
				break;
			case R.id.comment_layout:
				if(isOwner){
					Intent intent=new Intent();
					intent.putExtra("type", "comment");
					intent.putExtra("timetableid", timetableId);
					startActivityForIntent(TimetableCommentDetailActivity.class, intent);
				}
				
				break;
			case R.id.note_layout:
				if(isOwner){
					Intent intent=new Intent();
					intent.putExtra("type", "note");
					intent.putExtra("timetableid", timetableId);
					startActivityForIntent(TimetableCommentDetailActivity.class, intent);
				}
				
				break;
			case R.id.work_layout:
				if(isOwner){
					Intent intent=new Intent();
					intent.putExtra("type", "work");
					intent.putExtra("timetableid", timetableId);
					startActivityForIntent(TimetableCommentDetailActivity.class, intent);
				}
				break;
			default:
				break;
		}
	}
	//下载课表操作
	private void requestTimetable(String timetableId){
		UserMessage um = baseApplication.getUserMessage(getSelfActivity());
		if(um!=null){
			NetClient client= new NetClient();
			HashMap<String,Object> requestMap= new HashMap<String,Object>();
			String url = CourseUrls.courseDetailUrl();
			requestMap.put("id", timetableId);
			requestMap.put("userid", um.getUid());
			requestMap.put("ownName",  um.getUserNick());
			client.postJson(this, url, requestMap, new ScheduleImportCallback(this,timetableId));
		}else{
			transformLogin();
		}
	}
	/**
	 * Adds nothing beyond the base class teardown.
	 */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		}
	

}
